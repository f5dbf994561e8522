/*
 * Hides the activity's top bar with View.GONE once its exit animation ends, so the bar stays
 * hidden and takes no space after it slides out.
 */
package com.mivaro.video;

import android.view.View;
import android.view.animation.Animation;

/**
 * 顶部动画
 */
class TopAnimationEndListener extends VideoPlayPpActivity.AnimationImp {

    private final VideoPlayPpActivity activity;

    TopAnimationEndListener(VideoPlayPpActivity pVideoPlayPpActivity) {
        pVideoPlayPpActivity.super();
        this.activity = pVideoPlayPpActivity;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        super.onAnimationEnd(arg0);
        activity.topContainer.setVisibility(View.GONE);
    }
}
