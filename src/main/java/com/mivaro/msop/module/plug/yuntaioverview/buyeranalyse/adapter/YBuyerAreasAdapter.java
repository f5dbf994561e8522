/*
 * Lists the rows of the area top-10 card: each row shows an area name and a progress bar with a
 * percentage label, both taken from getSorted. The list reference is shared with the area card in
 * YBuyerAdapter, which refills it, calls setSelectedTab and then notifyDataSetChanged. selectedTab
 * decides how many characters of each name are shown.
 */
package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.util.TextProgressBar;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerAreasTopModel;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

public class YBuyerAreasAdapter extends RecyclerView.Adapter<YBuyerAreasAdapter.AreaViewHolder> {
    private List<YBuyerAreasTopModel> areas;
    /**
     * 0 means the province tab, and any other value the city tab. It changes only the name-length
     * cap applied in bind.
     */
    private int selectedTab;

    public YBuyerAreasAdapter(List<YBuyerAreasTopModel> areas) {
        this.areas = areas;
    }

    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new AreaViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ybuyer_areas_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(AreaViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    @Override
    public int getItemCount() {
        return areas == null ? 0 : areas.size();
    }


    public class AreaViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextProgressBar progressBar;

        private AreaViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.ybuyer_area_name);
            progressBar = v.findViewById(R.id.ybuyer_area_present);
        }

        /**
         * The length filter is installed before setText, so TextView truncates the name as it is
         * set. For example, a five-character name keeps 3 characters on tab 0 and 4 on the city
         * tab.
         */
        public void bind(int position) {

            if (!EmptyUtil.isEmptyList(areas)) {
                // province names are capped at 3 characters, city names at 4
                if (selectedTab == 0) {
                    nameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                } else {
                    nameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                }
                // A null or empty area name is replaced by the fallback label.
                nameView.setText(EmptyUtil.isEmptyString(areas.get(position).getAreaName()) ? "未知" : areas.get(position).getAreaName());
                // getSorted is a fraction scaled to the 0–100 progress range. For example, 0.256
                // becomes 25.6, which rounds to 26. The label text comes from
                // CommonUtil.formatPercent on the raw fraction.
                progressBar.setProgress((int) Math.round(areas.get(position).getSorted() * 100.0));
                progressBar.setText(CommonUtil.formatPercent(areas.get(position).getSorted()));
            }
        }
    }
}
