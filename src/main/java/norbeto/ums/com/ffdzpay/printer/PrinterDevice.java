/*
 * Prints a single payment receipt on the terminal's built-in printer and reports how the job
 * ended. doPrint stores the receipt and an optional handler in the shared singleton, then starts
 * the Printer.Progress held in progress. Its doPrint draws a logo, a rule and the transaction body
 * from mReceipt, and its onFinish or onCrash clears the receipt and calls one notify method. Each
 * notify method dismisses the dialog field if set and calls the caller's handler once, or the
 * toast-based default when there is none. Receipt and handler live in instance fields, so one job
 * should end before the next doPrint.
 */
package norbeto.ums.com.ffdzpay.printer;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.landicorp.android.eptapi.device.Printer;
import com.landicorp.android.eptapi.exception.RequestException;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.AppContext;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.util.AmountUtil;
import norbeto.ums.com.ffdzpay.util.DateUtil;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

public class PrinterDevice {
	/**
	 * Receipt for the job in progress: set by prepare, read by progress.doPrint, and set back to
	 * null in onFinish and onCrash.
	 */
	private PrintReciptData mReceipt;

	/**
	 * Created eagerly and the constructor is private, so every caller shares the same mReceipt and
	 * mPrintHandler.
	 */
	private static PrinterDevice mInstace = new PrinterDevice();

	private PrintAlertDialog alertDialog;

	private PrinterDevice() {

	}

	public static PrinterDevice getInstance() {
		return mInstace;
	}

	/**
	 * Wraps text by width units: ideographs, CJK punctuation and full-width forms count 2, other
	 * characters count 1. A line is printed once the count passes 31. So 32 ASCII characters fill
	 * one line; an ideograph that passes 31 moves to the next line. The last character always
	 * prints the remainder. An empty string prints nothing, not even a blank line.
	 */
	private void printAutoLn(Printer printer, String str) throws Exception {

		// 每行最大32个字符对英文
		final int LINE_MAXCODE = 31; // 超过该宽度即换行

		StringBuilder sb = new StringBuilder();

		int charcount = 0;

		for (int index = 0; index < str.length(); index++) {

			char onechar = str.charAt(index);

			sb.append(onechar);

			if (isChinese(onechar))
				charcount += 2;
			else
				charcount++;

			// 当字符大于等于32个的时候直接输出接着存多余的字符.
			if (charcount > LINE_MAXCODE || index == str.length() - 1) {

				// An ideograph that passes the width starts the next line instead.
				boolean carry = charcount > LINE_MAXCODE && isChinese(onechar);
				printer.println(carry ? sb.substring(0, sb.length() - 1) : sb.toString());

				sb = new StringBuilder();

				charcount = 0;

				if (carry) {
					charcount += 2;
					sb.append(onechar);
				}
			}
		}
		// Reached only when the carried ideograph was the last character. For example, 31 ASCII
		// characters and then one ideograph make 33 units: the 31 characters print as one line
		// above and the ideograph prints here. Without a carry, the last-index branch has already
		// emptied sb.
		if (sb.length() > 0)
			printer.println(sb.toString());
	}

	/**
	 * Sets the 2-unit width used by printAutoLn: true for every listed Unicode block, which
	 * includes general punctuation such as the en dash and curly quotes as well as ideographs and
	 * full-width forms.
	 */
	private static boolean isChinese(char a) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(a);
		if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
				|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
				|| ub == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
			return true;
		}
		return false;
	}

	/**
	 * A narrower test than isChinese: true only inside the two ranges, which lie within the CJK
	 * Unified and CJK Compatibility Ideographs blocks, so punctuation and full-width forms give
	 * false.
	 */
	public static boolean checkChar(char oneChar) {
		if (((oneChar >= '\u4e00') && (oneChar <= '\u9fa5'))
				|| ((oneChar >= '\uf900') && (oneChar <= '\ufa2d'))) {
			return true;
		}
		return false;
	}

	/**
	 * Outcome callbacks for one print job. A handler passed to doPrint gets at most one of them,
	 * because each notify method clears it after the call.
	 */
	public interface PrintHandler {
		/**
		 * 打印结束
		 */
		void onPrintFinish();

		/**
		 * 打印出错
		 * 
		 * @param error
		 */
		void onPrintError(String error);

		/**
		 * 设备崩溃
		 */
		void onDeviceCrash();

		/**
		 * 打印纸盒用完
		 */
		void onPaperEnd();
	}

	/**
	 * Caller's handler for the current job. Every doPrint call replaces it, with null selecting
	 * the default, and it is reset to null once it has received an outcome.
	 */
	private PrintHandler mPrintHandler = null;

	/**
	 * Fallback used when no handler is set: success is silent and each other outcome shows a
	 * toast.
	 */
	private PrintHandler mDefaultHandler = new PrintHandler() {

		@Override
		public void onPrintFinish() {
		}

		@Override
		public void onPrintError(String error) {
			ToastUtil.toast(error);
		}

		@Override
		public void onDeviceCrash() {
			ToastUtil.toast(R.string.service_error);
		}

		@Override
		public void onPaperEnd() {
			ToastUtil.toast(R.string.printer_no_paper);
		}
	};

	/**
	 * Every notify method follows the same order: dismiss the dialog, call one callback, then
	 * clear mPrintHandler so that any later outcome without a new doPrint goes to mDefaultHandler.
	 */
	private void notifyPrintFinish() {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}

		if (mPrintHandler != null) {
			System.out.println("notifyPrintFinish:mPrintHandler!=null");
			mPrintHandler.onPrintFinish();
			mPrintHandler = null;
		} else {

			System.out.println("notifyPrintFinish:mPrintHandler=null");
			mDefaultHandler.onPrintFinish();
		}
	}

	private void notifyPaperEnd() {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}

		if (mPrintHandler != null) {
			mPrintHandler.onPaperEnd();
			mPrintHandler = null;
		} else {
			mDefaultHandler.onPaperEnd();
		}
	}

	private void notifyPrintError(String error) {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}

		if (mPrintHandler != null) {
			mPrintHandler.onPrintError(error);
			mPrintHandler = null;
		} else {
			mDefaultHandler.onPrintError(error);
		}
	}

	private void notifyDeviceCrash() {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}

		if (mPrintHandler != null) {
			mPrintHandler.onDeviceCrash();
			mPrintHandler = null;
		} else {
			mDefaultHandler.onDeviceCrash();
		}
	}

	private void prepare(PrintReciptData receipt) {
		mReceipt = receipt;
	}

	public void doPrint(Context context, PrintReciptData receipt) {
		doPrint(context, receipt, null);
	}

	/**
	 * A null receipt prints nothing and reports success at once. Only start() can throw the
	 * checked RequestException here, since prepare cannot, and that case is reported as a device
	 * crash; other exceptions are only logged.
	 */
	public void doPrint(Context context, PrintReciptData receipt,
			PrintHandler printHandler) {
		mPrintHandler = printHandler;
		if (null == receipt) {
			notifyPrintFinish();
		} else {
			try {
				if (mPrintHandler != null) {
					System.out.println("doprint------->not null--->1");
				}
				prepare(receipt);
				// 开始打印
				progress.start();

			} catch (RequestException e) {
				e.printStackTrace();
				notifyDeviceCrash();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private Printer.Progress progress = new Printer.Progress() {

		// Prints the app name as a title, with ASCII and Chinese glyphs in 24-dot fonts at double
		// height.
		private void printLogo(Printer printer) throws Exception {

			Printer.Format fmt1 = new Printer.Format();
			// 设置字体大小
			fmt1.setAscSize(Printer.Format.ASC_DOT24x12);
			// 设置外文为二倍高
			fmt1.setAscScale(Printer.Format.ASC_SC1x2);
			// 设置汉字点阵
			fmt1.setHzSize(Printer.Format.HZ_DOT24x24);
			// 设置汉字为二倍高
			fmt1.setHzScale(Printer.Format.HZ_SC1x2);

			printer.setFormat(fmt1);

			printer.println(AppContext.getInstance().getString(
					R.string.app_name));
		}

		// Picks one logo in this order: a configured image file from the app's private storage;
		// the app name as double-height text when the UI language is Chinese; or a bundled bitmap
		// chosen by the channel type. Any channel other than the two matched ones gets no logo.
		private void printLogo(Printer printer, PrintReciptData receipt)
				throws Exception {
			Resources resources = AppContext.getInstance().getResources();
			Locale locale = resources.getConfiguration().locale;

			if (!TextUtils.isEmpty(AppConfig.getAppConfig().getPrintName())) {
				// Errors opening or printing the configured image are caught here and logged, so
				// the rest of the receipt still prints.
				try {
					FileInputStream fis = AppContext.getInstance()
							.openFileInput(
									AppConfig.getAppConfig().getPrintName());
					printer.printImage(Printer.Alignment.CENTER, fis);
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("zh".equals(locale.getLanguage())) {
				Printer.Format fmt1 = new Printer.Format();
				// 设置字体大小
				fmt1.setAscSize(Printer.Format.ASC_DOT24x12);
				// 设置外文为二倍高
				fmt1.setAscScale(Printer.Format.ASC_SC1x2);
				// 设置汉字点阵
				fmt1.setHzSize(Printer.Format.HZ_DOT24x24);
				// 设置汉字为二倍高
				fmt1.setHzScale(Printer.Format.HZ_SC1x2);
				printer.setFormat(fmt1);

				printer.println(AppContext.getInstance().getString(
						R.string.app_name));
			} else {

				// The channel type is compared with the localized payment-type names, so channel
				// text in a different language matches neither branch.
				if (AppContext.getInstance().getString(
						R.string.paytype_wechat).equals(
						receipt.getChannel_type())) {
					InputStream is = AppContext.getInstance().getAssets()
							.open("print_logo_wx.bmp");
					printer.printImage(Printer.Alignment.CENTER, is);
					is.close();
				} else if (AppContext.getInstance().getString(
						R.string.paytype_alipay).equals(
						receipt.getChannel_type())) {
					InputStream is = AppContext.getInstance().getAssets()
							.open("print_logo_alipay.bmp");
					printer.printImage(Printer.Alignment.CENTER, is);
					is.close();
				}
			}
		}

		// Sets normal-size ASCII (24x12 at 1x1) after the double-height logo, before drawing the
		// rule.
		private void printHeader(Printer printer, PrintReciptData receipt)
				throws Exception {
			printer.setFormat(Printer.Format.asc(Printer.Format.ASC_DOT24x12,
					Printer.Format.ASC_SC1x1));
			printer.println("--------------------------------------------");
		}

		// getTrans_type() and getMore_decription() are called with equals directly, so both must
		// be non-null. Otherwise the exception ends the layout and is caught in doPrint, and the
		// remaining lines are not printed.
		private void printTransactionContent(Printer printer,
				PrintReciptData receipt) throws Exception {
			Context context = AppContext.getInstance();
			printer.setFormat(FontStyle.createNormalFont());
			printAutoLn(
					printer,
					context.getString(R.string.printer_busid)
							+ receipt.getBusi_id());
			printAutoLn(printer,
					context.getString(R.string.printer_terid)
							+ receipt.getTerminal_id());
			printAutoLn(
					printer,
					context.getString(R.string.printer_mername)
							+ receipt.getMerchant_name());
			printAutoLn(
					printer,
					context.getString(R.string.printer_opera)
							+ receipt.getOperator_id());
			printer.println("--------------------------------------------");
			printAutoLn(
					printer,
					context.getString(R.string.printer_chantype)
							+ receipt.getChannel_type());

			// State 1 prints the paid line. State 5 or a 退货 transaction type prints the refunded
			// line. Any other state prints no status line.
			if (receipt.getState() == 1) {
				printAutoLn(printer,
						context.getString(R.string.printer_pay_ok));
			} else if (receipt.getState() == 5
					|| receipt.getTrans_type().equals("退货")) {
				printAutoLn(printer,
						context.getString(R.string.printer_pay_refund));
			}

			// An empty time zone is passed to DateUtil as null, never as an empty string.
			String timeZone = null;
			if (!TextUtils.isEmpty(receipt.getTime_zone())) {
				timeZone = receipt.getTime_zone();
			}
			String time = DateUtil.tranTime(receipt.getBegin_time(), timeZone);
			printAutoLn(printer, context.getString(R.string.printer_trantime)
					+ time);

			if (!TextUtils.isEmpty(receipt.getChannel_trade_no())) {
				printAutoLn(printer,
						context.getString(R.string.printer_channel_trade_no)
								+ receipt.getChannel_trade_no());
			}
			printAutoLn(printer, context.getString(R.string.printer_orderno)
					+ receipt.getTrade_no());
			// The rate line appears only when the configured currency is not CNY and the receipt
			// has a rate. For example, currency HKD with rate 0.92 prints the label and then HKD 1
			// = CNY 0.92.
			if (!AppConfig.getAppConfig().getCurrency().equals("CNY")) {
				// 显示外币汇率
				if (!TextUtils.isEmpty(receipt.getExchange_rate())) {
					printAutoLn(
							printer,
							context.getString(R.string.printer_fxrate)
									+ AppConfig.getAppConfig().getCurrency()
									+ " 1 = CNY " + receipt.getExchange_rate());
				}
			}
			// The amount label goes on its own line, then the fee type and formatted total,
			// indented by six spaces.
			printAutoLn(printer, context.getString(R.string.printer_amt));
			printAutoLn(printer,
					"      " + receipt.getFee_type()
							+ AmountUtil.toDollar(receipt.getTotal_fee()));

			// Only 消费 transactions get the paid-in line and the trade-number barcode. A channel
			// equal to the payment_huabei string prints its instalment count instead of the
			// channel and amount.
			if (receipt.getTrans_type().equals("消费")) {
				if (AppContext.getInstance()
						.getString(R.string.payment_huabei)
						.equals(receipt.getChannel_type())) {
					printAutoLn(printer, "分期数：" + receipt.getCheck_later_nm());
				} else {
					printAutoLn(printer,
							context.getString(R.string.printer_in)
									+ receipt.getChannel_type() + "  "
									+ AmountUtil.toDollar(receipt.getTotal_fee()));
				}
				printer.printBarCode(receipt.getTrade_no());
			}
			printer.println("--------------------------------------------");

			// Adds the reprint marker only when the description is exactly 重打印.
			if (receipt.getMore_decription().equals("重打印")) {
				printAutoLn(
						printer,
						context.getString(R.string.reprinter_reprint));

			}

			// 走纸
			printer.feedLine(5);

		}

		// An exception from any step is logged and not rethrown, and the steps after it are
		// skipped.
		@Override
		public void doPrint(Printer printer) {
			try {
				printLogo(printer, mReceipt);

				printHeader(printer, mReceipt);

				printTransactionContent(printer, mReceipt);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// The receipt is cleared before notifying. Code 0 means success, PrintUtil.PAPER_OUT goes
		// to onPaperEnd, and any other code is turned into text by PrintUtil.getPrinterError and
		// passed to onPrintError.
		@Override
		public void onFinish(int code) {
			mReceipt = null;
			System.out.println("onFinish:" + code);
			if (mPrintHandler != null) {
				System.out.println("doprint------->not null--->2");
			}
			if (0 == code) {
				notifyPrintFinish();
			} else if (PrintUtil.PAPER_OUT == code) {
				// 检查是否由于没纸而失败
				notifyPaperEnd();
			} else {
				String error = PrintUtil.getPrinterError(code);
				notifyPrintError(error);
			}
		}

		// Crash path: clears the receipt, then reports through onDeviceCrash.
		@Override
		public void onCrash() {
			mReceipt = null;
			notifyDeviceCrash();
		}
	};

}
