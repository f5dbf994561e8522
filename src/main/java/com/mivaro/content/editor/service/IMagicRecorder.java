/*
 * Declares a camera recorder service with a player, filters, stickers, flash, focus, speed and
 * picture capture, plus init, start, pause, resume, stop and release for its lifecycle. Several
 * methods return int codes whose values are not defined here.
 */
package com.mivaro.content.editor.service;

import android.content.Context;
import android.view.View;

import com.mivaro.content.base.service.factory.IService;
import com.mivaro.content.editor.service.impl.IMediaRecorderEvent;

public interface IMagicRecorder extends IService {
	/**
	 * Both pairs of constants use 0 and 1, and the int parameters below accept any int, so nothing
	 * makes callers pass only these values.
	 */
	int BACK = 0;
	int FRONT = 1;

	int FILTER_TYPE_CUSTOM = 0;
	int FILTER_TYPE_SENSETIME = 1;

	int init(Context appContext, IMediaRecorderEvent recordEvent, int picHeight, int picWidth, boolean hardcoder,
	         boolean ispad);

	/**
	 * Same as the six-argument init, but without the hardcoder and ispad flags.
	 */
	int init(Context appContext, IMediaRecorderEvent recordEvent, int picHeight, int picWidth);

	void initPlayer(String path, int x, int y, boolean isAutoPlay);

	View getRecorderView();

	void addFilter(String filterName);

	void removeFilter();

	void removeSticker();

	void release();

	void seekPlayer(int time);

	void addSticker(String stickerPath);

	void addFilter(String filterName, boolean needUpdate);

	void takePicture(String picPath);

	void pause();

	void setFlash(boolean openOrClose);

	int start(boolean encoder, boolean isShot);

	void stop();

	void removeFilter(String filterName);

	boolean isPlayerPaused();

	int setSpeed(float speed);

	int getPlayerDuration();

	long getPlayerCurrentPosition();

	void stopPlayer();

	void pausePlayer();

	void resume();

	void updateFilterParam(int index, String paramName, float value);

	void updateFilterParam(int index, int paramName, float value);

	void setSwitch(int type);

	void setDefaultCamera(int type);

	int setShader(int width);

	int setShader(String defaultSetting);

	void setPath(String path);

	void setFocus(boolean focus);
}
