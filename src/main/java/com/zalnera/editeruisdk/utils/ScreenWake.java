/*
 * Wraps a bright-screen wake lock that keeps the screen lit between acquire and release.
 */
package com.zalnera.editeruisdk.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while recording.
 */
public class ScreenWake {
    private final PowerManager.WakeLock wakeLock;

    public ScreenWake(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "editeruisdk:record");
        // Not reference counted: one release undoes any number of acquire calls, and release
        // checks isHeld first, so calling it while unheld does nothing.
        wakeLock.setReferenceCounted(false);
    }

    public void acquire() {
        wakeLock.acquire();
    }

    public void release() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
