/*
 * Java side of the native library ucps. The constructor loads the library, the native methods
 * upload info, pictures and videos, and ossPutObject wraps the object upload with fixed arguments.
 * A callback set with setCallbackFuc receives upload progress as byte counts, which
 * onProgressCallBack packs into a Bundle.
 */
package com.mivaro.ucpslibrary;

import android.os.Bundle;

public class cups {

	private IEvent mUpLoadVideoCallback;

	public cups() {
		// Runs for each new instance; System.loadLibrary ignores later calls with the same library
		// name.
		System.loadLibrary("ucps");
	}

	public native long ucpsUploadInfo(String info, String token, int tag);

	public native String ucpsUploadPic(String infoDir, String info, int tag);

	public native uploadResult ucpsUploadVideo(String videoDir, long contentID, String channelID, String info, int length,
											   String appkey, String appSecret, String token, int tag, uploadResult result);

	public native long VGUploadInfo(String summary, String authorName, String coverImg, long tenant, int accountType);

	public native uploadResult VGUploadVideo(String videoDir, String info, String token, String appKey,
			String appSecret, String authorName, String coverImg, long tenant, int fileType, uploadResult result);

	public native uploadResult XBUploadVideo(String videoDir, String info, String token, String appKey, int fileType,uploadResult result);

	public native uploadResult UploadVideo(String videoDir, long contentID, String channelID, String info, String imageurl, String appKey,
			 String appSecret,String token, String extraInfo, int fileType, uploadResult result);
	
	private native String OSSUploadObject(String endpoint, String objectKey, String bucket, String projectName,
			String filePath, String secretKey, String secretKeyId, int imgHost, String token);
	
	public String ossPutObject(String endpoint, String objectKey, String filePath, String token) {
		// Passes fixed bucket and project names, fixed key arguments and 0 for imgHost; only
		// endpoint, objectKey, filePath and token come from the caller.
		return OSSUploadObject(endpoint, objectKey, "psmpucms", "sportspq", filePath, "YOUR_SECRET_KEY", "YOUR_SECRET_KEY_ID", 0, token);
	}
	
	public void setCallbackFuc(IEvent fc) {
		mUpLoadVideoCallback = fc;
	}
	
	/**
	 * 进度回调
	 * @param already   当前已上传的字节数
	 * @param total     总字节数
	 */
	void onProgressCallBack(int already, int total) {
		// Without a callback, progress is dropped. The Bundle holds already and total, so already
		// 512 with total 2048 means a quarter of the bytes are uploaded.
		if (mUpLoadVideoCallback == null) {
			return;
		}
		
		Bundle bundle = new Bundle();
		bundle.putInt("already", already);
		bundle.putInt("total", total);
		
		mUpLoadVideoCallback.onEvent(bundle);
	}
}
