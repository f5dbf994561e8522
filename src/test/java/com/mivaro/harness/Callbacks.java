package com.mivaro.harness;

import static org.junit.Assert.assertTrue;

/** Waiting for a callback that a test's listener drops into a one-element box. */
public final class Callbacks {

    private Callbacks() {
    }

    /** Lets the main looper run until box[0] holds the callback's value. */
    public static void await(Object[] box) throws Exception {
        assertTrue("no callback", Waits.until(() -> box[0] != null));
    }
}
