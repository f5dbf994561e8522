package com.mivaro.msop.module.plug.productmanage.productdetails.model.ProdBindInfo;

import java.io.Serializable;

public class ComboDetailModel implements Serializable {
    private String returnFlag;
    private String queryComboInfo;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getQueryComboInfo() {
        return queryComboInfo;
    }

    public void setQueryComboInfo(String queryComboInfo) {
        this.queryComboInfo = queryComboInfo;
    }
}
