/*
 * Serializable item describing one message within a message plate. It holds string fields, a
 * checked flag and a list of MsgPlateGroupInfo. Only the 15-argument constructor is declared, so
 * Java supplies no no-argument constructor and every instance must be built through it. checked,
 * seqNum, omsorderitemno and workordernum are not constructor parameters; they start at false or
 * null and are set afterwards through setters.
 */
package com.mivaro.msop.entity.msg;

import java.io.Serializable;
import java.util.List;

/**
 * 消息推送细分类
 *
 */
public class MsgPlateData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Not a constructor parameter, so it is always false until setChecked is called.
     */
    private boolean checked;
    private String id;//消息id--自增长
    private String linkUrl;//跳转链接--h5地址
    private String pictureUrl;

    private String sendTime;//发送时间;

    /**
     * Same string codes as MsgData.state, which correspond to the -1, 0 and 1 int constants in
     * MessageStatusAction.
     */
    private String state;//-1--删除 0--未读 1--已读

    private String templateCode;//消息模版code

    private String msgTypeId;//消息类型Id
    /**
     * As in MsgData, the msgTypeId and typeId setters are independent, so the constructor is the
     * one place both are set together.
     */
    private String typeId;//--同msgTypeID一致

    private String msgTypeName;//消息类型
    /**
     * A string flag rather than a boolean, so test it with "1".equals(isTop). A null value matches
     * neither "0" nor "1".
     */
    private String isTop;//是否置顶--0--否 1--是;

    private String jumpType;//0-公告 1-透传  2-外链h5 13-自定义跳转

    /**
     * The accessor here is getB2corderno, while MsgData uses getB2cOrderNo (and complaincode
     * versus complainCode). Copying between the two classes therefore needs explicit field
     * mapping.
     */
    private String b2corderno;//--b2c订单号

    private String complaincode;//投诉编号
    private String content;//消息内容--前端处理-解析数据

    /**
     * Both the constructor and setGroups store the list reference as given, so later changes to
     * that list by the caller show through this object.
     */
    private List<MsgPlateGroupInfo> groups;

    /**
     * Fourteen adjacent String parameters precede groups, so swapping two of them, such as
     * msgTypeId and typeId, still compiles. Argument order must follow this signature exactly.
     */
    public MsgPlateData(String id, String linkUrl, String pictureUrl,
                        String sendTime, String state, String templateCode, String msgTypeId, String typeId,
                        String msgTypeName, String isTop, String jumpType, String b2corderno,
                        String complaincode, String content, List<MsgPlateGroupInfo> groups) {
        this.id = id;
        this.linkUrl = linkUrl;
        this.pictureUrl = pictureUrl;
        this.sendTime = sendTime;
        this.state = state;
        this.templateCode = templateCode;
        this.msgTypeId = msgTypeId;
        this.typeId = typeId;
        this.msgTypeName = msgTypeName;
        this.isTop = isTop;
        this.jumpType = jumpType;
        this.b2corderno = b2corderno;
        this.complaincode = complaincode;
        this.content = content;
        this.groups = groups;
    }

    public String getB2corderno() {
        return b2corderno;
    }

    public String getComplaincode() {
        return complaincode;
    }

    public String getContent() {
        return content;
    }

    public List<MsgPlateGroupInfo> getGroups() {
        return groups;
    }

    public String getId() {
        return id;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMsgTypeId() {
        return msgTypeId;
    }

    public String getMsgTypeName() {
        return msgTypeName;
    }

    /**
     * Returns the omsorderitemno field declared near the end of the class. It is null until
     * setOmsorderitemno is called.
     */
    public String getOmsorderitemno() {
        return omsorderitemno;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSeqNum() {
        return seqNum;
    }

    public String getState() {
        return state;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getWorkordernum() {
        return workordernum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setB2corderno(String b2corderno) {
        this.b2corderno = b2corderno;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setComplaincode(String complaincode) {
        this.complaincode = complaincode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroups(List<MsgPlateGroupInfo> groups) {
        this.groups = groups;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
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

    public void setMsgTypeName(String msgTypeName) {
        this.msgTypeName = msgTypeName;
    }

    public void setOmsorderitemno(String omsorderitemno) {
        this.omsorderitemno = omsorderitemno;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSeqNum(String seqNum) {
        this.seqNum = seqNum;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setWorkordernum(String workordernum) {
        this.workordernum = workordernum;
    }

    /**
     * Prints every field, including groups through MsgPlateGroupInfo.toString. The setter-only
     * fields (checked, seqNum, omsorderitemno, workordernum) come last.
     */
    @Override
    public String toString() {
        return "MsgPlateData{" +
                "id='" + id + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", state='" + state + '\'' +
                ", templateCode='" + templateCode + '\'' +
                ", msgTypeId='" + msgTypeId + '\'' +
                ", typeId='" + typeId + '\'' +
                ", msgTypeName='" + msgTypeName + '\'' +
                ", isTop='" + isTop + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", b2corderno='" + b2corderno + '\'' +
                ", complaincode='" + complaincode + '\'' +
                ", content='" + content + '\'' +
                ", groups=" + groups +
                ", checked=" + checked +
                ", seqNum='" + seqNum + '\'' +
                ", omsorderitemno='" + omsorderitemno + '\'' +
                ", workordernum='" + workordernum + '\'' +
                '}';
    }

    /**
     * This field and the two below are ordinary instance fields despite sitting after toString.
     * They default to null and change only through their setters.
     */
    private String seqNum;//流水号

    private String omsorderitemno;//OMS订单商品号

    private String workordernum;//工单号

}
