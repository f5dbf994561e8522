/*
 * Renders an external OES texture into the filter's first framebuffer as an ordinary image, with
 * texture coordinates multiplied by an optional transform matrix. onDrawArraysPre uploads the
 * matrix, binds the input texture and the framebuffer before the base hook runs, and
 * onDrawArraysAfter unbinds both afterwards.
 */
package com.prirara.shoot.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

class GPUImageFilterOES2Sampler2D extends GPUImageFilter {
    static final String VSCODE = "" +
            "\nattribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform mat4 textureTransform;\n" +
            "void main()\n" +
            "{\n" +
            "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n" +
            "    gl_Position = position;\n" +
            "}";
    /**
     * samplerExternalOES needs the GL_OES_EGL_image_external extension, and such textures bind to
     * GL_TEXTURE_EXTERNAL_OES rather than GL_TEXTURE_2D.
     */
    static final String FSCODE = "" +
            "\n#extension GL_OES_EGL_image_external : require\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    private int index = 0;

    GPUImageFilterOES2Sampler2D() {
        super(VSCODE, FSCODE);
    }

    @Override
    protected void onDrawArraysPre(int textureID) {
        // The matrix upload is skipped until a transform matrix has been set.
        if (mTextureTransformMatrix != null) {
            GLES20.glUniformMatrix4fv(mUniformTextureTransformLocation, 1, false, mTextureTransformMatrix, 0);
        }
        // -1 means no input texture
        if (textureID != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureID);
        }
        // Rendering goes to mFrameBuffers[0] instead of the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
        super.onDrawArraysPre(textureID);
    }

    @Override
    protected void onDrawArraysAfter() {
        if (mOutputWidth > 0 && mOutputHeight > 0) {
            String path = "/sdcard/test1"+(index++)+".png";
        }
        // Unbinding the external target and returning to framebuffer 0 leaves the next draw
        // starting from unbound state.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        super.onDrawArraysAfter();
    }
}
