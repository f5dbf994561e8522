/*
 * Shows an ActivityInfoItem's records as a nested vertical list inside one discount row. The
 * constructor wires the inner RecyclerView with a linear layout manager, a spacing decoration and
 * a DiscountActAdapter built over activityList. bind copies the item's records into that same list
 * and then notifies the adapter.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.orderdetail.adapter.DiscountActAdapter;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.ActivityInfoBean;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.ActivityInfoItem;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.MultiDiscountItem;
import com.mivaro.msop.module.pluginmanager.widget.SpaceItemDecoration;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动信息视图holder
 *
 */
public class DiscountActivityHolder extends BaseDiscountViewHolder {

    private RecyclerView recyclerView;
    private Context context;
    private DiscountActAdapter activityAdapter;
    /**
     * Handed to the adapter at construction; bind changes it in place rather than replacing it.
     */
    private List<ActivityInfoBean> activityList;

    public DiscountActivityHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.activityList = new ArrayList<>();
        this.context = context;
        recyclerView = itemView.findViewById(R.id.rv_act_info);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this.context, 1));
        activityAdapter = new DiscountActAdapter(this.context, activityList);
        recyclerView.setAdapter(activityAdapter);
    }

    @Override
    public void bind(MultiDiscountItem item) {
        super.bind(item);
        if (item == null) {
            return;
        }
        // The cast succeeds only for an ActivityInfoItem, which reports view type 2; any other
        // non-null item throws ClassCastException.
        ActivityInfoItem info = (ActivityInfoItem) item;
        // A null or empty activity list skips the refresh, so the rows from an earlier bind stay
        // on screen.
        if (info.getActivityInfoList() != null && !info.getActivityInfoList().isEmpty()) {
            activityList.clear();
            activityList.addAll(info.getActivityInfoList());
            activityAdapter.notifyDataSetChanged();
        }
    }
}
