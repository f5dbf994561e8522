/*
 * Remote video view that extends ThunderPlayerView and exposes the parent's video view cast to
 * SurfaceView. RtcManager.createRemoteView returns this type.
 */
package com.mivaro.snchatroom.manager;

import android.content.Context;
import android.view.SurfaceView;

import com.pelmezo.livesdk.video.ThunderPlayerView;

/**
 * Description：游客侧聊天室功能播放view
 */

public class RemotePlayView extends ThunderPlayerView{

    public RemotePlayView(Context context) {
        super(context);
    }

    public SurfaceView getSurfaceView() {
        // The cast throws ClassCastException if the parent's video view is not a SurfaceView.
        return  (SurfaceView ) super.getYspVideoView();
    }

}
