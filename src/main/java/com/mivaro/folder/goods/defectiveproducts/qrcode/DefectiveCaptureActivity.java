/*
 * Scan screen for defective goods that reuses the shared capture flow and, once a code decodes,
 * hands the decoded text back to the caller instead of handling it here.
 */
package com.mivaro.folder.goods.defectiveproducts.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.Result;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.publicmodular.qrcode.zixing.activity.OpenplatFormCaptureActivity;

/**
 * Description: 扫描界面
 */
public class DefectiveCaptureActivity extends OpenplatFormCaptureActivity {

    @Override
    public void onDecodeResult(Result result, Bitmap barcode) {
        Bundle bundle = new Bundle();
        // The text is returned under "msg" with result code 0x11000003, the code
        // DefectiveProductsMainActivity checks before reading it.
        bundle.putString("msg", result.getText());
        finishResult(bundle, 0x11000003);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
