/*
 * Pairs a result code string with a list of AuthList entries; both stay null until their setters
 * run, so readers must allow for a null list.
 */
package com.mivaro.msop.module.plug.realtimedata.result;

import java.io.Serializable;
import java.util.List;

public class BrandAuthJsonResult implements Serializable {
    private String resultCode;
    private List<AuthList> authList;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<AuthList> getAuthList() {
        return authList;
    }

    public void setAuthList(List<AuthList> authList) {
        this.authList = authList;
    }
}
