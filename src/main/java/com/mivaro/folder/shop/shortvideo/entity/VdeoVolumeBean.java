/*
 * Holds the volume response laid out in the class comment, with a ResultBean nested as result;
 * VideoVolumeBean carries it under the vdeoVolume field.
 */
package com.mivaro.folder.shop.shortvideo.entity;

import java.io.Serializable;

/**
 * "errorCode":"错误代码","errorMsg":"错误消息","result":{"isOK":"是否成功","reason":"失败原因"},"returnFlag":"返回标识"
 */

public class VdeoVolumeBean implements Serializable{


    private String errorCode;
    private String errorMsg;
    /**
     * Null until setResult is called, so callers should check it before reading isOK or reason.
     */
    private ResultBean result;
    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
