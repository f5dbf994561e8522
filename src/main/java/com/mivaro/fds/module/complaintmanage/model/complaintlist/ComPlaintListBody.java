/*
 * Serializable data holder for one entry of a complaint list. It has fourteen fields: twelve
 * strings, one int flag and one list of strings. Each field has a plain getter and setter, and
 * toString prints every field.
 */
package com.mivaro.fds.module.complaintmanage.model.complaintlist;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets an instance be written with standard Java serialization, for
 * example through Bundle.putSerializable. No serialVersionUID is declared, so the runtime computes
 * one from the class shape, and adding, removing or retyping fields changes that id.
 */
public class ComPlaintListBody implements Serializable {

    private String b2cOrderCode;
    /**
     * Times, including countdownTime, are kept as raw strings. No parsing or format check happens
     * here, so whatever text a setter receives is returned unchanged by its getter.
     */
    private String applyTime;
    private String taskId;
    private String sysStatus;
    private String omsOrderItemNo;
    private String cmmdtyName;
    private String cmmdtyUrl;
    private String userName;
    private String serviceDesc;
    private String countdownTime;
    /**
     * isOverFlag is a primitive int, so an instance whose setter was never called reports 0, while
     * every String field and btnList stay null until set.
     */
    private int isOverFlag;
    private String customerServiceFlag;
    /**
     * The list reference is stored and returned as is, with no copy or wrapper. Anyone holding the
     * list can change what this object reports, and the object sees changes made later to a list
     * passed to setBtnList.
     */
    private List<String> btnList;
    private String sysStatusDesc;

    public String getApplyTime() {
        return applyTime;
    }

    public String getB2cOrderCode() {
        return b2cOrderCode;
    }

    public List<String> getBtnList() {
        return btnList;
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

    public String getCustomerServiceFlag() {
        return customerServiceFlag;
    }

    public int getIsOverFlag() {
        return isOverFlag;
    }

    public String getOmsOrderItemNo() {
        return omsOrderItemNo;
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

    /**
     * Stores the caller's list itself. Passing null is accepted, and getBtnList then returns null.
     */
    public void setBtnList(List<String> btnList) {
        this.btnList = btnList;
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

    public void setCustomerServiceFlag(String customerServiceFlag) {
        this.customerServiceFlag = customerServiceFlag;
    }

    public void setIsOverFlag(int isOverFlag) {
        this.isOverFlag = isOverFlag;
    }

    public void setOmsOrderItemNo(String omsOrderItemNo) {
        this.omsOrderItemNo = omsOrderItemNo;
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

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Each String field is wrapped in single quotes, while isOverFlag and btnList are printed
        // bare. A null field prints as the text null, and btnList uses the list's own toString,
        // for example [1, 2].
        return "ComPlaintListBody{" +
                "b2cOrderCode='" + b2cOrderCode + '\'' +
                ", applyTime='" + applyTime + '\'' +
                ", taskId='" + taskId + '\'' +
                ", sysStatus='" + sysStatus + '\'' +
                ", omsOrderItemNo='" + omsOrderItemNo + '\'' +
                ", cmmdtyName='" + cmmdtyName + '\'' +
                ", cmmdtyUrl='" + cmmdtyUrl + '\'' +
                ", userName='" + userName + '\'' +
                ", serviceDesc='" + serviceDesc + '\'' +
                ", countdownTime='" + countdownTime + '\'' +
                ", isOverFlag=" + isOverFlag +
                ", customerServiceFlag='" + customerServiceFlag + '\'' +
                ", btnList=" + btnList +
                ", sysStatusDesc='" + sysStatusDesc + '\'' +
                '}';
    }
}
