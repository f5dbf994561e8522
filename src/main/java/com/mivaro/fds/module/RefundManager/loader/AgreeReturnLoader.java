/*
 * Sends an agree-return request to Constant.agreeReturnGoodsUrl with parameters supplied by the
 * caller. It passes the parsed AgreeReturnResponse, or just the fact of a failure, to one
 * registered AgreeReturnInterface. The listener is read when the response arrives, so it only has
 * to be set before then.
 */
package com.mivaro.fds.module.RefundManager.loader;

import com.mivaro.fds.module.RefundManager.model.AgreeReturnResponse;
import com.mivaro.fds.utils.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class AgreeReturnLoader {

	public interface AgreeReturnInterface {
		public void OnAgreeReturnSuccess(AgreeReturnResponse response);

		public void OnAgreeReturnError();
	}

	/**
	 * While this is null, both the success and the failure outcome are silently dropped; setting a
	 * new listener replaces the old one.
	 */
	private AgreeReturnInterface listener;

	public void requestAgreeReturn(AjaxParams params) {
		String url = Constant.agreeReturnGoodsUrl;
		new VolleyManager().getString(url, params,
				new AjaxCallBack<AgreeReturnResponse>() {

					@Override
					public void onFailure(VolleyNetError exception) {
						super.onFailure(exception);
						if (listener != null) {
							// The error detail in exception is not forwarded; the listener only
							// learns that the request failed.
							listener.OnAgreeReturnError();
						}
					}

					@Override
					public void onSuccess(AgreeReturnResponse o) {
						super.onSuccess(o);
						if (listener != null) {
							listener.OnAgreeReturnSuccess(o);
						}
					}

				});

	}

	public void setListener(AgreeReturnInterface listener) {
		this.listener = listener;
	}
}
