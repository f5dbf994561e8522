/*
 * Popup window that shows a vertical list of text items separated by dividers and reports taps by
 * item index. The constructor inflates the layout and finds the container. setItems stores a list,
 * and rebuildItems recreates one TextView per item, so nothing shows until setItems gets a
 * non-empty list. Taps go to the listener given at construction.
 */
package com.mivaro.selfpurchase.widgit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.selfpurchase.R;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.List;

/**
 * 弹出列表框ppw
 */
public class PopupListMenu extends PopupWindow {
    private Context context;
    private int itemCount = 0;
    private LinearLayout container;
    private List<String> items;
    private OnItemClickListener itemClickListener;

    public PopupListMenu(Context context, OnItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
        // Inflating against a throwaway LinearLayout with attachToRoot false lets the root's
        // layout params resolve without adding it to any parent.
        setContentView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sp_pop_window_list, new LinearLayout(context), false));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        container = (LinearLayout) getContentView().findViewById(R.id.container);
        // A background drawable together with outside-touchable lets taps outside the window
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        // items is still null here, so this call returns at once.
        rebuildItems();
    }

    public final void setItems(List<String> items) {
        // A null list is ignored and the previous items stay shown.
        if (items == null) {
            return;
        }
        // The list is kept by reference and its size cached, so later changes to it appear only
        // after another setItems call.
        this.items = items;
        itemCount = this.items.size();
        rebuildItems();
    }

    private void rebuildItems() {
        // An empty list returns before removeAllViews, so views from an earlier list remain.
        if (items == null || items.isEmpty()) {
            return;
        }
        PtrLocalDisplay.a(context);
        container.removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTextColor(ContextCompat.getColor(context, R.color.sp_color_333333));
            textView.setPadding(PtrLocalDisplay.a(15f), 0, PtrLocalDisplay.a(15f), 0);
            textView.setWidth(PtrLocalDisplay.a(100f));
            textView.setHeight(PtrLocalDisplay.a(42f));
            textView.setText(items.get(i));
            // With no listener the items get no click handler.
            if (itemClickListener != null) {
                // index counts items, not children. With three items the container holds five
                // views (three items, two dividers), yet taps report 0, 1 or 2.
                final int index = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(index);
                    }
                });
            }
            container.addView(textView);
            // Divider between items, none after the last one
            if (i != itemCount - 1) {
                TextView divider = new TextView(context);
                divider.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                // The divider height of 2 is passed directly, unlike the item sizes, which go
                // through PtrLocalDisplay.a.
                divider.setHeight(2);
                divider.setBackgroundColor(ContextCompat.getColor(context, R.color.sp_color_f4f4f4));
                container.addView(divider);
            }
        }

        container.requestLayout();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
