/*
 * One answer to a question: the answer text, the author's custno and nickName, and dataCreateTime,
 * all as strings. QAnswerListModel holds these in its list, and toString prints all four fields.
 */
package com.mivaro.folder.trade.qament.model;

import java.io.Serializable;

/**
 * description: 问题回答的数据
 */
public class QAnswerListItem implements Serializable {

    private String text;
    private String custno;
    private String nickName;
    private String dataCreateTime;

    public String getCustno() {
        return custno;
    }

    public String getDataCreateTime() {
        return dataCreateTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getText() {
        return text;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public void setDataCreateTime(String dataCreateTime) {
        this.dataCreateTime = dataCreateTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setText(String text) {
        this.text = text;
    }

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
