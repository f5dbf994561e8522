package com.mivaro.msop.module.offlinestore.model;

import java.io.Serializable;

public class QuerySInfoPageResult implements Serializable {
    private String returnFlag;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
