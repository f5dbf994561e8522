/*
 * Copies a 2D texture onto the currently bound framebuffer through a pass-through shader whose
 * sampler is named outputImageTexture. It creates no framebuffer of its own and replaces onInit so
 * that shader compilation and location lookups use this shader's names. onDrawArraysPre uploads an
 * optional transform matrix and binds the input texture, and onDrawArraysAfter unbinds it.
 */
package com.prirara.shoot.filter;

import android.opengl.GLES20;
import android.util.Log;

class GPUImageFilterOutput2Surface extends GPUImageFilter {
    private static final String VERTEX_SHADER_CODE = "" +
            "\nattribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    textureCoordinate = (inputTextureCoordinate).xy;\n" +
            "    gl_Position = position;\n" +
            "}";
    private static final String FRAGMENT_SHADER_CODE = "" +
            "\nprecision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D outputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = texture2D(outputImageTexture, textureCoordinate);\n" +
            "}";

    GPUImageFilterOutput2Surface() {
        super(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);
    }

    @Override
    void initFrameBuffer() {
    }

    @Override
    void onInit() {
        // The program is built only when both shader sources exist; otherwise mProgramID keeps its
        // previous value and the lookups below run against it.
        if ((this.mVertexShader != null) && (this.mFragmentShader != null)) {
            mProgramID = OpenGlUtils.loadProgram(this.mVertexShader, this.mFragmentShader);
        }
        mAttributePosition = GLES20.glGetAttribLocation(mProgramID, "position");
        // The sampler is looked up under the name outputImageTexture, matching this fragment
        // shader, but is stored in the input-texture field.
        mUniformInputImageTexture = GLES20.glGetUniformLocation(mProgramID, "outputImageTexture");
        mAttributeInputTextureCoordinate = GLES20.glGetAttribLocation(mProgramID, "inputTextureCoordinate");
        // Neither shader declares textureTransform, so OpenGL returns -1 here, and GL ignores
        // uniform uploads to location -1.
        mUniformTextureTransformLocation = GLES20.glGetUniformLocation(mProgramID, "textureTransform");
    }

    @Override
    void onDestroy() {
        super.onDestroy();
    }

    @Override
    void onInitialized() {
        super.onInitialized();
    }

    @Override
    void setOutputSize(int w, int h) {
        int x = w % 16;
        int y = h % 16;
        // Logs the requested size at error level on every call before passing it to the base
        // class.
        Log.e("FilterOutput2Surface", "GPUImageFilterOutput2Surface|setOutputSize, w = " + w + " h = " + h);
        super.setOutputSize(w, h);
    }

    @Override
    protected void onDrawArraysPre(int textureID) {
        // Skipped while no transform matrix has been set.
        if (mTextureTransformMatrix != null) {
            GLES20.glUniformMatrix4fv(mUniformTextureTransformLocation, 1, false, mTextureTransformMatrix, 0);
        }
        // -1 means no input texture
        if (textureID != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        }
        super.onDrawArraysPre(textureID);
    }

    @Override
    protected void onDrawArraysAfter() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
