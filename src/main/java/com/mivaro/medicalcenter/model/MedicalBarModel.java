/*
 * Holds change entries, ly_coordinate labels and a unit string as one MedicalMultiItem whose type
 * code is 2. SearchQualScoreResult carries the same three fields with the same types, so its
 * values can be moved across field by field.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

public class MedicalBarModel implements MedicalMultiItem,Serializable {
    private List<ChangeListModel> changeList;
    private List<String> ly_coordinate;
    private String lunit;


    public List<ChangeListModel> getChangeList() {
        return changeList;
    }

    public void setChangeList(List<ChangeListModel> changeList) {
        this.changeList = changeList;
    }

    public List<String> getLy_coordinate() {
        return ly_coordinate;
    }

    public void setLy_coordinate(List<String> ly_coordinate) {
        this.ly_coordinate = ly_coordinate;
    }

    public String getLunit() {
        return lunit;
    }

    public void setLunit(String lunit) {
        this.lunit = lunit;
    }

    /**
     * Fixed code 2, distinct from 1 in MedicalPieModel and 3 in MedicalSearchScoreListModel.
     */
    @Override
    public int getItemType() {
            return 2;
    }
}
