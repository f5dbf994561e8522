/*
 * Runs an Android MediaCodec video encoder fed through an input Surface and hands each encoded
 * frame to an AMediaSink. The expected order is init, which picks a codec by MIME, configures it
 * and creates the surface, then start, repeated read() calls that drain output, setNoMoredata to
 * end input, and finally stop and release. Timestamps given to the sink come from the system clock
 * through getPTSUs, scaled by the recording speed, rather than from the codec. mLock guards the
 * timing fields shared by getPTSUs and setRecordingSpeed.
 */
package com.prirara.shoot.media;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class MediaVideoEncoder {
	public static final String TAG = "MediaVideoEncoder";

	/**
	 * Static, so one scan of the codec list per process serves every instance, and later instances
	 * reuse its result.
	 */
	private static boolean mIsSupportedCodecWithMime;
	private static int mListCodecCount;
	private static long mTimeStampOffset;
	private String mCodecName;

	private Surface mInputSurface = null;
	private MediaCodec mEncoder = null;
	private MediaFormat mInputFormat = null;
	private MediaFormat mOutputFormat = null;
	/**
	 * Both ends start as reached, so read() reports end of stream and setBitrate does nothing
	 * until start() clears them.
	 */
	private boolean mInputBufferEnd = true;
	private boolean mOutputBufferEnd = true;
	/**
	 * Set only once the codec has accepted signalEndOfInputStream; drainOutputBuffer then waits
	 * for the end-of-stream flag instead of ending on an empty dequeue.
	 */
	private boolean mEndOfInputSignalled = false;
	private MediaCodec.BufferInfo mEncoderBufferInfo = null;
	private AMediaSink mSink = null;
	private MediaOptions mMediaOptions = null;
	/**
	 * Set by sync(); while true, encoded frames are dropped until one carries the key-frame flag.
	 */
	private boolean mNeedAKeyFrame = false;

	private Lock mLock = new ReentrantLock();
	private boolean mNeedBaseTime;
	// 本次录制第一帧的时间戳
	protected long mFirstFrameTimestamp;
	// 上一帧编码后的时间戳
	protected long mLastFrameTimestamp;
	// 基准时间点
	protected long mBaseTime;
	// 当前的录制速度，1倍速录制,
	protected float mRecordingSpeed = 1;
	// 上次修改录制速度时的系统时间戳
	private long mLastSystemTime = 0;

	MediaVideoEncoder() {
		mMediaOptions = new MediaOptions();
		mMediaOptions.setMediaType(MediaUtils.MEDIA_TYPE_VIDEO);
		mCodecName = "";
		mNeedBaseTime = true;
		mBaseTime = 0;
	}

	// returns 0 on success, 24 when no data is available yet, 26 at end of stream
	private int drainOutputBuffer() {
		if (mOutputBufferEnd) {
			Log.e(TAG, "MediaVideoEncoder||drainOutputBuffer|mOutputBufferEnd = true");
			return 0;
		}

		int result;
		ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
		int encoderOutputBufferIndex = mEncoder.dequeueOutputBuffer(mEncoderBufferInfo, MediaUtils.CODEC_TIMEOUT_USECOND);

		// no output available yet
		if (encoderOutputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
			// An empty dequeue counts as end of stream only after input has ended without the
			// encoder being told so. Otherwise 24 tells read() to poll again.
			if (mInputBufferEnd && !mEndOfInputSignalled) {
				mOutputBufferEnd = true;
				result = 26;
				Log.e(TAG, "MediaVideoEncoder||drainOutputBuffer|mInputBufferEnd = true");
			} else {
				result = 24;
			}
		} else if (encoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
			encoderOutputBuffers = mEncoder.getOutputBuffers();
			result = 0;
		} else if (encoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			mOutputFormat = mEncoder.getOutputFormat();
			result = 0;
		} else {
			MediaOptions info = mMediaOptions;
			result = 0;
			ByteBuffer encoderOutputBuffer = encoderOutputBuffers[encoderOutputBufferIndex];
			if (encoderOutputBuffer == null) {
				throw new RuntimeException("encoderOutputBuffer " + encoderOutputBufferIndex + " was null");
			}

			info.setFlag(mEncoderBufferInfo.flags);
			if (mEncoderBufferInfo.size != 0) {
				// A key frame ends the wait; frames before it are released below without being
				// written.
				if (mNeedAKeyFrame && (mEncoderBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
					mNeedAKeyFrame = false;
				}
				if (!mNeedAKeyFrame) {
					// adjust the ByteBuffer values to match BufferInfo
					encoderOutputBuffer.position(mEncoderBufferInfo.offset);
					encoderOutputBuffer.limit(mEncoderBufferInfo.offset + mEncoderBufferInfo.size);
					// A zero presentation time becomes one more than the last non-zero value seen:
					// after 1000 and then 0, the second frame gets 1001.
					mEncoderBufferInfo.presentationTimeUs = syncTimestamp(mEncoderBufferInfo.presentationTimeUs);
					if (mSink != null) {
						info.setFormat(mOutputFormat);
						info.setBufferInfo(mEncoderBufferInfo);
						// The sink gets a clock-based time, not presentationTimeUs; 2,500,000 µs
						// from getPTSUs becomes 2500 ms.
						long ptsMs = getPTSUs() / 1000; //此处写进MP4的数据单位为毫秒
						byte[] bytes = new byte[encoderOutputBuffer.remaining()];
						encoderOutputBuffer.get(bytes, 0, encoderOutputBuffer.remaining());
						int count = encoderOutputBuffer.remaining();
						// The reader's timestamp is relative to the first frame: ptsMs 2500 with
						// mFirstFrameTimestamp 1,000,000 µs gives 1500 ms.
						info.setTimeStamp((long) (ptsMs - mFirstFrameTimestamp / 1000.0));
						if (mSink != null) {
							if (mSink.write(bytes, MediaUtils.MEDIA_TYPE_VIDEO, mEncoderBufferInfo.size, mEncoderBufferInfo.flags, ptsMs) != 0) {
								Log.e(TAG, "MediaVideoEncoder||drainOutputBuffer|mSink.write failed");
							}
						}
					}
				}
			}
			// Every dequeued buffer, written or skipped, goes back to the codec here; the
			// end-of-stream flag is read from mEncoderBufferInfo afterwards.
			mEncoder.releaseOutputBuffer(encoderOutputBufferIndex, false);
			if ((mEncoderBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
				mOutputBufferEnd = true;
				result = 26;
				Log.e(TAG, "MediaVideoEncoder||drainOutputBuffer|mEncoderBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM");

			}
		}
		return result;
	}

	private long getPTSUs() {
		long result;
		long nowUs = System.nanoTime() / 1000L;
		mLock.lock();
		// The first call fixes the base time and the speed-change point at the current clock, so
		// the first timestamp equals the base.
		if (mNeedBaseTime && mBaseTime == 0) {
			mBaseTime = nowUs;
			mLastSystemTime = nowUs;
		}
		if (mFirstFrameTimestamp == 0) {
			mFirstFrameTimestamp = nowUs;
		}
		// Clock time since the last speed change, divided by speed, plus the base: base 10,000,000
		// µs, last change at 10,000,000, now 12,000,000 and speed 2 give 11,000,000. With
		// setBaseInfo(false) and no speed change, the result is the raw clock divided by speed.
		mLastFrameTimestamp = (long) ((nowUs - mLastSystemTime) / mRecordingSpeed) + mBaseTime;
		result = mLastFrameTimestamp;
		mLock.unlock();
		return result;
	}

	/**
	 * Marks mIsSupportedCodecWithMime if any encoder lists the MIME type, compared without case;
	 * decoders are skipped.
	 */
	private void listCodecsWithMime(String mimeName) {
		if (mListCodecCount == 0) {
			int codeCount = MediaCodecList.getCodecCount();
			for (int i = 0; i < codeCount; i++) {
				MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
				String []mimes = null;
				if (mediaCodecInfo != null && (mediaCodecInfo.isEncoder())) {
					if (mediaCodecInfo != null) {
						mimes = mediaCodecInfo.getSupportedTypes();
					}
					if (mimes != null) {
						for (int mime_i = 0, length = mimes.length; mime_i < length; mime_i++) {
							if (mimes[mime_i].equalsIgnoreCase(mimeName)) {
								mIsSupportedCodecWithMime = true;
							}
						}
					}
				}
			}
			mListCodecCount ++;
		}
	}

	private long syncTimestamp(long dstStamp) {
		long result = dstStamp;
		if (dstStamp > 0) {
			mTimeStampOffset = dstStamp + 1;
		}
		if (dstStamp == 0) {
			result = mTimeStampOffset;
		}
		return result;
	}

	synchronized void flush() {
		if (mEncoder != null) {
			mEncoder.flush();
		}
	}

	int getHeight() {
		int result = 0;
		if (mInputFormat != null) {
			result = mInputFormat.getInteger(MediaFormat.KEY_HEIGHT);
		}
		return result;
	}

	Surface getInputSurface() {
		return mInputSurface;
	}

	String getName() {
		return mCodecName;
	}

	int getWidth() {
		int result = 0;
		if (mInputFormat != null) {
			result = mInputFormat.getInteger(MediaFormat.KEY_WIDTH);
		}
		return result;
	}

	/**
	 * Returns 0 on success, 20 below API 18, 1 when the format has no MIME, 22 when no encoder
	 * lists that MIME and 23 when creating or configuring the codec throws; the sink and format
	 * are stored before these checks.
	 */
	@SuppressLint("NewApi")
	synchronized int init(MediaFormat mediaFormat, AMediaSink sink) {
		if (android.os.Build.VERSION.SDK_INT < 18) {
			return 20;
		}
		mSink = sink;
		mInputFormat = mediaFormat;
		String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
		if (mime == null) {
			return 1;
		}
		listCodecsWithMime(mime);
		if (mIsSupportedCodecWithMime) {
			try {
				mEncoder = MediaCodec.createEncoderByType(mime);
				mEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				// From API 18 on, as init requires, the input surface is created.
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					// MediaCodec requires createInputSurface after configure and before start.
					mInputSurface = mEncoder.createInputSurface();
					mCodecName = mEncoder.getName();
				}
			} catch (Exception e) {
				Log.e(TAG, "MediaVideoEncoder||init|an exception occured");
				return 23;
			}
		} else {
			return 22;
		}
		mEncoderBufferInfo = new MediaCodec.BufferInfo();
		return 0;
	}

	boolean reachedEOS() {
		return mOutputBufferEnd;
	}

	/**
	 * Loops while drainOutputBuffer reports no data, so it returns after one written or skipped
	 * frame, a format or buffer change, or end of stream; a status-only pass leaves the copied
	 * timestamp at its previous value.
	 */
	void read(MediaOptions options) {
		if (mOutputBufferEnd) {
			options.setEndOfStream(true);
		} else {
			// keep draining while the encoder has no data yet
			int result = 24;
			while (!mOutputBufferEnd && result == 24) {
				result = drainOutputBuffer();
			}
			if (mOutputBufferEnd) {
				options.setEndOfStream(true);
			} else {
				options.setTimeStamp(mMediaOptions.getTimeStamp());
			}
		}
	}

	synchronized int release() {
		if (mEncoder != null) {
			mEncoder.release();
			mEncoder = null;
		}
		return 0;
	}

	void setBaseInfo(boolean needBaseTime) {
		mNeedBaseTime = needBaseTime;
	}

	/**
	 * The bitrate reaches the codec only while it runs, between start() and an end of input or
	 * output, and only from API 19; otherwise it is dropped.
	 */
	synchronized void setBitrate(int bitrate) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Bundle parameters = new Bundle();
			parameters.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
			if (mEncoder != null && (!mInputBufferEnd) && (!mOutputBufferEnd)) {
				mEncoder.setParameters(parameters);
			}
		} else {
			Log.e(TAG, "MediaVideoEncoder||setBitrate|error, the android sdk doesn't support function MediaCodec.setParameters");
		}
	}

	@SuppressLint("NewApi")
	synchronized void setNoMoredata() {
		if (mEncoder != null && !mInputBufferEnd && !mOutputBufferEnd) {
			try {
				mEncoder.signalEndOfInputStream();
				mEndOfInputSignalled = true;
			} catch (Exception e) {
				Log.e(TAG, "MediaVideoEncoder||setNoMoredata|an exception occured");
			}
		}
		mInputBufferEnd = true;
	}

	/**
	 * Rebases timing so timestamps continue from the last one emitted: switching to speed 2 when
	 * the last frame got 11,000,000 means a frame 1,000,000 µs later gets 11,500,000.
	 */
	public void setRecordingSpeed(float recordingSpeed){
		mLock.lock();
		this.mRecordingSpeed = recordingSpeed;
		mLastSystemTime = System.nanoTime()/1000L;
		mBaseTime = mLastFrameTimestamp;
		mLock.unlock();
	}

	void setSink(AMediaSink sink) {
		mSink = sink;
	}

	/**
	 * Returns 25 before a successful init and 23 if the codec refuses to start; the end flags are
	 * cleared first so read() will drain.
	 */
	synchronized int start() {
		int result = 0;
		if (mEncoder == null) {
			result = 25;
		} else {
			mInputBufferEnd = false;
			mOutputBufferEnd = false;
			mEndOfInputSignalled = false;
			try {
				mEncoder.start();
			} catch (Exception e) {
				Log.e(TAG, "MediaVideoEncoder||start|an exception occured");
				result = 23;
			}
		}

		return result;
	}

	/**
	 * Marks both ends reached, so read() reports end of stream at once and setBitrate and
	 * setNoMoredata no longer reach the codec.
	 */
	synchronized int stop() {
		if (mEncoder != null) {
			mInputBufferEnd = true;
			mOutputBufferEnd = true;
			mEncoder.stop();
		}
		return 0;
	}

	void sync() {
		// Frames are then dropped until the encoder next emits a key frame by itself; nothing here
		// asks it for one.
		mNeedAKeyFrame = true;
	}
}
