/*
 * Binds the store data cells, which getItemCount may cut to the first six. Binding and the touch
 * callbacks share two pieces of state: the data list and editPosition. onItemSelected marks the
 * held cell grey and records its position. onItemMove swaps entries in the list. onItemClear drops
 * the mark and hands the whole reordered list to the listener. Because setData keeps the given
 * list itself, these swaps also reorder the caller's list.
 */
package com.mivaro.msop.adapter.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.home.MyItemTouchHandler;
import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.entity.newhome.item.HomeStoreDataItem;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The store data grid of the home page: a cell per value, the first six unless expanded. Cells
 * open their data on a tap and can be dragged into a new order, which is reported when the drag
 * ends.
 */
public class NewHomeDragStoreDataAdapter extends MyItemTouchHandler.ItemTouchAdapterImpl<NewHomeDragStoreDataAdapter.ViewHolder> {
    /** Cells shown while collapsed. */
    static final int COLLAPSED_COUNT = 6;

    private final Context context;
    private final OnHandleListener listener;
    /**
     * Starts empty, and setData swaps null for an empty list, so the swaps and binds below never
     * meet a null list.
     */
    private List<HomeStoreDataItem.StoreDataBean> data = new ArrayList<>();
    /**
     * False by default, so only COLLAPSED_COUNT cells show until setExpanded(true) rebinds all.
     */
    private boolean expanded;
    /** The item being edited (dragged), marked with the selected background; -1: none. */
    private int editPosition = -1;

    public NewHomeDragStoreDataAdapter(RecyclerView recyclerView, Context context, OnHandleListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<HomeStoreDataItem.StoreDataBean> data) {
        this.data = data == null ? new ArrayList<HomeStoreDataItem.StoreDataBean>() : data;
        notifyDataSetChanged();
    }

    public void setEditPosition(int editPosition) {
        this.editPosition = editPosition;
        notifyDataSetChanged();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no cells in either mode.
        if (EmptyUtil.isEmptyList(data)) {
            return 0;
        }
        // Example: 10 values collapsed give min(6, 10) = 6 cells, and 4 values give 4; expanded
        // shows all 10.
        return expanded ? data.size() : Math.min(COLLAPSED_COUNT, data.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_home_store_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HomeStoreDataItem.StoreDataBean item = data.get(position);
        // An empty name shows "-" and an empty value shows "--", so a cell is never blank.
        holder.nameView.setText(EmptyUtil.isEmptyString(item.getDataName()) ? "-" : item.getDataName());
        holder.valueView.setText(EmptyUtil.isEmptyString(item.getDataValue()) ? "--" : item.getDataValue());
        // Set on every bind, so a recycled view that last showed the edited cell turns transparent
        // again (0 is a fully transparent colour).
        holder.itemView.setBackgroundColor(position == editPosition
                ? context.getResources().getColor(R.color.app_color_eeeeee) : 0);
        // The click reports the item captured at this bind, not a position looked up later.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemStoreDataClick(item);
                }
            }
        });
    }

    @Override
    protected boolean isSwipeEnabled() {
        // Only dragging is offered; with swipe off, onItemDismiss has nothing to remove.
        return false;
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder holder, int adapterPosition) {
        // Clears the mark before reporting, so the next bind draws no grey. The listener gets the
        // full list in its new order, including cells hidden while collapsed.
        editPosition = -1;
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        if (listener != null) {
            listener.onDragStoreDataItem(data);
        }
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder holder, int adapterPosition) {
        // Recording the position keeps the grey background on this cell if it is rebound during
        // the drag.
        editPosition = adapterPosition;
        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.app_color_eeeeee));
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Only the two given positions trade places, and no notify is sent here. Example: a drag
        // from 0 to 2 that arrives as moves 0→1 then 1→2 turns A,B,C into B,C,A.
        Collections.swap(data, fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView valueView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_store_data_name);
            valueView = (TextView) itemView.findViewById(R.id.tv_store_data_value);
        }
    }
}
