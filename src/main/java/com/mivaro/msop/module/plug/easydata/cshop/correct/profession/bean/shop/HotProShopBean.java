/*
 * Holds one shop response: returnFlag, errorCode and errorMsg plus two HotProShopModel lists,
 * popularShopList and sellWellShopList. Only plain storage happens here. Either list is null if it
 * was never set, and the getters return the list object itself, so a caller that edits it edits
 * the bean's state.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.shop;

import java.io.Serializable;
import java.util.List;

/**
 * No explicit serialVersionUID is declared, so the runtime derives it from the class members.
 */
public class HotProShopBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private List<HotProShopModel> popularShopList;
    private String returnFlag;
    private List<HotProShopModel> sellWellShopList;

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public List<HotProShopModel> getPopularShopList() {
        return this.popularShopList;
    }

    public String getReturnFlag() {
        return this.returnFlag;
    }

    public List<HotProShopModel> getSellWellShopList() {
        return this.sellWellShopList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPopularShopList(List<HotProShopModel> popularShopList) {
        this.popularShopList = popularShopList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setSellWellShopList(List<HotProShopModel> sellWellShopList) {
        this.sellWellShopList = sellWellShopList;
    }
}
