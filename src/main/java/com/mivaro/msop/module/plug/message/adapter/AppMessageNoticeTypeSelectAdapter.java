/*
 * Shows a list of QuoteasList items as rows. Each row shows the item's service name, coloured by
 * its checked flag, and an unread marker when its new-message count is above zero. The adapter
 * keeps the list it is given and passes a tapped row's item to the supplied listener, which
 * decides what happens next. New data comes in through setItems, which redraws every row.
 */
package com.mivaro.msop.module.plug.message.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.patch.QuoteasList;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class AppMessageNoticeTypeSelectAdapter extends RecyclerView.Adapter<AppMessageNoticeTypeSelectAdapter.HvHolder> {
    private Context context;
    private List<QuoteasList> items;
    private onSelectButtomListener listener;

    public interface onSelectButtomListener {
        void onItemOnClickLister(QuoteasList item);
    }

    public void setItems(List<QuoteasList> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public AppMessageNoticeTypeSelectAdapter(List<QuoteasList> items, onSelectButtomListener listener) {
        // A null list becomes an empty one so that getItemCount can call size() without a check.
        this.items = items == null ? new ArrayList<>() : items;
        this.listener = listener;
    }

    @Override
    public HvHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The parent's context is saved here and used later in onBindViewHolder for colour
        // lookups, so binding relies on a holder having been created first.
        context = parent.getContext();
        return new HvHolder(LayoutInflater.from(context).inflate(R.layout.app_item_message_notice_type_select, parent, false));
    }

    @Override
    public void onBindViewHolder(HvHolder holder, int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        QuoteasList item = items.get(position);
        if (item == null) {
            return;
        }
        String temp = "";
        temp = Utility.nullToEmpty(item.getServiceName());
        boolean tempBoolean = item.isChecked();
        Integer tempInt = item.getNewMessageCount();
        // A count of 3 shows the marker and 0 hides it. INVISIBLE hides the marker but keeps its
        // space, so the row layout does not shift.
        boolean existUnRead = tempInt > 0;

        holder.titleText.setText(temp);
        // Checked items use app_color_ff5500 and unchecked items use app_color_333333.
        holder.titleText.setTextColor(tempBoolean ? context.getResources().getColor(R.color.app_color_ff5500) : context.getResources().getColor(R.color.app_color_333333));
        holder.newMessageIcon.setVisibility(existUnRead ? View.VISIBLE : View.INVISIBLE);

        // Each bind sets a new listener that captures this position's item, so a recycled row
        // reports the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)
                listener.onItemOnClickLister(item);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the title and unread-marker views once for each inflated row, so binding can reuse
     * them.
     */
    public class HvHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView newMessageIcon;
        public HvHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_itemNoticeTypeText);
            newMessageIcon = itemView.findViewById(R.id.tv_itemNoticeTypeNewMessageIcon);
        }
    }
}
