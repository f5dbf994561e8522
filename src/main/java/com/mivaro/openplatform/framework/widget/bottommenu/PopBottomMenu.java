/*
 * Builds a bottom-anchored dialog that lists the added items as centred text rows, followed by a
 * final row with the platform's cancel text. Items must be added before show, because show turns
 * the current list into views. Tapping an item row dismisses the dialog and then passes that item
 * to the listener; the cancel row only dismisses. Each show builds a new dialog and keeps only the
 * latest in dialog, so dismiss reaches only that one.
 */
package com.mivaro.openplatform.framework.widget.bottommenu;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的菜单：每项一行，最后一行取消；点一项先关闭菜单，再交给监听。
 */
public class PopBottomMenu {

    /**
     * Called after the menu has already been dismissed, with the item whose row was tapped.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(MenuBottomItem item);
    }

    private final Activity activity;
    private final List<MenuBottomItem> items = new ArrayList<>();
    /**
     * May stay null; taps then only close the menu.
     */
    private OnItemSelectedListener onItemSelectedListener;
    private Dialog dialog;

    public PopBottomMenu(Activity activity) {
        this.activity = activity;
    }

    public void addItem(MenuBottomItem item) {
        items.add(item);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** Shows the menu at the bottom of the screen; the anchor is not needed. */
    public void show(View anchor) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // item is final so each row's click listener captures its own entry rather than the loop's
        // last one.
        for (final MenuBottomItem item : items) {
            list.addView(row(item.getTitle(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(item);
                    }
                }
            }));
        }
        list.addView(row(activity.getString(android.R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background, bottom gravity and a full-width layout together
            // make the white list sit flush along the screen's bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing if show was never called or the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private TextView row(String text, View.OnClickListener listener) {
        TextView row = new TextView(activity);
        // 14dp of padding is converted with the display density, for example 21px at density 1.5;
        // the text size is given in sp so it follows the user's font scale.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                activity.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(Color.BLACK);
        row.setText(text);
        row.setOnClickListener(listener);
        return row;
    }
}
