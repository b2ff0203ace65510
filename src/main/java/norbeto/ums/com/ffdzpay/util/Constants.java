/*
 * Fixed codes and labels for the payment app: integer selectors for payment channels, Chinese
 * operation and wallet labels, numeric transaction-type codes, and string request types.
 * getStateByCode turns a numeric order or refund status into its Chinese display text.
 */
package norbeto.ums.com.ffdzpay.util;

public class Constants {
	/**
	 * Channel selectors skip the value 4, so a loop from 0 to 5 would also visit an unused code.
	 */
	public static final int CHOSE_YL = 0;
	public static final int CHOSE_ZFB = 1;
	public static final int CHOSE_WX = 2;
	public static final int CHOSE_HB = 3;
	public static final int CHOSE_KB = 5;


	public static final String COMSUME = "消费";
	public static final String QUERY = "查询";
	public static final String REFUND = "退货";
	public static final String SETTLE = "结算";
	public static final String REPRINT = "重打印";
	public static final String ALIPAY = "支付宝";
	public static final String WXPAY = "微信支付";

	/**
	 * Transaction-type codes run from 94 to 97, well apart from the channel selectors above.
	 */
	public static final int BCODE_PAY = 94;      //条码支付
	public static final int SCAN_PAY = 95;       //扫码支付
	public static final int BCODE_REFUND = 96;   //条码退款
	public static final int HAND_REFUND = 97;   //手工退款

	/**
	 * Maps status codes 0 to 14 to fixed labels. Any other code, negative or above 14, keeps the
	 * initial unknown-status text.
	 */
	public static String getStateByCode(int code) {
		String text = "未知状态";
		switch (code) {
			case 0:  //待付款
				text = "待付款";
				break;
			case 1:  //已付款
				text = "已付款";
				break;
			case 2:  //已撤单
				text = "已撤单";
				break;
			case 3:  //申请撤单
				text = "申请撤单";
				break;
			case 4:  //部分退款
				text = "部分退款";
				break;
			case 5:  //已退款
				text = "已退款";
				break;
			case 6:  //交易关闭
				text = "交易关闭";
				break;
			case 7:   //系统保留状态(查询时使用，同时查询退款和撤单记录)
				text = "系统保留状态（查询时使用，同时查询退款和撤单记录）";
				break;
			case 8:  //退款中(平台未返回退款结果)
				text = "退款中（平台未返回退款结果）";
				break;
			case 9:  //退款失败
				text = "退款失败";
				break;
			case 10:  //待退款
				text = "待退款";
				break;
			case 11:  //退款成功
				text = "退款成功";
				break;
			// Produces the same label as code 9, so the text alone cannot tell these two codes
			// apart.
			case 12:  //退款失败
				text = "退款失败";
				break;
			case 13:  //退款取消
				text = "退款取消";
				break;
			case 14:  //撤单成功
				text = "撤单成功";
				break;

			default:
				break;
		}
		return text;
	}

	/**
	 * Request type names, stored as plain lowercase or camelCase strings.
	 */
	public static final String TYPE_PAY 	 = "receive";  //消费
	public static final String TYPE_REFUND 	 = "refund";   //退款
	public static final String TYPE_SAOYISAOPAY = "saoyisao";  //扫一扫订单支付
	public static final String TYPE_ORDERQUERY = "orderQuery";   //扫一扫订单支付查询
}
