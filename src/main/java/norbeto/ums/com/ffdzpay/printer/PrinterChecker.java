/*
 * Gates a print job on the hardware printer status, read once per call. If the status equals
 * PrintUtil.PAPER_OUT it shows a dialog whose confirm runs the check again and whose cancel passes
 * onCancel to the caller. Any other status goes straight to the caller's onConfirm, and a
 * RequestException while reading status is reported as onCancel.
 */
package norbeto.ums.com.ffdzpay.printer;

import android.content.Context;

import com.landicorp.android.eptapi.device.Printer;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.utils.Log;

import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.util.DialogUtil;

//打印检查机检查体
public class PrinterChecker {
    private Context mContext;

    public PrinterChecker(Context context) {
        mContext = context;
    }

    /**
     * A null listener is allowed: the check and dialog still run, but nobody is told the outcome.
     * Confirming the paper dialog recurses, so the user can loop until paper is loaded or cancel.
     */
    public void doCheck(final DialogUtil.OnChooseListener listener) {
        Log.e("test","doCheck");
        Printer printer = Printer.getInstance();
        try {
            int code = printer.getStatus();
            Log.e("test",""+code);
            //状态码240表示缺纸
            if (code == PrintUtil.PAPER_OUT) {
                DialogUtil.showOption(mContext,
                        mContext.getString(R.string.print_title),
                        mContext.getString(R.string.no_paper),
                        new DialogUtil.OnChooseListener() {

                            @Override
                            public void onConfirm() {
                                doCheck(listener);
                            }

                            @Override
                            public void onCancel() {
                                if (listener != null) {
                                    listener.onCancel();
                                }
                            }
                        });
            } else {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        } catch (RequestException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
