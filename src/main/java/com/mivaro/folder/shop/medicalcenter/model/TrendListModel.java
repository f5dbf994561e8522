/*
 * Wraps one list of TrendModel points in exposureList; SearchExposureModel keeps a list of these,
 * which gives it a list of series.
 */
package com.mivaro.folder.shop.medicalcenter.model;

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
