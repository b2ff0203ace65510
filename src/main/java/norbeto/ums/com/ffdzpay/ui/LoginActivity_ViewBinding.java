/*
 * Butter Knife view binding for LoginActivity: a constructor looks up each required view by id
 * under a root view and stores it in the activity's field, and unbind clears those fields again.
 * The binding must be built after the activity's content is set, and unbind may run only once.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norbeto.ums.com.ffdzpay.R;

/**
 * Binds the six views of the login screen.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window from its decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type.
    target.login_confirm_btn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'login_confirm_btn'", Button.class);
    target.oper_edit_text = Utils.findRequiredViewAsType(source, R.id.oper_edit, "field 'oper_edit_text'", EditText.class);
    target.oper_psw_text = Utils.findRequiredViewAsType(source, R.id.oper_psw_edit, "field 'oper_psw_text'", EditText.class);
    target.versionTxt = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionTxt'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.tv_set = Utils.findRequiredViewAsType(source, R.id.detail_txt, "field 'tv_set'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_confirm_btn = null;
    target.oper_edit_text = null;
    target.oper_psw_text = null;
    target.versionTxt = null;
    target.checkBox = null;
    target.tv_set = null;
  }
}
