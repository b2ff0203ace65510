/*
 * Offers an update in a dialog and, when the user accepts, downloads the package and opens the
 * system installer for it. checkUpdate runs on the UI thread and leads to download, which calls
 * save on a worker thread. The worker then hands back to the UI thread for install or an error
 * toast, and the ProgressUtil indicator stays up in between. The shared instance keeps no state of
 * its own.
 */
package norbeto.ums.com.ffdzpay.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import norbeto.ums.com.ffdzpay.R;

/**
 * Offers a newer version: on the user's yes the package at "appurl" is downloaded into the app's
 * files directory and handed to the system installer.
 */
public class AutoUpdate {

    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private static AutoUpdate instance;

    private AutoUpdate() {
    }

    public static synchronized AutoUpdate getInstance() {
        if (instance == null) {
            instance = new AutoUpdate();
        }
        return instance;
    }

    /**
     * @param info "appver": the offered version, "appurl": where its package is
     */
    public void checkUpdate(final Activity activity, Map<String, String> info) {
        final String url = info.get("appurl");
        // Without a package address there is nothing to offer, and a finishing activity can no
        // longer show the dialog.
        if (TextUtils.isEmpty(url) || activity.isFinishing()) {
            return;
        }
        // Not cancelable, so the user must pick a button; the negative button only dismisses the
        // dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(activity.getString(R.string.update_message, info.get("appver")))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity, url);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void download(final Activity activity, final String url) {
        ProgressUtil.show(activity, activity.getString(R.string.update_downloading));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The external files directory can be null when shared storage is unavailable, so
                // the cache directory is used instead; either way the file is always named
                // update.apk and overwrites an earlier download.
                File dir = activity.getExternalFilesDir(null);
                if (dir == null) {
                    dir = activity.getCacheDir();
                }
                final File apk = new File(dir, "update.apk");
                try {
                    save(url, apk);
                    // Both outcomes return to the UI thread, which dismisses the progress
                    // indicator before installing or showing the error.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtil.cancel();
                            install(activity, apk);
                        }
                    });
                } catch (final IOException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtil.cancel();
                            ToastUtil.toast(activity.getString(R.string.update_failed, e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    private void save(String url, File file) throws IOException {
        // execute blocks until the response arrives, which is why save runs only on the worker
        // thread.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                // A non-success status or a missing body becomes an IOException, so for example a
                // 404 ends in the error toast with "HTTP 404".
                throw new IOException("HTTP " + response.code());
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }

    private void install(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 on, a file URI cannot be passed to another app, so a content URI
            // comes from a FileProvider whose authority is the package name plus ".fileprovider"
            // and must match the provider declared for the app; the read grant lets the installer
            // open the file.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
