/*
 * Stand-in for SenseTime's human-action detector (com.sensetime.stmobile, a native face-effects
 * engine, not served by the registry), written from its one caller. The engine is not rebuilt
 * here: creating a detector fails (returns -1), so the caller never turns effects on.
 */
package com.sensetime.stmobile;

import android.content.res.AssetManager;

import com.sensetime.stmobile.model.STHumanAction;

public class STMobileHumanActionNative {

    public int createInstanceFromAssetFile(String modelName, int config, AssetManager assets) {
        return -1;
    }

    public int addSubModelFromAssetFile(String modelName, AssetManager assets) {
        return -1;
    }

    public int setParam(int type, float value) {
        return -1;
    }

    /** Finds nothing in the frame. */
    public STHumanAction humanActionDetect(byte[] image, int format, long config, int rotate, int width, int height) {
        return new STHumanAction();
    }

    public void reset() {
    }

    public void destroyInstance() {
    }
}
