/*
 * Serializable result holder that combines a return flag and an error code and message with two
 * lists: tab settings as TabSettingModel items and per-order-type play times as PlayTimesModel
 * items. Every field starts null and changes only through its setter. toString prints all five
 * fields, and it prints the lists through their elements' own toString.
 */
package com.mivaro.msop.ui.newoffline.model;

import java.io.Serializable;
import java.util.List;

public class OrderSetResult implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * Getters return the stored lists directly, so changes a caller makes to one are seen by every
     * other holder of this object.
     */
    private List<TabSettingModel> tabSettingList;
    private List<PlayTimesModel> playTimesList;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<PlayTimesModel> getPlayTimesList() {
        return playTimesList;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<TabSettingModel> getTabSettingList() {
        return tabSettingList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPlayTimesList(List<PlayTimesModel> playTimesList) {
        this.playTimesList = playTimesList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTabSettingList(List<TabSettingModel> tabSettingList) {
        this.tabSettingList = tabSettingList;
    }

    @Override
    public String toString() {
        // Unset strings print as 'null' in quotes, and a list prints as null or, for example,
        // [PlayTimesModel{...}].
        return "OrderSetResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", tabSettingList=" + tabSettingList +
                ", playTimesList=" + playTimesList +
                '}';
    }
}
