/*
 * Describes one carousel image on the home screen: the module it belongs to, the picture address,
 * and where a tap leads, given by a jump type plus a link address. All five values are strings,
 * set through the constructor or setters without checks.
 */
package com.mivaro.msop.entity.newhome.bean;

import java.io.Serializable;

/**
 * 首页轮播图 Bean
 */
public class HomeBannerBean implements Serializable {
    private String moduleCode;
    private String moduleName;
    private String advertisingPictureUrl; //    图片
    /**
     * Kept as a raw string, and this class does not interpret it.
     */
    private String jumpType;
    private String linkAddress;   //            跳转地址

    /**
     * The arguments follow field order. All five are Strings, so a swapped pair at a call site
     * compiles and goes unnoticed.
     */
    public HomeBannerBean(String moduleCode, String moduleName, String advertisingPictureUrl, String jumpType, String linkAddress) {
        this.moduleCode = moduleCode;
        this.moduleName = moduleName;
        this.advertisingPictureUrl = advertisingPictureUrl;
        this.jumpType = jumpType;
        this.linkAddress = linkAddress;
    }

    public String getAdvertisingPictureUrl() {
        return advertisingPictureUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setAdvertisingPictureUrl(String advertisingPictureUrl) {
        this.advertisingPictureUrl = advertisingPictureUrl;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
