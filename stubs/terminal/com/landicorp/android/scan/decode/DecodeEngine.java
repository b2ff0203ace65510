// Stand-in for the terminal SDK's camera decode engine: decodes a YUV preview frame (its
// luminance plane) with zxing core and returns the text, or null when no code is found.
package com.landicorp.android.scan.decode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

public class DecodeEngine {
    private static final DecodeEngine INSTANCE = new DecodeEngine();

    private final MultiFormatReader reader = new MultiFormatReader();

    private DecodeEngine() {
    }

    public static DecodeEngine getInstance() {
        return INSTANCE;
    }

    /** 0 when the engine is ready. */
    public int init() {
        return 0;
    }

    public void exit() {
        reader.reset();
    }

    public synchronized String decode(byte[] yuv, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height,
                    0, 0, width, height, false);
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
