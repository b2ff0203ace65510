/*
 * Connects SuccessResultActivity's four annotated fields to their views. The constructors look
 * each id up in the given root, which is the window's decor view by default, and cast it to the
 * field's type; unbind sets those fields back to null.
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

public class SuccessResultActivity_ViewBinding implements Unbinder {
  private SuccessResultActivity target;

  @UiThread
  public SuccessResultActivity_ViewBinding(SuccessResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessResultActivity_ViewBinding(SuccessResultActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or has another view type;
    // the quoted field name only feeds that error message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'backBtn'", Button.class);
    target.titletxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titletxt'", TextView.class);
    target.returnBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'returnBtn'", ImageView.class);
    target.doneText = Utils.findRequiredViewAsType(source, R.id.detail_txt, "field 'doneText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessResultActivity target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titletxt = null;
    target.returnBtn = null;
    target.doneText = null;
  }
}
