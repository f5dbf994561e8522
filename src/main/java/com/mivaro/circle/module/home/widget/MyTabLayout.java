/*
 * A TabLayout that claims a touch gesture from its parent on finger down. It hands the gesture
 * back when the finger moves right, or on any move once interceptEnabled is false.
 */
package com.mivaro.circle.module.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.tabs.TabLayout;

public class MyTabLayout extends TabLayout {
    private int lastTouchX=0;
    private boolean interceptEnabled = true;

    public MyTabLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent from intercepting from the start of the gesture, so horizontal
                // drags reach the tab strip first.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if(!interceptEnabled){
                    //禁止截获事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }else if(x-lastTouchX>0){
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Updated on every event, so each move is compared with the event just before it.
        lastTouchX=x;
        return super.dispatchTouchEvent(ev);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
