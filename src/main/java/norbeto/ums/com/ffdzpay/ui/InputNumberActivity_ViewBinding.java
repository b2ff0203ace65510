/*
 * Binds the login-style screen's views into public fields of an InputNumberActivity and clears
 * them again. The constructor looks up each view in the source view and assigns it to the matching
 * field of the target. unbind() then sets the target's fields to null.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norbeto.ums.com.ffdzpay.R;

public class InputNumberActivity_ViewBinding implements Unbinder {
  private InputNumberActivity target;

  @UiThread
  public InputNumberActivity_ViewBinding(InputNumberActivity target) {
    // The window's decor view is used as the root for the lookups, so any view in the activity's
    // whole layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputNumberActivity_ViewBinding(InputNumberActivity target, View source) {
    this.target = target;

    // Each lookup must succeed: ButterKnife's findRequiredViewAsType throws if the id is absent or
    // the view is not of the given class.
    target.btnEnsure = Utils.findRequiredViewAsType(source, R.id.btn_ensure, "field 'btnEnsure'", Button.class);
    target.txtHint = Utils.findRequiredViewAsType(source, R.id.txt_hint, "field 'txtHint'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'editText'", EditText.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleText'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputNumberActivity target = this.target;
    // The target is nulled before the fields, so unbinding works only once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEnsure = null;
    target.txtHint = null;
    target.editText = null;
    target.titleText = null;
    target.backBtn = null;
  }
}
