/*
 * Carries the result of a group-buy detail lookup as a Serializable bean: leader name, product
 * name and code, required and joined head counts, group status and id, a return flag, price, and
 * an error code with message. The fields are public and also have getters and setters, so callers
 * can use either route and both see the same value. Nothing here parses or checks the values, so
 * counts and price stay exactly the Strings they were given.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.result;

import java.io.Serializable;

/**
 * FileName:OrderAssembleDetailJsonBody.java
 * 拼团详情信息
 *
 */
public class OrderAssembleDetailJsonBody implements Serializable {

    public String headName;
    public String cmmdtyName;
    public String cmmdtyCode;
    public String groupPersonNumStadaRd;
    /**
     * joinGroupPersonNum and groupPersonNumStadaRd are stored as text, so a caller comparing them,
     * for example "2" joined against "3" required, has to parse both first.
     */
    public String joinGroupPersonNum;
    public String groupStatus;
    public String groupId;
    public String returnFlag;
    public String price;
    /**
     * errorCode and errorMsg live in the same object as the detail fields, so one instance can
     * hold an error, the details or both; setting one kind does not clear the other.
     */
    public String errorCode;
    public String errorMsg;

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupPersonNumStadaRd() {
        return groupPersonNumStadaRd;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public String getHeadName() {
        return headName;
    }

    public String getJoinGroupPersonNum() {
        return joinGroupPersonNum;
    }

    public String getPrice() {
        return price;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupPersonNumStadaRd(String groupPersonNumStadaRd) {
        this.groupPersonNumStadaRd = groupPersonNumStadaRd;
    }

    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public void setJoinGroupPersonNum(String joinGroupPersonNum) {
        this.joinGroupPersonNum = joinGroupPersonNum;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
