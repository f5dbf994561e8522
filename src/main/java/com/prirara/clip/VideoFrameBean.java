/*
 * Holds one video frame's bytes with either a timestamp or its size, rotation and format; the
 * array is kept by reference, not copied.
 */
package com.prirara.clip;

public class VideoFrameBean {
    public VideoFrameBean(byte[] data, long timestamp) {
        frameData = data;
        timeStamp = timestamp;
    }

    public VideoFrameBean(byte[] data, int width, int height, int rotation, int imageFormat) {
        frameData = data;
        this.rotation = rotation;
        mFrameWidth = width;
        mFrameHeight = height;
        mImageFormat = imageFormat;
    }

    public byte[] frameData;
    public long timeStamp;
    public int rotation;
    /**
     * These defaults remain 640x480 when the timestamp constructor is used.
     */
    public int mFrameWidth = 640;
    public int mFrameHeight = 480;
    public int mImageFormat = 0;
}
