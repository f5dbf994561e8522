/*
 * Declares the screen-capture pusher contract: preview setup, RTMP streaming, live-room API start
 * and stop, mute, image overlays and the listener for stream events.
 */
package com.mivaro.live.pusher.screen_pusher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;

import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.stream.ComStreamListener;
import com.selterel.streamproxy.stream.LzStreamProxy;
import com.mivaro.live.pusher.entity.LiveApiEntity;

/**
 * @desc LzStream接口
 */
public interface ICapturePusher {

	void destroy();

	/**
	 * 预览配置
	 */
	void initPreviewConfig(StreamSource source);

	/**
	 * 判断，是否开始API推流
	 */
	boolean isApiStarted();

	/**
	 * CapturePusher answers false when no stream source is set.
	 */
	boolean isHardCodec();

	/**
	 * 判断，是否开始录制
	 */
	boolean isRecordStarted();

	/**
	 * CapturePusher remembers this value and reapplies it after a successful reconnect; the
	 * returned boolean comes from the underlying stream.
	 */
	boolean mute(boolean mute);

	/**
	 * 用于接收用户是否同意录屏，以及提供MediaProjection
	 */
	void onScreenCaptureResult(MediaProjectionManager mediaProjectionManager, int resultCode, Intent data);

	boolean picMask(boolean isStart);

	void sendStreamStatusLog(int eventId, StreamAVOptions options);

	/**
	 * 推流回调
	 */
	void setStreamListener(ComStreamListener listener);

	/**
	 * 开始直播间服务
	 */
	void startLiveApi(LiveApiEntity liveApiEntity, Object taskEntry);

	/**
	 * 开始推流
	 */
	void startStreaming(String rtmpUrl);

	/**
	 * 停止直播间服务
	 */
	void stopLiveApi(int resonCode, LiveApiEntity liveApiEntity, Object taskEntry);

	/**
	 * 停止推流
	 */
	void stopStreaming();

	/**
	 * 注册推流功能
	 */
	void streamProxy(LzStreamProxy streamProxy);

	/**
	 * CapturePusher forwards the name, the bitmap and any number of int flags, including none,
	 * straight to LzStream.
	 */
	boolean updateImage(String opt, Bitmap bitmap, int... isBackground);
}
