/*
 * init stores the listener that start and stop report to, along with the path last passed to
 * setPath; release drops it, so both stay silent before init or after release. Only the paused
 * flag follows the player: initPlayer sets it from isAutoPlay, and pausePlayer and stopPlayer set
 * it back to paused.
 */
package com.prirara.shoot;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the native camera recorder (camera, filters and encoder are a device that can't be
 * had here): it keeps its settings and a plain view, and a start reports an error event (14)
 * because there is no camera to record from.
 */
public class MagicRecorder {
	public static final int EVENT_RECORDER_ERROR = 14;
	public static final int EVENT_RECORDER_STOP = 15;

	public static class RecorderFileInfo {
		public String filePath;
		public int progress;
	}

	private MediaRecorderEvent recordEvent;
	private View recorderView;
	private String path;
	private boolean playerPaused = true;

	public int init(Context appContext, MediaRecorderEvent recordEvent, int picHeight, int picWidth, boolean hardcoder, boolean ispad) {
		return init(appContext, recordEvent, picHeight, picWidth);
	}

	public int init(Context appContext, MediaRecorderEvent recordEvent, int picHeight, int picWidth) {
		this.recordEvent = recordEvent;
		this.recorderView = new View(appContext);
		return 0;
	}

	public View getRecorderView() {
		return recorderView;
	}

	public int start(boolean encoder, boolean isShot) {
		if (recordEvent != null) recordEvent.onEvent(EVENT_RECORDER_ERROR, path);
		return -1;
	}

	public void stop() {
		if (recordEvent != null) recordEvent.onEvent(EVENT_RECORDER_STOP, path);
	}

	public void release() {
		recordEvent = null;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int setSpeed(float speed) {
		return 0;
	}

	public void initPlayer(String path, int x, int y, boolean isAutoPlay) {
		playerPaused = !isAutoPlay;
	}

	public boolean isPlayerPaused() {
		return playerPaused;
	}

	public void pausePlayer() {
		playerPaused = true;
	}

	public void stopPlayer() {
		playerPaused = true;
	}

	public void seekPlayer(int time) {}

	public int getPlayerDuration() {
		return 0;
	}

	public long getPlayerCurrentPosition() {
		return 0;
	}

	public void pause() {}

	public void resume() {}

	public void takePicture(String picPath) {}

	public void setFlash(boolean openOrClose) {}

	public void setFocus(boolean focus) {}

	public void setSwitch(int type) {}

	public void setDefaultCamera(int type) {}

	public void addFilter(String filterName) {}

	public void addFilter(String filterName, boolean needUpdate) {}

	public void removeFilter() {}

	public void removeFilter(String filterName) {}

	public void addSticker(String stickerPath) {}

	public void removeSticker() {}

	public void updateFilterParam(int index, String paramName, float value) {}

	public void updateFilterParam(int index, int paramName, float value) {}

	public int setShader(int width) {
		return 0;
	}

	public int setShader(String defaultSetting) {
		return 0;
	}
}
