/*
 * Event on the platform event base class that carries an optional refresh type string, or passes
 * an integer tag to the base constructor.
 */
package com.mivaro.msop.module.plug.easydata.cshop.live.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class OnRefreshLiveEvent extends SuningOpenplatFormEvent {
	public String type;
	public OnRefreshLiveEvent() {
		super();	
	}
	public OnRefreshLiveEvent(String type) {
		super();	
		this.type = type;
	}
	public OnRefreshLiveEvent(int tag) {
		super(tag);
		
	}
	
}
