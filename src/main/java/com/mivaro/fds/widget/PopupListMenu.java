/*
 * A popup that lists text rows, with a thin divider between neighbouring rows, and reports the
 * index of the tapped row to a listener. The constructor inflates the container and configures the
 * window but adds no rows, because the list is still null at that point. setItems stores a list
 * and its size and rebuilds the rows through populateItems.
 */
package com.mivaro.fds.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.fds.R;
import com.mivaro.fds.utils.Utility;

import java.util.List;

/**
 * @description 弹出列表菜单
 */

public class PopupListMenu extends PopupWindow {

    private Context context;
    private OnItemClickListener itemClickListener;

    private LinearLayout container;
    private List<String> items;
    /**
     * Cached from the list passed to setItems. populateItems loops up to this count rather than
     * calling items.size().
     */
    private int itemCount = 0;

    public PopupListMenu(Context context, OnItemClickListener l) {
        super(context);

        this.context = context;
        this.itemClickListener = l;

        //1.加载菜单布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against a throwaway LinearLayout, without attaching to it, lets the layout's
        // root parameters be read.
        View v = inflater.inflate(R.layout.layout_pop_list_fds, new LinearLayout(context), false);


        setContentView(v);    //设置菜单内容
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);   //设置菜单的宽高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        container = (LinearLayout) getContentView().findViewById(R.id.container);
        //2.设置背景透明，点击菜单外部可以关闭菜单
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);

        populateItems();
    }

    private void populateItems() {
        // A null or empty list returns before removeAllViews, so the rows from an earlier list
        // stay in place.
        if (this.items == null || this.items.isEmpty()) {
            return;
        }
        this.container.removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            TextView v = new TextView(context);
            v.setGravity(Gravity.CENTER_VERTICAL);
            // The text size uses dip units, so it ignores the user's font scale.
            v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            v.setTextColor(ContextCompat.getColor(context, R.color.fds_color_333333));
            v.setPadding(Utility.dipToPx(context, 15), 0, Utility.dipToPx(context, 15), 0);
            v.setWidth(Utility.dipToPx(context, 100));
            v.setHeight(Utility.dipToPx(context, 42));

            v.setText(items.get(i));

            if (itemClickListener != null) {
                // Copied into a final local so that each click handler reports its own row index.
                final int position = i;
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(position);
                    }
                });
            }
            this.container.addView(v);
            // Dividers go only between rows: three items give row, divider, row, divider, row,
            // which is five children.
            if (i != itemCount - 1) {
                TextView line = new TextView(context);
                line.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                // The height is 2 raw pixels, not dip.
                line.setHeight(2);
                line.setBackgroundColor(ContextCompat.getColor(context, R.color.fds_color_f4f4f4));
                this.container.addView(line);
            }
        }
        this.container.requestLayout();
    }

    public void setItems(List<String> items) {
        // A null list is ignored, and the current rows remain.
        if (items == null) {
            return;
        }
        this.items = items;
        this.itemCount = items.size();
        populateItems();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
