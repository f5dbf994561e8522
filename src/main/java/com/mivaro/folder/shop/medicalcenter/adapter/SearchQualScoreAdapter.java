/*
 * Top-level adapter for the quality-score screen, mixing pie, bar and top-10 rows in one list of
 * MedicalMultiItem. getItemViewType reads each item's getItemType, and onCreateViewHolder turns
 * that type into a holder. All holders share SearchScoreBaseViewHolder, so onBindViewHolder only
 * calls bindData, and each subclass checks the item's class itself.
 */
package com.mivaro.folder.shop.medicalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.model.MedicalMultiItem;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;

import java.util.List;

public class SearchQualScoreAdapter extends RecyclerView.Adapter<SearchScoreBaseViewHolder>{

    private List<MedicalMultiItem> items;
    /**
     * Taken from the parent when a holder is created, and passed to the holders that need it.
     */
    private Context context;

    public SearchQualScoreAdapter(List<MedicalMultiItem> items){
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchScoreBaseViewHolder holder, int position) {
        holder.bindData(items.get(position),position);
    }

    @NonNull
    @Override
    public SearchScoreBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // 1: pie chart, 2: bar chart, 3: top 10 list
        switch (viewType){
            case 1:
                return new SearchPieViewHolder(LayoutInflater.from(context).inflate(R.layout.medical_item_search_type_pie_layout,parent,false),context);
            case 2:
                return new SearchBarViewHolder(LayoutInflater.from(context).inflate(R.layout.medical_item_search_type_bar_layout,parent,false));
            case 3:
                return new SearchListViewHolder(LayoutInflater.from(context).inflate(R.layout.medical_item_search_type_top_layout,parent,false),context);
            default:
                // An unknown type gets a bare View and the base bindData, which does nothing, so
                // such an item takes up an empty row instead of throwing.
                return new SearchScoreBaseViewHolder(new View(context));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for a null or empty list, which lands in the default case. For example, an
        // item whose getItemType is 2 gets a SearchBarViewHolder.
        return MedicalUtil.isListEmpty(items) ? -1 : items.get(position).getItemType();
    }


}
