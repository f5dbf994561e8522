/*
 * Feeds a RecyclerView with goods violation rows, each showing code, start date, level, product
 * image, product name and category. Callers fill the adapter's own list through setDatas (replace)
 * or addDatas (append), and both end in notifyDataSetChanged. The RecyclerView then calls
 * getItemCount, onCreateViewHolder to inflate rows and onBindViewHolder to fill them from the
 * list. A tap on a row passes 0 and the bound item to the inherited itemClickListener.
 */
package com.mivaro.folder.aftersale.violationappeal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.model.GoodsShopViolation;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品违规列表
 */

public class ViolationsGoodsAdapter extends ViolationsAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Holds every row shown; getItemCount and onBindViewHolder read it, and only setDatas and
     * addDatas change it.
     */
    private List<GoodsShopViolation> violations = new ArrayList<>();

    public ViolationsGoodsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends after the current rows. A null or empty list adds nothing but still triggers a full
     * rebind. Elements are copied into the adapter's own list, so later changes to the caller's
     * list are not seen.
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
        View view = inflater.inflate(R.layout.va_item_violation_goods, parent, false);
        return new VioGoodsHolder(view);
    }

    @Override
    public int getItemCount() {
        return violations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns VioGoodsHolder.
        VioGoodsHolder goodsHolder = (VioGoodsHolder) holder;
        final GoodsShopViolation violation = violations.get(position);
        goodsHolder.codeView.setText(violation.vioCode);
        // Keeps the text before the first space, so "YYYY-MM-DD hh:mm" gives "YYYY-MM-DD". A value
        // with no space is shown whole, and vioOrderStartTime must be non-null because split is
        // called on it directly.
        String date = violation.vioOrderStartTime.split(" ")[0];
        goodsHolder.dateView.setText(date);
        // Only the exact string "0" gives "一般违规"; any other value, null included, gives "严重违规".
        String level = "0".equals(violation.violationLevel) ? "一般违规" : "严重违规";
        goodsHolder.levelView.setText(level);
        ImageLoadUtils.loadBitmap(context, goodsHolder.iconView, violation.commImgUrl);
        goodsHolder.nameView.setText(violation.commodityName);
        goodsHolder.cateView.setText(violation.violationCate);

        // The listener is checked when the row is bound, so rows bound before a listener is set
        // get no click handler until they are bound again.
        if (itemClickListener != null) {
            goodsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.itemClickListen(0, violation);
                }
            });
        }
    }

    public class VioGoodsHolder extends RecyclerView.ViewHolder {
        private TextView codeView;
        private TextView dateView;
        private TextView levelView;
        private ImageView iconView;
        private TextView nameView;
        private TextView cateView;

        public VioGoodsHolder(View itemView) {
            super(itemView);

            codeView = itemView.findViewById(R.id.vio_code);
            dateView = itemView.findViewById(R.id.vio_date);
            levelView = itemView.findViewById(R.id.vio_level);
            iconView = itemView.findViewById(R.id.goods_icon);
            nameView = itemView.findViewById(R.id.goods_name);
            cateView = itemView.findViewById(R.id.punish_type);
        }
    }

    /**
     * Replaces all rows; passing null leaves the list empty.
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
