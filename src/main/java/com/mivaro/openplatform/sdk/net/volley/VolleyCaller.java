/*
 * A process-wide singleton that owns one Volley RequestQueue backed by OkHttp3Stack, plus one
 * WebkitCompatCookieManager. The stack, the default CookieHandler and the cookie accessors here
 * all share that manager. initialize or setupContext must run before addRequest, because the queue
 * is created lazily from the stored context. setConnector switches the stack onto its OkHttp path,
 * and cancelAll does nothing before the first request has created the queue.
 */
package com.mivaro.openplatform.sdk.net.volley;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.CookieSyncManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.mivaro.openplatform.sdk.net.cookie.WebkitCompatCookieManager;
import com.mivaro.openplatform.sdk.net.okhttp3.HurlConnector;

import java.net.CookieHandler;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Objects;

/**
 * 封装调用类类似解析
 */
@SuppressLint("NewApi")
public class VolleyCaller {

	private RequestQueue requestQueue;
	private Context context;
	private String appVersion = "";
	private final WebkitCompatCookieManager cookieManager = new WebkitCompatCookieManager();
	/**
	 * Built with the same cookie manager, so OkHttp's cookie jar and the default CookieHandler
	 * read and write one store.
	 */
	private OkHttp3Stack httpStack = new OkHttp3Stack(cookieManager);

	private static VolleyCaller instance;

	/**
	 * 获取custno
	 * 
	 * @return custNo
	 */
	public static String getCustNo() {
		// If the lookup throws, "" is returned instead.
		String custNo = "";
		try {
			custNo = VolleyCaller.getInstance().getCookieValue("custno");
		} catch (Exception e) {

		}
		return custNo;
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance; the instance methods
	 * themselves are not synchronized.
	 */
	public static synchronized VolleyCaller getInstance() {
		if (instance == null) {
			instance = new VolleyCaller();
		}
		return instance;
	}

	private RequestQueue getRequestQueue() {
		// Throws NullPointerException with this message when neither initialize nor setupContext
		// has run.
		Objects.requireNonNull(context, "please init Context");

		if (requestQueue == null) {
			// Created once; later context changes do not rebuild the queue.
			requestQueue = Volley.newRequestQueue(context, httpStack);
		}

		return requestQueue;
	}

	public void setCookie(String url, String name, String value) {
		// Only the host of the URL is passed on. URI.create throws IllegalArgumentException for a
		// malformed string.
		cookieManager.setCookie(name, value, URI.create(url).getHost());
	}

	public void addCookie(URI url, HttpCookie cookie) {
		cookieManager.addCookie(url, cookie);
	}

	public <T> void addRequest(Request<T> request, Object tag, boolean cacheable) {
		cookieManager.syncCookies(request.getUrl());
		request.setTag(tag);
		request.setShouldCache(cacheable);
		getRequestQueue().add(request);
	}

	/** Cancels every queued and running request. */
	public void cancelAll() {
		if (requestQueue != null) {
			requestQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					// Matches every request regardless of its tag.
					return true;
				}
			});
		}
	}

	public HttpCookie getCookie(String name) {
		return cookieManager.getCookie(name);
	}

	public String getCookieValue(String name) {
		return cookieManager.getCookieValue(name);
	}

	public List<HttpCookie> getAllCookies() {
		return cookieManager.getCookies();
	}

	public final String getAppVersion() {
		return appVersion;
	}

	public void initialize(Context ctx) {
		context = ctx;
		setupContext(ctx, true);
	}

	public void setupContext(Context ctx, boolean autoSetCookieManager) {
		context = ctx;

		if (autoSetCookieManager) {
			// CookieHandler.setDefault is process-wide, so every HttpURLConnection in the app then
			// uses this manager.
			CookieHandler.setDefault(cookieManager);
		}

		CookieSyncManager.createInstance(context);

		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			String versionName = pi.versionName;
			int versionCode = pi.versionCode;
			// If the package lookup fails, appVersion keeps its previous value, which starts as
			// "".
			appVersion = versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	public void clearCookies() {
		cookieManager.clearCookies();
	}

	public void setConnector(HurlConnector connector) {
		// Rebuilds the stack's OkHttp client, so requests after this call go through OkHttp.
		httpStack.setConnector(connector);
	}
}
