/*
 * Builds paired slide-and-fade animations for a view entering or leaving along the Y axis. Each
 * method puts a 500 ms vertical translation and a 500 ms alpha change in one AnimationSet, so both
 * run together. Fill-after keeps the final position and opacity once the set ends.
 */
package com.mivaro.odin.utils;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    public static Animation createEnterAnimation(Context mContext, int mStartY) {
        AnimationSet mAnimationSet = new AnimationSet(mContext,  null);
        // Without fillAfter the view would snap back to its starting offset and opacity when the
        // animation finished.
        mAnimationSet.setFillAfter(true);
        // ABSOLUTE values are pixel offsets from the view's laid-out position. For example,
        // mStartY 300 starts the view 300 px below and slides it up to 0, and a negative value
        // starts it above.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, mStartY,
                Animation.ABSOLUTE, 0);
        mTranslateAnimation.setDuration(500);
        mAnimationSet.addAnimation(mTranslateAnimation);
        //透明度渐变
        AlphaAnimation mAlphaAnimation = new AlphaAnimation(0, 1);
        mAlphaAnimation.setDuration(500);
        mAnimationSet.addAnimation(mAlphaAnimation);
        return mAnimationSet;

    }

    public static Animation createExitAnimation(Context mContext, int mEndY) {
        AnimationSet mAnimationSet = new AnimationSet(mContext, null);
        mAnimationSet.setFillAfter(true);
        // Moves from the laid-out position to mEndY pixels away while fading out. For example, 300
        // ends 300 px lower, and with fillAfter the view stays there, invisible.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, mEndY);
        mTranslateAnimation.setDuration(500);
        mAnimationSet.addAnimation(mTranslateAnimation);
        //透明度渐变
        AlphaAnimation mAlphaAnimation = new AlphaAnimation(1f, 0f);
        mAlphaAnimation.setDuration(500);
        mAnimationSet.addAnimation(mAlphaAnimation);
        return mAnimationSet;
    }
}
