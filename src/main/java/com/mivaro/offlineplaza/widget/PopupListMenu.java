/*
 * Shows a list of strings as a popup of tappable rows with thin dividers between them, and reports
 * the tapped row's index to an OnItemClickListener. The constructor inflates the popup layout and
 * keeps its container. setItems stores the list and its size, then calls rebuildItemViews, which
 * replaces the container's children with one fixed-size TextView per entry. The listener given to
 * the constructor is read when rows are built, so rows are clickable only if it was non-null.
 */
package com.mivaro.offlineplaza.widget;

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

import com.mivaro.offlineplaza.R;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.List;

public class PopupListMenu extends PopupWindow {

    private LinearLayout container;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener itemClickListener;

    public PopupListMenu(Context context,OnItemClickListener listener) {
        super(context);
        this.context = context;
        this.itemClickListener = listener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against a throwaway LinearLayout parent with attachToRoot false lets the
        // root's layout params be generated without attaching the view anywhere.
        View v = inflater.inflate(R.layout.cbk_popup_layout_list,
                new LinearLayout(context), false);
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        container = v.findViewById(R.id.container);

        // A ColorDrawable with no colour gives the window a transparent background, so the
        // inflated layout supplies the whole visible look.
        setBackgroundDrawable(new ColorDrawable());

        setOutsideTouchable(true);
        // At construction items is still null, so this call returns at once; rows appear only
        // after setItems.
        rebuildItemViews();
    }

    private List<String> items;
    private int itemCount=0;
    private Context context;


    /**
     * items有变化时自动更新列表视图
     */
    private void rebuildItemViews(){

        // A null or empty list returns before removeAllViews, so the container keeps whatever rows
        // it already had.
        if (items ==  null || items.isEmpty())
            return;

        container.removeAllViews();

        for (int i=0;i<itemCount;i++){
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            item.setTextColor(ContextCompat.getColor(context,R.color.so_color_333333));
            item.setPadding(YTUtility.dip2px(context,15),0,YTUtility.dip2px(context,15),0);
            item.setWidth(YTUtility.dip2px(context,100));
            item.setHeight(YTUtility.dip2px(context, 42));
            item.setText(items.get(i));

            if (itemClickListener != null){
                // Anonymous classes capture only effectively final locals, so each row keeps its
                // own copy of i; a tap on the third row reports 2.
                final int index = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(index);
                    }
                });
            }

            container.addView(item);
            // divide
            if (i != itemCount-1){
                TextView divide = new TextView(context);
                divide.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                // Height is in raw pixels (2 px), unlike the row sizes, which go through dip2px.
                divide.setHeight(2);
                divide.setBackgroundColor(ContextCompat.getColor(context,R.color.so_color_f4f4f4));
                container.addView(divide);
            }
        }

        container.requestLayout();

    }
    public void setItems(List<String>items){
        // A null list is ignored and the previous items stay; itemCount is taken from the list
        // size at this moment.
        if (items == null)
            return;
        this.items = items;
        this.itemCount = items.size();
        rebuildItemViews();
    }
}
