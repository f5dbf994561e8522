/*
 * Declares an off-screen render service: engine creation and teardown keyed by a GL thread id,
 * custom-draw setup, setters for media, audio, video, encoder and template settings, Run and Stop,
 * and a MagicEngineEvent sink for callbacks. The interface fixes no call order, and the shown
 * implementation forwards each call unchanged to its engine.
 */
package com.mivaro.content.editor.service;

import com.mivaro.content.base.service.factory.IService;
import com.mivaro.content.editor.service.impl.MagicEngineEvent;

import java.util.List;

public interface IMagicOffScreenRender extends IService {
	boolean CreateCustomDraw();
	boolean CreateEngine(int gl_thread_id);
	void DestroyEngine(int gl_thread_id);
	void DestroyCustomDraw();
	void EnableBackgroundMusic(boolean enalbe);
	void EnableOriginalAudio(boolean enalbe);
	void Run();

	void SetAudioParam(int a, int b);
	void SetAudioPath(String pszPath, int a, int b);
	void SetBackgroundMusic(String pszFilePath, long nStartTime, long nEndTime);
	void SetBaseVolumeLevel(int volume);
	void SetDrawingImage(int width, int height, Object bitmap, String uuid);
	void SetEncoderMethod(boolean hardwork);
	void SetEncoderUrl(String encode);
	void SetEncoderVideoCoverParam(int frame_num, String szLocalFile);

	boolean SetJavaEventSink(MagicEngineEvent eventSink);
	void SetMaxDuration(int duration);

	/**
	 * There are three SetMediaFile overloads: a single file with a trim start and a duration, a
	 * list of files, or a single file with a placement rectangle given as floats.
	 */
	void SetMediaFile(String psz_file_path, long trim_start_time, long file_duration);
	void SetMediaFile(List<String> filelist);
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
	boolean getEngineStatus();
	void setTransitionInfo(int type, int duration);
	void setViewport(int width, int height);



}
