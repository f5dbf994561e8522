/*
 * Response wrapper that pairs status fields with the nested OrderCheckListModel in orderExam.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

public class OrderCheckResult implements Serializable {
    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public OrderCheckListModel orderExam;
}
