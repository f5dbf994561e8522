/*
 * Describes one operation record in a refund's history: who acted, what was done, when, a return
 * address, a reason and any photo URLs. It is a plain bean with no logic, used as the element type
 * of CRefundDetailsModel's records list.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.crefund;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Description：操作记录
 */
public class RecordsBody implements Serializable {
    private String recordRole;//操作来源
    private String recordContent;//操作内容
    private String recordTime;//操作时间
    private String returnaddress;//退货地址
    private String operatereason;//操作原因

    /**
     * The array is stored and returned by reference, so writing into the result of getRecordPicUrl
     * changes this record's photos.
     */
    private String[] recordPicUrl;//照片地址


    public String getOperatereason() {
        return operatereason;
    }

    public String getRecordContent() {
        return recordContent;
    }

    public String[] getRecordPicUrl() {
        return recordPicUrl;
    }

    public String getRecordRole() {
        return recordRole;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getReturnaddress() {
        return returnaddress;
    }

    public void setOperatereason(String operatereason) {
        this.operatereason = operatereason;
    }

    public void setRecordContent(String recordContent) {
        this.recordContent = recordContent;
    }

    public void setRecordPicUrl(String[] recordPicUrl) {
        this.recordPicUrl = recordPicUrl;
    }

    public void setRecordRole(String recordRole) {
        this.recordRole = recordRole;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setReturnaddress(String returnaddress) {
        this.returnaddress = returnaddress;
    }

    @Override
    public String toString() {
        // Arrays.toString copes with a null array, printing recordPicUrl=null, and prints two URLs
        // as [a, b].
        return "RecordsBody{" +
                "recordRole='" + recordRole + '\'' +
                ", recordContent='" + recordContent + '\'' +
                ", recordTime='" + recordTime + '\'' +
                ", returnaddress='" + returnaddress + '\'' +
                ", operatereason='" + operatereason + '\'' +
                ", recordPicUrl=" + Arrays.toString(recordPicUrl) +
                '}';
    }
}
