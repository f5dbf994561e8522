/*
 * A bottom dialog with a wheel of entry names and two buttons. The constructor builds the whole
 * view in code, and the wheel's index is the index into items. Cancel only closes the dialog.
 * Confirm passes items[index] to the listener, when there is one, and then closes.
 */
package com.mivaro.folder.shop.youhuo.widget.pickdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.mivaro.folder.shop.youhuo.widget.pickdialog.bean.YHWheelBean;

/**
 * A wheel of names shown at the bottom of the screen; confirm hands the entry under the wheel to
 * the listener.
 */
public class YouHuoPickerDialog extends Dialog {

    private final YHWheelBean[] items;
    private final NumberPicker picker;
    private OnOtherSureLisener onSureListener;

    /**
     * The wheel starts at the entry whose name equals selected's name, else at the first one.
     */
    public YouHuoPickerDialog(Context context, YHWheelBean[] items, boolean cancelable, YHWheelBean selected) {
        super(context);
        // Null becomes an empty array, so the length checks below hold.
        this.items = items == null ? new YHWheelBean[0] : items;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        picker = new NumberPicker(context);
        // At least one slot: the picker needs max >= min, and its displayed values must cover that
        // range.
        String[] names = new String[Math.max(1, this.items.length)];
        int start = 0;
        for (int i = 0; i < this.items.length; i++) {
            names[i] = this.items[i].getName();
            // The loop does not stop at a match, so with duplicate names the last one wins;
            // entries with a null name never match.
            if (selected != null && names[i] != null && names[i].equals(selected.getName())) {
                start = i;
            }
        }
        if (this.items.length == 0) {
            // The one blank placeholder that an empty list shows.
            names[0] = "";
        }
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(start);
        picker.setWrapSelectorWheel(false);
        // Keeps the picker's inner text field from taking focus, so a value can only be chosen by
        // scrolling.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no items only the placeholder shows, so nothing is passed; the dialog still
                // closes.
                if (onSureListener != null && YouHuoPickerDialog.this.items.length > 0) {
                    onSureListener.onSure(YouHuoPickerDialog.this.items[picker.getValue()]);
                }
                dismiss();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        // The window can be null, so the bottom placement is set only when it exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setOnSureListener(OnOtherSureLisener listener) {
        this.onSureListener = listener;
    }
}
