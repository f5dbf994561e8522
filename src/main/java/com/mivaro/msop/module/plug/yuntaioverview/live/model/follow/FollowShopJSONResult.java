/*
 * Wraps a single LiveResponse under the doFocusShop property, the shop counterpart of
 * FollowProductJSONResult; it stays null until set.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.model.follow;

import com.mivaro.msop.module.plug.yuntaioverview.live.model.LiveResponse;

import java.io.Serializable;

public class FollowShopJSONResult implements Serializable {
	private LiveResponse doFocusShop;

	public LiveResponse getDoFocusShop() {
		return doFocusShop;
	}

	public void setDoFocusShop(LiveResponse doFocusShop) {
		this.doFocusShop = doFocusShop;
	}
}
