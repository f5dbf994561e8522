/*
 * A ScrollView that turns over-scroll events into top, bottom or offset callbacks. onOverScrolled
 * sets the atTop and atBottom flags from the position and clamping, then notifyScrollChanged calls
 * exactly one listener method. Its only constructor takes an AttributeSet, as layout inflation
 * supplies.
 */
package com.mivaro.folder.aftersale.replacement.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SmartScrollView extends ScrollView {

    private ISmartScrollChangedListener scrollChangedListener;

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();

        void onScrollSize(int size);
    }

    private boolean atBottom = false; // 底部
    private boolean atTop = true; // 顶部

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void notifyScrollChanged(int dis) {

        if (atTop) {
            if (scrollChangedListener != null)
                scrollChangedListener.onScrolledToTop();
        } else if (atBottom) {
            if (scrollChangedListener != null)
                scrollChangedListener.onScrolledToBottom();
        } else {
            if(scrollChangedListener!=null){
                scrollChangedListener.onScrollSize(dis);
            }
        }

    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Top wins over bottom. scrollY 0 with clampedY true calls onScrolledToTop, and a clamped
        // non-zero scrollY calls onScrolledToBottom. Any unclamped position, including 0, calls
        // onScrollSize with scrollY, for example onScrollSize(500).
        if (scrollY == 0 || scrollY == -1) {// 滚动到顶部？
            atTop = clampedY;
            atBottom = false;
        } else {// 滚动到底部？
            atTop = false;
            atBottom = clampedY;
        }
        notifyScrollChanged(scrollY);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener scanScrollChangedListener) {
        this.scrollChangedListener = scanScrollChangedListener;
    }
}
