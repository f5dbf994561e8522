package com.mivaro.openplatform.framework.publicmodular.qrcode.zixing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mivaro.openplatform.framework.publicmodular.qrcode.zixing.activity.OpenplatFormCaptureActivity;

/**
 * Decodes the preview frames of the scan screen with zxing while decoding is on, and hands the first
 * code found to the screen; decoding then pauses until the screen restarts or resumes it. Frames come
 * from the camera through decode(); where no camera delivers them, nothing is decoded.
 */
public class CaptureActivityHandler extends Handler {

    private final OpenplatFormCaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean decoding = true;

    public CaptureActivityHandler(OpenplatFormCaptureActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    /** Decodes one grey-scale (YUV) preview frame; a code found goes to the screen. */
    public void decode(byte[] yuv, int width, int height) {
        if (!decoding) {
            return;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
        try {
            final Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            decoding = false;
            final Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            post(new Runnable() {
                @Override
                public void run() {
                    activity.onDecodeResult(result, barcode);
                }
            });
        } catch (NotFoundException e) {
            // no code in this frame: wait for the next one
        } finally {
            reader.reset();
        }
    }

    public void restartPreviewAndDecode() {
        decoding = true;
        activity.drawViewfinder();
    }

    public void resumeDecode() {
        decoding = true;
    }
}
