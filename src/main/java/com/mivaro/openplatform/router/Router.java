/*
 * Routes page navigation through ARouter from one shared instance. Each shorter navigation and
 * navigationPublic overload fills in a null bundle and a null callback and forwards to its
 * five-argument form. Both five-argument forms end in navigateInternal. navigationPublic also
 * filters by app number and path before forwarding.
 */
package com.mivaro.openplatform.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Description 路由功能入口类，负责ARouter的路由调用
 */
public class Router implements AbsRouter {

	private static final Router instance = new Router();

	private Router() {
	}

	public static Router getInstance() {
		return instance;
	}

	/**
	 * Both branches build the same postcard and attach the bundle. The callback-free branch
	 * navigates without the caller's context; the other passes the context together with the
	 * callback.
	 */
	private void navigateInternal(final Context context, final String path, final Bundle bundle, final NavigationCallback callback) {
		Postcard postcard;
		if (callback == null) {
			postcard = ARouter.getInstance().build(path);
			postcard.with(bundle);
			postcard.navigation();
		} else {
			postcard = ARouter.getInstance().build(path);
			postcard.with(bundle);
			postcard.navigation(context, callback);
		}
	}

	@Override
	public void navigation(final Context context, final String path){
		this.navigation(context, path, null);
	}

	@Override
	public void navigationPublic(final Context context, final int appId, final String path){
		this.navigationPublic(context, appId, path, null);
	}

	@Override
	public void navigation(final Context context, final String path, final Bundle bundle){
		this.navigation(context, path, bundle, null);
	}

	@Override
	public void navigationPublic(final Context context, final int appId, final String path, final Bundle bundle){
		this.navigationPublic(context, appId, path, bundle, null);
	}

	@Override
	public void navigation(final Context context, final String path, final Bundle bundle, final NavigationCallback callback){
		this.navigateInternal(context, path, bundle, callback);
	}

	@Override
	public void navigationPublic(final Context context, final int appId, final String path, final Bundle bundle, final NavigationCallback callback){
		// A non-positive appId or an empty or null path returns silently, and the callback is
		// never invoked.
		if(appId<=0){
			return;
		}
		if(TextUtils.isEmpty(path)){
			return;
		}
		// The public route always hands ARouter a Bundle, never null.
		Bundle param = bundle;
		if(bundle == null){
			param = new Bundle();
		}
		// 当前仅处理该应用编号的跳转
		switch (appId) {
			// Only this app number is routed. Any other positive number, such as 100000002,
			// reaches default and nothing happens, with no callback.
			case 100000001:
				this.navigateInternal(context, path, param, callback);
				break;

			default:
				break;
		}
	}
}
