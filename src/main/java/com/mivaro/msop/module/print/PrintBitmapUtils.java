/*
 * Builds printable bitmaps with ZXing or by rendering a View. The two encoders turn content into a
 * BitMatrix, as CODE_128 or as a QR code, and map each set module to opaque black and every other
 * one to white in an ARGB_8888 bitmap. createViewBitmap lays a view out at its current width and
 * natural height and draws it onto a white bitmap. Encoding failures are logged and return null.
 */
package com.mivaro.msop.module.print;

import static android.graphics.Color.BLACK;
import static android.graphics.Color.WHITE;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.View.MeasureSpec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class PrintBitmapUtils {

    /**
     * This static format is used only by createBarcodeBitmap.
     */
    private static BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;

    /**
     * 生成条形码
     *
     * @param contents 条形码编号
     * @param width    条形码宽度
     * @param height   条形码高度
     * @return 条形码图片
     */
    public static Bitmap createBarcodeBitmap(String contents, int width, int height) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();

        BitMatrix bm = null;
        try {
            // The bitmap is sized from the returned matrix rather than from the arguments, since
            // the writer decides the final matrix size.
            bm = multiFormatWriter.encode(
                    contents,
                    barcodeFormat,
                    width,
                    height);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

        int w = bm.getWidth();
        int h = bm.getHeight();
        int[] pixels = new int[w * h];

        for (int y = 0; y < h; y++) {
            // Pixels are stored row-major, so (x, y) sits at y * w + x; with w 200, (3, 2) lands
            // at index 403. setPixels uses stride w to match.
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = bm.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }


    /**
     * 把当前View变成Bitmap
     *
     * @param view 要绘制的View
     * @return View的图片
     */
    public static Bitmap createViewBitmap(View view) {

        // The view must already have a nonzero width, because that width is reused both as the
        // exact measure spec and as the bitmap width.
        int w = view.getWidth();

        // The first pass leaves the height unbounded to find the content height. The second pass
        // fixes both dimensions so that layout receives an exact size.
        view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int h = view.getMeasuredHeight();
        view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill makes transparent parts of the view print as white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        return bitmap;
    }


    /**
     * 生成二维码图片
     * @param content 编码内容
     */
    public static Bitmap createQrCodeBitmap(String content, int widthPix, int heightPix) {
        try {
            // 配置参数
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII content be encoded. Level H is the highest QR error-correction
            // level and makes the code denser for the same content.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // 容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int w = bitMatrix.getWidth();
            int h = bitMatrix.getHeight();
            int[] pixels = new int[w * h];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < h; y++) {
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[offset + x] = BLACK;
                    } else {
                        pixels[offset + x] = WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // This is reached only after a WriterException, so callers get null in place of an image.
        return null;
    }

}
