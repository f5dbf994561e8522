/*
 * Stand-in for SenseTime's face-attribute detector (com.sensetime.stmobile, a native face-effects
 * engine, not served by the registry), written from its one caller. The engine is not rebuilt
 * here: there is no detector to destroy.
 */
package com.sensetime.stmobile;

public class STMobileFaceAttributeNative {

    public void destroyInstance() {
    }
}
