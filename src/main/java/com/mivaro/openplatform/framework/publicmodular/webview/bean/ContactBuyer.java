/*
 * Serializable holder for the four optional strings given to the IM customer-service callback.
 * BaseJSInterfaceBridge.contactBuyer fills it by Gson parsing, so the JSON keys must match the
 * field names exactly, and absent keys stay null.
 */
package com.mivaro.openplatform.framework.publicmodular.webview.bean;

import java.io.Serializable;

/**
 * desc :三方IM参数
 */

public class ContactBuyer implements Serializable{

    //订单ID
    private String ordercode;
    //子订单Id
    private String orderlinenum;
    //用户ID
    private String memNo;
    //订单下订单时间
    private String ordertime;

    public String getMemNo() {
        return memNo;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public String getOrderlinenum() {
        return orderlinenum;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setMemNo(String memNo) {
        this.memNo = memNo;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public void setOrderlinenum(String orderlinenum) {
        this.orderlinenum = orderlinenum;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    /**
     * Each field is printed inside single quotes; a null field shows as the text null within the
     * quotes, for example memNo='null'.
     */
    @Override
    public String toString() {
        return "ContactBuyer{" +
                "ordercode='" + ordercode + '\'' +
                ", orderlinenum='" + orderlinenum + '\'' +
                ", memNo='" + memNo + '\'' +
                ", ordertime='" + ordertime + '\'' +
                '}';
    }
}
