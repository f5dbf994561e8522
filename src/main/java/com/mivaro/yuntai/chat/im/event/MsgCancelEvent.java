/*
 * Reports the outcome of cancelling a message: the constructor stores the id both as the base
 * msgId and as cancelMsgId, with the success flag, while the error text is set later.
 */
package com.mivaro.yuntai.chat.im.event;

public class MsgCancelEvent extends MessageEvent {

	private boolean success = false;
	private String cancelMsgId = "";
	/**
	 * Starts as an empty string, so getError returns null only if setError was given null.
	 */
	private String error = "";

	public MsgCancelEvent(MsgAction action, String id, boolean success) {
		super(action, id);
		this.cancelMsgId = id;
		this.success = success;
	}

	/**
	 * @return the cancelMsgId
	 */
	public String getCancelMsgId() {
		return cancelMsgId;
	}

	/**
	 * @return the error
	 */
	public String getError() {
		return error;
	}

	/**
	 * @return the success
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * @param error the error to set
	 */
	public void setError(String error) {
		this.error = error;
	}

	@Override
	public String toString() {
		return "MsgCancelEvent{" +
				"success=" + success +
				", cancelMsgId='" + cancelMsgId + '\'' +
				", error='" + error + '\'' +
				'}';
	}
}
