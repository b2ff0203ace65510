/*
 * ButterKnife binding for ManageActivity: the constructors look up each bound id under a root view
 * and assign it to the matching field, and unbind clears those fields again. The one-argument
 * constructor uses the window's decor view as the root, so setContentView must have run first.
 * findRequiredViewAsType throws when an id is absent or the view has a different type, and names
 * the field in the message, so the layout has to keep these ids and types.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norbeto.ums.com.ffdzpay.R;

public class ManageActivity_ViewBinding implements Unbinder {
  private ManageActivity target;

  @UiThread
  public ManageActivity_ViewBinding(ManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageActivity_ViewBinding(ManageActivity target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleText'", TextView.class);
    target.merchantName = Utils.findRequiredViewAsType(source, R.id.merchant_name, "field 'merchantName'", TextView.class);
    target.logoutLayout = Utils.findRequiredViewAsType(source, R.id.more_oper_logout, "field 'logoutLayout'", RelativeLayout.class);
    target.systemSetting = Utils.findRequiredViewAsType(source, R.id.system_setting, "field 'systemSetting'", RelativeLayout.class);
    target.versionLy = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionLy'", RelativeLayout.class);
    target.manageDetail = Utils.findRequiredViewAsType(source, R.id.manage_detail, "field 'manageDetail'", RelativeLayout.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.ly_switch, "field 'switchView'", SwitchView.class);
    target.printLayout = Utils.findRequiredViewAsType(source, R.id.layout_print, "field 'printLayout'", LinearLayout.class);
    target.moneylayout = Utils.findRequiredViewAsType(source, R.id.layout_money, "field 'moneylayout'", LinearLayout.class);
  }

  /**
   * Works once per binding: target is nulled first, so a second call throws IllegalStateException
   * instead of touching the activity again.
   */
  @Override
  @CallSuper
  public void unbind() {
    ManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.merchantName = null;
    target.logoutLayout = null;
    target.systemSetting = null;
    target.versionLy = null;
    target.manageDetail = null;
    target.switchView = null;
    target.printLayout = null;
    target.moneylayout = null;
  }
}
