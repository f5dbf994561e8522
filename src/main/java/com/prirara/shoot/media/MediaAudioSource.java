package com.prirara.shoot.media;

import android.content.Context;
import android.media.MediaFormat;

import com.prirara.shoot.camera.IEvent;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 声音数据源管理类
 * 
 * 该类设计为数据源抽象类, 包括文件, 麦克风, 消息等音源
 * 同时只能支持一种音源
 * 
 */
class MediaAudioSource implements IMediaSource {
	/**
	 * Base source whose methods default to no-ops or zero values. Subclasses override what they
	 * support.
	 */
	private static final String TAG = "MediaAudioSource";
	protected int mChannelCount, mSampleRate, mSampleBits, mDestination;
	private MediaFormat mAudioFormat;

	private boolean mEndOfStream = false;
	private long mByteCount = 0;
	private ArrayList<byte[]> mBuffers;
	private final Object mBuffersLock = new Object();
	private long mCurrentTimestamp = 0;
	protected MediaAudioSource() {
		mBuffers = new ArrayList<byte[]>();
	}

	protected MediaAudioSource(Context context) {
		this();
	}
	
	/**
	 * 0 gives a mic source, 1 a file source, and any other value null.
	 */
	static MediaAudioSource createAudioSource(int audioSourceType) {
		switch (audioSourceType) {
		case 0:
			return new MediaAudioSourceMic();
		case 1:
			return new MediaAudioSourceFile();
		default:
			break;
		}
		return null;
	}
	
	/**
	 * get audio channels 
	 * @return audio channels
	 */
	int getChannelCount() {
		return mChannelCount;
	}
	
	/**
	 * get audio current position,millis seconds
	 * @return audio current position
	 */
	long getCurrentPosition() {
		return 0;
	}
	
	/**
	 *get destination with audio source object
	 * @return destination
	 */
	int getDest() {
		return mDestination;
	}
	
	/**
	 * get audio data
	 * @return audio data
	 */
	byte[] getData() {
		return null;
	}
	
	/**
	 * get audio duration time,millis seconds
	 * @return audio duration
	 */
	int getDuration() {
		return 0;
	}

	@Override
	public MediaFormat getFormat() {
		return null;
	}


	/**
	 * get audio sample bits
	 * @return sample bits
	 */
	int getSampleBits() {
		return mSampleBits;
	}
	
	/**
	 * get audio sample rate
	 * @return sample rate
	 */
	int getSampleRate() {
		return mSampleRate;
	}
	
	int init(int sampleRate, int channelCount, int bits) {
		return 0;
	}

	int init(String file, int start, int stop, boolean loop) {
		return 0;
	}
	
	/**
	 * can this source get more data
	 */
	@Override
	public boolean reachedEOF() {
		return false;
	}
	
	/**
	 * not used.
	 */
	@Override
	public byte[] read(MediaOptions info) {
		return new byte[0];
	}

	@Override
	public void read(ByteBuffer bufs, MediaOptions info) {
		if (bufs == null || info == null) {
			return;
		}
		byte[] tmp = null;

		// Reports end of stream only once the flag is set and every queued chunk has been read.
		// This check runs outside the lock.
		if (mEndOfStream && mBuffers.size() == 0) {
			info.setEndOfStream(true);
			return;
		}
		synchronized (mBuffersLock) {
			// With nothing queued, bufs and info are left unchanged.
			if (mBuffers.size() == 0) {
				return;
			}
			tmp = mBuffers.remove(0);
		}

		mByteCount += tmp.length;
		// Assumes 16-bit stereo at 44100 Hz: bytes / 4 gives frames, then × 1e6 / 44100 gives
		// microseconds. For example, 176400 bytes is 44100 frames, which is 1000000 µs.
		mCurrentTimestamp = (mByteCount / 2 / 2) * 1000 * 1000 / 44100;
		info.setTimeStamp(mCurrentTimestamp);

		info.setFormat(mAudioFormat);
		info.setEndOfStream(false);

		// A chunk larger than bufs is cut to its capacity. The extra bytes are dropped, not
		// requeued.
		if (bufs.capacity() < tmp.length) {
			((Buffer) bufs).clear();
			bufs.put(tmp, 0, bufs.capacity());
			((Buffer) bufs).position(0);
			((Buffer) bufs).limit(bufs.capacity());
		} else {
			((Buffer) bufs).clear();
			// Leaves position 0 and limit set to the data length, so the caller reads from the
			// start.
			bufs.put(tmp, 0, tmp.length);
			((Buffer) bufs).position(0);
			((Buffer) bufs).limit(tmp.length);
		}
	}
	
	/**
	 * release this source
	 */
	void release() {
		
	}
	
	/**
	 * seek audio position,millis seconds
	 */
	void seek(int begin, int end) {
		
	}
	
	void setDest(int dest) {
		mDestination = dest;
	}
	
	/**
	 * set event callback with event manager
	 */
	void setEventCallback(IEvent l) {
		
	}
	
	/**
	 * set player mute or unmute
	 */
	void setMute(boolean mute) {
		
	}
	
	/**
	 * start this source
	 */
	@Override
	public int start() {
		return 0;
	}
	
	@Override
	public int stop() {
		return 0;
	}
	
}
