/*
 * Groups a list of ExamListDetailModel entries under one factorName, forming one element of
 * DetailsModel's errorList.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

public class ErrorListModel implements Serializable {
    private String factorName;
    /**
     * Null until set, so a caller iterating it must check first; the list reference is stored and
     * returned as is.
     */
    private List<ExamListDetailModel> examList;

    public List<ExamListDetailModel> getExamList() {
        return examList;
    }

    public String getFactorName() {
        return factorName;
    }

    public void setExamList(List<ExamListDetailModel> examList) {
        this.examList = examList;
    }

    public void setFactorName(String factorName) {
        this.factorName = factorName;
    }

    @Override
    public String toString() {
        return "ErrorListModel{" +
                "factorName='" + factorName + '\'' +
                ", examList=" + examList +
                '}';
    }
}
