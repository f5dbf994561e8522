/*
 * Event for a conversation-creation result: the constructor passes the result string to the base
 * class as its msgId and keeps the created entity, which getConversation returns unchanged.
 */
package com.mivaro.yuntai.chat.im.event;

import com.mivaro.yuntai.chat.model.ConversationCreateEntity;

/**
 * 会话创建事件，携带创建结果.
 * 
 */
public class ConversationEvent extends MessageEvent {

	private ConversationCreateEntity conversation;

	public ConversationEvent(MsgAction action, String result, ConversationCreateEntity entity) {
		super(action, result);
		this.conversation = entity;
	}

	/**
	 * @return the entity
	 */
	public ConversationCreateEntity getConversation() {
		return conversation;
	}

	@Override
	public String toString() {
		return "ConversationEvent [entity=" + conversation + ", toString()=" + super.toString() + "]";
	}

}
