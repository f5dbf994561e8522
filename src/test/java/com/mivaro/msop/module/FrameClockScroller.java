package com.mivaro.msop.module;

import android.os.SystemClock;
import android.widget.Scroller;

import com.mivaro.harness.ShadowScroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: each step of a Scroller lets a frame's time (16 ms) pass on Robolectric's paused
 * clock. Without it, the pull-to-refresh header's scroll checker (ultra-ptr), which re-posts itself
 * until its Scroller finishes, never sees time move while the looper idles, and a screen that
 * refreshes on opening never settles. The step that reaches the end is handled as in ShadowScroller.
 */
@Implements(Scroller.class)
public class FrameClockScroller extends ShadowScroller {

    @Override
    @Implementation
    protected boolean computeScrollOffset() {
        SystemClock.sleep(16);
        return super.computeScrollOffset();
    }
}
