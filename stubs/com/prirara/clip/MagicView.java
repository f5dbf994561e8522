package com.prirara.clip;

import android.content.Context;
import android.view.SurfaceView;

import java.util.List;

/**
 * Stand-in for the native video engine's preview view (the engine is a device-side renderer that
 * can't be had here): a plain surface that takes the engine's settings, hands them to an
 * off-screen stand-in, and draws nothing. MagicRenderer's calls (IsPaused, Pulse, GpuReset,
 * SetJavaEventSink) are accepted too.
 */
public class MagicView extends SurfaceView {
	private final MagicOffScreenRender engine = new MagicOffScreenRender();
	private EngineEvent eventSink;
	private boolean paused;

	public MagicView(Context context, int width, int height) {
		super(context);
		if (width > 0 && height > 0) engine.setViewport(width, height);
	}

	EngineEvent getEventSink() {
		return eventSink;
	}

	/** The owner's sink; the engine reaches it through JavaEngineEvent. */
	public void SetEventSink(EngineEvent eventSink) {
		this.eventSink = eventSink;
		engine.SetJavaEventSink(new JavaEngineEvent(this));
	}

	public boolean SetJavaEventSink(EngineEvent eventSink) {
		return engine.SetJavaEventSink(eventSink);
	}

	public boolean IsPaused() {
		return paused;
	}

	public void Pulse() {}

	/**
	 * Resets the engine's GPU state. As the engine does, it reports the end (120000) to the sink
	 * from a thread of its own, once the caller waits for it (or after ten seconds).
	 */
	public void GpuReset() {
		final EngineEvent sink = eventSink;
		final Thread caller = Thread.currentThread();
		if (sink == null) return;
		new Thread(() -> {
			long deadline = System.currentTimeMillis() + 10_000;
			while (caller.getState() != Thread.State.WAITING && caller.isAlive() && System.currentTimeMillis() < deadline) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
			}
			sink.onFinish(120000);
		}, "GpuReset").start();
	}

	public boolean CreateEngine(int gl_thread_id) { return engine.CreateEngine(gl_thread_id); }

	public void DestroyEngine(int gl_thread_id) { engine.DestroyEngine(gl_thread_id); }

	public boolean CreateCustomDraw() { return engine.CreateCustomDraw(); }

	public void DestroyCustomDraw() { engine.DestroyCustomDraw(); }

	public void Run() {
		paused = false;
		engine.Run();
	}

	public void Stop() {
		paused = true;
		engine.Stop();
	}

	public void EnableBackgroundMusic(boolean enable) {}

	public void EnableOriginalAudio(boolean enable) {}

	public void SetAudioParam(int a, int b) {}

	public void SetAudioPath(String path, int a, int b) {}

	public void SetBackgroundMusic(String path, long startTime, long endTime) {}

	public void SetBaseVolumeLevel(int volume) {}

	public void SetDrawingImage(int width, int height, Object bitmap, String uuid) {}

	public void SetEncoderMethod(boolean hardware) {}

	public void SetEncoderUrl(String url) {}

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

	public void setViewport(int width, int height) { engine.setViewport(width, height); }
}
