/*
 * Adapts Volley's HurlStack so requests run through OkHttp. It turns a Volley request into an
 * OkHttp request and converts the OkHttp response back into the Apache HttpResponse that Volley
 * reads. The stack is also the client's CookieJar, which bridges OkHttp cookies to the java.net
 * CookieManager held by the base class. The OkHttp client exists only after setConnector has been
 * called; until then performRequest falls back to the HttpURLConnection path of SHurlStack. Both
 * paths leave redirects unfollowed.
 */
package com.mivaro.openplatform.sdk.net.volley;

import android.annotation.TargetApi;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.mivaro.openplatform.sdk.net.okhttp3.HurlConnector;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicStatusLine;

@TargetApi(9)
public class OkHttp3Stack extends SHurlStack implements CookieJar {

	/**
	 * Null until setConnector runs; performRequest uses this to choose between OkHttp and the base
	 * HttpURLConnection path.
	 */
	private OkHttpClient client = null;

	public OkHttp3Stack(CookieManager cookieManager) {
		super(cookieManager);
	}

	/**
	 * Sets a 30-second baseline for all three timeouts, which executeRequest compares against each
	 * request's own timeout.
	 */
	private OkHttpClient buildClient() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.cookieJar(this);
		builder.followRedirects(false);
		builder.followSslRedirects(false);
		builder.connectTimeout(30, TimeUnit.SECONDS);
		builder.readTimeout(30, TimeUnit.SECONDS);
		builder.writeTimeout(30, TimeUnit.SECONDS);
		// setConnector assigns the connector before calling this, so the connector can adjust the
		// prepared builder; without a connector the plain builder is used.
		return connector == null ? builder.build() : connector.buildOkClient(builder);
	}

	private Request buildRequest(com.android.volley.Request<?> request, Map<String, String> mapHeaders)
			throws IOException,AuthFailureError {
		URL url = new URL(request.getUrl());
		Request.Builder builder = new Request.Builder()
				.url(url);
		// The request's own headers go in first and mapHeaders second, so on a shared name such as
		// "Accept" the mapHeaders value wins.
		HashMap<String, String> headers = new HashMap<>();
		headers.putAll(request.getHeaders());
		headers.putAll(mapHeaders);
		for (String name : headers.keySet()) {
			// header() replaces any earlier value under the same name, so each name is sent once.
			builder.header(name, headers.get(name));
		}
		int method = request.getMethod();
		// POST, PUT and PATCH carry a body; other Volley methods keep their name without one, and
		// anything unknown is sent as GET.
		String methodName;
		switch (method) {
			case com.android.volley.Request.Method.POST: methodName = "POST"; break;
			case com.android.volley.Request.Method.PUT: methodName = "PUT"; break;
			case com.android.volley.Request.Method.PATCH: methodName = "PATCH"; break;
			case com.android.volley.Request.Method.DELETE: methodName = "DELETE"; break;
			case com.android.volley.Request.Method.HEAD: methodName = "HEAD"; break;
			case com.android.volley.Request.Method.OPTIONS: methodName = "OPTIONS"; break;
			case com.android.volley.Request.Method.TRACE: methodName = "TRACE"; break;
			default: methodName = "GET"; break;
		}
		boolean hasRequestBody = "POST".equals(methodName) || "PUT".equals(methodName)
				|| "PATCH".equals(methodName);
		RequestBody requestBody = null;
		if (hasRequestBody) {
			MediaType mediaType = MediaType.parse(request.getBodyContentType());
			byte[] body = request.getBody();
			// A null body becomes an empty array, because OkHttp rejects a POST, PUT or PATCH
			// without a request body.
			requestBody = RequestBody.create(mediaType, body == null ? new byte[0] : body);
		}
		builder.method(methodName, requestBody);

		return builder.build();
	}

	/**
	 * Wraps the body stream without reading it, so Volley consumes the bytes later. The content
	 * length is -1 when OkHttp does not know it.
	 */
	private static HttpEntity toHttpEntity(Response response) {
		ResponseBody body = response.body();

		BasicHttpEntity entity = new BasicHttpEntity();
		entity.setContent(body.byteStream());
		entity.setContentLength(body.contentLength());

		MediaType contentType = body.contentType();
		// With no Content-Type, both the encoding and the type are set to empty strings. Otherwise
		// the encoding is the charset name taken from the media type, when it has one.
		if (contentType == null) {
			entity.setContentEncoding("");
			entity.setContentType("");
		} else {
			entity.setContentEncoding(contentType.charset() != null ? contentType.charset().toString() : "");
			entity.setContentType(contentType.toString());
		}

		return entity;
	}

	private HttpResponse executeRequest(com.android.volley.Request<?> request, Map<String, String> map)
			throws IOException,AuthFailureError {
		OkHttpClient.Builder newBuilder = null;
		int timeout = request.getTimeoutMs();
		// For example, a request timeout of 2500 ms differs from the 30000 ms baseline, so a
		// derived client with 2500 ms timeouts serves only this call and the shared client stays
		// unchanged.
		if (timeout != client.connectTimeoutMillis()) {
			newBuilder = client.newBuilder();
			newBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
			newBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
			newBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
		}

		Request okHttpRequest = buildRequest(request, map);

		OkHttpClient okHttpClient = newBuilder == null ? client : newBuilder.build();

		Call okCall;
		if (connector == null) {
			okCall = okHttpClient.newCall(okHttpRequest);
		} else {
			okCall = connector.createOkCall(okHttpClient, okHttpRequest);
		}

		// A synchronous call on Volley's network thread; an IOException propagates to Volley.
		Response okResponse = okCall.execute();

		Protocol protocol = okResponse.protocol();
		// The protocol's string form, such as "http/1.1" or "h2", becomes the protocol name,
		// always paired with version 1.1.
		ProtocolVersion protocolVersion = new ProtocolVersion(protocol.toString(), 1, 1);

		BasicStatusLine responseStatus = new BasicStatusLine(protocolVersion, okResponse.code(), okResponse.message());
		HttpResponse response = new OkHttpResponse(responseStatus);
		response.setEntity(toHttpEntity(okResponse));
		Headers responseHeaders = okResponse.headers();
		// Only the first value of each header name is copied, so a repeated header keeps just one
		// value here.
		for (String name : responseHeaders.names()) {
			response.addHeader(new BasicHeader(name, okResponse.headers(name).get(0)));
		}
		return response;
	}

	@Override
	public void setConnector(HurlConnector connector) {
		super.setConnector(connector);
		client = buildClient();
	}

	@Override
	public List<Cookie> loadForRequest(HttpUrl url) {
		// Without a cookie store or URL, the request goes out with no cookies.
		if (cookieManager == null || url == null) {
			return new ArrayList<>();
		}

		try {
			URI uri = new URI(url.toString());
			// Only the first value under "Cookie" is used, and it is split on spaces. For example,
			// "a=1; b=2" gives "a=1;" and "b=2", each parsed as a cookie for this URL. Pieces that
			// fail to parse are dropped.
			Map<String, List<String>> cookie = cookieManager.get(uri,
					Collections.singletonMap("Cookie", Collections.singletonList("")));
			List<String> cookies = cookie.get("Cookie");
			if (cookies == null || cookies.isEmpty()) {
				return new ArrayList<>();
			}
			String strCookie = cookies.get(0);
			if (TextUtils.isEmpty(strCookie)) {
				return new ArrayList<>();
			}
			List<Cookie> list = new ArrayList<>();
			String[] arrayCookies = strCookie.split(" ");
			for (int i = 0; i < arrayCookies.length; i++) {
				Cookie c = Cookie.parse(url, arrayCookies[i]);
				if (c != null) {
					list.add(c);
				}
			}
			return list;
		} catch (URISyntaxException | IOException e) {
		}
		return new ArrayList<>();
	}

	@Override
	public HttpResponse performRequest(com.android.volley.Request<?> request, Map<String, String> mapHeaders)
			throws IOException,AuthFailureError {
		if (client != null) {
			return executeRequest(request, mapHeaders);
		} else {
			return super.performRequest(request, mapHeaders);
		}
	}

	@Override
	public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
		// An empty or missing cookie list stores nothing.
		if (cookieManager == null || url == null || cookies == null || cookies.isEmpty()) {
			return;
		}

		try {
			URI uri = new URI(url.toString());
			List<String> list = new ArrayList<>();
			for (Cookie cookie : cookies) {
				if (cookie != null) {
					// Cookie.toString() gives Set-Cookie syntax, so the manager receives the
					// values as if they came in Set-Cookie response headers.
					list.add(cookie.toString());
				}
			}
			cookieManager.put(uri, Collections.singletonMap("Set-Cookie", list));
		} catch (URISyntaxException | IOException e) {
		}
	}
}
