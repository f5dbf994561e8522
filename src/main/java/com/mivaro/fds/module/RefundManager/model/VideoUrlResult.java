package com.mivaro.fds.module.RefundManager.model;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class VideoUrlResult {
    private String returnFlag;
    private String mp4Url;
    private String screenShot;
    private String ret;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public String getScreenShot() {
        return screenShot;
    }

    public String getRet() {
        return ret;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
