package norbeto.ums.com.ffdzpay.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.base.BaseFragment;
import norbeto.ums.com.ffdzpay.ui.InPutRefundCodeActivity;
import norbeto.ums.com.ffdzpay.ui.ManageActivity;
import norbeto.ums.com.ffdzpay.util.FileUtil;
import norbeto.ums.com.ffdzpay.util.ProgressUtil;
import norbeto.ums.com.ffdzpay.util.TLog;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

public class ManageFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "ManageFragment";

    private String info = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_manage, container, false);
        initComponent(v);
        return v;
    }

    private void initComponent(View view) {
        view.findViewById(R.id.btn_banlance).setOnClickListener(this);
        view.findViewById(R.id.btn_print).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_banlance:
                Intent intent = new Intent();
                intent.setClass(getActivity(), InPutRefundCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_print:
                startActivity(new Intent(getBaseActivity(), ManageActivity.class));
                break;
        }
    }

    /**
     * 同步异步任务类
     */
    private class SyncTask extends AsyncTask<Void, Integer, Void> {

        private boolean isd2s = true;   //默认是数据库-->sd卡

        public SyncTask(boolean isd2s) {
            this.isd2s = isd2s;
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * Override this method to perform a computation on a background thread. The
         * specified parameters are the parameters passed to {@link #execute}
         * by the caller of this task.
         * <p/>
         * This method can call {@link #publishProgress} to publish updates
         * on the UI thread.
         *
         * @param params The parameters of the task.
         * @return A result, defined by the subclass of this task.
         * @see #onPreExecute()
         * @see #onPostExecute
         * @see #publishProgress
         */
        @Override
        protected Void doInBackground(Void... params) {
            //获取db文件路径
            String src = getBaseActivity().getApplication().getDatabasePath("scanpay.db").getAbsolutePath();
            //获取SD卡路径
            String dst = Environment.getExternalStorageDirectory().getPath() + File.separator + "scanpay.db";
            TLog.i(TAG, "SyncTask.doInBackground", "src=[" + src + "]");
            TLog.i(TAG, "SyncTask.doInBackground", "dst=[" + dst + "]");
            // isd2s true copies the database out to external storage. False swaps the paths so the
            // external file is copied back over the app database.
            if (!isd2s) {
                String temp = src;
                src = dst;
                dst = temp;
            }
            // dst was reassigned above, so the anonymous listener needs this final copy. It holds
            // the destination after any swap.
            final String finalDst = dst;
            FileUtil.copyFile(src, dst, new FileUtil.onCopyFileListener() {
                @Override
                public void onPercent(int percent) {
                    // info is set before publishProgress so onProgressUpdate has the label to
                    // prefix the percentage with.
                    info = getActivity().getString(R.string.fragment_other_syncing_bank_card_data);
                    publishProgress(percent);
                    try {
                        // Each progress callback adds 25 ms to the copy, which slows it enough for
                        // every percentage to show in the progress display.
                        Thread.sleep(25);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(boolean succ) {
                    if (succ) {
                        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(finalDst)));
                        getActivity().sendBroadcast(scanFileIntent);
                    }
                }
            });
            return null;
        }

        /**
         * Runs on the UI thread after {@link #publishProgress} is invoked.
         * The specified values are the values passed to {@link #publishProgress}.
         *
         * @param values The values indicating progress.
         * @see #publishProgress
         * @see #doInBackground
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            // Shows the label followed by the percent, for example 42 becomes "<label>42%".
            ProgressUtil.show(getBaseActivity(), info + values[0] + "%");
        }

        @Override
        protected void onPostExecute(Void result) {
            // Closes the progress display before the completion toast appears.
            ProgressUtil.cancel();
            ToastUtil.toast(R.string.fragment_other_success_notify_data_sync);
        }

        @Override
        protected void onCancelled() {
        }
    }
}
