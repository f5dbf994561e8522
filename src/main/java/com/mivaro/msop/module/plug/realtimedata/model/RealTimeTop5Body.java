/*
 * Holds the brand and goods top-five lists as a Serializable body, without the result code,
 * message and time that RealTimeTop5JsonResult also carries. Both lists start empty, so the
 * getters return non-null lists until a setter stores null.
 */
package com.mivaro.msop.module.plug.realtimedata.model;

import com.mivaro.msop.module.plug.realtimedata.result.Top5BrankList;
import com.mivaro.msop.module.plug.realtimedata.result.Top5GdsList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RealTimeTop5Body implements Serializable {

    private List<Top5BrankList> brankList = new ArrayList<>();

    private List<Top5GdsList> gdsList = new ArrayList<>();

    public List<Top5BrankList> getBrankList() {
        return brankList;
    }

    public List<Top5GdsList> getGdsList() {
        return gdsList;
    }


    public void setBrankList(List<Top5BrankList> brankList) {
        this.brankList = brankList;
    }

    public void setGdsList(List<Top5GdsList> gdsList) {
        this.gdsList = gdsList;
    }
}
