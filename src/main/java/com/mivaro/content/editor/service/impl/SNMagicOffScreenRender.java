/*
 * Implements the off-screen render service by forwarding each call to a single
 * MagicOffScreenRender held for the wrapper's lifetime. Every method except canHardEncode passes
 * its arguments through unchanged and returns the engine's result where there is one. Argument
 * ranges, call order and threading are therefore whatever the engine requires. canHardEncode
 * answers from the device API level alone. The engine is either created by the no-argument
 * constructor or supplied by the caller.
 */
package com.mivaro.content.editor.service.impl;

import android.os.Build;

import com.prirara.clip.MagicOffScreenRender;
import com.mivaro.content.editor.service.IMagicOffScreenRender;

import java.util.List;

public class SNMagicOffScreenRender implements IMagicOffScreenRender {
	/**
	 * Final and assigned once; the no-argument constructor chains to the one-argument constructor,
	 * so both paths set it.
	 */
	private final MagicOffScreenRender mMagicOffScreenRender;

	public SNMagicOffScreenRender() {
		// Each wrapper made this way gets a new MagicOffScreenRender instance.
		this(new MagicOffScreenRender());
	}

	@Override
	public boolean CreateCustomDraw() {
		return mMagicOffScreenRender.CreateCustomDraw();
	}

	@Override
	public boolean CreateEngine(int gl_thread_id) {
		// The gl_thread_id is forwarded as is; this class does not record it or match it against
		// the id later passed to DestroyEngine.
		return mMagicOffScreenRender.CreateEngine(gl_thread_id);
	}

	@Override
	public void DestroyCustomDraw() {
		mMagicOffScreenRender.DestroyCustomDraw();
	}

	@Override
	public void DestroyEngine(int gl_thread_id) {
		mMagicOffScreenRender.DestroyEngine(gl_thread_id);
	}

	@Override
	public void EnableBackgroundMusic(boolean enalbe) {
		mMagicOffScreenRender.EnableBackgroundMusic(enalbe);
	}

	@Override
	public void EnableOriginalAudio(boolean enalbe) {
		mMagicOffScreenRender.EnableOriginalAudio(enalbe);
	}

	@Override
	public void Run() {
		mMagicOffScreenRender.Run();
	}

	@Override
	public void SetAudioParam(int a, int b) {
		mMagicOffScreenRender.SetAudioParam(a, b);
	}

	@Override
	public void SetAudioPath(String pszPath, int a, int b) {
		mMagicOffScreenRender.SetAudioPath(pszPath, a, b);
	}

	@Override
	public void SetBackgroundMusic(String pszFilePath, long nStartTime, long nEndTime) {
		mMagicOffScreenRender.SetBackgroundMusic(pszFilePath, nStartTime, nEndTime);
	}

	@Override
	public void SetBaseVolumeLevel(int volume) {
		mMagicOffScreenRender.SetBaseVolumeLevel(volume);
	}

	@Override
	public void SetDrawingImage(int width, int height, Object bitmap, String uuid) {
		mMagicOffScreenRender.SetDrawingImage(width, height, bitmap, uuid);
	}

	@Override
	public void SetEncoderMethod(boolean hardwork) {
		mMagicOffScreenRender.SetEncoderMethod(hardwork);
	}

	@Override
	public void SetEncoderUrl(String encode) {
		mMagicOffScreenRender.SetEncoderUrl(encode);
	}

	@Override
	public void SetEncoderVideoCoverParam(int frame_num, String szLocalFile) {
		mMagicOffScreenRender.SetEncoderVideoCoverParam(frame_num, szLocalFile);
	}

	@Override
	public boolean SetJavaEventSink(MagicEngineEvent eventSink) {
		// The engine's boolean is returned unchanged, so a false from the engine reaches the
		// caller.
		return mMagicOffScreenRender.SetJavaEventSink(eventSink);
	}

	@Override
	public void SetMaxDuration(int duration) {
		mMagicOffScreenRender.SetMaxDuration(duration);
	}

	@Override
	public void SetMediaFile(String psz_file_path, long trim_start_time, long file_duration) {
		mMagicOffScreenRender.SetMediaFile(psz_file_path, trim_start_time, file_duration);
	}

	@Override
	public void SetMediaFile(List<String> filelist) {
		// The caller's list reference is passed straight to the engine.
		mMagicOffScreenRender.SetMediaFile(filelist);
	}

	@Override
	public void SetMediaFile(String psz_file_path, long trim_start_time, long gap_start, float pos_x, float pos_y, float size_x, float size_y) {
		mMagicOffScreenRender.SetMediaFile(psz_file_path, trim_start_time, gap_start, pos_x, pos_y, size_x, size_y);
	}

	@Override
	public void SetMode(int mode) {
		mMagicOffScreenRender.SetMode(mode);
	}

	@Override
	public void SetResourcePath(String psz_path) {
		mMagicOffScreenRender.SetResourcePath(psz_path);
	}

	@Override
	public void SetTemplateName(String name) {
		mMagicOffScreenRender.SetTemplateName(name);
	}

	@Override
	public void SetVideoParam(int width, int height, int photo_duration, int frame_rate, float scale) {
		mMagicOffScreenRender.SetVideoParam(width, height, photo_duration, frame_rate, scale);
	}

	@Override
	public void SetVoicePitch(int degree) {
		mMagicOffScreenRender.SetVoicePitch(degree);
	}

	@Override
	public void SetVolumeLevel(int volume) {
		mMagicOffScreenRender.SetVolumeLevel(volume);
	}

	@Override
	public void Stop() {
		mMagicOffScreenRender.Stop();
	}

	@Override
	public boolean canHardEncode() {
		// True only above API 17 (JELLY_BEAN_MR1): on API 18 the check 18 > 17 holds, and on API
		// 17 it fails. The engine is never asked, and the choice passed to SetEncoderMethod plays
		// no part.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	@Override
	public void changeFilter(String shader) {
		mMagicOffScreenRender.changeFilter(shader);
	}

	@Override
	public boolean getEngineStatus() {
		// This asks the engine, unlike the previewer wrapper, which returns false here.
		return mMagicOffScreenRender.getEngineStatus();
	}

	@Override
	public void setTransitionInfo(int type, int duration) {
		mMagicOffScreenRender.setTransitionInfo(type, duration);
	}

	@Override
	public void setViewport(int width, int height) {
		mMagicOffScreenRender.setViewport(width, height);
	}

	/**
	 * Takes an engine from the caller without a null check. A null engine only fails, with a
	 * NullPointerException, on the first forwarded call, while canHardEncode still works.
	 */
	public SNMagicOffScreenRender(MagicOffScreenRender mMagicOffScreenRender) {
		this.mMagicOffScreenRender = mMagicOffScreenRender;
	}

}
