/*
 * Fills each cell's value and name from the list given at construction. A null or empty list gives
 * no cells. The list is kept as passed, so whoever holds it can change the contents and refresh.
 */
package com.mivaro.msop.adapter.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.entity.newhome.bean.HomeOperationIndicatorBean;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * Indicators of the user-operation block: value over name, "--" for a missing value.
 */
public class NewHomeIndicatorAdapter extends RecyclerView.Adapter<NewHomeIndicatorAdapter.ViewHolder> {
    /**
     * Not copied; NewHomePromotionAdapter passes an empty ArrayList that is filled later.
     */
    private final List<HomeOperationIndicatorBean> indicators;

    public NewHomeIndicatorAdapter(List<HomeOperationIndicatorBean> indicators) {
        this.indicators = indicators;
    }

    @Override
    public int getItemCount() {
        return EmptyUtil.isEmptyList(indicators) ? 0 : indicators.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the store-data cell layout, so the ids match the store data grid's cells.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_home_store_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeOperationIndicatorBean indicator = indicators.get(position);
        // A null name shows as an empty string rather than "null".
        holder.nameView.setText(EmptyUtil.nullToEmpty(indicator.getName()));
        // An empty value shows "--" so the cell keeps its height.
        holder.valueView.setText(EmptyUtil.isEmptyString(indicator.getValue()) ? "--" : indicator.getValue());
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
