/*
 * Shows exactly two fixed rows, each a card holding a title, column headers and its own vertical
 * list: row 0 ranks shops and row 1 ranks products with images. setData stores both lists and the
 * image URL map, with null replaced by empty, then refreshes both rows. Each bind picks the row's
 * content by position. It then either builds a fresh IndustryFocusItemAdapter over that row's list
 * or, when the list is empty, shows the empty view. Only the product row receives the image URL
 * map.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.yuntaioverview.live.model.industryfocus.rankingproduct.RankingProductEntity;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.industryfocus.rankingshop.RankingShopEntity;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.divider.GroupDividerDecoration;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 行业关注适配器
 */

public class IndustryFocusAdapter extends RecyclerView.Adapter<IndustryFocusAdapter.ViewHolder> {

    /**
     * Backs row 0; null only before the first setData call, which never stores null.
     */
    private List<RankingShopEntity> shopEntities;

    private List<RankingProductEntity> productEntities;

    /**
     * Image URL per entity code, looked up by the nested adapter; handed only to the product row.
     */
    private HashMap<String, String> imageUrls;

    private Context context;

    public IndustryFocusAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position1) {
        // A new layout manager is set on every bind, so a recycled holder never keeps a stale one.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // avoid stacking another divider each time the holder is bound again
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(new GroupDividerDecoration(context));
        }
        getItemViewType(position1);
        // Position 0 is the shop row; every other position, which given getItemCount can only be
        // 1, is the product row.
        if (position1 == 0) {
            holder.titleView.setText(R.string.app_follow_shop);
            holder.centerView.setText(R.string.yuntai_overview_shop_name);
            holder.rightView.setText(R.string.app_deal_amount);
            // The null check covers a bind that happens before setData has run.
            if (shopEntities != null && shopEntities.size() != 0) {
                holder.emptyView.setVisibility(View.GONE);
                holder.recyclerView.setVisibility(View.VISIBLE);
                // A new nested adapter per bind makes the inner list reflect whatever lists
                // setData last stored.
                IndustryFocusItemAdapter adapter = new IndustryFocusItemAdapter(context, shopEntities);
                holder.recyclerView.setAdapter(adapter);
            } else {
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.recyclerView.setVisibility(View.GONE);
            }
        } else {
            holder.titleView.setText(R.string.app_follow_goods);
            holder.centerView.setText(R.string.yuntai_overview_goods_name);
            holder.rightView.setText(R.string.app_today_deal_num);
            if (productEntities != null && productEntities.size() != 0) {
                holder.emptyView.setVisibility(View.GONE);
                holder.recyclerView.setVisibility(View.VISIBLE);
                IndustryFocusItemAdapter adapter = new IndustryFocusItemAdapter(context, productEntities, imageUrls);
                holder.recyclerView.setAdapter(adapter);
            } else {
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both rows always exist; an empty list shows the row's empty view instead of removing the
        // row.
        return 2;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_live_industryfocus, viewGroup, false);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView centerView;
        TextView rightView;
        RecyclerView recyclerView;
        LinearLayout emptyView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            TextView leftView = itemView.findViewById(R.id.tv_left);
            centerView = itemView.findViewById(R.id.tv_center);
            rightView = itemView.findViewById(R.id.tv_right);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            emptyView = itemView.findViewById(R.id.not_data);
        }
    }

    /**
     * Null arguments become empty collections, so a later bind shows the empty view rather than
     * failing. Non-null lists and the map are kept as passed, not copied.
     */
    public void setData(List<RankingShopEntity> shopData, List<RankingProductEntity> productData,
                        HashMap<String, String> imageUrls) {
        if (shopData == null) {
            shopData = new ArrayList<>();
        }

        if (productData == null) {
            productData = new ArrayList<>();
        }

        if (imageUrls == null) {
            imageUrls = new HashMap<>();
        }
        this.shopEntities = shopData;
        this.productEntities = productData;
        this.imageUrls = imageUrls;
        // Rebinds both rows, which rebuilds both nested adapters with the new data.
        notifyDataSetChanged();
    }

    /**
     * Each position gets its own view type, so RecyclerView never recycles the shop row's holder
     * into the product row or the reverse.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
