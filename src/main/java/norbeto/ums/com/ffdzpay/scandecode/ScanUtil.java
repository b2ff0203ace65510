/*
 * Opens the camera scanning screens for collection, scan-to-pay, receipt query, refund and consume
 * flows, each through startActivityForResult so the calling Activity gets the decoded result back.
 * The public entry points go through startScan, which dispatches on the scan type to one of three
 * builder methods; getConsumeBarcode and getRefundcode build their Intents directly. When
 * TDevice.isLandi() is false, every builder opens MipcaActivityCapture. Otherwise each opens
 * CaptureActivity, except that the scan, query and consume paths switch to FrontScanActivity when
 * the matching AppConfig front-camera flag is on. Each method fixes its own request code rather
 * than taking one from the caller.
 */
package norbeto.ums.com.ffdzpay.scandecode;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.base.BaseActivity;
import norbeto.ums.com.ffdzpay.scandecode.scanDecoder.CaptureActivity;
import norbeto.ums.com.ffdzpay.scandecode.scanDecoder.FrontScanActivity;
import norbeto.ums.com.ffdzpay.scandecode.zxing.MipcaActivityCapture;
import norbeto.ums.com.ffdzpay.util.Constants;
import norbeto.ums.com.ffdzpay.util.TDevice;

/**
 * 使用扫描功能的入口类
 */

public class ScanUtil {

    /**
     * These values are both the scan type and the request code passed to startActivityForResult,
     * so onActivityResult callers match results against them. They must stay distinct from each
     * other and from Constants.BCODE_PAY and BCODE_REFUND (94 and 96) used below.
     */
    public static final int quickAuth = 22;
    public static final int scan = 32;
    public static final int query = 42;
    public static final int collection = 12;
    public static final int failmessage = 52;
    /**
     * 主界面进入
     */
    public static final String Local = "mainscan";
    /**
     * 其他界面进入
     */
    public static final String Other = "otherscan";

    /**
     * 退款
     *
     * @param context
     * @param chosePos
     */
    public static void doRefund(BaseActivity context, int chosePos) {
        // The arguments land as tranType "refund" and entery Local. The query path therefore
        // receives tranType "refund", which is what lets queryMoveToCaptureAct apply the
        // front-camera void setting.
        startOrderQuery(context, "refund", chosePos, Local);
    }

    /**
     * 快捷认证时的扫码
     *
     * @param context
     */
    public static void startBackQuickAuthScan(Activity context) {
        startScan(context, 0, null, null, quickAuth, null);
    }

    /**
     * 扫一扫（主界面进入）
     *
     * @param context
     * @param tranAmt
     * @param printInfo
     */
    public static void startShaoYiShao(BaseActivity context, String tranAmt, String printInfo) {
        // The main-screen entry fixes chosePos to 1 and tags the launch with tranType "mainscan",
        // which scanMoveToCaptureAct forwards as the "tranType" extra.
        startScan(context, 1, tranAmt, printInfo, scan, Local);
    }


    /**
     * 扫一扫（其他界面进入）
     *
     * @param context
     * @param tranAmt
     * @param printInfo
     */
    public static void startShaoYiShao(Activity context, String tranAmt, String printInfo, int chosePos) {
        // Runs the same scan flow as the main-screen overload, but the caller supplies chosePos
        // and the launch is tagged "otherscan".
        startScan(context, chosePos, tranAmt, printInfo, scan, Other);
    }


    /**
     * 小票查询
     */
    public static void startOrderQuery(BaseActivity context, String tranType, int chosePos, String entery) {
        // entery travels in the amount slot of startScan and tranType in the last slot. The query
        // builder forwards only tranType, chosePos, the title and the scan type.
        startScan(context, chosePos, entery, null, query, tranType);
    }


    public static void startShouKuan(Activity context, int chosePos, String tranAmt, String printInfo) {
        // No tranType is passed here, and collectionMoveToCaptureAct puts no "tranType" extra.
        startScan(context, chosePos, tranAmt, printInfo, collection, null);

    }

    // 按扫码类型跳转到对应的扫码界面；快捷认证类型不做处理
    private static void startScan(Activity context, int chosePos, String entery, String printInfo, int scantype, String tranType, Object out) {

        // Each handled case passes its own constant as scantype, so the "scantype" extra matches
        // the request code the builder uses; any unknown type opens nothing and returns silently.
        switch (scantype) {
            case scan:
                scanMoveToCaptureAct(context, chosePos, entery, printInfo, scan, tranType);
                break;
            case collection:
                collectionMoveToCaptureAct(context, chosePos, entery, printInfo, collection);
                break;
            case query:
                queryMoveToCaptureAct(context, chosePos, entery, query, tranType);
                break;
            case quickAuth:
                break;
            default:
                break;
        }

    }

    /**
     * Supplies null for the trailing out argument, which the seven-argument version does not read.
     */
    private static void startScan(Activity context, int chosePos, String entery, String printInfo, int scantype, String tranType) {
        startScan(context, chosePos, entery, printInfo, scantype, tranType, null);
    }


    private static void collectionMoveToCaptureAct(Activity context, int chosePos, String entery, String printInfo, int scantype) {
        Intent intent;
        // Collection never uses the front camera: on Landi devices it always opens
        // CaptureActivity, whatever the AppConfig flags say.
        if (!TDevice.isLandi()) {//是否是联迪
            Log.e("karl", "start scan ");
            intent = new Intent(context, MipcaActivityCapture.class);
        } else {
            intent = new Intent(context, CaptureActivity.class);
        }
        intent.putExtra("chosePos", chosePos);
        intent.putExtra("amount", entery);               // String
        intent.putExtra("printInfo", printInfo);         // String
        intent.putExtra("title", context.getString(R.string.activity_receive_menu_title_receive));// title
        intent.putExtra("scantype", scantype);
        // The request code is always collection (12), so results come back under the same value
        // whatever chosePos or amount were.
        context.startActivityForResult(intent, ScanUtil.collection);
    }


    private static void scanMoveToCaptureAct(Activity context, int chosePos, String tranAmt, String printInfo, int scantype, String tranType) {
        Intent intent;
        if (!TDevice.isLandi()) {
            Log.e("karl", "start scan ");
            intent = new Intent(context, MipcaActivityCapture.class);
        } else {
            // The front camera is chosen only on Landi devices with isFrontCameraPay set; on other
            // devices the flag has no effect.
            if (AppConfig.getAppConfig().isFrontCameraPay()) {//如果是前置摄像头
                intent = new Intent(context, FrontScanActivity.class);
            } else {
                intent = new Intent(context, CaptureActivity.class);
            }
        }
        intent.putExtra("chosePos", chosePos);           // position
        intent.putExtra("amount", tranAmt);              // String
        intent.putExtra("printInfo", printInfo);         // String
        intent.putExtra("title", context.getString(R.string.activity_hand_input_code_title_scanner));// title
        intent.putExtra("scantype", scantype);
        // Holds "mainscan", "otherscan" or null, depending on which public entry point started the
        // scan.
        intent.putExtra("tranType", tranType);           // String
        context.startActivityForResult(intent, ScanUtil.scan);
    }

    private static void queryMoveToCaptureAct(Activity context, int chosePos, String entery, int scantype, String tranType) {
        Intent intent;

        if (!TDevice.isLandi()) {
            Log.e("karl", "start scan ");
            intent = new Intent(context, MipcaActivityCapture.class);


        } else {
            // The front camera is used only when the flag matches the transaction: orderQuery with
            // isFrontCameraOrderquery, or refund with isFrontCameraVoid. Any other tranType,
            // including null, goes to CaptureActivity. For example, doRefund yields tranType
            // "refund", so isFrontCameraVoid alone decides.
            if (AppConfig.getAppConfig().isFrontCameraOrderquery() && "orderQuery".equals(tranType)) {
                intent = new Intent(context, FrontScanActivity.class);
            } else if (AppConfig.getAppConfig().isFrontCameraVoid() && "refund".equals(tranType)) {
                intent = new Intent(context, FrontScanActivity.class);
            } else {
                intent = new Intent(context, CaptureActivity.class);
            }
        }

        // A query sets no amount or printInfo extras; the screen receives only position, title,
        // transaction type and scan type.
        intent.putExtra("chosePos", chosePos);
        intent.putExtra("title", context.getString(R.string.activity_hand_input_code_title_voucher_query));// title
        intent.putExtra("tranType", tranType);           // String
        intent.putExtra("scantype", scantype);

        context.startActivityForResult(intent, ScanUtil.query);
    }

    /**
     * Starts a consume scan without going through startScan. The amount is sent as an int extra
     * rather than a String, and the launch is marked under the "scanType" key (capital T), a
     * different key from the int "scantype" extra the other builders use.
     */
    public static void getConsumeBarcode(
            Activity activity, int transType, int amount, String comment) {
        Intent intent;
        if (!TDevice.isLandi()) {
            Log.e("karl", "start scan ");
            intent = new Intent(activity, MipcaActivityCapture.class);
        } else {
            if (AppConfig.getAppConfig().isFrontCameraPay()) {
                intent = new Intent(activity, FrontScanActivity.class);
            } else {
                intent = new Intent(activity, CaptureActivity.class);
            }
        }
        intent.putExtra("comment", comment);
        intent.putExtra("transType", transType);
        intent.putExtra("amount", amount);
        intent.putExtra("scanType", "comsume");
        // The result arrives under Constants.BCODE_PAY, not under one of this class's scan-type
        // codes.
        activity.startActivityForResult(intent, Constants.BCODE_PAY);
    }


    public static void getRefundcode(
            Activity activity) {
        Intent intent;
        // Like collection, refund-code scanning ignores the front-camera settings.
        if (!TDevice.isLandi()) {
            Log.e("karl", "start scan ");
            intent = new Intent(activity, MipcaActivityCapture.class);
        } else {
            intent = new Intent(activity, CaptureActivity.class);
        }

        // Uses the same "scanType" key as getConsumeBarcode but with the value "refund", so the
        // capture screen can tell the two flows apart. The result returns under
        // Constants.BCODE_REFUND.
        intent.putExtra("scanType", "refund");//向下传递
        activity.startActivityForResult(intent, Constants.BCODE_REFUND);
    }

}
