/*
 * Abstract FrameLayout base for player views: every constructor chains to the three-argument one,
 * which calls initView to inflate the subclass's getLayout resource into this view. A root that is
 * exactly a FrameLayout is flattened, with its children moved directly into this view; any other
 * root is added whole. Because getLayout runs inside the constructor, it must not rely on subclass
 * fields, which are not yet initialized.
 */
package com.selterel.streamproxy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放器view.<br>
 * 1、可自行根据直播厂商的SDK自行实现自定义的播放器view。<br>
 */

public abstract class LzStreamView<S extends View> extends FrameLayout implements Serializable {

    /**
     * After flattening, this still points to the emptied inflated FrameLayout, which is not in the
     * view hierarchy.
     */
    protected View rootView;//lzStreamView运行时的内部布局

    public LzStreamView(@NonNull Context context) {
        this(context, null);
    }

    public LzStreamView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LzStreamView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        //1、找到布局文件
        int layout = getLayout();
        // Passing this as parent with attachToRoot false only gives the root layout params from
        // this FrameLayout; adding it is left to the steps below.
        View root = LayoutInflater.from(getContext()).inflate(layout, this, false);
        rootView = root;
        if (rootView == null) return;
        //2、绘制布局文件
        if (rootView.getClass() == FrameLayout.class) {
            FrameLayout viewGroup = (FrameLayout) rootView;
            // Children are copied out first and removed from the inflated root before being added
            // here, because addView throws for a view that still has a parent.
            List<View> childList = new ArrayList<>();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                childList.add(viewGroup.getChildAt(i));
            }
            ((FrameLayout) rootView).removeAllViews();
            for (int i = 0; i < childList.size(); i++) {
                addView(childList.get(i));
            }
        } else {
            addView(rootView);
        }
    }

    /**
     * @return 布局文件
     */
    protected abstract int getLayout();

    /**
     * @return 拉流surface
     */
    public abstract S getSurfaceView();


}
