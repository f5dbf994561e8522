/*
 * Reuses the parent top-5 holder's title views, list, no-data layout, adapter and `items`, but
 * sets visitor-oriented column titles. It fills the rows from a `VisitedTopModel`. A null item or
 * an empty list shows the no-data layout instead of the list.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.holder;

import android.content.Context;
import android.view.View;

import com.mivaro.msop.module.plug.easydata.cshop.goods.api.OnItemClickCallback;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.VisitedTopEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.VisitedTopModel;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * 访客top
 */
public class VisitedTop5VH extends DealGoodsTop5VH {

    /**
     * Titles are set after `super` returns, so these texts replace any the parent constructor set.
     */
    public VisitedTop5VH(View itemView, Context context, OnItemClickCallback callback) {
        super(itemView, context, callback);
        titleOneView.setText(context.getString(R.string.goods_visited_title));
        titleTwoView.setText(context.getString(R.string.goods_browse_nums));
        titleThreeView.setText(context.getString(R.string.goods_visitor_nums));
    }

    @Override
    public void bindData(MultiTypeListItem item) {
        // Cleared first so null, empty or failing input leaves no stale rows.
        items.clear();
        // A non-null item of another class throws `ClassCastException` here, which is caught.
        // `items` stays empty, but both views keep the visibility from the previous bind.
        try {
            if (item == null) {
                recyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                VisitedTopModel visitedTopModel = (VisitedTopModel) item;
                List<VisitedTopEntity> topEntities = visitedTopModel.getmList();
                if (EmptyUtil.isEmpty(topEntities)) {
                    recyclerView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    items.addAll(topEntities);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on every path, including after a caught exception.
        adapter.notifyDataSetChanged();
    }
}
