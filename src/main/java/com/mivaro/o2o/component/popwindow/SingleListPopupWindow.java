/*
 * Shows a list of strings as tappable rows in a full-width popup and tracks one selected index.
 * Every change to the items or the selection rebuilds all rows in refresh, which sets text,
 * padding and highlight colour, then lets the listener adjust each row. A tap stores the position,
 * closes the window and reports the position to the listener.
 */
package com.mivaro.o2o.component.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of single-choice rows; the selected row is highlighted, and a tap reports its
 * position and closes the window.
 */
public class SingleListPopupWindow extends PopupWindow {

    public interface OnItemSelectedListener {
        void onSelected(int position);

        /** Fills the row for position (it already shows the item's text). */
        default void setViewContent(ViewGroup parent, TextView textView, int position) {
        }
    }

    protected final Context context;
    private final OnItemSelectedListener listener;
    private final LinearLayout container;
    private List<String> items = new ArrayList<>();
    /**
     * -1 means nothing is highlighted; any index outside the list also highlights no row.
     */
    private int selectedPosition = -1;

    public SingleListPopupWindow(Context context, OnItemSelectedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable and outside-touchable with a background set, so a tap outside or the back key
        // closes the popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setItems(List<String> items) {
        // A null list becomes empty; a non-null list is kept as given, so later changes to it show
        // only after the next refresh.
        this.items = items == null ? new ArrayList<String>() : items;
        refresh();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        refresh();
    }

    private void refresh() {
        container.removeAllViews();
        // 12 dp in pixels: at density 2.0, each row gets 24 px of padding on every side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView row = new TextView(context);
            row.setText(items.get(i));
            row.setGravity(Gravity.CENTER);
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(i == selectedPosition ? 0xFFFF6F00 : 0xFF333333);
            if (listener != null) {
                // Runs after the default text, padding and colour are set, so anything the
                // listener sets on the row wins.
                listener.setViewContent(container, row, i);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedPosition(position);
                    dismiss();
                    if (listener != null) {
                        listener.onSelected(position);
                    }
                }
            });
            container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
