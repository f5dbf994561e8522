/*
 * Hands each frame's texture to the image processor held in mImageProcess, which applies the
 * beautify, filter and sticker effects on top of the base GPU filter. Settings arrive through the
 * typed setParam overloads, keyed by integer codes. The context (code 13) and the input sizes must
 * be set before init(), because init() builds the processor from mContext, mInputWidth and
 * mInputHeight. The first init() creates and configures the processor, then runs the base init.
 * Later init() calls only re-apply sizes and camera settings. draw() feeds the texture and
 * mFrameBufferTextures[0] to the processor and returns the processed texture.
 */
package com.prirara.filter;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.prirara.utils.FileReader;

/**
 * Wrapper that encapsulates the sensetime process implementation
 *
 */
class GPUImageFilterSensetime extends GPUImageFilter {

    /**
     * Created by init() and set back to null by release(). Most setParam overloads return early
     * while it is null, so switches, strengths, styles and stickers given before init() are
     * dropped.
     */
    SenseTimeImageProcess mImageProcess;
    /**
     * Camera id and orientation are kept here so that init() can apply them to a newly created
     * processor.
     */
    private int mCameraId;
    private int mOrientation;
    /**
     * Set only by setParam code 13; it must be set before the first init().
     */
    private Context mContext;
    /**
     * Becomes true only after a full first init(), and is cleared by release() when a processor
     * existed.
     */
    private boolean mInit = false;
    private boolean mReady;

    GPUImageFilterSensetime(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void reset() {
        // Calls the base release instead of this class's release(), so mImageProcess and mInit
        // survive and the next init() takes the re-apply branch.
        super.release();
    }

    @Override
    public void init() {
        Log.e("GPUImageFilterSensetime","mInit->"+mInit);
        // Does a full setup on the first call or after release(); otherwise it only refreshes
        // sizes and camera settings.
        if (!mInit || mImageProcess == null) {
            mImageProcess = new SenseTimeImageProcess(mContext);
            mImageProcess.init(mInputWidth, mInputHeight);
            mImageProcess.setCameraId(mCameraId);
            mImageProcess.setCameraOrieatation(mOrientation);
            // Human-action setup runs once for each newly created processor.
            mImageProcess.initHumanAction();
        } else {
            mImageProcess.init(mInputWidth, mInputHeight);
            mImageProcess.setCameraId(mCameraId);
            mImageProcess.setCameraOrieatation(mOrientation);
            // Returning here skips super.init(), so the base init runs once per processor.
            return;
        }

        super.init();
        // Set only after the base init has finished.
        mInit = true;
    }

    @Override
    void onInit() {
        // Beautify and filter start enabled before their setup calls run.
        mImageProcess.enableBeautify(true);
        mImageProcess.enableFilter(true);
        mImageProcess.initBeauty();
        mImageProcess.initFilter();
        mImageProcess.initSticker();
    }

    @Override
    public void release() {
        Log.e("GPUImageFilterSensetime","release");
        if (mImageProcess != null) {
            mImageProcess.release();
            mImageProcess = null;
            // Clearing the flag along with the processor makes the next init() build a fresh
            // processor.
            mInit = false;
        }
        // The base release runs even when no processor exists.
        super.release();
    }

    @Override
    public void setParam(int type, int value) {
        switch (type) {
            case 14: // camera orientation
                mOrientation = value;
                if(mImageProcess!=null){
                    mImageProcess.setCameraOrieatation(mOrientation);
                }
                break;
            case 42: // camera id
                mCameraId = value;
                if(mImageProcess!=null){
                    mImageProcess.setCameraId(mCameraId);
                }
                break;
            // Sizes are only stored here: input sizes take effect at the next init(), and output
            // sizes at the next draw() viewport.
            case 19:
                mOutputWidth = value;
                break;
            case 20:
                mOutputHeight = value;
                break;
            case 17:
                mInputWidth = value;
                break;
            case 18:
                mInputHeight = value;
                break;

        }
    }

    @Override
    public void setParam(int type, boolean value) {
        // Switches sent while there is no processor are not stored, so they are lost.
        if(mImageProcess==null){
            return;
        }
        switch (type) {
            case 39: // beautify switch
                mImageProcess.enableBeautify(value);
                break;
            case 41: // filter switch
                mImageProcess.enableFilter(value);
                break;
        }
    }

    @Override
    public void setParam(int type, float value) {
        if(mImageProcess==null){
            return;
        }
        switch (type) {
            case 29: // filter strength
                mImageProcess.setFilterStrength(value);
                break;
            default:
                // Any other code is forwarded as a beauty parameter; for example, type 5 with 0.3f
                // becomes setBeautyParam(5, 0.3f).
                mImageProcess.setBeautyParam(type,value);
                break;
        }
    }

    @Override
    public void setParam(int type, String value) {
        if(mImageProcess==null){
            return;
        }
        switch (type) {
            case 30: // filter style
                mImageProcess.setFilterStyle(value);
                break;
            case 15: // sticker path
                // A path to a file that does not exist is silently ignored, and the current
                // sticker stays.
                if(FileReader.fileExist(value)){
                    mImageProcess.changeSticker(value);
                }
                break;
        }
    }

    @Override
    public void setParam(int type, Object value) {
        switch (type) {
            case 13: // context
                // A value that is not a Context throws ClassCastException here.
                mContext = (Context) value;
                break;
        }
    }

    @Override
    public void setParam(int type, byte[] value) {
        if(mImageProcess==null){
            return;
        }
        switch (type) {
            case 38: // preview data
                mImageProcess.setPreviewData(value);
                break;
        }
    }

    @Override
    protected void onDrawArraysAfter() {
        // Unbinds the texture and framebuffer so that later drawing goes to the default
        // framebuffer.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    protected void onDrawArraysPre(int textureIndex) {

    }

    @Override
    public int draw(int textureId) {
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // The viewport uses the output size, not the input size.
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        // Pending tasks run before the initialisation check, so they execute even when the method
        // then returns -1.
        runPendingOnDrawTasks();
        if (!mIsInitialized) {
            return -1;
        }
        int newTextureId = textureId;
        if(mImageProcess!=null){
            // The processor renders into the first framebuffer texture and returns the texture id
            // to use.
            newTextureId = mImageProcess.processTexture(textureId, mFrameBufferTextures[0]);
        }
        onDrawArraysAfter();

        // -1 means no processed texture, so the input is passed through
        if (newTextureId == -1) {
            return textureId;
        }
        return newTextureId;
    }
}
