package com.mivaro.alcohol.entity.param;

import com.mivaro.alcohol.entity.bean.UploadOSSImageBean;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.File;

/**
 * Uploads the write-off photo; the answer names the stored picture's address.
 */
public class UploadOSSImageHttp extends AlcoholHttp<UploadOSSImageBean> {

    public File imageFile;

    @Override
    protected String getPath() {
        return "uploadImage";
    }

    @Override
    protected void putParams(AjaxParams params) {
        params.putFile("file", imageFile);
    }
}
