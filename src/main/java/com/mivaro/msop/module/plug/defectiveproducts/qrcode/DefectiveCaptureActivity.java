/*
 * Capture screen. When the overridden a(Result) is called, it puts the result's text into a Bundle
 * under "msg" and hands it to the inherited a(Bundle, int). a() returns this activity, and e()
 * returns null.
 */
package com.mivaro.msop.module.plug.defectiveproducts.qrcode;

import android.os.Bundle;

import com.google.zxing.Result;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.publicmodular.qrcode.zixing.activity.OpenplatFormCaptureActivity;

public class DefectiveCaptureActivity extends OpenplatFormCaptureActivity {

    @Override
    public final void a(Result result) {

        Bundle bundle = new Bundle();
        bundle.putString("msg", result.getText());
        a(bundle, 285212675);
    }

    @Override
    protected final OpenplatFormBaseActivity a() {
        return this;
    }

    @Override
    public final String e() {
        return null;
    }

}
