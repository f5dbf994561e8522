/*
 * Popup menu that stacks a list of strings vertically as fixed-size text rows, with thin divider
 * lines between them, and reports taps by item index. The constructor inflates the container
 * layout, sets the popup to wrap content and lets outside touches reach it. It draws no rows yet,
 * because no items exist. setItems stores the list and its size and then rebuilds every row
 * through refreshItems. The listener is fixed at construction: with a null listener the rows are
 * drawn but do nothing when tapped.
 */
package com.mivaro.accountcenter.module.invoicemanagement.widget;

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

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.utils.AcUtility;

import java.util.List;

public class PopupListMenu extends PopupWindow {

    private Context context;
    private LinearLayout container;
    private OnItemClickListener itemClickListener;
    private List<String> items;
    /**
     * The size captured by setItems; refreshItems loops to this value, not to the list's current
     * size.
     */
    private int itemCount = 0;

    public PopupListMenu(Context context, OnItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.ac_layout_pop_list, new LinearLayout(context), false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        container = (LinearLayout) getContentView().findViewById(R.id.container);
        // A background drawable is set together with outside-touchable so that touches outside the
        // popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        // Items are still null at this point, so this call returns at once and leaves the
        // container empty.
        refreshItems();
    }

    /**
     * The list is kept by reference. Items added to it later do not appear, because itemCount
     * stays at the old size until setItems is called again.
     */
    public void setItems(List<String> items) {
        // A null list keeps the current items. An empty one clears the old views.
        if (items == null) {
            return;
        }
        this.items = items;
        itemCount = items.size();
        refreshItems();
    }

    private void refreshItems() {
        if (items == null) {
            return;
        }
        // Old rows are removed first, so repeated calls replace the menu instead of appending to
        // it.
        container.removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            TextView itemView = new TextView(context);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
            itemView.setTextColor(ContextCompat.getColor(context, R.color.ac_color_333333));
            itemView.setPadding(AcUtility.dp2px(context, 15.0F), 0, AcUtility.dp2px(context, 15.0F), 0);
            // Each row is a fixed 100 dp wide and 42 dp tall, so longer text is limited by that
            // width.
            itemView.setWidth(AcUtility.dp2px(context, 100.0F));
            itemView.setHeight(AcUtility.dp2px(context, 42.0F));
            itemView.setText(items.get(i));

            if (itemClickListener != null) {
                // A final copy of the loop index gives each row's listener its own position.
                final int position = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(position);
                    }
                });
            }
            container.addView(itemView);
            // Dividers go only between rows: three items give two dividers and five child views.
            if (i != itemCount - 1) {
                // 分割线
                TextView divider = new TextView(context);
                divider.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                // TextView.setHeight takes pixels, so the divider is 2 px thick whatever the
                // screen density.
                divider.setHeight(2);
                divider.setBackgroundColor(ContextCompat.getColor(context, R.color.ac_color_f4f4f4));
                container.addView(divider);
            }
        }
        container.requestLayout();
    }

    /**
     * The position is the index into the items list, not the container child index, since dividers
     * sit between the rows.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
