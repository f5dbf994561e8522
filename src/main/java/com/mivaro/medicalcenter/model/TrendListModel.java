/*
 * Holds a list of TrendModel points in exposureList, forming one group inside
 * SearchExposureModel.trendList. The getter returns the stored list itself, which is null until
 * set.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

public class TrendListModel implements Serializable {
    private List<TrendModel> exposureList;
    
    public List<TrendModel> getExposureList() {
        return exposureList;
    }
    
    public void setExposureList(List<TrendModel> exposureList) {
        this.exposureList = exposureList;
    }
    
    @Override
    public String toString() {
        return "TrendListModel{" +
                "exposureList=" + exposureList +
                '}';
    }
}
