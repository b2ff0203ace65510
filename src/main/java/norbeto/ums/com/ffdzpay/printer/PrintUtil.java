package norbeto.ums.com.ffdzpay.printer;

import norbeto.ums.com.ffdzpay.AppContext;
import norbeto.ums.com.ffdzpay.R;

/**
 * Readable text for a printer status code that ended a print job.
 */
public class PrintUtil {

    /** 状态码240表示缺纸 (as PrinterChecker and the print devices test it) */
    static final int PAPER_OUT = 240;

    private PrintUtil() {
    }

    public static String getPrinterError(int code) {
        switch (code) {
            case PAPER_OUT:
                return AppContext.getInstance().getString(R.string.printer_no_paper);
            default:
                return AppContext.getInstance().getString(R.string.printer_fault, code);
        }
    }
}
