/*
 * Generic paged list response: Gson fills datas and totalNum from any of several JSON keys, next
 * to the error code, message and return flag, and getTotalCount turns the string total into an
 * int.
 */
package com.mivaro.circle.module.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 接口返回数据的基类
 */
public class ListResult<T> implements Serializable {


    /**
     * Gson writes this key as datas but also accepts rows or contents when reading.
     */
    @SerializedName(value = "datas", alternate = {"rows", "contents"})
    private List<T> datas;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;


    @SerializedName(value = "totalNum", alternate = {"totalCount", "commentQty"})
    private String totalNum; //总记录数

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    /**
     * Parses as a float and then truncates, so "12.0" gives 12; a null or non-numeric totalNum
     * makes parseFloat throw.
     */
    public int getTotalCount() {
        return (int) Float.parseFloat(totalNum);
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }
}
