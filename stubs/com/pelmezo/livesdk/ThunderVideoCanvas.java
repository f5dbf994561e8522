/*
 * Stand-in for the vendor real-time audio/video SDK (com.pelmezo.livesdk, not served by the
 * registry), written from the chat room's callers (snchatroom/manager). No media engine is rebuilt:
 * nothing is captured, sent or played.
 */
package com.pelmezo.livesdk;

import android.view.View;

public class ThunderVideoCanvas {
    public View view;
    public int renderMode;
    public String uid;

    public ThunderVideoCanvas(View view, int renderMode, String uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
