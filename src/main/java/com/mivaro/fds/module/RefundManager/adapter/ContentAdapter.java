/*
 * Shows a list of plain strings, one per row, in a single text view. OperateLogAdapter fills one
 * of these per log entry with that entry's content lines.
 */
package com.mivaro.fds.module.RefundManager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.fds.R;

import java.util.List;

public class ContentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setItems receives a non-empty list; getCount reports zero in that state.
     */
    private List<String> items;

    public ContentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    @Override
    public String getItem(int position) {
        // Out-of-range positions return null, which getView passes straight to setText.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the holder stored in its tag, skipping the view lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_content, null);
            holder.text = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(getItem(position));
        return convertView;
    }

    private static class ViewHolder {

        TextView text;

    }

    /**
     * A null or empty list is ignored and no refresh is issued, so the items set earlier stay
     * displayed.
     */
    public void setItems(List<String> items) {
        if (items != null && !items.isEmpty()) {
            this.items = items;
            notifyDataSetChanged();
        }
    }
}
