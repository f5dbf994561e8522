package com.prirara.clip;

import java.util.List;

/**
 * Stand-in for the native video engine's off-screen renderer (the engine and its encoder are a
 * device-side library that can't be had here). It accepts the settings, reports start and stop to
 * the registered sink, and renders and encodes nothing: an encode that Run starts (an encoder URL
 * is set) reports an error to the sink from a thread of its own, as the engine reports its end.
 */
public class MagicOffScreenRender {
	private EngineEvent eventSink;
	private boolean running;
	private String encoderUrl;

	public boolean SetJavaEventSink(EngineEvent eventSink) {
		this.eventSink = eventSink;
		return true;
	}

	public boolean CreateEngine(int gl_thread_id) {
		return true;
	}

	public void DestroyEngine(int gl_thread_id) {
		running = false;
	}

	public boolean CreateCustomDraw() {
		return true;
	}

	public void DestroyCustomDraw() {
	}

	public boolean getEngineStatus() {
		return running;
	}

	public void Run() {
		running = true;
		if (eventSink != null) eventSink.onInit();
		final EngineEvent sink = eventSink;
		if (sink != null && encoderUrl != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					sink.onError(-1);
				}
			}).start();
		}
	}

	public void Stop() {
		running = false;
		if (eventSink != null) eventSink.onUninit();
	}

	public void EnableBackgroundMusic(boolean enable) {}

	public void EnableOriginalAudio(boolean enable) {}

	public void SetAudioParam(int a, int b) {}

	public void SetAudioPath(String path, int a, int b) {}

	public void SetBackgroundMusic(String path, long startTime, long endTime) {}

	public void SetBaseVolumeLevel(int volume) {}

	public void SetDrawingImage(int width, int height, Object bitmap, String uuid) {}

	public void SetEncoderMethod(boolean hardware) {}

	public void SetEncoderUrl(String url) {
		encoderUrl = url;
	}

	public void SetEncoderVideoCoverParam(int frameNum, String localFile) {}

	public void SetMaxDuration(int duration) {}

	public void SetMediaFile(List<String> files) {}

	public void SetMediaFile(String path, long trimStart, long duration) {}

	public void SetMediaFile(String path, long trimStart, long gapStart, float x, float y, float w, float h) {}

	public void SetMode(int mode) {}

	public void SetResourcePath(String path) {}

	public void SetTemplateName(String name) {}

	public void SetVideoParam(int width, int height, int photoDuration, int frameRate, float scale) {}

	public void SetVoicePitch(int degree) {}

	public void SetVolumeLevel(int volume) {}

	public void changeFilter(String shader) {}

	public void setTransitionInfo(int type, int duration) {}

	public void setViewport(int width, int height) {}
}
