/*
 * Shows a small wrap-content dropdown of text items, each a fixed-size TextView built in code,
 * with divider views between neighbours. The listener passed to the constructor receives the
 * position of the tapped item. setItems replaces the list and rebuilds every row. The
 * constructor's own rebuild does nothing because no items exist yet.
 */
package com.mivaro.accountcenter.widgit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.accountcenter.R;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.List;

public class PopupListMenu extends PopupWindow {
    private Context context;
    private OnItemClickListener listener;
    private List<String> items;
    /**
     * Size of the current list, cached by setItems and used as the loop bound in populateItems.
     */
    private int itemCount = 0;
    private LinearLayout container;

    public PopupListMenu(Context context, OnItemClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        // 设置View
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout container = new LinearLayout(context);
        View view = inflater.inflate(R.layout.ac_pop_window_list, container, false);
        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.container = (LinearLayout) getContentView().findViewById(R.id.container);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setOutsideTouchable(true);
        this.populateItems();
    }


    public final void setItems(List<String> items) {
        // A null list is ignored, keeping the previous items and rows.
        if (items == null) {
            return;
        }
        this.items = items;
        itemCount = items.size();

        populateItems();
    }

    private void populateItems() {
        if (items == null || items.isEmpty()) {
            return;
        }
        // PtrLocalDisplay is initialised with this context before its dp2px conversions are used
        // below.
        PtrLocalDisplay.init(context);
        // Old rows are removed first so repeated setItems calls do not stack rows.
        container.removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            final TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv.setTextColor(ContextCompat.getColor(context, R.color.ac_color_333333));
            tv.setPadding(PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(15), 0);
            tv.setWidth(PtrLocalDisplay.dp2px(120));
            tv.setHeight(PtrLocalDisplay.dp2px(42));
            tv.setText(items.get(i));
            /**将Item点击事件进行绑定**/
            if (listener != null) {
                // Copying i into a final local lets each handler report its own item position
                // rather than a child index. With three items the children are item, line, item,
                // line, item, yet the positions reported are 0, 1 and 2.
                final int index = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(index);
                    }
                });
            }
            container.addView(tv);

            // 非最后一个，插入一个分割线
            if (i != itemCount - 1) {
                TextView line = new TextView(context);
                line.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                // This height of 2 is in raw pixels, unlike the dp-converted item sizes.
                line.setHeight(2);
                line.setBackgroundColor(ContextCompat.getColor(context, R.color.ac_color_f4f4f4));
                container.addView(line);
            }
        }
        container.requestLayout();
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
