/*
 * Wraps one result string with a getter and setter; it is null until deserialization or setResult
 * fills it.
 */
package com.mivaro.msop.entity.scanauthorize;

import java.io.Serializable;

/**
 * 扫码授权结果：result 为返回标志。
 */
public class ScanAuthorizeData implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
