/*
 * Binds each goods row of a top list: its rank comes from the position, with name and value from
 * the bean. setData swaps in a new list and redraws. A null or empty list shows nothing. The list
 * is taken in the given order, so any sorting must happen before it arrives.
 */
package com.mivaro.msop.adapter.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.entity.newhome.item.HomeStoreDataItem;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * A top-five list of the store data block: rank, goods name and its value.
 */
public class NewHomeStoreDataTopsAdapter extends RecyclerView.Adapter<NewHomeStoreDataTopsAdapter.ViewHolder> {
    private final Context context;
    /**
     * Not final: setData replaces it, and null is allowed.
     */
    private List<HomeStoreDataItem.StoreDataGoodsTop5Bean> data;

    public NewHomeStoreDataTopsAdapter(Context context, List<HomeStoreDataItem.StoreDataGoodsTop5Bean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<HomeStoreDataItem.StoreDataGoodsTop5Bean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null and empty both give zero rows.
        return EmptyUtil.isEmptyList(data) ? 0 : data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given at construction rather than the parent's.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_home_store_data_top, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeStoreDataItem.StoreDataGoodsTop5Bean item = data.get(position);
        // The rank is 1-based: position 0 shows "1", position 4 shows "5".
        holder.rankView.setText(String.valueOf(position + 1));
        // A null name shows as empty text.
        holder.nameView.setText(EmptyUtil.nullToEmpty(item.getName()));
        // A missing value shows "--".
        holder.valueView.setText(EmptyUtil.isEmptyString(item.getValue()) ? "--" : item.getValue());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView rankView;
        final TextView nameView;
        final TextView valueView;

        ViewHolder(View itemView) {
            super(itemView);
            rankView = (TextView) itemView.findViewById(R.id.tv_top_rank);
            nameView = (TextView) itemView.findViewById(R.id.tv_top_name);
            valueView = (TextView) itemView.findViewById(R.id.tv_top_value);
        }
    }
}
