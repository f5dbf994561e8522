/*
 * Serializable response for top-five data. It holds a result code, message and statistics time,
 * plus brand and goods top-five lists that start empty. Each accessor reads or replaces one field.
 */
package com.mivaro.msop.module.plug.realtimedata.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RealTimeTop5JsonResult implements Serializable {
    private String resultCode;
    private String resultMsg;
    private String statisTime;

    /**
     * This setter sits above the list fields, but member order in a class has no effect on
     * behavior. It pairs with getStatisTime below.
     */
    public void setStatisTime(String statisTime) {
        this.statisTime = statisTime;
    }

    private List<Top5BrankList> brankList = new ArrayList<>();

    private List<Top5GdsList> gdsList = new ArrayList<>();

    public List<Top5BrankList> getBrankList() {
        return brankList;
    }

    public List<Top5GdsList> getGdsList() {
        return gdsList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getStatisTime() {
        return statisTime;
    }

    public void setBrankList(List<Top5BrankList> brankList) {
        this.brankList = brankList;
    }

    public void setGdsList(List<Top5GdsList> gdsList) {
        this.gdsList = gdsList;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

}
