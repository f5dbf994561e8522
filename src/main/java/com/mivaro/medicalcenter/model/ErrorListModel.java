/*
 * Groups exam entries under one factor name, with examList holding the ExamListDetailModel items
 * that belong to factorName.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

public class ErrorListModel implements Serializable {
    private String factorName;
    private List<ExamListDetailModel> examList;

    public String getFactorName() {
        return factorName;
    }

    public void setFactorName(String factorName) {
        this.factorName = factorName;
    }

    /**
     * Returns the stored list reference itself, so changes made through it alter this model's
     * list. It is null until setExamList runs.
     */
    public List<ExamListDetailModel> getExamList() {
        return examList;
    }

    public void setExamList(List<ExamListDetailModel> examList) {
        this.examList = examList;
    }

    @Override
    public String toString() {
        return "ErrorListModel{" +
                "factorName='" + factorName + '\'' +
                ", examList=" + examList +
                '}';
    }
}
