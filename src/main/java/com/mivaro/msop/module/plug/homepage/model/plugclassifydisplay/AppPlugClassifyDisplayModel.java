/*
 * Response model for the plugin category display, holding a return flag, a modShow value and the
 * list of category entries.
 */
package com.mivaro.msop.module.plug.homepage.model.plugclassifydisplay;

import java.io.Serializable;
import java.util.ArrayList;

public class AppPlugClassifyDisplayModel implements Serializable {

    private String returnFlag;

    private String modShow;

    /**
     * Starts as an empty list, so getDataList is not null until setDataList is called, and
     * setDataList can still store null.
     */
    private ArrayList<AppPlugClassifyDisplayBody> dataList = new ArrayList<>();

    public ArrayList<AppPlugClassifyDisplayBody> getDataList() {
        return dataList;
    }

    public String getModShow() {
        return modShow;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setDataList(ArrayList<AppPlugClassifyDisplayBody> dataList) {
        this.dataList = dataList;
    }

    public void setModShow(String modShow) {
        this.modShow = modShow;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
