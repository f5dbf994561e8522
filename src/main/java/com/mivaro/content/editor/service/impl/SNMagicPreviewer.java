/*
 * Implements the previewer service by forwarding calls to a MagicView supplied at construction.
 * There is no no-argument constructor, so the view must exist first. Most methods pass arguments
 * and results straight through, so call order and argument ranges follow the view. Two methods do
 * not: getEngineStatus returns a constant false, and canHardEncode answers from the device API
 * level alone. SetEventSink and SetJavaEventSink each forward the sink to the view method of the
 * same name.
 */
package com.mivaro.content.editor.service.impl;

import android.os.Build;

import com.prirara.clip.MagicView;
import com.mivaro.content.editor.service.IMagicPreviewer;

import java.util.List;

public class SNMagicPreviewer implements IMagicPreviewer {
	/**
	 * Final and set only by the constructor, with no null check. A null view makes each forwarded
	 * call throw NullPointerException, while getEngineStatus and canHardEncode still return.
	 */
	private final MagicView mMagicView;

	public SNMagicPreviewer(MagicView mMagicView) {
		this.mMagicView = mMagicView;
	}

	@Override
	public void SetEventSink(MagicEngineEvent eventSink) {
		// This wrapper returns nothing, whereas SetJavaEventSink returns the view's boolean. The
		// class keeps no record of either sink.
		mMagicView.SetEventSink(eventSink);
	}

	@Override
	public boolean SetJavaEventSink(MagicEngineEvent eventSink) {
		return mMagicView.SetJavaEventSink(eventSink);
	}

	@Override
	public boolean getEngineStatus() {
		// Always false; the view is not consulted, so this value says nothing about the view's
		// engine.
		return false;
	}

	@Override
	public void GpuReset() {
		mMagicView.GpuReset();
	}

	@Override
	public boolean CreateCustomDraw() {
		return mMagicView.CreateCustomDraw();
	}

	@Override
	public boolean CreateEngine(int gl_thread_id) {
		return mMagicView.CreateEngine(gl_thread_id);
	}

	@Override
	public void DestroyEngine(int gl_thread_id) {
		mMagicView.DestroyEngine(gl_thread_id);
	}

	@Override
	public void DestroyCustomDraw() {
		mMagicView.DestroyCustomDraw();
	}

	@Override
	public void EnableBackgroundMusic(boolean enalbe) {
		mMagicView.EnableBackgroundMusic(enalbe);
	}

	@Override
	public void EnableOriginalAudio(boolean enalbe) {
		mMagicView.EnableOriginalAudio(enalbe);
	}

	@Override
	public void Run() {
		mMagicView.Run();
	}

	@Override
	public void SetAudioParam(int a, int b) {
		mMagicView.SetAudioParam(a, b);
	}

	@Override
	public void SetAudioPath(String pszPath, int a, int b) {
		mMagicView.SetAudioPath(pszPath, a, b);
	}

	@Override
	public void SetBackgroundMusic(String pszFilePath, long _file_trim_start, long _file_trim_end) {
		// Trim start and end go to the view unchanged, and nothing here checks that start comes
		// before end.
		mMagicView.SetBackgroundMusic(pszFilePath, _file_trim_start, _file_trim_end);
	}

	@Override
	public void SetBaseVolumeLevel(int volume) {
		mMagicView.SetBaseVolumeLevel(volume);
	}

	@Override
	public void SetDrawingImage(int width, int height, Object bitmap, String uuid) {
		mMagicView.SetDrawingImage(width, height, bitmap, uuid);
	}

	@Override
	public void SetEncoderMethod(boolean hardwork) {
		mMagicView.SetEncoderMethod(hardwork);
	}

	@Override
	public void SetEncoderUrl(String encode) {
		mMagicView.SetEncoderUrl(encode);
	}

	@Override
	public void SetEncoderVideoCoverParam(int frame_num, String szLocalFile) {
		mMagicView.SetEncoderVideoCoverParam(frame_num, szLocalFile);
	}

	@Override
	public void SetMaxDuration(int duration) {
		mMagicView.SetMaxDuration(duration);
	}

	@Override
	public void SetMediaFile(List<String> filelist) {
		mMagicView.SetMediaFile(filelist);
	}

	@Override
	public void SetMediaFile(String psz_file_path, long trim_start_time, long file_duration) {
		mMagicView.SetMediaFile(psz_file_path, trim_start_time, file_duration);
	}

	@Override
	public void SetMediaFile(String psz_file_path, long trim_start_time, long gap_start, float pos_x, float pos_y, float size_x, float size_y) {
		mMagicView.SetMediaFile(psz_file_path, trim_start_time, gap_start, pos_x, pos_y, size_x, size_y);
	}

	@Override
	public void SetMode(int mode) {
		mMagicView.SetMode(mode);
	}

	@Override
	public void SetResourcePath(String psz_path) {
		mMagicView.SetResourcePath(psz_path);
	}

	@Override
	public void SetTemplateName(String name) {
		mMagicView.SetTemplateName(name);
	}

	@Override
	public void SetVideoParam(int width, int height, int photo_duration, int frame_rate, float scale) {
		mMagicView.SetVideoParam(width, height, photo_duration, frame_rate, scale);
	}

	@Override
	public void SetVoicePitch(int degree) {
		mMagicView.SetVoicePitch(degree);
	}

	@Override
	public void SetVolumeLevel(int volume) {
		mMagicView.SetVolumeLevel(volume);
	}

	@Override
	public void Stop() {
		mMagicView.Stop();
	}

	@Override
	public boolean canHardEncode() {
		// Same API-level rule as the off-screen wrapper: true on API 18 and above, false on API 17
		// and below, and the view is never asked.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	@Override
	public void changeFilter(String shader) {
		mMagicView.changeFilter(shader);
	}

	@Override
	public void setTransitionInfo(int type, int duration) {
		mMagicView.setTransitionInfo(type, duration);
	}

	@Override
	public void setViewport(int width, int height) {
		mMagicView.setViewport(width, height);
	}

}
