/*
 * Scanner screen opened through the ARouter path below. When the inherited capture flow decodes a
 * code, onDecodeResult ignores the bitmap, puts the decoded text in a Bundle under "msg" and ends
 * through finishResult with code 1025. It gives no statistics processor.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.delivergoodsagain.ui;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.Result;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.publicmodular.qrcode.zixing.activity.OpenplatFormCaptureActivity;

@Route(path = "/aftersale/replacement/CExCaptureActivity")
public class CExCaptureActivity extends OpenplatFormCaptureActivity {

    @Override
    public void onDecodeResult(Result result, Bitmap bitmap) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", result.getText());
        finishResult(bundle, 1025);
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
