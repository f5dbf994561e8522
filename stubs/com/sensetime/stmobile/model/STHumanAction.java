/*
 * Stand-in for SenseTime's detection result (com.sensetime.stmobile, a native face-effects engine,
 * not served by the registry), written from its one caller. The engine is not rebuilt here: a
 * result holds no detected face or body.
 */
package com.sensetime.stmobile.model;

public class STHumanAction {

    /**
     * Turns a detection made on the camera's frame into the preview's orientation (known to its
     * caller only under this renamed member); an empty result stays empty.
     */
    public static STHumanAction a(STHumanAction humanAction, int width, int height, int cameraId,
                                  int cameraOrientation) {
        return humanAction;
    }
}
