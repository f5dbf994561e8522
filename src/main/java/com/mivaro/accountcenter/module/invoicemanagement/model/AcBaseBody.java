/*
 * Serializable base holding a response status flag, error code and error message, all private and
 * without accessors.
 */
package com.mivaro.accountcenter.module.invoicemanagement.model;

import java.io.Serializable;

public class AcBaseBody implements Serializable {
    /**
     * 返回码说明  S=成功
     */
    private String returnFlag;

    //错误码
    private String errorCode;
    //错误文案
    private String errorMsg;
}
