/*
 * Binds a list of logistics status entries to RecyclerView rows, one row per entry, each showing
 * the entry's content and time beside a location icon. The list is kept by reference, so the owner
 * must change it and then notify the adapter for the rows to update.
 */
package com.mivaro.msop.module.plug.trademanage.logistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.logistics.model.LogisticsStatusEntity;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * 订单物流信息列表适配器
 */
public class LogisticsStatusInfoAdapter extends RecyclerView.Adapter<LogisticsStatusInfoAdapter.VH> {

    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never asked to
     * index it.
     */
    private List<LogisticsStatusEntity> statuses;

    public LogisticsStatusInfoAdapter(List<LogisticsStatusEntity> statuses) {
        this.statuses = statuses;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Only the row at position 0, the first entry in the list, gets the green icon; every
        // other row gets the gray one, so the list's first element is the one highlighted.
        if (position == 0) {
            holder.icon.setImageResource(R.drawable.icon_location_circle_green);
        } else {
            holder.icon.setImageResource(R.drawable.icon_location_circle_gray);
        }
        holder.content.setText(statuses.get(position).getStatusContent());
        holder.date.setText(statuses.get(position).getStatusTime());
    }

    @Override
    public LogisticsStatusInfoAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent so the item layout's params apply, but not attached, since
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_logistics, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing on size().
        if (statuses == null) {
            return 0;
        } else {
            return statuses.size();
        }
    }

    /**
     * 单个状态view holder
     */
    public class VH extends RecyclerView.ViewHolder {

        private ImageView icon;

        private View line;

        private TextView date;

        private TextView content;

        public VH(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_logistics_location);
            line = itemView.findViewById(R.id.view_logistics_line);
            content = (TextView) itemView.findViewById(R.id.tv_logistics_content);
            date = (TextView) itemView.findViewById(R.id.tv_logistics_date);
        }
    }

}
