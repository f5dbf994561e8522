/*
 * Wraps a single LiveResponse under the doFocusCom property; the field stays null until its setter
 * is called.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.model.follow;

import com.mivaro.msop.module.plug.yuntaioverview.live.model.LiveResponse;

import java.io.Serializable;

public class FollowProductJSONResult implements Serializable {
	private LiveResponse doFocusCom;

	public LiveResponse getDoFocusCom() {
		return doFocusCom;
	}

	public void setDoFocusCom(LiveResponse doFocusCom) {
		this.doFocusCom = doFocusCom;
	}
}
