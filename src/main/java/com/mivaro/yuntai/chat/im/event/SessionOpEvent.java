/*
 * Exposes an operation type code and a session bean; with only the implicit constructor, its
 * action and msgId start null.
 */
package com.mivaro.yuntai.chat.im.event;

import com.mivaro.yuntai.chat.model.SessionBean;

public class SessionOpEvent extends MessageEvent {

	private int opType;

	private SessionBean session;

	/**
	 * @return the opType
	 */
	public int getOpType() {
		return opType;
	}

	/**
	 * @return the session
	 */
	public SessionBean getSession() {
		return session;
	}

}
