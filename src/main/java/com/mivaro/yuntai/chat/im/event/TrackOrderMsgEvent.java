/*
 * Carries an order id, a type code and a message entity for an order-tracking message; all three
 * are set after construction, and toString prints them before the base string.
 */
package com.mivaro.yuntai.chat.im.event;

import com.mivaro.yuntai.chat.model.MsgEntity;

public class TrackOrderMsgEvent extends MessageEvent {

	private String orderId;
	private MsgEntity msgEntity;
	/**
	 * Stays -1 until setTrackOrderType is called, so an unset event reports -1 rather than 0.
	 */
	private int trackOrderType = -1;

	public TrackOrderMsgEvent(MsgAction action, String msgId) {
		super(action, msgId);
	}

	/**
	 * @return the entity
	 */
	public MsgEntity getMsgEntity() {
		return msgEntity;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getTrackOrderType() {
		return trackOrderType;
	}

	public void setMsgEntity(MsgEntity msgEntity) {
		this.msgEntity = msgEntity;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setTrackOrderType(int trackOrderType) {
		this.trackOrderType = trackOrderType;
	}

	@Override
	public String toString() {
		return "TrackOrderMsgEvent [orderId=" + orderId + ",trackOrderType=" + trackOrderType + ",msgEntity="
				+ msgEntity + ", toString()=" + super.toString() + "]";
	}

}
