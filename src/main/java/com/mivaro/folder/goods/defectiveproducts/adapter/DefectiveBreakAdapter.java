/*
 * Shows a list of FaultFieldModel entries in a RecyclerView and styles each row by its place in
 * the list. onCreateViewHolder inflates item_breakdown_detail_list into a BreakItemViewHolder.
 * onBindViewHolder fills that holder's two text views from the model at the position, then sets
 * the row's background and padding through the holder. The adapter keeps the caller's list
 * reference, so the row count and styling follow whatever that list holds when RecyclerView asks.
 */
package com.mivaro.folder.goods.defectiveproducts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.folder.goods.defectiveproducts.model.FaultFieldModel;

import java.util.List;

/**
 * 不良商品详情页，故障明细adapter
 */
public class DefectiveBreakAdapter extends RecyclerView.Adapter<DefectiveBreakAdapter.BreakItemViewHolder> {
    /**
     * May be null; getItemCount then reports zero, so no row is ever bound.
     */
    private List<FaultFieldModel> faultFields = null;

    public DefectiveBreakAdapter(List<FaultFieldModel> list) {
        faultFields = list;
    }

    @NonNull
    @Override
    public DefectiveBreakAdapter.BreakItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new BreakItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate
                (R.layout.item_breakdown_detail_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DefectiveBreakAdapter.BreakItemViewHolder viewHolder, int i) {
        //设置bean
        viewHolder.bindData(faultFields.get(i));
        if (hasNoItems()) {
            return;
        }
        //设置背景及padding
        if (faultFields.size() == 1) {
            viewHolder.setBackgroundRes(R.drawable.shape_radius_12_bg);
            viewHolder.setFullPadding();
        } else if (i == 0) {
            viewHolder.setBackgroundRes(R.drawable.app_shape_tlr_ffffff);
            viewHolder.setFullPadding();
        } else if (i == faultFields.size() - 1) {
            viewHolder.setBackgroundRes(R.drawable.app_shape_blr_ffffff);
            viewHolder.setPaddingWithoutTop();
        } else {
            viewHolder.setBackgroundRes(R.color.white);
            viewHolder.setPaddingWithoutTop();
        }
    }

    @Override
    public int getItemCount() {
        return (faultFields == null) ? 0 : faultFields.size();
    }

    /**
     * holder
     */
    class BreakItemViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private LinearLayout container;
        private TextView faultName;
        private TextView faultParts;

        public BreakItemViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            container = itemView.findViewById(R.id.container);
            faultName = itemView.findViewById(R.id.fault_name);
            faultParts = itemView.findViewById(R.id.fault_parts);
        }

        //设置数据
        public void bindData(FaultFieldModel model) {
            // A null entry leaves the texts as an earlier binding of this recycled view left them.
            if (model == null) {
                return;
            }
            faultName.setText(model.getFaultFieldDesc());
            faultParts.setText(model.getFaultFieldValue());
        }

        /**
         * 12 is converted by DPIUtil.dpToPx on each call and applied to all four sides of the
         * container.
         */
        public void setFullPadding() {
            int padding = DPIUtil.dpToPx(context,12);
            container.setPadding(padding, padding, padding, padding);
        }

        //设置背景
        public void setBackgroundRes(int background) {
            container.setBackgroundResource(background);
        }

        /**
         * Top stays 0, so the row above's bottom padding alone spaces the two contents, giving 12
         * rather than 24 between them.
         */
        public void setPaddingWithoutTop() {
            int padding = DPIUtil.dpToPx(context,12);
            container.setPadding(padding, 0, padding, padding);
        }
    }


    private boolean hasNoItems() {
        return faultFields == null || faultFields.isEmpty();
    }
}
