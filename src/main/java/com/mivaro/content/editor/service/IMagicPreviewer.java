package com.mivaro.content.editor.service;

import com.mivaro.content.base.service.factory.IService;
import com.mivaro.content.editor.service.impl.MagicEngineEvent;

import java.util.List;

/**
 * Contract for the on-screen previewer of the editing engine (SNMagicPreviewer wraps a MagicView).
 */
public interface IMagicPreviewer extends IService {
	void SetEventSink(MagicEngineEvent eventSink);
	boolean SetJavaEventSink(MagicEngineEvent eventSink);
	boolean getEngineStatus();
	void GpuReset();
	boolean CreateCustomDraw();
	boolean CreateEngine(int gl_thread_id);
	void DestroyEngine(int gl_thread_id);
	void DestroyCustomDraw();
	void EnableBackgroundMusic(boolean enalbe);
	void EnableOriginalAudio(boolean enalbe);
	void Run();
	void SetAudioParam(int a, int b);
	void SetAudioPath(String pszPath, int a, int b);
	void SetBackgroundMusic(String pszFilePath, long _file_trim_start, long _file_trim_end);
	void SetBaseVolumeLevel(int volume);
	void SetDrawingImage(int width, int height, Object bitmap, String uuid);
	void SetEncoderMethod(boolean hardwork);
	void SetEncoderUrl(String encode);
	void SetEncoderVideoCoverParam(int frame_num, String szLocalFile);
	void SetMaxDuration(int duration);
	void SetMediaFile(List<String> filelist);
	void SetMediaFile(String psz_file_path, long trim_start_time, long file_duration);
	void SetMediaFile(String psz_file_path, long trim_start_time, long gap_start, float pos_x, float pos_y, float size_x, float size_y);
	void SetMode(int mode);
	void SetResourcePath(String psz_path);
	void SetTemplateName(String name);
	void SetVideoParam(int width, int height, int photo_duration, int frame_rate, float scale);
	void SetVoicePitch(int degree);
	void SetVolumeLevel(int volume);
	void Stop();
	boolean canHardEncode();
	void changeFilter(String shader);
	void setTransitionInfo(int type, int duration);
	void setViewport(int width, int height);
}
