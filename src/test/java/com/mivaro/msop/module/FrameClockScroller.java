package com.mivaro.msop.module;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.SystemClock;
import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test shadow: each step of a Scroller lets a frame's time (16 ms) pass on Robolectric's paused
 * clock. Without it, the pull-to-refresh header's scroll checker (ultra-ptr), which re-posts itself
 * until its Scroller finishes, never sees time move while the looper idles, and a screen that
 * refreshes on opening never settles.
 */
@Implements(Scroller.class)
public class FrameClockScroller {

    @RealObject
    private Scroller real;

    @Implementation
    protected boolean computeScrollOffset() {
        SystemClock.sleep(16);
        return reflector(ScrollerReflector.class, real).computeScrollOffset();
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {
        @Direct
        boolean computeScrollOffset();
    }
}
