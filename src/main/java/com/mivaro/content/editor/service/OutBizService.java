/*
 * Declares hooks that the editor calls into its host app for login, logout, token errors, expiry,
 * live start, auth cookies and the app environment. OnStartLiveListener receives a live id.
 */
package com.mivaro.content.editor.service;

import com.mivaro.content.base.service.factory.IService;

public interface OutBizService extends IService{

	interface OnStartLiveListener{
		void onStart(String liveId);
	}

	void onStartLive(String liveId);

	void setOnStartLiveListener(OnStartLiveListener onStartLiveListener);

	void goLogin();

	void goLogout();

	void notifyTokenError(int code);

	int getLoginType();

	void loginExpired();

	boolean needCloudyTrace();

	String getAuthLoginCookie();

	String getAuthLoginCookie(String env);

	String getAppEnv();
}
