/*
 * Renders inventory results in one of two row layouts, chosen by an inventory type string. "0"
 * gives the available-stock row, which has a modify control, and "1" gives the physical-stock row,
 * which shows real and bad quantities. The type applies to the whole list, not to single items, so
 * updateData replaces the list and the type together and then redraws every row. A click on a
 * row's modify control passes that row's adapter position to the registered OnItemClickListener.
 */
package com.mivaro.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.store.R;
import com.mivaro.store.entity.InventoryListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存查询结果列表适配器（可查库存/实物库存）
 */
public class StoreAvailableAdapter extends RecyclerView.Adapter {

    private List<InventoryListBean> items;
    private OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Holds "0" or "1" for the two layouts. Any other non-null value falls back to the available
     * layout.
     */
    private String inventoryType;

    public StoreAvailableAdapter(Context context, List<InventoryListBean> items, String inventoryType) {
        // A null list is replaced with an empty one, so getItemCount returns 0.
        this.items = items == null ? new ArrayList<InventoryListBean>() : items;
        this.context = context;
        this.inventoryType = inventoryType;
    }

    public void updateData(List<InventoryListBean> items, String inventoryType) {
        // Same null handling as the constructor. notifyDataSetChanged is needed because the row
        // type may change for every row.
        this.items = items == null ? new ArrayList<InventoryListBean>() : items;
        this.inventoryType = inventoryType;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which only returns 0 or 1.
        switch (viewType) {
            case 0:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.store_item_available, parent, false));
            case 1:
                return new ViewHolderPc(LayoutInflater.from(parent.getContext()).inflate(R.layout.store_item_physical, parent, false));

            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type. Example: "1" gives physical rows for the whole list,
        // while "0" or any other value gives available rows.
        if (inventoryType.equals("0")) {
            return 0;
        } else if (inventoryType.equals("1")) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class picks the field set. Available rows add type name and inventory date,
        // physical rows add real and bad inventory, and both show ims and good inventory.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.titleView.setText(items.get(position).getCommodityName());
            viewHolder.noView.setText(items.get(position).getCommodityCode());
            viewHolder.typeView.setText(items.get(position).getWareTypeName());
            viewHolder.storeView.setText(items.get(position).getWarehouseName());
            viewHolder.availableStoreView.setText(items.get(position).getImsInventory());
            viewHolder.goodStoreView.setText(items.get(position).getGoodInven());
            viewHolder.goodStoreTimeView.setText(items.get(position).getInventoryDate());
        } else if (holder instanceof ViewHolderPc) {
            ViewHolderPc holderPc = (ViewHolderPc) holder;
            holderPc.titleView.setText(items.get(position).getCommodityName());
            holderPc.noView.setText(items.get(position).getCommodityCode());
            holderPc.storeView.setText(items.get(position).getWarehouseName());
            holderPc.availableStoreView.setText(items.get(position).getImsInventory());
            holderPc.goodStoreView.setText(items.get(position).getGoodInven());
            holderPc.materialStoreView.setText(items.get(position).getRealInven());
            holderPc.badStoreView.setText(items.get(position).getBadInven());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Must be set before a modify control is tapped, because onClick calls the listener directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holder for available-stock rows; only its modify control reacts to clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView noView;
        private TextView typeView;
        private TextView storeView;
        private TextView availableStoreView;
        private TextView goodStoreView;
        private TextView goodStoreTimeView;
        private TextView modifyStoreView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            noView = (TextView) itemView.findViewById(R.id.tv_no);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            storeView = (TextView) itemView.findViewById(R.id.tv_store);
            availableStoreView = (TextView) itemView.findViewById(R.id.tv_available_store);
            goodStoreView = (TextView) itemView.findViewById(R.id.tv_good_store);
            goodStoreTimeView = (TextView) itemView.findViewById(R.id.tv_good_store_time);
            modifyStoreView = (TextView) itemView.findViewById(R.id.tv_modify_store);
            // Only the modify view gets the listener, so a tap elsewhere in the row does nothing.
            modifyStoreView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_modify_store) {
                // getAdapterPosition gives the row's position when the tap happens, not when the
                // row was bound.
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Holder for physical-stock rows; it has no click handling.
     */
    public class ViewHolderPc extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView noView;
        private TextView storeView;
        private TextView availableStoreView;
        private TextView goodStoreView;
        private TextView materialStoreView;
        private TextView badStoreView;


        public ViewHolderPc(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            noView = (TextView) itemView.findViewById(R.id.tv_no);
            storeView = (TextView) itemView.findViewById(R.id.tv_store);
            availableStoreView = (TextView) itemView.findViewById(R.id.tv_available_store);
            goodStoreView = (TextView) itemView.findViewById(R.id.tv_good_store);
            materialStoreView = (TextView) itemView.findViewById(R.id.tv_material_store);
            badStoreView = (TextView) itemView.findViewById(R.id.tv_bad_store);
        }


    }


}
