/*
 * Lists ErrorListModel entries and picks one of two row layouts from the size of each entry's exam
 * list. getItemViewType returns 1 or 2, and onCreateViewHolder inflates the single or the multi
 * layout to match. onBindViewHolder hands each entry to bind on QualityDetailItemBaseViewHolder,
 * so both holder classes are used through that common type. The multi holder also receives the
 * parent's Context.
 */
package com.mivaro.medicalcenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.model.ErrorListModel;
import com.mivaro.medicalcenter.viewholder.QualityDetailItemBaseViewHolder;
import com.mivaro.medicalcenter.viewholder.QualityDetailMultiViewHolder;
import com.mivaro.medicalcenter.viewholder.QualityDetailSingleViewHolder;

import java.util.List;

public class ProductQualityDetailAdapter extends RecyclerView.Adapter {

    private List<ErrorListModel> models;

    public ProductQualityDetailAdapter(List<ErrorListModel> models) {
        this.models = models;
    }

    @Override
    public int getItemCount() {
        if (models == null) {
            return 0;
        }
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        ErrorListModel model;
        // Type 1 means the entry or its exam list is null, or the list has exactly one item. Type 2 means any other size:
        // size 0 gives 2, size 1 gives 1, size 3 gives 2.
        if (models == null || models.get(position) == null) {
            return 1;
        } else {
            model = models.get(position);
        }

        if (model.getExamList() == null || model.getExamList().size() == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a view type other than 1 or 2, and getItemViewType returns only
        // those two.
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case 1:
                View singleView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.medical_list_item_quality_detail_single_layout, parent, false);
                vh = new QualityDetailSingleViewHolder(singleView);
                break;
            case 2:
                View compositeView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.medical_list_item_quality_detail_multi_layout, parent, false);
                // Unlike the single holder, the multi holder is given the parent's Context as
                // well.
                vh = new QualityDetailMultiViewHolder(compositeView, parent.getContext());
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both holder types are bound through the shared base class, so this one cast covers
        // either layout.
        QualityDetailItemBaseViewHolder vh = (QualityDetailItemBaseViewHolder) holder;
        if (vh != null) {
            // A null entry is passed to bind unchanged.
            vh.bind(models.get(position));
        }
    }
}
