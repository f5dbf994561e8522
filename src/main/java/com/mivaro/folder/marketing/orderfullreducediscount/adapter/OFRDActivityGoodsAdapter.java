/*
 * Lists goods, each with a formatted code, a name, an image and a yen price. setDataList keeps the
 * caller's list reference and redraws all rows; until it is called, the adapter shows nothing.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.adapter;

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
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDActivityGoodsModel;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class OFRDActivityGoodsAdapter extends RecyclerView.Adapter<OFRDActivityGoodsAdapter.OFRDActivityGoodsHolder> {
    private Context context;
    private List<OFRDActivityGoodsModel> goodsList;


    public OFRDActivityGoodsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public OFRDActivityGoodsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.ofrd_item_activity_goods, viewGroup, false);
        return new OFRDActivityGoodsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OFRDActivityGoodsHolder orderFullReduceDiscountGoodsHolder, int i) {
        OFRDActivityGoodsModel model = goodsList.get(i);
        // The goods code is put into a formatted string resource rather than shown bare.
        orderFullReduceDiscountGoodsHolder.codeText.setText(String.format(context.getString(R.string.sr_new_promote_goods_code), model.commodityCode));
        orderFullReduceDiscountGoodsHolder.nameText.setText(model.commodityName);
        // A null URL becomes an empty string, so the loader never gets null; the default goods
        // icon is given as the placeholder.
        String imageUrl = TextUtils.isEmpty(model.imgUrl) ? "" : model.imgUrl;
        ImageLoadUtils.loadBitmapWithPlaceholder(context, orderFullReduceDiscountGoodsHolder.imageView, imageUrl, R.drawable.sr_icon_goods_default);
        // The price is prefixed with the yen sign; a missing price leaves only the sign.
        orderFullReduceDiscountGoodsHolder.priceText.setText("\u00a5" + emptyIfNull(model.price));
    }

    /**
     * Treats null, empty and the literal text "null" as missing: "null" gives an empty string,
     * while "12.5" stays "12.5".
     */
    public static String emptyIfNull(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str) ? "" : str;
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Keeps the reference, not a copy, so later changes to that list show only after another
     * notify.
     */
    public void setDataList(List<OFRDActivityGoodsModel> goodsList){
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views when the holder is created.
     */
    public class OFRDActivityGoodsHolder extends RecyclerView.ViewHolder{
        private TextView codeText, nameText, priceText;
        private LinearLayout linearLayout;
        private ImageView imageView;

        public OFRDActivityGoodsHolder(@NonNull View itemView) {
            super(itemView);
            codeText = itemView.findViewById(R.id.tv_goods_code);
            imageView = itemView.findViewById(R.id.iv_goods_image);
            nameText = itemView.findViewById(R.id.tv_goods_name);
            priceText = itemView.findViewById(R.id.tv_goods_price);
            linearLayout = itemView.findViewById(R.id.ll_goods_content);

        }
    }
}
