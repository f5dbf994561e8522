/*
 * Displays a list of LimitModel entries as rows showing permission, time range and status. The
 * adapter keeps the caller's list reference without copying it, so edits to that list appear only
 * after the caller notifies the adapter. A null list counts as zero rows.
 */
package com.mivaro.violationappeal.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.model.LimitModel;

import java.util.List;

/**
 * 受限权限适配器
 */

public class LimitAdapter extends RecyclerView.Adapter {
    private List<LimitModel> limits;

    public LimitAdapter(List<LimitModel> limits) {
        this.limits = limits;
    }

    @Override
    public int getItemCount() {
        return limits == null ? 0 : limits.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LimitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.va_item_list_limit_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LimitViewHolder viewHolder = (LimitViewHolder) holder;
        // Assumes the list has not shrunk since the last notify, or get would throw.
        LimitModel model = limits.get(position);
        viewHolder.bindData(model);
    }

    class LimitViewHolder extends RecyclerView.ViewHolder {

        private TextView permissionView;
        private TextView timeView;
        private TextView statusView;

        public LimitViewHolder(View itemView) {
            super(itemView);
            permissionView = itemView.findViewById(R.id.tv_permission);
            timeView = itemView.findViewById(R.id.tv_time);
            statusView = itemView.findViewById(R.id.tv_status);
        }

        public void bindData(LimitModel limitModel) {
            // A null item returns early, so a recycled holder keeps whatever text it showed
            // before.
            if (limitModel == null) {
                return;
            }
            permissionView.setText(limitModel.limitType);
            // limitTime must be non-null because replaceAll is called on it directly. Every comma
            // becomes "~", so "a,b" displays as "a~b".
            String limitTime = limitModel.limitTime.replaceAll(",", "~");
            timeView.setText(limitTime);
            statusView.setText(limitModel.limitStatus);
        }
    }
}
