/*
 * Holds one comment record as plain string fields with getters and setters, and is Serializable so
 * instances can travel in a Bundle. Every value stays text, including score and the times. Nothing
 * here parses or checks the values, and only handles starts out non-null.
 */
package com.mivaro.msop.module.plug.commentmanage.commentlist.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No field other than handles has validation or a default, so every getter except getHandles
 * returns null until a value is assigned.
 */
public class CommentList implements Serializable{
    /**
     * index is a String like the other fields, and toString prints it near the end, after the
     * reply fields.
     */
    private String index;
    private String orderId;
    private String cmmdtyCode;
    private String cmmdtyName;
    private String infoUrl;
    /**
     * score is stored as text, so a caller that compares or sorts it numerically must parse it
     * first.
     */
    private String score;
    private String customerName;
    private String evaluationContent;
    /**
     * evaluationTime, like addReviewTime and replyTime, is a raw string, and no format is enforced
     * here.
     */
    private String evaluationTime;
    private String productReviewId;
    /**
     * defaultReviewFlag and replyableFlag are strings, not booleans, and this class does not
     * interpret their values.
     */
    private String defaultReviewFlag;
    /**
     * The addReview group and the reply group each have a content, a time and an id, and each is
     * set separately with no check that they agree.
     */
    private String addReviewContent;
    private String addReviewTime;
    private String addReviewId;
    private String replyContent;
    private String replyTime;
    private String replyId;
    private String replyableFlag;
    /**
     * Starts as an empty ArrayList, so getHandles is non-null for a new instance unless
     * setHandles(null) is called.
     */
    private List<String> handles = new ArrayList<>();

    public String getAddReviewContent() {
        return addReviewContent;
    }

    public String getAddReviewId() {
        return addReviewId;
    }

    public String getAddReviewTime() {
        return addReviewTime;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDefaultReviewFlag() {
        return defaultReviewFlag;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public String getEvaluationTime() {
        return evaluationTime;
    }

    /**
     * Returns the live list, not a copy, so adding to the result changes this record.
     */
    public List<String> getHandles() {
        return handles;
    }

    public String getIndex() {
        return index;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductReviewId() {
        return productReviewId;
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

    public String getReplyableFlag() {
        return replyableFlag;
    }

    public String getScore() {
        return score;
    }

    public void setAddReviewContent(String addReviewContent) {
        this.addReviewContent = addReviewContent;
    }

    public void setAddReviewId(String addReviewId) {
        this.addReviewId = addReviewId;
    }

    public void setAddReviewTime(String addReviewTime) {
        this.addReviewTime = addReviewTime;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDefaultReviewFlag(String defaultReviewFlag) {
        this.defaultReviewFlag = defaultReviewFlag;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }

    public void setEvaluationTime(String evaluationTime) {
        this.evaluationTime = evaluationTime;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show up here, and
     * null is accepted.
     */
    public void setHandles(List<String> handles) {
        this.handles = handles;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductReviewId(String productReviewId) {
        this.productReviewId = productReviewId;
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

    public void setReplyableFlag(String replyableFlag) {
        this.replyableFlag = replyableFlag;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Lists every field, with index and handles moved to the end. handles is printed through the
     * list's own toString, e.g. handles=[a, b].
     */
    @Override
    public String toString() {
        return "CommentList{" +
                "orderId='" + orderId + '\'' +
                ", cmmdtyCode='" + cmmdtyCode + '\'' +
                ", cmmdtyName='" + cmmdtyName + '\'' +
                ", infoUrl='" + infoUrl + '\'' +
                ", score='" + score + '\'' +
                ", customerName='" + customerName + '\'' +
                ", evaluationContent='" + evaluationContent + '\'' +
                ", evaluationTime='" + evaluationTime + '\'' +
                ", productReviewId='" + productReviewId + '\'' +
                ", defaultReviewFlag='" + defaultReviewFlag + '\'' +
                ", addReviewContent='" + addReviewContent + '\'' +
                ", addReviewTime='" + addReviewTime + '\'' +
                ", addReviewId='" + addReviewId + '\'' +
                ", replyContent='" + replyContent + '\'' +
                ", replyTime='" + replyTime + '\'' +
                ", replyId='" + replyId + '\'' +
                ", replyableFlag='" + replyableFlag + '\'' +
                ", index='" + index + '\'' +
                ", handles=" + handles +
                '}';
    }
}
