/*
 * Runs face-aware beautify and a stream colour filter over camera frames. The preview path stores
 * each NV21 frame with setPreviewData, and processTexture copies that frame, runs human-action
 * detection on it, and sends the input texture through beautify and then the filter. It returns
 * the last output texture that was produced, or -1. The frame buffer is shared under
 * mImageDataLock, and the detector handle is shared under mHumanActionHandleLock together with a
 * volatile ready flag that a background loader sets. Call init first so the frame size is known;
 * output textures are reallocated whenever that size changes and are freed in release.
 */
package com.prirara.filter;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.util.Log;

import com.prirara.utils.Accelerometer;
import com.prirara.utils.FileReader;
import com.sensetime.stmobile.STBeautifyNative;
import com.sensetime.stmobile.STMobileFaceAttributeNative;
import com.sensetime.stmobile.STMobileHumanActionNative;
import com.sensetime.stmobile.STMobileStickerNative;
import com.sensetime.stmobile.STMobileStreamFilterNative;
import com.sensetime.stmobile.model.STHumanAction;

class SenseTimeImageProcess {

    private static final String TAG = "SenseTimeImageProcess";

    private Context mContext;

    /**
     * Latest preview frame, sized width*height*3/2 for NV21: a full-size Y plane plus a half-size
     * interleaved chroma plane. For 1280x720 that is 1,382,400 bytes. Writes happen under
     * mImageDataLock.
     */
    private byte[] mImageData;
    /**
     * Snapshot of mImageData taken under the lock, so detection reads a frame that a concurrent
     * setPreviewData cannot change partway through.
     */
    private byte[] mNv21ImageData;
    private STMobileFaceAttributeNative mSTFaceAttributeNative = new STMobileFaceAttributeNative();
    private int mImageWidth;
    private int mImageHeight;
    /**
     * Serialises detector creation, destruction and detection, so destroyInstance in release
     * cannot run during humanActionDetect.
     */
    private Object mHumanActionHandleLock = new Object();
    private STMobileHumanActionNative mSTHumanActionNative = new STMobileHumanActionNative();
    private int mHumanActionCreateConfig = 131568;
    /**
     * Volatile so processTexture can check readiness cheaply without the lock; it is checked again
     * under the lock before detection.
     */
    private volatile boolean mIsCreateHumanActionHandleSucceeded = false;

    private STMobileStickerNative mStStickerNative = new STMobileStickerNative();

    // for beautify
    private boolean mNeedBeautify = false;
    private STBeautifyNative mStBeautifyNative = new STBeautifyNative();
    /**
     * One value per entry of beautyTypes, matched by position; setBeautyParam and getBeautyParams
     * address this array by index, not by native type.
     */
    private float[] mBeautifyParams = {0.36f, 0.74f, 0.02f, 0.13f, 0.11f, 0.10f,
        0.f, 0.f, 0.f, 0.f,
        0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f};
    // beautify parameter type for each entry of mBeautifyParams
    static int[] beautyTypes = {1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33,
            34, 35, 12, 13, 14};
    /**
     * One-element array filled by OpenGlUtils.initEffectTexture; an id of -1 is never deleted.
     */
    private int[] mBeautifyTextureId;

    //for detect config
    private long mDetectConfig = 0;

    // for filter
    private STMobileStreamFilterNative mSTMobileStreamFilterNative = new STMobileStreamFilterNative();
    /**
     * Style and strength last sent to the native filter; processTexture compares them with the
     * requested mFilterStyle/mFilterStrength and sends changes lazily.
     */
    private String mCurrentFilterStyle;
    private float mCurrentFilterStrength = 0.65f;
    private String mFilterStyle;
    private float mFilterStrength = 0.65f;
    private int[] mFilterTextureOutId;
    private boolean mNeedFilter = false;

    private int mCameraID = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int mCameraOrientation = 90;
    /**
     * Reused every frame as the beautify output argument instead of allocating a new one.
     */
    private STHumanAction mHumanActionBeautyOutput = new STHumanAction();

    private boolean imgChange = false;

    private Object mImageDataLock = new Object();

    private Accelerometer mAccelerometer = null;

    /**
     * Size of the beautify texture last allocated; -1 forces allocation on the first
     * processTexture call.
     */
    private int beautifyWidth = -1;
    private int beautifyHeight = -1;

    /**
     * Same role as beautifyWidth/beautifyHeight, for the filter output texture.
     */
    private int filterWidth = -1;
    private int filterHeight = -1;

    SenseTimeImageProcess(Context context) {
        mContext = context;
        mAccelerometer = new Accelerometer(mContext);
    }

    /**
     * Takes height before width. Buffer sizes in setPreviewData and processTexture are derived
     * from these values, so this must run before frames arrive.
     */
    void init(int h, int w) {
        mImageWidth = w;
        mImageHeight = h;

        mAccelerometer.start();
    }


    /**
     * Frees textures and native instances. The ready flag is cleared under the detector lock
     * before destroyInstance, so a processTexture waiting on that lock then sees false and returns
     * -1.
     */
    void release() {
        mAccelerometer.stop();

        if (mBeautifyTextureId != null && mBeautifyTextureId[0] != -1) {
            OpenGlUtils.deleteTexture(mBeautifyTextureId[0]);
        }

        if (mFilterTextureOutId != null && mFilterTextureOutId[0] != -1) {
            OpenGlUtils.deleteTexture(mFilterTextureOutId[0]);
        }

        synchronized (mHumanActionHandleLock) {
            mIsCreateHumanActionHandleSucceeded = false;
            mSTHumanActionNative.destroyInstance();
        }
        mStBeautifyNative.destroyBeautify();
        mStStickerNative.a();
        mSTFaceAttributeNative.destroyInstance();
        mSTMobileStreamFilterNative.destroyInstance();
    }

    void setCameraId(int cameraId) {
        mCameraID = cameraId;
    }

    void setCameraOrieatation(int cameraOrieatation) {
        mCameraOrientation = cameraOrieatation;
    }


    /**
     * Loads the models on a background thread, so processTexture returns -1 until the flag below
     * is set. The flag is set after the sub-models load, and their return codes are only logged,
     * so a sub-model failure still leaves detection enabled.
     */
    void initHumanAction() {
        // Loading happens off the calling thread, and the lock is held during the whole load, so
        // any detection attempt blocks until loading ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mHumanActionHandleLock) {

                    // A non-zero create result leaves the flag false, so processTexture keeps
                    // returning -1 for the lifetime of this object.
                    if (0 == mSTHumanActionNative.createInstanceFromAssetFile(FileReader.getActionModelName(), mHumanActionCreateConfig, mContext.getAssets())) {
                        int ret;
                        mSTHumanActionNative.setParam(2, 0.35f);

                        String MODEL_NAME_FACE_EXTRA = "M_SenseME_Face_Extra_5.23.0.model";
                        ret = mSTHumanActionNative.addSubModelFromAssetFile(MODEL_NAME_FACE_EXTRA, mContext.getAssets());
                        Log.e(TAG, "MODEL_NAME_FACE_EXTRA->" + ret);

                        String MODEL_NAME_EYEBALL_CONTOUR = "M_SenseME_Iris_2.0.0.model";
                        ret = mSTHumanActionNative.addSubModelFromAssetFile(MODEL_NAME_EYEBALL_CONTOUR, mContext.getAssets());
                        Log.e(TAG, "MODEL_NAME_EYEBALL_CONTOUR->" + ret);

                        String MODEL_NAME_FACE_PICTURE = "M_SenseME_Face_Picture_5.3.3.model";
                        ret = mSTHumanActionNative.addSubModelFromAssetFile(MODEL_NAME_FACE_PICTURE, mContext.getAssets());
                        Log.e(TAG, "MODEL_NAME_PICTURE->" + ret);

                        mIsCreateHumanActionHandleSucceeded = true;
                    }
                }
            }
        }).start();
    }

    void initSticker() {
        // When this returns 0, the detect config is rebuilt from the sticker trigger actions. It
        // uses mNeedBeautify as it is at this moment, and a later enableBeautify does not rebuild
        // it.
        if (0 == mStStickerNative.a(mContext)) {
            setHumanActionDetectConfig(mNeedBeautify, mStStickerNative.getTriggerAction());
        }
    }

    void initBeauty() {
        // Sends all 29 defaults, pairing each value with the native type at the same index. If
        // createInstance fails, none are sent.
        if (0 == mStBeautifyNative.createInstance()) {
            mStBeautifyNative.setParam(beautyTypes[0], mBeautifyParams[0]);
            mStBeautifyNative.setParam(beautyTypes[1], mBeautifyParams[1]);
            mStBeautifyNative.setParam(beautyTypes[2], mBeautifyParams[2]);
            mStBeautifyNative.setParam(beautyTypes[3], mBeautifyParams[3]);
            mStBeautifyNative.setParam(beautyTypes[4], mBeautifyParams[4]);
            mStBeautifyNative.setParam(beautyTypes[5], mBeautifyParams[5]);
            mStBeautifyNative.setParam(beautyTypes[6], mBeautifyParams[6]);
            mStBeautifyNative.setParam(beautyTypes[7], mBeautifyParams[7]);
            mStBeautifyNative.setParam(beautyTypes[8], mBeautifyParams[8]);
            mStBeautifyNative.setParam(beautyTypes[9], mBeautifyParams[9]);
            mStBeautifyNative.setParam(beautyTypes[10], mBeautifyParams[10]);
            mStBeautifyNative.setParam(beautyTypes[11], mBeautifyParams[11]);
            mStBeautifyNative.setParam(beautyTypes[12], mBeautifyParams[12]);
            mStBeautifyNative.setParam(beautyTypes[13], mBeautifyParams[13]);
            mStBeautifyNative.setParam(beautyTypes[14], mBeautifyParams[14]);
            mStBeautifyNative.setParam(beautyTypes[15], mBeautifyParams[15]);
            mStBeautifyNative.setParam(beautyTypes[16], mBeautifyParams[16]);
            mStBeautifyNative.setParam(beautyTypes[17], mBeautifyParams[17]);
            mStBeautifyNative.setParam(beautyTypes[18], mBeautifyParams[18]);
            mStBeautifyNative.setParam(beautyTypes[19], mBeautifyParams[19]);
            mStBeautifyNative.setParam(beautyTypes[20], mBeautifyParams[20]);
            mStBeautifyNative.setParam(beautyTypes[21], mBeautifyParams[21]);
            mStBeautifyNative.setParam(beautyTypes[22], mBeautifyParams[22]);
            mStBeautifyNative.setParam(beautyTypes[23], mBeautifyParams[23]);
            mStBeautifyNative.setParam(beautyTypes[24], mBeautifyParams[24]);
            mStBeautifyNative.setParam(beautyTypes[25], mBeautifyParams[25]);
            mStBeautifyNative.setParam(beautyTypes[26], mBeautifyParams[26]);
            mStBeautifyNative.setParam(beautyTypes[27], mBeautifyParams[27]);
            mStBeautifyNative.setParam(beautyTypes[28], mBeautifyParams[28]);
        }
    }

    void setHumanActionDetectConfig(boolean needBeautify, long stickerConfig) {
        if (needBeautify) {
            // With beautify on, four fixed flags are ORed onto the sticker flags. With it off,
            // detection runs with the sticker flags alone.
            mDetectConfig = stickerConfig | 1L | 0x1000000L | 0x4000000L | 0x2000000L;
        } else {
            mDetectConfig = stickerConfig;

        }
    }

    void initFilter() {
        if (0 == mSTMobileStreamFilterNative.createInstance()) {
            mSTMobileStreamFilterNative.setStyle(mCurrentFilterStyle);

            // Copying the requested strength here keeps processTexture from sending the same value
            // again on its first frame.
            mCurrentFilterStrength = mFilterStrength;
            mSTMobileStreamFilterNative.setParam(0, mCurrentFilterStrength);
        }
    }
    void changeSticker(String stickerPath) {
    }
    void setFilterStyle(String style) {
        mFilterStyle = style;
    }

    void setFilterStrength(float value) {
        mFilterStrength = value;
    }

    /**
     * beautyType is an index from 0 to 28 into mBeautifyParams, translated through beautyTypes;
     * for example index 1 sends native type 3. The native call is skipped when the value has not
     * changed, and an index outside that range throws ArrayIndexOutOfBoundsException.
     */
    void setBeautyParam(int beautyType, float value) {

        if (mBeautifyParams[beautyType] != value) {
            mStBeautifyNative.setParam(beautyTypes[beautyType], value);
            mBeautifyParams[beautyType] = value;
        }
    }

    /**
     * Returns a copy, so callers cannot change the stored values behind the native instance.
     */
    float[] getBeautyParams() {
        float[] params = new float[mBeautifyParams.length];
        for (int i = 0; i < mBeautifyParams.length; i++) {
            params[i] = mBeautifyParams[i];
        }

        return params;
    }

    void enableBeautify(boolean enable) {
        mNeedBeautify = enable;
    }

    void enableFilter(boolean enable) {
        mNeedFilter = enable;
    }

    /**
     * The buffer is reallocated when it is missing or the frame size has changed. A frame longer
     * than the buffer is dropped without copying. A shorter one only overwrites the start, and the
     * rest keeps bytes from the previous frame.
     */
    void setPreviewData(byte[] data) {
        if (mImageData == null || (mImageData.length != mImageHeight * mImageWidth * 3 / 2)) {
            mImageData = new byte[mImageWidth * mImageHeight * 3 / 2];
        }

        synchronized (mImageDataLock) {
            if (data.length <= mImageData.length) {
                System.arraycopy(data, 0, mImageData, 0, data.length);
            }
        }
    }

    /**
     * Turns the accelerometer direction into the detector orientation. For the back camera,
     * directions 0 and 2 swap while 1 and 3 stay. The result is then XORed with 2 depending on
     * sensor mounting. Back camera, dir 0: the value becomes 2, and with mounting 90 it is even,
     * so it becomes 0. Front camera, dir 1, mounting 270: the value is odd, so it becomes 3.
     */
    private int getHumanActionOrientation() {
        boolean isFrontCamera = (mCameraID == Camera.CameraInfo.CAMERA_FACING_FRONT);
        int dir = Accelerometer.getDirection();
        int orientation;
        if (isFrontCamera) { // 与重力方向一致
            orientation = dir;
        } else {
            switch (dir) {
                case 0:
                    orientation = 2;
                    break;
                case 1:
                    orientation = 1;
                    break;
                case 2:
                    orientation = 0;
                    break;
                case 3:
                    orientation = 3;
                    break;
                default:
                    orientation = dir;
                    break;
            }
        }

        if ((mCameraOrientation == 270 && (orientation & 1) == 1) || (mCameraOrientation == 90 && (orientation & 1) == 0)) {
            orientation = orientation ^ 2; // 0<-->2, 1<-->3
        }

        return orientation;
    }

    /**
     * Orientation used by beautify, which differs from the detector's. Direction 0 becomes 0^3 =
     * 3, and 1, 2, 3 drop by one to 0, 1, 2.
     */
    private int getCurrentOrientation() {
        int dir = Accelerometer.getDirection();
        if (dir - 1 < 0) {
            dir = dir ^ 3;
        } else {
            dir = dir - 1;
        }

        return dir;
    }


    /**
     * Returns the filter output if the filter succeeds, otherwise the beautify output if beautify
     * succeeds, otherwise -1. If beautify fails, the filter works on the caller's original
     * texture.
     */
    int processTexture(int textureId, int textureFormat) {
        int result = -1;

        // Output textures follow the current frame size and are rebuilt when init changes it. This
        // step runs even when no effect is enabled.
        if (mBeautifyTextureId == null || beautifyWidth != mImageWidth || beautifyHeight != mImageHeight ) {

            if(mBeautifyTextureId != null && mBeautifyTextureId[0] != -1) {
                OpenGlUtils.deleteTexture(mBeautifyTextureId[0]);
            }

            mBeautifyTextureId = new int[1];
            OpenGlUtils.initEffectTexture(mImageWidth, mImageHeight, mBeautifyTextureId, GLES20.GL_TEXTURE_2D);
            beautifyWidth = mImageWidth;
            beautifyHeight = mImageHeight;
        }

        if (mFilterTextureOutId == null || filterWidth != mImageWidth || filterHeight != mImageHeight) {

            if(mFilterTextureOutId != null && mFilterTextureOutId[0] != -1) {
                OpenGlUtils.deleteTexture(mFilterTextureOutId[0]);
            }

            mFilterTextureOutId = new int[1];
            OpenGlUtils.initEffectTexture(mImageWidth, mImageHeight, mFilterTextureOutId, GLES20.GL_TEXTURE_2D);
            filterWidth = mImageWidth;
            filterHeight = mImageHeight;

        }

        // Returns -1 when no effect is enabled or the detector has not finished loading.
        if (!(mNeedBeautify || mNeedFilter) || !mIsCreateHumanActionHandleSucceeded) { // no effect
            return result;
        } else {
            if (mImageData == null || (mImageData.length != mImageHeight * mImageWidth * 3 / 2)) {
                Log.e(TAG, "processTexture mImageHeight = "+ mImageHeight);
                return result;
            }

            // The copy happens under the same lock as setPreviewData, so detection never sees a
            // half-written frame.
            synchronized (mImageDataLock) {
                if (mNv21ImageData == null || (mNv21ImageData.length != mImageHeight * mImageWidth * 3 / 2)) {
                    mNv21ImageData = new byte[mImageWidth * mImageHeight * 3 / 2];
                }

                if (mImageData != null && mNv21ImageData.length >= mImageData.length) {
                    System.arraycopy(mImageData, 0, mNv21ImageData, 0, mImageData.length);
                }
            }

            if (mImageHeight * mImageWidth * 3 / 2 > mNv21ImageData.length) {
                Log.e(TAG, "processTexture mImageHeight = "+ mImageHeight + " mNv21ImageData.length = " + mNv21ImageData.length);
                return result;
            }

            //这里拿到的是原始YUV (pixel format 3: NV21)
            STHumanAction humanAction;
            synchronized (mHumanActionHandleLock) {
                // Checked again under the lock because release may have cleared the flag after the
                // check outside it.
                if (!mIsCreateHumanActionHandleSucceeded) {
                    return result;
                }
                humanAction = STHumanAction.a(mSTHumanActionNative.humanActionDetect(mNv21ImageData,
                        3, mDetectConfig, getHumanActionOrientation(), mImageHeight, mImageWidth),
                        mImageWidth, mImageHeight, mCameraID, mCameraOrientation);
            }
            // Beautify uses this orientation, not the one passed to detection above.
            int orientation = getCurrentOrientation();

            if (mNeedBeautify) {
                int beautyProcessTextureResult = mStBeautifyNative.processTexture(textureId, mImageWidth, mImageHeight, orientation, humanAction, mBeautifyTextureId[0], mHumanActionBeautyOutput);

                if (0 == beautyProcessTextureResult) {
                    // the filter is applied on top of the beautified texture
                    textureId = mBeautifyTextureId[0];
                    result = textureId;
                }

            }

            if (mNeedFilter) {
                // Changes made by setFilterStyle and setFilterStrength reach the native filter
                // only here, on the next frame that has filtering enabled.
                if (mCurrentFilterStyle != mFilterStyle) {
                    mCurrentFilterStyle = mFilterStyle;
                    mSTMobileStreamFilterNative.setStyle(mCurrentFilterStyle);
                }
                if (mCurrentFilterStrength != mFilterStrength) {
                    mCurrentFilterStrength = mFilterStrength;
                    mSTMobileStreamFilterNative.setParam(0, mCurrentFilterStrength);
                }

                int filterProcessTextureResult = mSTMobileStreamFilterNative.processTexture(textureId, mImageWidth, mImageHeight, mFilterTextureOutId[0]);

                // If the filter fails, result keeps its earlier value, which is the beautify
                // texture or -1.
                if (0 == filterProcessTextureResult) {
                    result = mFilterTextureOutId[0];
                }
            }
        }

        return result;
    }



}
