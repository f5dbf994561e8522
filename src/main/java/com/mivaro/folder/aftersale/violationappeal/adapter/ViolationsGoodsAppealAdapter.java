/*
 * Feeds a RecyclerView with goods appeal rows: code, level, product image, name, category,
 * violation type, a stacked list of punishment texts and an appeal status label. Rows come from
 * the adapter's own list, which setDatas replaces and addDatas extends; both then call
 * notifyDataSetChanged. onCreateViewHolder inflates va_item_violation_goods_appeal and caches its
 * views in VioGoodsHolder, and onBindViewHolder fills those views from the list entry at the given
 * position. Row taps report 0 and the item to the inherited itemClickListener.
 */
package com.mivaro.folder.aftersale.violationappeal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.model.GoodsShopViolation;
import com.mivaro.folder.aftersale.violationappeal.util.GetValue;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品申诉列表
 */

public class ViolationsGoodsAppealAdapter extends ViolationsAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<GoodsShopViolation> violations = new ArrayList<>();

    public ViolationsGoodsAppealAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends to the current rows. A null or empty argument adds nothing but still rebinds every
     * row.
     */
    @Override
    public void addDatas(List<GoodsShopViolation> datas) {
        if (datas != null && datas.size() > 0) {
            this.violations.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VioGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.va_item_violation_goods_appeal, parent, false);
        return new VioGoodsHolder(view);
    }

    @Override
    public int getItemCount() {
        return violations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because VioGoodsHolder is the only type onCreateViewHolder returns.
        VioGoodsHolder goodsHolder = (VioGoodsHolder) holder;
        final GoodsShopViolation violation = violations.get(position);
        goodsHolder.codeView.setText(violation.vioCode);
        // Only "0" maps to "一般违规"; every other value, including null, maps to "严重违规".
        String level = "0".equals(violation.violationLevel) ? "一般违规" : "严重违规";
        goodsHolder.levelView.setText(level);
        ImageLoadUtils.loadBitmap(context, goodsHolder.iconView, violation.commImgUrl);
        goodsHolder.nameView.setText(violation.commodityName);
        goodsHolder.cateView.setText(violation.violationCate);
        // Checked at bind time, so a listener set later only takes effect for rows bound
        // afterwards.
        if (itemClickListener != null) {
            goodsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.itemClickListen(0, violation);
                }
            });
        }
        goodsHolder.typeView.setText(violation.violationType);
        // Holders are recycled, so the punishment TextViews from a previous item must be cleared
        // first or they would pile up under the new ones.
        goodsHolder.punishContainer.removeAllViews();
        if (!TextUtils.isEmpty(violation.vioPunishType)) {
            // Each comma-separated entry becomes one TextView. For example "a,b" gives two lines,
            // "a,b," also gives two because split drops trailing empty strings, and ",a" gives an
            // empty first line. An empty or null value leaves the container empty.
            String[] punish = violation.vioPunishType.split(",");
            for (int i = 0; i < punish.length; i++) {
                String way = punish[i];
                TextView textView = new TextView(context);
                textView.setText(way);
                textView.setMaxLines(1);
                // Opaque black, parsed for each entry.
                int move = Color.parseColor("#000000");
                textView.setTextColor(move);
                // The single-argument setTextSize uses scaled pixels, so this is 12sp. Long
                // entries are cut to one line ending in an ellipsis.
                textView.setTextSize(12);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                goodsHolder.punishContainer.addView(textView);
            }
        }
        // The label comes from GetValue.statusText applied to appealStatus.
        goodsHolder.appealStatusView.setText(GetValue.statusText(violation.appealStatus));
    }

    /**
     * Looks up each child view once when the row is inflated, so binding only sets values.
     * appealStatusView and punishContainer exist only in the appeal layout's holder.
     */
    public class VioGoodsHolder extends RecyclerView.ViewHolder {
        private TextView codeView;
        private TextView levelView;
        private ImageView iconView;
        private TextView nameView;
        private TextView cateView;
        private TextView typeView;
        private LinearLayout punishContainer;
        private TextView appealStatusView;

        public VioGoodsHolder(View itemView) {
            super(itemView);
            codeView = itemView.findViewById(R.id.vio_code);

            TextView dateView = itemView.findViewById(R.id.vio_date);
            levelView = itemView.findViewById(R.id.vio_level);
            iconView = itemView.findViewById(R.id.goods_icon);
            nameView = itemView.findViewById(R.id.goods_name);
            cateView = itemView.findViewById(R.id.punish_type);
            typeView = itemView.findViewById(R.id.vio_kind);
            punishContainer = itemView.findViewById(R.id.vio_way_ll);
            appealStatusView = itemView.findViewById(R.id.appeal_status);
        }
    }

    /**
     * Clears, then copies in the new rows; null results in an empty list. Ends with a full rebind.
     */
    @Override
    public void setDatas(List<GoodsShopViolation> datas) {
        this.violations.clear();
        if (datas != null) {
            this.violations.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
