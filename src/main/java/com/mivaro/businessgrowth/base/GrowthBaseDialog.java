/*
 * Base dialog fragment that wraps each subclass's content view in a shared container layout and
 * sizes the window. onCreate picks a frameless style. onCreateView inflates the container, appends
 * the result of createContentView and then calls initView. onStart sets the window to 72% of the
 * screen width, wrapped height, centred.
 */
package com.mivaro.businessgrowth.base;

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

import com.mivaro.businessgrowth.R;
import com.mivaro.openplatform.component.dialog.OpenplatformDialogFragment;

public abstract class GrowthBaseDialog extends OpenplatformDialogFragment{
    protected LayoutInflater inflater;
    public ViewGroup rootView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.dialog_component);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only the first inflater received is stored for subclasses; this method itself inflates
        // with the parameter.
        if(this.inflater==null){
            this.inflater=inflater;
        }
        // The cast requires the base layout's root to be a LinearLayout; any other root throws
        // ClassCastException.
        rootView=(LinearLayout)inflater.inflate(R.layout.growth_dialog_base,container,false);
        rootView.addView(createContentView());
        // initView runs after the content is attached, so subclasses can look up their views
        // through rootView there.
        initView();
        return rootView;
    }
    public abstract View createContentView();
    public abstract void initView();

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager m = dialogWindow.getWindowManager();

        Point size = new Point();
        m.getDefaultDisplay().getSize(size);

        // The width is truncated to an int; e.g. a 1080-pixel-wide display gives 777.
        dialogWindow.getAttributes().width = (int) (size.x * 0.72F);
        dialogWindow.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
    }

}
