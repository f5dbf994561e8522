/*
 * Lists goods for selection. Rows whose flag is "1" are shown as fixed: the checkbox is hidden, a
 * tip text shows and the row ignores taps. In other rows, a tap on the row or on the checkbox
 * toggles isChecked on the row's model. The bind position and the model are then reported to the
 * one listener set through setOnClickCheckBoxEvent. The selection lives on the model objects, so
 * rebinding a recycled row restores the checkbox from isChecked.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDCreatGoodsModel;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class OFRDCreatGoodsAdapter extends RecyclerView.Adapter<OFRDCreatGoodsAdapter.OFRDCreatGoodsHolder> {
    private Context context;
    private List<OFRDCreatGoodsModel> goodsList;
    private OnClickCheckBoxEvent clickListener;

    public OFRDCreatGoodsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public OFRDCreatGoodsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.ofrd_item_creat_add_goods,
                viewGroup, false);
        return new OFRDCreatGoodsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OFRDCreatGoodsHolder orderFullReduceDiscountGoodsHolder, final int i) {
        // Final so the click handlers below can capture it; they write the new state into this
        // model object.
        final OFRDCreatGoodsModel goodsModel = goodsList.get(i);
        orderFullReduceDiscountGoodsHolder.codeText.setText(String.format(context.getString(R.string.sr_new_promote_goods_code), goodsModel.commodityCode));
        orderFullReduceDiscountGoodsHolder.nameText.setText(goodsModel.commodityName);
        String imageUrl = TextUtils.isEmpty(goodsModel.imgUrl) ? "" : goodsModel.imgUrl;
        ImageLoadUtils.loadBitmapWithPlaceholder(context, orderFullReduceDiscountGoodsHolder.imageView, imageUrl, R.drawable.sr_icon_goods_default);
        orderFullReduceDiscountGoodsHolder.priceText.setText("\u00a5" + emptyIfNull(goodsModel.price));
        if ("1".equals(goodsModel.flag)) {
            // INVISIBLE keeps the checkbox's space, so fixed rows stay aligned with selectable
            // ones.
            orderFullReduceDiscountGoodsHolder.checkBox.setVisibility(View.INVISIBLE);
            orderFullReduceDiscountGoodsHolder.optionalTipsText.setVisibility(View.VISIBLE);
            // Cleared because holders are recycled; a row once bound as selectable would otherwise
            // keep its toggle handler.
            orderFullReduceDiscountGoodsHolder.contentLayout.setOnClickListener(null);
        } else {
            orderFullReduceDiscountGoodsHolder.checkBox.setVisibility(View.VISIBLE);
            orderFullReduceDiscountGoodsHolder.optionalTipsText.setVisibility(View.GONE);
            // Restores the state from the model, since the recycled checkbox still shows the
            // previous row's state.
            orderFullReduceDiscountGoodsHolder.checkBox.setChecked(goodsModel.isChecked);
            orderFullReduceDiscountGoodsHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row does not toggle the checkbox, so the state is inverted
                    // here: an unchecked box makes isChecked true, and the box is then checked.
                    goodsModel.isChecked = !orderFullReduceDiscountGoodsHolder.checkBox.isChecked();
                    orderFullReduceDiscountGoodsHolder.checkBox.setChecked(goodsModel.isChecked);
                    if (clickListener != null) {
                        // Reports the position captured at bind time together with the updated
                        // model.
                        clickListener.clickCheckEvent(i, goodsModel);
                    }
                }
            });
            orderFullReduceDiscountGoodsHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox toggles itself before its click listener runs, so the model
                    // copies the new state instead of inverting it. The setChecked call that
                    // follows sets the value the box already has.
                    goodsModel.isChecked = orderFullReduceDiscountGoodsHolder.checkBox.isChecked();
                    orderFullReduceDiscountGoodsHolder.checkBox.setChecked(goodsModel.isChecked);
                    if (clickListener != null) {
                        clickListener.clickCheckEvent(i, goodsModel);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Null, empty and the literal text "null" all count as missing and give an empty string.
     */
    public static String emptyIfNull(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str) ? "" : str;
    }

    /**
     * Keeps the caller's list reference, so selection changes are made on the caller's own model
     * objects.
     */
    public void setDatas(List<OFRDCreatGoodsModel> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public void setOnClickCheckBoxEvent(OnClickCheckBoxEvent event) {
        this.clickListener = event;
    }

    public class OFRDCreatGoodsHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView codeText, nameText, priceText;
        private LinearLayout contentLayout;
        private ImageView imageView;
        private TextView optionalTipsText;

        public OFRDCreatGoodsHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.sr_check_goods);
            codeText = itemView.findViewById(R.id.tv_goods_code);
            imageView = itemView.findViewById(R.id.iv_goods_image);
            nameText = itemView.findViewById(R.id.tv_goods_name);
            priceText = itemView.findViewById(R.id.tv_goods_price);
            contentLayout = itemView.findViewById(R.id.ll_goods_content);
            optionalTipsText = itemView.findViewById(R.id.tv_optional_tips);
        }
    }

    /**
     * click checkbox
     */
    public interface OnClickCheckBoxEvent {
        /**
         * Called after the model's isChecked has been updated, from either a row tap or a checkbox
         * tap.
         */
        void clickCheckEvent(int position, OFRDCreatGoodsModel goodsModel);
    }
}
