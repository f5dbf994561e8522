/*
 * Flat record of one app update offer: title, description, update time, download address, version
 * and app type, plus three is-prefixed switch fields. Every field is a String that stays null
 * until it is set. Nothing here parses or checks the values, so callers must interpret them
 * themselves.
 */
package com.mivaro.msop.entity.updataver;

import java.io.Serializable;

/**
 *从请求返回的内容
 */

public class UpDataBody implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String desc;
    private String updatetime;
    /**
     * isForceupdate, isPopup and isGrayVer are Strings, not booleans, so any test on them is a
     * text comparison, and a missing value reads as null rather than false.
     */
    private String isForceupdate;
    private String updateurl;
    private String isPopup;
    private String appType;
    private String version;
    private String isGrayVer;

    public String getAppType() {
        return appType;
    }

    public String getDesc() {
        return desc;
    }

    public String getIsForceupdate() {
        return isForceupdate;
    }

    public String getIsGrayVer() {
        return isGrayVer;
    }

    public String getIsPopup() {
        return isPopup;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public String getVersion() {
        return version;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsForceupdate(String isForceupdate) {
        this.isForceupdate = isForceupdate;
    }

    public void setIsGrayVer(String isGrayVer) {
        this.isGrayVer = isGrayVer;
    }

    public void setIsPopup(String isPopup) {
        this.isPopup = isPopup;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Quoting each value keeps an empty string ('') distinct from an unset one ('null'), which
        // matters when checking the string switch fields in logs.
        return "UpDataBody{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", isForceupdate='" + isForceupdate + '\'' +
                ", updateurl='" + updateurl + '\'' +
                ", isPopup='" + isPopup + '\'' +
                ", appType='" + appType + '\'' +
                ", version='" + version + '\'' +
                ", isGrayVer='" + isGrayVer + '\'' +
                '}';
    }
}
