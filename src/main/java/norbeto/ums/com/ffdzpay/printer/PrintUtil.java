package norbeto.ums.com.ffdzpay.printer;

/**
 * Readable text for a printer status code that ended a print job.
 */
public class PrintUtil {

    /** 状态码240表示缺纸 (as PrinterChecker and the print devices test it) */
    private static final int PAPER_OUT = 240;

    private PrintUtil() {
    }

    public static String getPrinterError(int code) {
        switch (code) {
            case PAPER_OUT:
                return "打印机缺纸";
            default:
                return "打印机故障，错误码：" + code;
        }
    }
}
