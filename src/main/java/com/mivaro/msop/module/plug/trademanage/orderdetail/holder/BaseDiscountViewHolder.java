/*
 * Base holder for discount rows; its bind does nothing, so each subclass overrides it and a holder
 * of this class shows an unbound row.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.orderdetail.model.MultiDiscountItem;

/**
 * 优惠信息空实现
 *
 */
public class BaseDiscountViewHolder extends RecyclerView.ViewHolder {

    public BaseDiscountViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(MultiDiscountItem item) {
    }
}
