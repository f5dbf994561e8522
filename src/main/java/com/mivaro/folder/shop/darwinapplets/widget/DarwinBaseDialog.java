/*
 * Dialogs built on this class get their view in a fixed order. onCreateView stores the inflater,
 * wraps the subclass's createContentView result in a vertical LinearLayout kept as rootLayout,
 * then calls initView. A subclass therefore builds its content in createContentView and binds it
 * in initView.
 */
package com.mivaro.folder.shop.darwinapplets.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivaro.folder.shop.R;
import com.mivaro.openplatform.component.dialog.OpenplatformDialogFragment;

/**
 * Base of the mini-program screens' centred dialogs: the subclass's content view goes into
 * rootLayout before initView binds it.
 */
public abstract class DarwinBaseDialog extends OpenplatformDialogFragment {

    protected LayoutInflater layoutInflater;
    public ViewGroup rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.dialog_component);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before createContentView runs, so that method can inflate with it.
        layoutInflater = inflater;
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        rootLayout = root;
        rootLayout.addView(createContentView());
        // Called only after the content is attached, so lookups under rootLayout find its views.
        initView();
        return rootLayout;
    }

    public abstract View createContentView();

    public abstract void initView();
}
