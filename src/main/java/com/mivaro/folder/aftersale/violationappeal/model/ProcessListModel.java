/*
 * One page of appeal-process records: status fields, paging values and the vioList of ProcessModel
 * entries, each with a getter and setter. Every scalar, totalCount included, is kept as a string,
 * unlike the int total in the goods violation page.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;
import java.util.List;

public class ProcessListModel implements Serializable {

    /**
     * returnFlag : success
     * errorCode : 000
     * errorMsg : 查询成功
     * pageNo : 1
     * pageSize : 2
     * totalCount : 1
     * vioList : [{"vioCode":"20161215177192824","vioOrderStartTime":"0","violationLevel":"W11","violationCate":"自营一致","violationType":"信用类","vioPunishType":"V10003","commImgUrl":"1513390516644.jpg","commodityName":"Apple iPhone X(A1865) 256GB 深空灰色 移动联通电信4G手机 双卡双待","appealStatus":"Z00003","cancelApproveStatus":"E00001","limitList":[{"limitStatus":"K00002","limitType":"L00003","limitTime":"2017-04-01"}]}]
     */

    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    private String pageNo;
    private String pageSize;
    /**
     * Stored as text, such as "1"; a caller that needs a number must parse it and handle null or
     * non-numeric values.
     */
    private String totalCount;
    /**
     * Null until setVioList or a deserializer assigns it; it is not replaced by an empty list.
     */
    private List<ProcessModel> vioList;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this model.
     */
    public List<ProcessModel> getVioList() {
        return vioList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Keeps the caller's list by reference; no copy is made.
     */
    public void setVioList(List<ProcessModel> vioList) {
        this.vioList = vioList;
    }

    /**
     * vioList prints through each ProcessModel's toString, which includes that record's limit
     * list.
     */
    @Override
    public String toString() {
        return "ProcessListModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", vioList=" + vioList +
                '}';
    }
}
