/*
 * Wraps a native AAC encoder from the audioEncoder library behind an opaque handle held in
 * mEncoderHandler. The constructor loads the library and creates the handle. init, putData,
 * getData, getConfig and flush all forward to that handle and do nothing when it is 0. release
 * frees the native encoder and zeroes the handle, so any later call is a no-op.
 */
package com.prirara.media;

public class FFAudioEncoder {

    private final String TAG = "FFAudioEncoder";

    private long mEncoderHandler = 0;

    FFAudioEncoder(){
        System.loadLibrary("audioEncoder");
        mEncoderHandler = 0;
        mEncoderHandler = createAudioEncoder();
    }

    String getName(){
        return "ffmpeg-aac";
    }

    /**
     * Returns 0 whatever the native init reports.
     */
    int init(int channels, int bits,int samplerate){
        if(mEncoderHandler != 0){
            initAudioEncoder(mEncoderHandler, channels, bits,samplerate);
        }
        return 0;
    }

    void flush(){
        if(mEncoderHandler != 0){
            flushAudioEncoder(mEncoderHandler);
        }
    }

    int putData(byte[] data){
        if(mEncoderHandler != 0){
            putPCM(mEncoderHandler, data, data.length);
        }
        return 0;
    }

    byte[] getConfig(){
        byte[] config = null;
        if(mEncoderHandler != 0){
            config = getConfig(mEncoderHandler);
        }
        return config;
    }

    /**
     * Returns null when there is no handle; otherwise returns whatever AAC bytes the native side
     * hands back.
     */
    byte[] getData(){
        byte[] data = null;
        if(mEncoderHandler != 0){
            data = getAAC(mEncoderHandler);
        }
        return data;
    }

    void release(){
        if(mEncoderHandler != 0){
            releaseAudioEncoder(mEncoderHandler);
            deleteAudioEncoder(mEncoderHandler);
            mEncoderHandler = 0;
        }
    }

    private native long createAudioEncoder();

    private native void deleteAudioEncoder(long mEncoderHandler);

    private native int initAudioEncoder(long mEncoderHandler, int channels, int bitSize,int samplerate);

    private native void flushAudioEncoder(long mEncoderHandler);

    private native void putPCM(long mEncoderHandler, byte[] data, int size);

    private native byte[] getConfig(long mEncoderHandler);

    private native byte[] getAAC(long mEncoderHandler);

    private native void releaseAudioEncoder(long mEncoderHandler);
}
