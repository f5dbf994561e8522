/*
 * Sharpens using three float uniforms: a strength and the reciprocals of the input width and
 * height. onInit resolves their locations. onInitialized sends the stored strength plus factors
 * computed from mInputWidth and mInputHeight. setParam records each value and queues its
 * glUniform1f call with runOnDraw.
 */
package com.prirara.filter;

import android.opengl.GLES20;

class GPUImageFilterColorSharpen extends GPUImageFilterColor {

    private float mSharpeness = 2.0f;
    private float mWidth = 1.0f;
    private float mHeight = 1.0f;
    private int mUniformSharpenessLocation = -2;
    private int mUniformImageWidthFactorLocation = -2;
    private int mUniformImageHeightFactorLocation = -2;

    protected GPUImageFilterColorSharpen(String vertexShaderCode, String fragmentShaderCode) {
        super(vertexShaderCode, fragmentShaderCode);
    }

    @Override
    void onInit() {
        super.onInit();
        mUniformSharpenessLocation = GLES20.glGetUniformLocation(getProgram(), "sharpeness");
        mUniformImageWidthFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageWidthFactor");
        mUniformImageHeightFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageHeightFactor");
    }

    @Override
    void onInitialized() {
        super.onInitialized();
        setParam("sharpeness", mSharpeness);
        // The factor is one texel's size in texture coordinates: a 720-pixel input gives 1/720,
        // about 0.00139, while a zero size gives Infinity under float division.
        setParam("imageWidthFactor", 1.0f / mInputWidth);
        setParam("imageHeightFactor", 1.0f / mInputHeight);

    }


    /**
     * A name matching none of the three is ignored. Each runnable reads its field when it runs,
     * not when queued, so two calls before a draw both upload the later value.
     */
    @Override
    public void setParam(String field, float value) {
        if ("sharpeness".compareTo(field) == 0) {
            mSharpeness = value;
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    GLES20.glUniform1f(mUniformSharpenessLocation, mSharpeness);
                }
            });
        } else if ("imageWidthFactor".compareTo(field) == 0) {
            mWidth = value;
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    GLES20.glUniform1f(mUniformImageWidthFactorLocation, mWidth);
                }
            });
        } else if ("imageHeightFactor".compareTo(field) == 0) {
            mHeight = value;
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    GLES20.glUniform1f(mUniformImageHeightFactorLocation, mHeight);
                }
            });
        }
    }
}
