/*
 * Shows an order's discount details as a list of up to three sections, taken from a
 * DiscountInfoBody passed in the "discountInfo" extra. initView builds the list, its spacing
 * decoration and a DiscountAdapter over the shared items list. initData then reads the extra, and
 * bindData fills items and refreshes the adapter. The single-discount section is always added,
 * while the activity and coupon-rule sections are added only when their inner lists are non-null
 * and non-empty. With no body, the loading view shows its no-more state instead.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.orderdetail.adapter.DiscountAdapter;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.DiscountInfoBody;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.MultiDiscountItem;
import com.mivaro.msop.patch.MedicalGenericHeader;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情优惠信息
 */
public class DiscountInfoActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private DiscountAdapter adapter;
    private OpenplatFormLoadingView loadingView;
    private MedicalGenericHeader header;

    /**
     * Handed to DiscountAdapter by reference, so bindData edits it in place and then notifies the
     * adapter.
     */
    private List<MultiDiscountItem> items = new ArrayList<>();
    private DiscountInfoBody discountInfo;


    @Override
    protected void initData() {
        // getExtras() must be non-null here; a missing "discountInfo" key leaves discountInfo
        // null, and bindData handles that case.
        discountInfo = (DiscountInfoBody) getIntent().getExtras().getSerializable("discountInfo");

        bindData();
    }


    /**
     * Relies on initView having already created loadingView, recyclerView and adapter.
     */
    private void bindData(){
        if (discountInfo != null) {
            loadingView.hide();
            // Cleared first so that a repeated call does not duplicate sections.
            items.clear();
            items.add(discountInfo.getSingleBean());
            // Example: with two activities and an empty coupon rule list, items ends up as the
            // single bean plus the activity item, which gives two rows.
            if(discountInfo.getActivityInfoItem().getActivityInfoList()!=null&&!discountInfo.getActivityInfoItem().getActivityInfoList().isEmpty()){
                items.add(discountInfo.getActivityInfoItem());
            }
            if(discountInfo.getCouponRuleIdItem().getCouponRuleIdList()!=null&&!discountInfo.getCouponRuleIdItem().getCouponRuleIdList().isEmpty()){
                items.add(discountInfo.getCouponRuleIdItem());
            }
            adapter.notifyDataSetChanged();
            // Scrolls back to the first section after the refresh.
            recyclerView.smoothScrollToPosition(0);
        } else {
            loadingView.showNoMore();
        }
    }

    @Override
    protected void initView() {
        setupHeader();
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        recyclerView = (RecyclerView) findViewById(R.id.rv_discount_main);

        //布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        //条目间距
        recyclerView.addItemDecoration(new CustomDecor());
        // Tells the RecyclerView that its own size does not change with adapter content.
        recyclerView.setHasFixedSize(true);

        adapter = new DiscountAdapter(this, items);

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_discount_layout;
    }


    /**
     * 自定义Decoration
     */
    public class CustomDecor extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets 12dp on the left, right and bottom, and only position 0 also gets
            // 12dp on top. The gap between two items is therefore 12dp (bottom 12 plus top 0), not
            // 24dp.
            int position = parent.getChildAdapterPosition(view);
            //为第一个Item添加上部间距,为其他Item添加间距
            if (position == 0) {
                outRect.top = YTUtility.dip2px(DiscountInfoActivity.this.getSelfActivity(), 12.0F);
            }
            outRect.left = YTUtility.dip2px(DiscountInfoActivity.this.getSelfActivity(), 12.0F);
            outRect.right = YTUtility.dip2px(DiscountInfoActivity.this.getSelfActivity(), 12.0F);
            outRect.bottom = YTUtility.dip2px(DiscountInfoActivity.this.getSelfActivity(), 12.0F);
        }
    }

    private void setupHeader() {
        header = new MedicalGenericHeader(this);
        header.setTitle("优惠信息");
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
