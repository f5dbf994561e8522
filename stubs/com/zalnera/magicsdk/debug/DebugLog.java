package com.zalnera.magicsdk.debug;

import android.util.Log;

/**
 * Part of the camera engine stand-in (see PPMagic): the engine's debug log, written to logcat.
 */
public class DebugLog {
    public static void write(String message) {
        Log.d("PPMagic", message);
    }
}
