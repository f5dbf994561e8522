/*
 * Binds one row per MarketDataInfo into a four-column line: the indicator name plus its yesterday,
 * 7-day and 30-day values. The holder that owns this adapter rebuilds the whole list and hands it
 * over through setDataList, which swaps the reference and redraws every row.
 */
package com.mivaro.cevaluationmanagement.module.analysis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.module.analysis.model.MarketDataInfo;
import com.mivaro.cevaluationmanagement.util.CEUtil;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

public class CAnalysisDataListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; setDataList replaces it with the caller's list without copying.
     */
    private List<MarketDataInfo> dataList;

    public CAnalysisDataListAdapter(List<MarketDataInfo> dataList) {
        this.dataList = dataList;
    }

    public final void setDataList(List<MarketDataInfo> dataList) {
        if (null == this.dataList) {
            this.dataList = new ArrayList<>();
        }
        this.dataList = dataList;
        // Redraws every row, because no per-item change is tracked.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (dataList.isEmpty()) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cem_analysis_data_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null entry binds nothing, so the recycled row keeps the text it was last bound with.
        MarketDataInfo data = dataList.get(position);
        if (data != null) {
			// 指标名称
            String keyName = YTUtility.safeString(data.getName());
			// 昨日
            String yesterday = YTUtility.safeString(data.getValueYest());
			// 7天
            String seven = YTUtility.safeString(data.getValue7d());
			// 30天
            String thirty = YTUtility.safeString(data.getValue30d());
			//重新放置数据
            viewHolder.keyNameView.setText(keyName);
            // Only the three value columns go through CEUtil.emptyToDash; the name column is shown
            // exactly as safeString returns it.
            viewHolder.yesterdayView.setText(CEUtil.emptyToDash(yesterday));
            viewHolder.sevenDaysView.setText(CEUtil.emptyToDash(seven));
            viewHolder.thirtyDaysView.setText(CEUtil.emptyToDash(thirty));
        }
    }

    /**
     * Caches the four TextViews of one row so that binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView keyNameView;
        private TextView yesterdayView;
        private TextView sevenDaysView;
        private TextView thirtyDaysView;

        public ViewHolder(View itemView) {
            super(itemView);

            keyNameView = (TextView) itemView.findViewById(R.id.tv_key_name);
            yesterdayView = (TextView) itemView.findViewById(R.id.tv_yesterday);
            sevenDaysView = (TextView) itemView.findViewById(R.id.tv_seven);
            thirtyDaysView = (TextView) itemView.findViewById(R.id.tv_thirty);
        }
    }
}
