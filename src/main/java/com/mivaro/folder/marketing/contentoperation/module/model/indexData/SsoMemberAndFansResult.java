/*
 * Serializable bean holding eight String values: its own errorCode and errorMsg plus six fields
 * whose names end in num. Each getter and setter passes its value through unchanged.
 */
package com.mivaro.folder.marketing.contentoperation.module.model.indexData;

import java.io.Serializable;

public class SsoMemberAndFansResult implements Serializable {
    /**
     * Values are kept as Strings, so any numeric use needs parsing by the caller, and a null means
     * the field was never set.
     */
    private String deal_num;
    /**
     * These error fields belong to this object, apart from the fields that SsoIndexData, which
     * holds it, inherits.
     */
    private String errorCode;
    private String errorMsg;
    private String mem_num;
    private String new_mem_num;
    private String new_vend_clct_mem_num;
    private String vend_clct_buyer_num;
    private String vend_clct_mem_num;

    public String getDeal_num() {
        return this.deal_num;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getMem_num() {
        return this.mem_num;
    }

    public String getNew_mem_num() {
        return this.new_mem_num;
    }

    public String getNew_vend_clct_mem_num() {
        return this.new_vend_clct_mem_num;
    }

    public String getVend_clct_buyer_num() {
        return this.vend_clct_buyer_num;
    }

    public String getVend_clct_mem_num() {
        return this.vend_clct_mem_num;
    }

    public void setDeal_num(String deal_num) {
        this.deal_num = deal_num;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setMem_num(String mem_num) {
        this.mem_num = mem_num;
    }

    public void setNew_mem_num(String new_mem_num) {
        this.new_mem_num = new_mem_num;
    }

    public void setNew_vend_clct_mem_num(String new_vend_clct_mem_num) {
        this.new_vend_clct_mem_num = new_vend_clct_mem_num;
    }

    public void setVend_clct_buyer_num(String vend_clct_buyer_num) {
        this.vend_clct_buyer_num = vend_clct_buyer_num;
    }

    public void setVend_clct_mem_num(String vend_clct_mem_num) {
        this.vend_clct_mem_num = vend_clct_mem_num;
    }
}
