/*
 * Shows rows of three text columns, filling each row from an ItemListData entry by its position.
 */
package com.mivaro.msop.module.plug.dataedao.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.main.model.ItemListData;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

public class DataEdaoItemListAdapter extends RecyclerView.Adapter<DataEdaoItemListAdapter.HotViewHolder> {
    /**
     * May be null, in which case getItemCount reports no rows.
     */
    private List<ItemListData> items;

    public DataEdaoItemListAdapter(List<ItemListData> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        if (holder != null) {
            holder.bind(position);
        }
    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dataedao_item_list, parent, false);
        return new HotViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Any exception from the size call, such as one from a null list, becomes a count of zero,
        // so the list then shows no rows.
        try {
            return items.size();
        } catch (Exception e) {
            return 0;
        }
    }

    public class HotViewHolder extends BaseVH {
        private TextView nameView;
        private TextView visitorView;
        private TextView priceView;

        public HotViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_resource);
            visitorView = itemView.findViewById(R.id.txt_visitor);
            priceView = itemView.findViewById(R.id.txt_product_price);
        }

        @Override
        public void bind(int position) {
            // value1 and value2 fall back to an empty string when empty. value3 is set as it is,
            // and a null value3 leaves the TextView blank.
            ItemListData item = items.get(position);
            String name = !EmptyUtil.isEmpty(item.value1) ? item.value1 : "";
            nameView.setText(name);
            String visitor = !EmptyUtil.isEmpty(item.value2) ? item.value2 : "";
            visitorView.setText(visitor);
            priceView.setText(item.value3);
        }
    }
}
