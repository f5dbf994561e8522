/*
 * Lists DefectiveInfoModel rows in a RecyclerView, each shown by a DefectiveNormalViewHolder
 * inflated from item_defective_main_list with the supplied context. The click listener is handed
 * to every holder when it is created, so the holder, not the adapter, routes clicks to the tip or
 * detail callbacks. Binding fills the row first, then styles it by position in a first, middle,
 * last or single pattern through the DefectiveBaseHolder methods.
 */
package com.mivaro.folder.goods.defectiveproducts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.defectiveproducts.api.DefectiveClickListener;
import com.mivaro.folder.goods.defectiveproducts.holder.DefectiveBaseHolder;
import com.mivaro.folder.goods.defectiveproducts.holder.DefectiveNormalViewHolder;
import com.mivaro.folder.goods.defectiveproducts.model.DefectiveInfoModel;

import java.util.List;

/**
 * 不良商品主页adapter
 */
public class DefectiveProductsAdapter extends RecyclerView.Adapter<DefectiveBaseHolder> {

    private Context context;
    private List<DefectiveInfoModel> items;
    private DefectiveClickListener clickListener;

    public DefectiveProductsAdapter(Context context, List<DefectiveInfoModel> items, DefectiveClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public DefectiveBaseHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only one view type exists, so viewType is never consulted.
        DefectiveBaseHolder viewHolder = new DefectiveNormalViewHolder(LayoutInflater.from(context).inflate(R.layout.item_defective_main_list, viewGroup, false));
        viewHolder.setClickListener(clickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DefectiveBaseHolder viewHolder, int i) {
        //bean
        viewHolder.bindData(items.get(i));
        if (hasNoItems()) {
            return;
        }
        //背景及padding
        if (items.size() == 1) {
            viewHolder.setBackgroundRes(R.drawable.shape_radius_12_bg);
            viewHolder.setFullPadding();
        } else if (i == 0) {
            viewHolder.setBackgroundRes(R.drawable.app_shape_tlr_ffffff);
            viewHolder.setFullPadding();
        } else if (i == items.size() - 1) {
            viewHolder.setBackgroundRes(R.drawable.app_shape_blr_ffffff);
            viewHolder.setPaddingWithoutTop();
        } else {
            viewHolder.setBackgroundRes(R.color.white);
            viewHolder.setPaddingWithoutTop();
        }
    }

    @Override
    public int getItemCount() {
        return (items == null ? 0 : items.size());
    }


    private boolean hasNoItems() {
        return items == null || items.isEmpty();
    }
}
