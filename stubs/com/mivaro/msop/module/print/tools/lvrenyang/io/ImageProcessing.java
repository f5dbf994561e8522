/*
 * Stand-in for the lvrenyang printer SDK's picture conversion, which the product carries repackaged
 * in this package without it (the SDK is not served by the registry); written from its one caller,
 * Pos.printBitmap: scale a picture, turn it grey, then black and white (by threshold or by error
 * diffusion), and pack it as ESC/POS raster (GS v 0) or 24-dot column (ESC *) print commands.
 */
package com.mivaro.msop.module.print.tools.lvrenyang.io;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

final class ImageProcessing {

    private ImageProcessing() {
    }

    static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** One grey level (0 black to 255 white) per ARGB pixel; transparent counts as white. */
    static byte[] toGrayscale(int[] pixels) {
        byte[] gray = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = (p >>> 24) & 0xff;
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            int y = (r * 299 + g * 587 + b * 114) / 1000;
            gray[i] = (byte) (255 - (255 - y) * a / 255);
        }
        return gray;
    }

    /** true marks a black dot: a pixel darker than the middle grey. */
    static void binarizeByThreshold(int width, int height, byte[] gray, boolean[] black) {
        for (int i = 0; i < width * height; i++) {
            black[i] = (gray[i] & 0xff) < 128;
        }
    }

    /** Floyd-Steinberg error diffusion, so mid greys print as dot patterns. */
    static void binarizeByDithering(int width, int height, byte[] gray, boolean[] black) {
        int[] level = new int[width * height];
        for (int i = 0; i < level.length; i++) {
            level[i] = gray[i] & 0xff;
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                boolean dot = level[i] < 128;
                black[i] = dot;
                int error = level[i] - (dot ? 0 : 255);
                if (x + 1 < width) {
                    level[i + 1] += error * 7 / 16;
                }
                if (y + 1 < height) {
                    if (x > 0) {
                        level[i + width - 1] += error * 3 / 16;
                    }
                    level[i + width] += error * 5 / 16;
                    if (x + 1 < width) {
                        level[i + width + 1] += error / 16;
                    }
                }
            }
        }
    }

    /** GS v 0: the whole picture as one raster block, eight dots a byte, left dot highest. */
    static byte[] toRasterCommand(boolean[] black, int width, int mode) {
        int height = black.length / width;
        int rowBytes = (width + 7) / 8;
        byte[] out = new byte[8 + rowBytes * height];
        out[0] = 0x1D;
        out[1] = 0x76;
        out[2] = 0x30;
        out[3] = (byte) mode;
        out[4] = (byte) (rowBytes & 0xff);
        out[5] = (byte) ((rowBytes >> 8) & 0xff);
        out[6] = (byte) (height & 0xff);
        out[7] = (byte) ((height >> 8) & 0xff);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (black[y * width + x]) {
                    out[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }

    /** ESC * 33: bands of 24 dot rows, three bytes a column, each band ended by a line feed. */
    static byte[] toColumnCommand(boolean[] black, int width) {
        int height = black.length / width;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1B);
        out.write(0x33);
        out.write(0);
        for (int top = 0; top < height; top += 24) {
            out.write(0x1B);
            out.write(0x2A);
            out.write(33);
            out.write(width & 0xff);
            out.write((width >> 8) & 0xff);
            for (int x = 0; x < width; x++) {
                for (int k = 0; k < 3; k++) {
                    int bits = 0;
                    for (int b = 0; b < 8; b++) {
                        int y = top + k * 8 + b;
                        if (y < height && black[y * width + x]) {
                            bits |= 0x80 >> b;
                        }
                    }
                    out.write(bits);
                }
            }
            out.write(0x0A);
        }
        out.write(0x1B);
        out.write(0x32);
        return out.toByteArray();
    }
}
