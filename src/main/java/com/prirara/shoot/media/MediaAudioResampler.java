/*
 * Thin wrapper over a native audio resampler. The constructor calls setAudioNativeHandle(), and
 * init() gives the source and target rate, channel count and bits. resample() converts srcLength
 * bytes of srcData into dstData and returns the native result, and release() frees the native
 * side.
 */
package com.prirara.shoot.media;

class MediaAudioResampler {
	private long mNativeHandle;
	
	static {
		// avutil and swresample are loaded before audioresample.
		System.loadLibrary("avutil");
        System.loadLibrary("swresample");
        System.loadLibrary("audioresample");
	}
	
	MediaAudioResampler() {
		mNativeHandle = 0;
		setAudioNativeHandle();
	}
	
	void init(int srcSampleRate, int srcChannels, int srcBits, int dstSampleRate, int dstChannels, int dstBits) {
		initAudioNativeResample(srcSampleRate, srcChannels, srcBits, dstSampleRate, dstChannels, dstBits);
	}
	
	void release() {
		releaseAudioNativeResample();
	}
	
	int resample(byte[] srcData, int srcLength, byte[] dstData) {
		return audioNativeResample(srcData, srcLength, dstData);
	}
	
	private native int audioNativeResample(byte[] srcData, int srcLength, byte[] dstData);
	private native void initAudioNativeResample(int srcSampleRate, int srcChannels, int srcBits, int dstSampleRate, int dstChannels, int dstBits);
	private native void releaseAudioNativeResample();
	private native void setAudioNativeHandle();
	
}
