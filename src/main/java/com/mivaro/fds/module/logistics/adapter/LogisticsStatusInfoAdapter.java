/*
 * Binds a list of logistics status entries to the rows of a timeline, each row showing the status
 * text and its time. The first row gets a green location icon and all others a gray one. VH looks
 * up each row's views once, when the row is inflated.
 */
package com.mivaro.fds.module.logistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.msop.module.plug.trademanage.logistics.model.LogisticsStatusEntity;

import java.util.List;

/**
 * 订单物流History适配器
 */
public class LogisticsStatusInfoAdapter extends RecyclerView.Adapter<LogisticsStatusInfoAdapter.VH> {

    /**
     * Held by reference; a null list shows as zero rows.
     */
    private List<LogisticsStatusEntity> statuses;

    public LogisticsStatusInfoAdapter(List<LogisticsStatusEntity> statuses) {
        this.statuses = statuses;
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        // Every row is rebound on recycling, so both branches must set the icon explicitly or a
        // reused row would keep its old colour.
        if (position == 0) {
            vh.icon.setImageResource(R.drawable.icon_location_circle_green);
        } else {
            vh.icon.setImageResource(R.drawable.icon_location_circle_gray);
        }
        vh.content.setText(statuses.get(position).getStatusContent());
        vh.date.setText(statuses.get(position).getStatusTime());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.fds_list_item_order_logistics, parent, false);
        return new VH(item);
    }

    @Override
    public int getItemCount() {
        // Returning 0 for null means onBindViewHolder is never called against a null list.
        return statuses == null ? 0 : statuses.size();
    }

    /**
     * Inner, non-static class; it is created only in onCreateViewHolder from a freshly inflated
     * row.
     */
    public class VH extends RecyclerView.ViewHolder {
        private ImageView icon;
        private View line;
        private TextView content;
        private TextView date;

        public VH(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_logistics_location);
            line = itemView.findViewById(R.id.view_logistics_line);
            content = itemView.findViewById(R.id.tv_logistics_content);
            date = itemView.findViewById(R.id.tv_logistics_date);
        }
    }

}
