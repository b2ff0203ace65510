/*
 * Fills RefundDetailActivity's view fields from the layout and clears them again on unbind. Each
 * field is looked up by view id and checked against its expected type; a missing view or a wrong
 * type throws, with the field name in the message. The pairing of fields and ids is fixed here, so
 * renaming a view id means changing both this class and the annotations in the activity.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norbeto.ums.com.ffdzpay.R;

public class RefundDetailActivity_ViewBinding implements Unbinder {
  private RefundDetailActivity target;

  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target, View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTradeNo = Utils.findRequiredViewAsType(source, R.id.tv_pan, "field 'tvTradeNo'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_trace, "field 'tvChannel'", TextView.class);
    target.tvBusiId = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBusiId'", TextView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_reference, "field 'tvMerchantName'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'tvDateTime'", TextView.class);
    target.refundBtn = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'refundBtn'", Button.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titletxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titletxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvTradeNo = null;
    target.tvChannel = null;
    target.tvBusiId = null;
    target.tvMerchantName = null;
    target.tvDateTime = null;
    target.refundBtn = null;
    target.backBtn = null;
    target.titletxt = null;
  }
}
