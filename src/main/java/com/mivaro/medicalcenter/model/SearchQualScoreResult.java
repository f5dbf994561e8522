/*
 * Carries one score response: a status flag, error code and message, then three data groups. These
 * are section percentages, change entries with ly_coordinate labels and a unit, and a top-ten
 * list. The groups match, field for field, the data held by MedicalPieModel (sectionList),
 * MedicalBarModel (changeList, ly_coordinate, lunit) and MedicalSearchScoreListModel (top10List),
 * so one response can fill one item of each type. None of the lists is copied or checked for null.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

public class SearchQualScoreResult implements Serializable {

    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * Holds SectionListModel entries, each with a name and two percent strings.
     */
    private List<SectionListModel> sectionList;
    private List<String> ly_coordinate;
    private String lunit;
    private List<ChangeListModel> changeList;
    private List<Top10ListModel> top10List;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<SectionListModel> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<SectionListModel> sectionList) {
        this.sectionList = sectionList;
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
     * Returns the stored reference, so the same list can be handed to a MedicalBarModel without
     * copying.
     */
    public List<ChangeListModel> getChangeList() {
        return changeList;
    }

    public void setChangeList(List<ChangeListModel> changeList) {
        this.changeList = changeList;
    }

    public List<Top10ListModel> getTop10List() {
        return top10List;
    }

    public void setTop10List(List<Top10ListModel> top10List) {
        this.top10List = top10List;
    }

    @Override
    public String toString() {
        return "SearchQualScoreResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", sectionList=" + sectionList +
                ", ly_coordinate=" + ly_coordinate +
                ", lunit='" + lunit + '\'' +
                ", changeList=" + changeList +
                ", top10List=" + top10List +
                '}';
    }
}
