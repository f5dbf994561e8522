/*
 * Sends GET and POST requests through one shared HTTP client and returns the response body as
 * text. The public methods build the request with HttpRequestFactory. The private httpGet and
 * httpPost add gzip and user-agent headers and send it. handleResponse then decodes the body, or
 * follows a 301/302 redirect by calling back into those same private methods. GET requests can be
 * read from and written to a RequestCache keyed by the full request URI.
 */
package com.mivaro.mobile.snmessagesdk.network;

import android.text.TextUtils;
import android.util.Log;

import com.mivaro.mobile.snmessagesdk.network.core.CommonHttpClient;
import com.mivaro.mobile.snmessagesdk.network.core.GzipDecompressingEntity;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 该类主要实现http请求可缓存查询
 */
public class Caller {

	private static final String TAG = "Caller";
	/**
	 * Static, so every Caller shares it, but each constructor call replaces it with a fresh empty
	 * cache.
	 */
	private static RequestCache mRequestCache = null;
	/**
	 * Counts recursive re-sends of the current POST and goes back to 0 after a success or after
	 * giving up.
	 */
	private int retry = 0;
	private HttpRequestRetryHandler requestRetryHandler = new CallerRetryHandler(
			this);

	private final DefaultHttpClient mClient = CommonHttpClient
			.createHttpClient();

	/**
	 * Synchronized so one thread at a time uses the retry counter. On any exception it calls
	 * itself again: the first failure sets retry to 1, the second to 2, and the third returns the
	 * empty string, so a POST is sent at most three times.
	 */
	private synchronized String doHttpExecute(HttpPost mPost) {
		String responseStr = "";
		try {
			String log = "post : " + mPost.getURI().toString();
			HttpResponse resp;
			resp = SNInstrumentation.execute(mClient, mPost);
			responseStr = handleResponse(resp, "POST");
			retry = 0;
		} catch (Exception e) {
			String exceptionStr = "doHttpExecute=" + e.toString();
			if (retry < 2) {
				retry++;
				responseStr = doHttpExecute(mPost);
			} else {
				retry = 0;
			}
		}
		return responseStr;
	}

	private String getAndroidBrowserHeader() {
		return "Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16";
	}

	/**
	 * Returns the decoded body for status 200, a fixed JSON not-logged-in body when the
	 * passport.login.flag header is present, the result of re-sending the request for 301/302, and
	 * null for other statuses or when the body cannot be read.
	 */
	private String handleResponse(HttpResponse resp, String method) {
		String status = "" + resp.getStatusLine().getStatusCode();
		if (resp.getStatusLine().getStatusCode() == 200) {
			HttpEntity entity = resp.getEntity();
			if (entity == null) {
				return null;
			}
			// GZIP解压
			Header contentEncoding = entity.getContentEncoding();
			if (contentEncoding != null) {
				String contentEncodingStr = contentEncoding.getValue();
				if (contentEncodingStr != null
						&& contentEncodingStr.contains("gzip")) {
					// Wraps the entity so that the bytes read below come out decompressed.
					entity = new GzipDecompressingEntity(entity);
				}
			}

			String charset = EntityUtils.getContentCharSet(entity);
			// handle loginFlag
			Header loginFlagHedaer = resp
					.getLastHeader("passport.login.flag");
			// Checked before the body is read, so a response carrying this header is replaced even
			// though its status is 200.
			if (loginFlagHedaer != null) {
				return "{\"@code\":\"1\",\"@desc\":\"用户未登录\",\"xml\":{\"@errorCode\":\"common.2.userNotLoggedIn\"}}";
			}
			if (TextUtils.isEmpty(charset)) {
				charset = "UTF-8";
			}
			String result;
			try {
				byte[] bytes = EntityUtils.toByteArray(entity);
				result = new String(bytes, charset);
				String outcome = "result : " + result;
				return result;
			} catch (Exception e) {
			}
		} else if (resp.getStatusLine().getStatusCode() == 302
				|| resp.getStatusLine().getStatusCode() == 301) {
			Header header = resp.getLastHeader("Location");
			String nexturl = header.getValue();
			// The redirect is sent as a new request with the same method and no parameters, so a
			// POST form body does not carry over and a GET redirect skips the cache.
			if (method.equals("POST")) {
				HttpPost mPost = new HttpPost(nexturl);
				return httpPost(mPost);
			} else if (method.equals("GET")) {
				HttpGet mGet = new HttpGet(nexturl);
				return httpGet(mGet, nexturl, false);
			}
		}
		return null;
	}

	/**
	 * Looks in the cache only when isNeedCache is true, and treats an empty or null cached value
	 * as a miss; the cache key is the request URI, not the url argument.
	 */
	private String httpGet(HttpGet mGet, String url, boolean isNeedCache) {
		String responseResult = "";
		if (mGet == null) {
			return responseResult;
		}
		if (mRequestCache != null && isNeedCache) {
			responseResult = mRequestCache.get(mGet.getURI().toString());
		}
		if (!TextUtils.isEmpty(responseResult)) {
			Log.d(TAG, "Caller.get [cached] " + url);
			return responseResult;
		} else {
			mGet.addHeader("Accept-Encoding", "gzip");
			mGet.addHeader("User-Agent", getAndroidBrowserHeader());
			HttpResponse resp;
			try {
				String log = "post : " + mGet.getURI().toString();
				resp = SNInstrumentation.execute(mClient, mGet);
				Header[] cookies = resp.getHeaders("Set-Cookie");
				String result = "";
				StringBuffer sb = new StringBuffer();
				for (Header cookie : cookies) {
					sb.append(cookie.getValue() + ";");
				}
				result = sb.toString();
				responseResult = handleResponse(resp, "GET");
				String toPrint = "收到http返回----" + responseResult;
				// The cache stores null or empty responses too, but a later lookup treats them as
				// misses because of the isEmpty check above.
				if (mRequestCache != null && isNeedCache) {
					mRequestCache.put(mGet.getURI().toString(), responseResult);
				}
				return responseResult;
			} catch (Exception e) {
				// Any exception during sending, reading or caching yields an empty string rather
				// than null.
				return "";
			}
		}
	}

	private String httpPost(HttpPost mPost) {
		// A null request, which HttpRequestFactory returns when form encoding fails, gives an
		// empty string.
		if (mPost == null) {
			return "";
		} else {
			mPost.addHeader("Accept-Encoding", "gzip");
				mPost.addHeader("User-Agent", getAndroidBrowserHeader());
				return doHttpExecute(mPost);
		}
	}

	/**
	 * Never uses the cache.
	 */
	public String httpGet(List<NameValuePair> para, String url) {
		HttpGet mGet = HttpRequestFactory.getHttpGet(para, url);
		return httpGet(mGet, url, false);
	}

	/**
	 * Reads and fills the cache, keyed by the full URL including the query string.
	 */
	public String httpGetWithCache(List<NameValuePair> para, String url) {
		HttpGet mGet = HttpRequestFactory.getHttpGet(para, url);
		return httpGet(mGet, url, true);
	}

	public String httpPost(List<NameValuePair> para, String url) {
		HttpPost mPost = HttpRequestFactory.getHttpPost(para, url);
		return httpPost(mPost);
	}

	public Caller() {
		mClient.setHttpRequestRetryHandler(requestRetryHandler);
		mRequestCache = new RequestCache();
	}

}
