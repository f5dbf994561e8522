package com.mivaro.openplatform.framework.publicmodular.qrcode.zixing.activity;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.R;
import com.mivaro.openplatform.framework.publicmodular.qrcode.zixing.CaptureActivityHandler;
import com.mivaro.openplatform.framework.publicmodular.qrcode.zixing.view.ViewfinderView;

/**
 * Base of the app's scan screens: the camera preview under the scan frame; each code that the
 * decoder finds goes to onDecodeResult.
 */
public abstract class OpenplatFormCaptureActivity extends OpenplatFormBaseActivity {

    protected CaptureActivityHandler handler;

    protected ViewfinderView viewfinderView;

    /** "onResume" while the screen is resumed, "onPause" after; the scan line runs only then. */
    public String lifecycleState;

    @Override
    protected int getContentView() {
        return R.layout.openplat_form_activity_capture;
    }

    @Override
    protected void initView() {
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        handler = new CaptureActivityHandler(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleState = "onResume";
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleState = "onPause";
    }

    public void drawViewfinder() {
        if (viewfinderView != null) {
            viewfinderView.invalidate();
        }
    }

    /** A code found in the preview, with the frame it was found in. */
    public abstract void onDecodeResult(Result rawResult, Bitmap barcode);
}
