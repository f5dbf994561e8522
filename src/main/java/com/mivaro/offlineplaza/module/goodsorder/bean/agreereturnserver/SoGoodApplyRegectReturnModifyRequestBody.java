/*
 * Request body for rejecting a return, filled through setters: the shop, the order, the return
 * request, and the reason as text, code and description, plus the image ids. There are no getters,
 * and any field that is not set stays null.
 */
package com.mivaro.offlineplaza.module.goodsorder.bean.agreereturnserver;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class SoGoodApplyRegectReturnModifyRequestBody {
    private String shopCode;
    private String orderNo;
    private String returnQuestId;
    private String rejectReason;
    private String rejectReasonCode;
    private String rejectReasonDesc;
    /**
     * A single string holds all image ids, so the caller decides how they are joined.
     */
    private String imgeIDs;

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setReturnQuestId(String returnQuestId) {
        this.returnQuestId = returnQuestId;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setRejectReasonCode(String rejectReasonCode) {
        this.rejectReasonCode = rejectReasonCode;
    }

    public void setRejectReasonDesc(String rejectReasonDesc) {
        this.rejectReasonDesc = rejectReasonDesc;
    }

    public void setImgeIDs(String imgeIDs) {
        this.imgeIDs = imgeIDs;
    }
}
