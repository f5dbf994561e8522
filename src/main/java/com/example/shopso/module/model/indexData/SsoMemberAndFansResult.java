/*
 * Serializable bean holding six String values plus an errorCode and errorMsg pair, each behind a
 * plain getter and setter with no checks; every field is null until set. No serialVersionUID is
 * declared, so the serialized form depends on the exact field list.
 */
package com.example.shopso.module.model.indexData;

import java.io.Serializable;

public class SsoMemberAndFansResult implements Serializable{
    /**
     * Fields whose names end in num are still Strings, so numeric use needs parsing with null
     * handling.
     */
    private String mem_num;
    private String new_mem_num;
    private String deal_num;
    private String vend_clct_mem_num;
    private String new_vend_clct_mem_num;
    private String vend_clct_buyer_num;

    /**
     * Nothing here links the error pair to the data fields, so the caller decides whether to use
     * the data when an error code is present.
     */
    private String errorCode ;
    private String errorMsg ;

    public String getMem_num() {
        return mem_num;
    }

    public void setMem_num(String mem_num) {
        this.mem_num = mem_num;
    }

    public String getNew_mem_num() {
        return new_mem_num;
    }

    public void setNew_mem_num(String new_mem_num) {
        this.new_mem_num = new_mem_num;
    }

    public String getDeal_num() {
        return deal_num;
    }

    public void setDeal_num(String deal_num) {
        this.deal_num = deal_num;
    }

    public String getVend_clct_mem_num() {
        return vend_clct_mem_num;
    }

    public void setVend_clct_mem_num(String vend_clct_mem_num) {
        this.vend_clct_mem_num = vend_clct_mem_num;
    }

    public String getNew_vend_clct_mem_num() {
        return new_vend_clct_mem_num;
    }

    public void setNew_vend_clct_mem_num(String new_vend_clct_mem_num) {
        this.new_vend_clct_mem_num = new_vend_clct_mem_num;
    }

    public String getVend_clct_buyer_num() {
        return vend_clct_buyer_num;
    }

    public void setVend_clct_buyer_num(String vend_clct_buyer_num) {
        this.vend_clct_buyer_num = vend_clct_buyer_num;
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
}
