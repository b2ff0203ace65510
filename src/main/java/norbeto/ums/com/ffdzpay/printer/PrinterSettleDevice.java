/*
 * Prints a settlement summary of per-channel counts and amounts on the terminal's built-in printer
 * and reports how the job ended. doPrint stores the SumData list and an optional handler in the
 * singleton, then starts progress. Its doPrint prints the app name, a rule and the settlement
 * body; onFinish or onCrash then clears the list and reports through one notify method. Merchant,
 * terminal and operator details come from AppConfig and DeviceUtil, not from the list. The list
 * and handler are instance fields, so a new doPrint before the outcome replaces what the pending
 * job uses.
 */
package norbeto.ums.com.ffdzpay.printer;

import android.content.Context;

import com.landicorp.android.eptapi.device.Printer;
import com.landicorp.android.eptapi.exception.RequestException;

import java.util.ArrayList;
import java.util.List;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.AppContext;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.bean.SumData;
import norbeto.ums.com.ffdzpay.util.AmountUtil;
import norbeto.ums.com.ffdzpay.util.Constants;
import norbeto.ums.com.ffdzpay.util.DateUtil;
import norbeto.ums.com.ffdzpay.util.DeviceUtil;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

public class PrinterSettleDevice {

	/**
	 * Totals for the current job. The field starts as an empty list, prepare replaces it, and it
	 * is set to null when the job ends.
	 */
	private List<SumData> sumDatas = new ArrayList<SumData>();

	/**
	 * Created eagerly and the constructor is private, so every caller shares sumDatas and
	 * mPrintHandler.
	 */
	private static PrinterSettleDevice mInstace = new PrinterSettleDevice();

	private PrintAlertDialog alertDialog;

	private PrinterSettleDevice() {

	}

	public static PrinterSettleDevice getInstance() {
		return mInstace;
	}

	/**
	 * Wraps once the width passes 31 units, counting characters accepted by isChinese as 2 and all
	 * others as 1. For example, with 16 ideographs the 16th brings the count to 32, so the first
	 * 15 print as one line and the 16th is carried. Since it is the last character, the check
	 * after the loop prints it.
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
		if (sb.length() > 0)
			printer.println(sb.toString());
	}

	/**
	 * True for ideographs, CJK and general punctuation, and full-width forms; printAutoLn counts
	 * each of these as two units.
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
	 * True only within the two ranges, which lie inside the CJK Unified and Compatibility
	 * Ideographs blocks; punctuation and full-width forms give false.
	 */
	public static boolean checkChar(char oneChar) {
		if (((oneChar >= '\u4e00') && (oneChar <= '\u9fa5'))
				|| ((oneChar >= '\uf900') && (oneChar <= '\ufa2d'))) {
			return true;
		}
		return false;
	}

	/**
	 * Outcome callbacks for one settlement print. The handler given to doPrint receives at most
	 * one of them, because the notify methods clear it after the call.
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
	 * Set by every doPrint, with null meaning the default handler, and cleared after the first
	 * outcome.
	 */
	private PrintHandler mPrintHandler = null;

	/**
	 * Fallback handler: silent on success, and otherwise shows a toast with the error text, the
	 * service error message or the no-paper message.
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
			ToastUtil.toast(R.string.no_paper);
		}
	};

	/**
	 * Every notify method dismisses the dialog field if set, then calls the caller's handler once
	 * and clears it, or falls back to mDefaultHandler.
	 */
	private void notifyPrintFinish() {
		System.out.println("========print here5=====");
		if (alertDialog != null) {
			alertDialog.dismiss();
		}

		if (mPrintHandler != null) {
			System.out.println("========print here6=====");
			mPrintHandler.onPrintFinish();
			mPrintHandler = null;
		} else {
			System.out.println("========print here7=====");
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

	private void prepare(List<SumData> datas) {
		sumDatas = datas;
	}

	public void doPrint(Context context, List<SumData> sumDatas) {
		doPrint(context, sumDatas, null);
	}

	/**
	 * A null list prints nothing and reports success. An empty list still prints the header and
	 * zero totals. Only start() can throw the checked RequestException here, and that case is
	 * reported as a crash; other exceptions are only logged.
	 */
	public void doPrint(Context context, List<SumData> sumDatas,
			PrintHandler printHandler) {
		mPrintHandler = printHandler;
		if (null == sumDatas) {
			notifyPrintFinish();
		} else {
			try {
				prepare(sumDatas);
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

		// Title line: the app name in 24-dot ASCII and Chinese fonts at double height.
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

		// Sets single-scale ASCII after the double-height title, before the rule.
		private void printHeader(Printer printer, List<SumData> sumDataList)
				throws Exception {
			printer.setFormat(Printer.Format.asc(Printer.Format.ASC_DOT24x12,
					Printer.Format.ASC_SC1x1));
			printer.println("--------------------------------------------");
		}

		// The header uses the configured merchant name and code, the device serial, the stored
		// operId and the current time.
		private void printSettleContent(Printer printer,
				List<SumData> sumDataList) throws Exception {
			Context context = AppContext.getInstance();
			printer.setFormat(FontStyle.createNormalFont());
			printAutoLn(printer, context.getString(R.string.printer_mername)
					+ AppConfig.getAppConfig().getName());
			printAutoLn(printer, context.getString(R.string.printer_busid)
					+ AppConfig.getAppConfig().getCode());
			printAutoLn(printer, context.getString(R.string.printer_terid)
					+ DeviceUtil.getTerminalSN());
			printAutoLn(printer, context.getString(R.string.printer_opera)
					+ AppConfig.getAppConfig().getStringValue("operId"));
			printAutoLn(printer, context.getString(R.string.printer_settle_date)
					+ DateUtil.getCurrentTime());

			printer.println("--------------------------------------------");
			printAutoLn(printer, context.getString(R.string.printer_settle_title));
			printer.feedLine(1);
			// The totals add up every entry, including entries whose channel type prints no row.
			// For example, entries (CHOSE_WX, 3, 1500) and (another type, 2, 500) print one row
			// but give totals of 5 and 2000. Both are int sums.
			int totalSum = 0;
			int totalAmount = 0;
			for (int i = 0; i < sumDataList.size(); i++) {
				totalSum += sumDataList.get(i).getNum();
				totalAmount += sumDataList.get(i).getAmount();
				// Channel types are compared with == against CHOSE_WX, CHOSE_ZFB and CHOSE_HB.
				// Each match prints its label, the count and the formatted amount, separated by
				// spaces.
				if (sumDataList.get(i).getChannel_type() == Constants.CHOSE_WX) {
					printAutoLn(printer, context.getString(R.string.printer_settle_wechat) + "    "
							+ sumDataList.get(i).getNum() + "        "
							+ AmountUtil.toDollar(sumDataList.get(i).getAmount()));
				} else if (sumDataList.get(i).getChannel_type() == Constants.CHOSE_ZFB) {
					printAutoLn(printer, context.getString(R.string.printer_settle_alipay) + "    "
							+ sumDataList.get(i).getNum() + "        "
							+ AmountUtil.toDollar(sumDataList.get(i).getAmount()));
				} else if(sumDataList.get(i).getChannel_type() == Constants.CHOSE_HB) {
					printAutoLn(printer,
							context.getString(R.string.printer_settle_huabei) + "    "
							+ sumDataList.get(i).getNum() + "        "
							+ AmountUtil.toDollar(sumDataList.get(i).getAmount()));
				}
			}
			printer.println("--------------------------------------------");
			printAutoLn(printer, context.getString(R.string.printer_count_sum) + totalSum);
			printAutoLn(printer, context.getString(R.string.printer_sum_count)
					+ AmountUtil.toDollar(totalAmount));
			// 走纸
			printer.feedLine(5);

		}

		// Layout exceptions are not caught here and propagate out of this method to its caller.
		@Override
		public void doPrint(Printer printer) throws Exception {
			System.out.println("========print here=====");
			printLogo(printer);
			printHeader(printer, sumDatas);
			printSettleContent(printer, sumDatas);
			System.out.println("========print here666=====");
		}

		// The list is cleared first. Code 0 reports success, PrintUtil.PAPER_OUT reports paper
		// end, and any other code becomes error text via PrintUtil.getPrinterError.
		@Override
		public void onFinish(int code) {
			sumDatas = null;
			System.out.println("========print here=====" + code);
			if (0 == code) {
				System.out.println("========print here1=====");
				PrinterSettleDevice.this.notifyPrintFinish();
			} else if (PrintUtil.PAPER_OUT == code) {
				// 检查是否由于没纸而失败
				System.out.println("========print here2=====");
				PrinterSettleDevice.this.notifyPaperEnd();
			} else {
				System.out.println("========print here3=====");
				String error = PrintUtil.getPrinterError(code);
				PrinterSettleDevice.this.notifyPrintError(error);
			}
		}

		// Crash path: clears the list, then reports a device crash.
		@Override
		public void onCrash() {
			sumDatas = null;
			PrinterSettleDevice.this.notifyDeviceCrash();
		}
	};
}
