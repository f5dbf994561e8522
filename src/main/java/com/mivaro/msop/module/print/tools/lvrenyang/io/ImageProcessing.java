package com.mivaro.msop.module.print.tools.lvrenyang.io;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Turns a picture into the bytes a receipt printer prints: scaled, grey, black and white, then
 * packed as an ESC/POS raster image (GS v 0) or as 24-dot column images (ESC *).
 */
class ImageProcessing {

    static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * One byte of luminance a pixel (0 black to 255 white); transparent pixels count as white.
     */
    static byte[] toGrayscale(int[] pixels) {
        byte[] gray = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int a = Color.alpha(c);
            int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            int y = (r * 299 + g * 587 + b * 114) / 1000;
            y = (y * a + 255 * (255 - a)) / 255;
            gray[i] = (byte) y;
        }
        return gray;
    }

    /**
     * A pixel prints (true) when darker than the middle grey.
     */
    static void binarizeByThreshold(int w, int h, byte[] gray, boolean[] binary) {
        for (int i = 0; i < w * h; i++) {
            binary[i] = (gray[i] & 0xff) < 128;
        }
    }

    /**
     * Floyd–Steinberg error diffusion: each pixel's rounding error is spread to the pixels right
     * of and below it, so shades come out as dot density.
     */
    static void binarizeByDithering(int w, int h, byte[] gray, boolean[] binary) {
        int[] v = new int[w * h];
        for (int i = 0; i < v.length; i++) {
            v[i] = gray[i] & 0xff;
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int old = v[i];
                int nv = old < 128 ? 0 : 255;
                binary[i] = nv == 0;
                int err = old - nv;
                if (x + 1 < w) v[i + 1] += err * 7 / 16;
                if (y + 1 < h) {
                    if (x > 0) v[i + w - 1] += err * 3 / 16;
                    v[i + w] += err * 5 / 16;
                    if (x + 1 < w) v[i + w + 1] += err / 16;
                }
            }
        }
    }

    /**
     * GS v 0 m xL xH yL yH, then the rows, 8 dots a byte, the leftmost dot in the high bit.
     */
    static byte[] toRasterCommand(boolean[] binary, int w, int mode) {
        int widthBytes = (w + 7) / 8;
        int h = binary.length / w;
        byte[] out = new byte[8 + widthBytes * h];
        out[0] = 0x1D;
        out[1] = 0x76;
        out[2] = 0x30;
        out[3] = (byte) (mode & 0xff);
        out[4] = (byte) (widthBytes & 0xff);
        out[5] = (byte) ((widthBytes >> 8) & 0xff);
        out[6] = (byte) (h & 0xff);
        out[7] = (byte) ((h >> 8) & 0xff);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (binary[y * w + x]) {
                    out[8 + y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }

    /**
     * Bands of 24 dots: ESC * 33 nL nH with 3 bytes a column, then a line feed of 24 dots
     * (ESC J 24), band by band.
     */
    static byte[] toColumnCommand(boolean[] binary, int w) {
        int h = binary.length / w;
        int bands = (h + 23) / 24;
        int bandSize = 5 + w * 3 + 3;
        byte[] out = new byte[bands * bandSize];
        int p = 0;
        for (int band = 0; band < bands; band++) {
            out[p++] = 0x1B;
            out[p++] = 0x2A;
            out[p++] = 33;
            out[p++] = (byte) (w & 0xff);
            out[p++] = (byte) ((w >> 8) & 0xff);
            for (int x = 0; x < w; x++) {
                for (int k = 0; k < 3; k++) {
                    int b = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        int y = band * 24 + k * 8 + bit;
                        if (y < h && binary[y * w + x]) {
                            b |= 0x80 >> bit;
                        }
                    }
                    out[p++] = (byte) b;
                }
            }
            out[p++] = 0x1B;
            out[p++] = 0x4A;
            out[p++] = 24;
        }
        return out;
    }
}
