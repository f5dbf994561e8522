/*
 * Row holder that renders a titled three-column grid of indicator cells for the keyword given at
 * construction. bindData refills the entities list in place and calls notifyDataSetChanged instead
 * of giving the adapter a new list. When the bound CoreModel has no entries, placeholder cells
 * built from a string array resource are shown, each carrying only a name.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.CoreEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.BaseVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.CoreModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.search.adapter.GoodsTableAdapter;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class KeywordsTableVH extends BaseVH {
    private TextView titleView;
    private RecyclerView indicatorList;
    private GoodsTableAdapter adapter;
    /**
     * Passed to the adapter's constructor and afterwards only cleared and refilled, never
     * reassigned.
     */
    private List<CoreEntity> entities = new ArrayList<>();
    private Context context;
    private String keyword;  //当前选中的关键词

    public KeywordsTableVH(View itemView, Context context, String keyword) {
        super(itemView);
        this.context = context;
        this.keyword = keyword;
        titleView = itemView.findViewById(R.id.core_title);
        indicatorList = itemView.findViewById(R.id.rv_goods_core_indicator);
        indicatorList.setItemAnimator(new DefaultItemAnimator());
        indicatorList.addItemDecoration(new CustomDecoration());
        indicatorList.setLayoutManager(new GridLayoutManager(this.context, 3, RecyclerView.VERTICAL, false));
        adapter = new GoodsTableAdapter(entities);
        indicatorList.setAdapter(adapter);
    }

    /**
     * Offsets are hard-coded for positions 0 to 8, a three-by-three grid: the first row gets a top
     * of 2, the left column a right of 1, the right column a left of 1 and the middle column 1 on
     * both sides, giving a 2 pixel gap between columns. Position 4 gets left 1 and right 1 with no
     * top; position 9 or later, or NO_POSITION, matches no case and gets only the bottom of 2.
     */
    private class CustomDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // 3列网格：首行加上边距，列之间留出间隔
            outRect.bottom = 2;
            switch (position) {
                case 0:
                    outRect.right = 1;
                    outRect.top = 2;
                    break;
                case 1:
                    outRect.right = 1;
                    outRect.top = 2;
                    outRect.left = 1;
                    break;
                case 2:
                    outRect.left = 1;
                    outRect.top = 2;
                    break;
                case 3:
                case 6:
                    outRect.right = 1;
                    break;
                case 4:
                case 7:
                    outRect.right = 1;
                    outRect.left = 1;
                    break;
                case 5:
                case 8:
                    outRect.left = 1;
                    break;
            }
        }
    }

    /**
     * Builds one placeholder per string in R.array.search_trend_indicator, in resource order,
     * setting only the name.
     */
    private List<CoreEntity> createTrendIndicators() {
        String[] stringArray = context.getResources().getStringArray(R.array.search_trend_indicator);
        List<CoreEntity> indicators = new ArrayList<>(stringArray.length);
        for (String name : stringArray) {
            CoreEntity goodsEntityResult = new CoreEntity();
            goodsEntityResult.setTargetNm(name);
            indicators.add(goodsEntityResult);
        }
        return indicators;
    }

    private void updateTitle() {
        // Formats the keyword into the app_keywords_with_replace string resource.
        String title = String.format(context.getResources().getString(R.string.app_keywords_with_replace), keyword);
        titleView.setText(title);
    }

    @Override
    public void bindData(MultiTypeListItem data) {
        // Cleared first so cells from an earlier bind never carry over; a null item then returns
        // with the list empty and the title unchanged.
        entities.clear();
        if (null == data) {
            return;
        }
        updateTitle();
        // The cast assumes the item is a CoreModel; any other item type throws ClassCastException.
        CoreModel model = (CoreModel) data;
        // When EmptyUtil reports mList empty, the named placeholders fill the grid instead of
        // leaving it blank.
        if (EmptyUtil.isEmptyList(model.getmList())) {
            entities.addAll(createTrendIndicators());
            adapter.notifyDataSetChanged();
        } else {
            entities.addAll(model.getmList());
            adapter.notifyDataSetChanged();
        }
    }
}
