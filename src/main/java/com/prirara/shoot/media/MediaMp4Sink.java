/*
 * Writes encoded audio and video into an MP4 file through a native writer known only by the long
 * handle the constructor creates. Setup calls go straight to native code and return -1 once the
 * handle is 0. write() wraps each buffer in a MediaData and queues it to a private HandlerThread,
 * so the caller returns at once and native writes run one at a time in arrival order. close()
 * drops queued buffers, waits for that thread to end, then closes and frees the native writer.
 */
package com.prirara.shoot.media;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.prirara.shoot.camera.IEvent;
import com.prirara.shoot.utils.Utils;

public class MediaMp4Sink extends AMediaSink {
	/**
	 * Native writer handle; 0 means none, and close() sets it back to 0 after freeing it.
	 */
	private long mWriterHandler = 0;
	private HandlerThread mThread = null;
	private ProcessHandler mHandler= null;
	
	public MediaMp4Sink() {
		// The library must be loaded before the first native call, createMp4Writer, on the next
		// line.
		Utils.loadLibrary("anyTv");
		mWriterHandler = createMp4Writer();
		mThread = new HandlerThread("Mp4WriterProcess");
		mThread.start();
		mHandler = new ProcessHandler(mThread.getLooper());
	}
	
	@Override
	public int addAudioSource(int channels, int sampleRate, int audioBitrate) {
		if (mWriterHandler != 0) {
			return addAudioSource(mWriterHandler, channels, sampleRate, audioBitrate);
		} else {
			return -1;
		}
	}

	@Override
	public int addVideoSource(int width, int height, int videoBitrate, int fps) {
		if (mWriterHandler != 0) {
			return addVideoSource(mWriterHandler, width, height, videoBitrate, fps);
		} else {
			return -1;
		}
	}

	@Override
	public void close() {
		// Buffers still queued are discarded rather than written.
		mHandler.removeMessages(801);
		mThread.quit();
		// Wait for a native write that is already running on the writer thread to finish.
		boolean interrupted = false;
		// join() is retried after an interrupt so the native writer is never freed while the
		// thread can still use it; the interrupt status is restored afterwards.
		while (mThread.isAlive()) {
			try {
				mThread.join();
			} catch (InterruptedException e) {
				interrupted = true;
			}
		}
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
		if (mWriterHandler != 0) {
			close(mWriterHandler);
			deleteMp4Writer(mWriterHandler);
			mWriterHandler = 0;
		}
	}

	@Override
	public int open(Context context, String filePath, boolean withAudio, boolean withVideo) {
		// This overload reaches no native code and reports success; only open(path, ...) opens the
		// file.
		return 0;
	}

	@Override
	public int open(String path, boolean withAudio, boolean withVideo) {
		if (mWriterHandler != 0) {
			return open(mWriterHandler, path);
		} else {
			return -1;
		}
	}

	@Override
	public void setEvent(IEvent event) {
	}
	
	@Override
	public int write(byte[] data, int type, int size, int flag, long timestampUs) {
		// Always returns 0; the native write's result is dropped in handleMessage.
		MediaData mediaData = new MediaData(data, type, size, flag, timestampUs);
		Message message = Message.obtain();
		message.what = 801;
		message.obj = mediaData;
		mHandler.sendMessage(message);
		return 0;
	}
	
	@Override
	public int reOpen() {
		return 0;
	}
	
	@Override
	public int setUrl(String url) {
		return 0;
	}
	
	private class ProcessHandler extends Handler {
		ProcessHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 801:
				MediaData mediaData = (MediaData) message.obj;
				if (mWriterHandler != 0) {
					// The native method takes size before type, the reverse of the MediaData
					// constructor's order.
					write(mWriterHandler, mediaData._data, mediaData._size, mediaData._type, mediaData._flag, mediaData._timestamp);
				}
				break;
			default:
				break;
				
			}
		}
		
	}
	
	private native long createMp4Writer();
	private native void deleteMp4Writer(long writerHandler);
	private native int addAudioSource(long writerHandler, int channels, int sampleRate, int audioBitrate);
	private native int addVideoSource(long writerHandler, int width, int height, int videoBitrate, int fps);
	private native int open(long writeHandler, String filePath);
	private native int write(long writeHandler, byte[] data, int size, int type, int flag, long timestampUs);
	private native int close(long writeHandler);
}
