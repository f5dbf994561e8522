/*
 * Card that shows a title over a three-column grid of core-indicator cells, or a no-data view. It
 * accepts a CoreModel or a ComSaleAnalysisModel, copies its entity list into the items list given
 * to GoodsCoreAdapter, and notifies the adapter. The title is picked from the item's list type.
 * CustomDecoration spaces the first nine cells as a 3-by-3 grid with thin gaps.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.holder;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.adapter.GoodsCoreAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.CoreEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.ComSaleAnalysisModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.CoreModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class CoreIndicatorVH extends BaseVH {
    private Context context;
    private TextView titleView;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private GoodsCoreAdapter adapter;
    private List<CoreEntity> items = new ArrayList<>();

    public CoreIndicatorVH(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleView = itemView.findViewById(R.id.core_title);
        emptyView = itemView.findViewById(R.id.nodata);
        recyclerView = itemView.findViewById(R.id.rv_goods_core_indicator);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new CustomDecoration());
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        adapter = new GoodsCoreAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * true shows the no-data view and hides the grid, and false does the opposite.
     */
    private void setEmptyVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * List type 11 selects the trend title and 0 the core-indicator title; any other type sets an
     * empty title.
     */
    private void setTitle(int listItemType) {
        String title = "";
        switch (listItemType) {
            case 11:
                title = context.getResources().getString(R.string.goods_detail_core_indicator_trend);
                break;
            case 0:
                title = context.getResources().getString(R.string.goods_core_indicator);
                break;
        }
        titleView.setText(title);
    }

    @Override
    public void bindData(final MultiTypeListItem item) {
        // The list is emptied before any check, so every path that refills it starts from zero.
        items.clear();
        // 空判断
        if (item == null) {
            setEmptyVisible(true);
            return;
        }
        setTitle(item.getListItemType());
        if (item instanceof CoreModel) { // 商品核心指标
            CoreModel coreModel = (CoreModel) item;
            if (EmptyUtil.isEmptyList(coreModel.getmList())) {
                setEmptyVisible(true);
                return;
            }
            setEmptyVisible(false);
            items.addAll(coreModel.getmList());
            adapter.notifyDataSetChanged();
        } else if (item instanceof ComSaleAnalysisModel) {
            ComSaleAnalysisModel analysisModel = (ComSaleAnalysisModel) item;
            if (EmptyUtil.isEmptyList(analysisModel.getDataList())) {
                setEmptyVisible(true);
                return;
            }
            setEmptyVisible(false);
            items.addAll(analysisModel.getDataList());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Offsets are raw pixels chosen by adapter position. Every cell gets 2 below, and the first
     * row (0 to 2) also gets 2 above. Side gaps of 1 sit only on edges facing a neighbour, so two
     * adjacent cells end up 1 + 1 = 2 apart and the outer edges get none. For position 4, the
     * centre cell, that is left 1, right 1, bottom 2. Positions 9 and up, or NO_POSITION, get only
     * the bottom gap.
     */
    private class CustomDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            outRect.bottom = 2;
            switch (position){
                case 0:
                    outRect.top = 2;
                    outRect.right = 1;
                    break;
                case 1:
                    outRect.top = 2;
                    outRect.left = 1;
                    outRect.right = 1;
                    break;
                case 2:
                    outRect.top = 2;
                    outRect.left = 1;
                    break;
                case 3:
                case 6:
                    outRect.right = 1;
                    break;
                case 4:
                case 7:
                    outRect.left = 1;
                    outRect.right = 1;
                    break;
                case 5:
                case 8:
                    outRect.left = 1;
                    break;
            }
        }
    }
}
