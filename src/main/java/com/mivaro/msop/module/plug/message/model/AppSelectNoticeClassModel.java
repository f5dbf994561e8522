package com.mivaro.msop.module.plug.message.model;

import java.io.Serializable;

public class AppSelectNoticeClassModel implements Serializable {
    private String returnFlag;
    private String cateList;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getCateList() {
        return cateList;
    }

    public void setCateList(String cateList) {
        this.cateList = cateList;
    }
}
