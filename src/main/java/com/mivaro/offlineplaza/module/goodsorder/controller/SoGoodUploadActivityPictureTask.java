/*
 * Uploads one image file as a form POST, together with its type code, to
 * SoContants.uploadImageUrl.
 */
package com.mivaro.offlineplaza.module.goodsorder.controller;

import com.mivaro.offlineplaza.base.SoContants;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.File;

public class SoGoodUploadActivityPictureTask extends SONetTask {
    private String imagePath;
    private String typeCode;

    public SoGoodUploadActivityPictureTask(String imagePath,String typeCode) {
        this.imagePath = imagePath;
        this.typeCode=typeCode;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // The file is sent under the field name "img". The path is wrapped without checking that
        // the file exists.
        params.putFile("img",new File(imagePath));
        params.put("typeCode",typeCode);
        return params;
    }

    @Override
    public String getUrl() {
        return SoContants.uploadImageUrl;
    }

    @Override
    public int getMethod() {
        // Selects the POST form case in SONetTask.start.
        return 4;
    }
}
