/*
 * Shows one row per ShopRecentRank, in list order, with its date, category rank and pay index.
 * There is a single view type, and each row is bound straight from rankList at its adapter
 * position, with missing values shown as "-".
 */
package com.mivaro.msop.module.plug.yuntaioverview.hotstore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.yuntaioverview.hotstore.model.ShopRecentRank;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter {

    private List<ShopRecentRank> rankList;

    /**
     * A null list becomes empty, so getItemCount returns 0 and no rows are bound.
     */
    public RankingAdapter(List<ShopRecentRank> rankList) {
        if (null == rankList) {
            rankList = new ArrayList<>();
        }
        this.rankList = rankList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new BrandHolder(LayoutInflater.from(context).inflate(R.layout.item_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BrandHolder brandHolder = (BrandHolder) holder;
        bindRankHolder(brandHolder, position);
    }

    /**
     * 排名
     */
    private void bindRankHolder(BrandHolder holder, int position) {
        if (null == rankList || rankList.isEmpty()) {
            return;
        }
        ShopRecentRank rank = rankList.get(position);
        // All three fields are read as strings, with null turned into an empty string before the
        // checks below.
        String payIdx = Utility.nullToEmpty(rank.getPayIdx());
        String cateRank = Utility.nullToEmpty(rank.getCateRank());
        String statisDate = Utility.nullToEmpty(rank.getStatisDate());
        holder.timeView.setText(statisDate);
        // Empty text, the literal "null" and "-1" all mean no rank and show "-"; e.g. "-1" gives
        // "-", while "15" is shown as is.
        if (TextUtils.isEmpty(cateRank) || "null".equals(cateRank) || "-1".equals(cateRank)){
            holder.rankingView.setText("-");
        } else {
            holder.rankingView.setText(cateRank);
        }
        if (TextUtils.isEmpty(payIdx) || "null".equals(payIdx) || "-1".equals(payIdx)) {
            holder.trinView.setText("-");
        } else {
            // The pay index is formatted from its raw string only after it passes the same
            // missing-value checks.
            holder.trinView.setText(CommonUtil.formatNumber(Utility.nullToEmpty("" + payIdx), false));
        }
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    /**
     * Holds the date, rank and pay-index text views of one ranking row.
     */
    public class BrandHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView rankingView;
        public TextView trinView;

        public BrandHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            rankingView = itemView.findViewById(R.id.tv_ranking);
            trinView = itemView.findViewById(R.id.tv_trin);
        }
    }
}
