/*
 * Holds the result object nested in VdeoVolumeBean; isOK is kept as text rather than a boolean, so
 * its values are compared as strings.
 */
package com.mivaro.folder.shop.shortvideo.entity;

import java.io.Serializable;

/**"isOK":"是否成功","reason":"失败原因"*/
public class ResultBean implements Serializable{

    private String isOK;
    private String reason;

    public String getIsOK() {
        return isOK;
    }

    public String getReason() {
        return reason;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
