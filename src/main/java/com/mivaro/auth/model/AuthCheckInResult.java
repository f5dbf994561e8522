/*
 * Serializable holder with public fields for a call's return flag, error message and customer
 * code.
 */
package com.mivaro.auth.model;

import java.io.Serializable;

public class AuthCheckInResult implements Serializable {
    /**
     * 调用返回标识
     */
    public String returnFlag;
    /**
     * 错误信息
     */
    public String errMsg;
    /**
     * 客商编码
     */
    public String custNo;
}
