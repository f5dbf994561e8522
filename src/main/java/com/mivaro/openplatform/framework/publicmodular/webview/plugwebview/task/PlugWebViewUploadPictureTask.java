/*
 * Describes an image upload request for the base net task: the body carries the file at filePath
 * under "img" and typeCode as a text field, sent to YTNetConstant.uploadImageUrl. The constructor
 * only stores the two values, and the path becomes a File only when getRequestBody runs, so it is
 * not checked earlier.
 */
package com.mivaro.openplatform.framework.publicmodular.webview.plugwebview.task;

import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTNetConstant;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.File;

/**
 * 文件上传
 */
public class PlugWebViewUploadPictureTask extends YunTaiNetTask {

    private String filePath;
    private String typeCode;

    public PlugWebViewUploadPictureTask(String filePath, String typeCode) {
        this.filePath = filePath;
        this.typeCode = typeCode;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.putFile("img", new File(filePath));
        params.put("typeCode", typeCode);
        return params;
    }

    @Override
    public String getUrl() {
        return YTNetConstant.uploadImageUrl;
    }

    @Override
    public int getMethod() {
        return 4;
    }
}
