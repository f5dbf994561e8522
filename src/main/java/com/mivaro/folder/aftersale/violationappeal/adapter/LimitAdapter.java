/*
 * Lists limit records as rows of permission, time and status text, one LimitModel per row. The
 * list is kept by reference, so caller changes appear after the caller notifies the adapter. A
 * null list gives zero rows.
 */
package com.mivaro.folder.aftersale.violationappeal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.model.LimitModel;

import java.util.List;

/**
 * 处罚权限
 */
public class LimitAdapter extends RecyclerView.Adapter<LimitAdapter.VH> {

    private List<LimitModel> limits;

    public LimitAdapter(List<LimitModel> limits) {
        this.limits = limits;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(limits.get(position));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.va_item_list_limit_detail, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return limits == null ? 0 : limits.size();
    }

    class VH extends RecyclerView.ViewHolder {

        private TextView permissionView;
        private TextView timeView;
        private TextView statusView;

        public VH(View itemView) {
            super(itemView);
            permissionView = itemView.findViewById(R.id.tv_permission);
            timeView = itemView.findViewById(R.id.tv_time);
            statusView = itemView.findViewById(R.id.tv_status);
        }

        /**
         * A null model returns early, so a recycled row keeps whatever text its previous item set.
         */
        public void bind(LimitModel model) {
            if (model == null) {
                return;
            }
            permissionView.setText(model.limitType);
            // Each comma in the time string becomes "~", so "start,end" is shown as "start~end".
            timeView.setText(model.limitTime.replaceAll(",", "~"));
            statusView.setText(model.limitStatus);
        }

    }
}
