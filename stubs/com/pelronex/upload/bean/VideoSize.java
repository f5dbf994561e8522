package com.pelronex.upload.bean;

/**
 * Stand-in for the cloud video upload SDK's frame size (the SDK isn't served).
 */
public class VideoSize {
    public int width;
    public int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
