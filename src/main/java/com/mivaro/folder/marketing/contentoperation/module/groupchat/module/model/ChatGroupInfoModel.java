/*
 * Serializable holder for one paged result of group rows. It carries the paging values, an error
 * code and message, a return flag, and a list of ListModel, which is the row type that
 * GroupDataAdapter binds. Every scalar is kept as a String, and nothing here parses or validates
 * the values. Each field stays null until its setter is called.
 */
package com.mivaro.folder.marketing.contentoperation.module.groupchat.module.model;

import java.io.Serializable;
import java.util.List;

public class ChatGroupInfoModel implements Serializable{

    /**
     * totalCount, pageNo and pageSize are numbers kept as text; a caller must parse them, and a
     * null or non-numeric value reaches that parse unchanged.
     */
    private String totalCount;
    private String pageNo;
    private String pageSize;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;
    /**
     * May be null; setList stores the reference it is given, not a copy.
     */
    private List<ListModel> list;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<ListModel> getList() {
        return list;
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

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setList(List<ListModel> list) {
        this.list = list;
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

    @Override
    public String toString() {
        // The list is printed through its own toString, which prints each row through
        // ListModel.toString, so a long page gives a long string.
        return "ChatGroupInfoModel{" +
                "totalCount='" + totalCount + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", returnFlag='" + returnFlag + '\'' +
                ", list=" + list +
                '}';
    }
}
