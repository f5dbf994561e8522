/*
 * Lists discovered Bluetooth devices as "name#address" strings in a RecyclerView. Names containing
 * "printer" or "nyear", in any letter case, are kept ahead of all other entries and labelled as
 * recommended. Each row is bound by splitting its string on '#'. A row click passes the view and
 * its position to the registered listener, and the view's tag holds the address. The list given to
 * the constructor is kept as is, so the caller, getItems and the adapter all share one list.
 */
package com.mivaro.msop.module.print.tools.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msopp.R;

import java.util.List;

public class BluetoothInfoAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<String> items;

    public BluetoothInfoAdapter(Context context, List<String> beans) {
        inflater = LayoutInflater.from(context);
        this.items = beans;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public OnItemClickListener itemClickListener;

    /**
     * Duplicates are not filtered. Example: with [printerA, phoneB], count is 1; a new "nyearC"
     * goes to index 0, giving [nyearC, printerA, phoneB], while "phoneD" goes to index 1, giving
     * [printerA, phoneD, phoneB].
     */
    public void addItem(String s) {
        if (items.size() == 0) {
            items.add(s);
        } else {
            int count = 0;
            for (int i = 0; i < items.size(); i++) {
                String str = items.get(i);
                if (str.toLowerCase().contains("printer") || str.toLowerCase().contains("nyear")) {
                    count++;
                }
            }
            if (s.toLowerCase().contains("printer") || s.toLowerCase().contains("nyear")) {
                items.add(0, s);
            } else {
                items.add(count, s);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<String> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String ticket = items.get(position);
        ((ViewHolder) holder).bind(ticket);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_bluetooth_info, parent, false));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView addressView;
        private TextView recommendView;

        private void bindViews(View view) {
            nameView = (TextView) view.findViewById(R.id.bt_name);
            addressView = (TextView) view.findViewById(R.id.bt_address);
            recommendView = (TextView) view.findViewById(R.id.bt_groom);
        }

        private void bind(String info) {
            // Only strings containing '#' are bound; other strings leave the row's views
            // unchanged.
            if (info.contains("#")) {
                // Line breaks and form feeds are removed after trimming, so each part shows on one
                // line; only the first two '#' parts are used.
                String name = info.split("#")[0].trim().replaceAll("\r|\n|\f", "");
                String address = info.split("#")[1].trim().replaceAll("\r|\n|\f", "");
                nameView.setText(name);
                addressView.setText(TextUtils.isEmpty(address) ? "" : address);
                if (name.toLowerCase().contains("printer") ||
                        name.toLowerCase().contains("nyear")) {
                    recommendView.setText("推荐打印机");
                } else {
                    recommendView.setText("");
                }
                // The cleaned address becomes the row's tag, so a click handler can read it from
                // the view.
                itemView.setTag(info.split("#")[1].trim().replaceAll("\r|\n|\f", ""));
            }
        }

        private ViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener and the position are read at click time, so a listener set
                    // after binding still receives clicks, along with the row's current position.
                    OnItemClickListener listener = getAdapter().itemClickListener;
                    if (listener != null) {
                        listener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }

        final BluetoothInfoAdapter getAdapter() {
            return BluetoothInfoAdapter.this;
        }
    }
}
