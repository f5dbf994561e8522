/*
 * Carries the reply of the shop home page query: error fields, a return flag and a list of page
 * records. Unlike the picture query reply it has no total count. The list stays null until
 * setDataList is called, so check it before iterating.
 */
package com.mivaro.folder.shop.storepage.mode;

import com.mivaro.folder.shop.storepage.mode.beans.ShopPageInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺首页接口 返回结果
 *
 */

public class QueryShopIndexResult implements Serializable {

    private String errorCode;

    private String errorMsg;

    private String returnFlag;

    private List<ShopPageInfoBean> dataList;

    public List<ShopPageInfoBean> getDataList() {
        return dataList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setDataList(List<ShopPageInfoBean> dataList) {
        this.dataList = dataList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
