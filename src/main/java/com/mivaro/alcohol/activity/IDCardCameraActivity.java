/*
 * Shows a camera preview with a card-shaped crop frame, takes one photo, crops it to the frame and
 * uploads it as JPEG for OCR. initView sizes the preview to a 9:16 box based on the shorter screen
 * side and scales the frame from a 375-unit design width, then arms readyToCapture. The capture
 * callback decodes, rotates and crops on a worker thread, then shrinks the JPEG below 100 KiB
 * before upload. A successful OCR result returns to the caller under the result key that
 * getOcrResult reads. Failure paths call resetPreview, which restarts the preview and rearms
 * capture.
 */
package com.mivaro.alcohol.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.alcohol.R;
import com.mivaro.alcohol.entity.bean.OcrImageBean;
import com.mivaro.alcohol.entity.param.OcrImageHttp;
import com.mivaro.alcohol.utils.HostUrlUtil;
import com.mivaro.alcohol.utils.RedirectUtils;
import com.mivaro.alcohol.view.IDCardCameraPreview;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.io.ByteArrayOutputStream;

public class IDCardCameraActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    private IDCardCameraPreview cameraPreview;
    private View cropContainer;
    private ImageView cropArea;
    private String userCode;
    /**
     * Blocks a second shutter tap while a capture or upload is in progress; a tap clears it, and
     * only initView and resetPreview set it again.
     */
    private boolean readyToCapture = false;

    public static String getOcrResult(Intent intent) {
        if (intent != null) {
            return intent.getStringExtra("result");
        }
        return "";
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.alcohol_activity_id_card_camera;
    }

    @Override
    protected void initView() {
        // userCode comes from the caller and is sent unchanged with each upload, including
        // retries.
        userCode = getIntent().getStringExtra("userCode");
        cameraPreview = findViewById(R.id.camera_preview);
        // The preview is minSize wide and 16/9 of that tall, centred in the parent; for example, a
        // 1080 by 2340 screen gives a 1080 by 1920 preview.
        int minSize = Math.min(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(
                minSize, (int) ((float) minSize / 9 * 16));
        previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cameraPreview.setLayoutParams(previewLayoutParams);

        cropContainer = findViewById(R.id.ll_crop_container);
        cropArea = findViewById(R.id.iv_crop_area);

        // The frame is scaled from a 320 by 210 design size on a 375-wide reference. A 1080-pixel
        // minSize gives 921 pixels wide (320*1080/375 = 921.6) and 604 tall (210*921/320 = 604.4),
        // both truncated.
        int realCropAreaWidth = (int) (320 * (float) minSize / 375);
        int realCropAreaHeight = (int) (210 * (float) realCropAreaWidth / 320);
        // The container spans the full width but takes the frame's height, so the container's top
        // and bottom later mark the crop's vertical bounds, while the frame's own left and right
        // mark the horizontal ones.
        LinearLayout.LayoutParams cropContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, realCropAreaHeight);
        LinearLayout.LayoutParams cropAreaParams = new LinearLayout.LayoutParams(realCropAreaWidth, realCropAreaHeight);
        cropContainer.setLayoutParams(cropContainerParams);
        cropArea.setLayoutParams(cropAreaParams);
        cropArea.setImageResource(R.drawable.alcohol_camera_crop_area);

        cameraPreview.setOnClickListener(this);
        findViewById(R.id.btn_take_picture).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        // Capture is armed only after every view has been sized and wired.
        readyToCapture = true;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.camera_preview) {
            // Tapping the preview only triggers autofocus.
            cameraPreview.autoFocus();
        } else if (viewId == R.id.btn_take_picture) {
            if (readyToCapture) {
                readyToCapture = false;
                takePicture();
            }
        } else if (viewId == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    private void takePicture() {
        // Disabling the preview stops focus taps during capture; resetPreview re-enables it.
        cameraPreview.setEnabled(false);
        cameraPreview.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // 停止预览
                camera.stopPreview();
                // Decoding, rotating, cropping and compressing run off the main thread. From this
                // worker thread the code also reads view bounds and calls uploadOcrImage and
                // showGravityToast.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = null;
                        if (data != null) {
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        }
                        if (bitmap != null) {
                            // A landscape bitmap is turned 90 degrees to match the portrait
                            // preview; a portrait bitmap is used as is.
                            if (bitmap.getWidth() > bitmap.getHeight()) {
                                Matrix matrix = new Matrix();
                                matrix.setRotate(90);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            }
                            // Crop bounds are taken as fractions of the preview and then applied
                            // to the bitmap, so they still fit when the photo and preview differ
                            // in pixels. Top and bottom are the container's bounds shifted by the
                            // preview's top. For example, with a preview top of 200, a height of
                            // 1920 and a container from 800 to 1404, the crop runs from 0.3125 to
                            // about 0.627 of the bitmap height.
                            float cropLeft = (float) cropArea.getLeft() / cameraPreview.getWidth();
                            float cropTop = ((float) cropContainer.getTop() - cameraPreview.getTop()) / cameraPreview.getHeight();
                            float cropRight = (float) cropArea.getRight() / cameraPreview.getWidth();
                            float cropBottom = ((float) cropContainer.getBottom() - cameraPreview.getTop()) / cameraPreview.getHeight();

                            Bitmap cropBitmap = Bitmap.createBitmap(bitmap, (int) (cropLeft * bitmap.getWidth()),
                                    (int) (cropTop * bitmap.getHeight()), (int) ((cropRight - cropLeft) * bitmap.getWidth()),
                                    (int) ((cropBottom - cropTop) * bitmap.getHeight()));
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            int quality = 100;
                            cropBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                            // Quality drops by 10, but not below 0, until the JPEG is under 102400
                            // bytes (100 KiB), because integer division keeps 102399 bytes at 99.
                            while (bos.toByteArray().length / 1024 > 99 && quality > 0) {
                                bos.reset();
                                quality -= 10;
                                cropBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                            }

                            // The upload starts from this worker thread, and both bitmaps are
                            // recycled right after because only the compressed bytes are needed
                            // from here on.
                            uploadOcrImage(bos.toByteArray());
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            if (!cropBitmap.isRecycled()) {
                                cropBitmap.recycle();
                            }
                        } else {
                            // A decode failure is reported and capture rearmed; resetPreview posts
                            // to the UI thread, so it can be called from this worker.
                            showGravityToast(getResources().getString(R.string.system_get_data_fail));
                            resetPreview();
                        }
                    }
                }).start();

            }
        });
    }

    private void uploadOcrImage(final byte[] data) {
        OcrImageHttp http = new OcrImageHttp();
        http.baseUrl = HostUrlUtil.getServiceHost(this);
        http.imageData = data;
        http.userCode = userCode;
        http.serverVer = "2.0";
        http.setOnCallback(new AjaxCallBackWrapper<OcrImageBean>(this) {

            @Override
            public void handleErrorType(int retCode) {
                showGravityToast(getResources().getString(R.string.system_error_msg));
                resetPreview();
            }

            @Override
            public void handleResult(OcrImageBean result) {
                // A null body counts as a system error, and a successful body with null data
                // counts as a data failure; both rearm the preview.
                if (result != null) {
                    if (result.isSuccess()) {
                        if (result.getData() != null) {
                            Intent intent = new Intent();
                            // The OCR text goes back under the result key that getOcrResult reads.
                            intent.putExtra("result", result.getData().getOcrInfo());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            showGravityToast(getResources().getString(R.string.system_get_data_fail));
                            resetPreview();
                        }
                    } else {
                        if ("302".equals(result.getErrorCode())) {
                            // On 302 the same JPEG bytes, captured as data, are uploaded again
                            // through the redirect callback, and the preview stays stopped
                            // meanwhile.
                            RedirectUtils.handleRedirect(IDCardCameraActivity.this, result.getData().authStatusUrl, () -> {
                                IDCardCameraActivity.this.uploadOcrImage(data);
                            });
                        } else {
                            showGravityToast(result.getErrorMsg());
                            resetPreview();
                        }
                    }
                } else {
                    showGravityToast(getResources().getString(R.string.system_error_msg));
                    resetPreview();
                }
            }
        });
        http.start();
    }

    /**
     * Posts to the UI thread so the capture worker and network callbacks can both call it. It
     * rearms the shutter, re-enables focus taps and restarts the preview that onPictureTaken
     * stopped.
     */
    private void resetPreview() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                readyToCapture = true;
                cameraPreview.setEnabled(true);
                cameraPreview.startPreview();
            }
        });
    }
}
