// Stand-in for the terminal SDK's receipt printer: writes each printed line to standard output
// ("[printer] ...") and keeps the lines of the last job for getPrintedLines(). setPaperOut(true)
// (or system property "terminal.printer.paperout=true") makes it report 240, out of paper.
package com.landicorp.android.eptapi.device;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.exception.RequestException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Printer {
    private static final int OK = 0;
    private static final int PAPER_OUT = 240;

    private static final Printer INSTANCE = new Printer();
    private static final List<String> lines = new ArrayList<String>();
    private static volatile boolean paperOut = Boolean.getBoolean("terminal.printer.paperout");

    private Format format = new Format();

    private Printer() {
    }

    public static Printer getInstance() {
        return INSTANCE;
    }

    public static void setPaperOut(boolean out) {
        paperOut = out;
    }

    /** The lines of the current or last print job. */
    public static List<String> getPrintedLines() {
        synchronized (lines) {
            return new ArrayList<String>(lines);
        }
    }

    public int getStatus() throws RequestException {
        checkService();
        return paperOut ? PAPER_OUT : OK;
    }

    /**
     * The format is stored but never applied to the printed lines here, whereas the terminal
     * printer sizes the following text by it.
     */
    public void setFormat(Format format) throws RequestException {
        checkService();
        this.format = format;
    }

    public void println(String text) throws RequestException {
        checkService();
        print(text);
    }

    /**
     * Only the image's dimensions are decoded and a placeholder line is recorded, whereas the
     * terminal prints the bitmap itself.
     */
    public void printImage(Alignment alignment, InputStream in) throws RequestException {
        checkService();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, opts);
        print(opts.outWidth > 0 ? "<image " + opts.outWidth + "x" + opts.outHeight + " " + alignment + ">"
                : "<image unreadable>");
    }

    /**
     * A placeholder line is recorded here instead of the printed bar code.
     */
    public void printBarCode(String code) throws RequestException {
        checkService();
        print("<barcode " + code + ">");
    }

    public void feedLine(int count) throws RequestException {
        checkService();
        for (int i = 0; i < count; i++) {
            print("");
        }
    }

    private static void checkService() throws RequestException {
        if (!DeviceService.isLoggedIn()) {
            throw new RequestException("device service not logged in");
        }
    }

    private static void print(String line) {
        synchronized (lines) {
            lines.add(line);
        }
        System.out.println("[printer] " + line);
    }

    public enum Alignment {
        CENTER
    }

    /** Character dot sizes and scales for ASCII (Asc) and Chinese (Hz) text. */
    public static class Format {
        public static final int ASC_DOT16x8 = 1;
        public static final int ASC_DOT24x12 = 2;
        public static final int ASC_SC1x1 = 0;
        public static final int ASC_SC2x1 = 1;
        public static final int ASC_SC1x2 = 2;
        public static final int HZ_DOT24x16 = 1;
        public static final int HZ_DOT24x24 = 2;
        public static final int HZ_DOT32x24 = 3;
        public static final int HZ_SC1x1 = 0;
        public static final int HZ_SC2x1 = 1;
        public static final int HZ_SC1x2 = 2;

        private int ascSize = ASC_DOT24x12;
        private int ascScale = ASC_SC1x1;
        private int hzSize = HZ_DOT24x24;
        private int hzScale = HZ_SC1x1;

        public static Format asc(int size, int scale) {
            Format f = new Format();
            f.setAscSize(size);
            f.setAscScale(scale);
            return f;
        }

        public void setAscSize(int ascSize) {
            this.ascSize = ascSize;
        }

        public void setAscScale(int ascScale) {
            this.ascScale = ascScale;
        }

        public void setHzSize(int hzSize) {
            this.hzSize = hzSize;
        }

        public void setHzScale(int hzScale) {
            this.hzScale = hzScale;
        }
    }

    /**
     * A print job. start() runs doPrint at once on the calling thread, then reports onFinish with
     * the printer's status (or onCrash if doPrint threw) on the main thread. Out of paper, nothing
     * is printed and onFinish gets 240.
     */
    public abstract static class Progress {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        public abstract void doPrint(Printer printer) throws Exception;

        public abstract void onFinish(int code);

        public abstract void onCrash();

        public void start() throws RequestException {
            final int status = INSTANCE.getStatus();
            synchronized (lines) {
                lines.clear();
            }
            boolean crashed = false;
            if (status == OK) {
                try {
                    doPrint(INSTANCE);
                } catch (Exception e) {
                    e.printStackTrace();
                    crashed = true;
                }
            }
            final boolean crash = crashed;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (crash) {
                        onCrash();
                    } else {
                        onFinish(status);
                    }
                }
            });
        }
    }
}
