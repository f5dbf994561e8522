/*
 * Base class for the module's dialog fragments. onCreate applies a frameless style, onCreateView
 * wraps the subclass's content view inside a shared inflated root, and onStart sets the window's
 * width and height and centres it. Subclasses supply createContentView and initView, which are
 * called in that order.
 */
package com.mivaro.folder.aftersale.violationappeal.base;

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

import com.mivaro.folder.aftersale.R;
import com.mivaro.openplatform.component.dialog.OpenplatformDialogFragment;

public abstract class ViolationAppealBaseDialog extends OpenplatformDialogFragment {
    protected LayoutInflater inflater;
    public ViewGroup rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME,R.style.dialog_component);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Keeps the first inflater it is given, so createContentView can already use this field;
        // later calls do not replace it.
        if (this.inflater == null) {
            this.inflater = inflater;
        }

        // The cast requires the root element of this layout to be a LinearLayout.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.va_dialog_violation_base, container, false);
        View contentView = createContentView();
        rootLayout.addView(contentView);
        // Runs after the content view is attached, so initView can look up views inside it.
        initView();
        return rootLayout;
    }

    /**
     * 设置弹出框的位置和宽搞
     *
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 72% of the display width, truncated: a 1080-pixel-wide display gives 777.
        params.width = (int) (point.x * 0.72f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }

    public abstract View createContentView();

    public abstract void initView();
}
