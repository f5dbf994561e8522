/*
 * Adapter for a list of MarketDataInfo rows, each showing a name and three values labelled
 * yesterday, seven-day and thirty-day. The list passed to the constructor or to setDataList is
 * used by reference, and setDataList redraws every row.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.module.analysis.model.MarketDataInfo;
import com.mivaro.folder.trade.reviewment.util.CEUtil;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

public class CAnalysisDataListAdapter extends RecyclerView.Adapter<CAnalysisDataListAdapter.ViewHolder> {
    private List<MarketDataInfo> dataList;

    public CAnalysisDataListAdapter(final List<MarketDataInfo> items) {
        this.dataList = items;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null entry is skipped without setting any of the holder's views.
        MarketDataInfo item = dataList.get(position);
        if (null == item) {
            return;
        }
        String name = YTUtility.nullToEmpty(item.getName());
        // Each value is made non-null first, so CEUtil.dashIfEmpty sees an empty string rather
        // than null for a missing value; the name skips the dashIfEmpty step.
        String yesterday = YTUtility.nullToEmpty(item.getValueYest());
        String seven = YTUtility.nullToEmpty(item.getValue7d());
        String thirty = YTUtility.nullToEmpty(item.getValue30d());

        holder.keyName.setText(name);
        holder.yesterday.setText(CEUtil.dashIfEmpty(yesterday));
        holder.seven.setText(CEUtil.dashIfEmpty(seven));
        holder.thirty.setText(CEUtil.dashIfEmpty(thirty));
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.cem_analysis_data_list_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView keyName;
        private TextView yesterday;
        private TextView seven;
        private TextView thirty;

        public ViewHolder(final View itemView) {
            super(itemView);
            keyName = itemView.findViewById(R.id.tv_key_name);
            yesterday = itemView.findViewById(R.id.tv_yesterday);
            seven = itemView.findViewById(R.id.tv_seven);
            thirty = itemView.findViewById(R.id.tv_thirty);
        }
    }

    public void setDataList(List<MarketDataInfo> dataList) {
        if(null == this.dataList) {
            this.dataList = new ArrayList<>();
        }
        // The new list replaces the old reference outright, even when it is null, which
        // getItemCount then reports as zero rows.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null == dataList ? 0 : dataList.size();
    }
}
