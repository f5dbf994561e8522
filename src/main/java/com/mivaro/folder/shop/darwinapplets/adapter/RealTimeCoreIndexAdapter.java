/*
 * Fills a list-style AdapterView with summary indicators, each showing a name, a value and a
 * description. setModels swaps the data and triggers a redraw. getView reuses recycled views
 * through a holder stored in the view tag. Every third item has its right divider hidden.
 */
package com.mivaro.folder.shop.darwinapplets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.model.RealTimeSummaryIndexModel;

import java.util.List;

public class RealTimeCoreIndexAdapter extends BaseAdapter{

    private Context context;
    private List<RealTimeSummaryIndexModel> models;

    public RealTimeCoreIndexAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored by reference; null is allowed and makes getCount return 0.
     */
    public void setModels(List<RealTimeSummaryIndexModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RealTimeCoreIndexHolder holder;
        if(convertView == null){
            // With a null root, the layout_ attributes of the item's root view are not applied,
            // and the AdapterView supplies its own params.
            convertView = LayoutInflater.from(context).inflate(R.layout.darwin_item_real_time_core_index, null);
            holder = new RealTimeCoreIndexHolder();
            holder.tvIndexName = convertView.findViewById(R.id.tv_index_name);
            holder.tvIndexValue = convertView.findViewById(R.id.tv_index_value);
            holder.tvIndexDes = convertView.findViewById(R.id.tv_index_des);
            holder.divideBottom = convertView.findViewById(R.id.divide_bottom);
            holder.divideRight = convertView.findViewById(R.id.divide_right);
            convertView.setTag(holder);
        }else {
            // A recycled view already carries its holder, so no findViewById calls repeat.
            holder = (RealTimeCoreIndexHolder) convertView.getTag();
        }
        bindHolder(holder, position);
        return convertView;
    }

    private void bindHolder(RealTimeCoreIndexHolder holder, int position) {
        // getView is only reached for positions below getCount, so models is non-null here.
        RealTimeSummaryIndexModel model = models.get(position);
        holder.tvIndexName.setText(model.targetName);
        holder.tvIndexValue.setText(model.targetValue);
        holder.tvIndexDes.setText(model.description);
        // Position 2 gives 3 % 3 == 0 and hides the right divider, while position 3 gives 4 % 3 ==
        // 1 and shows it; both dividers are set on every bind because views are recycled.
        if ((position + 1) % 3 == 0) {
            holder.divideRight.setVisibility(View.GONE);
        } else {
            holder.divideRight.setVisibility(View.VISIBLE);
        }
        holder.divideBottom.setVisibility(View.VISIBLE);
    }

    class RealTimeCoreIndexHolder {
        //指标名称
        private TextView tvIndexName;
        //指标数值
        private TextView tvIndexValue;
        //说明
        private TextView tvIndexDes;
        //右侧分割线
        private View divideRight;
        //底部分割线
        private View divideBottom;
    }
}
