/*
 * Base for frameless, centred prompt dialogs. onCreateView inflates a shared LinearLayout shell,
 * appends the subclass's view from createContentView, then lets the subclass bind its views in
 * initView. onStart sets the window's width to 72% of the display width and its height to wrap
 * content.
 */
package com.mivaro.folder.marketing.orderdiscount.widget;

import android.graphics.Point;
import android.os.Bundle;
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

public abstract class PromptBaseDialog extends OpenplatformDialogFragment {
    public ViewGroup rootLayout;

    protected LayoutInflater inflater;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME, R.style.dialog_component);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only the first inflater is kept; subclasses read it in createContentView, which runs
        // right after.
        if (this.inflater == null) {
            this.inflater = inflater;
        }
        // The shell layout's root must be a LinearLayout, or this cast throws.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.od_pormpt_dialog_base, container, false);
        // rootLayout is assigned before createContentView so subclasses can inflate against it.
        // initView follows addView so that lookups on rootLayout find the content's views.
        rootLayout.addView(createContentView());
        initView();
        return rootLayout;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager windowManager = window.getWindowManager();
        Point outSize = new Point();
        windowManager.getDefaultDisplay().getSize(outSize);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // On a display 1080 px wide, 1080 × 0.72 = 777.6, truncated to 777 px.
        layoutParams.width = (int) (outSize.x * 0.72f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }



    // 获取内容视图
    public abstract View createContentView();

    // 初始化视图
    public abstract void initView();


}
