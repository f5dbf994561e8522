/*
 * Draws a 2D texture into whichever framebuffer is bound when draw is called, using a pass-through
 * shader over a viewport sized from the output size. It creates no framebuffer of its own. It
 * replaces draw with its own sequence: clear, run queued tasks, then bind the program and
 * attributes, run the pre hook, draw, run the after hook and release the bindings.
 */
package com.prirara.shoot.filter;

import android.opengl.GLES20;

class GPUImageFilterOutput2Screen extends GPUImageFilter {
    static final String VERTEX_SHADER_CODE = "" +
            "\nattribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    gl_Position = position;\n" +
            "}\n";
    static final String FRAGMENT_SHADER_CODE = "" +
            "\nvarying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}\n";

    GPUImageFilterOutput2Screen() {
        super(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);
    }

    @Override
    void initFrameBuffer() {
    }

    @Override
    int draw(int textureID) {
        // Color and depth are cleared to transparent black on every call, even when the filter is
        // not yet initialized.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);

        // Queued tasks run before the initialization check, so they still run on calls that return
        // -2.
        runPendingOnDrawTasks();
        int result;
        // The result is a status code rather than a texture id: -2 before initialization, 0 after
        // a draw.
        if (!mIsInitialized) {
            // not initialized yet
            result = -2;
        } else {
            GLES20.glUseProgram(mProgramID);
            mVertexCoordinate.position(0);
            // Each vertex has two floats, and the four vertices drawn as a triangle strip below
            // form one quad.
            GLES20.glVertexAttribPointer(mAttributePosition, 2, GLES20.GL_FLOAT, false, 0, mVertexCoordinate);
            GLES20.glEnableVertexAttribArray(mAttributePosition);
            mTextureCoordinate.position(0);
            GLES20.glVertexAttribPointer(mAttributeInputTextureCoordinate,
                    2, GLES20.GL_FLOAT, false, 0,
                    mTextureCoordinate);
            GLES20.glEnableVertexAttribArray(mAttributeInputTextureCoordinate);
            // The pre hook binds the input texture before glDrawArrays and the after hook unbinds
            // it; without the pre hook the quad would sample whatever texture was last bound.
            onDrawArraysPre(textureID);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            onDrawArraysAfter();

            // Attribute arrays and the program are released so later GL calls on this context do
            // not inherit them.
            GLES20.glDisableVertexAttribArray(mAttributePosition);
            GLES20.glDisableVertexAttribArray(mAttributeInputTextureCoordinate);
            GLES20.glUseProgram(0);
            result = 0;
        }
        return result;
    }

    @Override
    protected void onDrawArraysPre(int textureID) {
        if (mTextureTransformMatrix != null) {
            GLES20.glUniformMatrix4fv(mUniformTextureTransformLocation, 1, false, mTextureTransformMatrix, 0);
        }
        // -1 means no input texture
        if (textureID != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            // Binds to GL_TEXTURE_2D on unit 0, matching the sampler2D in the fragment shader.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        }
        super.onDrawArraysPre(textureID);
    }

    @Override
    protected void onDrawArraysAfter() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
