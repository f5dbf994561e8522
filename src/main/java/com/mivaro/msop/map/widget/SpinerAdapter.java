/*
 * Adapts a list of strings to rows inflated from spiner_item_layout and marks one row as selected.
 * refreshData swaps in a new list and selection and tells attached views to redraw. The
 * constructor starts with index 0 selected. IOnItemSelectListener declares a callback that
 * receives the picked position.
 */
package com.mivaro.msop.map.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.msop.map.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of {@link SpinerPopWindow}: one text a row; the selected row is marked.
 */
public class SpinerAdapter extends BaseAdapter {

    /** Told the position of the row picked in the popup. */
    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    private final Context context;
    private List<String> items = new ArrayList<>();
    /**
     * -1 marks no row, since no position can equal it; for example, refreshData(list, -1) clears
     * the mark.
     */
    private int selectIndex = -1;

    public SpinerAdapter(Context context, List<String> items) {
        this.context = context;
        refreshData(items, 0);
    }

    public void refreshData(List<String> items, int selectIndex) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.items = items != null ? items : new ArrayList<String>();
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given; a new row is inflated only otherwise,
        // without attaching it to the parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spiner_item_layout, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        textView.setText(items.get(position));
        // Set on every call, so a reused row does not keep the mark of the position it showed
        // before.
        convertView.setSelected(position == selectIndex);
        return convertView;
    }
}
