package com.mivaro.harness;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The pull-to-refresh layout's scroll checker (ultra-ptr) drops the position of the step on which
 * its Scroller finishes. When the shared animation clock (ShadowAnimationClock, read by every
 * scroller and animation) passes the scroll's end in one step, the header is left off its place,
 * the checker scrolls it back again, and idle() never returns. Here the step that reaches the end
 * is reported as one more step, so the next one finishes where the scroll already is. Registered
 * in robolectric.properties.
 */
@Implements(Scroller.class)
public class ShadowScroller {

    @RealObject
    protected Scroller real;

    @Implementation
    protected boolean computeScrollOffset() {
        ScrollerReflector scroller = reflector(ScrollerReflector.class, real);
        boolean wasFinished = real.isFinished();
        int lastX = real.getCurrX();
        int lastY = real.getCurrY();
        boolean more = scroller.computeScrollOffset();
        if (!wasFinished && real.isFinished() && (lastX != real.getFinalX() || lastY != real.getFinalY())) {
            scroller.setFinished(false);
        }
        return more;
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {
        @Direct
        boolean computeScrollOffset();

        @Accessor("mFinished")
        void setFinished(boolean finished);
    }
}
