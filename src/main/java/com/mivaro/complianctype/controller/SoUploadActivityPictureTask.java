/*
 * Describes an image upload as a network task: the base task takes the form body, the address and
 * the request method from the three overrides. The body carries the image file, the type code and,
 * for store accounts only, the store code read through PlazaUserInfo.
 */
package com.mivaro.complianctype.controller;

import android.content.Context;

import com.mivaro.complianctype.base.SoContants;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.File;

public class SoUploadActivityPictureTask extends YunTaiNetTask {
    private String typeCode;
    private String imagePath;
    private static Context appContext;

    public SoUploadActivityPictureTask(String imagePath, String typeCode,  Context context ) {
        this.imagePath = imagePath;
        this.typeCode = typeCode;
        this.appContext =  context ;
    }


    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // new File does not check that the path exists, so a missing image is not detected in this
        // method.
        params.put("img", new File(imagePath));
        params.put("typeCode", typeCode);
        if (YTLoginInfoUtils.isStoreAccount(appContext)) {
            //门店编码
            PlazaUserInfo.getInstance();
            params.put("shopCode", PlazaUserInfo.getStoreCode(appContext));
        }
        return params;
    }

    @Override
    public final String getUrl() {
        return SoContants.uploadImageUrl;
    }

    @Override
    public final int getMethod() {
        return 4;
    }
}
