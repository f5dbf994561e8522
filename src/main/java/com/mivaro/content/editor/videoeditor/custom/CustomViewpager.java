/*
 * Puts both touch entry points of the ViewPager behind one flag, which is on by default.
 */
package com.mivaro.content.editor.videoeditor.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (setSupportScroll(false)); pages then change only
 * through setCurrentItem.
 */
public class CustomViewpager extends ViewPager {

    private boolean mSupportScroll = true;

    public CustomViewpager(Context context) {
        super(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSupportScroll(boolean supportScroll) {
        mSupportScroll = supportScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the flag is off, the && skips the ViewPager's own handling, so touches pass to the
        // children and no drag begins; when it is on, behaviour is unchanged.
        return mSupportScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the event here also keeps the ViewPager from starting a drag on touches no
        // child takes.
        return mSupportScroll && super.onTouchEvent(ev);
    }
}
