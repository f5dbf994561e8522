/*
 * Holds a result code and message with a list of QueryPrivilegeCate categories, each a plain field
 * read and written without checks.
 */
package com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model;

import java.io.Serializable;
import java.util.List;

public class QueryPrivilegeModel implements Serializable {
    private String resultCode;
    private String resultMsg;
    /**
     * The list is kept by reference and stays null until setCate is called, so it needs a null
     * check before iterating.
     */
    private List<QueryPrivilegeCate> cate;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public List<QueryPrivilegeCate> getCate() {
        return cate;
    }

    public void setCate(List<QueryPrivilegeCate> cate) {
        this.cate = cate;
    }
}
