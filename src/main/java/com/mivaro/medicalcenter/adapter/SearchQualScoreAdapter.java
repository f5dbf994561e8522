/*
 * Multi-type adapter for search quality results. Each MedicalMultiItem's getItemType picks a
 * holder and layout: 1 is the pie card, 2 the bar card and 3 the top list. Every row is then bound
 * through SearchScoreBaseViewHolder.bind. Any other type gets a base holder over a plain View, and
 * its bind does nothing.
 */
package com.mivaro.medicalcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.model.MedicalMultiItem;
import com.mivaro.medicalcenter.util.MedicalUtil;

import java.util.List;

/**
 * 搜索找质量
 */
public class SearchQualScoreAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MedicalMultiItem> items;

    public SearchQualScoreAdapter(List<MedicalMultiItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This -1 case only applies to an empty list, and onCreateViewHolder sends -1 to its
        // fallback branch.
        if (MedicalUtil.isListEmpty(items)) {
            return -1;
        }
        return items.get(position).getItemType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        switch (viewType) {
            case 1:
                // The pie and list holders take the context in their constructors, but the bar
                // holder does not.
                return new SearchPieViewHolder(LayoutInflater.from(context).inflate(R.layout.medical_item_search_type_pie_layout, parent, false), context);
            case 3:
                return new SearchListViewHolder(LayoutInflater.from(context).inflate(R.layout.medical_item_search_type_top_layout, parent, false), context);
            case 2:
                return new SearchBarViewHolder(LayoutInflater.from(context).inflate(R.layout.medical_item_search_type_bar_layout, parent, false));
        }
        // Fallback for unmatched types, including -1. The plain View has no content and the base
        // bind is empty, so nothing is drawn for it.
        return new SearchScoreBaseViewHolder(new View(context));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SearchScoreBaseViewHolder) holder).bind(items.get(position), position);
    }
}
