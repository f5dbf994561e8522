/*
 * Shows a display-only list of goods from the ArrayList passed at construction. Each bind copies
 * the model's code label, name, image and price into the row's views. There is no click handling
 * or selection state, and no setter, so the shown list changes only when the caller edits the same
 * ArrayList and notifies the adapter.
 */
package com.mivaro.folder.marketing.storediscount.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.storediscount.model.SDActivityGoodsModel;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;

/**
 * 门店-拆分码商品列表
 */
public class SDSubCodeGoodsAdapter extends RecyclerView.Adapter<SDSubCodeGoodsAdapter.SDActivityGoodsHolder> {
    private Context context;
    private ArrayList<SDActivityGoodsModel> goodsList;

    /**
     * Returns "" for null, empty or the literal "null", and the input otherwise; a price "null"
     * shows as "¥".
     */
    public static String nullToEmpty(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str)
                ? "" : str;
    }

    /**
     * A null list is allowed and gives 0 rows; the reference is kept, not replaced later.
     */
    public SDSubCodeGoodsAdapter(Context context, ArrayList<SDActivityGoodsModel> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }


    @NonNull
    @Override
    public SDActivityGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use their own layout, which must provide the four ids the holder reads.
        return new SDActivityGoodsHolder(LayoutInflater.from(context)
                .inflate(R.layout.sd_item_subcode_goods, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SDActivityGoodsHolder holder, final int position) {
        final SDActivityGoodsModel model = goodsList.get(position);
        holder.codeText.setText(String.format(
                context.getString(R.string.sr_new_promote_goods_code), model.commodityCode));
        holder.nameText.setText(model.commodityName);
        // Null URLs become "" before loading, with the default goods drawable as placeholder.
        final String imgUrl = TextUtils.isEmpty(model.imgUrl) ? "" : model.imgUrl;
        ImageLoadUtils.loadImageWithPlaceholder(context, holder.imageView, imgUrl,
                R.drawable.sr_icon_goods_default);
        // The ¥ sign is always shown, even when the price is empty.
        holder.priceText.setText("¥" + nullToEmpty(model.price));
    }

    @Override
    public int getItemCount() {
        // Guards the null list given at construction, reporting 0 rows.
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Resolves the four displayed views once per inflated row so binding only sets their content.
     */
    public class SDActivityGoodsHolder extends RecyclerView.ViewHolder {
        private TextView codeText;
        private ImageView imageView;
        private TextView nameText;
        private TextView priceText;

        public SDActivityGoodsHolder(View itemView) {
            super(itemView);
            this.codeText = itemView.findViewById(R.id.tv_goods_code);
            this.imageView = itemView.findViewById(R.id.iv_goods_image);
            this.nameText = itemView.findViewById(R.id.tv_goods_name);
            this.priceText = itemView.findViewById(R.id.tv_goods_price);

            LinearLayout contentLayout = itemView.findViewById(R.id.ll_goods_content);
            ImageView codeTipsImage = itemView.findViewById(R.id.iv_common_code_tips);
        }
    }

}
