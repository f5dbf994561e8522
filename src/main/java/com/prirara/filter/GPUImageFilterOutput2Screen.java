/*
 * Final pass that draws a 2D texture as a quad into whatever framebuffer is bound, since
 * initFrameBuffer creates none. draw clears the target, sets the viewport and runs queued tasks.
 * It then feeds vertex and texture coordinates, binds the input in onDrawArraysPre, draws, and
 * unbinds in onDrawArraysAfter.
 */
package com.prirara.filter;

import android.opengl.GLES20;

/**
 * 将纹理输出到Screen
 */
class GPUImageFilterOutput2Screen extends GPUImageFilter {
    static final String VERTEX_SHADER_CODE = "\n" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    gl_Position = position;\n" +
            "}\n";
    static final String FRAGMENT_SHADER_CODE = "\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}\n";

    GPUImageFilterOutput2Screen() {
        super(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);
    }

    /**
     * Returns -2 before initialization and 0 after drawing. The clear and viewport happen even in
     * the -2 case.
     */
    @Override
    public int draw(int preStep) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);

        // Queued tasks run before the init check, so they are drained even when nothing is drawn.
        runPendingOnDrawTasks();

        // not initialized yet
        if (!mIsInitialized) {
            return -2;
        }

        GLES20.glUseProgram(mProgramID);

        // Rewinding the buffer makes GL read from the first float, and each vertex takes two
        // floats.
        mVertexCoordinate.position(0);
        GLES20.glVertexAttribPointer(mAttributePosition, 2, GLES20.GL_FLOAT, false, 0, mVertexCoordinate);
        GLES20.glEnableVertexAttribArray(mAttributePosition);
        mTextureCoordinate.position(0);
        GLES20.glVertexAttribPointer(mAttributeInputTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, mTextureCoordinate);
        GLES20.glEnableVertexAttribArray(mAttributeInputTextureCoordinate);

        onDrawArraysPre(preStep);

        // Four vertices drawn as a triangle strip form the two triangles of one rectangle.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        onDrawArraysAfter();

        GLES20.glDisableVertexAttribArray(mAttributePosition);
        GLES20.glDisableVertexAttribArray(mAttributeInputTextureCoordinate);
        GLES20.glUseProgram(0);
        return 0;
    }

    @Override
    protected void onDrawArraysPre(int inputTexId) {
        // This vertex shader declares no textureTransform, so if the location is -1, GL ignores
        // the upload.
        if (mTextureTransformMatrix != null) {
            GLES20.glUniformMatrix4fv(mUniformTextureTransformLocation, 1, false, mTextureTransformMatrix, 0);
        }
        if (inputTexId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexId);
        }
        super.onDrawArraysPre(inputTexId);
    }

    @Override
    protected void onDrawArraysAfter() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void initFrameBuffer() {
        return;
    }
}
