/*
 * Renders each KpiList entry as a grid cell with its type name, its value cut to a whole number
 * and, when a trend string is present, a colored trend number with an icon. The adapter keeps the
 * caller's list by reference. A caller can therefore fill that list after construction and then
 * call notifyDataSetChanged, as RTBrandKpiAdapter.bindKpiHolder does. Any exception during binding
 * is swallowed, and the cell keeps whatever state it had reached.
 */
package com.mivaro.msop.module.plug.realtimedata.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.realtimedata.result.KpiList;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class KpiAdapter extends RecyclerView.Adapter<KpiAdapter.KpiHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<KpiList> kpiList;

    public KpiAdapter(Context context, List<KpiList> kpiList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getItemCount always has a list to size. A non-null
        // list is stored as given, not copied.
        this.kpiList = (kpiList == null) ? new ArrayList<>() : kpiList;
    }

    @Override
    public KpiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KpiHolder(inflater.inflate(R.layout.item_kpi_list, parent, false));
    }

    @Override
    public void onBindViewHolder(KpiHolder holder, int position) {
        try {
            KpiList kpiData = kpiList.get(position);
            if (EmptyUtil.isNull(kpiData)) {
                return;
            }

            String kpiTypeName = EmptyUtil.isEmptyString(kpiData.getKpiTypeName()) ? "" : kpiData.getKpiTypeName();
            double kpiValue = kpiData.getKpiValue();
            String kpiTrd = kpiData.getKpiTRD();

            // Every view is reset first because holders are recycled. Without this, a cell with no
            // trend would keep the previous item's trend text, visibility and icon.
            holder.valueText.setText("0");
            holder.trdText.setText("");
            holder.trdText.setVisibility(View.GONE);
            holder.trdIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_kpi_default));

            holder.typeText.setText(kpiTypeName);
            // The cast truncates toward zero, so 12.9 shows as 12 and -3.7 as -3.
            holder.valueText.setText("" + (int) kpiValue);

            // An empty string, "-" or the literal "null" means there is no trend, and the reset
            // state above (hidden trend text, default icon) stays.
            if (EmptyUtil.isEmptyString(kpiTrd)
                    || TextUtils.equals("-", kpiTrd)
                    || TextUtils.equals("null", kpiTrd)) {
                return;
            }
            holder.trdText.setVisibility(View.VISIBLE);
            // A non-numeric string throws NumberFormatException here. The catch below handles it
            // after the trend text has already been made visible with empty text.
            double kpiTrdDobule = Double.parseDouble(kpiTrd);
            if (kpiTrdDobule == 0) {
                holder.trdText.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                holder.trdText.setText("0");
                holder.trdIcon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.ic_kpi_default));
            } else if (kpiTrdDobule < 0) {
                holder.trdText.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff6f00));
                // Only the truncated magnitude is shown, and color and icon carry the sign: -2.6
                // becomes (int) -2, shown as "2". A value such as 0.4 shows "0" in the non-zero
                // color.
                holder.trdText.setText("" + Math.abs((int) kpiTrdDobule));
                holder.trdIcon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.ic_kpi_rise));
            } else {
                holder.trdText.setTextColor(ContextCompat.getColor(context, R.color.app_color_2dc93c));
                holder.trdText.setText("" + Math.abs((int) kpiTrdDobule));
                holder.trdIcon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.ic_kpi_decrease));
            }

        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return kpiList.size();
    }

    public class KpiHolder extends RecyclerView.ViewHolder {
        private TextView typeText, valueText, trdText;
        private ImageView trdIcon;

        public KpiHolder(View itemView) {
            super(itemView);

            typeText = itemView.findViewById(R.id.tv_kpi_type);
            valueText = itemView.findViewById(R.id.tv_kpi_value);
            trdText = itemView.findViewById(R.id.tv_kpi_trd);
            trdIcon = itemView.findViewById(R.id.iv_kpi_trd);
        }
    }
}
