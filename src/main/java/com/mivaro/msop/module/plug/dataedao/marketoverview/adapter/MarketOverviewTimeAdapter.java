/*
 * Adapter that lists time options as rows. A row shows its entry's value in a highlight color with
 * a selection icon when the entry is flagged selected, or in gray with the icon hidden otherwise.
 * Tapping a row clears the selected flag on every other entry of the shared list, then reports the
 * tapped entry and its position to the listener given at construction. The context used for colors
 * is taken from the parent in onCreateViewHolder, which RecyclerView runs before it binds a new
 * holder.
 */
package com.mivaro.msop.module.plug.dataedao.marketoverview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class MarketOverviewTimeAdapter extends RecyclerView.Adapter<MarketOverviewTimeAdapter.TimeHolder> {

    /**
     * Never null after construction. A non-null list passed in is kept as the same reference, so
     * flag changes made here show up in the caller's list.
     */
    private List<KeyValueEntity> items;
    private Context context;
    private final MarketOverviewTimeAdapter.OnItemClickLister listener;

    public MarketOverviewTimeAdapter(OnItemClickLister listener,List<KeyValueEntity> data) {
        this.items = (data== null ? new ArrayList<KeyValueEntity>() : data);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(TimeHolder holder, int position) {
        if (items == null || items.isEmpty()) {
            return;
        }

        final KeyValueEntity item = items.get(position);
        String time = item.getValue();
        // Both branches set the color and the icon because holders are reused; skipping either
        // would let a recycled row keep the previous entry's look.
        if (item.isSelected()) {
            holder.timeText.setTextColor(ContextCompat.getColor(context,R.color.app_color_ff6f00));
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setTextColor(ContextCompat.getColor(context,R.color.app_color_666666));
            holder.selectedIcon.setVisibility(View.GONE);
        }

        holder.timeText.setText(Utility.nullToEmpty(time));
        holder.timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Runs before the listener, so by the time the listener is called no entry
                    // other than the tapped one is flagged selected.
                    deselectOthers(position);
                    listener.onClickLister(item,position);
                }
            }
        });
    }

    private void deselectOthers(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (i != position) {
                items.get(i).setSelected(false);
            }
        }
    }

    @Override
    public TimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_market_overview_time,parent,false);
        return new TimeHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TimeHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private LinearLayout timeButton;
        private ImageView selectedIcon;

        public TimeHolder(View itemView) {
            super(itemView);
            timeText = (TextView)itemView.findViewById(R.id.tv_time);
            timeButton = (LinearLayout) itemView.findViewById(R.id.btn_time);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }
    public interface OnItemClickLister{
        void onClickLister(KeyValueEntity keyValueEntity,int position);
    }
}
