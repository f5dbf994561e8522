/*
 * Mutable holder for the identity and variant strings of a logout request; both stay null until
 * their setters are called.
 */
package com.mivaro.mobile.snmessagesdk.model.body;

/**
 * Function:退出SDK请求参数
 */
public class LogoutDeviceBody {
    private String identity;// 当前用户的唯一标识 由请求方提供
    private String variant;// 应用变种，用于对同一应用的用户进行子分类

    public String getIdentity() {
        return identity;
    }

    public String getVariant() {
        return variant;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }
}
