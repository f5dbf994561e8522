/*
 * Lays out the analysis screen as a list of different sections. Each item's getItemType picks one
 * of five layouts and holder classes, and binding is handed to the holder's bindItem override. The
 * item list belongs to the owner and is kept by reference, so the owner refills it and calls
 * setItems to redraw.
 */
package com.mivaro.cevaluationmanagement.module.analysis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.module.analysis.holder.CEvaluationAnalysisBaseHolder;
import com.mivaro.cevaluationmanagement.module.analysis.holder.CEvaluationAnalysisDataHolder;
import com.mivaro.cevaluationmanagement.module.analysis.holder.CEvaluationAnalysisIndicatorHolder;
import com.mivaro.cevaluationmanagement.module.analysis.holder.CEvaluationAnalysisMapHolder;
import com.mivaro.cevaluationmanagement.module.analysis.holder.CEvaluationAnalysisNegativeHolder;
import com.mivaro.cevaluationmanagement.module.analysis.holder.CEvaluationAnalysisScoreHolder;
import com.mivaro.cevaluationmanagement.module.analysis.item.CEvaluationAnalysisMultiItem;

import java.util.ArrayList;
import java.util.List;

public class CAnalysisMainListAdapter extends RecyclerView.Adapter {

    private List<CEvaluationAnalysisMultiItem> items;

    public CAnalysisMainListAdapter(List<CEvaluationAnalysisMultiItem> items) {
        this.items = items;
    }

    /**
     * Keeps the list that is passed in; notifyDataSetChanged then rebinds every section.
     */
    public final void setItems(List<CEvaluationAnalysisMultiItem> items) {
        if (null == this.items) {
            this.items = new ArrayList<>();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (null == items) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 when no list is set; getItemCount reports 0 in that case, so no position is
        // requested.
        if (null == items) {
            return -1;
        }
        // The value must be one of 1 to 5 to match a case in onCreateViewHolder.
        return items.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Type 1 is score, 2 DSR map, 3 market data table, 4 negative experience and 5 key
        // indicators. Each holder gets the parent's context for resources and nested lists.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cem_analysis_list_score_item, parent, false);
                return new CEvaluationAnalysisScoreHolder(parent.getContext(), view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cem_analysis_list_map_item, parent, false);
                return new CEvaluationAnalysisMapHolder(parent.getContext(), view);
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cem_analysis_list_market_data_item, parent, false);
                return new CEvaluationAnalysisDataHolder(parent.getContext(), view);
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cem_analysis_list_negative_item, parent, false);
                return new CEvaluationAnalysisNegativeHolder(parent.getContext(), view);
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cem_analysis_list_key_indicators, parent, false);
                return new CEvaluationAnalysisIndicatorHolder(parent.getContext(), view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires each holder built in onCreateViewHolder to extend
        // CEvaluationAnalysisBaseHolder; bindItem then runs the subclass override with the item at
        // that position.
        CEvaluationAnalysisBaseHolder baseHolder = (CEvaluationAnalysisBaseHolder) holder;
        if (null != baseHolder) {
            baseHolder.bindItem(items.get(position));
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the position, so an item's id changes whenever it moves.
        return position;
    }
}
