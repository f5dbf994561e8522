/*
 * Region-distribution card that shows a vertical list of RegionEntity rows, or an empty-state text
 * when the model has no rows. The holder creates regionList and gives that same instance to
 * BuyerTopAdapter once. On each bind it clears and refills that list in place before notifying the
 * adapter.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.adapter.BuyerTopAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.RegionEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.RegionDistributionModel;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区分布
 */
public class BuyerTopVH extends BaseVH {

    private RecyclerView recyclerView;
    private TextView emptyView;
    private BuyerTopAdapter adapter;
    private List<RegionEntity> regionList = new ArrayList<>();

    public BuyerTopVH(View itemView) {
        super(itemView);
        emptyView = itemView.findViewById(R.id.empty_view);
        recyclerView = itemView.findViewById(R.id.rv_area_list);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

        adapter = new BuyerTopAdapter(regionList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * true shows the list and hides the empty text, and false does the reverse, so exactly one of
     * the two is visible.
     */
    private void setContentVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindData(final MultiTypeListItem item) {
        // A null item returns before clearing, leaving the previous rows on screen.
        if (item == null) {
            return;
        }
        regionList.clear();
        if (item instanceof RegionDistributionModel) {
            RegionDistributionModel regionDistributionModel = (RegionDistributionModel) item;
            List<RegionEntity> regionDistributionList = regionDistributionModel.getDataList();
            // With a null or empty list, the empty text replaces the list and binding stops here.
            if (EmptyUtil.isEmptyList(regionDistributionList)) {
                setContentVisible(false);
                return;
            }
            setContentVisible(true);
            regionList.addAll(regionDistributionList);
        }
        adapter.notifyDataSetChanged();
    }
}
