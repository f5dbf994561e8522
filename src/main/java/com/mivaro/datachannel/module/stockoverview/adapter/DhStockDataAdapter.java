/*
 * Shows each stock figure of a list as one grid cell, with a label looked up from the row's field
 * code and either the row's formatted value or a no-permission text. The list is held by
 * reference, so the owner refills its contents and then calls notifyDataSetChanged;
 * onBindViewHolder casts back to the ViewHolder that onCreateViewHolder builds.
 */
package com.mivaro.datachannel.module.stockoverview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.module.stockoverview.model.stockdata.DhStockDataBody;
import com.mivaro.datachannel.utils.DhUtility;

import java.util.List;

/**
 * @description 库存数据列表
 */
public class DhStockDataAdapter extends RecyclerView.Adapter {
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView valueView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            valueView = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }

    private Context context;
    private List<DhStockDataBody> dataList;

    public DhStockDataAdapter(Context context,List<DhStockDataBody> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        // dataList must not be null, because its size is read directly on every layout pass.
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dh_item_stock_data, parent, false);
        DhStockDataAdapter.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        try{
            DhStockDataBody resultsBean = dataList.get(position);
            // A null row returns before any view is touched, so the reused holder keeps the text
            // of the row it showed before.
            if (resultsBean == null) {
                return;
            }
            String fieldPermission = resultsBean.getFieldPermission();
            String fieldName = DhUtility.getQuantityLabel(resultsBean.getFieldCode());
            holder.nameView.setText(fieldName);

            // Only the exact string "1" reveals the value, and null or any other permission shows
            // the no-jurisdiction text. Both branches set the colour because holders are reused,
            // and a grey cell would otherwise stay grey when rebound to a permitted row.
            if("1".equals(fieldPermission)){
                holder.valueView.setText(DhUtility.formatAmount(DhUtility.emptyIfNull(resultsBean.getFieldValue())));
                holder.valueView.setTextColor(context.getResources().getColor(R.color.dh_color_333333));
            }else {
                holder.valueView.setText(R.string.dh_no_jurisdiction);
                holder.valueView.setTextColor(context.getResources().getColor(R.color.dh_color_bbbbbb));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
