/*
 * Base for the centred, frameless dialog fragments used by the growth flow. onCreateView inflates
 * a shared frame layout, appends the view from createContentView, then calls initView, so
 * subclasses build their content and find their widgets within that frame. onStart sizes the
 * window to 72% of the display width with wrapped height and centred gravity.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.widget;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.mivaro.folder.marketing.R;
import com.mivaro.openplatform.component.dialog.OpenplatformDialogFragment;

/**
 * 新手成长体系弹窗的基础类
 */
public abstract class GrowthBaseDialog extends OpenplatformDialogFragment {
    //布局加载器
    protected LayoutInflater layoutInflater;
    //容器view
    public ViewGroup container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.dialog_component);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only the first inflater is kept; later view creations reuse it.
        if (null == layoutInflater)
            this.layoutInflater = inflater;
        // The field container is the inflated frame, not the parent passed in; the frame's root
        // must be a LinearLayout or this cast fails.
        this.container = (LinearLayout) inflater.inflate(R.layout.sr_growth_dialog_base,container,false);
        // The frame is assigned before createContentView, so subclasses can use it as the
        // inflation parent, and initView runs only after the content is attached.
        this.container.addView(createContentView());
        initView();
        return this.container;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager manager = window.getWindowManager();
        Display display = manager.getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a display 1080 px wide gives a width of 777 px (1080 × 0.72 = 777.6,
        // truncated).
        params.width = (int) (p.x * 0.72F);
        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }


    /**
     * 创建弹窗内容布局
     */
    public abstract View createContentView();




    /**
     * 各子类在此初始化其布局中的控件
     */
    public abstract void initView();




}
