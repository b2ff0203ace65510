// Stand-in for the terminal SDK's YUV frame helper: turns the luminance plane of a region of a
// YUV preview frame into a grey bitmap.
package com.landicorp.android.scan.util;

import android.graphics.Bitmap;

public class PlanarYUVLuminanceSource {

    public Bitmap toBitmap(byte[] yuv, int dataWidth, int dataHeight, int left, int top,
            int width, int height) {
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int grey = yuv[(top + y) * dataWidth + left + x] & 0xff;
                pixels[y * width + x] = 0xff000000 | grey * 0x010101;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
