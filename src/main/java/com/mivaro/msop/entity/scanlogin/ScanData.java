/*
 * Holds a single result string with accessors; it stays null until parsed data or setResult
 * supplies it.
 */
package com.mivaro.msop.entity.scanlogin;

import java.io.Serializable;

/**
 * 扫码登录结果：result 为返回标志。
 */
public class ScanData implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
