/*
 * Serializable record of one chat message: numeric and string ids, sender and destination,
 * content, type, status and read flag, each kept exactly as set through plain accessors. Only
 * getFormatMessageTime derives anything: it reformats the stored time string through DateUtil and
 * falls back to the raw value. toString dumps every field for logging.
 */
package com.mivaro.mobile.snmessagesdk.model.chat;

import com.mivaro.msop.util.DateUtil;

import java.io.Serializable;

public class Message implements Serializable {

	/**
	 * Fixed serialization id, so instances read back only while it stays 1L and the field layout
	 * stays compatible with what was written.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * id is an int separate from the String messageId, so the two can hold different values, and
	 * nothing in this class links them.
	 */
	private int id;
	private String messageId;// 本地 消息ID
	private String userId;
	private String sessionId;
	private String headUrl;
	private String sessionName;
	private String content;
	private int locationType; // 消息位置
	private String messageTime; // 消息时间
	private String messageType;// 消息类型
	private String messageFrom;// 消息发送来源
	private String messageTo;// 消息发送目的地
	private String messageStatus; // 消息状态
	private String custNum;
	private String channelId;
	/**
	 * isRead is an int, not a boolean, and nothing here limits its range, so any value a caller
	 * stores is returned unchanged.
	 */
	private int isRead; // 是否已读
	private String picProgress; // 图片状态
	private String photo; // 用户头像图片

	public String getChannelId() {
		return channelId;
	}

	public String getContent() {
		return content;
	}

	public String getCustNum() {
		return custNum;
	}

	// 格式化失败时返回原始时间
	public String getFormatMessageTime(String fromattype, String formtfrom) {
		// DateUtil.dateFormat is called twice with the same three arguments, first to test for
		// null and then to get the value, so the two calls must be edited together. fromattype and
		// formtfrom are passed through in that order.
		return DateUtil.dateFormat(messageTime, fromattype, formtfrom) != null
				? DateUtil.dateFormat(messageTime, fromattype, formtfrom) : messageTime;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public int getId() {
		return id;
	}

	public int getIsRead() {
		return isRead;
	}

	public int getLocationType() {
		return locationType;
	}

	public String getMessageFrom() {
		return messageFrom;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getMessageStatus() {
		return messageStatus;
	}

	public String getMessageTime() {
		return messageTime;
	}

	public String getMessageTo() {
		return messageTo;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPicProgress() {
		return picProgress;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getSessionName() {
		return sessionName;
	}

	public String getUserId() {
		return userId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCustNum(String custNum) {
		this.custNum = custNum;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public void setLocationType(int locationType) {
		this.locationType = locationType;
	}

	public void setMessageFrom(String messageFrom) {
		this.messageFrom = messageFrom;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMessageStatus(String messageStatus) {
		this.messageStatus = messageStatus;
	}

	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}

	public void setMessageTo(String messageTo) {
		this.messageTo = messageTo;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPicProgress(String picProgress) {
		this.picProgress = picProgress;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Prints all eighteen fields in declaration order, so content and photo values appear in full
	 * in any log that prints a Message.
	 */
	@Override
	public String toString() {
		return "Message [id=" + id + ", messageId=" + messageId + ", userId="
				+ userId + ", sessionId=" + sessionId + ", headUrl=" + headUrl
				+ ", sessionName=" + sessionName + ", content=" + content
				+ ", locationType=" + locationType + ", messageTime="
				+ messageTime + ", messageType=" + messageType
				+ ", messageFrom=" + messageFrom + ", messageTo=" + messageTo
				+ ", messageStatus=" + messageStatus + ", custNum=" + custNum
				+ ", channelId=" + channelId + ", isRead=" + isRead
				+ ", picProgress=" + picProgress + ", photo=" + photo + "]";
	}

}
