/*
 * Wraps a single ExamListModel under the examList property, which stays null until setExamList is
 * called, and prints it through the nested toString.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

/**
 * 描述：体检报告 商品列表
 */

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
