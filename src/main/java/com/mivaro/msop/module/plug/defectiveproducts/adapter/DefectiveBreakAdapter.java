/*
 * Shows fault fields as rows that together look like one rounded card, with each row's background
 * and padding set by its position. The constructor keeps the list reference and getItemCount
 * reports its size. onBindViewHolder fills the holder's two text views, then picks the row's
 * style.
 */
package com.mivaro.msop.module.plug.defectiveproducts.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.R;
import com.mivaro.msop.module.plug.defectiveproducts.model.FaultFieldModel;
import com.mivaro.msop.util.DPIUtil;

import java.util.List;

/**
 * 维修方案详情故障字段列表adapter
 */
public class DefectiveBreakAdapter extends RecyclerView.Adapter {
    private List<FaultFieldModel> faultFields;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FaultViewHolder faultViewHolder = (FaultViewHolder) holder;
        // getItemCount returns 0 for a null list, so binding only happens when faultFields is
        // non-null.
        faultViewHolder.bindModel(faultFields.get(position));
        // Style is reapplied on every bind because a recycled holder still carries the style of
        // its previous position.
        if (this.faultFields != null && !faultFields.isEmpty()) {
            // The single-row case comes first so a lone row gets every corner rounded; with three
            // rows, position 0 takes top corners, 1 plain white, 2 bottom corners.
            if (this.faultFields.size() == 1) {
                faultViewHolder.setBackgroundRes(R.drawable.shape_radius_12_bg);
                // Only the first or single row keeps top padding, so stacked rows stay 12dp apart
                // rather than 24.
                faultViewHolder.applyFullPadding();
            } else if (position == 0) {
                faultViewHolder.setBackgroundRes(R.drawable.app_shape_tlr_ffffff);
                faultViewHolder.applyFullPadding();
            } else if (position == this.faultFields.size() - 1) {
                faultViewHolder.setBackgroundRes(R.drawable.app_shape_blr_ffffff);
                faultViewHolder.applyNoTopPadding();
            } else {
                faultViewHolder.setBackgroundRes(R.color.white);
                faultViewHolder.applyNoTopPadding();
            }
        }
    }

    /**
     * :: 构造方法
     *
     * @param list Model
     */
    public DefectiveBreakAdapter(List<FaultFieldModel> list) {
        faultFields = list;
    }

    @Override
    public int getItemCount() {
        if (faultFields == null) {
            return 0;
        } else {
            return faultFields.size();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_breakdown_detail_list, parent, false));
    }

    /**
     * Holds the row container, whose background and padding vary by position, and the fault name
     * and value text views.
     */
    class FaultViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private LinearLayout container;
        private TextView faultNameView;
        private TextView faultPartsView;

        public FaultViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            container = itemView.findViewById(R.id.container);
            faultNameView = itemView.findViewById(R.id.fault_name);
            faultPartsView = itemView.findViewById(R.id.fault_parts);
        }

        /**
         * :: 绑定数据
         *
         * @param model 模型
         */
        public final void bindModel(FaultFieldModel model) {
            // A null model leaves both text views as they were.
            if (model == null) {
                return;
            }
            faultNameView.setText(model.getFaultFieldDesc());
            faultPartsView.setText(model.getFaultFieldValue());
        }

        public final void setBackgroundRes(int resId) {
            container.setBackgroundResource(resId);
        }

        public final void applyFullPadding() {
            // 12dp converted to pixels for this row's context.
            int padding = DPIUtil.dpToPx(context, 12f);
            container.setPadding(padding, padding, padding, padding);
        }

        public final void applyNoTopPadding() {
            int padding = DPIUtil.dpToPx(context, 12f);
            container.setPadding(padding, 0, padding, padding);
        }
    }
}
