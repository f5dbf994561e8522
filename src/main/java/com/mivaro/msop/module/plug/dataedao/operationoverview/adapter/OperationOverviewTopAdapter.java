/*
 * Serves two ranking lists from one class, chosen once by type. Type 1 shows lost-sales brands
 * with two trend percentages. Type 2 shows best-selling goods with an amount and a coloured up,
 * flat or down trend. The type decides which list field the constructor fills, which holder layout
 * is inflated, which bind method runs and what getItemCount counts; any other type yields an empty
 * list. Only hot-product rows respond to clicks, reading the bound position from the row view's
 * tag and passing it to the optional OnItemClickListener.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.HotSingleProductEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.LostBrandEntity;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * 滞销品牌排行  爆款单品排行
 */

public class OperationOverviewTopAdapter extends RecyclerView.Adapter {

    private OnItemClickListener listener = null;
    /**
     * At most one of lostBrands and hotProducts is assigned, matching type; the other stays null.
     */
    private List<LostBrandEntity> lostBrands;
    private List<HotSingleProductEntity> hotProducts;
    private int type; // 1、滞销品牌排行 2、爆款单品排行

    private Context context;

    private class LostVH extends RecyclerView.ViewHolder {
        private ImageView picture;
        private TextView nameText;
        private TextView oneText;
        private TextView twoText;

        public LostVH(View v) {
            super(v);
            picture = v.findViewById(R.id.iv_pic);
            nameText = v.findViewById(R.id.tv_name);
            oneText = v.findViewById(R.id.tv_one);
            twoText = v.findViewById(R.id.tv_two);
        }
    }

    private class HotVH extends RecyclerView.ViewHolder {
        private ImageView picture;
        private TextView nameText;
        private TextView amountText;
        private TextView ratioText;

        public HotVH(View v) {
            super(v);
            picture = v.findViewById(R.id.iv_pic);
            nameText = v.findViewById(R.id.tv_name);
            amountText = v.findViewById(R.id.tv_amount);
            ratioText = v.findViewById(R.id.tv_ratio);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, (int) v.getTag());
                    }
                }
            });
        }
    }

    /**
     * The list is cast unchecked to the element type implied by type. A caller passing type 1 must
     * supply LostBrandEntity items, and type 2 needs HotSingleProductEntity items. A mismatch
     * surfaces as a ClassCastException when a row is bound. A type other than 1 or 2 stores no
     * list.
     */
    public <T> OperationOverviewTopAdapter(List<T> items, int type) {
        this.type = type;
        if (type == 1) {
            this.lostBrands = (List<LostBrandEntity>) items;
        } else if (type == 2) {
            this.hotProducts = (List<HotSingleProductEntity>) items;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Null lists count as 0, as does any unknown type. RecyclerView therefore creates no
        // holders in those cases, so onCreateViewHolder's null return is not reached through
        // normal layout.
        if (type == 1) {
            if (lostBrands == null) {
                return 0;
            }
            return lostBrands.size();
        } else if (type == 2) {
            if (hotProducts == null) {
                return 0;
            }
            return hotProducts.size();
        } else {
            return 0;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (type) {
            case 1:
                LostVH lostVH = (LostVH) holder;
                bindLost(lostVH, lostBrands.get(position));
                break;
            case 2:
                HotVH hotVH = (HotVH) holder;
                // Tags the name text with the position; the click handler reads the tag from the
                // row view itself, which bindHot sets.
                hotVH.nameText.setTag(position);
                bindHot(hotVH, hotProducts.get(position), position);
                break;
            default:
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The Context kept here is used by Glide and ContextCompat in both bind methods.
        context = parent.getContext();
        switch (type) {
            case 1:
                View lostView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lost_top, null);
                return new LostVH(lostView);
            case 2:
                View hotView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_top, null);
                return new HotVH(hotView);
            default:
                break;
        }

        return null;
    }

    private void bindLost(LostVH holder, LostBrandEntity lostBrandEntity) {
        Glide.with(context).load(lostBrandEntity.getPicUrl()).crossFade()
                .placeholder(R.drawable.app_img_default_small)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.picture);
        // The two trend fields go straight to CommonUtil.formatPercent, with no empty check such
        // as the hot-product ratio gets.
        holder.nameText.setText(lostBrandEntity.getLostBrandName());
        holder.oneText.setText(CommonUtil.formatPercent(lostBrandEntity.getBrowseNotOrderTRD()));
        holder.twoText.setText(CommonUtil.formatPercent(lostBrandEntity.getBrowseOrderTRD()));
    }

    private void bindHot(HotVH holder, HotSingleProductEntity hotSingleProductEntity, int position) {
        holder.itemView.setTag(position);
        Glide.with(context).load(hotSingleProductEntity.getPicUrl()).crossFade()
                .placeholder(R.drawable.app_img_default_small)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.picture);
        holder.nameText.setText(hotSingleProductEntity.getGdsName());
        holder.amountText.setText(CommonUtil.formatNumber(hotSingleProductEntity.getAmunt(), true));
        // An empty trend or the literal string "null" shows a grey dash and removes any trend icon
        // left from an earlier bind.
        if (TextUtils.isEmpty(hotSingleProductEntity.getAmuntTRD()) || "null".equals(hotSingleProductEntity.getAmuntTRD())) {
            holder.ratioText.setText("-");
            holder.ratioText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.ratioText.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
        } else {
            holder.ratioText.setText(CommonUtil.formatPercent(hotSingleProductEntity.getAmuntTRD()));
            try {
                // The raw string is parsed again only to pick the icon and colour, since
                // formatPercent already produced the shown text. For example, "0.12" gives the
                // rise icon in orange, "0" the equal icon in grey, and "-0.05" the decrease icon
                // in green.
                float trend = Float.parseFloat(hotSingleProductEntity.getAmuntTRD());
                // 判断涨跌
                if (trend > 0) { // 涨
                    holder.ratioText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(context, R.drawable.ic_rise), null);
                    holder.ratioText.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff6f00));
                } else if (trend == 0) { // 平
                    holder.ratioText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(context, R.drawable.ic_equal), null);
                    holder.ratioText.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                } else if (trend < 0) { // 降
                    holder.ratioText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(context, R.drawable.ic_decrease), null);
                    holder.ratioText.setTextColor(ContextCompat.getColor(context, R.color.app_color_2dc93c));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int postion);
    }
}
