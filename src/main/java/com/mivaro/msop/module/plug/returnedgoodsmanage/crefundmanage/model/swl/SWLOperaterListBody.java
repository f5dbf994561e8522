/*
 * Holds one operation record as five strings plus an array of picture URL strings, and serves as
 * the element type of the operaterList in SWLReturnGoodsAndRefundModel. It is Serializable, so
 * those records travel with the enclosing model.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.swl;

import java.io.Serializable;
import java.util.Arrays;

public class SWLOperaterListBody implements Serializable {

    /*
                        "operater"        处理人
                        "operatetime"     操作时间
                        "operatereason"   操作原因
                        "operateDesc"     操作原因说明
                        "exChangeDesc"    售后单类型
                        "recordPicUrl"    物流图片凭证
     */

    private String operater;
    private String operatetime;
    private String operatereason;
    private String operateDesc;
    private String exChangeDesc;
    /**
     * This is the only non-String field. It starts null, so a record with no pictures may carry
     * null rather than an empty array.
     */
    private String[] recordPicUrl;

    public String getOperater() {
        return operater;
    }

    public void setOperater(String operater) {
        this.operater = operater;
    }

    public String getOperatetime() {
        return operatetime;
    }

    public void setOperatetime(String operatetime) {
        this.operatetime = operatetime;
    }

    public String getOperatereason() {
        return operatereason;
    }

    public void setOperatereason(String operatereason) {
        this.operatereason = operatereason;
    }

    public String getOperateDesc() {
        return operateDesc;
    }

    public void setOperateDesc(String operateDesc) {
        this.operateDesc = operateDesc;
    }

    public String getExChangeDesc() {
        return exChangeDesc;
    }

    public void setExChangeDesc(String exChangeDesc) {
        this.exChangeDesc = exChangeDesc;
    }

    public String[] getRecordPicUrl() {
        return recordPicUrl;
    }

    /**
     * Stores the caller's array itself, not a copy, and the getter hands back that same array.
     * Changes to its elements through either reference therefore show up in this record.
     */
    public void setRecordPicUrl(String[] recordPicUrl) {
        this.recordPicUrl = recordPicUrl;
    }

    @Override
    public String toString() {
        // The array is printed with Arrays.toString, giving recordPicUrl=[a.jpg, b.jpg] for two
        // entries, [] for an empty array, and an unquoted null when unset. The string fields, by
        // contrast, are quoted.
        return "SWLOperaterListBody{" +
                "operater='" + operater + '\'' +
                ", operatetime='" + operatetime + '\'' +
                ", operatereason='" + operatereason + '\'' +
                ", operateDesc='" + operateDesc + '\'' +
                ", exChangeDesc='" + exChangeDesc + '\'' +
                ", recordPicUrl=" + Arrays.toString(recordPicUrl) +
                '}';
    }
}
