/*
 * Describes an image upload as a network task whose overrides supply the HTTP method, the upload
 * URL from the constants class, and the request parameters. The parameters carry the image file, a
 * picture type code and, for supplier-type logins, the shop code.
 */
package com.mivaro.offlineplaza.module.complianctype.controller;

import android.content.Context;

import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.offlineplaza.module.complianctype.base.SoContants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.File;

public class SoUploadActivityPictureTask extends YunTaiNetTask {

    /**
     * Static, so each new task replaces the context that every instance uses when building its
     * request body.
     */
    private static Context appContext;
    private String imageFilePath;
    private String pictureTypeCode;

    public SoUploadActivityPictureTask(String imageFilePath, String pictureTypeCode, Context context) {
        this.imageFilePath = imageFilePath;
        this.pictureTypeCode = pictureTypeCode;
        appContext = context;
    }

    @Override
    public int getMethod() {
        return 4;
    }

    @Override
    public String getUrl() {
        return SoContants.uploadImageUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams param = new AjaxParams();
        // The File is created from the stored path only when the body is built; the path is not
        // checked here.
        param.putFile("img", new File(imageFilePath));
        param.put("typeCode", pictureTypeCode);
        // The shop code is added only when the login info marks the user as a square supplier.
        // Otherwise the request holds just the image and the type code.
        if (YTLoginInfoUtils.isSquareSupplier(appContext)) {
            param.put("shopCode", PlazaUserInfo.getInstance().getStoreCode(appContext));
        }
        return param;
    }
}
