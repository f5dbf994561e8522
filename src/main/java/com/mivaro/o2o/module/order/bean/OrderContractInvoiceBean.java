/*
 * Holds an order's contract date and number, plus lists of image URLs and object ids for the
 * contract and invoice pictures, all read and written through plain accessors. The class is
 * Serializable, so the whole bean can be passed around at once. isEmpty decides whether any
 * contract or invoice content is present at all.
 */
package com.mivaro.o2o.module.order.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 订单合同及发票信息
 */
public class OrderContractInvoiceBean implements Serializable {
    // 合同签订日期
    private String mContractDate;
    // 合同编号
    private String mContractNum;
    // 合同图片地址
    private List<String> mContractPics;
    // 合同图片objectId
    private List<String> mContractObjectIds;
    // 发票图片地址
    private List<String> mInvoicePics;
    // 发票图片objectId
    private List<String> mInvoiceObjectIds;

    public String getContractDate() {
        return mContractDate;
    }

    public String getContractNum() {
        return mContractNum;
    }

    public List<String> getContractObjectIds() {
        return mContractObjectIds;
    }

    public List<String> getContractPics() {
        return mContractPics;
    }

    public List<String> getInvoiceObjectIds() {
        return mInvoiceObjectIds;
    }

    public List<String> getInvoicePics() {
        return mInvoicePics;
    }

    /**
     * 判断合同或者发票信息 是否为空
     */
    public boolean isEmpty() {
        // Returns true only when the date and the number are both null or empty and both picture
        // lists are null or empty; the object-id lists are never checked. A bean holding only a
        // contract number is not empty, while one holding only invoice object ids counts as empty.
        return !(!TextUtils.isEmpty(mContractDate) || !TextUtils.isEmpty(mContractNum)
                || (mContractPics != null && !mContractPics.isEmpty())
                || (mInvoicePics != null && !mInvoicePics.isEmpty()));
    }

    public void setContractDate(String mContractDate) {
        this.mContractDate = mContractDate;
    }

    public void setContractNum(String mContractNum) {
        this.mContractNum = mContractNum;
    }

    public void setContractObjectIds(List<String> mContractObjectIds) {
        this.mContractObjectIds = mContractObjectIds;
    }

    public void setContractPics(List<String> mContractPics) {
        this.mContractPics = mContractPics;
    }

    public void setInvoiceObjectIds(List<String> mInvoiceObjectIds) {
        this.mInvoiceObjectIds = mInvoiceObjectIds;
    }

    public void setInvoicePics(List<String> mInvoicePics) {
        this.mInvoicePics = mInvoicePics;
    }

    @Override
    public String toString() {
        // Prints every field, list fields through their own toString, for logging.
        return "OrderContractInvoiceBean{" +
                "mContractDate='" + mContractDate + '\'' +
                ", mContractNum='" + mContractNum + '\'' +
                ", mContractPics=" + mContractPics +
                ", mContractObjectIds=" + mContractObjectIds +
                ", mInvoicePics=" + mInvoicePics +
                ", mInvoiceObjectIds=" + mInvoiceObjectIds +
                '}';
    }
}
