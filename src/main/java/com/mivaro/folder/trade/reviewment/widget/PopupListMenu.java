/*
 * A popup window that lists strings as centred text rows, with a thin divider between rows. A tap
 * on a row reports that row's index to the listener. The constructor inflates the layout and finds
 * the row container. setItems stores the list and its size, then rebuilds every row.
 */
package com.mivaro.folder.trade.reviewment.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.util.CEUtil;

import java.util.List;

/**
 * popup-window 一个弹出窗口,在其中显示信息和内容。popup-window类让你创建这些窗口
 */
public class PopupListMenu extends PopupWindow {

    private Context context;
    private List<String> items;
    private OnItemClickListener itemClickListener;
    /**
     * A snapshot of the list size taken in setItems. Later changes to the list show only after
     * setItems is called again.
     */
    private int itemCount = 0;  // popup 个数
    private LinearLayout listContainer;

    /**
     * @param itemClickListener  列表项点击事件
     */
    @RequiresApi(api = 3)
    public PopupListMenu(Context context, OnItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A throwaway LinearLayout is passed so the root's layout params are resolved without
        // attaching it.
        View contentView = inflater.inflate(R.layout.cem_layout_pop_list, new LinearLayout(context), false);
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        listContainer = (LinearLayout) getContentView().findViewById(R.id.container);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        // Items are still null here, so this call adds nothing. Rows appear after setItems.
        rebuildItemViews();
    }

    /**
     * 重绘列表按钮部件 , 同时维护分割线的显示逻辑
     */
    private void rebuildItemViews() {
        // An empty list clears any earlier rows.
        if (items != null) {
            listContainer.removeAllViews();
            // n items produce n rows and n-1 dividers. For example, three items give five
            // children: row, divider, row, divider, row.
            for (int i = 0; i < itemCount; i++) {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(Dimension.SP, 14);
                textView.setTextColor(ContextCompat.getColor(context, R.color.cem_color_333333));
                textView.setPadding(CEUtil.dipToPx(context, 18), CEUtil.dipToPx(context, 10), CEUtil.dipToPx(context, 18), CEUtil.dipToPx(context, 10));
                textView.setText(items.get(i));
                // The listener is fixed at construction. If it is null, the rows are not
                // clickable.
                if (itemClickListener != null) {
                    // Each row captures its own index, so the callback reports the position the
                    // row had when it was built.
                    final int position = i;
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(position);
                        }
                    });
                }
                listContainer.addView(textView);
                if (i != itemCount - 1) {
                    TextView view = new TextView(context);
                    view.setWidth(-1);
                    // The divider is 2 px tall.
                    view.setHeight(2);
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.cem_color_0d000000));
                    listContainer.addView(view);
                }
            }
            listContainer.requestLayout();
        }
    }

    public void setItems(List<String> items) {
        // A null list is ignored, so the rows already shown stay in place.
        if (items == null) {
            return;
        }
        this.items = items;
        this.itemCount = items.size();
        rebuildItemViews();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
