/*
 * Wraps an OrderCheckListModel in orderExam, next to its own status flag, error code and message.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;

/**
 * 订单过滤filterOrder
 */
public class OrderCheckResult implements Serializable {
    public OrderCheckListModel orderExam;
    public String returnFlag;
    public String errorCode;
    public String errorMsg;
}
