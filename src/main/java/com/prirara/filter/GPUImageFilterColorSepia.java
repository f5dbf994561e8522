/*
 * Applies a colour matrix blended by an intensity on top of the shared colour filter program.
 * onInit looks up the two uniform locations, and onInitialized then pushes the stored intensity
 * and matrix through setParam. Each setParam stores its value in a field and queues the GL upload
 * with runOnDraw, so a uniform is written only when that queued task runs.
 */
package com.prirara.filter;

import android.opengl.GLES20;

class GPUImageFilterColorSepia extends GPUImageFilterColor {

    private float mIntensity = 1.0f;
    private float[] mColorMatrix = GPUImageUtils.SEPIA_COLOR_MATRIX.clone();
    /**
     * Stays -2 until onInit runs. glGetUniformLocation gives -1 for a name the shader lacks, and
     * GL ignores uploads to location -1.
     */
    private int mUniformIntensityLocation = -2;
    private int mUniformColorMatrixLocation = -2;

    protected GPUImageFilterColorSepia(String vshader, String fshader) {
        super(vshader, fshader);
    }

    @Override
    void onInit() {
        super.onInit();
        mUniformIntensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        mUniformColorMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "colormatrix");
    }

    @Override
    void onInitialized() {
        super.onInitialized();
        setParam("intensity", mIntensity);
        setParam("colormatrix", mColorMatrix);
    }
    
    @Override
    public void setParam(String field, float[] array) {
        // A shorter array is rejected outright, so a partial matrix never overwrites part of the
        // stored one.
        if (array.length < mColorMatrix.length) {
            return;
        }
        
        if ("colormatrix".compareTo(field) == 0) {
            // The values are copied into the filter's own array, so the queued upload sends the
            // contents that array holds when the task runs.
            System.arraycopy(array, 0, mColorMatrix, 0, mColorMatrix.length);
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    GLES20.glUniformMatrix4fv(mUniformColorMatrixLocation, 1, false, mColorMatrix, 0);
                }
            });
        }
    }
    
    @Override
    public void setParam(String field, float value) {
        if ("intensity".compareTo(field) == 0) {
            mIntensity = value;
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    GLES20.glUniform1f(mUniformIntensityLocation, mIntensity);
                }
            });
        }
    }
}
