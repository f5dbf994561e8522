/*
 * Shows a wrap-content popup holding text rows, one per string given to setItems, with thin
 * dividers between rows. Each row reports its index to the OnItemClickListener passed at
 * construction. Every setItems call rebuilds the whole container, so the list can be swapped while
 * the popup exists.
 */
package com.mivaro.complianctype.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.complianctype.R;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.List;

public class PopupListMenu extends PopupWindow {
    private Context context;
    private LinearLayout container;
    private int itemCount = 0;
    /**
     * Held by reference; itemCount is taken from its size when setItems runs, and rebuildItems
     * loops over that count.
     */
    private List<String> items;
    private OnItemClickListener listener;

    public PopupListMenu(Context context, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.listener = onItemClickListener;
        // Inflated against a throwaway LinearLayout with attachToRoot false so the layout's root
        // parameters are read without attaching it; the -2 sizes below are WRAP_CONTENT.
        setContentView(((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.cbk_popup_layout_list, new LinearLayout(context), false));
        setWidth(-2);
        setHeight(-2);
        this.container = (LinearLayout) getContentView().findViewById(R.id.container);
        // A background together with setOutsideTouchable lets a tap outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        // Items are still null here, so this call adds nothing; rows appear once setItems supplies
        // a list.
        rebuildItems();
    }

    public final void setItems(List<String> list) {
        // A null list is ignored and leaves the current rows in place.
        if (list != null) {
            this.items = list;
            this.itemCount = list.size();
            rebuildItems();
        }
    }

    private void rebuildItems() {
        List<String> list = this.items;
        if (list != null) {
            // Existing rows and dividers are cleared first so each rebuild starts from an empty
            // container.
            this.container.removeAllViews();
            for (int i = 0; i < this.itemCount; i++) {
                TextView textView = new TextView(this.context);
                // Gravity 16 is CENTER_VERTICAL and text size unit 1 is dip, giving 14dp text in a
                // 100 by 42 dp row with 15 dp side padding.
                textView.setGravity(16);
                textView.setTextSize(1, 14.0f);
                textView.setTextColor(ContextCompat.getColor(this.context, R.color.cbk_color_333333));
                textView.setPadding(YTUtility.dip2px(this.context, 15.0f), 0, YTUtility.dip2px(this.context, 15.0f), 0);
                textView.setWidth(YTUtility.dip2px(this.context, 100.0f));
                textView.setHeight(YTUtility.dip2px(this.context, 42.0f));
                textView.setText(this.items.get(i));
                if (this.listener != null) {
                    // Copied into a final local so each click listener keeps its own index.
                    final int position = i;
                    textView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            PopupListMenu.this.listener.onItemClick(position);
                        }
                    });
                }
                this.container.addView(textView);
                // Dividers go only between rows: three items give five children, row, divider,
                // row, divider, row.
                if (i != this.itemCount - 1) {
                    // divider between items
                    TextView dividerView = new TextView(this.context);
                    dividerView.setWidth(-1);
                    dividerView.setHeight(2);
                    dividerView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.cbk_color_f4f4f4));
                    this.container.addView(dividerView);
                }
            }
            this.container.requestLayout();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int i);
    }
}
