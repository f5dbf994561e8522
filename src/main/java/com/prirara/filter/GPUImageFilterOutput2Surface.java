/*
 * Draws a 2D texture into the currently bound target without creating a framebuffer of its own. It
 * replaces the base onInit to build the program itself and to look up a sampler named
 * outputImageTexture. Each draw binds the input to unit 0 in onDrawArraysPre and unbinds it in
 * onDrawArraysAfter.
 */
package com.prirara.filter;

import android.opengl.GLES20;
import android.util.Log;

/**
 * 将纹理输出到传入的Output界面
 */
class GPUImageFilterOutput2Surface extends GPUImageFilter {
    private static final String FRAGMENT_SHADER_CODE = "\n" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D outputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = texture2D(outputImageTexture, textureCoordinate);\n" +
            "}";

    private static final String VERTEX_SHADER_CODE = "\n" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    textureCoordinate = (inputTextureCoordinate).xy;\n" +
            "    gl_Position = position;\n" +
            "}";


    GPUImageFilterOutput2Surface() {
        super(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    void onInitialized() {
        super.onInitialized();
    }

    @Override
    void onInit() {
        // super.onInit is not called. If either shader is null, no program is built here and
        // mProgramID keeps its prior value.
        if (this.mVertexShader != null && this.mFragmentShader != null) {
            this.mProgramID = OpenGlUtils.loadProgram(this.mVertexShader, this.mFragmentShader);
        }
        this.mAttributePosition = GLES20.glGetAttribLocation(this.mProgramID, "position");
        // The fragment shader names its sampler outputImageTexture, so that is the name that must
        // be looked up.
        this.mUniformInputImageTexture = GLES20.glGetUniformLocation(this.mProgramID, "outputImageTexture");
        this.mAttributeInputTextureCoordinate = GLES20.glGetAttribLocation(this.mProgramID, "inputTextureCoordinate");
        // Neither shader declares textureTransform, so this yields -1 and GL ignores the matrix
        // upload in onDrawArraysPre.
        this.mUniformTextureTransformLocation = GLES20.glGetUniformLocation(this.mProgramID, "textureTransform");
    }

    @Override
    public void setOutputSize(int width, int height) {
        int height2 = width % 16;
        height2 = height % 16;
        Log.e("FilterOutput2Surface", "GPUImageFilterOutput2Surface|setOutputSize, w = " + width + " h = " + height);
        super.setOutputSize(width, height);
    }
    
    /**
     * Without a framebuffer, output goes to whatever target is bound when the draw runs.
     */
    @Override
    public void initFrameBuffer() {
        return;
    }

    @Override
    protected void onDrawArraysPre(int textureID) {
        if (mTextureTransformMatrix != null) {
            GLES20.glUniformMatrix4fv(mUniformTextureTransformLocation, 1, false, mTextureTransformMatrix, 0);
        }
        if (textureID != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        }
        super.onDrawArraysPre(textureID);
    }

    @Override
    protected void onDrawArraysAfter() {
        // Only the texture is unbound; the framebuffer binding is left as it was.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
