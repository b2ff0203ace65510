/*
 * ButterKnife binding for the admin-password screen. It resolves the confirm button, hint text,
 * InputNum keypad and input field by id under the given root, and unbind clears them once.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norbeto.ums.com.ffdzpay.R;

public class InputAdminpswActivity_ViewBinding implements Unbinder {
  private InputAdminpswActivity target;

  @UiThread
  public InputAdminpswActivity_ViewBinding(InputAdminpswActivity target) {
    // Searches from the window's decor view, so it has to run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputAdminpswActivity_ViewBinding(InputAdminpswActivity target, View source) {
    this.target = target;

    target.btnEnsure = Utils.findRequiredViewAsType(source, R.id.btn_ensure, "field 'btnEnsure'", Button.class);
    target.txtHint = Utils.findRequiredViewAsType(source, R.id.txt_hint, "field 'txtHint'", TextView.class);
    // The custom InputNum view is type-checked like the platform widgets, so a layout id bound to
    // another class throws here.
    target.inputAmt = Utils.findRequiredViewAsType(source, R.id.input_amt, "field 'inputAmt'", InputNum.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputAdminpswActivity target = this.target;
    // A repeated unbind throws, because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEnsure = null;
    target.txtHint = null;
    target.inputAmt = null;
    target.editText = null;
  }
}
