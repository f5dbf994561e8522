/*
 * Redraws a 2D texture into the filter's first framebuffer with its coordinates remapped and
 * scaled in the vertex shader. setParam stores a rotation code and the x and y scales.
 * onDrawArraysPre uploads all three as uniforms on every draw, so a change takes effect on the
 * next frame. The fragment shader only samples, so all remapping happens per vertex.
 */
package com.prirara.shoot.filter;

import android.opengl.GLES20;

class GPUImageFilterRotation extends GPUImageFilter {
    /**
     * Rotation codes 1, 2 and 3 use xScale and yScale; any other value, including the default 0,
     * maps (x, y) to (y, 1 - x) and ignores both scales. With both scales at 1.0, code 2 gives (1
     * - x, 1 - y), code 3 gives (1 - y, x), and code 1 gives (y, 1 - x), the same as the default.
     * With xScale 0.5, code 1 maps y = 0 to 0.25 and y = 1 to 0.75, keeping the range centred on
     * 0.5.
     */
    private static final String VERTEX_SHADER_CODE = "" +
            "\nattribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform mediump int rotation;\n" +
            "uniform mediump float xScale;\n" +
            "uniform mediump float yScale;\n" +
            "void main()\n" +
            "{\n" +
            "vec2 textCoor = inputTextureCoordinate.xy;\n" +
            "if (rotation == 3)\n" +
            "     textureCoordinate = vec2 (xScale - textCoor.y*xScale ,   textCoor.x * yScale + 0.5 - 0.5*yScale);\n" +
            "else if (rotation == 2)\n" +
            "    textureCoordinate = vec2 (xScale- textCoor.x, yScale - textCoor.y);\n" +
            "else if (rotation == 1)\n" +
            "   textureCoordinate = vec2 (textCoor.y * xScale + 0.5 - 0.5*xScale, yScale -  textCoor.x * yScale);\n" +
            "else \n" +
            "    textureCoordinate = vec2(textCoor.y,1.0 - textCoor.x);\n" +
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
    /**
     * Starts at 0, which selects the shader's default branch.
     */
    private int mRotation;
    private float mSurfaceXscale;
    private float mSurfaceYscale;
    private int mSurfaceRotation;
    /**
     * The scales default to 1.0, so the shader mapping stays unscaled until setParam changes them.
     */
    private float mXscale = 1.0f;
    private float mYscale = 1.0f;
    private int index = 0;

    GPUImageFilterRotation() {
        super(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);
    }

    @Override
    void onInit() {
        if ((this.mVertexShader != null) && (this.mFragmentShader != null)) {
            mProgramID = OpenGlUtils.loadProgram(this.mVertexShader, this.mFragmentShader);
        }
        mAttributePosition = GLES20.glGetAttribLocation(mProgramID, "position");
        mUniformInputImageTexture = GLES20.glGetUniformLocation(mProgramID, "outputImageTexture");
        mAttributeInputTextureCoordinate = GLES20.glGetAttribLocation(mProgramID, "inputTextureCoordinate");
        mUniformTextureTransformLocation = GLES20.glGetUniformLocation(mProgramID, "textureTransform");
    }

    @Override
    protected void onDrawArraysPre(int textureID) {
        if (mTextureTransformMatrix != null) {
            GLES20.glUniformMatrix4fv(mUniformTextureTransformLocation, 1, false, mTextureTransformMatrix, 0);
        }
        // Uniform locations are looked up by name against the current program on each draw, and
        // the stored rotation and scales are pushed every time.
        int rotationHandle = GLES20.glGetUniformLocation(getProgram(), "rotation");
        GLES20.glUniform1i(rotationHandle, mRotation);
        int xScaleHandle = GLES20.glGetUniformLocation(getProgram(), "xScale");
        GLES20.glUniform1f(xScaleHandle, mXscale);
        int yScaleHandle = GLES20.glGetUniformLocation(getProgram(), "yScale");
        GLES20.glUniform1f(yScaleHandle, mYscale);

        // -1 means no input texture
        if (textureID != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        }

        // Rendering goes to mFrameBuffers[0] instead of the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
        super.onDrawArraysPre(textureID);
    }

    @Override
    protected void onDrawArraysAfter() {
        if (mOutputWidth > 0 && mOutputHeight > 0) {
            String path = "/sdcard/test2"+(index++)+".png";
        }
        // Unbinds the texture and returns to the default framebuffer after the draw.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    // 35: rotation
    @Override
    void setParam(int paramType, int value) {
        // Other paramType values are ignored, and the value is not range checked: anything but 1,
        // 2 or 3 falls to the shader's default mapping.
        if (paramType == 35) {
            mRotation = value;
        }
    }

    // 36: x scale, 37: y scale
    @Override
    void setParam(int paramType, float value) {
        // Any paramType other than 36 or 37 leaves both scales unchanged.
        if (paramType == 36) {
            mXscale = value;
        } else if (paramType == 37) {
            mYscale = value;
        }
    }
}
