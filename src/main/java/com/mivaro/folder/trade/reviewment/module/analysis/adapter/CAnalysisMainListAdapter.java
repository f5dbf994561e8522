/*
 * Top-level adapter for the analysis screen. Each CEvaluationAnalysisMultiItem reports its own
 * view type, and onCreateViewHolder inflates the matching layout and holder for that type. Binding
 * is handed to the holder's bindItem, so how each row is drawn is decided in the holder classes,
 * not here. The item list is held by reference and replaced as a whole through setDataList.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.module.analysis.holder.CEvaluationAnalysisBaseHolder;
import com.mivaro.folder.trade.reviewment.module.analysis.holder.CEvaluationAnalysisDataHolder;
import com.mivaro.folder.trade.reviewment.module.analysis.holder.CEvaluationAnalysisIndicatorHolder;
import com.mivaro.folder.trade.reviewment.module.analysis.holder.CEvaluationAnalysisMapHolder;
import com.mivaro.folder.trade.reviewment.module.analysis.holder.CEvaluationAnalysisNegativeHolder;
import com.mivaro.folder.trade.reviewment.module.analysis.holder.CEvaluationAnalysisScoreHolder;
import com.mivaro.folder.trade.reviewment.module.analysis.item.CEvaluationAnalysisMultiItem;

import java.util.ArrayList;
import java.util.List;

public class CAnalysisMainListAdapter extends RecyclerView.Adapter<CEvaluationAnalysisBaseHolder> {

    private List<CEvaluationAnalysisMultiItem> items;

    public CAnalysisMainListAdapter(List<CEvaluationAnalysisMultiItem> data) {
        this.items = data;
    }

    @Override
    public void onBindViewHolder(CEvaluationAnalysisBaseHolder holder, int position) {
        if (null == holder) {
            return;
        }
        // The holder gets the item at this position as it is and decides how to read it.
        holder.bindItem(items.get(position));
    }

    @Override
    public CEvaluationAnalysisBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CEvaluationAnalysisBaseHolder viewHolder = null;
        // view types: 1 score, 2 map, 3 market data, 4 negative, 5 key indicators
        switch (viewType) {
            case 1:
                View scoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cem_analysis_list_score_item, parent, false);
                // Each holder is given the parent's Context together with its inflated view.
                viewHolder = new CEvaluationAnalysisScoreHolder(parent.getContext(), scoreView);
                break;
            case 2:
                View mapView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cem_analysis_list_map_item, parent, false);
                viewHolder = new CEvaluationAnalysisMapHolder(parent.getContext(), mapView);
                break;
            case 3:
                View marketView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cem_analysis_list_market_data_item, parent, false);
                viewHolder = new CEvaluationAnalysisDataHolder(parent.getContext(), marketView);
                break;
            case 4:
                View negative = LayoutInflater.from(parent.getContext()).inflate(R.layout.cem_analysis_list_negative_item, parent, false);
                viewHolder = new CEvaluationAnalysisNegativeHolder(parent.getContext(), negative);
                break;
            case 5:
                View keyIndicators = LayoutInflater.from(parent.getContext()).inflate(R.layout.cem_analysis_list_key_indicators, parent, false);
                viewHolder = new CEvaluationAnalysisIndicatorHolder(parent.getContext(), keyIndicators);
                break;
            // Any other type leaves viewHolder null.
            default:
                break;

        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (null == items) {
            // -1 matches none of the cases in onCreateViewHolder.
            return -1;
        }
        // The type comes from the item itself, so a row's layout depends on what each item
        // reports, not on its position.
        return items.get(position).getItemType();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item that moves to another position gets a new id.
        return position;
    }

    public void setDataList(List<CEvaluationAnalysisMultiItem> items) {
        if (null == this.items) {
            this.items = new ArrayList<>();
        }
        // The new reference replaces the old one, null included, and notifyDataSetChanged then
        // rebinds every row.
        this.items = items;
        notifyDataSetChanged();
    }
}
