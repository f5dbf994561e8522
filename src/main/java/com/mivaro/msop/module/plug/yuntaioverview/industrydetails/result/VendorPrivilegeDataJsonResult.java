/*
 * Reply of the vendor privilege request: a result code, a message and the list of
 * QueryPrivilegeCate categories, a type taken from the hotgoods module.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result;

import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VendorPrivilegeDataJsonResult implements Serializable {

    private String resultCode;
    private String resultMsg;// 提示消息
    /**
     * Starts as an empty list, so getCate returns a list rather than null until setCate replaces
     * it.
     */
    private List<QueryPrivilegeCate> cate = new ArrayList();

    public List<QueryPrivilegeCate> getCate() {
        return cate;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setCate(List<QueryPrivilegeCate> cate) {
        this.cate = cate;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
