/*
 * Holds one review row from the search reply as plain strings and converts it into the
 * EvaluationListEntity that the review list uses. Each instance sits in the reviewInfos list of
 * MyReviewInfo. No field is parsed or validated here: times, star scores and status flags stay
 * strings, and nulls pass through unchanged.
 */
package com.mivaro.folder.trade.reviewment.module.model.evaluationsearch;

import com.mivaro.folder.trade.reviewment.module.model.evaluationlist.EvaluationListEntity;

import java.io.Serializable;

public class ReviewInfos implements Serializable{
    private String addContent;
    /**
     * toEvaluationListEntity does not copy this field, nor cmmdtyCode, defaultReviewflag or
     * partnumber, so these four can only be read through their getters.
     */
    private String addCreatetime;
    private String b2corderId;
    private String cmfuserId;//cust_num
    private String cmmdtyCode;
    private String cmmdtyName;
    private String content;
    private String defaultReviewflag;
    private String goodReviewUrl;
    private String nickName;
    private String omsorderitemNo;
    private String operateBtn;
    /**
     * orderTime, reviewCreateTime and addCreatetime keep whatever text format the reply used,
     * since this class parses no dates.
     */
    private String orderTime;
    private String partnumber;
    /**
     * This is a string, not a number, and toEvaluationListEntity passes it to setScore unchanged,
     * so "4" arrives as "4" and a null stays null.
     */
    private String qualityStar;
    private String reviewCreateTime;
    private String reviewId;
    private String reviewImg;
    /**
     * Pairs with addContent: the conversion stores this value as addReviewId next to
     * addReviewContent.
     */
    private String reviewSuplId;
    private String reviewtopStatus;

    public String getAddContent() {
        return addContent;
    }

    public String getAddCreatetime() {
        return addCreatetime;
    }

    public String getB2corderId() {
        return b2corderId;
    }

    public String getCmfuserId() {
        return cmfuserId;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public String getContent() {
        return content;
    }

    public String getDefaultReviewflag() {
        return defaultReviewflag;
    }

    public String getGoodReviewUrl() {
        return goodReviewUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOmsorderitemNo() {
        return omsorderitemNo;
    }

    public String getOperateBtn() {
        return operateBtn;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPartnumber() {
        return partnumber;
    }

    public String getQualityStar() {
        return qualityStar;
    }

    public String getReviewCreateTime() {
        return reviewCreateTime;
    }

    public String getReviewId() {
        return reviewId;
    }

    public String getReviewImg() {
        return reviewImg;
    }

    public String getReviewSuplId() {
        return reviewSuplId;
    }

    public String getReviewtopStatus() {
        return reviewtopStatus;
    }

    public void setAddContent(String addContent) {
        this.addContent = addContent;
    }

    public void setAddCreatetime(String addCreatetime) {
        this.addCreatetime = addCreatetime;
    }

    public void setB2corderId(String b2corderId) {
        this.b2corderId = b2corderId;
    }

    public void setCmfuserId(String cmfuserId) {
        this.cmfuserId = cmfuserId;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDefaultReviewflag(String defaultReviewflag) {
        this.defaultReviewflag = defaultReviewflag;
    }

    public void setGoodReviewUrl(String goodReviewUrl) {
        this.goodReviewUrl = goodReviewUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOmsorderitemNo(String omsorderitemNo) {
        this.omsorderitemNo = omsorderitemNo;
    }

    public void setOperateBtn(String operateBtn) {
        this.operateBtn = operateBtn;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPartnumber(String partnumber) {
        this.partnumber = partnumber;
    }

    public void setQualityStar(String qualityStar) {
        this.qualityStar = qualityStar;
    }

    public void setReviewCreateTime(String reviewCreateTime) {
        this.reviewCreateTime = reviewCreateTime;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setReviewImg(String reviewImg) {
        this.reviewImg = reviewImg;
    }

    public void setReviewSuplId(String reviewSuplId) {
        this.reviewSuplId = reviewSuplId;
    }

    public void setReviewtopStatus(String reviewtopStatus) {
        this.reviewtopStatus = reviewtopStatus;
    }

    /**
     * Builds a new entity on every call and copies 16 of the 20 fields across with no checks, so
     * two calls give two separate entities holding the same strings. Several fields change names
     * on the way: b2corderId becomes orderId, nickName becomes customerName, content becomes
     * evaluationContent and reviewCreateTime becomes evaluationTime.
     */
    public EvaluationListEntity toEvaluationListEntity() {
        EvaluationListEntity entity = new EvaluationListEntity();
        entity.setOrderId(b2corderId);
        entity.setOmsorderitmno(omsorderitemNo);
        entity.setOrdertime(orderTime);
        entity.setScore(qualityStar);
        // reviewtopStatus goes to setIstop as the raw string, with no conversion to a boolean.
        entity.setIstop(reviewtopStatus);
        entity.setCustomerName(nickName);
        entity.setEvaluationContent(content);
        entity.setEvaluationTime(reviewCreateTime);
        entity.setReviewImg(reviewImg);
        entity.setProductReviewId(reviewId);
        entity.setAddReviewContent(addContent);
        entity.setAddReviewId(reviewSuplId);
        entity.setOperateBtn(operateBtn);
        entity.setGoodReviewUrl(goodReviewUrl);
        entity.setCustNum(cmfuserId);
        entity.setCmmdtyName(cmmdtyName);
        // Any entity field that this row does not supply keeps whatever value the
        // EvaluationListEntity constructor gave it.
        return entity;
    }


}
