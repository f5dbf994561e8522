/*
 * Adapter that shows each transfer channel as a row holding only its businessName, backed by a
 * list it owns. setItems copies the given entries into that internal list, so later changes to the
 * caller's list do not show. items stays null until the first setItems call, and getCount returns
 * zero until then.
 */
package com.mivaro.yuntai.chat.transfer.alleyway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.network.http.bean.TransferAlleywayListResp;

import java.util.ArrayList;
import java.util.List;

public class TransferAlleywayAdapter extends BaseAdapter {

    private List<TransferAlleywayListResp> items;
    private Context context;

    public TransferAlleywayAdapter(Context context) {
        this.context = context;
    }

    /**
     * After the first call the same list object is reused and cleared before copying, so a
     * reference from getItems stays current; a null argument leaves it empty.
     */
    public void setItems(List<TransferAlleywayListResp> list) {
        if (items != null) {
            items.clear();
        }
        if (items == null) {
            items = new ArrayList<TransferAlleywayListResp>();
        }
        if (list != null) {
            items.addAll(list);
        }
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Returns the live internal list, not a copy, and null until setItems has run.
     */
    public List<TransferAlleywayListResp> getItems() {
        return items;
    }

    @Override
    public TransferAlleywayListResp getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an id can point to a different channel after
        // setItems.
        return position;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A row is inflated only when no recycled view is offered, and recycled rows carry their
        // ViewHolder in the tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.yt_item_alleyway_list, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        TransferAlleywayListResp model = getItem(position);
        holder.nameView.setText(model.businessName);
        return view;
    }

    static class ViewHolder {
        private TextView nameView;
    }

}
