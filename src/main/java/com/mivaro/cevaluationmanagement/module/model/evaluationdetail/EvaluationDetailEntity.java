/*
 * Serializable bean carrying one review record for a single order line: order and product keys,
 * three star ratings, coupon details, top status, the review text and images, any reply, any
 * follow-up review and an operate-button value. It also carries returnFlag, errorCode and
 * errorMsg, so one instance can report a call's outcome alongside the data. Every field is a
 * String with no validation, default or derived value, so null, empty or malformed text passes
 * through unchanged. toString renders every field on one line.
 */
package com.mivaro.cevaluationmanagement.module.model.evaluationdetail;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or renaming a field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
public class EvaluationDetailEntity implements Serializable {
    /**
     * Nothing ties these three outcome fields to the data fields below, so an instance can hold an
     * error and review data at once, or neither.
     */
    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    private String b2corderId;
    private String omsorderitemNo;
    private String ordertime;
    private String cmfuserid;
    private String cmmdtyCode;
    /**
     * The three ratings are text, not numbers, so "5", "5.0" and "" are all stored as given; any
     * arithmetic or comparison needs the caller to parse them and to handle null.
     */
    private String qualityStar;
    private String attitudeStar;
    private String dlvrspeedStar;
    private String islowQty;
    private String couponContent;
    /**
     * Capitalised unlike the other fields, but its accessors are getCouponStatus and
     * setCouponStatus, so bean-style access through the getter sees a property named couponStatus
     * while reflection on fields sees CouponStatus.
     */
    private String CouponStatus;
    private String reviewTopstatus;
    // 会员昵称
    private String nickname;
    //原评论内容
    private String content;
    //评论时间
    private String reviewTime;
    //评论图片
    private String reviewImg;
    //评价id
    private String reviewid;
    private String defaultreviewflag;
    //回复内容
    private String replyContent;
    //回复时间
    private String replyTime;
    //回复id
    private String replyId;
    //追加内容
    private String addcontent;
    //追评时间
    private String addcreatetime;
    //追评父id
    private String reviewsuplid;
    //操作按钮
    private String operateBtn;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getB2corderId() {
        return b2corderId;
    }

    public void setB2corderId(String b2corderId) {
        this.b2corderId = b2corderId;
    }

    public String getOmsorderitemNo() {
        return omsorderitemNo;
    }

    public void setOmsorderitemNo(String omsorderitemNo) {
        this.omsorderitemNo = omsorderitemNo;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getCmfuserid() {
        return cmfuserid;
    }

    public void setCmfuserid(String cmfuserid) {
        this.cmfuserid = cmfuserid;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public String getQualityStar() {
        return qualityStar;
    }

    public void setQualityStar(String qualityStar) {
        this.qualityStar = qualityStar;
    }

    public String getAttitudeStar() {
        return attitudeStar;
    }

    public void setAttitudeStar(String attitudeStar) {
        this.attitudeStar = attitudeStar;
    }

    public String getDlvrspeedStar() {
        return dlvrspeedStar;
    }

    public void setDlvrspeedStar(String dlvrspeedStar) {
        this.dlvrspeedStar = dlvrspeedStar;
    }

    public String getIslowQty() {
        return islowQty;
    }

    public void setIslowQty(String islowQty) {
        this.islowQty = islowQty;
    }

    public String getCouponContent() {
        return couponContent;
    }

    public void setCouponContent(String couponContent) {
        this.couponContent = couponContent;
    }

    public String getCouponStatus() {
        return CouponStatus;
    }

    /**
     * No this. is needed because the parameter couponStatus differs in case from the field
     * CouponStatus; renaming the parameter to CouponStatus would make the line assign the
     * parameter to itself and leave the field unchanged.
     */
    public void setCouponStatus(String couponStatus) {
        CouponStatus = couponStatus;
    }

    public String getReviewTopstatus() {
        return reviewTopstatus;
    }

    public void setReviewTopstatus(String reviewTopstatus) {
        this.reviewTopstatus = reviewTopstatus;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }

    public String getReviewImg() {
        return reviewImg;
    }

    public void setReviewImg(String reviewImg) {
        this.reviewImg = reviewImg;
    }

    public String getReviewid() {
        return reviewid;
    }

    public void setReviewid(String reviewid) {
        this.reviewid = reviewid;
    }

    public String getDefaultreviewflag() {
        return defaultreviewflag;
    }

    public void setDefaultreviewflag(String defaultreviewflag) {
        this.defaultreviewflag = defaultreviewflag;
    }

    /**
     * The follow-up accessors come before the reply accessors here, although the fields are
     * declared in the opposite order; toString follows this accessor order.
     */
    public String getAddcontent() {
        return addcontent;
    }

    public void setAddcontent(String addcontent) {
        this.addcontent = addcontent;
    }

    public String getAddcreatetime() {
        return addcreatetime;
    }

    public void setAddcreatetime(String addcreatetime) {
        this.addcreatetime = addcreatetime;
    }

    public String getReviewsuplid() {
        return reviewsuplid;
    }

    public void setReviewsuplid(String reviewsuplid) {
        this.reviewsuplid = reviewsuplid;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getOperateBtn() {
        return operateBtn;
    }

    public void setOperateBtn(String operateBtn) {
        this.operateBtn = operateBtn;
    }

    /**
     * Concatenates every field into a single line, wrapping each value in single quotes without
     * escaping. A null field therefore prints as nickname='null', which looks the same as the text
     * "null". A quote inside content or replyContent appears unescaped in the output. The full
     * review text and nickname are included verbatim.
     */
    @Override
    public String toString() {
        return "EvaluationDetailEntity{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", b2corderId='" + b2corderId + '\'' +
                ", omsorderitemNo='" + omsorderitemNo + '\'' +
                ", ordertime='" + ordertime + '\'' +
                ", cmfuserid='" + cmfuserid + '\'' +
                ", cmmdtyCode='" + cmmdtyCode + '\'' +
                ", qualityStar='" + qualityStar + '\'' +
                ", attitudeStar='" + attitudeStar + '\'' +
                ", dlvrspeedStar='" + dlvrspeedStar + '\'' +
                ", islowQty='" + islowQty + '\'' +
                ", couponContent='" + couponContent + '\'' +
                ", CouponStatus='" + CouponStatus + '\'' +
                ", reviewTopstatus='" + reviewTopstatus + '\'' +
                ", nickname='" + nickname + '\'' +
                ", content='" + content + '\'' +
                ", reviewTime='" + reviewTime + '\'' +
                ", reviewImg='" + reviewImg + '\'' +
                ", reviewid='" + reviewid + '\'' +
                ", defaultreviewflag='" + defaultreviewflag + '\'' +
                ", addcontent='" + addcontent + '\'' +
                ", addcreatetime='" + addcreatetime + '\'' +
                ", reviewsuplid='" + reviewsuplid + '\'' +
                ", replyContent='" + replyContent + '\'' +
                ", replyTime='" + replyTime + '\'' +
                ", replyId='" + replyId + '\'' +
                ", operateBtn='" + operateBtn + '\'' +
                '}';
    }
}
