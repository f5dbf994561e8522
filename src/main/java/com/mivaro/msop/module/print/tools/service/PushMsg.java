/*
 * Serializable holder for one pushed order notice with six string fields, each null until set;
 * MusicService reads one from the "pushMsg" intent extra through getSerializableExtra.
 */
package com.mivaro.msop.module.print.tools.service;

import java.io.Serializable;

/**
 * 推送的订单消息
 */
public class PushMsg implements Serializable {
    private String msgId;
    private String orderNo;
    private String orderCode;
    private String orderCreateTime;
    private String noticeType;
    private String noticeText;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    /**
     * Lists all six fields in quotes; a null field prints as, for example, msgId='null'.
     */
    @Override
    public String toString() {
        return "PushMsg{" +
                "msgId='" + msgId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", orderCreateTime='" + orderCreateTime + '\'' +
                ", noticeType='" + noticeType + '\'' +
                ", noticeText='" + noticeText + '\'' +
                '}';
    }
}
