package com.mivaro.openplatform.router;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;

/**
 * @Description 跳转路由入口
 */
public interface AbsRouter {
	
	/**
	 * 跳转 本应用 内部页面，该API同以下API等价：
	 * navigation(context, path, null);
	 * @param context
	 * @param path
	 */
	void navigation(final Context context, final String path);

	/**
	 * 跳转public页面，该API同以下API等价：
	 * navigationPublic(context, appId, path, null);
	 * @param context
	 * @param appId
	 * @param path
	 */
	void navigationPublic(final Context context, final int appId, final String path);

	/**
	 * 跳转 本应用 内部页面，该API同以下API等价：
	 * navigation(context, path, bundle, null);
	 * @param context
	 * @param path
	 * @param bundle
	 */
	void navigation(final Context context, final String path, final Bundle bundle);

	/**
	 * 跳转public页面，该API同以下API等价：
	 * navigationPublic(context, appId, path, bundle, null);
	 * @param context
	 * @param appId
	 * @param path
	 * @param bundle
	 */
	void navigationPublic(final Context context, final int appId, final String path, final Bundle bundle);

	/**
	 * 跳转 本应用 内部页面
	 * @param context
	 * @param path 页面路径
	 * @param bundle 页面参数
	 * @param callback
	 */
	void navigation(final Context context, final String path, final Bundle bundle, final NavigationCallback callback);

	/**
	 *
	 * @param context
	 * @param appId
	 * @param path 页面路径
	 * @param bundle 页面参数
	 * @param callback
	 */
	void navigationPublic(final Context context, final int appId, final String path, final Bundle bundle, final NavigationCallback callback);
}
