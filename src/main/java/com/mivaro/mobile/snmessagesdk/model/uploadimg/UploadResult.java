/*
 * Wraps an upload response body, which starts as an empty object rather than null.
 */
package com.mivaro.mobile.snmessagesdk.model.uploadimg;

public class UploadResult {
	private UploadImageBody body = new UploadImageBody();

	public UploadImageBody getBody() {
		return body;
	}

	public void setBody(UploadImageBody body) {
		this.body = body;
	}
}
