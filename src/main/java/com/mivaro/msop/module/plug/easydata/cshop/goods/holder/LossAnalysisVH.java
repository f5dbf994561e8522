/*
 * Shows loss figures as a three-column grid whose rows come from a `LossAnalysisModel` list. When
 * the item is null or its list is empty, it shows placeholder entries instead. Each placeholder
 * has only its name set, taken from the string array `shop_loss_analysis`. Every bind rebuilds the
 * shared `items` list and notifies the adapter.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.holder;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.adapter.GoodsLossAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.LossAnalysisEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.LossAnalysisModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户流失分类别
 */

public class LossAnalysisVH extends BaseVH {
    private RecyclerView rvLossAnalysis;
    private Context context;
    private GridLayoutManager layoutManager;
    private GoodsLossAdapter adapter;
    private List<MultiTypeListItem> items = new ArrayList<>();

    public LossAnalysisVH(View itemView, Context context) {
        super(itemView);
        this.context = context;
        rvLossAnalysis = (RecyclerView) itemView.findViewById(R.id.rv_loss_analysis);

        rvLossAnalysis.setItemAnimator(new DefaultItemAnimator());
        // Offsets are in pixels. Every cell gets 2px above it. Only adapter positions 0, 1 and 2
        // also get side offsets (0 right 1, 1 left and right 1, 2 left 1), giving a 2px gap
        // between the three first-row cells. Later rows get only the top offset.
        rvLossAnalysis.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                outRect.top = 2;
                switch (pos) {
                    case 0:
                        outRect.right = 1;
                        break;
                    case 1:
                        outRect.left = 1;
                        outRect.right = 1;
                        break;
                    case 2:
                        outRect.left = 1;
                        break;
                    default:
                        break;

                }
            }
        });
        // Three spans, vertical scrolling, not reversed.
        layoutManager = new GridLayoutManager(this.context, 3, GridLayoutManager.VERTICAL, false);
        rvLossAnalysis.setLayoutManager(layoutManager);
        adapter = new GoodsLossAdapter(items);
        rvLossAnalysis.setAdapter(adapter);
    }

    /**
     * Appends and does not clear, so callers clear `items` first; one entity is added per string
     * in the array.
     */
    private void loadDefaultItems() {
        String[] shopLossAnalysis = context.getResources().getStringArray(R.array.shop_loss_analysis);
        for (String str : shopLossAnalysis) {
            LossAnalysisEntity entity = new LossAnalysisEntity();
            entity.setTargetNm(str);
            items.add(entity);
        }
    }

    @Override
    public void bindData(MultiTypeListItem item) {
        items.clear();
        if (item == null) {
            loadDefaultItems();
        } else {
            // A non-null item must be a `LossAnalysisModel`, or the cast throws
            // `ClassCastException`.
            LossAnalysisModel model = (LossAnalysisModel) item;
            if (!EmptyUtil.isEmpty(model.getmList())) {
                items.addAll(model.getmList());
            } else {
                loadDefaultItems();
            }
        }

        // Reached on every path, so the grid always reflects the rebuilt list.
        adapter.notifyDataSetChanged();
    }

}
