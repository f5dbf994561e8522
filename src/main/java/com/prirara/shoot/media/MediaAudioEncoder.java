/*
 * Wraps a native AAC encoder held as a long handle. It is created in the constructor and
 * configured with init(); PCM goes in through putData(), and encoded data comes out through
 * getData() and getConfig(), followed by release(). Each wrapper except getName() first checks the
 * handle, so once release() sets it to 0, calls return null or 0 and do nothing.
 */
package com.prirara.shoot.media;

import com.prirara.shoot.utils.Utils;

/**
 * 声音编码辅助类
 * 
 * 该发一种编码的声音数据，一半仅仅只支持一种编码的输出.
 * 
 */
class MediaAudioEncoder {
	//encode handler
	private long mEncoderHandler;
	
	MediaAudioEncoder() {
		mEncoderHandler = 0;
		//create native encoder
		mEncoderHandler = createAudioEncoder();
	}
	
	void flush() {
		if(mEncoderHandler != 0)
			flushAudioEncoder(mEncoderHandler);
	}
	
	
	byte[] getConfig() {
		if(mEncoderHandler != 0)
			return getConfig(mEncoderHandler);
		return null;
	}
	
	byte[] getData() {
		if(mEncoderHandler != 0) {
			return getAAC(mEncoderHandler);
		}
		return null;
	}
	
	String getName() {
		return "ffmpeg-aac";
	}
		
	/**
	 * Returns 0 whatever the native initialisation returns.
	 */
	int init(int sampleRate, int channels, int bits) {
		//config native encoder
		if(mEncoderHandler != 0)
			initAudioEncoder(mEncoderHandler, sampleRate, channels, bits);
		return 0;
	}

	int putData(byte[] input) {
		if(mEncoderHandler != 0)
			putPCM(mEncoderHandler, input, input.length);
		return 0;
	}
	
	void release() {
		//free native encoder
		if(mEncoderHandler != 0) {
			releaseAudioEncoder(mEncoderHandler);
			// The encoder is released and then deleted, and the handle is zeroed so a second
			// release() is a no-op.
			deleteAudioEncoder(mEncoderHandler);
			mEncoderHandler = 0;		
		} 
	}
	
	private native long createAudioEncoder();
	private native void deleteAudioEncoder(long handler);
	private native void flushAudioEncoder(long handler);
	private native byte[] getAAC(long handler);
	private native byte[] getConfig(long handler);
	private native int initAudioEncoder(long handler, int sample, int channel, int bits);
	private native void putPCM(long handler, byte[] data, int length);
	private native void releaseAudioEncoder(long handler);
	
	static {
		// The native library is loaded at class initialisation, before any native method can run.
		Utils.loadLibrary("anyTv");
	}	
}
