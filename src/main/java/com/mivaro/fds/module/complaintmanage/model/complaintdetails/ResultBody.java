/*
 * Carries one complaint's details: status, task, product, order and contact fields, a countdown,
 * an over flag, the list of button codes and the operation log entries. Every value except
 * isOverFlag is a String kept exactly as set, with no parsing or checks. operateLogList is the
 * only field that starts non-null. toString prints all fields except sysStatusDesc, including the
 * user name and phone number.
 */
package com.mivaro.fds.module.complaintmanage.model.complaintdetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultBody implements Serializable {
    private String sysStatus;
    private String sysStatusDesc;
    private String taskId;
    private String applyTime;
    private String taskDesc;
    private String serviceDesc;
    private String cmmdtyCode;
    private String cmmdtyUrl;
    private String cmmdtyName;
    /**
     * price and saleQty are plain strings, so no arithmetic or number formatting happens in this
     * class.
     */
    private String price;
    private String saleQty;
    private String b2cOrderCode;
    private String omsOrderItemNo;
    private String userName;
    private String mobPhoneNum;
    private String countdownTime;
    /**
     * A primitive int, so it reads 0 until it is set, never null.
     */
    private int isOverFlag;
    /**
     * Has no default, so getBtnList returns null until setBtnList is called; check before
     * iterating.
     */
    private List<String> btnList;
    /**
     * Starts as an empty list, so a new object returns a non-null log list. setOperateLogList
     * stores whatever it is given, null included.
     */
    private List<BecordRoleBody> operateLogList = new ArrayList<>();

    public String getApplyTime() {
        return applyTime;
    }

    public String getB2cOrderCode() {
        return b2cOrderCode;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this object.
     */
    public List<String> getBtnList() {
        return btnList;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public String getCmmdtyUrl() {
        return cmmdtyUrl;
    }

    public String getCountdownTime() {
        return countdownTime;
    }

    public int getIsOverFlag() {
        return isOverFlag;
    }

    public String getMobPhoneNum() {
        return mobPhoneNum;
    }

    public String getOmsOrderItemNo() {
        return omsOrderItemNo;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<BecordRoleBody> getOperateLogList() {
        return operateLogList;
    }

    public String getPrice() {
        return price;
    }

    public String getSaleQty() {
        return saleQty;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public String getSysStatus() {
        return sysStatus;
    }

    public String getSysStatusDesc() {
        return sysStatusDesc;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUserName() {
        return userName;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setB2cOrderCode(String b2cOrderCode) {
        this.b2cOrderCode = b2cOrderCode;
    }

    public void setBtnList(List<String> btnList) {
        this.btnList = btnList;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public void setCmmdtyUrl(String cmmdtyUrl) {
        this.cmmdtyUrl = cmmdtyUrl;
    }

    public void setCountdownTime(String countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void setIsOverFlag(int isOverFlag) {
        this.isOverFlag = isOverFlag;
    }

    public void setMobPhoneNum(String mobPhoneNum) {
        this.mobPhoneNum = mobPhoneNum;
    }

    public void setOmsOrderItemNo(String omsOrderItemNo) {
        this.omsOrderItemNo = omsOrderItemNo;
    }

    /**
     * Replaces the reference; the previous list is neither cleared nor merged.
     */
    public void setOperateLogList(List<BecordRoleBody> operateLogList) {
        this.operateLogList = operateLogList;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSaleQty(String saleQty) {
        this.saleQty = saleQty;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public void setSysStatus(String sysStatus) {
        this.sysStatus = sysStatus;
    }

    public void setSysStatusDesc(String sysStatusDesc) {
        this.sysStatusDesc = sysStatusDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Fields are printed in a different order from their declarations, starting with sysStatus,
     * countdownTime and isOverFlag. The lists are printed using their own toString.
     */
    @Override
    public String toString() {
        return "ResultBody{" +
            "sysStatus='" + sysStatus + '\'' +
            ", countdownTime='" + countdownTime + '\'' +
            ", isOverFlag=" + isOverFlag +
            ", taskId='" + taskId + '\'' +
            ", applyTime='" + applyTime + '\'' +
            ", taskDesc='" + taskDesc + '\'' +
            ", serviceDesc='" + serviceDesc + '\'' +
            ", cmmdtyCode='" + cmmdtyCode + '\'' +
            ", cmmdtyUrl='" + cmmdtyUrl + '\'' +
            ", cmmdtyName='" + cmmdtyName + '\'' +
            ", price='" + price + '\'' +
            ", saleQty='" + saleQty + '\'' +
            ", b2cOrderCode='" + b2cOrderCode + '\'' +
            ", omsOrderItemNo='" + omsOrderItemNo + '\'' +
            ", userName='" + userName + '\'' +
            ", mobPhoneNum='" + mobPhoneNum + '\'' +
            ", btnList=" + btnList +
            ", operateLogList=" + operateLogList +
            '}';
    }
}
