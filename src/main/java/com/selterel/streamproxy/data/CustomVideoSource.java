/*
 * Carries one video frame for custom rendering, in one of two forms. The texture constructor sets
 * a GL texture id with its EGL context and transform matrix. The byte constructor sets a raw
 * buffer with a timestamp. Fields the chosen constructor does not set keep Java defaults: null, 0
 * or 0L.
 */
package com.selterel.streamproxy.data;

import java.io.Serializable;

import javax.microedition.khronos.egl.EGLContext;

/**
 * 自定义渲染的数据源
 */
public class CustomVideoSource implements Serializable {
    public int texId;
    public int width;
    public int height;
    /**
     * Holds the older javax.microedition.khronos EGL context, while context14 holds the
     * android.opengl one; either may be null.
     */
    public EGLContext context11;
    public android.opengl.EGLContext context14;
    public float[] transform;
    public int rotation;
    public byte[] byteArr;
    public int format;
    /**
     * Neither constructor assigns this field, so it stays 0 unless a caller sets it.
     */
    public int type;
    public long timestamp;

    /**
     * 数据源构造方法
     *
     * @param texId     纹理ID
     * @param width     数据宽
     * @param height    数据高
     * @param context11 API11的上下文，传null或者对应的实际上下文
     * @param context14 API14的上下文，传null或者对应的实际上下文
     * @param transform 变换矩阵
     * @param rotation  顺时针旋转角度
     * @param format    数据格式
     */
    public CustomVideoSource(int texId, int width, int height, EGLContext context11, android.opengl.EGLContext context14, float[] transform, int rotation, int format) {
        this.texId = texId;
        this.width = width;
        this.height = height;
        this.context11 = context11;
        this.context14 = context14;
        this.transform = transform;
        this.rotation = rotation;
        this.format = format;
    }

    /**
     * Leaves texId at 0 and both contexts and transform null, so a consumer must check which form
     * it received.
     */
    public CustomVideoSource(byte[] byteArr, int width, int height, int rotation, int format, long timestamp) {
        this.byteArr = byteArr;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
        this.timestamp = timestamp;
    }
}
