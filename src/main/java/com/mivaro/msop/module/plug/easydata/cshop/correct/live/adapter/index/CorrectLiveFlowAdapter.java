/*
 * Fills a vertical list of traffic rows, one for each entity in the list given at construction,
 * showing each row's source name and visitor count, with "-" for a null entity or an empty field.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub.CorrectFlowEntity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * 直播分析-流量指标子列表适配器
 */
public class CorrectLiveFlowAdapter extends RecyclerView.Adapter<CorrectLiveFlowAdapter.VH> {
    private Context context;
    /**
     * Kept by reference; a null list gives zero rows.
     */
    private List<CorrectFlowEntity> flows;

    public CorrectLiveFlowAdapter(List<CorrectFlowEntity> flows) {
        this.flows = flows;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Null entries are passed on, not skipped, so bindFlow can show placeholders for them.
        CorrectFlowEntity flow = flows.get(position);
        holder.bindFlow(position, flow);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured from the parent, but here it is used only to inflate the row layout.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_edao_live_type_flow_item, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return null == flows ? 0 : flows.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView nameText, valueText;

        public VH(View view) {
            super(view);
            nameText = (TextView)view.findViewById(R.id.txt_live_flow_name);
            valueText = (TextView)view.findViewById(R.id.txt_live_flow_value);
        }

        private void bindFlow(int position, CorrectFlowEntity entity) {
            // Placeholders overwrite a recycled row's earlier text, so a null entry never shows
            // stale values.
            if (null == entity) {
                nameText.setText("-");
                valueText.setText("-");
                return;
            }
            String name = EmptyUtil.isEmptyString(entity.getTrafficTpNm()) ? "-" : entity.getTrafficTpNm(); //流量来源
            nameText.setText(name);
            String value = EmptyUtil.isEmptyString(entity.getTrafficTpUv()) ? "-" : entity.getTrafficTpUv(); //访客数
            valueText.setText(value);
        }
    }
}
