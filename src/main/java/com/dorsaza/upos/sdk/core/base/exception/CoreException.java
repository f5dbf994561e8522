/*
 * Checked exception carrying a module label and an error code, both as strings. The one-argument
 * constructor keeps the module as Core, while the two-argument one replaces it.
 */
package com.dorsaza.upos.sdk.core.base.exception;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * 核心异常类
 */
public class CoreException extends Exception implements SDKInterface {
    private static final long serialVersionUID = 1L;
    /** 异常类型 */
    private final String TAG = getClass().getSimpleName();

    /** 核心异常类型标识 */
    private String errModule = "Core";

    /** 异常代码 */
    private String errCode = "";

    public CoreException(String errCode) {
        this.errCode = errCode;
    }

    /**
     * 获取异常代码
     */
    public String getErrCode() {
        return errCode;
    }

    /**
     * 获取核心异常类型
     */
    public String getErrModule() {
        return errModule;
    }

    /**
     * 核心异常
     * @param errModule  异常模块
     * @param errCode  异常代码
     */
    public CoreException(String errModule, String errCode) {

        this.errCode = errCode;
        this.errModule = errModule;
    }

}
