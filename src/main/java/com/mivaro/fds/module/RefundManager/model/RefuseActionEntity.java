/*
 * Carries the data for a refuse action on an order line: order and product identifiers, state, a
 * free-text reason plus a reject reason code, media fields, order source, return type, an
 * only-refund flag and a list of image maps. Two int constants name the page type, 0 for refusing
 * a return and 1 for refusing a refund. A String constant's value matches its own name. All values
 * are stored as set, with no validation or derived state.
 */
package com.mivaro.fds.module.RefundManager.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Serialization only succeeds if every map in img holds serializable values, since those values
 * are typed as Object and not checked here.
 */
public class RefuseActionEntity implements Serializable {

    /**
     * The value is the same text as the constant's name.
     */
    public static final String TIKTOK_ORDER_REFUSE_TYPE = "TIKTOK_ORDER_REFUSE_TYPE";

    /*拒绝退货*/
    public static final int PAGE_TYPE_REFUSE_RETURN_GOOD = 0;
    /*拒绝退款*/
    public static final int PAGE_TYPE_REFUSE_REFUND = 1;
    /*订单ID*/
    private String orderCode;
    /*退货状态*/
    private String state;
    /*商品唯一识别码*/
    private String orderLineNumber;
    /*订单SKU信息*/
    private String productCode;
    /*退货原因*/
    private String reason;
    /**
     * The coded form of the rejection, set independently of the free-text reason; its getter and
     * setter sit after toString.
     */
    private String rejectReasonCode;
    /*封面图片*/
    private String coverImage;
    private String channelWebId;
    private String videoUrl;
    /*订单来源*/
    private String orderSource;
    private String returnType;
    /*是否只退款*/
    private String onlyRefund;

    /**
     * Each entry is an untyped key/value map, and this class does not define which keys an image
     * map holds.
     */
    private List<Map<String, Object>> img;

    public String getChannelWebId() {
        return channelWebId;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public List<Map<String, Object>> getImg() {
        return img;
    }

    /**
     * onlyRefund is a String, not a boolean, so callers must compare its text.
     */
    public String getOnlyRefund() {
        return onlyRefund;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderLineNumber() {
        return orderLineNumber;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getReason() {
        return reason;
    }

    public String getReturnType() {
        return returnType;
    }

    public String getState() {
        return state;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setChannelWebId(String channelWebId) {
        this.channelWebId = channelWebId;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setImg(List<Map<String, Object>> img) {
        this.img = img;
    }

    public void setOnlyRefund(String onlyRefund) {
        this.onlyRefund = onlyRefund;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderLineNumber(String orderLineNumber) {
        this.orderLineNumber = orderLineNumber;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Labelled "RefuseEntity" rather than the class name, and rejectReasonCode is not included in
     * the output.
     */
    @Override
    public String toString() {
        return "RefuseEntity{" +
                "orderCode='" + orderCode + '\'' +
                ", state='" + state + '\'' +
                ", orderLineNumber='" + orderLineNumber + '\'' +
                ", productCode='" + productCode + '\'' +
                ", reason='" + reason + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", channelWebId='" + channelWebId + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", orderSource='" + orderSource + '\'' +
                ", returnType='" + returnType + '\'' +
                ", onlyRefund='" + onlyRefund + '\'' +
                ", img=" + img +
                '}';
    }

    public String getRejectReasonCode() {
        return rejectReasonCode;
    }

    public void setRejectReasonCode(String rejectReasonCode) {
        this.rejectReasonCode = rejectReasonCode;
    }
}
