/*
 * Carries a ChatInfoBean and a flag telling whether the chat info came from conversation creation;
 * both are set after construction, and toString reports them without the base action or msgId.
 */
package com.mivaro.yuntai.chat.im.event;

import com.mivaro.yuntai.chat.model.ChatInfoBean;

public class LocalChatInfoEvent extends MessageEvent {
	
	private ChatInfoBean chatInfo;
	
	/**
	 * False until setFromConversationCreate is called.
	 */
	private boolean fromConversationCreate;
	
	public LocalChatInfoEvent(MsgAction action, String msgId) {
		super(action, msgId);
	}

	/**
	 * @return the chatInfo
	 */
	public ChatInfoBean getChatInfo() {
		return chatInfo;
	}

	/**
	 * @param chatInfo the chatInfo to set
	 */
	public void setChatInfo(ChatInfoBean chatInfo) {
		this.chatInfo = chatInfo;
	}

	public void setFromConversationCreate(boolean fromConversationCreate) {
		this.fromConversationCreate = fromConversationCreate;
	}

	@Override
	public String toString() {
		return "LocalChatInfoEvent{" +
				"chatInfo=" + chatInfo +
				", isFromConversationCreate=" + fromConversationCreate +
				'}';
	}
}
