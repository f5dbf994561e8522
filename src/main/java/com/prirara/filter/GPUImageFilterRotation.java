/*
 * Rotates, flips or crops the input texture into this filter's first framebuffer. setParam only
 * records the rotation code and two scales. onDrawArraysPre looks up and uploads all three
 * uniforms on every draw, so a change takes effect at the next draw without runOnDraw. The vertex
 * shader picks one of four coordinate mappings, and onDrawArraysAfter unbinds the texture and
 * framebuffer.
 */
package com.prirara.filter;

import android.opengl.GLES20;

/**
 * @Description: 设置纹理的旋转方向
 * @Input 输入为texture
 * @Output 输出到FBO[0]上
 */
class GPUImageFilterRotation extends GPUImageFilter {
    private static final String FRAGMENT_SHADER_CODE = "\n" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D outputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = texture2D(outputImageTexture, textureCoordinate);\n" +
            "}";

    /**
     * With both scales at 1, rotation 3 maps (x,y) to (1-y, x), 2 maps it to (x, 1-y), 1 maps it
     * to (y, 1-x), and any other value leaves it unchanged. In the default branch the scales
     * shrink around the centre: xScale 0.5 maps x from 0..1 to 0.25..0.75, a centred crop.
     * Rotation 2 scales from 0 instead, so yScale 0.5 maps y from 0..1 to 0.5..0.
     */
    private static final String VERTEX_SHADER_CODE = "\n" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform mediump int rotation;\n" +
            "uniform mediump float xScale;\n" +
            "uniform mediump float yScale;\n" +
            "void main()\n" +
            "{\n" +
            "vec2 textCoor = inputTextureCoordinate.xy;\n" +
            "if (rotation == 3)\n" +
            "    textureCoordinate = vec2(xScale - textCoor.y*xScale, textCoor.x*yScale + 0.5 - 0.5*yScale);\n" +
            "else if (rotation == 2)\n" +
            "    textureCoordinate = vec2(textCoor.x*xScale, yScale - textCoor.y*yScale);\n" +
            "else if (rotation == 1)\n" +
            "    textureCoordinate = vec2(textCoor.y*xScale + 0.5 - 0.5*xScale, yScale - textCoor.x*yScale);\n" +
            "else \n" +
            "    textureCoordinate = vec2(0.5 + (textCoor.x - 0.5)*xScale, 0.5 + (textCoor.y - 0.5)*yScale);\n" +
            "    gl_Position = position;\n" +
            "}";

    private float mXscale = 1.0f;
    private float mYscale = 1.0f;
    private int mRotation = 0;
    private float mSurfaceXscale;
    private float mSurfaceYscale;
    private int mSurfaceRotation;

    private int index = 0;

    GPUImageFilterRotation() {
        super(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);
    }

    /**
     * super.onInit is skipped, the program is built here, and the sampler is looked up under the
     * fragment shader's name, outputImageTexture. The shaders declare no textureTransform, so that
     * location comes back -1.
     */
    @Override
    void onInit() {
        if (this.mVertexShader != null && this.mFragmentShader != null) {
            this.mProgramID = OpenGlUtils.loadProgram(this.mVertexShader, this.mFragmentShader);
        }
        this.mAttributePosition = GLES20.glGetAttribLocation(this.mProgramID, "position");
        this.mUniformInputImageTexture = GLES20.glGetUniformLocation(this.mProgramID, "outputImageTexture");
        this.mAttributeInputTextureCoordinate = GLES20.glGetAttribLocation(this.mProgramID, "inputTextureCoordinate");
        this.mUniformTextureTransformLocation = GLES20.glGetUniformLocation(this.mProgramID, "textureTransform");
    }

    /**
     * Other fields are ignored. The value is stored without range checks, and any value other than
     * 1, 2 or 3 selects the unrotated mapping.
     */
    @Override
    public void setParam(int field, int value) {
        // 35: rotation
        if (35 == field) {
            mRotation = value;
        }
        return;
    }

    /**
     * Scales are stored as given, and unmatched fields are ignored.
     */
    @Override
    public void setParam(int field, float value) {
        // 36: x scale, 37: y scale
        if (36 == field) {
            mXscale = value;
        } else if (37 == field) {
            mYscale = value;
        }
        return;
    }

    @Override
    protected void onDrawArraysPre(int inputTexId) {
        if (mTextureTransformMatrix != null) {
            GLES20.glUniformMatrix4fv(mUniformTextureTransformLocation, 1, false, mTextureTransformMatrix, 0);
        }
        // glUniform writes to the program currently in use, so these uploads only work after
        // glUseProgram. The locations are looked up by name on every draw rather than cached in
        // onInit.
        int gLUniformLocation = GLES20.glGetUniformLocation(getProgram(), "rotation");
        GLES20.glUniform1i(gLUniformLocation, mRotation);

        gLUniformLocation = GLES20.glGetUniformLocation(getProgram(), "xScale");
        GLES20.glUniform1f(gLUniformLocation, mXscale);

        gLUniformLocation = GLES20.glGetUniformLocation(getProgram(), "yScale");
        GLES20.glUniform1f(gLUniformLocation, mYscale);

        if (inputTexId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexId);
        }
        // Binding mFrameBuffers[0] before super sends this pass's output offscreen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
        super.onDrawArraysPre(inputTexId);
    }

    @Override
    protected void onDrawArraysAfter() {
        if (mOutputWidth > 0 && mOutputHeight > 0 && index == 0) {
            String path = "/sdcard/sspslog/C" + (index++) + ".png";
        }
        // Unbinding both leaves the default framebuffer and no 2D texture bound for the next pass.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
}
