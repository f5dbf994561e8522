/*
 * Fills the grid cells of secondary KPIs with each KPI's name and value, and a tap on a cell opens
 * the KPI detail screen. The tapped KPI's code and name go to that screen as the "targetCode" and
 * "targetName" extras. The context captured in onCreateViewHolder is later used to start that
 * activity.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.adapter.index;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub.CorrectKpiEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.ui.EasyDataCShopKpiDetailActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * 直播分析-核心指标
 */
public class CorrectLiveKpiAdapter extends RecyclerView.Adapter<CorrectLiveKpiAdapter.VH> {
    /**
     * Set when the first cell is created and read later by the click listener to start the detail
     * activity.
     */
    private Context context;
    /**
     * Kept by reference; the parent passes a sub-list view of its KPI list, and a null list gives
     * zero cells.
     */
    private List<CorrectKpiEntity> kpis;

    public CorrectLiveKpiAdapter(List<CorrectKpiEntity> kpis) {
        this.kpis = kpis;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Null entries are passed on so bindKpi can fill them with placeholders.
        CorrectKpiEntity kpi = kpis.get(position);
        holder.bindKpi(kpi);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_edao_live_type_kpi_item, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return null == kpis ? 0 : kpis.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView nameText, valueText;

        public VH(View itemView) {
            super(itemView);

            valueText = (TextView) itemView.findViewById(R.id.tv_live_kpi_value);
            nameText = (TextView) itemView.findViewById(R.id.tv_live_kpi_name);

            // Attached once per holder; the KPI is looked up from the holder's current adapter
            // position when tapped, so a recycled cell opens the KPI it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CorrectKpiEntity kpi = kpis.get(getAdapterPosition());
                    // A tap on a null entry does nothing.
                    if (null == kpi) {
                        return;
                    }
                    Intent intent = new Intent(context, EasyDataCShopKpiDetailActivity.class);
                    intent.putExtra("targetCode", kpi.getTargetCode());
                    intent.putExtra("targetName", kpi.getTargetNm());
                    context.startActivity(intent);
                }
            });
        }

        private void bindKpi(CorrectKpiEntity kpi) {
            // A null entry shows placeholders in place of the recycled row's previous text.
            if (null == kpi) {
                nameText.setText("-");
                valueText.setText("-");
                return;
            }
            // An empty name or value is also shown as "-", the same as a null entry.
            String name = EmptyUtil.isEmptyString(kpi.getTargetNm()) ? "-" : kpi.getTargetNm(); //指标名称
            nameText.setText(name);
            String value = EmptyUtil.isEmptyString(kpi.getTargetValue()) ? "-" : kpi.getTargetValue(); //指标值
            valueText.setText(value);
        }
    }
}
