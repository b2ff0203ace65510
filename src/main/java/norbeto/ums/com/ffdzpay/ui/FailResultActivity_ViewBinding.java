/*
 * ButterKnife binding for the failure screen. It resolves five views under the given root into the
 * activity's fields, and unbind later clears them, which can happen only once.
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

/**
 * Field names differ from ids: failDetail is tv_result, backBtn is btn_close, returnBtn is
 * back_btn, doneText is detail_txt.
 */
public class FailResultActivity_ViewBinding implements Unbinder {
  private FailResultActivity target;

  @UiThread
  public FailResultActivity_ViewBinding(FailResultActivity target) {
    // The window's decor view is the search root, so the layout must already be inflated by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FailResultActivity_ViewBinding(FailResultActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type. The quoted field name
    // is what the error reports.
    target.failDetail = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'failDetail'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'backBtn'", Button.class);
    target.titletxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titletxt'", TextView.class);
    // The back arrow is an ImageView, while the close control is a Button; both are matched by id
    // to their own field.
    target.returnBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'returnBtn'", ImageView.class);
    target.doneText = Utils.findRequiredViewAsType(source, R.id.detail_txt, "field 'doneText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FailResultActivity target = this.target;
    // Calling unbind twice throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detaching first means the activity isn't reached again even if field clearing were
    // interrupted.
    this.target = null;

    target.failDetail = null;
    target.backBtn = null;
    target.titletxt = null;
    target.returnBtn = null;
    target.doneText = null;
  }
}
