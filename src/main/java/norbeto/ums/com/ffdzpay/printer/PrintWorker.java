/*
 * Drives receipt and summary printing: every print first goes through PrinterChecker.doCheck, and
 * only its onConfirm path hands data to PrinterDevice or PrinterSettleDevice and then reacts to
 * their callbacks. A transaction receipt is printed as a chain of up to three copies, printReceipt
 * then printCustomerReceipt then printMoreReceipt, where the AppConfig print count and a
 * confirmation dialog decide whether the next copy follows. Print errors and device crashes show a
 * toast and end the chain, while a paper-end callback asks the user and reruns the same step on
 * confirm. Each branch of a chain ends either in the next step or in notifyFinishListener, so a
 * caller's OnFinishListener learns when the chain stops. One instance is cached and reused for as
 * long as the same Activity asks for it.
 */
package norbeto.ums.com.ffdzpay.printer;

import android.app.Activity;

import java.util.List;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.bean.SumData;
import norbeto.ums.com.ffdzpay.data.WaterData;
import norbeto.ums.com.ffdzpay.util.DialogUtil;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

//初始化打印机校验类,确认事件监听器,点击事件,实现确认事件预留方法
public class PrintWorker {
    /**
     * Used to show dialogs, to read strings and as the printer context; it is also the key
     * newInstance compares to decide whether to reuse the cached worker.
     */
    private Activity mActivity;
    private PrinterChecker mChecker;
    /**
     * Static cache that keeps the last worker, and the Activity it holds, until a different
     * Activity calls newInstance.
     */
    private static PrintWorker mInsance = null;
    private int mIndex = 0;

    private PrintWorker(Activity activity) {
        mActivity = activity;
        mChecker = new PrinterChecker(this.mActivity);
    }

    /**
     * Returns the cached worker only when it was built for this same Activity; otherwise it
     * replaces it, so dialogs and toasts go through the Activity that asked.
     */
    public static PrintWorker newInstance(Activity activity) {
        if (mInsance == null || !mInsance.isSelf(activity)) {
            mInsance = new PrintWorker(activity);
        }

        return mInsance;
    }

    /**
     * Compares by reference, not equals, and reports false when no Activity is stored.
     */
    private boolean isSelf(Activity activity) {
        return mActivity == null ? false : mActivity == activity;
    }

    public void checkPaper(DialogUtil.OnChooseListener onChooseListener) {
        mChecker.doCheck(onChooseListener);
    }

    /**
     * A null transaction is ignored without any callback; otherwise the full copy chain runs with
     * a listener that only prints to stdout.
     */
    public void doPrint(final WaterData transaction) {
        if (null != transaction) {
            printReceipt(transaction, new PrintWorker.OnFinishListener() {
                @Override
                public void onFinish() {
                    System.out.println("adfaiueuufaiue");
                }
            });
        }
    }

    /**
     * Summary print with no finish listener; a null list does nothing.
     */
    public void doPrint(List<SumData> list) {
        if (null != list) {
            doPrintTransSum(list, null);
        }
    }

    /**
     * Prints one receipt with no copy prompts: it never calls setStub on the receipt and takes no
     * finish listener, so nothing is notified when it ends.
     */
    public void doPrint(final WaterData transaction, final boolean isStub) {
        if (null != transaction) {
            mChecker.doCheck(new DialogUtil.OnChooseListener() {
                @Override
                public void onConfirm() {
                    PrintReciptData receipt = PrintReciptData.getPrintData(transaction);
                    //单例模式实现打印机实例
                    PrinterDevice printer = PrinterDevice.getInstance();
                    //向打印机传递内容和回调
                    printer.doPrint(mActivity, receipt, new PrinterDevice.PrintHandler() {
                        @Override
                        public void onPrintFinish() {
                        }

                        @Override
                        public void onPrintError(String str) {
                            ToastUtil.toast(str);
                        }

                        @Override
                        public void onDeviceCrash() {
                            ToastUtil.toast(mActivity.getString(R.string.print_service_error));
                        }

                        @Override
                        public void onPaperEnd() {
                            // Confirming reruns this whole method, including a fresh paper check
                            // and a freshly built receipt.
                            DialogUtil.showOption(mActivity,
                                    mActivity.getString(R.string.printworker_tips),
                                    mActivity.getString(R.string.printworker_no_paper),
                                    new DialogUtil.OnChooseListener() {
                                        @Override
                                        public void onConfirm() {
                                            doPrint(transaction, isStub);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Unlike the other overloads, a null transaction still reports finish at once, so a caller
     * waiting on the listener is not left hanging.
     */
    public void doPrint(final WaterData transaction, final OnFinishListener listener) {
        if (null == transaction) {
            notifyFinishListener(listener);
        } else {
            printReceipt(transaction, listener);
        }
    }
//第一次小票打印
    private void printReceipt(final WaterData transaction, final OnFinishListener listener) {
        System.out.println("here  no????????????????????");
        mChecker.doCheck(new DialogUtil.OnChooseListener() {
            @Override
            public void onConfirm() {
                // Built again from the transaction each time this step runs, including a paper-end
                // retry; the later copy steps reuse this same object instead of rebuilding it.
                final PrintReciptData receipt = PrintReciptData.getPrintData(transaction);
                // The first copy goes out with the stub flag set; printCustomerReceipt leaves it
                // set and only printMoreReceipt clears it.
                receipt.setStub(true);
                PrinterDevice printer = PrinterDevice.getInstance();
                printer.doPrint(mActivity, receipt, new PrinterDevice.PrintHandler() {
                    @Override
                    public void onPrintFinish() {
                        System.out.println("here--222---->" + AppConfig.getAppConfig().getPrintCnt());
                        // The second copy is offered only when the print count is above 1 and the
                        // receipt's more-description differs from the marker string; for example a
                        // count of 1 finishes after this copy, while a count of 2 or 3 shows the
                        // customer-copy prompt.
                        if (AppConfig.getAppConfig().getPrintCnt() > 1 && !receipt.getMore_decription().equals("重打印")) {
                            DialogUtil.showOption(mActivity, mActivity.getString(R.string.printworker_client),
                                    new DialogUtil.OnChooseListener() {

                                        @Override
                                        public void onConfirm() {
                                            printCustomerReceipt(receipt, listener);
                                        }

                                        @Override
                                        public void onCancel() {
                                            notifyFinishListener(listener);
                                        }
                                    });
                        } else {
                            notifyFinishListener(listener);
                        }
                    }

                    @Override
                    public void onPrintError(String str) {
                        ToastUtil.toast(str);
                        notifyFinishListener(listener);
                    }

                    @Override
                    public void onDeviceCrash() {
                        // Shows a string resource id here, where onPrintError shows the text the
                        // device sent.
                        ToastUtil.toast(R.string.service_error);
                        notifyFinishListener(listener);
                    }

                    @Override
                    public void onPaperEnd() {
                        DialogUtil.showOption(mActivity,
                                mActivity.getString(R.string.printworker_tips),
                                mActivity.getString(R.string.printworker_no_paper),
                                new DialogUtil.OnChooseListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Retrying restarts from the paper check and rebuilds the
                                        // receipt, so the stub flag is set again.
                                        printReceipt(transaction, listener);
                                    }

                                    @Override
                                    public void onCancel() {
                                        notifyFinishListener(listener);
                                    }
                                });
                    }
                });
            }

            @Override
            public void onCancel() {
                notifyFinishListener(listener);
            }
        });
    }
//第二次客户联打印
    private void printCustomerReceipt(final PrintReciptData receipt, final  OnFinishListener listener) {
        // Prints the same receipt object as the first copy, so it carries the stub flag
        // printReceipt set.
        mChecker.doCheck(new DialogUtil.OnChooseListener() {
            @Override
            public void onConfirm() {
                PrinterDevice printer = PrinterDevice.getInstance();
                printer.doPrint(mActivity, receipt, new PrinterDevice.PrintHandler() {
                    @Override
                    public void onPrintFinish() {
                        System.out.println("here------>" + AppConfig.getAppConfig().getPrintCnt());
                        // The third copy is offered only when the print count is exactly 3.
                        // Traced: a count of 2 ends here after two copies, while a count of 3
                        // prints the stub copy, the customer copy, then asks before
                        // printMoreReceipt.
                        if (AppConfig.getAppConfig().getPrintCnt() == 3) {
                            DialogUtil.showOption(mActivity, mActivity.getString(R.string.printworker_stub),
                                    new DialogUtil.OnChooseListener() {
                                        @Override
                                        public void onConfirm() {
                                            printMoreReceipt(receipt, listener);
                                        }

                                        @Override
                                        public void onCancel() {
                                            notifyFinishListener(listener);
                                        }
                                    });
                        } else {
                            notifyFinishListener(listener);
                        }
                    }

                    @Override
                    public void onPrintError(String str) {
                        ToastUtil.toast(str);
                        notifyFinishListener(listener);
                    }

                    @Override
                    public void onDeviceCrash() {
                        ToastUtil.toast(R.string.service_error);
                        notifyFinishListener(listener);
                    }

                    @Override
                    public void onPaperEnd() {
                        DialogUtil.showOption(mActivity,
                                mActivity.getString(R.string.printworker_tips),
                                mActivity.getString(R.string.printworker_no_paper),
                                new DialogUtil.OnChooseListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Retrying reprints the customer copy from the shared
                                        // receipt without going back to the first copy.
                                        printCustomerReceipt(receipt,listener);
                                    }

                                    @Override
                                    public void onCancel() {
                                        notifyFinishListener(listener);
                                    }
                                });
                    }
                });
            }

            @Override
            public void onCancel() {
                notifyFinishListener(listener);
            }
        });
    }
//第三次简单打印
    private void printMoreReceipt(final PrintReciptData receipt, final  OnFinishListener listener) {
        mChecker.doCheck(new DialogUtil.OnChooseListener() {
            @Override
            public void onConfirm() {
                PrinterDevice printer = PrinterDevice.getInstance();
                // Clears the stub flag before the third print; because the receipt object is
                // shared, any later use of it sees false.
                receipt.setStub(false);
                printer.doPrint(mActivity, receipt, new PrinterDevice.PrintHandler() {
                    @Override
                    public void onPrintFinish() {
                        // Last step of the chain, so finishing always ends in the caller's
                        // listener.
                        notifyFinishListener(listener);
                    }

                    @Override
                    public void onPrintError(String str) {
                        ToastUtil.toast(str);
                        notifyFinishListener(listener);
                    }

                    @Override
                    public void onDeviceCrash() {
                        ToastUtil.toast(R.string.service_error);
                        notifyFinishListener(listener);
                    }

                    @Override
                    public void onPaperEnd() {
                        DialogUtil.showOption(mActivity,
                                mActivity.getString(R.string.printworker_tips),
                                mActivity.getString(R.string.printworker_no_paper),
                                new DialogUtil.OnChooseListener() {
                                    @Override
                                    public void onConfirm() {
                                        printMoreReceipt(receipt,listener);
                                    }

                                    @Override
                                    public void onCancel() {
                                        notifyFinishListener(listener);
                                    }
                                });
                    }
                });
            }

            @Override
            public void onCancel() {
                notifyFinishListener(listener);
            }
        });
    }
    //打印交易流水
    public void doPrintTransSum(final List<SumData> list, final OnFinishListener listener) {
        mChecker.doCheck(new DialogUtil.OnChooseListener() {
            @Override
            public void onConfirm() {
                PrinterSettleDevice printer = PrinterSettleDevice.getInstance();
                printer.doPrint(mActivity, list, new PrinterSettleDevice.PrintHandler() {
                    @Override
                    public void onPrintFinish() {
                        notifyFinishListener(listener);
                    }

                    @Override
                    public void onPrintError(String str) {
                        ToastUtil.toast(str);
                        notifyFinishListener(listener);
                    }

                    @Override
                    public void onDeviceCrash() {
                        ToastUtil.toast(R.string.service_error);
                        notifyFinishListener(listener);
                    }

                    @Override
                    public void onPaperEnd() {
                        DialogUtil.showOption(mActivity,
                                mActivity.getString(R.string.printworker_tips),
                                mActivity.getString(R.string.printworker_no_paper),
                                new DialogUtil.OnChooseListener() {

                                    @Override
                                    public void onConfirm() {
                                        doPrintTransSum(list,listener);
                                    }

                                    @Override
                                    public void onCancel() {
                                        notifyFinishListener(listener);
                                    }
                                });
                    }
                });
            }

            @Override
            public void onCancel() {
                notifyFinishListener(listener);
            }
        });
    }
//回调预留方法
    private void notifyFinishListener(OnFinishListener listener) {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface PrintFinishListener {
        void onFinish();

        void onCancel();
    }
//回调预留方法
    public interface OnFinishListener {
        void onFinish();
    }
}
