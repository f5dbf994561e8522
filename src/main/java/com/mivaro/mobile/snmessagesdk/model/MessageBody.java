/*
 * Plain holder for one chat message's fields: ids, chat status and type, content, message type,
 * device, company, contact, channel, time and a return code. All are text with direct getters and
 * setters and are null until set. toString renders every field on one line.
 */
package com.mivaro.mobile.snmessagesdk.model;

public class MessageBody {
	private String channelId;
	private String chatID;
	private String chatStatus;
	private String chatType;

	/**
	 * clientMsgID and msgID are separate fields; nothing here links or fills one from the other.
	 */
	private String clientMsgID;

	private String companyId;
	private String contactNo;
	private String deviceType;
	/**
	 * The field is spelled msgCentent and its getter and setter follow that spelling.
	 */
	private String msgCentent;

	private String msgID;
	private String msgType;
	/**
	 * The return code is held as text, so callers compare strings rather than numbers.
	 */
	private String retCode;
	private String time;

	public String getChannelId() {
		return channelId;
	}

	public String getChatID() {
		return chatID;
	}

	public String getChatStatus() {
		return chatStatus;
	}

	public String getChatType() {
		return chatType;
	}

	public String getClientMsgID() {
		return clientMsgID;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getContactNo() {
		return contactNo;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getMsgCentent() {
		return msgCentent;
	}

	public String getMsgID() {
		return msgID;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getTime() {
		return time;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setChatID(String chatID) {
		this.chatID = chatID;
	}

	public void setChatStatus(String chatStatus) {
		this.chatStatus = chatStatus;
	}

	public void setChatType(String chatType) {
		this.chatType = chatType;
	}

	public void setClientMsgID(String clientMsgID) {
		this.clientMsgID = clientMsgID;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setMsgCentent(String msgCentent) {
		this.msgCentent = msgCentent;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Lists all thirteen fields, in an order that differs from declaration order. Unset fields
	 * print as null: with only msgID set to 7, it gives "MessageBody [clientMsgID=null, msgID=7,
	 * chatID=null, ...". A new field appears here only if added by hand.
	 */
	@Override
	public String toString() {
		return "MessageBody [clientMsgID=" + clientMsgID + ", msgID=" + msgID
				+ ", chatID=" + chatID + ", chatType=" + chatType
				+ ", msgCentent=" + msgCentent + ", msgType=" + msgType
				+ ", deviceType=" + deviceType + ", companyId=" + companyId
				+ ", time=" + time + ", retCode=" + retCode + ", contactNo="
				+ contactNo + ", channelId=" + channelId + ", chatStatus="
				+ chatStatus + "]";
	}

}
