/*
 * Holds one review record as plain strings, covering the order, the customer, the star rating, the
 * text and images, the follow-up review and display links. toEvaluationListEntity turns it into an
 * EvaluationListEntity. The getters and setters store and return values with no checks or
 * conversion, so any field may be null. Only the conversion method reads several fields together:
 * it copies most of them under new names and leaves four behind. Being Serializable, instances can
 * be written with standard Java serialization.
 */
package com.mivaro.cevaluationmanagement.module.model.evaluationsearch;

import com.mivaro.cevaluationmanagement.module.model.evaluationlist.EvaluationListEntity;

import java.io.Serializable;

public class ReviewInfos implements Serializable{

    /**
     * Becomes the entity's order id in toEvaluationListEntity.
     */
    private String b2corderId;
    private String omsorderitemNo;
    private String orderTime;
    /**
     * Copied into the entity's custNum, not into a user-id field.
     */
    private String cmfuserId;
    /**
     * Kept on this object only; toEvaluationListEntity does not copy it.
     */
    private String cmmdtyCode;
    private String qualityStar;     // 评分
    private String reviewtopStatus; //置顶
    private String nickName;        // 客户名称
    private String content;         // 评论内容
    private String reviewCreateTime;
    private String reviewImg;       // 图片
    private String reviewId;
    /**
     * Not copied by toEvaluationListEntity.
     */
    private String defaultReviewflag;
    private String addContent;      // 追评内容
    /**
     * Not copied by toEvaluationListEntity, unlike addContent and reviewSuplId.
     */
    private String addCreatetime;   // 追评时间
    private String reviewSuplId;    // 追评ID
    private String operateBtn;
    private String goodReviewUrl;   //优质评论跳转URL
    /**
     * Read only through its getter; toEvaluationListEntity does not copy it.
     */
    private String partnumber;
    private String cmmdtyName;

    /**
     * Builds a new entity on each call and copies sixteen fields into it one setter at a time,
     * renaming them on the way, for example qualityStar to score and reviewSuplId to addReviewId.
     * Values pass through unchanged: nulls stay null and no string is parsed, so a rating of "4"
     * arrives as the text "4". The fields cmmdtyCode, partnumber, defaultReviewflag and
     * addCreatetime are not carried over, so a caller that needs them must read this object
     * instead.
     */
    public EvaluationListEntity toEvaluationListEntity() {
        EvaluationListEntity entity = new EvaluationListEntity();
        entity.setOrderId(b2corderId);
        entity.setOmsorderitmno(omsorderitemNo);
        entity.setOrdertime(orderTime);
        entity.setScore(qualityStar);
        // The top flag goes over under its entity name istop, with its text unchanged.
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
        return entity;
    }

    /**
     * From here on the accessors are plain field reads and writes; setting a value after
     * conversion does not change an entity that was already built.
     */
    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public String getPartnumber() {
        return partnumber;
    }

    public void setPartnumber(String partnumber) {
        this.partnumber = partnumber;
    }

    public String getGoodReviewUrl() {
        return goodReviewUrl;
    }

    public void setGoodReviewUrl(String goodReviewUrl) {
        this.goodReviewUrl = goodReviewUrl;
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

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getCmfuserId() {
        return cmfuserId;
    }

    public void setCmfuserId(String cmfuserId) {
        this.cmfuserId = cmfuserId;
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

    public String getReviewtopStatus() {
        return reviewtopStatus;
    }

    public void setReviewtopStatus(String reviewtopStatus) {
        this.reviewtopStatus = reviewtopStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReviewCreateTime() {
        return reviewCreateTime;
    }

    public void setReviewCreateTime(String reviewCreateTime) {
        this.reviewCreateTime = reviewCreateTime;
    }

    public String getReviewImg() {
        return reviewImg;
    }

    public void setReviewImg(String reviewImg) {
        this.reviewImg = reviewImg;
    }

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public String getDefaultReviewflag() {
        return defaultReviewflag;
    }

    public void setDefaultReviewflag(String defaultReviewflag) {
        this.defaultReviewflag = defaultReviewflag;
    }

    public String getAddContent() {
        return addContent;
    }

    public void setAddContent(String addContent) {
        this.addContent = addContent;
    }

    public String getAddCreatetime() {
        return addCreatetime;
    }

    public void setAddCreatetime(String addCreatetime) {
        this.addCreatetime = addCreatetime;
    }

    public String getReviewSuplId() {
        return reviewSuplId;
    }

    public void setReviewSuplId(String reviewSuplId) {
        this.reviewSuplId = reviewSuplId;
    }

    public String getOperateBtn() {
        return operateBtn;
    }

    public void setOperateBtn(String operateBtn) {
        this.operateBtn = operateBtn;
    }
}
