/*
 * Carries the data for one bar-chart entry: a list of ChangeListModel bars, the axis labels in
 * ly_coordinate and the unit text in lunit. It identifies itself to MedicalMultiItem consumers by
 * type code 2.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * description: 柱状图Model
 */
public class MedicalBarModel implements Serializable, MedicalMultiItem {

    private String lunit;
    private List<ChangeListModel> changeList;
    private List<String> ly_coordinate;

    public List<ChangeListModel> getChangeList() {
        return changeList;
    }

    public String getLunit() {
        return lunit;
    }

    public List<String> getLy_coordinate() {
        return ly_coordinate;
    }

    public void setChangeList(List<ChangeListModel> changeList) {
        this.changeList = changeList;
    }

    public void setLunit(String lunit) {
        this.lunit = lunit;
    }

    public void setLy_coordinate(List<String> ly_coordinate) {
        this.ly_coordinate = ly_coordinate;
    }

    @Override
    public int getItemType() {
        // Fixed code 2, which sets it apart from the pie (1) and score-list (3) models.
        return 2;
    }
}
