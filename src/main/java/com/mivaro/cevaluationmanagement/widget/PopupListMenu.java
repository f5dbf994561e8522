/*
 * Popup window showing a vertical list of text rows, one per string given to setItems, with a thin
 * separator between neighbouring rows. The rows are rebuilt in the container view on each
 * non-empty setItems call, and tapping a row reports its index to the listener passed to the
 * constructor.
 */
package com.mivaro.cevaluationmanagement.widget;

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

import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.util.CEUtil;

import java.util.List;

public class PopupListMenu extends PopupWindow {


    private int itemCount = 0;
    private Context context;
    private LinearLayout container;
    private OnItemClickListener itemClickListener;
    private List<String> items;

    public PopupListMenu(Context context, OnItemClickListener listener) {
        super(context);

        this.context = context;
        this.itemClickListener = listener;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against a throwaway LinearLayout with attachToRoot false lets the layout's
        // root parameters resolve without attaching the view.
        setContentView(inflater.inflate(R.layout.cem_layout_pop_list, new LinearLayout(context), false));

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        container = getContentView().findViewById(R.id.container);

        // A background drawable is set so that touches outside can dismiss the window.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);

        buildItemViews();
    }


    public final void setItems(List<String> items) {
        if (items == null) {
            return;
        }
        // A null list is ignored above, keeping the previous rows. The size is captured here, and
        // rebuilding loops over itemCount rather than the list's current size.
        this.items = items;
        itemCount = items.size();
        buildItemViews();
    }

    private void buildItemViews() {
        // This also makes the call from the constructor do nothing. An empty list returns before
        // removeAllViews, so earlier rows stay shown.
        if (items == null || items.isEmpty()) {
            return;
        }
        container.removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(ContextCompat.getColor(context, R.color.cem_color_333333));
            int hp = CEUtil.dpToPx(context, 18f);
            int vp = CEUtil.dpToPx(context, 10f);
            textView.setPadding(hp, vp, hp, vp);
            textView.setText(items.get(i));
            if (itemClickListener != null) {
                // Copied into a final local so each listener reports its own row; for example, the
                // third row reports 2.
                final int index = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(index);
                    }
                });
            }
            container.addView(textView);

            // Separators go only between rows, so 3 items give 5 children. Each separator is 2 px
            // high whatever the density.
            if (i != itemCount - 1) {
                TextView separator = new TextView(context);
                separator.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                separator.setHeight(2);
                separator.setBackgroundColor(ContextCompat.getColor(context, R.color.cem_color_0d000000));

                container.addView(separator);
            }
        }
        container.requestLayout();
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
