/*
 * Popup text menu: setItems stores a list of strings and rebuilds a vertical container inside an
 * inflated layout. Each string gets one fixed-size row, with a thin divider between rows, and a
 * tap on a row reports that row's index to the listener given at construction. The popup sizes
 * itself to its content and can be closed by touching outside it. Rows only appear once setItems
 * has been called with a non-empty list.
 */
package com.mivaro.folder.goods.selfpurchase.widgit;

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

import com.mivaro.folder.goods.R;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.List;

/**
 * 用PopupWindow实现的文字列表菜单，条目之间带分隔线
 */
public class PopupListMenu extends PopupWindow {
    private List<String> items;
    private Context context;
    private LinearLayout container;
    /**
     * Kept equal to items.size() by setItems; refreshItems loops up to this value rather than
     * reading the list size.
     */
    private int itemCount = 0;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PopupListMenu(Context context, OnItemClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against a throwaway LinearLayout with attachToRoot false, so the root's layout
        // attributes are read as LinearLayout params without the view being added to that parent.
        View content = inflater.inflate(R.layout.sp_pop_window_list, new LinearLayout(context), false);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        container = (LinearLayout) getContentView().findViewById(R.id.container);
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        // items is still null at this point, so this call returns at once; the rows are built
        // later by setItems.
        refreshItems();
    }

    private void refreshItems() {
        if (items == null || items.isEmpty()) {
            return;
        }
        PtrLocalDisplay.init(context);
        // Clearing first lets setItems be called again without stacking new rows on the old ones.
        container.removeAllViews();
        for(int i = 0; i < itemCount; i++){
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv.setTextColor(ContextCompat.getColor(context, R.color.sp_color_333333));
            tv.setPadding(PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(15), 0);
            tv.setWidth(PtrLocalDisplay.dp2px(100));
            tv.setHeight(PtrLocalDisplay.dp2px(42));
            tv.setText(items.get(i));
            if(listener != null){
                // Each click listener captures its own final copy of the index, so the third row
                // reports 2 rather than the loop's last value.
                final int position = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position);
                    }
                });
            }
            container.addView(tv);

            // A 2-pixel divider goes after every row except the last. Three items give three rows
            // and two dividers, five children in all.
            if(i != itemCount -1){
                TextView view = new TextView(context);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
                view.setHeight(2);
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.sp_color_f4f4f4));
                container.addView(view);
            }
        }
        container.requestLayout();
    }

    /**
     * A null list is ignored and the current rows are kept.
     */
    public void setItems(List<String> items){
        if(items == null){
            return;
        }
        this.items = items;
        this.itemCount = items.size();
        refreshItems();
    }

}
