/*
 * Shows a list of strings as a popup of tappable text rows and reports the index of the tapped row
 * to a listener. The constructor inflates the popup layout and finds its row container. setItems
 * then stores the list and its size and rebuilds the rows through renderItems. The constructor's
 * own renderItems call returns at once because no list is set yet, so rows appear only after
 * setItems is called with a non-null list.
 */
package com.mivaro.offlineplaza.module.complianctype.widget;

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

import com.mivaro.offlineplaza.R;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.List;

public class PopupListMenu extends PopupWindow {

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    private Context context;
    private LinearLayout container;

    /**
     * Row count copied from the list in setItems; renderItems loops up to this value rather than
     * reading the list size again.
     */
    private int itemCount = 0;
    private List<String> items;

    private OnItemClickListener listener;

    public PopupListMenu(Context context, OnItemClickListener listener) {

        super(context);

        this.context = context;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = new LinearLayout(context);

        // The throwaway LinearLayout serves only as the parent that resolves the inflated root's
        // layout params; attachToRoot is false, so the view is not added to it.
        View view = inflater.inflate(R.layout.cbk_popup_layout_list, layout, false);

        setContentView(view);

        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        container = (LinearLayout) getContentView().findViewById(R.id.container);

        // Together with setOutsideTouchable, a non-null background lets a touch outside the window
        // dismiss the popup.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);

        renderItems();
    }



    /**
     * Null input returns early, so rows that were already rendered stay in place.
     */
    private void renderItems() {
        if (items == null) {
            return;
        }

        // Clearing first makes each call replace the rows. For three items the container ends up
        // with five children: three rows, plus separators after the first and second.
        container.removeAllViews();

        String itemText;

        for (int i = 0; i < itemCount; i++) {

            TextView item = new TextView(context);

            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            item.setTextColor(ContextCompat.getColor(context, R.color.cbk_color_333333));
            item.setPadding(YTUtility.dip2px(context, 15f), 0,
                    YTUtility.dip2px(context, 15f), 0);
            item.setWidth(YTUtility.dip2px(context, 100f));
            item.setHeight(YTUtility.dip2px(context, 42f));

            itemText = items.get(i);
            item.setText(itemText);

            if (listener != null) {
                // Copied into a final local so each click handler reports its own row's index,
                // which is the index into the list given to setItems.
                final int position = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        listener.onItemClick(position);
                    }
                });

            }

            container.addView(item);

            if (i != itemCount - 1) {
                TextView ruleView = new TextView(context);

                ruleView.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                // Separator thickness is two pixels, because setHeight takes pixels, unlike the
                // dip-converted row sizes above.
                ruleView.setHeight(2);

                ruleView.setBackgroundColor(ContextCompat.getColor(context, R.color.cbk_color_f4f4f4));

                container.addView(ruleView);
            }
        }

        container.requestLayout();
    }

    public void setItems(List<String> items) {
        // A null list is ignored, so the previous items and rows stay.
        if (items == null) {
            return;
        }

        this.items = items;
        this.itemCount = items.size();

        renderItems();
    }
}
