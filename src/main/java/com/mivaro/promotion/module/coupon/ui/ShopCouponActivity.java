/*
 * Screen that lists coupon activities under two tabs, shop level and platform level, with a
 * refresh frame and paging on scroll. initViews wires the tabs, buttons, refresh frame and
 * load-more list to listeners that all call loadCoupons, and loadData starts the first page.
 * loadCoupons moves the page counter and sends the request through ShopCouponController. Its
 * callback merges the returned page into the coupons list that the adapter shares, then notifies
 * the adapter. A request sequence number lets only the newest request's callback change any state.
 */
package com.mivaro.promotion.module.coupon.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.promotion.R;
import com.mivaro.promotion.base.PromotionBaseActivity;
import com.mivaro.promotion.module.coupon.adapter.ShopCouponAdapter;
import com.mivaro.promotion.module.coupon.controller.ShopCouponController;
import com.mivaro.promotion.module.coupon.model.ShopCouponBody;
import com.mivaro.promotion.module.coupon.model.ShopCouponResult;
import com.mivaro.promotion.utils.EmptyUtil;
import com.mivaro.promotion.utils.RefreshHead;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ShopCouponActivity extends PromotionBaseActivity {
    private RadioGroup radioGroup;
    private RecyclerViewMore couponList;
    private PtrClassicFrameLayout refreshFrame;
    /**
     * Shared with the adapter by reference, so every change here must be followed by
     * notifyDataSetChanged before it shows.
     */
    private List<ShopCouponBody> coupons = new ArrayList<>();
    private ShopCouponAdapter adapter;

    /**
     * One-based page index sent with the request; a fresh load resets it to 1 and each load-more
     * raises it by one.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int offset = 0;
    /**
     * Raised on every loadCoupons call; a callback whose captured id no longer equals it belongs
     * to a superseded request and is dropped.
     */
    private int requestSeq = 0;
    /**
     * Level type sent with the request: "01" for the shop-level tab and "02" for the
     * platform-level tab.
     */
    private String levelType = "01";

    private View loadingView;
    private View refreshButton;
    private View emptyView;
    private TextView messageView;
    private ImageView backButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_shop_coupon;
    }

    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The list is emptied and redrawn before the new tab's request so the previous tab's
            // rows do not show while it loads.
            coupons.clear();
            adapter.notifyDataSetChanged();
            if (checkedId == R.id.btn_shop_level) {
                levelType = "01";
                loadCoupons(false, false);
                StatisticsUtil.recordClick(getString(R.string.pt_page_code_msop029008), getString(R.string.pt_block_code_msop029008a), getString(R.string.pt_click_code_msop029008a001));
            } else if (checkedId == R.id.btn_platform_level) {
                levelType = "02";
                loadCoupons(false, false);
                StatisticsUtil.recordClick(getString(R.string.pt_page_code_msop029008), getString(R.string.pt_block_code_msop029008a), getString(R.string.pt_click_code_msop029008a002));
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                goBack();
            } else if (id == R.id.refreshBtn) {
                // The refresh button and the empty view both retry a full first-page load with the
                // loading view shown.
                loadCoupons(false, false);
            } else if (id == R.id.view_no_coupon) {
                loadCoupons(false, false);
            }
        }
    };


    @Override
    protected final void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);
        radioGroup = (RadioGroup) findViewById(R.id.pt_head_radio_group);
        radioGroup.setOnCheckedChangeListener(checkedListener);
        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        refreshButton.setOnClickListener(clickListener);
        emptyView = findViewById(R.id.view_no_coupon);
        emptyView.setOnClickListener(clickListener);
        messageView = (TextView) findViewById(R.id.msg_view);
        messageView.setText(getString(R.string.pt_no_coupon_text));

        couponList = (RecyclerViewMore) findViewById(R.id.activity_coupon_list);
        refreshFrame = (PtrClassicFrameLayout) findViewById(R.id.activity_coupon_view_frame);
        //RecyclerView使用的三步曲：
        // 1.创建RecyclerView.Adapter
        //2.创建RecyclerView
        //3.为RecyclerView设置Adapter和LayoutManager (必须)
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        couponList.setLayoutManager(layoutManager);
        couponList.setCanLoadMore(true);
        refreshFrame.setHeaderView(RefreshHead.getInstance().getHeader(this, refreshFrame));
        refreshFrame.a(RefreshHead.getInstance().getHeader(this, refreshFrame));

        refreshFrame.setPtrHandler(new PtrHandler() {


            @Override
            public final boolean a(View content) {
                return PtrDefaultHandler.b(content);
            }

            @Override
            public final void a() {
                // Reloads page 1 silently, leaving the loading view hidden.
                loadCoupons(false, true);
            }
        });
        // 加载更多功能的代码;
        couponList.setOnLoadListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // Requests the next page silently; its rows are appended to the list instead of
                // replacing it.
                loadCoupons(true, true);
            }
        });

        // The adapter receives the same coupons list that loadCoupons fills.
        adapter = new ShopCouponAdapter(this, coupons);
        couponList.setAdapter(adapter);
    }

    @Override
    protected final void loadData() {
        loadCoupons(false, false);
    }

    private void loadCoupons(Boolean isLoadMore, Boolean isSilent) {
        if (isLoadMore) {
            // pageNum ends up one higher, for example 2 after the first page; a failed load-more
            // steps it back down.
            pageNum = ++pageNum;
        } else {
            pageNum = 1;
        }
        // Captured as final so the callback can compare it with requestSeq when the response
        // arrives.
        final int requestId = ++requestSeq;

        // Only non-silent loads, from tab switches, taps and loadData, show the full loading view.
        if (!isSilent) {
            loadingView.setVisibility(View.VISIBLE);
        }
        ShopCouponController.getInstance().requestCoupons(this, levelType, pageNum, pageSize, new AjaxCallBackWrapper(this) {
            @Override
            public final void onSuccess(Object response) {
                // A newer loadCoupons call has started since this one, for example after a tab
                // switch, so this response is dropped with no change.
                if (requestId != requestSeq) {
                    return;
                }
                ShopCouponResult result = (ShopCouponResult) response;
                refreshFrame.d();
                couponList.loadMoreComplete();
                loadingView.setVisibility(View.GONE);
                // The three status views are reset first, and the branches below turn on at most
                // one of them again.
                refreshButton.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                if (!EmptyUtil.isNull(result)) {
                    boolean operationResult = result.isOperationResult();
                    if (operationResult) {
                        List<ShopCouponBody> couponBodies = result.getActivityies();
                        int total = result.getTotalCount();
                        if (!EmptyUtil.isEmpty(couponBodies)) {
                            // A first-page load replaces the rows and a load-more appends them; an
                            // empty page leaves the current rows untouched.
                            if (!isLoadMore && null != coupons && !coupons.isEmpty()) {
                                coupons.clear();
                            }
                            couponList.setHasLoadMore(true);
                            coupons.addAll(couponBodies);

                        }
                        // Stops further paging once all rows are loaded. With a total of 23 and a
                        // page size of 10, sizes of 10 and 20 keep paging on, and page 3 brings
                        // the size to 23, which turns it off. This check also runs when the page
                        // came back empty.
                        if (total <= coupons.size()) {
                            couponList.setHasLoadMore(false);
                        }
                        // An empty list after merging shows the empty view, which also works as a
                        // tap-to-retry control.
                        if (coupons.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A refused load-more undoes its page increment so the next attempt asks
                        // for the same page again.
                        if (isLoadMore) {
                            pageNum--;
                        } else {
                            loadingView.setVisibility(View.GONE);
                            refreshButton.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        if (!EmptyUtil.isNullOrEmpty(result.getFaliReason())) {
                            showMessage(result.getFaliReason());
                        }
                    }
                }

            }

            @Override
            public final void onFailure() {
                if (requestId != requestSeq) {
                    return;
                }
                // On a network failure a load-more gives back its page number, and the refresh
                // button is shown instead of the empty view.
                if (isLoadMore) {
                    pageNum--;
                }
                refreshFrame.d();
                couponList.loadMoreComplete();
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                showToast(R.string.pt_web_error_text);
            }
        });
    }

    @Override
    public final String getPageName() {
        return getString(R.string.pt_page_shop_coupon_list);
    }

    @Override
    public final String getPageCode() {
        return getString(R.string.pt_page_code_msop029008);
    }

    @Override
    protected final OpenplatFormBaseActivity getActivity() {
        return this;
    }


}
