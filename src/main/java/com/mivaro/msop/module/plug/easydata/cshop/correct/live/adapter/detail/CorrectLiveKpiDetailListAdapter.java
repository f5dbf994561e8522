/*
 * Fills the nested list inside the KPI detail row, one row per entry, showing a time, a value and
 * a change figure. Outside RT, the change figure is coloured by its sign and given a plus sign
 * when positive. The divider is hidden under the last row only. Both the data list and the period
 * type are fixed at construction.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.adapter.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.sub.CorrectKpiDetailEntity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * Adapter for the rows of the KPI detail list.
 */
public class CorrectLiveKpiDetailListAdapter extends RecyclerView.Adapter<CorrectLiveKpiDetailListAdapter.VH> {
    /**
     * Held by reference. A null list gives zero rows.
     */
    private List<CorrectKpiDetailEntity> items;


    /**
     * context of the parent view
     */
    private Context context;


    /**
     * The only value checked is "RT", which shows the change figure uncoloured. Any other value,
     * null included, takes the sign-coloured path.
     */
    private String periodType;


    public CorrectLiveKpiDetailListAdapter(List<CorrectKpiDetailEntity> items, String periodType) {
        this.items = items;
        this.periodType = periodType;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The entry may be null. bindItem handles that case with placeholders.
        holder.bindItem(position, items.get(position));
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured for the colour lookups in bindItem.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_edao_kpi_detail_list_item, parent, false);
        return new VH(view);
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class VH extends RecyclerView.ViewHolder {

        private TextView timeView;

        private TextView valueView;

        private TextView percentView;

        private View dividerView;

        public VH(View view) {
            super(view);

            timeView = view.findViewById(R.id.tv_kpi_detail_time);
            valueView = view.findViewById(R.id.tv_kpi_detail_value);
            percentView = view.findViewById(R.id.tv_kpi_detail_percent);
            dividerView = view.findViewById(R.id.line_live_kpi_list);
        }


        private void bindItem(int position, CorrectKpiDetailEntity item) {
            // A null row shows placeholders in place of the recycled view's previous content.
            if (item == null) {
                timeView.setText("-");
                valueView.setText("-");
                percentView.setText("-");
                percentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                dividerView.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
                return;
            }

            timeView.setText(EmptyUtil.isEmptyString(item.getTargetTime()) ? "-" : item.getTargetTime());
            valueView.setText(EmptyUtil.isEmptyString(item.getTrendData()) ? "-" : item.getTrendData());
            // An empty change value becomes "-", which later selects the neutral colour in both
            // the RT and non-RT paths.
            String percent = EmptyUtil.isEmptyString(item.getTrendDataPre()) ? "-" : item.getTrendDataPre();

            if ("RT".equals(periodType)) {
                percentView.setText(percent);
                percentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
            } else {
                // For example, "-2.1%" is shown as-is in 00ba00, "3.4%" becomes "+3.4%" in ff3200,
                // and "-" stays dark.
                if (!"-".equals(percent)) {
                    if (percent.contains("-")) {
                        percentView.setText(percent);
                        percentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_00ba00));
                    } else {
                        percentView.setText("+" + percent);
                        percentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff3200));
                    }
                } else {
                    percentView.setText(percent);
                    percentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                }
            }

            // Set in both directions because holders are recycled. With 5 rows, only position 4
            // hides its divider.
            if (position == items.size() - 1) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }

    }


}
