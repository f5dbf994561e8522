/*
 * Reports top, bottom or middle scroll state to one listener. Every onOverScrolled call sets the
 * two edge flags from the scroll offset and the clamp flag, then notifyScrollChanged calls exactly
 * one listener method chosen from those flags.
 */
package com.mivaro.o2o.module.goodsdetail.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * @description 可以判断滑动情况的ScrollView
 */
public class SmartScrollView extends ScrollView {
    private boolean scrolledToBottom = false;
    /**
     * Starts true, so the view counts as at the top before any scroll.
     */
    private boolean scrolledToTop = true;
    private ISmartScrollChangedListener scrollListener;

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 滑动监听器 接口
     */
    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();
        void onScrolledToTop();
        void onScrollSize(int x);
    }

    /**
     * 通知
     */
    private void notifyScrollChanged(int x) {
        if (scrolledToTop) {
            if (scrollListener != null) {
                scrollListener.onScrolledToTop();
            }
        } else if (scrolledToBottom) {
            if (scrollListener != null) {
                scrollListener.onScrolledToBottom();
            }
        } else {
            if (scrollListener != null) {
                scrollListener.onScrollSize(x);
            }
        }
    }

    /**
     * on over滑动
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        //这里是获取sy 从而来判断到底部否
        if (scrollY == 0 || scrollY == -1) {
            this.scrolledToTop = clampedY;
            this.scrolledToBottom = false;
        } else {
            this.scrolledToTop = false;
            this.scrolledToBottom = clampedY;
        }
        notifyScrollChanged(scrollY);
    }

    /**
     * 设置滑动监听器
     */
    public void setScanScrollChangedListener(ISmartScrollChangedListener smartScrollChangedListener) {
        this.scrollListener = smartScrollChangedListener;
    }

}
