/*
 * Stand-in for SenseTime's beautify filter (com.sensetime.stmobile, a native face-effects engine,
 * not served by the registry), written from its one caller. The engine is not rebuilt here:
 * creating it fails (returns -1) and processing leaves the picture alone.
 */
package com.sensetime.stmobile;

import com.sensetime.stmobile.model.STHumanAction;

public class STBeautifyNative {

    public int createInstance() {
        return -1;
    }

    public int setParam(int type, float value) {
        return -1;
    }

    public int processTexture(int textureIn, int width, int height, int rotate, STHumanAction humanAction,
                              int textureOut, STHumanAction humanActionOut) {
        return -1;
    }

    public void destroyBeautify() {
    }
}
