/*
 * Popup window that shows a vertical list of text items and reports the tapped position to a
 * listener. The constructor inflates a layout whose container holds the rows, makes the popup wrap
 * its content and lets outside touches dismiss it. Items appear only after setMenuItems stores the
 * list and its size, and refreshItems then rebuilds every row. Until setMenuItems is called, the
 * popup has no rows.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

import java.util.List;

public class PopupListMenu extends PopupWindow {
    
    private Context context;
    private OnItemClickListener itemClickListener;
    
    private LinearLayout container;
    
    /**
     * Size captured when the list is set; refreshItems loops up to this count rather than reading
     * the list's current size.
     */
    private int itemCount = 0;
    
    private List<String> menuItems;
    

    public PopupListMenu(Context context, OnItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.ac_layout_pop_list, new LinearLayout(context), false);
        setContentView(popupView);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        container = (LinearLayout) getContentView().findViewById(R.id.container);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        // menuItems is still null at this point, so this call returns at once and the popup starts
        // with no rows.
        refreshItems();
    }
    
    private void refreshItems() {
        if (menuItems == null) {
            return;
        }
        // Existing rows and dividers are cleared first, so calling this again replaces the menu
        // instead of appending to it.
        container.removeAllViews();
        // Each item becomes a 100 dp by 42 dp row with 15 dp side padding. A divider follows every
        // row but the last, so three items yield five child views: row, divider, row, divider,
        // row.
        for (int i = 0 ; i< itemCount; i ++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTextColor(ContextCompat.getColor(context,R.color.ac_color_333333));
            textView.setPadding(AcUtility.dipToPx(context, 15), 0, AcUtility.dipToPx(context, 15), 0);
            textView.setWidth(AcUtility.dipToPx(context, 100));
            textView.setHeight(AcUtility.dipToPx(context, 42));
            textView.setText(menuItems.get(i));
            // The loop index is copied into a final local so each click handler reports its own
            // position. When no listener was given, the rows get no click handler.
            final int position = i;
            if (itemClickListener != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(position);
                    }
                });
            }
            container.addView(textView);
            if (i != (itemCount - 1)) {
                TextView divider = new TextView(context);
                divider.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                divider.setHeight(2);
                divider.setBackgroundColor(ContextCompat.getColor(context,R.color.ac_color_f4f4f4));
                container.addView(divider);
            }
        }
        container.requestLayout();
    }
    
    public void setMenuItems(List<String> menuItems) {
        // A null list is ignored, and the current items and count are kept.
        if (menuItems == null) {
            return;
        }
        this.menuItems = menuItems;
        itemCount = menuItems.size();
        refreshItems();
    }
    
    public interface OnItemClickListener{
        public void onItemClick(int position);
    }

}
