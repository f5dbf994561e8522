package com.mivaro.yuntai.chat.im.event;

public class ReadMsgEvent extends MessageEvent{

	/**
	 * Shadows the base msgId and chatType: the overrides below read and write these copies. The
	 * constructor copies the given id into msgId2 so getMsgId returns it.
	 */
	private String msgId2;
	private String chatId;
	private String chatType2;
	private String channelId;
	/**
	 * chatId, msgVersion, to and toAppCode have setters only. Their values surface only in
	 * toString.
	 */
	private long msgVersion;
	private String from;
	private String fromAppCode;
	private String to;
	private String toAppCode;

	public ReadMsgEvent(MsgAction action, String msgId) {
		super(action, msgId);
		this.msgId2 = msgId;
	}

	/**
	 * @return the chatType
	 */
	@Override
	public String getChatType() {
		return chatType2;
	}

	/**
	 * @return the msgId
	 */
	@Override
	public String getMsgId() {
		return msgId2;
	}

	/**
	 * @param chatType the chatType to set
	 */
	@Override
	public void setChatType(String chatType) {
		this.chatType2 = chatType;
	}

	/**
	 * @param msgId the msgId to set
	 */
	@Override
	public void setMsgId(String msgId) {
		this.msgId2 = msgId;
	}


	public String getChannelId() {
		return channelId;
	}

	public String getFrom() {
		return from;
	}

	public String getFromAppCode() {
		return fromAppCode;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setFromAppCode(String fromAppCode) {
		this.fromAppCode = fromAppCode;
	}

	public void setMsgVersion(long msgVersion) {
		this.msgVersion = msgVersion;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setToAppCode(String toAppCode) {
		this.toAppCode = toAppCode;
	}

	@Override
	public String toString() {
		return "ReadMsgEvent{" +
				"msgId='" + msgId2 + '\'' +
				", chatId='" + chatId + '\'' +
				", chatType='" + chatType2 + '\'' +
				", channelId='" + channelId + '\'' +
				", msgVersion='" + msgVersion + '\'' +
				", from='" + from + '\'' +
				", fromAppCode='" + fromAppCode + '\'' +
				", to='" + to + '\'' +
				", toAppCode='" + toAppCode + '\'' +
				'}';
	}
}
