/*
 * ButterKnife binding for the comment screen. The two-argument constructor resolves the four
 * annotated views by id, and unbind nulls them all and detaches the target.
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

public class CustmerCommentActivity_ViewBinding implements Unbinder {
  private CustmerCommentActivity target;

  @UiThread
  public CustmerCommentActivity_ViewBinding(CustmerCommentActivity target) {
    // Uses the decor view as the search root, which works only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustmerCommentActivity_ViewBinding(CustmerCommentActivity target, View source) {
    this.target = target;

    // Lookup throws if the id is absent or the view isn't an EditText; the quoted field name
    // appears in that error.
    target.commentText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'commentText'", EditText.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveBtn'", Button.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustmerCommentActivity target = this.target;
    // A second unbind lands here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind fails fast instead of touching the
    // activity again.
    this.target = null;

    target.commentText = null;
    target.saveBtn = null;
    target.titleTxt = null;
    target.backBtn = null;
  }
}
