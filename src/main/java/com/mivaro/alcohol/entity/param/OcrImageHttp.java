package com.mivaro.alcohol.entity.param;

import com.mivaro.alcohol.entity.bean.OcrImageBean;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * Sends a photo of the buyer's ID card (JPEG bytes) to be read; the answer holds the text read.
 */
public class OcrImageHttp extends AlcoholHttp<OcrImageBean> {

    public byte[] imageData;
    public String userCode;

    @Override
    protected String getPath() {
        return "ocrImage";
    }

    @Override
    protected void putParams(AjaxParams params) {
        params.put("userCode", userCode);
        params.putBytes("file", imageData);
    }
}
