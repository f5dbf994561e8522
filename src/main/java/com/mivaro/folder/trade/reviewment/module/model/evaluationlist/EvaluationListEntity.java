/*
 * Serializable row for a review list, one per item, holding order, product, buyer, review,
 * follow-up review and seller reply fields plus per-row paging data. Most fields are Strings
 * passed through unchanged; nextOrNot and totalCount are ints, and handles is a list of button
 * texts that starts empty. The no-arg constructor leaves everything at its default, while the
 * String constructor sets only operateBtn, giving a row that carries just a button value.
 */
package com.mivaro.folder.trade.reviewment.module.model.evaluationlist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvaluationListEntity implements Serializable{
    /**
     * 已追评 显示的评价内容
     */
    private String addReviewContent;
    /**
     * 已追评 显示的评价id
     */

    private String addReviewId;
    /**
     * 已追评 显示的评价时间
     */
    private String addReviewTime;
    /**
     * 商品编码
     */
    private String cmmdtyCode;
    /**
     * 商品名
     */
    private String cmmdtyName;

    private String custNum;
    /**
     * 买家昵称
     */
    private String customerName;

    /**
     * customerNameT is independent of customerName; neither getter falls back to the other when
     * one is empty.
     */
    private String customerNameT;
    /**
     * 默认评价
     */
    private String defaultReviewFlag;

    /**
     * Differs from defaultReviewFlag only in the case of one letter; both fields exist side by
     * side with their own getters and setters, so a value set through one is never visible through
     * the other.
     */
    private String defaultReviewflag;
    /**
     * 评价内容
     */
    private String evaluationContent;
    /**
     * 评论时间
     */
    private String evaluationTime;
    /**
     *  好评及晒图页面
     */
    private String goodReviewUrl;
    /**
     * 列表对应的索引
     */
    private String index;

    /**
     *  可跳转用户行为详情页面
     */
    private String infoUrl;

    /**
     * istop is a String, so callers test it by comparing text rather than as a boolean.
     */
    private String istop;
    /**
     * nextOrNot 是否有下一页
     */
    private int nextOrNot;

    private String omsorderitmno;
    /**
     * 订单id
     */
    private String orderId;

    /**
     * ordertime, evaluationTime and addReviewTime are kept as text with no parsing or formatting
     * here.
     */
    private String ordertime;
    /**
     *  配件编码
     */
    private String partnumber;
    /**
     *  商品评价id
     */
    private String productReviewId;
    /**
     * 商家执行评价内容
     */
    private String replyContent;

    /**
     * replyContent, replyId and replyTime are set independently, so a row can have reply text with
     * a null id or time.
     */
    private String replyId;

    private String replyTime;
    /**
     *  是否可以回复该评论
     */
    private String replyableFlag;
    /**
     * 图片url
     */
    private String reviewImg;
    /**
     * 用户评分
     */
    private String score;

    /**
     * totalCount, like nextOrNot, is a primitive int: it reads 0 until set and can never be null,
     * so 0 cannot be told apart from a missing value.
     */
    private int totalCount;
    /**
     * 按钮的文字
     */
    private List<String> handles = new ArrayList<>();

    /***
     * 按钮  显示
     */
    private String operateBtn;

    /**
     * The three addReview fields are independent; a non-null addReviewContent does not imply that
     * the id or time are set.
     */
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

    public String getCustNum() {
        return custNum;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerNameT() {
        return customerNameT;
    }

    public String getDefaultReviewFlag() {
        return defaultReviewFlag;
    }

    public String getDefaultReviewflag() {
        return defaultReviewflag;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public String getEvaluationTime() {
        return evaluationTime;
    }

    public String getGoodReviewUrl() {
        return goodReviewUrl;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this entity. It is non-null from
     * construction unless setHandles(null) is called.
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

    public String getIstop() {
        return istop;
    }

    /**
     * Returns 0 until set, since the field is a primitive int; which values signal another page is
     * decided by whoever fills it.
     */
    public int getNextOrNot() {
        return nextOrNot;
    }

    public String getOmsorderitmno() {
        return omsorderitmno;
    }

    public String getOperateBtn() {
        return operateBtn;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getPartnumber() {
        return partnumber;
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

    public String getReviewImg() {
        return reviewImg;
    }

    /**
     * score is a String, so a caller needing a number parses it and must handle null;
     * Integer.parseInt("4") gives 4, while null throws NumberFormatException.
     */
    public String getScore() {
        return score;
    }

    public int getTotalCount() {
        return totalCount;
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

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerNameT(String customerNameT) {
        this.customerNameT = customerNameT;
    }

    public void setDefaultReviewFlag(String defaultReviewFlag) {
        this.defaultReviewFlag = defaultReviewFlag;
    }

    public void setDefaultReviewflag(String defaultReviewflag) {
        this.defaultReviewflag = defaultReviewflag;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }

    public void setEvaluationTime(String evaluationTime) {
        this.evaluationTime = evaluationTime;
    }

    public void setGoodReviewUrl(String goodReviewUrl) {
        this.goodReviewUrl = goodReviewUrl;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up here; passing null replaces the initial empty list.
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

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public void setNextOrNot(int nextOrNot) {
        this.nextOrNot = nextOrNot;
    }

    public void setOmsorderitmno(String omsorderitmno) {
        this.omsorderitmno = omsorderitmno;
    }

    public void setOperateBtn(String operateBtn) {
        this.operateBtn = operateBtn;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public void setPartnumber(String partnumber) {
        this.partnumber = partnumber;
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

    public void setReviewImg(String reviewImg) {
        this.reviewImg = reviewImg;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Leaves every String field null, both ints at 0 and handles as an empty list.
     */
    public EvaluationListEntity() {

    }

    /**
     * Sets only operateBtn. All other fields keep the same defaults as the no-arg constructor,
     * including an empty handles list, because field initialisers run before the constructor body.
     */
    public EvaluationListEntity(String operateBtn) {
        this.operateBtn = operateBtn;
    }
}
