/*
 * Binds indicator name and value pairs into grid cells, reading from a list the caller keeps
 * filling. The list is held by reference, so callers change it and call notifyDataSetChanged
 * rather than handing in a new one.
 */
package com.mivaro.folder.marketing.discountmanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;

import java.util.List;

public class DiscountManageIndicatorAdapter extends RecyclerView.Adapter<DiscountManageIndicatorAdapter.IndicatorHolder> {

    /**
     * Shared with the owning screen, which clears and refills it.
     */
    private final List<IndicatorBean> indicators;
    private LayoutInflater inflater;

    public DiscountManageIndicatorAdapter(List<IndicatorBean> indicators, Context context) {
        this.indicators = indicators;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull IndicatorHolder holder, int position) {
        // Binding is skipped when the list is empty.
        if (null != indicators && indicators.size() > 0) {
            // Hides the vertical divider in the third column of the three-column grid, where
            // position % 3 is 2, for example at positions 2, 5 and 8.
            holder.dividerVertical.setVisibility(position % 3 == 2 ? View.GONE : View.VISIBLE);
            holder.indexNameView.setText(indicators.get(position).indexName);
            holder.indexValueView.setText(indicators.get(position).indexValue);
        }
    }

    @NonNull
    @Override
    public IndicatorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_discount_manage_indicator, parent, false);
        return new IndicatorHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return indicators.size();
    }

    public class IndicatorHolder extends RecyclerView.ViewHolder {
        TextView indexNameView;
        TextView indexValueView;
        View dividerVertical;
        View dividerHorizontal;

        public IndicatorHolder(View itemView) {
            super(itemView);
            indexNameView = itemView.findViewById(R.id.index_name);
            indexValueView = itemView.findViewById(R.id.index_value);
            dividerVertical = itemView.findViewById(R.id.divide_v);
            dividerHorizontal = itemView.findViewById(R.id.divide_h);
        }
    }
}
