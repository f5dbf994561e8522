/*
 * Carries one ChatInfoBean beside the base action and msgId; the chat info stays null until
 * setChatInfo is called, and toString prints only that chat info.
 */
package com.mivaro.yuntai.chat.im.event;

import com.mivaro.yuntai.chat.model.ChatInfoBean;

public class ConversationTranSussesEvent extends MessageEvent{
	
	private ChatInfoBean  chatInfo;
	
	public ConversationTranSussesEvent(MsgAction action, String msgId) {
		super(action, msgId);
	}

	/**
	 * @return the chatInfo
	 */
	public ChatInfoBean getChatInfo() {
		return chatInfo;
	}

	public void setChatInfo(ChatInfoBean chatInfo) {
		this.chatInfo = chatInfo;
	}

	@Override
	public String toString() {
		return "ConversationTranSussesEvent{" +
				"chatInfoBean=" + chatInfo +
				'}';
	}
}
