/*
 * Wraps a native video encoder from the videoEncoder library through a handle created in the
 * constructor. open must succeed before encode. Both return early, with -1 and 0, when no handle
 * exists, and close forwards to the native side but keeps the handle.
 */
package com.prirara.media;

import android.util.Log;

import java.nio.ByteBuffer;

public class FFVideoEncoder {

    private final String TAG = "FFVideoEncoder";
    FFVideoEncoder(){
        Log.e(TAG, "FFVideoEncoder");
        System.loadLibrary("videoEncoder");
        mEncoderHandler = 0;

        mEncoderHandler = createVideoEncoder();
    }

    public int open(int width, int height, int bitsRate, int fps,int gop) {
        Log.e(TAG, "FFVideoEncoder open");
        if(mEncoderHandler == 0)return -1;
        int ret= open(mEncoderHandler, width, height, bitsRate, fps,gop);
        Log.e(TAG, "FFVideoEncoder open->"+ret);
    	return ret;
    }

    public  int encode(byte[] dst, ByteBuffer data) {
        Log.e(TAG, "FFVideoEncoder encode");
        int size=0;
        if(mEncoderHandler == 0)return size;
        // The native call reads the frame from the ByteBuffer, writes the encoded bytes into dst
        // and returns their count.
        size = encode(mEncoderHandler, data, dst);

        return size;
    }
    public  void close() {
        Log.e(TAG, "FFVideoEncoder close");
        if(mEncoderHandler != 0){
            close(mEncoderHandler);
        }
    }
    private native void close(long mEncoderHandler);

    private native int encode(long mEncoderHandler, Object data, byte[] dst);

    private native int open(long mEncoderHandler, int width, int height, int bitsRate, int fps,int gop);

    private native long createVideoEncoder();

    /**
     * Field initializers run before the constructor body, so this 0 never overwrites the handle
     * set there.
     */
    private long mEncoderHandler = 0;


}
