package com.mivaro.circle.module.publish.widget.nwheel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivaro.circle.module.publish.widget.nwheel.base.WheelItem;

/**
 * A bottom dialog with one wheel column of items and a cancel and an OK button above it. Each
 * button hands the item under the wheel to its callback; the dialog closes unless the callback
 * returns true.
 */
public class ColumnWheelDialog<T extends WheelItem> extends Dialog {

    public interface OnClickCallBack<D> {
        /**
         * @return true to keep the dialog open
         */
        boolean callBack(View view, @Nullable D selected);
    }

    private final TextView cancelView;
    private final TextView okView;
    private final NumberPicker wheel;
    private T[] items;

    public ColumnWheelDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = new TextView(context);
        cancelView.setPadding(pad, pad, pad, pad);
        cancelView.setTextColor(Color.DKGRAY);
        View space = new View(context);
        okView = new TextView(context);
        okView.setPadding(pad, pad, pad, pad);
        okView.setTextColor(Color.rgb(0xff, 0x66, 0x00));
        bar.addView(cancelView);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(okView);
        root.addView(bar);

        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCancelButton(null, null);
        setOKButton(null, null);
    }

    public void setCancelButton(CharSequence text, OnClickCallBack<T> callBack) {
        bindButton(cancelView, text, callBack);
    }

    public void setOKButton(CharSequence text, OnClickCallBack<T> callBack) {
        bindButton(okView, text, callBack);
    }

    private void bindButton(TextView button, CharSequence text, final OnClickCallBack<T> callBack) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack == null || !callBack.callBack(v, getSelectedItem())) {
                    dismiss();
                }
            }
        });
    }

    /**
     * The wheel shows each item's text, in array order.
     */
    public void setItems(T[] items) {
        this.items = items;
        wheel.setDisplayedValues(null);
        if (items == null || items.length == 0) {
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            return;
        }
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = items[i] == null ? "" : items[i].getShowText();
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(texts);
    }

    /**
     * Turns the wheel to the item at this position; out of range positions are ignored.
     */
    public void setSelected(int position) {
        if (items != null && position >= 0 && position < items.length) {
            wheel.setValue(position);
        }
    }

    @Nullable
    public T getSelectedItem() {
        if (items == null || items.length == 0) {
            return null;
        }
        return items[wheel.getValue()];
    }
}
