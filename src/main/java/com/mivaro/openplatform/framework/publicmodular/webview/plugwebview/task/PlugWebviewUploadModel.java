package com.mivaro.openplatform.framework.publicmodular.webview.plugwebview.task;

/**
 * The image upload's answer: "Y"/"N", the error text and the uploaded image's url.
 */
public class PlugWebviewUploadModel {
    private String returnFlag;
    private String errorMsg;
    private String imgUrl;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
