/*
 * Response model for the shop-data display, holding a return flag, an error code and message, a
 * show value and the groups of data entries.
 */
package com.mivaro.msop.module.plug.homepage.model.shopdatadisplay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AppShopDataDisplayModel implements Serializable {

    public ArrayList<AppShopDataDisplayBody> getDataList() {
        return dataList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }


    public String getIsShow() {
        return isShow;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setDataList(ArrayList<AppShopDataDisplayBody> dataList) {
        this.dataList = dataList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }


    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }


    /**
     * Gson fills this field from the JSON key modShow, so the field and its accessors can be
     * renamed freely. Changing the annotation's value changes which key is read.
     */
    @SerializedName("modShow")
    private String isShow;
    private String returnFlag;

    private String errorCode;

    private String errorMsg;

    /**
     * Starts empty, so getDataList is not null unless setDataList passes null.
     */
    private ArrayList<AppShopDataDisplayBody> dataList = new ArrayList<>();


}
