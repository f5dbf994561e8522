/*
 * Lists defective-product entries in a single view type, styling rows by position so they read as
 * one rounded card. Each holder receives the shared click listener when created. Binding passes
 * the model to the holder, then sets its background and padding.
 */
package com.mivaro.msop.module.plug.defectiveproducts.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.msop.R;
import com.mivaro.msop.module.plug.defectiveproducts.api.DefectiveClickListener;
import com.mivaro.msop.module.plug.defectiveproducts.holder.DefectiveBaseHolder;
import com.mivaro.msop.module.plug.defectiveproducts.holder.DefectiveNormalViewHolder;
import com.mivaro.msop.module.plug.defectiveproducts.model.DefectiveInfoModel;

import java.util.List;

/**
 * 不良品主页列表adapter
 */
public class DefectiveProductsAdapter extends RecyclerView.Adapter {

    private List<DefectiveInfoModel> models;
    /**
     * Used to inflate rows instead of the parent's context.
     */
    private Context context;
    private DefectiveClickListener clickListener;

    /**
     * :: 构造方法
     *
     * @param context       上下文
     * @param models        Model
     * @param clickListener listener
     */
    public DefectiveProductsAdapter(Context context, List<DefectiveInfoModel> models,
                                    DefectiveClickListener clickListener) {
        this.context = context;
        this.models = models;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.item_defective_main_list, parent, false);
        // The listener is attached once per created holder, not per bind, since recycled holders
        // keep it.
        DefectiveBaseHolder holder = new DefectiveNormalViewHolder(view);
        holder.setClickListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DefectiveBaseHolder vh = (DefectiveBaseHolder) holder;
        // Only reached with a non-null list, since getItemCount returns 0 for null.
        vh.bind(models.get(position));
        if (models != null && !models.isEmpty()) {
            // Size 1 is checked first so a lone row gets every corner rounded. Otherwise the first
            // row takes top corners and normal padding, the last bottom corners and compact
            // padding, and middle rows plain white.
            if (models.size() == 1) {
                vh.setBackgroundRes(R.drawable.shape_radius_12_bg);
                vh.applyNormalPadding();
            } else if (position == 0) {
                vh.setBackgroundRes(R.drawable.app_shape_tlr_ffffff);
                vh.applyNormalPadding();
            } else if (position == models.size() - 1) {
                vh.setBackgroundRes(R.drawable.app_shape_blr_ffffff);
                vh.applyCompactPadding();
            } else {
                vh.setBackgroundRes(R.color.white);
                vh.applyCompactPadding();
            }
        }
    }

    @Override
    public int getItemCount() {
        if (models == null) {
            return 0;
        } else {
            return models.size();
        }
    }
}
