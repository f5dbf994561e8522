/*
 * Serializable holder for twelve strings: user, session, chat and channel ids, commanyID, custNo,
 * a name, target user and business ids, a reason, a new chat id and a previous user id. Every
 * field starts null and has a plain getter and setter with no checks.
 */
package com.mivaro.mobile.snmessagesdk.model.body;

import java.io.Serializable;

public class TransferBody implements Serializable {

	/**
	 * Fixed id for Java serialization; changing it makes instances serialized earlier fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3959867761863143680L;
	private String userID;
	private String sessionID;
	private String commanyID;
	private String custNo;
	private String chatID;
	private String channelID;

	private String name;
	private String targetUserID;
	private String targetBusinessID;
	private String reason;
	/**
	 * newChatID and preUserID can be set like the other fields, but toString does not include
	 * them.
	 */
	private String newChatID;
	private String preUserID;

	public String getChannelID() {
		return channelID;
	}

	public String getChatID() {
		return chatID;
	}

	public String getCommanyID() {
		return commanyID;
	}

	public String getCustNo() {
		return custNo;
	}

	public String getName() {
		return name;
	}

	public String getNewChatID() {
		return newChatID;
	}

	public String getPreUserID() {
		return preUserID;
	}

	public String getReason() {
		return reason;
	}

	public String getSessionID() {
		return sessionID;
	}

	public String getTargetBusinessID() {
		return targetBusinessID;
	}

	public String getTargetUserID() {
		return targetUserID;
	}

	public String getUserID() {
		return userID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public void setChatID(String chatID) {
		this.chatID = chatID;
	}

	public void setCommanyID(String commanyID) {
		this.commanyID = commanyID;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNewChatID(String newChatID) {
		this.newChatID = newChatID;
	}

	public void setPreUserID(String preUserID) {
		this.preUserID = preUserID;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public void setTargetBusinessID(String targetBusinessID) {
		this.targetBusinessID = targetBusinessID;
	}

	public void setTargetUserID(String targetUserID) {
		this.targetUserID = targetUserID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * Builds a bracketed name=value list of ten fields in declaration order, and a null field
	 * prints as the word null.
	 */
	@Override
	public String toString() {
		return "TransferBody [userID=" + userID + ", sessionID=" + sessionID
				+ ", commanyID=" + commanyID + ", custNo=" + custNo
				+ ", chatID=" + chatID + ", channelID=" + channelID + ", name="
				+ name + ", targetUserID=" + targetUserID
				+ ", targetBusinessID=" + targetBusinessID + ", reason="
				+ reason + "]";
	}

}
