/*
 * Decides whether the HTTP client re-sends a request after an I/O error.
 */
package com.mivaro.mobile.snmessagesdk.network;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

class CallerRetryHandler implements HttpRequestRetryHandler {

	final Caller caller;

	CallerRetryHandler(Caller caller) {
		this.caller = caller;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
		// With MAX_RETRY_NUM at 3, the third failed execution stops retries, so a request is
		// re-sent at most twice.
		if (executionCount >= HttpRequestConfig.MAX_RETRY_NUM) {
			return false;
		}
		if (exception instanceof NoHttpResponseException) {
			return true;
		}
		if (exception instanceof SSLHandshakeException) {
			// Do not retry on SSL handshake exception
			return false;
		}
		if (exception instanceof ClientProtocolException) {
			return true;
		}
		// Any other error is retried only for requests without a body such as GET; HttpPost
		// carries an entity, so a POST is not retried here.
		HttpRequest request = (HttpRequest) context
				.getAttribute(ExecutionContext.HTTP_REQUEST);
		boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
		// Retry only if the request is considered idempotent
		return idempotent;
	}
}
