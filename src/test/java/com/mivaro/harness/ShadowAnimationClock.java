package com.mivaro.harness;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric's paused clock no time passes while the main looper runs its messages, so a
 * Scroller that is polled from a runnable which posts itself again until the scroll ends (the
 * pull-to-refresh layout's ScrollChecker, started by autoRefresh or refreshComplete) never ends,
 * and idle() never returns. Here each reading of the animation clock is a frame (16 ms) later than
 * the one before, as on a device where each posted pass comes a frame later. Registered in
 * robolectric.properties.
 */
@Implements(AnimationUtils.class)
public class ShadowAnimationClock {

    private static long last;

    @Implementation
    protected static long currentAnimationTimeMillis() {
        last = Math.max(last + 16, SystemClock.uptimeMillis());
        return last;
    }
}
