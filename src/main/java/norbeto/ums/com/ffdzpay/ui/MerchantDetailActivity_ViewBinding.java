/*
 * ButterKnife binding for MerchantDetailActivity: it assigns the four bound views found under the
 * given root, the decor view by default, and nulls them again on unbind. A missing id or a wrong
 * view type makes findRequiredViewAsType throw with the field name in the message, so each of
 * these ids must stay in the layout with its type.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norbeto.ums.com.ffdzpay.R;

public class MerchantDetailActivity_ViewBinding implements Unbinder {
  private MerchantDetailActivity target;

  @UiThread
  public MerchantDetailActivity_ViewBinding(MerchantDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantDetailActivity_ViewBinding(MerchantDetailActivity target, View source) {
    this.target = target;

    target.merchantMsg = Utils.findRequiredViewAsType(source, R.id.merchant_msg, "field 'merchantMsg'", TextView.class);
    target.modifyPswLy = Utils.findRequiredViewAsType(source, R.id.modify_psw, "field 'modifyPswLy'", RelativeLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleText'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantDetailActivity target = this.target;
    // Guards against a second unbind: target is cleared before the fields, so a repeat call fails
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchantMsg = null;
    target.modifyPswLy = null;
    target.titleText = null;
    target.backBtn = null;
  }
}
