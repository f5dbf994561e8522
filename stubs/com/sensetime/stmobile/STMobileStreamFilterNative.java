/*
 * Stand-in for SenseTime's colour filter (com.sensetime.stmobile, a native face-effects engine,
 * not served by the registry), written from its one caller. The engine is not rebuilt here:
 * creating it fails (returns -1) and processing leaves the picture alone.
 */
package com.sensetime.stmobile;

public class STMobileStreamFilterNative {

    public int createInstance() {
        return -1;
    }

    public int setStyle(String style) {
        return -1;
    }

    public int setParam(int type, float value) {
        return -1;
    }

    public int processTexture(int textureIn, int width, int height, int textureOut) {
        return -1;
    }

    public void destroyInstance() {
    }
}
