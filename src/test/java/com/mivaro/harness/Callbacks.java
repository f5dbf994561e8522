package com.mivaro.harness;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Waiting for a callback that a test's listener drops into a one-element box. */
public final class Callbacks {

    private Callbacks() {
    }

    /** Lets the main looper run until box[0] holds the callback's value (5 s at most). */
    public static void await(Object[] box) throws InterruptedException {
        for (int i = 0; i < 250 && box[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no callback", box[0]);
    }
}
