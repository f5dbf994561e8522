/*
 * Shows a CouponRuleIdItem's coupon records as a nested vertical list inside one discount row. The
 * constructor sets up the inner RecyclerView the same way as the activity holder, using the same
 * view id, and attaches a DiscountStoreAdapter built over couponList. bind refills that list in
 * place and notifies the adapter.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.orderdetail.adapter.DiscountStoreAdapter;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.CouponRuleIdBean;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.CouponRuleIdItem;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.MultiDiscountItem;
import com.mivaro.msop.module.pluginmanager.widget.SpaceItemDecoration;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 货券编码视图holder
 *
 */
public class DiscountStoreHolder extends BaseDiscountViewHolder {

    private RecyclerView recyclerView;
    private Context context;
    private DiscountStoreAdapter storeAdapter;
    /**
     * Handed to the adapter at construction; bind clears and refills it instead of assigning a new
     * list.
     */
    private List<CouponRuleIdBean> couponList;

    public DiscountStoreHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.couponList = new ArrayList<>();
        this.context = context;
        recyclerView = itemView.findViewById(R.id.rv_act_info);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this.context, 1));
        storeAdapter = new DiscountStoreAdapter(this.context, couponList);
        recyclerView.setAdapter(storeAdapter);
    }

    @Override
    public void bind(MultiDiscountItem item) {
        super.bind(item);
        if (item == null) {
            return;
        }
        // Only a CouponRuleIdItem passes this cast; any other non-null item throws
        // ClassCastException.
        CouponRuleIdItem info = (CouponRuleIdItem) item;
        // Null or empty coupon lists are skipped, leaving earlier rows displayed.
        if (info.getCouponRuleIdList() != null && !info.getCouponRuleIdList().isEmpty()) {
            couponList.clear();
            couponList.addAll(info.getCouponRuleIdList());
            storeAdapter.notifyDataSetChanged();
        }
    }
}
