/*
 * Connects the views of WaterDetailActivity's layout to its annotated fields, and clears them
 * again on unbind. Each field is looked up by its resource id under a root view, which by default
 * is the window's decor view, and cast to the field's type.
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

public class WaterDetailActivity_ViewBinding implements Unbinder {
    private WaterDetailActivity target;

    @UiThread
    public WaterDetailActivity_ViewBinding(WaterDetailActivity target) {
        // Without an explicit root, views are searched for in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaterDetailActivity_ViewBinding(WaterDetailActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is absent or the view has another type.
        // The string names the field in that error.
        target.tradeNoTxt = Utils.findRequiredViewAsType(source, R.id.trade_no, "field 'tradeNoTxt'", TextView.class);
        target.outTradeNoTxt = Utils.findRequiredViewAsType(source, R.id.out_trade_no, "field 'outTradeNoTxt'", TextView.class);
        target.tradeTimeTxt = Utils.findRequiredViewAsType(source, R.id.trade_time, "field 'tradeTimeTxt'", TextView.class);
        target.tradeChannel = Utils.findRequiredViewAsType(source, R.id.trade_channel, "field 'tradeChannel'", TextView.class);
        target.amountTxt = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amountTxt'", TextView.class);
        target.refundBtn = Utils.findRequiredViewAsType(source, R.id.refund_btn, "field 'refundBtn'", Button.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
        target.titletxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titletxt'", TextView.class);
        target.merchantTxt = Utils.findRequiredViewAsType(source, R.id.tv_merchant, "field 'merchantTxt'", TextView.class);
        target.stateQueryBtn = Utils.findRequiredViewAsType(source, R.id.state_query_btn, "field 'stateQueryBtn'", Button.class);
        target.reprintBtn = Utils.findRequiredViewAsType(source, R.id.reprint_btn, "field 'reprintBtn'", Button.class);
        target.trans_state = Utils.findRequiredViewAsType(source, R.id.trans_state, "field 'trans_state'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WaterDetailActivity target = this.target;
        // Calling unbind a second time throws, because the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set to null so that no reference to the views stays behind.
        target.tradeNoTxt = null;
        target.outTradeNoTxt = null;
        target.tradeTimeTxt = null;
        target.tradeChannel = null;
        target.amountTxt = null;
        target.refundBtn = null;
        target.backBtn = null;
        target.titletxt = null;
        target.merchantTxt = null;
        target.stateQueryBtn = null;
        target.reprintBtn = null;
        target.trans_state = null;
    }
}
