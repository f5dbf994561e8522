/*
 * Stand-in for the vendor real-time audio/video SDK (com.pelmezo.livesdk, not served by the
 * registry), written from the chat room's callers (snchatroom/manager). No media engine is rebuilt:
 * nothing is captured, sent or played. The view holds a plain SurfaceView where a remote user's video would show.
 */
package com.pelmezo.livesdk.video;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

public class ThunderPlayerView extends FrameLayout {
    private final SurfaceView videoView;

    public ThunderPlayerView(Context context) {
        super(context);
        videoView = new SurfaceView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getYspVideoView() {
        return videoView;
    }
}
