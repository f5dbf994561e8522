/*
 * Serializable bean for a single review's detail, nested as reviewDetail in
 * EvaluationDetailResponse. Every field is a String, null until set, with a getter and setter that
 * store and return the value unchanged, with no parsing or checks. Besides the review data it
 * repeats returnFlag, errorMsg and errorCode, separate from the response's own copies. toString
 * gives a one-line text dump.
 */
package com.mivaro.folder.trade.reviewment.module.model.evaluationdetail;

import java.io.Serializable;

public class EvaluationDetailEntity implements Serializable {

    /**
     * These status fields live inside the entity; EvaluationDetailResponse has fields of the same
     * names, and neither class reads the other's.
     */
    private String returnFlag;

    private String errorMsg;

    private String errorCode;

    /**
     * b2corderId, omsorderitemNo, cmfuserid, cmmdtyCode and reviewid are Strings, so they compare
     * by equals and keep any leading zeros exactly as set.
     */
    private String b2corderId;

    private String omsorderitemNo;

    private String ordertime;

    private String cmfuserid;

    private String cmmdtyCode;

    /**
     * The star ratings are Strings, so a caller that needs a number must parse them and handle
     * null or non-numeric text itself; for example "5" parses to 5, while "" makes
     * Integer.parseInt throw.
     */
    private String qualityStar;

    private String attitudeStar;

    private String dlvrspeedStar;

    private String islowQty;

    private String couponContent;

    /**
     * Capitalised, unlike the other fields; its accessors still read getCouponStatus and
     * setCouponStatus, and toString prints it under the name CouponStatus.
     */
    private String CouponStatus;

    private String reviewTopstatus;

    private String nickname;

    private String content;

    /**
     * reviewTime, ordertime, replyTime and addcreatetime are plain Strings; no date parsing or
     * time zone handling happens in this class, so any format checks belong to callers.
     */
    private String reviewTime;

    /**
     * Held as one String rather than a list; any splitting into several values is left to callers.
     */
    private String reviewImg;

    private String reviewid;

    private String defaultreviewflag;

    /**
     * The addcontent/addcreatetime pair and the reply trio (replyContent, replyTime, replyId) are
     * stored independently, so one member of a group can be set while the others stay null.
     */
    private String addcontent;

    private String addcreatetime;

    private String reviewsuplid;

    private String replyContent;

    private String replyTime;

    private String replyId;
    /**
     * Independent of nickname; no accessor here falls back from one to the other.
     */
    private String nicknameT;
    /**
     * 按钮  显示
     */
    private String operateBtn;

    public String getAddcontent() {
        return addcontent;
    }

    public String getAddcreatetime() {
        return addcreatetime;
    }

    public String getAttitudeStar() {
        return attitudeStar;
    }

    public String getB2corderId() {
        return b2corderId;
    }

    public String getCmfuserid() {
        return cmfuserid;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public String getContent() {
        return content;
    }

    public String getCouponContent() {
        return couponContent;
    }

    public String getCouponStatus() {
        return CouponStatus;
    }

    public String getDefaultreviewflag() {
        return defaultreviewflag;
    }

    public String getDlvrspeedStar() {
        return dlvrspeedStar;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getIslowQty() {
        return islowQty;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNicknameT() {
        return nicknameT;
    }

    public String getOmsorderitemNo() {
        return omsorderitemNo;
    }

    public String getOperateBtn() {
        return operateBtn;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getQualityStar() {
        return qualityStar;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getReviewImg() {
        return reviewImg;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public String getReviewTopstatus() {
        return reviewTopstatus;
    }

    public String getReviewid() {
        return reviewid;
    }

    public String getReviewsuplid() {
        return reviewsuplid;
    }

    public void setAddcontent(String addcontent) {
        this.addcontent = addcontent;
    }

    public void setAddcreatetime(String addcreatetime) {
        this.addcreatetime = addcreatetime;
    }

    public void setAttitudeStar(String attitudeStar) {
        this.attitudeStar = attitudeStar;
    }

    public void setB2corderId(String b2corderId) {
        this.b2corderId = b2corderId;
    }

    public void setCmfuserid(String cmfuserid) {
        this.cmfuserid = cmfuserid;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCouponContent(String couponContent) {
        this.couponContent = couponContent;
    }

    public void setCouponStatus(String couponStatus) {
        // The parameter differs from the field CouponStatus only by the case of its first letter,
        // so this unqualified assignment still targets the field without needing this.
        CouponStatus = couponStatus;
    }

    public void setDefaultreviewflag(String defaultreviewflag) {
        this.defaultreviewflag = defaultreviewflag;
    }

    public void setDlvrspeedStar(String dlvrspeedStar) {
        this.dlvrspeedStar = dlvrspeedStar;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIslowQty(String islowQty) {
        this.islowQty = islowQty;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNicknameT(String nicknameT) {
        this.nicknameT = nicknameT;
    }

    public void setOmsorderitemNo(String omsorderitemNo) {
        this.omsorderitemNo = omsorderitemNo;
    }

    public void setOperateBtn(String operateBtn) {
        this.operateBtn = operateBtn;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public void setQualityStar(String qualityStar) {
        this.qualityStar = qualityStar;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setReviewImg(String reviewImg) {
        this.reviewImg = reviewImg;
    }

    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }

    public void setReviewTopstatus(String reviewTopstatus) {
        this.reviewTopstatus = reviewTopstatus;
    }

    public void setReviewid(String reviewid) {
        this.reviewid = reviewid;
    }

    public void setReviewsuplid(String reviewsuplid) {
        this.reviewsuplid = reviewsuplid;
    }

    @Override
    public String toString() {
        // Builds one line with each listed value in single quotes and null written as the text
        // null; with only returnFlag "1" set it begins EvaluationDetailEntity{returnFlag='1',
        // errorMsg='null', ... Values are concatenated directly, so a quote inside a value is not
        // escaped.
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
