/*
 * Carries one received message entity; EventNotifier queues events of this type and hands them to
 * listeners one at a time rather than all at once.
 */
package com.mivaro.yuntai.chat.im.event;

import com.mivaro.yuntai.chat.model.MsgEntity;

/**
 * 消息接收成功时，通知观察者.
 * 
 */
public class ReceiveMsgEvent extends MessageEvent {

	private MsgEntity msgEntity;
	/**
	 * True unless setShouldNotify(false) is called; it has package access, so classes in this
	 * package can also write it directly.
	 */
	boolean shouldNotify = true;
	private int retryCount = 0;

	public ReceiveMsgEvent(MsgAction action, String msgId) {
		super(action, msgId);
	}

	/**
	 * @return the entity
	 */
	public MsgEntity getMsgEntity() {
		return msgEntity;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public boolean isShouldNotify() {
		return shouldNotify;
	}

	public void setShouldNotify(boolean shouldNotify) {
		this.shouldNotify = shouldNotify;
	}

	public void setMsgEntity(MsgEntity msgEntity) {
		this.msgEntity = msgEntity;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	@Override
	public String toString() {
		return "ReceiveMsgEvent [msgEntity=" + msgEntity + ", toString()=" + super.toString() + "]";
	}

}
