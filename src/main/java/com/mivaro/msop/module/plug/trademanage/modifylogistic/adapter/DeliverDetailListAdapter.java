/*
 * Binds a list of DeliverDetailEntity rows to app_item_deliverdetail views in a RecyclerView.
 * setItems replaces the backing list and redraws every row. onBindViewHolder fills each row's
 * text, wires its modify button to the caller's listener, and gives the row a nested vertical list
 * built by DeliverDetailListItemAdapter. Both listeners are fixed at construction and shared by
 * every row.
 */
package com.mivaro.msop.module.plug.trademanage.modifylogistic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.modifylogistic.model.DeliverDetailEntity;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The order's parcels: for each, its express company and number, a button to change them, and
 * the goods in it (two at most, then a row that opens the rest).
 */
public class DeliverDetailListAdapter extends RecyclerView.Adapter<DeliverDetailListAdapter.VH> {

    /**
     * Callback for a row's modify button; it receives the entity bound to that row when the row
     * was last bound.
     */
    public interface OnModifyClickListener {
        void onClick(DeliverDetailEntity data);
    }

    private final Context context;
    private final OnModifyClickListener modifyClickListener;
    /**
     * Passed unchanged to every nested DeliverDetailListItemAdapter, so one listener serves the
     * goods lists of all rows.
     */
    private final DeliverDetailListItemAdapter.OnLoadMoreClickListener loadMoreClickListener;
    /**
     * Never null: it starts empty and setItems swaps in an empty list for null, so getItemCount
     * and get need no null check.
     */
    private List<DeliverDetailEntity> items = new ArrayList<>();

    public DeliverDetailListAdapter(Context context, OnModifyClickListener modifyClickListener,
                                    DeliverDetailListItemAdapter.OnLoadMoreClickListener loadMoreClickListener) {
        this.context = context;
        this.modifyClickListener = modifyClickListener;
        this.loadMoreClickListener = loadMoreClickListener;
    }

    public void setItems(List<DeliverDetailEntity> items) {
        // The caller's list is kept, not copied, so later edits to it change what the adapter
        // reads.
        this.items = items == null ? new ArrayList<DeliverDetailEntity>() : items;
        // Redraws all rows, since no difference between the old and new lists is computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the layout's params apply.
        return new VH(LayoutInflater.from(context).inflate(R.layout.app_item_deliverdetail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Declared final so the anonymous click listener below can capture the entity for this
        // position.
        final DeliverDetailEntity entity = items.get(position);
        holder.companyView.setText(entity.getExpressComany());
        holder.numberView.setText(entity.getExpressno());
        // A fresh listener replaces any left on a recycled holder, so a click reports the entity
        // bound last.
        holder.modifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the click then does nothing.
                if (modifyClickListener != null) {
                    modifyClickListener.onClick(entity);
                }
            }
        });
        // A new layout manager and adapter are made on every bind, including rebinds of recycled
        // holders, so no nested list state carries over between rows.
        holder.goodsView.setLayoutManager(new LinearLayoutManager(context));
        // The row's whole goods list goes to the nested adapter, and any limit on how many are
        // shown is applied there.
        holder.goodsView.setAdapter(new DeliverDetailListItemAdapter(context, entity.getDeliveryDetailList(), loadMoreClickListener));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's four views once per inflated layout, so binding does not search the view
     * tree again.
     */
    static class VH extends RecyclerView.ViewHolder {
        final TextView companyView;
        final TextView numberView;
        final TextView modifyView;
        final RecyclerView goodsView;

        VH(View itemView) {
            super(itemView);
            companyView = itemView.findViewById(R.id.tv_express_company);
            numberView = itemView.findViewById(R.id.tv_express_no);
            modifyView = itemView.findViewById(R.id.tv_modify_logistics);
            goodsView = itemView.findViewById(R.id.rv_deliver_goods);
        }
    }
}
