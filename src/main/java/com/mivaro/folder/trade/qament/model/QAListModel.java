/*
 * Holds one question row of the list screen, with every field kept as a string.
 * QAnswerListFragment reads only questionId and text, to open the answer and commit screens; the
 * other fields are used only by code outside this class. Counts and times stay unparsed here.
 */
package com.mivaro.folder.trade.qament.model;

import java.io.Serializable;

/**
 * description: 问题列表
 */
public class QAListModel implements Serializable {

    /**
     * Kept as text; nothing in this class parses it as a number.
     */
    private String answerCount;
    private String answerStatus;
    private String answerText;
    private String answerTime;
    private String createTime;
    private String isShow;
    private String productCode;
    private String productName;
    /**
     * Sent as the "questionId" extra by both row actions in QAnswerListFragment.
     */
    private String questionId;
    private String status;
    /**
     * The question text, sent as the "questionMsg" extra when the commit screen opens.
     */
    private String text;

    public String getAnswerCount() {
        return answerCount;
    }

    public String getAnswerStatus() {
        return answerStatus;
    }

    public String getAnswerText() {
        return answerText;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }

    public void setAnswerStatus(String answerStatus) {
        this.answerStatus = answerStatus;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Covers every field, but in a different order from the declarations.
     */
    @Override
    public String toString() {
        return "QAListModel{" +
                "questionId='" + questionId + '\'' +
                ", productCode='" + productCode + '\'' +
                ", productName='" + productName + '\'' +
                ", text='" + text + '\'' +
                ", createTime='" + createTime + '\'' +
                ", answerCount='" + answerCount + '\'' +
                ", status='" + status + '\'' +
                ", answerText='" + answerText + '\'' +
                ", answerTime='" + answerTime + '\'' +
                ", isShow='" + isShow + '\'' +
                ", answerStatus='" + answerStatus + '\'' +
                '}';
    }
}
