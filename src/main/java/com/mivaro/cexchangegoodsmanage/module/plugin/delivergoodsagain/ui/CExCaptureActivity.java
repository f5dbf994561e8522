/*
 * Scan screen for the second delivery that reuses the shared capture activity. On a scan it closes
 * itself and hands the decoded text back to the caller under the msg key, with result code 1025.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.delivergoodsagain.ui;

import android.os.Bundle;

import com.google.zxing.Result;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.publicmodular.qrcode.zixing.activity.OpenplatFormCaptureActivity;

/**
 * Des: 二次发货二维码扫描页面
 */
public class CExCaptureActivity extends OpenplatFormCaptureActivity {
    @Override
    protected final OpenplatFormBaseActivity getActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }

    @Override
    public final void onScanResult(Result result) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", result.getText());
        finishWithResult(bundle, 1025);
    }
}
