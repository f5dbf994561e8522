/*
 * Base dialog fragment that places each subclass's content inside a shared frameless layout and
 * sizes its window. onCreateView appends the view from createContentView to rootLayout before it
 * calls initViews, so initViews can look up those views. onStart then sets the width to 72% of the
 * display and centres the window.
 */
package com.mivaro.violationappeal.base;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mivaro.openplatform.component.dialog.OpenplatformDialogFragment;
import com.mivaro.violationappeal.R;

public abstract class ViolationAppealBaseDialog extends OpenplatformDialogFragment {
    protected LayoutInflater inflater;
    /**
     * 对话框的根布局
     */
    public ViewGroup rootLayout;

    public abstract void initViews();

    public abstract View createContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.dialog_component);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // 绑定业务布局，作为内容布局添加到依托布局内部
        if (this.inflater == null) {
            this.inflater = inflater;
        }
        // The cast needs the layout's root to be a LinearLayout; passing container with attach set
        // to false only supplies layout params.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.va_dialog_violation_base, container, false);
        rootLayout.addView(createContentView());
        // 执行初始化操作
        initViews();
        return rootLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 确保弹框显示在屏幕中部
        Window window = getDialog().getWindow();
        WindowManager windowManager = window.getWindowManager();
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        // Example: a display 1080 pixels wide gives 777.6, which the int cast cuts to 777.
        window.getAttributes().width = (int) (size.x * 0.72f);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        // This comes last on purpose: it dispatches the same attribute object that the width and
        // height above were written into.
        window.setGravity(Gravity.CENTER);
    }
}
