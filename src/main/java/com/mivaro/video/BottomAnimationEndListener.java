/*
 * Hides the activity's bottom bar with View.GONE once its exit animation ends, so the bar stays
 * hidden and takes no space after it slides out.
 */
package com.mivaro.video;

import android.view.View;
import android.view.animation.Animation;

/**
 * 底部动画
 */
class BottomAnimationEndListener extends VideoPlayPpActivity.AnimationImp {

    private final VideoPlayPpActivity activity;

    BottomAnimationEndListener(VideoPlayPpActivity pVideoPlayPpActivity) {
        // AnimationImp is an inner class of VideoPlayPpActivity, so its constructor must be called
        // on an activity instance.
        pVideoPlayPpActivity.super();
        this.activity = pVideoPlayPpActivity;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        super.onAnimationEnd(arg0);
        activity.bottomContainer.setVisibility(View.GONE);
    }
}
