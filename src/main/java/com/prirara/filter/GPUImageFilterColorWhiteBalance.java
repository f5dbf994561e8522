/*
 * Adjusts white balance through temperature and tint uniforms. onInit finds their locations,
 * onInitialized pushes the fields through setParam, and setParam converts each input before
 * queuing its upload with runOnDraw.
 */
package com.prirara.filter;

import android.opengl.GLES20;

class GPUImageFilterColorWhiteBalance extends GPUImageFilterColor {

    private float mTint = 0.0f;
    private float mTemperature = 5000.0f;
    private int mUniformTintLocation = -2;
    private int mUniformTemperatureLocation = -2;

    protected GPUImageFilterColorWhiteBalance(String vshader, String fshader) {
        super(vshader, fshader);
    }

    @Override
    void onInit() {
        super.onInit();
        mUniformTintLocation = GLES20.glGetUniformLocation(getProgram(), "tint");
        mUniformTemperatureLocation = GLES20.glGetUniformLocation(getProgram(), "temperature");
    }

    @Override
    void onInitialized() {
        super.onInitialized();
        setParam("temperature", mTemperature);
        setParam("tint", mTint);
    }

    @Override
    public void setParam(String field, float value) {
        if ("temperature".compareTo(field) == 0) {
            // Below 5000 the slope is steeper: 4000 gives 0.0004 × -1000 = -0.4, 6000 gives
            // 0.00006 × 1000 = 0.06, and 5000 gives 0. The field keeps this converted value.
            mTemperature = (float) ((value < 5000.0f ? 0.0004d : 0.00006d) * (value - 5000.0f));
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    GLES20.glUniform1f(mUniformTemperatureLocation, mTemperature);
                }
            });
        } else if ("tint".compareTo(field) == 0) {
            // Tint is scaled down by 100, so an input of 50 becomes 0.5.
            mTint = value / 100.0f;
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    GLES20.glUniform1f(mUniformTintLocation, mTint);
                }
            });
        }
    }
}
