/*
 * A pop-up menu that shows a vertical column of text rows and reports the tapped row's index to a
 * listener. The constructor inflates the menu layout and finds the container, but rows appear only
 * once setItems is given a list, which rebuilds them through renderItems.
 */
package com.mivaro.folder.shop.youhuo.examine.ui.widget;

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

import com.mivaro.folder.shop.R;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.List;

public class YHSearchListMenu extends PopupWindow {

    /**
     * Receives the zero-based index of the tapped row, matching its place in the list given to
     * setItems.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private List<String> items;
    /**
     * setItems keeps this equal to the size of items, and renderItems loops over this count.
     */
    private int itemCount = 0;
    private Context context;
    private LinearLayout container;
    private OnItemClickListener listener;

    public YHSearchListMenu(Context context, OnItemClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.yh_popup_menu, new LinearLayout(context), false);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        container = this.getContentView().findViewById(R.id.container);
        // The window gets a plain background drawable, and touches outside it are delivered to the
        // popup.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        // At this point items is still null, so this call draws nothing; rows come later from
        // setItems.
        renderItems();
    }

    private void renderItems() {
        // Rows are rebuilt only for a non-empty list, because an empty list returns before
        // removeAllViews and leaves the rows drawn earlier in place.
        if (items != null && !items.isEmpty()) {
            container.removeAllViews();
            for (int i = 0; i < itemCount; i++) {
                final TextView item = new TextView(context);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                item.setTextColor(ContextCompat.getColor(context, R.color.darwin_color_333333));
                item.setPadding(YTUtility.dip2px(context, 15.0F), 0, YTUtility.dip2px(context, 15.0F), 0);
                // Each row is 100dp wide and 42dp high, with 15dp side padding and 14sp text.
                item.setWidth(YTUtility.dip2px(context, 100.0F));
                item.setHeight(YTUtility.dip2px(context, 42.0F));
                item.setText(items.get(i));
                if(null != listener) {
                    // The loop index is copied into a final local so that each click handler
                    // reports its own row.
                    final int position = i;
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view){
                            listener.onItemClick(position);
                        }
                    });
                }
                container.addView(item);
                // A 2-pixel divider goes between rows but not after the last one, so 3 items give
                // 3 rows and 2 dividers.
                if (i != itemCount - 1) {
                    TextView line = new TextView(context);
                    line.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                    line.setHeight(2);
                    line.setBackgroundColor(ContextCompat.getColor(context, R.color.dh_color_f4f4f4));
                    container.addView(line);
                }
            }
            container.requestLayout();
        }
    }

    public void setItems(List<String> items) {
        // A null list is ignored and the current rows stay.
        if(items == null){
            return;
        }
        this.items = items;
        this.itemCount = items.size();
        renderItems();
    }
}
