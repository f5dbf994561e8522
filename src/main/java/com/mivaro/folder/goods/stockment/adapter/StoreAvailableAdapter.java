/*
 * Shows inventory records in a RecyclerView using one of two row layouts, picked for the whole
 * list by a type string rather than per record. getItemViewType turns that string into view type 0
 * or 1, onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches on the
 * holder class to copy record fields into text views. updateData swaps the list and the type
 * together and redraws all rows. Only type-0 rows have a modify view, and its clicks go to the
 * registered OnItemClickListener.
 */
package com.mivaro.folder.goods.stockment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.stockment.entity.InventoryListBean;

import java.util.ArrayList;
import java.util.List;

public class StoreAvailableAdapter extends RecyclerView.Adapter {
    /**
     * Never null: the constructor and updateData both turn a null argument into an empty list, so
     * getItemCount then returns 0. A non-null list is kept by reference.
     */
    private List<InventoryListBean> inventoryItems;
    private String inventoryType;
    private OnItemClickListener onItemClickListener;

    /**
     * The context argument is neither stored nor used; layouts are inflated from the parent's
     * context instead.
     */
    public StoreAvailableAdapter(Context context, List<InventoryListBean> inventoryItems,
                                 String inventoryType) {
        if (inventoryItems == null) {
            this.inventoryItems = new ArrayList<>();
        } else {
            this.inventoryItems = inventoryItems;
        }
        this.inventoryType = inventoryType;
    }

    @Override
    public int getItemCount() {
        return inventoryItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Gives the same result for every position: "0" gives 0, "1" gives 1, and any other string
        // falls back to 0, so onCreateViewHolder only ever receives a type it handles.
        if (inventoryType.equals("0")) {
            return 0;
        } else if (inventoryType.equals("1")) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            bindAvailableHolder((ViewHolder) holder, position);
        } else if (holder instanceof ViewHolderPc) {
            bindPhysicalHolder((ViewHolderPc) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.store_item_available, parent, false));
                break;
            case 1:
                holder = new ViewHolderPc(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.store_item_physical, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Type-0 rows show name, code, ware type name, warehouse, ims inventory, good inventory and
     * inventory date, each string as received.
     */
    private void bindAvailableHolder(ViewHolder holder, int position) {
        holder.title.setText(inventoryItems.get(position).getCommodityName());
        holder.number.setText(inventoryItems.get(position).getCommodityCode());
        holder.type.setText(inventoryItems.get(position).getWareTypeName());
        holder.store.setText(inventoryItems.get(position).getWarehouseName());
        holder.availableStore.setText(inventoryItems.get(position).getImsInventory());
        holder.goodStore.setText(inventoryItems.get(position).getGoodInven());
        holder.goodStoreTime.setText(inventoryItems.get(position).getInventoryDate());
    }

    /**
     * Type-1 rows drop the ware type name and the date and add real and bad inventory; these must
     * match the views that ViewHolderPc looks up.
     */
    private void bindPhysicalHolder(ViewHolderPc holder, int position) {
        holder.title.setText(inventoryItems.get(position).getCommodityName());
        holder.number.setText(inventoryItems.get(position).getCommodityCode());
        holder.store.setText(inventoryItems.get(position).getWarehouseName());
        holder.availableStore.setText(inventoryItems.get(position).getImsInventory());
        holder.goodStore.setText(inventoryItems.get(position).getGoodInven());
        holder.materialStore.setText(inventoryItems.get(position).getRealInven());
        holder.badStore.setText(inventoryItems.get(position).getBadInven());
    }

    public void updateData(List<InventoryListBean> inventoryItems, String inventoryType) {
        if (inventoryItems == null) {
            this.inventoryItems = new ArrayList<>();
        } else {
            this.inventoryItems = inventoryItems;
        }
        this.inventoryType = inventoryType;
        // A full redraw is used because a changed type alters the view type of every row at once.
        notifyDataSetChanged();
    }

    public class ViewHolderPc extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView number;
        private TextView store;
        private TextView availableStore;
        private TextView goodStore;
        private TextView materialStore;
        private TextView badStore;

        public ViewHolderPc(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            number = itemView.findViewById(R.id.tv_no);
            store = itemView.findViewById(R.id.tv_store);
            availableStore = itemView.findViewById(R.id.tv_available_store);
            goodStore = itemView.findViewById(R.id.tv_good_store);
            materialStore = itemView.findViewById(R.id.tv_material_store);
            badStore = itemView.findViewById(R.id.tv_bad_store);
        }
    }

    /**
     * Registers itself once, at creation, as the modify view's click listener, so a recycled
     * holder keeps that listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private TextView number;
        private TextView type;
        private TextView store;
        private TextView availableStore;
        private TextView goodStore;
        private TextView goodStoreTime;
        private TextView modifyStore;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            number = itemView.findViewById(R.id.tv_no);
            type = itemView.findViewById(R.id.tv_type);
            store = itemView.findViewById(R.id.tv_store);
            availableStore = itemView.findViewById(R.id.tv_available_store);
            goodStore = itemView.findViewById(R.id.tv_good_store);
            goodStoreTime = itemView.findViewById(R.id.tv_good_store_time);
            modifyStore = itemView.findViewById(R.id.tv_modify_store);
            modifyStore.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_modify_store) {
                // The position is read at click time, not captured at bind time, so it reflects
                // where the holder sits now.
                onItemClickListener.onBtnClick(itemView, getAdapterPosition());
            }
        }
    }

    /**
     * 修改库存按钮点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onBtnClickListener) {
        // Only one listener is held; replacing it also affects rows already bound, because holders
        // read this field on each click.
        this.onItemClickListener = onBtnClickListener;
    }

    /**
     * view is the whole row's item view, not the clicked modify view; position is the adapter
     * position.
     */
    public interface OnItemClickListener {
        void onBtnClick(View view, int position);
    }
}
