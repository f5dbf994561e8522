/*
 * Exposes the recorder engine's MagicRecorder through the editor's IMagicRecorder interface, so
 * callers depend only on that interface. The adapter holds one engine instance for its whole life
 * and keeps no state of its own. Camera, filter, sticker, recording and player calls, with their
 * results, all reach that instance directly, so any order of calls the engine needs is the
 * engine's own rule and applies here as it stands.
 */
package com.mivaro.content.editor.service.impl;

import android.content.Context;
import android.view.View;

import com.prirara.shoot.MagicRecorder;
import com.mivaro.content.editor.service.IMagicRecorder;

/**
 * Adapter from IMagicRecorder to the recorder engine's MagicRecorder. Every call is passed through
 * unchanged.
 */
public class SNMagicRecorder implements IMagicRecorder {
	/**
	 * Final and set once by a constructor; every method below works on this single instance.
	 */
	private final MagicRecorder mMagicRecorder;

	/**
	 * Creates a fresh engine instance for this adapter.
	 */
	public SNMagicRecorder() {
		this(new MagicRecorder());
	}

	/**
	 * Wraps an engine built elsewhere. Two adapters given the same engine drive the same recorder,
	 * since neither keeps any state.
	 */
	public SNMagicRecorder(MagicRecorder magicRecorder) {
		this.mMagicRecorder = magicRecorder;
	}

	/**
	 * Fuller init form: the hardcoder and ispad flags are handed on as given, together with the
	 * event sink that will receive the engine's recorder events.
	 */
	@Override
	public int init(Context appContext, IMediaRecorderEvent recordEvent, int picHeight, int picWidth, boolean hardcoder, boolean ispad) {
		return mMagicRecorder.init(appContext, recordEvent, picHeight, picWidth, hardcoder, ispad);
	}

	/**
	 * Shorter init form; what the engine does for the two omitted flags is decided by its own
	 * four-argument overload.
	 */
	@Override
	public int init(Context appContext, IMediaRecorderEvent recordEvent, int picHeight, int picWidth) {
		return mMagicRecorder.init(appContext, recordEvent, picHeight, picWidth);
	}

	@Override
	public void initPlayer(String path, int x, int y, boolean isAutoPlay) {
		mMagicRecorder.initPlayer(path, x, y, isAutoPlay);
	}

	@Override
	public View getRecorderView() {
		return mMagicRecorder.getRecorderView();
	}

	@Override
	public void addFilter(String filterName) {
		mMagicRecorder.addFilter(filterName);
	}

	@Override
	public void removeFilter() {
		mMagicRecorder.removeFilter();
	}

	@Override
	public void removeSticker() {
		mMagicRecorder.removeSticker();
	}

	/**
	 * Release goes straight to the engine, and the adapter keeps its reference, so later calls
	 * still reach that same released engine.
	 */
	@Override
	public void release() {
		mMagicRecorder.release();
	}

	@Override
	public void seekPlayer(int time) {
		mMagicRecorder.seekPlayer(time);
	}

	@Override
	public void addSticker(String stickerPath) {
		mMagicRecorder.addSticker(stickerPath);
	}

	@Override
	public void addFilter(String filterName, boolean needUpdate) {
		mMagicRecorder.addFilter(filterName, needUpdate);
	}

	@Override
	public void takePicture(String picPath) {
		mMagicRecorder.takePicture(picPath);
	}

	@Override
	public void pause() {
		mMagicRecorder.pause();
	}

	@Override
	public void setFlash(boolean openOrClose) {
		mMagicRecorder.setFlash(openOrClose);
	}

	@Override
	public int start(boolean encoder, boolean isShot) {
		return mMagicRecorder.start(encoder, isShot);
	}

	@Override
	public void stop() {
		mMagicRecorder.stop();
	}

	@Override
	public void removeFilter(String filterName) {
		mMagicRecorder.removeFilter(filterName);
	}

	@Override
	public boolean isPlayerPaused() {
		return mMagicRecorder.isPlayerPaused();
	}

	@Override
	public int setSpeed(float speed) {
		return mMagicRecorder.setSpeed(speed);
	}

	@Override
	public int getPlayerDuration() {
		return mMagicRecorder.getPlayerDuration();
	}

	@Override
	public long getPlayerCurrentPosition() {
		return mMagicRecorder.getPlayerCurrentPosition();
	}

	@Override
	public void stopPlayer() {
		mMagicRecorder.stopPlayer();
	}

	@Override
	public void pausePlayer() {
		mMagicRecorder.pausePlayer();
	}

	@Override
	public void resume() {
		mMagicRecorder.resume();
	}

	/**
	 * A filter parameter can be named either by a String or by an int; each overload maps to the
	 * engine's overload of the same shape.
	 */
	@Override
	public void updateFilterParam(int index, String paramName, float value) {
		mMagicRecorder.updateFilterParam(index, paramName, value);
	}

	@Override
	public void updateFilterParam(int index, int paramName, float value) {
		mMagicRecorder.updateFilterParam(index, paramName, value);
	}

	@Override
	public void setSwitch(int type) {
		mMagicRecorder.setSwitch(type);
	}

	@Override
	public void setDefaultCamera(int type) {
		mMagicRecorder.setDefaultCamera(type);
	}

	/**
	 * setShader likewise has an int form and a String form, each returning the engine's int
	 * result.
	 */
	@Override
	public int setShader(int width) {
		return mMagicRecorder.setShader(width);
	}

	@Override
	public int setShader(String defaultSetting) {
		return mMagicRecorder.setShader(defaultSetting);
	}

	@Override
	public void setPath(String path) {
		mMagicRecorder.setPath(path);
	}

	@Override
	public void setFocus(boolean focus) {
		mMagicRecorder.setFocus(focus);
	}
}
