/*
 * Describes an image-upload request for the YunTaiNetTask base class. The request body carries the
 * file under "img" and the caller's typeCode under "typeCode". The URL is the environment's
 * service base for the application context plus the topnews uploadimg path.
 */
package com.mivaro.circle.module.publish.controller;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.io.File;

/**
 * 功能描述：图片上传
 */

public class CircleUploadImageTask extends YunTaiNetTask {

    private File imageFile;
    private String typeCode;

    public CircleUploadImageTask(File imageFile, String typeCode){
        this.imageFile = imageFile;
        this.typeCode = typeCode;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.putFile("img", imageFile);
        params.put("typeCode", typeCode);
        return params;
    }

    @Override
    public String getUrl() {
        // The base URL is resolved from the application context at the time of the call, not from
        // an activity, so the task needs no screen context.
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext()) + "msopweb/contract/topnews/uploadimg";
    }

    @Override
    public int getMethod() {
        return 4;
    }
}
