/*
 * Adapts LzStream to the ICapturePusher interface, forwarding nearly every call straight to the
 * single LzStream created in the constructor. The listener wrapper relays stream callbacks to a
 * ComStreamListener. After a reconnect succeeds, it also reapplies the mute state last requested
 * through mute. Live-API calls go through the stream's API proxy and quietly do nothing when that
 * proxy is absent.
 */
package com.mivaro.live.pusher.screen_pusher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;

import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.data.CustomVideoSource;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.stream.ComStreamListener;
import com.selterel.streamproxy.stream.LzStream;
import com.selterel.streamproxy.stream.LzStreamListener;
import com.selterel.streamproxy.stream.LzStreamProxy;
import com.mivaro.live.pusher.entity.LiveApiEntity;

public class CapturePusher implements ICapturePusher {

	private LzStream lzStream;
	private Context context;
	/**
	 * Last value passed to mute, kept so it can be reapplied after a reconnect.
	 */
	private boolean isMute = false;

	public CapturePusher(Context context) {
		this.context = context;
		lzStream = new LzStream(context);
	}

	@Override
	public void destroy() {
		lzStream.destroy();
	}

	@Override
	public void initPreviewConfig(StreamSource source) {
		lzStream.initPreviewConfig(source);
	}

	@Override
	public boolean isApiStarted() {
		// Reports false, rather than failing, when no stream or API proxy is attached.
		return lzStream != null && lzStream.getStreamApiProxy() != null && lzStream.getStreamApiProxy().isApiStarted();
	}

	@Override
	public boolean isHardCodec() {
		// Without a stream source, the codec is reported as not hardware.
		if (lzStream != null && lzStream.getStreamSource() != null) {
			return lzStream.getStreamSource().isHardCodec();
		}
		return false;
	}

	@Override
	public boolean isRecordStarted() {
		return lzStream.isStarted();
	}

	@Override
	public boolean mute(boolean isMute) {
		// Stored before delegating, so the requested state is remembered even when the stream's
		// mute returns false.
		this.isMute = isMute;
		return lzStream.mute(isMute);
	}

	@Override
	public void onScreenCaptureResult(MediaProjectionManager mediaProjectionManager, int resultCode, Intent data) {
		if (lzStream != null) {
			lzStream.onScreenCaptureResult(mediaProjectionManager, resultCode, data);
		}
	}

	@Override
	public boolean picMask(boolean isStart) {
		return lzStream.picMask(isStart);
	}

	@Override
	public void sendStreamStatusLog(int i, StreamAVOptions streamAVOptions) {

	}

	@Override
	public void setStreamListener(final ComStreamListener listener) {

		// Each call replaces the wrapper given to the stream. A null listener still installs a
		// wrapper whose callbacks drop events, so the reconnect mute handling keeps working.
		lzStream.setStreamListener(new LzStreamListener() {

			@Override
			public CustomVideoSource onTextureCustomProcess(CustomVideoSource srcFrame) {
				// Texture frames pass through unchanged; no custom processing happens here.
				return srcFrame;
			}

			@Override
			public void onVideoFrame(byte[] data, int width, int height, int format) {
				if (listener != null) {
					listener.onVideoFrame(data, width, height, format);
				}
			}

			@Override
			public void onVideoFrame(int textIdOut, int width, int height, float[] matrix) {
				if (listener != null) {
					listener.onVideoFrame(textIdOut, width, height, matrix);
				}
			}

			@Override
			public void notifyStreamAVStatus(StreamAVOptions streamAvState) {
				if (listener != null) {
					listener.notifyStreamAVStatus(streamAvState);
				}
			}

			@Override
			public void onStateChanged(StreamState streamState, StreamAVOptions streamAvState) {
				if (listener != null) {
					listener.onStateChanged(streamState, streamAvState);
				}
				// 重连成功后,重新设置下mute状态
				if (streamState == StreamState.RECONNECT_SUC) {
					// Runs after the outer listener has seen RECONNECT_SUC, and goes through this
					// class's mute, so the stored value is rewritten too.
					mute(isMute);
				}
			}

			@Override
			public void onPacketLossRate(float packetLossRate) {
				if (listener != null) {
					listener.onPacketLossRate(packetLossRate);
				}
			}

		});
	}

	@Override
	public void startLiveApi(LiveApiEntity liveApiEntity, Object taskEntry) {
		// When the API proxy is missing, the start request is dropped without an error.
		if (lzStream != null && lzStream.getStreamApiProxy() != null) {
			lzStream.getStreamApiProxy().startApi(liveApiEntity, taskEntry);
		}
	}

	@Override
	public void startStreaming(String rtmpUrl) {
		lzStream.startStreaming(rtmpUrl);
	}

	@Override
	public void stopLiveApi(int resonCode, LiveApiEntity liveApiEntity, Object taskEntry) {
		if (lzStream != null && lzStream.getStreamApiProxy() != null) {
			lzStream.getStreamApiProxy().stopApi(resonCode, liveApiEntity, taskEntry);
		}
	}

	@Override
	public void stopStreaming() {
		lzStream.stopStreaming();
	}

	@Override
	public void streamProxy(LzStreamProxy streamProxy) {
		lzStream.streamProxy(streamProxy);
	}

	@Override
	public boolean updateImage(String name, Bitmap bitmap, int... flag) {
		return lzStream.updateImage(name, bitmap, flag);
	}
}
