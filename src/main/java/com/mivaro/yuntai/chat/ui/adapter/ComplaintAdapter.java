/*
 * ListView adapter for complaint rows. addItems appends to an internal list that is created on the
 * first call, and getCount is sized from that list. getView fills either a recycled row or a
 * freshly inflated one, using a cached ViewHolder, and sets fixed literal texts into its five
 * fields.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;

import java.util.ArrayList;
import java.util.List;

public class ComplaintAdapter extends BaseAdapter{
    private Context context;
    /**
     * Stays null until the first addItems call, and getCount reports 0 until then.
     */
    private List<Object> items;

    public ComplaintAdapter(Context context) {
        this.context = context;
    }

    /**
     * 添加数据至 list
     *
     * @param list
     */
    public void addItems(List<Object> list) {
        // The list is created lazily and only ever appended to: nothing is replaced, duplicates
        // are kept, and a null argument adds nothing.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (list != null) {
            // No notifyDataSetChanged is called here, so the caller must refresh the list after
            // adding.
            this.items.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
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
        ViewHolder holder;
        View view;
        // Inflates and looks up views only when no row is recycled; otherwise it reuses the holder
        // stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root's XML layout params are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.yt_item_complaint, null);
            holder.orderIdText = (TextView)view.findViewById(R.id.order_id);
            holder.nameText = (TextView)view.findViewById(R.id.name);
            holder.reasonText = (TextView)view.findViewById(R.id.reason);
            holder.statusText = (TextView)view.findViewById(R.id.status);
            holder.timeText = (TextView)view.findViewById(R.id.time);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
            view = convertView;
        }
        Object item = getItem(position);
        // All five texts are fixed literals and are the same for every position.
        holder.orderIdText.setText("54314");
        holder.nameText.setText("\u7f8e\u8d5e\u81e3\u7f8e\u8d5e\u81e3\u7f8e\u8d5e\u81e3\u7f8e\u8d5e\u81e3\u7f8e\u8d5e\u81e3\u7f8e\u8d5e\u81e3\u7f8e\u8d5e\u81e3\u7f8e\u8d5e\u81e3\u7f8e\u8d5e\u81e3");
        holder.reasonText.setText("\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f\u539f\u56e0\u662f");
        holder.statusText.setText("等待商家回复");
        holder.timeText.setText("2013-07-21 12:00:00");
        return view;
    }
    /**
     * Caches the five text views of one row.
     */
    static class ViewHolder{
        private TextView orderIdText;
        private TextView nameText;
        private TextView reasonText;
        private TextView statusText;
        private TextView timeText;
    }
}
