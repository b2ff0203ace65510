// Stand-in for the terminal SDK's front scan head decoder: what the head "sees" is the image set
// with setImage(Bitmap), or else the image file named by system property "terminal.scan.image";
// it is decoded with zxing core.
package com.landicorp.android.scan.scanDecoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

public class ScanDecoder {
    private static volatile Bitmap image;

    private ScanDecoder() {
    }

    /** The image in front of the scan head; null takes it away. */
    public static void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /** The text of the code in front of the head, or null when there is none. */
    static String decodeImage() {
        Bitmap bitmap = image;
        String path = System.getProperty("terminal.scan.image");
        if (bitmap == null && path != null) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    public interface ResultCallback {
        void onResult(String code);

        void onTimeout();

        void onCancel();
    }
}
