/*
 * Serializable holder for one answer entry, with its text, customer number, nickname and creation
 * time all kept as strings behind plain getters and setters. No field is checked or converted, so
 * any of them may be null.
 */
package com.mivaro.qanswermanagement.model;

import java.io.Serializable;

/**
 * 功能：answerList对象<br/>
 * 注意：表现层对象<br/>
 */
public class QAnswerListItem implements Serializable {

    private String text;
    private String custno;
    private String nickName;
    private String dataCreateTime;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCustno() {
        return custno;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDataCreateTime() {
        return dataCreateTime;
    }

    public void setDataCreateTime(String dataCreateTime) {
        this.dataCreateTime = dataCreateTime;
    }

    /**
     * Prints all four fields in order, each in single quotes; a null field prints as null.
     */
    @Override
    public String toString() {
        return "QAnswerListItem{" +
                "text='" + text + '\'' +
                ", custno='" + custno + '\'' +
                ", nickName='" + nickName + '\'' +
                ", dataCreateTime='" + dataCreateTime + '\'' +
                '}';
    }
}
