/*
 * ButterKnife binding for the currency screen. It looks up the list view by id when it is
 * constructed and clears that field on unbind, which can only succeed once.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norbeto.ums.com.ffdzpay.R;

public class CurrencySetActivity_ViewBinding implements Unbinder {
  private CurrencySetActivity target;

  @UiThread
  public CurrencySetActivity_ViewBinding(CurrencySetActivity target) {
    // The root is the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrencySetActivity_ViewBinding(CurrencySetActivity target, View source) {
    this.target = target;

    target.listview_sel = Utils.findRequiredViewAsType(source, R.id.listview_sel, "field 'listview_sel'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencySetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview_sel = null;
  }
}
