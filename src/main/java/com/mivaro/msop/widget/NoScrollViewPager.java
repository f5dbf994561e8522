package com.mivaro.msop.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.openplatform.component.banner.view.CBLoopViewPager;

/**
 * ViewPager whose swiping can be turned off (setNoScroll(true)): touches then neither page it
 * nor get intercepted from its children.
 */
public class NoScrollViewPager extends CBLoopViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        setCanScroll(!noScroll);
    }
}
