/*
 * Wraps one ExamListModel in the field examList, which holds a single model rather than a List.
 * toString hands off to that model.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;

public class ExamListResult implements Serializable {

    private ExamListModel examList;


    public ExamListModel getExamList() {
        return examList;
    }

    public void setExamList(ExamListModel examList) {
        this.examList = examList;
    }


    @Override
    public String toString() {
        return "ExamListResult{" +
                "examList=" + examList +
                '}';
    }
}
