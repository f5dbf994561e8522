/*
 * Container that places the stream view built by the factory from LzStreamInit inside itself
 * during construction. getLzStreamView creates that view once and caches it in streamView, so the
 * constructor and later callers share one instance. LzStreamInit must already hold a factory when
 * this layout is constructed, or construction fails.
 */
package com.selterel.streamproxy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selterel.streamproxy.LzStreamInit;

import java.util.ArrayList;
import java.util.List;

/**
 * LzStreamView的容器
 */
public class LzStreamerLayout<T extends LzStreamView> extends FrameLayout {

    private T streamView;
    protected View rootView;

    public LzStreamerLayout(@NonNull Context context) {
        this(context, null);
    }

    public LzStreamerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LzStreamerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        rootView = getLzStreamView();
        if (rootView == null) return;
        //绘制布局文件
        if (rootView.getClass() == FrameLayout.class) {
            FrameLayout viewGroup = (FrameLayout) rootView;
            List<View> childList = new ArrayList<>();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                childList.add(viewGroup.getChildAt(i));
            }
            ((FrameLayout) rootView).removeAllViews();
            for (int i = 0; i < childList.size(); i++) {
                addView(childList.get(i));
            }
        } else {
            // The stream view becomes a single child of this layout, filling it under the default
            // FrameLayout layout params.
            addView(rootView);
        }
    }

    public T getLzStreamView() {
        if (streamView == null) {
            // The factory result is cast unchecked to T; with T erased to LzStreamView, a result
            // of another type fails here with ClassCastException.
            streamView = (T) LzStreamInit.getInstance().getIStreamFactory().createStreamerView(getContext());
        }
        return streamView;
    }

}
