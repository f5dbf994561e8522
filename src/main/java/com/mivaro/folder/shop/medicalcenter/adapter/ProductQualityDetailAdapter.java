/*
 * Shows a list of ErrorListModel problems with two row layouts. getItemViewType inspects each
 * entry's exam list and returns 1 or 2 (or -1 with nothing to inspect); onCreateViewHolder turns
 * that type into a single or multi holder, and onBindViewHolder hands the entry to the holder's
 * bind.
 */
package com.mivaro.folder.shop.medicalcenter.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.model.ErrorListModel;
import com.mivaro.folder.shop.medicalcenter.viewholder.QualityDetailItemBaseViewHolder;
import com.mivaro.folder.shop.medicalcenter.viewholder.QualityDetailMultiViewHolder;
import com.mivaro.folder.shop.medicalcenter.viewholder.QualityDetailSingleViewHolder;

import java.util.List;

/**
 * <p>desc:点击图标后问题列表适配器
 */
public class ProductQualityDetailAdapter extends RecyclerView.Adapter<QualityDetailItemBaseViewHolder> {
    //数据集合
    private List<ErrorListModel> errors;

    /**
     * The list is held by reference as passed; a null list gives zero rows.
     */
    public ProductQualityDetailAdapter(List<ErrorListModel> models) {
        errors = models;
    }

    @Override
    public void onBindViewHolder(@NonNull QualityDetailItemBaseViewHolder vh, int i) {
        // A null entry is not bound, so the holder keeps whatever it showed before.
        if (vh != null && errors.get(i) != null) {
            vh.bind(errors.get(i));
        }
    }

    @NonNull
    @Override
    public QualityDetailItemBaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        QualityDetailItemBaseViewHolder vh;

        // The switch value is the view type from getItemViewType: 1 single, 2 multi.
        switch (i) {
            case 1: //单条
                vh = new QualityDetailSingleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.medical_list_item_quality_detail_single_layout, viewGroup, false));
                break;
            case 2: //多条
                // Only the multi holder receives the parent's context as well as its view.
                vh = new QualityDetailMultiViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.medical_list_item_quality_detail_multi_layout, viewGroup, false), viewGroup.getContext());
                break;
            default:
                // Catches type -1 and any other value with the single-row layout.
                vh = new QualityDetailSingleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.medical_list_item_quality_detail_single_layout, viewGroup, false));
        }

        return vh;
    }

    @Override
    public int getItemCount() {
        return errors == null ? 0 : errors.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (errors == null || errors.get(position) == null) {
            // Returns -1 when there is no entry to inspect. onCreateViewHolder gives it an unbound
            // single-item holder.
            return -1;
        }

        ErrorListModel model = errors.get(position);

        // A null exam list or one with exactly one item gives 1; any other size gives 2, e.g. 3
        // items give 2 and an empty list also gives 2.
        return (model.getExamList() != null && model.getExamList().size() != 1) ? 2 : 1;
    }
}
