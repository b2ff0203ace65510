/*
 * Copies one file to another path in 8 KB blocks on the calling thread. An optional listener hears
 * integer progress percentages and then a single success flag. Both streams are closed in the
 * finally block before onFinish runs, so when the listener hears true the destination file is
 * complete.
 */
package norbeto.ums.com.ffdzpay.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copy with progress.
 */
public class FileUtil {

    private FileUtil() {
    }

    public interface onCopyFileListener {
        /** Percent copied so far, 0 to 100, each value once. */
        void onPercent(int percent);

        void onFinish(boolean succ);
    }

    public static void copyFile(String src, String dst, onCopyFileListener listener) {
        File srcFile = new File(src);
        boolean succ = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            // length() is 0 for a missing source. A missing source then fails at the
            // FileInputStream and is reported as false.
            long total = srcFile.length();
            long done = 0;
            int lastPercent = -1;
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(dst);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                done += len;
                // The percentage is rounded down. For example, a 20000-byte file is read as 8192,
                // 16384 and 20000 bytes in total, giving 40, 81 and 100. An empty file reads
                // nothing, so it gets no onPercent call.
                int percent = total > 0 ? (int) (done * 100 / total) : 100;
                if (percent != lastPercent && listener != null) {
                    lastPercent = percent;
                    listener.onPercent(percent);
                }
            }
            out.flush();
            succ = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(in);
            close(out);
        }
        // Runs once per copy, after cleanup. Any IOException, whether from opening, reading or
        // writing, leaves succ false.
        if (listener != null) {
            listener.onFinish(succ);
        }
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
