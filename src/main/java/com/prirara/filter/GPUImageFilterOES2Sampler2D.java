/*
 * Copies a GL_TEXTURE_EXTERNAL_OES image into this filter's first framebuffer as ordinary 2D
 * output, and the vertex shader applies a texture transform matrix to the coordinates.
 * onDrawArraysPre uploads the matrix and binds the external texture to unit 0 and the framebuffer
 * before the base class draws. onDrawArraysAfter unbinds both, so later passes see the default
 * framebuffer.
 */
package com.prirara.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

class GPUImageFilterOES2Sampler2D extends GPUImageFilter {
    static final String VSCODE = "\n" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform mat4 textureTransform;\n" +
            "void main()\n" +
            "{\n" +
            "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n" +
            "    gl_Position = position;\n" +
            "}";
    /**
     * The external-image extension is required because samplerExternalOES is not part of core GLSL
     * ES 1.0.
     */
    static final String FSCODE = "\n" +
            "#extension GL_OES_EGL_image_external : require\n" +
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
    protected void onDrawArraysPre(int textureId) {
        if (mTextureTransformMatrix != null) {
            GLES20.glUniformMatrix4fv(mUniformTextureTransformLocation, 1, false, mTextureTransformMatrix, 0);
        }

        // A value of -1 means no input, and whatever is already bound to unit 0 is sampled.
        if (textureId != -1) {
            // bind textureID to external texture
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);

        }
        // Binding here, before super, sends the draw into mFrameBuffers[0] instead of the current
        // target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
        super.onDrawArraysPre(textureId);
    }

    @Override
    protected void onDrawArraysAfter() {
        if (mOutputWidth > 0 && mOutputHeight > 0 && index == 0) {
            String path = "/sdcard/sspslog/B" + (index++) + ".png";
        
        
            Log.e("OES2Sampler2D", "texture2Bitmap");
        }

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        super.onDrawArraysAfter();
    }
}
