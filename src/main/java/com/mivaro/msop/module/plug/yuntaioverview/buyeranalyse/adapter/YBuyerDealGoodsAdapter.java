/*
 * Shows the deal-goods card rows: each row has a price-range tag and two percentage bars, one for
 * getpNumPct and one for getSkuOnlineNumPct. The list is shared by reference with YBuyerAdapter's
 * deal-goods holder, which refills it and calls notifyDataSetChanged.
 */
package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.util.TextProgressBar;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerDealGoodsModel;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

public class YBuyerDealGoodsAdapter extends RecyclerView.Adapter<YBuyerDealGoodsAdapter.DealGoodsViewHolder> {
    /**
     * Held by reference, not copied. It is read on every bind, so the outer holder's clear and
     * addAll show up after notify.
     */
    private List<YBuyerDealGoodsModel> goods;

    public YBuyerDealGoodsAdapter(List<YBuyerDealGoodsModel> goods) {
        this.goods = goods;
    }

    @Override
    public DealGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new DealGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ybuyer_dealgoods_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(DealGoodsViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }


    public class DealGoodsViewHolder extends RecyclerView.ViewHolder {
        private TextView tagView;
        private TextProgressBar ratePctBar;
        private TextProgressBar skuBar;

        private DealGoodsViewHolder(View v) {
            super(v);
            tagView = v.findViewById(R.id.ybuyer_dealgoods_tag);
            ratePctBar = v.findViewById(R.id.ybuyer_dealgoods_rate_pct);
            skuBar = v.findViewById(R.id.ybuyer_dealgoods_rate_sku);
        }

        public void bind(int position) {
            if (!EmptyUtil.isEmptyList(goods)) {
                // A null or empty price range shows the fallback label instead.
                tagView.setText(EmptyUtil.isEmptyString(goods.get(position).getPriceRange()) ? "未知" : goods.get(position).getPriceRange());
                // Each fraction is multiplied by 100 and rounded for the bar. For example, 0.4
                // gives 40 and 0.125 gives 13. The label uses CommonUtil.formatPercent on the
                // unscaled value.
                ratePctBar.setProgress((int) Math.round(goods.get(position).getpNumPct() * 100.0));
                ratePctBar.setText(CommonUtil.formatPercent(goods.get(position).getpNumPct()));
                skuBar.setProgress((int) Math.round(goods.get(position).getSkuOnlineNumPct() * 100.0));
                skuBar.setText(CommonUtil.formatPercent(goods.get(position).getSkuOnlineNumPct()));
            }
        }
    }
}
