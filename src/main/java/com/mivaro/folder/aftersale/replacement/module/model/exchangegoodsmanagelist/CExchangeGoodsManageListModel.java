/*
 * Outer wrapper that pairs a return flag and error message with the BarterListModel carrying the
 * page of change orders. That inner model has its own returnFlag and errorMsg, so the two levels
 * are read separately.
 */
package com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsmanagelist;

import java.io.Serializable;

/**
 * 换货管理列表
 */

public class CExchangeGoodsManageListModel implements Serializable {
    private String returnFlag;
    private String errorMsg;
    /**
     * Null until setBarterList is called, so reading the order list needs a null check at this
     * level first.
     */
    private BarterListModel barterList;

    public BarterListModel getBarterList() {
        return barterList;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setBarterList(BarterListModel barterList) {
        this.barterList = barterList;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        return "CExchangeGoodsManageListModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", barterList=" + barterList +
                '}';
    }
}
