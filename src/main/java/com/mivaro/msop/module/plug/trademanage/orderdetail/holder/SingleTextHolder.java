/*
 * Fills a discount header row from a DiscountSingleItem: the order number, and one formatted line
 * built from the total money and the freight.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivaro.msop.module.plug.trademanage.orderdetail.model.DiscountSingleItem;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.MultiDiscountItem;
import com.mivaro.msopp.R;

/**
 * 订单号及总金额视图
 *
 */
public class SingleTextHolder extends BaseDiscountViewHolder {

    private Context context;

    private TextView orderNoView;
    private TextView amountView;

    public SingleTextHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        orderNoView = itemView.findViewById(R.id.tv_order_no);
        amountView = itemView.findViewById(R.id.tv_amount);
    }

    /**
     * Substitutes "0.00" for null or empty text and otherwise returns the value unchanged, with no
     * rounding, so "12.5" stays "12.5".
     */
    private String formatAmount(String amt) {
        return TextUtils.isEmpty(amt) ? "0.00" : amt;
    }

    @Override
    public void bind(MultiDiscountItem item) {
        super.bind(item);
        if (item == null) {
            return;
        }

        // Any non-null item other than a DiscountSingleItem throws ClassCastException here.
        DiscountSingleItem singleItem = (DiscountSingleItem) item;
        orderNoView.setText(singleItem.getB2corderno());
        // The string resource receives money first and freight second as its two format arguments.
        String content = context.getResources().getString(R.string.app_order_discount_money,
                formatAmount(singleItem.getCountMoney()),formatAmount(singleItem.getCountFreight()));
        amountView.setText(content);
    }
}
