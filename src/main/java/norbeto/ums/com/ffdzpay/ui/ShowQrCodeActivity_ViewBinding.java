/*
 * Fills ShowQrCodeActivity's four view fields by id, checking each view's type and throwing with
 * the field name when a view is missing or has the wrong type, and sets them back to null on
 * unbind.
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

public class ShowQrCodeActivity_ViewBinding implements Unbinder {
  private ShowQrCodeActivity target;

  @UiThread
  public ShowQrCodeActivity_ViewBinding(ShowQrCodeActivity target) {
    // The window's decor view is the search root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowQrCodeActivity_ViewBinding(ShowQrCodeActivity target, View source) {
    this.target = target;

    target.titletxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titletxt'", TextView.class);
    target.qrCodeImg = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'qrCodeImg'", ImageView.class);
    target.queryBtn = Utils.findRequiredViewAsType(source, R.id.start_query, "field 'queryBtn'", Button.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowQrCodeActivity target = this.target;
    // The target reference is cleared before the fields, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titletxt = null;
    target.qrCodeImg = null;
    target.queryBtn = null;
    target.backBtn = null;
  }
}
