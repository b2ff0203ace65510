/*
 * Builds a toast whose view is made in code: a horizontal row with an icon, hidden at first, and
 * white message text over a rounded, partly transparent dark background. The setters change that
 * one view and its toast, so they take effect on the next show.
 */
package norbeto.ums.com.ffdzpay.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with an optional icon left of the message, placed by a gravity.
 */
public class CommonToast {

    private final Toast toast;
    private final ImageView icon;
    private final TextView message;

    public CommonToast(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 12dp converted to pixels for this screen; it is reused as padding, corner radius and the
        // gap after the icon.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(pad);
        layout.setBackground(background);

        icon = new ImageView(context);
        // Stays hidden until setMessageIc gets a nonzero resource, so a text-only toast has no
        // empty gap.
        icon.setVisibility(View.GONE);
        icon.setPadding(0, 0, pad, 0);
        layout.addView(icon);
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        layout.addView(message);

        toast = new Toast(context);
        // The short duration is fixed here, and no setter changes it.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }

    /**
     * 0 shows no icon.
     */
    public void setMessageIc(int resId) {
        if (resId == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(resId);
            icon.setVisibility(View.VISIBLE);
        }
    }

    public void setLayoutGravity(int gravity) {
        // Zero offsets, so the toast sits exactly where the gravity puts it.
        toast.setGravity(gravity, 0, 0);
    }

    public void show() {
        toast.show();
    }
}
