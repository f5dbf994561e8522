/*
 * Holds constants shared by the media package: publisher and connection states, camera ids and
 * rotations, audio and video format defaults, encoder tuning values, and two small helpers for
 * sleeping and for waiting until a thread ends.
 */
package com.prirara.shoot.media;

import android.media.AudioFormat;

public class MediaUtils {
	static final int PUBLISHER_RTMP_STATE_OPEN = 0;
	static final int PUBLISHER_RTMP_STATE_DISCONNECTED = 1;
	static final int PUBLISHER_RTMP_STATE_CONNECTING = 2;
	static final int PUBLISHER_RTMP_STATE_CLOSED = 3;
	static final int PUBLISHER_RTMP_STATE_UNKNOWN = -1;

	static final int PUBLISHER_STATE_UNINIT = 0;
	static final int PUBLISHER_STATE_INIT = 1;
	static final int PUBLISHER_STATE_STARTING = 2;
	static final int PUBLISHER_STATE_STARTED_OK = 3;
	static final int PUBLISHER_STATE_STARTED_FAIL = 4;
	static final int PUBLISHER_STATE_STOPED = 5;

	static final int MSG_AUDIO_PLAY = 0;
	static final int MSG_AUDIO_PAUSE = 1;

	// two channle
	public static final int CHANNEL_STEREO = 2;

	public static final int CAMERA_BACK = 0;
	public static final int CAMERA_FRONT = 1;

	public static final int FPS = 25;

	public static final int CAMERA_ROTATION_0 = 0;
	public static final int CAMERA_ROTATION_80 = 80;
	public static final int CAMERA_ROTATION_90 = 90;
	public static final int CAMERA_ROTATION_100 = 100;
	public static final int CAMERA_ROTATION_170 = 170;
	public static final int CAMERA_ROTATION_190 = 190;
	public static final int CAMERA_ROTATION_180 = 180;
	public static final int CAMERA_ROTATION_270 = 270;
	public static final int CAMERA_ROTATION_10 = 10;
	public static final int CAMERA_ROTATION_260 = 260;
	public static final int CAMERA_ROTATION_280 = 280;
	public static final int CAMERA_ROTATION_350 = 350;

	static final int CHANNEL_MONO = 1;

	static final int ASD_PLAY = 0;
	static final int ASD_RECORD = 1;
	static final int ASD_PLAY_RECORD = 2;

	// resolution
	public static final int RECORD_WIDTH = 480;
	/**
	 * The recording size 480x640 is the camera size 640x480 with width and height swapped.
	 */
	public static final int RECORD_HEIGHT = 640;
	public static final int RECORD_AUDIO_BITRATE = 128000;

	static final int DEFAULT_BUFFER_SIZE = 4096;
	static final int StatisticsInterval = 5000;
	/**
	 * An AudioFormat channel mask, not a channel count; RECORD_CHANNEL holds the count 2.
	 */
	static final int CHANNEL = AudioFormat.CHANNEL_IN_STEREO;
	static final int RECORD_CHANNEL = 2;

	public static final int RECORD_SAMPLEBITS = 16;
	static final int MAX_AUIDO_BUFFER_SIZE = 4096;
	// the audio record source from microphone
	static final int AUDIO_SOURCE_MIC = 0;
	// the audio record source from file
	static final int AUDIO_SOURCE_FILE = 1;

	/**
	 * MediaOptions starts as MEDIA_TYPE_AUDIO; MediaVideoEncoder sets MEDIA_TYPE_VIDEO and passes
	 * it as the type of every buffer it writes to a sink.
	 */
	static final int MEDIA_TYPE_AUDIO = 0;
	static final int MEDIA_TYPE_VIDEO = 1;

	static final int MEDIA_SOURCE_AUDIO = 0;
	static final int MEDIA_SOURCE_VIDEO = 1;

	static final int SURFACE_FILTER_RECORDER = 0;
	public static final int SURFACE_FILTER_LIVE = 1;

	public static final int RECORD_SAMPLERATE = 44100;
	static final int SAMPLERATE = 44100;
	static final int LIVE_SAMPLE_RATE = 44100;
	static final int LIVE_CHANNELS = 2;
	static final int AUDIO_SAMPLE_BITS = 2;
	static final int LIVE_AUDIO_BITRATE = 20000;
	static final int SAMPLERATE_48K = 48000;
	static final int AUDIO_CHANNELS = 16;
	static final int AUDIO_SAMPLE_RATE = 44100;

	// because camera return sound data , eachtime : framenum = (size/ channel/
	// sampleByte), then = framenum/ 1024 (aac frame contian 1024 samplePoint)
	static final int ENCODE_SAMPLES_AAC = 1024;
	/**
	 * 4096 bytes, equal to 1024 samples times 2 channels times 2 bytes, which by the formula above
	 * is one AAC frame of 16-bit stereo.
	 */
	public static final int ENCODE_SIZE_AAC = ENCODE_SAMPLES_AAC * 4;

	// 分辨率调整的阀值
	static final int ADJUST_VALUE = 50;
	// 分辨率控制的码流阀值，单位（bit/s）
	static final int VIDEO_ENCODER_MAX_BITRATE = 800000;
	static final int VIDEO_ENCODER_MIN_BITRATE = 600000;
	// 码流上调或下调的步长
	static final int VIDEO_ENCODER_ADJUST_BITRATE = 50000;
	public static final int CAMERA_RESOLUTION_WIDTH = 640;
	public static final int CAMERA_RESOLUTION_HEIGHT = 480;
	public static final int FILTER_TYPE_CUSTOM = 0;
	public static final int FILTER_TYPE_SENSETIME = 1;
	// 记录的最小长度
	public static final float RECORD_MINIMUM = 0.0000001f;
	/**
	 * Microseconds, as MediaCodec.dequeueOutputBuffer expects, so each drain attempt in
	 * MediaVideoEncoder waits at most 3 ms for output.
	 */
	static final long CODEC_TIMEOUT_USECOND = 3000L;
	static final int PUBLISHER_RESOURCE_TYPE_ASSET = 0;
	static final int PUBLISHER_RESOURCE_TYPE_SDCARD = 1;

	static final int LIVE_DEFAULT_CAMERA = 1;
	// define the max of after-filter's width
	static final int VIDEO_KEY_FLUENT_WIDTH = 256;
	// for checking send delay
	static final int MAX_SEND_DELAY = 1000;
	// to calc avaliable upload speed
	static final int TX_CALC_SIZE = 12;

	public static final float RECORD_SPEEDS[] = { 0.25f, 0.5f, 1f, 2f, 4f };

	/**
	 * 视频编码的关键帧间隔<br>
	 * <p>
	 * 当此数值为0时，表示编码输出的全部都是关键帧，为1时，表示每隔1秒有一个关键帧
	 */
	static final int IFRAME_INTERVAL = 1;
	// single play
	static final int SINGLE_PLAY = 0;
	// single paly cycle
	static final int SINGLE_CYCLE = 1;

	static void sleep(int ms) {
		// Any exception, an interrupt included, ends the sleep early and is only printed; nothing
		// is thrown to the caller.
		try {
			Thread.sleep(ms);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the thread to stop by interrupting it, then polls its state about every millisecond and
	 * returns only once it has terminated; a null thread returns at once.
	 */
	static void exitThread(Thread thread) {
		if (thread != null) {
			thread.interrupt();
			Thread.State threadState = thread.getState();
			// The wait has no time limit, so it lasts as long as the thread keeps running after
			// the interrupt.
			while (threadState != Thread.State.TERMINATED) {
				threadState = thread.getState();
				sleep(1);
			}
		}
	}
}
