/*
 * Local preview view that extends ThunderPreviewView. Its only override returns the parent's
 * SurfaceView unchanged.
 */
package com.mivaro.snchatroom.manager;

import android.content.Context;
import android.view.SurfaceView;

import com.pelmezo.livesdk.video.ThunderPreviewView;

/**
 * Description：游客侧聊天室功能播放view
 */

public class LocalPlayView extends ThunderPreviewView{

    public LocalPlayView(Context context) {
        super(context);
    }

    @Override
    public SurfaceView getSurfaceView() {
        return super.getSurfaceView();
    }
}
