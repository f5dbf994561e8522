/*
 * An event-bus event rather than a MessageEvent, so EventNotifier cannot route it; it carries one
 * changing flag, false by default.
 */
package com.mivaro.yuntai.chat.im.event;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

public class StateChangingEvent extends SuningEvent {

	private boolean changing;

	public StateChangingEvent() {

	}

	public boolean isChanging() {
		return changing;
	}

	/**
	 * @param changing the changing to set
	 */
	public void setChanging(boolean changing) {
		this.changing = changing;
	}

}
