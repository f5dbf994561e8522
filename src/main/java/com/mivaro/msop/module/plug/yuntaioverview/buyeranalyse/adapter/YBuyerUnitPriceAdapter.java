/*
 * Shows one row per customer unit-price band, with the band's range label and a progress bar
 * filled to that band's share. The constructor keeps the caller's list without copying it, so the
 * owner must change that list and notify the adapter to update the rows.
 */
package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.util.TextProgressBar;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerCustomerUnitPriceModel;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

public class YBuyerUnitPriceAdapter extends RecyclerView.Adapter<YBuyerUnitPriceAdapter.UnitPriceHolder> {
    private List<YBuyerCustomerUnitPriceModel> models;
    public YBuyerUnitPriceAdapter(List<YBuyerCustomerUnitPriceModel> models){
        this.models=models;
    }



    @Override
    public void onBindViewHolder(UnitPriceHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public UnitPriceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View unitpriceView = inflater.inflate(R.layout.item_ybuyer_uprice_detail, parent, false);
        return new UnitPriceHolder(unitpriceView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never creates or binds a holder.
        return models==null?0:models.size();
    }

    public class UnitPriceHolder extends RecyclerView.ViewHolder{
        private TextView areaNameView;
        private TextProgressBar presentBar;

        private UnitPriceHolder(View itemView) {
            super(itemView);
            areaNameView=itemView.findViewById(R.id.ybuyer_area_name);
            presentBar=itemView.findViewById(R.id.ybuyer_area_present);
        }

        public void bind(int position){
            // Guards against an empty or null list, since bind reads models directly by position.
            if (!EmptyUtil.isEmptyList(models)) {
                // A band with an empty range string shows the placeholder label instead of a blank
                // cell.
                areaNameView.setText(EmptyUtil.isEmptyString(models.get(position)
                        .getCustOrdPayRange()) ? "未知" : models.get(position).getCustOrdPayRange());
                // custNum is treated as a fraction of 1: 0.256 becomes 25.6, Math.round gives 26
                // as a long, and the cast fits the bar's int scale of 0 to 100.
                presentBar.setProgress((int) Math.round(models.get(position).getCustNum() * 100D));
                // The text comes from the same fraction, so the label and the bar come from one
                // value.
                presentBar.setText(CommonUtil.formatPercent(models.get(position).getCustNum()));
            }
        }
    }
}
