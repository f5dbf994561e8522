/*
 * Collects three kinds of chart data in one object along with status fields: pie sections
 * (sectionList), bar data (ly_coordinate, lunit, changeList) and top-ten scores (top10List). These
 * fields use the same types as MedicalPieModel, MedicalBarModel and MedicalSearchScoreListModel,
 * but this class does not implement MedicalMultiItem itself. Accessors store and return references
 * without copying.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

public class SearchQualScoreResult implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * Same element type as MedicalPieModel.sectionList.
     */
    private List<SectionListModel> sectionList;
    /**
     * Together with lunit and changeList, this matches the three fields of MedicalBarModel by name
     * and type.
     */
    private List<String> ly_coordinate;
    private String lunit;
    private List<ChangeListModel> changeList;
    /**
     * Holds Top10ListModel rows, the same type that MedicalSearchScoreListModel wraps.
     */
    private List<Top10ListModel> top10List;

    public List<ChangeListModel> getChangeList() {
        return changeList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getLunit() {
        return lunit;
    }

    public List<String> getLy_coordinate() {
        return ly_coordinate;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<SectionListModel> getSectionList() {
        return sectionList;
    }

    public List<Top10ListModel> getTop10List() {
        return top10List;
    }

    public void setChangeList(List<ChangeListModel> changeList) {
        this.changeList = changeList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLunit(String lunit) {
        this.lunit = lunit;
    }

    public void setLy_coordinate(List<String> ly_coordinate) {
        this.ly_coordinate = ly_coordinate;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setSectionList(List<SectionListModel> sectionList) {
        this.sectionList = sectionList;
    }

    public void setTop10List(List<Top10ListModel> top10List) {
        this.top10List = top10List;
    }

    @Override
    public String toString() {
        // Null fields and lists print as the word null rather than being skipped.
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
