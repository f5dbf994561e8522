/*
 * Stand-in for SenseTime's sticker renderer, known to its caller only under renamed members
 * (com.sensetime.stmobile, a native face-effects engine, not served by the registry), written from
 * its one caller. The engine is not rebuilt here: creating it, a(Context), fails (returns -1); a()
 * destroys it.
 */
package com.sensetime.stmobile;

import android.content.Context;

public class STMobileStickerNative {

    /** Creates the renderer. */
    public int a(Context context) {
        return -1;
    }

    /** Destroys the renderer. */
    public void a() {
    }

    /** The detections that the current sticker needs: none. */
    public long getTriggerAction() {
        return 0L;
    }
}
