/*
 * Serializable record for one message in a query result, as listed inside Msg.queryMessage. Most
 * fields are strings with no parsing or checks. Per the field docs, many of them are filled only
 * for certain message types (order 241, performance 247, and so on), so callers should expect
 * nulls. The class holds no logic beyond its accessors and toString.
 */
package com.mivaro.msop.entity.msg;

import java.io.Serializable;

/**
 * serialVersionUID is fixed at 1L, so adding fields keeps older serialized forms readable, with
 * the new fields left at their defaults. Removing or retyping a field needs more care.
 */
public class MsgData implements Serializable {

    /**
     * 常量,用于序列化
     */
    private static final long serialVersionUID = 1L;

    /**
     * 信息id,用于数据存储和修改使用
     */
    private String id;

    /**
     * 信息标题
     */
    private String title;

    /**
     *  状态 -1--删除  0--未读 1--已读
     */
    private String state;

    /**
     * 发送时间
     */
    private String sendTime;

    /**
     * 跳转内容
     */
    private String linkUrl;

    /**
     * 内容摘要
     */
    private String content;

    /**
     * 图片地址
     */
    private String picUrl;

    /**
     * 买家昵称--抽奖和投诉241消息类型独有
     */
    private String buyerNick;

    /**
     * 订单号--绩效--投诉241消息类型独有
     */
    private String b2cOrderNo;

    /**
     * 商品名--绩效--投诉241消息类型独有
     */
    private String commodityName;

    /**
     * 投诉原因--投诉241消息类型独有
     */
    private String complainReason;


    /**
     * 拒绝理由--投诉241消息类型独有
     */
    private String returnReason;


    /**
     * 违规码--绩效消息类型独有
     */
    private String violationCode;

    /**
     * 违规码等级--绩效消息类型独有
     */
    private String violationLevel;

    /**
     * 申诉超时时间--绩效消息类型独有
     */
    private String appealOutTime;

    /**
     * 扣罚时间--绩效消息类型独有
     */
    private String punishTime;

    /**
     * 申诉时间--绩效消息类型独有
     */
    private String appealTime;

    /**
     * 操作时间
     */
    private String optTime;

    /**
     * 是否选中
     */
    private boolean checked;


    /**
     * 消息类型
     * 246:系统消息
     * 激活消息--248
     * 推送消息类--249
     * 绩效消息类--247
     * 自定义消息--272
     * 订单类--241
     */
    private String msgTypeId;

    /**
     * 同msgTypeId参数
     */
    private String typeId;

    /**
     * 订单中，付款金额--抽奖中奖信息--自动投诉，绩效扣罚独有
     */
    private String payAmount;

    /**
     * 跳转类型
     */
    private String jumpType;


    /**
     * 构造方法
     */
    public MsgData() {

    }

    public String getAppealOutTime() {
        return appealOutTime;
    }

    public String getAppealTime() {
        return appealTime;
    }

    public String getB2cOrderNo() {
        return b2cOrderNo;
    }

    public String getBuyerNick() {
        return buyerNick;
    }

    public String getCommodityName() {
        return commodityName;
    }

    /**
     * Reads the complainCode field declared at the end of the class. It is set only through
     * setComplainCode, and toString does not include it.
     */
    public String getComplainCode() {
        return complainCode;
    }

    public String getComplainReason() {
        return complainReason;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Nothing keeps msgTypeId and typeId in step. Each setter writes only its own field, so a
     * producer must set both for readers that use either one.
     */
    public String getMsgTypeId() {
        return msgTypeId;
    }

    public String getOptTime() {
        return optTime;
    }

    /**
     * The amount is kept as a String, so any arithmetic needs parsing first, and a null or empty
     * value has to be handled before that.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPunishTime() {
        return punishTime;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public String getSendTime() {
        return sendTime;
    }

    /**
     * State is a String ("-1", "0" or "1"), while MessageStatusAction uses ints. Checking for read
     * means comparing "1".equals(getState()), or parsing first; comparing with == would test
     * identity only.
     */
    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getViolationCode() {
        return violationCode;
    }

    public String getViolationLevel() {
        return violationLevel;
    }

    /**
     * checked is the only primitive field. It is false on every new instance and is never null.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setAppealOutTime(String appealOutTime) {
        this.appealOutTime = appealOutTime;
    }

    public void setAppealTime(String appealTime) {
        this.appealTime = appealTime;
    }

    public void setB2cOrderNo(String b2cOrderNo) {
        this.b2cOrderNo = b2cOrderNo;
    }

    public void setBuyerNick(String buyerNick) {
        this.buyerNick = buyerNick;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setComplainCode(String complainCode) {
        this.complainCode = complainCode;
    }

    public void setComplainReason(String complainReason) {
        this.complainReason = complainReason;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMsgTypeId(String msgTypeId) {
        this.msgTypeId = msgTypeId;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPunishTime(String punishTime) {
        this.punishTime = punishTime;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setViolationCode(String violationCode) {
        this.violationCode = violationCode;
    }

    public void setViolationLevel(String violationLevel) {
        this.violationLevel = violationLevel;
    }

    /**
     * Prints 21 fields in declaration order. payAmount, jumpType and complainCode are not part of
     * the output, so logs built from this text show none of those three.
     */
    @Override
    public String toString() {
        return "MsgData{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", state='" + state + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", content='" + content + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", buyerNick='" + buyerNick + '\'' +
                ", b2cOrderNo='" + b2cOrderNo + '\'' +
                ", commodityName='" + commodityName + '\'' +
                ", complainReason='" + complainReason + '\'' +
                ", returnReason='" + returnReason + '\'' +
                ", violationCode='" + violationCode + '\'' +
                ", violationLevel='" + violationLevel + '\'' +
                ", appealOutTime='" + appealOutTime + '\'' +
                ", punishTime='" + punishTime + '\'' +
                ", appealTime='" + appealTime + '\'' +
                ", optTime='" + optTime + '\'' +
                ", checked=" + checked +
                ", msgTypeId='" + msgTypeId + '\'' +
                ", typeId='" + typeId + '\'' +
                '}';
    }
    /**
     * An ordinary instance field despite sitting after toString. It defaults to null and is
     * reached only through getComplainCode and setComplainCode.
     */
    private String complainCode;

}
