/*
 * Shows one of four distribution cards (traffic source, age, member level or visitor type) inside
 * a list row. `bindData` first sets the card header and the three column titles from the item's
 * list type. It then copies the model's data rows into `items`, which was handed to the adapter
 * when the holder was built. A null item, a type outside the four models, or an empty data list
 * switches the card to its no-data label. Otherwise the adapter is told the whole data set
 * changed.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.adapter.FlowStructSourceAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.AgeDistributionModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MemberLevelModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.SourceDistributeModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.VisitorTypeModel;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量来源结构
 */

public class FlowStructSourceVH extends BaseVH {
    private RecyclerView rvSourceList;
    private TextView tvLeftTitle, nodata;
    private TextView tvMiddleTitle, tvRightTitle, tvTitle;
    private Context context;
    private FlowStructSourceAdapter adapter;
    /**
     * Created once and passed to the adapter in the constructor; `bindData` clears and refills
     * this same instance and never reassigns it.
     */
    private List<MultiTypeListItem> items = new ArrayList<>();

    public FlowStructSourceVH(View itemView, Context context) {
        super(itemView);
        this.context = context;
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvLeftTitle = (TextView) itemView.findViewById(R.id.tv_left);
        tvMiddleTitle = (TextView) itemView.findViewById(R.id.tv_middle);
        tvRightTitle = (TextView) itemView.findViewById(R.id.tv_right);
        nodata = (TextView) itemView.findViewById(R.id.nodata);
        rvSourceList = (RecyclerView) itemView.findViewById(R.id.rv_source_list);
        // A RecyclerView lays out no rows until it has a layout manager, so this must be set along
        // with the adapter.
        rvSourceList.setLayoutManager(new LinearLayoutManager(this.context));
        rvSourceList.setItemAnimator(new DefaultItemAnimator());
        adapter = new FlowStructSourceAdapter(items);
        rvSourceList.setAdapter(adapter);
    }

    /**
     * Picks the header and column titles by list item type (6 source, 7 age, 8 member level, 9
     * visitor type). Any other type leaves all four strings empty, which blanks the header. Type 7
     * sets no third title, so for age cards the right column title is set to "".
     */
    private void bindTitles(int type) {
        String title = "";
        String titleOne = "";
        String titleTwo = "";
        String titleThree = "";
        // list item types: 6 source, 7 age, 8 member level, 9 visitor type
        switch (type) {
            case 6:
                title = context.getResources().getString(R.string.goods_detail_source_distribution);
                titleOne = context.getResources().getString(R.string.goods_detail_source_tip);
                titleTwo = context.getResources().getString(R.string.goods_browse_nums);
                titleThree = context.getResources().getString(R.string.goods_detail_proportion);
                break;
            case 7:
                title = context.getResources().getString(R.string.goods_detail_age_distribution);
                titleOne = context.getResources().getString(R.string.goods_detail_generation);
                titleTwo = context.getResources().getString(R.string.goods_detail_popup_pay_number);
                break;
            case 8:
                title = context.getResources().getString(R.string.goods_detail_member_level);
                titleOne = context.getResources().getString(R.string.goods_detail_level);
                titleTwo = context.getResources().getString(R.string.goods_visitor_nums);
                titleThree = context.getResources().getString(R.string.goods_detail_order_rate);
                break;
            case 9:
                title = context.getResources().getString(R.string.goods_detail_visitor_percent);
                titleOne = context.getResources().getString(R.string.goods_detail_visitor_type);
                titleTwo = context.getResources().getString(R.string.goods_visitor_nums);
                titleThree = context.getResources().getString(R.string.goods_detail_order_rate);
                break;
        }

        // All four views are written on every call, so titles left over from an earlier bind of
        // this recycled view are always overwritten.
        tvTitle.setText(title);
        tvLeftTitle.setText(titleOne);
        tvMiddleTitle.setText(titleTwo);
        tvRightTitle.setText(titleThree);
    }

    /**
     * Keeps exactly one of the no-data label and the list visible.
     */
    private void showNoData(boolean show) {
        nodata.setVisibility(show ? View.VISIBLE : View.GONE);
        rvSourceList.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindData(MultiTypeListItem item) {
        // Titles change only for a non-null item, so on null the previous titles stay on screen.
        if (item != null) {
            bindTitles(item.getListItemType());
        }
        // Cleared before the null check, so stale rows never stay in the list; on null the method
        // returns without notifying the adapter, but the list is hidden.
        items.clear();
        showNoData(item == null);
        if (item == null) {
            return;
        }

        // Each model branch shows no-data and returns early when its data list is empty, again
        // without notifying the adapter.
        if (item instanceof SourceDistributeModel) {
            SourceDistributeModel model = (SourceDistributeModel) item;
            if (EmptyUtil.isEmpty(model.getDataList())) {
                showNoData(true);
                return;
            }
            items.addAll(model.getDataList());
        } else if (item instanceof AgeDistributionModel) {
            AgeDistributionModel model = (AgeDistributionModel) item;
            if (EmptyUtil.isEmpty(model.getDataList())) {
                showNoData(true);
                return;
            }
            items.addAll(model.getDataList());
        } else if (item instanceof MemberLevelModel) {
            MemberLevelModel model = (MemberLevelModel) item;
            if (EmptyUtil.isEmpty(model.getDataList())) {
                showNoData(true);
                return;
            }
            items.addAll(model.getDataList());
        } else if (item instanceof VisitorTypeModel) {
            VisitorTypeModel model = (VisitorTypeModel) item;
            if (EmptyUtil.isEmpty(model.getDataList())) {
                showNoData(true);
                return;
            }
            items.addAll(model.getDataList());
        }

        // Catches items that match none of the four models: `items` stays empty, so for example a
        // type-6 item of another class shows the no-data label instead of the list.
        if (EmptyUtil.isEmpty(items)) {
            showNoData(true);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
