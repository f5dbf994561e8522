/*
 * Shows a paged list of coupon activities for either shop or platform level, with pull-to-refresh,
 * scroll-to-load-more, a retry button and an empty view. Every trigger (first load, tab switch,
 * pull, scroll, taps) goes through loadCoupons, which sets the page number, takes a new request id
 * and calls the controller. The callback drops any reply that is not the latest request, then
 * fills the coupons list that the adapter shares and switches the loading, retry and empty views.
 * The callbacks touch views and the adapter assigned in initView, so those must exist before any
 * load starts.
 */
package com.mivaro.folder.marketing.marketingment.module.coupon.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.base.PromotionBaseActivity;
import com.mivaro.folder.marketing.marketingment.module.coupon.adapter.ShopCouponAdapter;
import com.mivaro.folder.marketing.marketingment.module.coupon.controller.ShopCouponController;
import com.mivaro.folder.marketing.marketingment.module.coupon.model.ShopCouponBody;
import com.mivaro.folder.marketing.marketingment.module.coupon.model.ShopCouponResult;
import com.mivaro.folder.marketing.marketingment.utils.EmptyUtil;
import com.mivaro.folder.marketing.marketingment.utils.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class ShopCouponActivity extends PromotionBaseActivity {
    private RecyclerViewMore couponList;                    //优惠卷列表
    private PtrClassicFrameLayout refreshLayout;
    private ShopCouponAdapter adapter;
    /**
     * Handed to the adapter as the same instance and only cleared or appended to, never replaced,
     * so notifyDataSetChanged shows its current contents.
     */
    private List<ShopCouponBody> coupons = new ArrayList<>();
    private ImageView backButton;
    private RadioGroup headRadioGroup; //HEADER按钮
    private View loadingView, refreshButton, emptyView;
    private TextView messageView;
    /**
     * Pages are numbered from 1; pageIndex holds the page last requested and pageSize stays 10.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * Counts requests sent; a callback acts only if its captured id still equals this value.
     */
    private int requestSeq = 0;

    private String levelType = "01";                        //店铺01,平台02

    public ShopCouponActivity() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_coupon;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        backButton = (ImageView) this.findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);
        headRadioGroup = (RadioGroup) findViewById(R.id.pt_head_radio_group);
        headRadioGroup.setOnCheckedChangeListener(checkedChangeListener);

        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        refreshButton.setOnClickListener(clickListener);

        emptyView = findViewById(R.id.view_no_coupon);
        emptyView.setOnClickListener(clickListener);

        messageView = (TextView) this.findViewById(R.id.msg_view);
        messageView.setText(getString(R.string.pt_no_coupon_text));
        initCouponList();
    }

    @Override
    protected void initData() {
        loadCoupons(false, false);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.pt_page_shop_coupon_list);
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.pt_page_code_msop029008);
    }

    /**
     * isLoadMore asks for the next page and appends it; otherwise page 1 is loaded and replaces
     * the list. silentRefresh keeps the full-screen loading view hidden, for pull and scroll
     * loads.
     */
    private void loadCoupons(final Boolean isLoadMore, Boolean silentRefresh) {
        if (isLoadMore) {
            pageIndex += 1;
        } else {
            pageIndex = 1;
        }

        if (!silentRefresh)
            loadingView.setVisibility(View.VISIBLE);

        // If the user switches tabs while request 3 is pending, requestSeq becomes 4 and the late
        // reply to request 3 returns without touching any state.
        final int requestId = ++requestSeq;

        ShopCouponController.getInstance().loadCouponActivities(this, levelType,
                pageIndex, pageSize, new AjaxCallBackWrapper<ShopCouponResult>(this) {

                    @Override
                    public void handleErrorType(int type) {
                        if (requestId != requestSeq) return;
                        // Undo the page advance so the next scroll retries the same page.
                        if (isLoadMore) pageIndex--;
                        // refreshComplete and resetLoadMore run on every current reply, success or
                        // error, before any early return below.
                        refreshLayout.refreshComplete();
                        couponList.resetLoadMore();
                        loadingView.setVisibility(View.GONE);
                        refreshButton.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        ShopCouponActivity.this.showGravityToast(R.string.pt_web_error_text);
                    }

                    @Override
                    public void handleResult(ShopCouponResult result) {
                        if (requestId != requestSeq) return;
                        refreshLayout.refreshComplete();
                        couponList.resetLoadMore();
                        loadingView.setVisibility(View.GONE);
                        refreshButton.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);

                        // With no result the list stays as it was and the loading, retry and empty
                        // views stay hidden.
                        if (EmptyUtil.isNull(result)) return;
                        Boolean stateCode = result.isOperationResult();
                        if (stateCode) {
                            List<ShopCouponBody> couponList = result.getActivityies();

                            int count = result.getTotalCount();
                            // A page-1 load replaces the old contents; a load-more appends to
                            // them.
                            if (!isLoadMore) {
                                if (ShopCouponActivity.this.coupons != null && !ShopCouponActivity.this.coupons.isEmpty()) {
                                    ShopCouponActivity.this.coupons.clear();
                                }
                            }
                            // A non-empty page calls setHasLoadMore(true); the total check below
                            // may then set it back to false.
                            if (!EmptyUtil.isEmptyList(couponList)) {
                                ShopCouponActivity.this.couponList.setHasLoadMore(true);
                                ShopCouponActivity.this.coupons.addAll(couponList);
                            }

                            // With a total of 25 and page size 10, the third page brings the list
                            // to 25, so 25 <= 25 stops further loads.
                            if (count <= coupons.size()) {
                                ShopCouponActivity.this.couponList.setHasLoadMore(false);
                            }

                            // The empty view has the click listener and reloads page 1 when
                            // tapped.
                            if (coupons.isEmpty()) {
                                emptyView.setVisibility(View.VISIBLE);
                            }

                            adapter.notifyDataSetChanged();
                        } else {
                            // When the server reports failure, a first-page load shows the empty
                            // view, while a load-more only rolls back the page number and keeps
                            // the list.
                            if (!isLoadMore) {
                                loadingView.setVisibility(View.GONE);
                                refreshButton.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                pageIndex--;
                            }

                            if (!EmptyUtil.isEmptyString(result.getFaliReason())) {
                                ShopCouponActivity.this.showGravityToast(result.getFaliReason());
                            }
                        }
                    }
                });

    }

    private void initCouponList() {
        couponList = (RecyclerViewMore) findViewById(R.id.activity_coupon_list);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.activity_coupon_view_frame);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        couponList.setLayoutManager(linearLayoutManager);
        couponList.setCanLoadMore(true);//在列表增加是否加载更多的功能
        refreshLayout.setHeaderView(RefreshHead.getInstance().initHeader(this, refreshLayout));//设置头部
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().initHeader(this, refreshLayout));

        //下拉刷新
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows pulling only when the list content cannot scroll further up, that is,
                // when it is at the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull reloads page 1 without the full loading view.
                loadCoupons(false, true);
            }
        });
        //上拉加载更多
        couponList.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Fetches the next page; a failure rolls pageIndex back in the callback.
                loadCoupons(true, true);
            }
        });

        //设置适配器
        adapter = new ShopCouponAdapter(this, coupons);
        couponList.setAdapter(adapter);

    }

    /**
     * Clears and redraws the list at once so the other level's coupons are not shown while the new
     * page loads; levelType is set before loadCoupons because the request reads it. Any other
     * checked id only clears the list. A click event is sent after each load starts.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            coupons.clear();
            adapter.notifyDataSetChanged();
            if (checkedId == R.id.btn_shop_level) {
                levelType = "01";
                loadCoupons(false, false);
                StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029008), getString(R.string.pt_block_code_msop029008a),
                        getString(R.string.pt_click_code_msop029008a001));
            } else if (checkedId == R.id.btn_platform_level) {
                levelType = "02";
                loadCoupons(false, false);
                StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029008), getString(R.string.pt_block_code_msop029008a),
                        getString(R.string.pt_click_code_msop029008a002));
            }
        }
    };
    /**
     * Back closes the screen; the retry button and the empty view both reload page 1 with the
     * loading view shown.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                defaultFinish();
            } else if (id == R.id.refreshBtn) {
                loadCoupons(false, false);
            } else if (id == R.id.view_no_coupon) {
                loadCoupons(false, false);
            }
        }
    };
}
