/*
 * Displays a list of ViolationTypeModel entries as rows with category name, violation count and
 * percentage, set straight from the model's values. The list reference is kept as given, and a
 * null list counts as zero rows.
 */
package com.mivaro.violationappeal.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.model.ViolationTypeModel;

import java.util.List;

/**
 * 类目违规情况适配器
 */

public class ViolationTypeAdapter extends RecyclerView.Adapter {
    private List<ViolationTypeModel> types;

    public ViolationTypeAdapter(List<ViolationTypeModel> types) {
        this.types = types;
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViolationTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.va_item_violation_type_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViolationTypeViewHolder viewHolder = (ViolationTypeViewHolder) holder;
        // Assumes the list still has this position; the adapter does not copy it or guard the
        // index.
        ViolationTypeModel model = types.get(position);
        viewHolder.bindData(model);
    }

    class ViolationTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView countView;
        private TextView percentView;

        public ViolationTypeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_vio_name);
            countView = itemView.findViewById(R.id.tv_vio_count);
            percentView = itemView.findViewById(R.id.tv_percent);
        }

        public void bindData(ViolationTypeModel model) {
            // A null item returns early and leaves the recycled holder's previous text visible.
            if (model == null) {
                return;
            }
            nameView.setText(model.getVioCateName());
            countView.setText(model.getVioTimes());
            percentView.setText(model.getVioPre());
        }
    }

}
