/*
 * Draws one bar per brand, scaled against the first brand's KPI value. Row 0 always shows a full
 * bar, and each other row shows its KPI value as a whole-number percentage of row 0's value.
 * onBindViewHolder stores row 0's value in baseKpiValue before bind reads it. Each row also shows
 * the brand name and the unit value followed by its unit.
 */
package com.mivaro.msop.module.plug.brandhouse.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.brandhouse.model.result.brandfilterresult.BrandBean;
import com.mivaro.msopp.R;

import java.util.List;

public class BHBrandProgressAdapter extends RecyclerView.Adapter<BHBrandProgressAdapter.ProgressViewHolder> {

    private List<BrandBean> items;
    /**
     * Row 0's KPI string, used as the divisor for every other row.
     */
    private String baseKpiValue;

    /**
     * Package-private constructor; it keeps the given list reference.
     */
    BHBrandProgressAdapter(List<BrandBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final ProgressViewHolder holder, int position) {
        // The base is taken from row 0 when row 0 binds, or when it has not been stored yet, and
        // every other row divides by it.
        if(position == 0 || baseKpiValue == null){
            baseKpiValue = items.get(0).getKpiValue();
        }
        holder.bind(position);
    }

    @Override
    public ProgressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_brand_house_compare, parent, false);
        return new ProgressViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private TextView valueText;
        private ProgressBar progressBar;
        private TextView progressValueText;

        private ProgressViewHolder(View itemView) {
            super(itemView);
            valueText = (TextView) itemView.findViewById(R.id.tv_compare_value);
            progressBar = (ProgressBar) itemView.findViewById(R.id.tv_compare_progress);
            progressValueText = (TextView) itemView.findViewById(R.id.tv_compare_progress_value);
        }

        public void bind(final int position) {
            BrandBean brandBean = items.get(position);
            // A null or empty brand name is shown as empty text.
            valueText.setText(TextUtils.isEmpty(brandBean.getBrandName()) ? "" : brandBean.getBrandName());
            progressValueText.setText(brandBean.getUnitValue()+brandBean.getUnit());
            // Row 0 is the reference, so its bar is fixed at 100 and never divided.
            if(position == 0){
                progressBar.setProgress(100);
            } else {
                // Both KPI strings must parse as numbers, or parseDouble throws. Example: a base
                // of "200" and a row value of "150" give 0.75, which times 100 is 75. The int cast
                // truncates, so 0.756 also gives 75, and a value above the base gives more than
                // 100.
                double valueDouble = Double.parseDouble(brandBean.getKpiValue())/Double.parseDouble(baseKpiValue);
                int progress = (int) (valueDouble*100);
                progressBar.setProgress(progress);
            }
        }
    }

}
