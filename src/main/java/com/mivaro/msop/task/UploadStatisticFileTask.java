/*
 * Network task that uploads an attachment file with the device id, phone, error type and the fixed
 * app name "msop" to feedbackUploadUrl, using the file-upload method code 4.
 */
package com.mivaro.msop.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.File;

/**
 * 上传龙图
 */
public class UploadStatisticFileTask<BaseResult> extends YunTaiNetTask<BaseResult> {

    private String deviceId;
    private File attachment;
    private String phone;
    private String errorType;


    /**
     * The arguments run deviceId, phone, errorType, attachment, while the fields are assigned in a
     * different order; callers must follow the parameter list.
     */
    public UploadStatisticFileTask(String deviceId, String phone, String errorType, File attachment){
        this.deviceId = deviceId;
        this.attachment = attachment;
        this.phone = phone;
        this.errorType = errorType;
    }

    @Override
    public AjaxParams getRequestBody() {
        // The three text fields go out unchanged from the constructor and only appName is fixed;
        // the file is sent as the multipart part named attachment.
        AjaxParams params = new AjaxParams();
        params.put("deviceId", deviceId);
        params.put("appName", "msop");
        params.put("errorType", errorType);
        params.put("phone", phone);
        params.putFile("attachment",attachment);
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.feedbackUploadUrl;
    }

    @Override
    public int getMethod() {
        return 4;
    }
}
