/*
 * Serializable row model for a review list: each instance holds one review's order, product,
 * customer, score, content, image, follow-up, reply and top-status fields as text, plus two URLs,
 * a list of handle strings and two int counters, totalCount and nextOrNot. The counters are
 * ordinary per-instance fields, so every row carries its own copy of them. Accessors store and
 * return values as given; only handles has a non-null default, and the one-argument constructor
 * seeds operateBtn alone.
 */
package com.mivaro.cevaluationmanagement.module.model.evaluationlist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表model
 */
public class EvaluationListEntity implements Serializable {

    /**
     * Starts as an empty ArrayList, so a fresh instance never returns null from getHandles and
     * callers can add to it directly; setHandles replaces the reference with whatever list is
     * passed, including null.
     */
    private List<String> handles = new ArrayList<>();

    private String operateBtn;
    private String omsorderitmno;
    private String customerName;
    private String ordertime;
    private String cmmdtyName;
    private String cmmdtyCode;
    private String productReviewId;
    private String evaluationContent;
    private String reviewImg;
    /**
     * Held as text, so no range is enforced and "4", "4.5" or "" are stored as given.
     */
    private String score;
    private String evaluationTime;
    private String addReviewContent;
    private String addReviewTime;
    private String istop;
    private String orderId;
    private String addReviewId;
    /**
     * defaultReviewflag here and defaultReviewFlag below differ only in the case of F; they are
     * separate fields with separate accessors, so setting one leaves the other untouched.
     */
    private String defaultReviewflag;
    private String replyContent;
    private String replyTime;
    private String replyId;
    private String partnumber;
    private String infoUrl;
    private String defaultReviewFlag;
    private String replyableFlag;
    /**
     * Held as text, so any comparison by it is a string comparison: "10" sorts before "9".
     */
    private String index;
    private String custNum;
    private String goodReviewUrl;
    /**
     * Primitive ints default to 0, so an unset totalCount or nextOrNot cannot be told apart from a
     * real zero.
     */
    private int totalCount;
    private int nextOrNot;

    public String getGoodReviewUrl() {
        return goodReviewUrl;
    }

    public void setGoodReviewUrl(String goodReviewUrl) {
        this.goodReviewUrl = goodReviewUrl;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getNextOrNot() {
        return nextOrNot;
    }

    public void setNextOrNot(int nextOrNot) {
        this.nextOrNot = nextOrNot;
    }

    /**
     * Declaring the one-argument constructor removes the implicit no-argument one, so this empty
     * constructor keeps new EvaluationListEntity() available; it leaves every field at its
     * default.
     */
    public EvaluationListEntity() {

    }

    /**
     * Sets only operateBtn; handles still gets its empty list from the field initializer, and
     * every other field stays null or 0.
     */
    public EvaluationListEntity(String operateBtn) {
        this.operateBtn = operateBtn;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOmsorderitmno() {
        return omsorderitmno;
    }

    public void setOmsorderitmno(String omsorderitmno) {
        this.omsorderitmno = omsorderitmno;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getCustNum() {
        return custNum;
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }

    public String getEvaluationTime() {
        return evaluationTime;
    }

    public void setEvaluationTime(String evaluationTime) {
        this.evaluationTime = evaluationTime;
    }

    public String getReviewImg() {
        return reviewImg;
    }

    public void setReviewImg(String reviewImg) {
        this.reviewImg = reviewImg;
    }

    public String getProductReviewId() {
        return productReviewId;
    }

    public void setProductReviewId(String productReviewId) {
        this.productReviewId = productReviewId;
    }

    public String getAddReviewContent() {
        return addReviewContent;
    }

    public void setAddReviewContent(String addReviewContent) {
        this.addReviewContent = addReviewContent;
    }

    public String getAddReviewTime() {
        return addReviewTime;
    }

    public void setAddReviewTime(String addReviewTime) {
        this.addReviewTime = addReviewTime;
    }

    public String getAddReviewId() {
        return addReviewId;
    }

    public void setAddReviewId(String addReviewId) {
        this.addReviewId = addReviewId;
    }

    public String getDefaultReviewflag() {
        return defaultReviewflag;
    }

    public void setDefaultReviewflag(String defaultReviewflag) {
        this.defaultReviewflag = defaultReviewflag;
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

    public String getPartnumber() {
        return partnumber;
    }

    public void setPartnumber(String partnumber) {
        this.partnumber = partnumber;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    /**
     * Reads the capital-F field, not the one behind getDefaultReviewflag; code populating one and
     * reading the other gets null.
     */
    public String getDefaultReviewFlag() {
        return defaultReviewFlag;
    }

    public void setDefaultReviewFlag(String defaultReviewFlag) {
        this.defaultReviewFlag = defaultReviewFlag;
    }

    public String getReplyableFlag() {
        return replyableFlag;
    }

    public void setReplyableFlag(String replyableFlag) {
        this.replyableFlag = replyableFlag;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Returns the list itself, not a copy, so additions or removals by the caller change this
     * entity's handles.
     */
    public List<String> getHandles() {
        return handles;
    }

    public void setHandles(List<String> handles) {
        this.handles = handles;
    }
}
