/*
 * Shows the pending-appeal violations in two paged lists, one for shop appeals and one for goods
 * appeals, switched by a pair of radio buttons. A tap on either button sets the shared vioTarget
 * and adapter fields, toggles which pull-to-refresh frame is visible and reloads from page 1.
 * loadData sends the page number, page size and target to the controller. It forwards the response
 * to listCallBack only if the page and target still match, and listCallBack then fills or extends
 * whichever adapter is current. A separate filter request fills the side drawer, and item taps
 * open the appeal detail screen with the item's code and status.
 */
package com.mivaro.violationappeal.ui;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;
import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.adapter.ViolationsAdapter;
import com.mivaro.violationappeal.adapter.ViolationsGoodsAppealAdapter;
import com.mivaro.violationappeal.adapter.ViolationsShopAppealAdapter;
import com.mivaro.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.violationappeal.model.GoodsShopViolation;
import com.mivaro.violationappeal.model.PendingResult;
import com.mivaro.violationappeal.model.ViolationResult;
import com.mivaro.violationappeal.present.ViolationItemClickListen;
import com.mivaro.violationappeal.present.ViolationNeedAppealController;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

/**
 * 描述：待申诉
 */

public class ViolationNeedAppealListActivity extends ViolationAppealBaseActivity implements View.OnClickListener, ViolationItemClickListen {

    private ImageView ivBack;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout shopPtrFrame;
    private PtrClassicFrameLayout goodsPtrFrame;
    private RecyclerViewMore rvViolationGoodsList;
    private RecyclerViewMore rvViolationShopList;
    private DrawerHelper mDrawerHelper;
    /**
     * Points at the adapter of the visible tab. listCallBack writes page 1 into it with setData
     * and later pages with addData, so it must always be switched together with vioTarget.
     */
    private ViolationsAdapter adapter;
    private ViolationsAdapter goodsAppealAdapter;
    private ViolationsAdapter shopAppealAdapter;
    private ImageView ivFilter;
    private RadioGroup group;
    private RadioButton btn01;
    private RadioButton btn02;
    /**
     * One-based page cursor shared by both lists. Load-more increments it before requesting, a
     * failed or unsuccessful response steps it back down (never below 1), and refreshData resets
     * it to 1.
     */
    private int pageNo = 1;
    private final int pageSize = 10;
    /**
     * Target code sent with every list request: "02" for the shop tab and "01" for the goods tab,
     * as set in onClick. The default matches the shop adapter chosen at the end of initView.
     */
    private String vioTarget = "02";

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return ViolationNeedAppealListActivity.this;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.va_activity_violation_need_appeal_list_layout;
    }

    @Override
    public final String getPageId() {
        return null;
    }

    @Override
    protected final void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.base_tab_loading);

        shopPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_violation_shop_list);

        goodsPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_violation_goods_list);

        rvViolationGoodsList = (RecyclerViewMore) findViewById(R.id.rv_violation_goods_list);

        rvViolationShopList = (RecyclerViewMore) findViewById(R.id.rv_violation_shop_list);

        ivFilter = (ImageView) findViewById(R.id.iv_filter);
        ivFilter.setVisibility(View.VISIBLE);

        // Each RecyclerView gets its own LayoutManager because one instance cannot be attached to
        // two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);

        rvViolationGoodsList.setLayoutManager(layoutManager);

        rvViolationShopList.setLayoutManager(layoutManager1);

        //设置PtrFrame的刷新头部
        goodsPtrFrame.setHeaderView(RefreshHead.getInstance().createHeader(getApplicationContext(), goodsPtrFrame));
        goodsPtrFrame.a(RefreshHead.getInstance().createHeader(getApplicationContext(), goodsPtrFrame));
        shopPtrFrame.setHeaderView(RefreshHead.getInstance().createHeader(getApplicationContext(), shopPtrFrame));
        shopPtrFrame.a(RefreshHead.getInstance().createHeader(getApplicationContext(), shopPtrFrame));
        loadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
        loadingView.setFailMessage(getString(R.string.cegm_search_err));

        // The drawer is built on the same controller singleton that serves the list requests;
        // filterCallBack fills it later.
        mDrawerHelper = new DrawerHelper((DrawerLayout) findViewById(R.id.drawer_layout), ViolationNeedAppealController.getInstance(this), 3);

        group = (RadioGroup) findViewById(R.id.radio_group);
        btn01 = (RadioButton) findViewById(R.id.btn01);
        btn02 = (RadioButton) findViewById(R.id.btn02);
        btn01.setText("店铺申诉");
        btn02.setText("商品申诉");

        // Both adapters are created once and stay attached to their own lists, so switching tabs
        // only swaps the adapter reference and never rebuilds a list.
        goodsAppealAdapter = new ViolationsGoodsAppealAdapter(getApplicationContext());
        shopAppealAdapter = new ViolationsShopAppealAdapter(getApplicationContext());

        rvViolationShopList.setAdapter(shopAppealAdapter);
        rvViolationGoodsList.setAdapter(goodsAppealAdapter);

        // Start on the shop tab, consistent with the default vioTarget of "02".
        adapter = shopAppealAdapter;
    }

    @Override
    protected final void initListener() {
        findViewById(R.id.title).setVisibility(View.GONE);
        group.setVisibility(View.VISIBLE);

        //设置item点击事件监听器
        shopAppealAdapter.setItemClickListener(this);
        // Both adapters report taps to onItemClick, which handles shop and goods items the same
        // way.
        goodsAppealAdapter.setItemClickListener(this);

        ivBack.setOnClickListener(this);

        btn01.setOnClickListener(this);

        btn02.setOnClickListener(this);

        // Retry and reload from the loading view both restart at page 1 with the full-screen
        // loading indicator.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                refreshData(true);
            }

            @Override
            public void onReload() {
                refreshData(true);
            }
        });

        // A pull on either frame restarts at page 1 without the loading overlay.
        goodsPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                refreshData(false);
            }

            @Override
            public boolean a(View content) {
                return PtrDefaultHandler.b(content);
            }
        });

        shopPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                refreshData(false);
            }

            @Override
            public boolean a(View content) {
                return PtrDefaultHandler.b(content);
            }
        });

        // Load-more advances the shared page cursor before requesting. If the request fails,
        // listCallBack steps it back so the next attempt asks for the same page.
        rvViolationGoodsList.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageNo++;
                loadData(false);
            }
        });

        rvViolationShopList.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageNo++;
                loadData(false);
            }
        });

        ivFilter.setOnClickListener(this);
        // Initial list load for the default shop tab, followed by the filter request for the
        // drawer.
        refreshData(true);

        ViolationNeedAppealController.getInstance(this);
        ViolationNeedAppealController.loadAppealFilters(filterCallBack);
    }

    /**
     * Shared result handler for both lists, reached only through the guard in loadData. On
     * returnFlag "Y" it replaces or appends data and sets load-more on the visible list. On any
     * other outcome it rolls back the page cursor and shows the failure view, using the server's
     * error message when that is not blank.
     */
    AjaxCallBack listCallBack = new AjaxCallBackWrapper(this) {

        @Override
        public final void onSuccess(Object response) {
            PendingResult result = (PendingResult) response;
            // Clears pull-to-refresh and load-more state on both lists first, so no spinner stays
            // active whichever branch follows.
            resetRefreshState(); //重置刷新状态
            if (result != null) {
                PendingResult.ProcessList processList = result.getProcessList();

                if (processList != null && "Y".equals(processList.getReturnFlag())) {
                    // An empty first page shows the no-data view and returns before the load-more
                    // flags are touched.
                    if (pageNo == 1) {//首次加载
                        if (processList.getVioList() == null || processList.getVioList().size() == 0) {
                            loadingView.showNoData();
                            return;
                        } else {
                            adapter.setData(processList.getVioList());
                        }
                    } else {
                        adapter.addData(processList.getVioList());
                    }

                    RecyclerViewMore rvMore = null;

                    //根据当前可见的列表选择加载更多控件
                    if (goodsPtrFrame.getVisibility() == View.VISIBLE) {
                        rvMore = rvViolationGoodsList;
                    } else {
                        rvMore = rvViolationShopList;
                    }

                    rvMore.setCanLoadMore(true);
                    // Ceiling division of the total count by the page size: 25 items give (24 /
                    // 10) + 1 = 3 pages and 20 items give (19 / 10) + 1 = 2, so load-more stays on
                    // while pageNo is below that count.
                    int totalPage = (processList.getTotalCount() - 1) / pageSize + 1;
                    if (pageNo < totalPage) {
                        rvMore.setHasLoadMore(true);
                    } else {
                        rvMore.setHasLoadMore(false);
                    }
                    return;
                } else if (processList != null && processList.getErrorMsg() != null
                        && !TextUtils.isEmpty(processList.getErrorMsg().trim())) {
                    loadingView.setFailMessage(processList.getErrorMsg());
                }

            }

            // Undoes the increment made by load-more so a retry asks for the page that failed;
            // page 1 is left as is.
            if (pageNo > 1) { pageNo--; }
            loadingView.showFail();
        }

        @Override
        public final void onFail() {
            if (pageNo > 1) { pageNo--; }
            loadingView.showFail();
            resetRefreshState(); //重置刷新状态
        }
    };

    /**
     * Handles the drawer's filter options. On returnFlag "Y" they go to the drawer helper;
     * otherwise the list's loading view shows the failure state, with the server's message when it
     * is not blank.
     */
    AjaxCallBack filterCallBack = new AjaxCallBackWrapper(this) {
        @Override
        public final void onSuccess(Object t) {
            ViolationResult resultData = (ViolationResult) t;
            if (resultData != null) {
                if ("Y".equals(resultData.returnFlag)) {
                    mDrawerHelper.updateFilters(resultData);
                    return;
                } else if (resultData.errorMsg != null && !TextUtils.isEmpty(resultData.errorMsg.trim())) {
                    loadingView.setFailMessage(resultData.errorMsg);
                }
            }

            loadingView.showFail();
        }

        @Override
        public final void onFail() {
            loadingView.showFail();
        }
    };


    /**
     * Builds the query from the current pageNo and vioTarget and keeps a copy of both. A response
     * reaches listCallBack only if the user has not since switched tab or moved to another page;
     * responses that no longer match are dropped and leave the refresh state untouched.
     */
    public final void loadData(boolean isShowLoading) {
        if (isShowLoading) {
            loadingView.showLoading();
        }
        HashMap<String, String> value = new HashMap<>();
        value.put("pageNo", "" + pageNo);
        value.put("pageSize", "" + pageSize);
        value.put("vioTarget", vioTarget);
        value.put("queryType", "3");
        final int requestPage = pageNo;
        final String requestTarget = vioTarget;
        ViolationNeedAppealController.getInstance(this).queryProcessList(value, new AjaxCallBackWrapper(this) {
            @Override
            public final void onSuccess(Object response) {
                if (requestPage == pageNo && requestTarget.equals(vioTarget)) {
                    listCallBack.onSuccess(response);
                }
            }

            @Override
            public final void onFail() {
                if (requestPage == pageNo && requestTarget.equals(vioTarget)) {
                    listCallBack.onFail();
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    public final void refreshData(boolean isShowLoading) {
        // Tab switches, pulls, retries and the first load all come through here, so each of them
        // starts its query at page 1.
        pageNo = 1;
        loadData(isShowLoading);
    }

    /**
     * 重置刷新状态
     */
    public final void resetRefreshState() {
        // Resets both frames and both lists, whichever tab is visible.
        goodsPtrFrame.d();
        shopPtrFrame.d();
        rvViolationGoodsList.finishLoadMore();
        rvViolationShopList.finishLoadMore();
        loadingView.hideLoading();
        rvViolationGoodsList.resetLoadState();
        rvViolationShopList.resetLoadState();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_filter) {
            mDrawerHelper.openDrawer();
        } else if (v.getId() == R.id.btn01) {

            // Shop tab: show the shop frame, point adapter at the shop list and set target "02"
            // before reloading. This order matters because loadData reads vioTarget and
            // listCallBack reads adapter.
            goodsPtrFrame.setVisibility(View.GONE);
            shopPtrFrame.setVisibility(View.VISIBLE);
            adapter = shopAppealAdapter;
            vioTarget = "02";

            refreshData(true);

        } else if (v.getId() == R.id.btn02) {

            // Goods tab: the mirror of the shop branch, with target "01".
            goodsPtrFrame.setVisibility(View.VISIBLE);
            shopPtrFrame.setVisibility(View.GONE);
            adapter = goodsAppealAdapter;
            vioTarget = "01";

            refreshData(true);

        } else if (v.getId() == R.id.iv_search) {
        }

    }

    @Override
    public final void onItemClick(int position, Object t) {
        Bundle bundle = new Bundle();

        if (t instanceof GoodsShopViolation) {
            bundle.putString("vioCode", ((GoodsShopViolation) t).vioCode);
        }

        GoodsShopViolation item = (GoodsShopViolation) t;
        if (!TextUtils.isEmpty(item.appealStatus)) {
            bundle.putString("status", item.appealStatus);
        } else if (!TextUtils.isEmpty(item.cancelApproveStatus)) {
            bundle.putString("status", item.cancelApproveStatus);
        }

        // Only positions 0 and 1 add a type extra, each carrying its own value; any other position
        // leaves type out of the bundle.
        switch (position) {
            case 0:
                bundle.putInt("type", 0);
                break;
            case 1:
                bundle.putInt("type", 1);
                break;
        }

        bundle.putString("pageType", "0");

        openActivity(ViolationNeedAppealDecActivity.class, bundle);
    }
}
