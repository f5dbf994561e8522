package com.mivaro.yuntai.chat.im.event;

/**
 * 消息、事件基类.
 * 
 */
public class MessageEvent {

	/** Action */
	protected MsgAction action;

	private String chatType;
	private String msgId;

	/**
	 * 获取Action.
	 * 
	 * @return
	 */
	public MsgAction getAction() {
		// EventNotifier looks up listeners by this value, so it must be non-null for the event to
		// be delivered.
		return action;
	}

	/**
	 * @return the chatType
	 */
	public String getChatType() {
		return chatType;
	}

	/**
	 * @return the msgId
	 */
	public String getMsgId() {
		return msgId;
	}

	/**
	 * @param chatType the chatType to set
	 */
	public void setChatType(String chatType) {
		this.chatType = chatType;
	}

	/**
	 * @param msgId the msgId to set
	 */
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	@Override
	public String toString() {
		return "MessageEvent{" +
				"action=" + action +
				", msgId='" + msgId + '\'' +
				", chatType='" + chatType + '\'' +
				'}';
	}

	/**
	 * Leaves action and msgId null. action is protected so subclasses may assign it, and msgId has
	 * a setter.
	 */
	public MessageEvent() {
	}

	/**
	 * 构造函数.
	 * 
	 * @param action Action
	 */
	public MessageEvent(MsgAction action, String msgId) {
		this.action = action;
		this.msgId = msgId;
	}

}
