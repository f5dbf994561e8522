/*
 * Serializable response holding returnFlag and an ArrayList of AppHomePageSettingBody in dataList.
 * The accessors take and return the concrete ArrayList type rather than List, and the setter
 * stores the list it is given.
 */
package com.mivaro.msop.module.plug.homepage.model.homepagesetting;

import java.io.Serializable;
import java.util.ArrayList;

public class AppHomePageSettingModel implements Serializable {
    private String returnFlag;
    private ArrayList<AppHomePageSettingBody> dataList;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public ArrayList<AppHomePageSettingBody> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<AppHomePageSettingBody> dataList) {
        this.dataList = dataList;
    }
}
