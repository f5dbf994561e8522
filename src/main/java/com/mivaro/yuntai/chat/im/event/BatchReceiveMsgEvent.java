package com.mivaro.yuntai.chat.im.event;

import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.MsgEntity;

import java.util.List;

/**
 * Carries a batch of received messages together with their chat info. Both fields stay null until
 * set, and the list is stored as given, not copied.
 */
public class BatchReceiveMsgEvent extends MessageEvent {

	private List<MsgEntity> msgList;
	private ChatInfoBean chatInfo;

	public BatchReceiveMsgEvent(MsgAction action, String msgId) {
		super(action, msgId);
	}

	/**
	 * @return the chatInfo
	 */
	public ChatInfoBean getChatInfo() {
		return chatInfo;
	}

	/**
	 * @return the msgList
	 */
	public List<MsgEntity> getMsgList() {
		return msgList;
	}

	/**
	 * @param chatInfo the chatInfo to set
	 */
	public void setChatInfo(ChatInfoBean chatInfo) {
		this.chatInfo = chatInfo;
	}

	/**
	 * @param msgList the msgList to set
	 */
	public void setMsgList(List<MsgEntity> msgList) {
		this.msgList = msgList;
	}

	@Override
	public String toString() {
		return "BatchReceiveMsgEvent{" +
				"msgList=" + msgList +
				", chatInfo=" + chatInfo +
				'}';
	}
}
