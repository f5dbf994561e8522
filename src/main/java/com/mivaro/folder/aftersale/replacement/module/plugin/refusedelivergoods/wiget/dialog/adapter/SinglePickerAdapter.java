/*
 * Backs the picker ListView with an in-memory list. Each element is rendered as its toString text
 * in a CheckedTextView row, and row views are reused through a holder stored in the view's tag.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.wiget.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.mivaro.folder.aftersale.R;

import java.util.ArrayList;
import java.util.List;

public class SinglePickerAdapter<T> extends BaseAdapter {
    private List<T> items;
    private Context context;

    public SinglePickerAdapter(Context c, List<T> items) {
        this.context = c;
        // A null list becomes an empty one, so getCount never fails. A non-null list is kept by
        // reference, and later changes to it show only after notifyDataSetChanged.
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        // notifyDataSetChanged makes the ListView query getCount and getView again against the new
        // list.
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
        // Ids are simply positions, so an id refers to a different element once the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MySingleHolder holder;
        // Only a newly inflated row looks up its CheckedTextView. A recycled row takes the holder
        // from its tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cesm_dialog_item_picker, parent, false);
            holder = new MySingleHolder();
            holder.textView = (CheckedTextView) convertView
                    .findViewById(R.id.itv_chooseview);
            convertView.setTag(holder);
        } else {
            holder = (MySingleHolder) convertView.getTag();
        }
        T item = items.get(position);
        holder.textView.setText(item.toString());
        return convertView;
    }

    static class MySingleHolder {
        CheckedTextView textView;
    }
}
