/*
 * Shows one row per ChildActivity with its sub-product code, its sale price and an editable
 * promotion price. There is no save button. Instead, each row's TextWatcher reports every change
 * to the price text, with the row position, to the registered PromotePriceCallBack, so the
 * receiver sees each edit as it happens.
 */
package com.mivaro.folder.marketing.surchargerate.edit.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.activitylist.model.ChildActivity;

import java.util.List;

/**
 *  描述: 套餐新建促销设置子商品促销价格页面，适配器
 */
public class SetMealActiveGoodsAdapter extends RecyclerView.Adapter<SetMealActiveGoodsAdapter.SetMealActiveGoodsHolder> {
    private Context context;
    private List<ChildActivity> goodsList;
    private PromotePriceCallBack promotePriceCallBack;

    public SetMealActiveGoodsAdapter(Context context, List<ChildActivity> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @NonNull
    @Override
    public SetMealActiveGoodsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SetMealActiveGoodsHolder(LayoutInflater.from(context).inflate(R.layout.promote_item_set_meal_sub_goods, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SetMealActiveGoodsHolder holder, int i) {
        ChildActivity childActivity = goodsList.get(i);
        holder.goodsCodeView.setText(childActivity.subProductCode);
        holder.salePriceView.setText(childActivity.subPrice);
        // The old watcher must come off before setText; otherwise, filling the field for this row
        // would fire the watcher of the item the holder showed before and report this value under
        // that item's position.
        if (holder.priceWatcher != null) {
            holder.promotePriceEdit.removeTextChangedListener(holder.priceWatcher);
        }
        holder.promotePriceEdit.setText(childActivity.subPromotionPrice);

        // Added only after the field is filled, so the prefilled value is not reported as an edit.
        holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on each change with the whole text. For example, typing "9.9" reports "9",
                // then "9.", then "9.9"; deleting down to empty reports "".
                if (promotePriceCallBack != null) {
                    promotePriceCallBack.getPromotePrice(i, s.toString());
                }
            }
        };
        holder.promotePriceEdit.addTextChangedListener(holder.priceWatcher);
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    public void setPromotePriceCallBack(PromotePriceCallBack promotePriceCallBack) {
        this.promotePriceCallBack = promotePriceCallBack;
    }

    public class SetMealActiveGoodsHolder extends RecyclerView.ViewHolder {

        private TextView goodsCodeView;
        private TextView salePriceView;
        private EditText promotePriceEdit;
        private View lineView;
        /**
         * The watcher currently attached to promotePriceEdit, kept so the next bind can remove it.
         */
        private TextWatcher priceWatcher;

        public SetMealActiveGoodsHolder(@NonNull View itemView) {
            super(itemView);
            goodsCodeView = (TextView) itemView.findViewById(R.id.tv_goods_code);
            salePriceView = (TextView) itemView.findViewById(R.id.tv_goods_sale_price);
            promotePriceEdit = (EditText) itemView.findViewById(R.id.tv_goods_promote_price);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    public interface PromotePriceCallBack {
        void getPromotePrice(int i, String price);
    }
}
