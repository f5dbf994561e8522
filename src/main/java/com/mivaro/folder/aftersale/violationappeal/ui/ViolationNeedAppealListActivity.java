/*
 * Lists violations that can be appealed, split into a shop tab and a goods tab, each with its own
 * pull-to-refresh layout, load-more list and adapter. The fields pageNo, vioTarget and
 * currentAdapter describe the selected tab and are shared by both tabs; a tab click switches them
 * and restarts at page 1. requestList sends one page query, and each list response goes through a
 * callback bound to the target it was sent for, so an answer for a tab left in the meantime is
 * dropped. A separate filter query fills the side drawer, and tapping a row opens the detail page
 * in appeal mode.
 */
package com.mivaro.folder.aftersale.violationappeal.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.adapter.ViolationsAdapter;
import com.mivaro.folder.aftersale.violationappeal.adapter.ViolationsGoodsAppealAdapter;
import com.mivaro.folder.aftersale.violationappeal.adapter.ViolationsShopAppealAdapter;
import com.mivaro.folder.aftersale.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.folder.aftersale.violationappeal.model.GoodsShopViolation;
import com.mivaro.folder.aftersale.violationappeal.model.PendingResult;
import com.mivaro.folder.aftersale.violationappeal.model.ViolationResult;
import com.mivaro.folder.aftersale.violationappeal.present.ViolationItemClickListen;
import com.mivaro.folder.aftersale.violationappeal.present.ViolationNeedAppealController;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

/**
 * 类描述：
 *  申诉列表页
 */

public class ViolationNeedAppealListActivity extends ViolationAppealBaseActivity implements View.OnClickListener, ViolationItemClickListen {
    /**
     * 需要申诉列表
     */
    private PtrClassicFrameLayout shopRefreshLayout;
    private PtrClassicFrameLayout goodsRefreshLayout;
    private RecyclerViewMore shopListView;
    private RecyclerViewMore goodsListView;
    private OpenplatFormLoadingView loadingView;
    private DrawerHelper drawerHelper;
    private ImageView backButton;
    private RadioGroup radioGroup;
    private RadioButton shopRadio;
    private RadioButton goodsRadio;
    private ImageView filterButton;
    /**
     * One page counter for both tabs. refreshList resets it to 1, and either list's load-more
     * raises it before requesting.
     */
    private int pageNo = 1;
    /**
     * Target code sent with each list query: "02" for the shop tab, where the page starts, and
     * "01" for the goods tab.
     */
    private String vioTarget = "02";
    /**
     * Adapter that list responses are written into; onClick switches it together with vioTarget
     * and the visible layout.
     */
    private ViolationsAdapter currentAdapter;
    private ViolationsAdapter shopAdapter;
    private ViolationsAdapter goodsAdapter;

    @Override
    protected int getContentView() {
        return R.layout.va_activity_violation_need_appeal_list_layout;
    }

    @Override
    protected void initData() {
        // initData uses the adapters and views created in initView, so it must run after that
        // method.
        findViewById(R.id.title).setVisibility(View.GONE);
        radioGroup.setVisibility(View.VISIBLE);
        shopAdapter.setItemClickListener(this);
        goodsAdapter.setItemClickListener(this);
        backButton.setOnClickListener(this);
        shopRadio.setOnClickListener(this);
        goodsRadio.setOnClickListener(this);
        // Retry from the fail view reloads the current pageNo, not page 1, and also reloads the
        // filters, because either request can lead to this view. Retry from the empty view reloads
        // only the list.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                requestList(true);
                loadDrawerData();
            }

            @Override
            public void onNoMoreLister() {
                requestList(true);
            }
        });
        // Pulling either list down restarts at page 1 without the full-screen loader; the pull
        // header shows the progress instead.
        goodsRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList(false);
            }
        });
        shopRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList(false);
            }
        });

        // Load-more raises the shared pageNo before asking, and nothing in the callbacks lowers it
        // again.
        goodsListView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageNo++;
                requestList(false);
            }
        });

        shopListView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageNo++;
                requestList(false);
            }
        });

        filterButton.setOnClickListener(ViolationNeedAppealListActivity.this);
        // The first load runs on the shop tab with the loader shown, and the filter query is
        // started alongside it.
        refreshList(true);
        loadDrawerData();
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.base_tab_loading);
        shopRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_violation_shop_list);
        goodsRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_violation_goods_list);
        goodsListView = (RecyclerViewMore) findViewById(R.id.rv_violation_goods_list);
        shopListView = (RecyclerViewMore) findViewById(R.id.rv_violation_shop_list);
        filterButton = (ImageView) findViewById(R.id.iv_filter);
        filterButton.setVisibility(View.VISIBLE);
        // Each list needs its own LinearLayoutManager, because a RecyclerView layout manager can
        // be attached to only one list at a time.
        LinearLayoutManager shopLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager goodsLayoutManager = new LinearLayoutManager(this);
        goodsListView.setLayoutManager(goodsLayoutManager);
        shopListView.setLayoutManager(shopLayoutManager);

        goodsRefreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), goodsRefreshLayout));
        goodsRefreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), goodsRefreshLayout));
        shopRefreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), shopRefreshLayout));
        shopRefreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), shopRefreshLayout));

        loadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
        loadingView.setFailMessage(getString(R.string.cegm_search_err));
        drawerHelper = new DrawerHelper((DrawerLayout) findViewById(R.id.drawer_layout), ViolationNeedAppealController.getInstance(this), 3);
        radioGroup = findViewById(R.id.radio_group);
        shopRadio = findViewById(R.id.btn01);
        goodsRadio = findViewById(R.id.btn02);
        shopRadio.setText("店铺申诉");
        goodsRadio.setText("商品申诉");

        goodsAdapter = new ViolationsGoodsAppealAdapter(getApplicationContext());
        shopAdapter = new ViolationsShopAppealAdapter(getApplicationContext());
        shopListView.setAdapter(shopAdapter);
        goodsListView.setAdapter(goodsAdapter);
        // currentAdapter starts as shopAdapter to match the initial vioTarget "02" and the shop
        // tab.
        currentAdapter = shopAdapter;
    }
    @Override
    public void itemClickListen(int position, Object event) {
        Bundle bundle = new Bundle();
        if (event instanceof GoodsShopViolation) {
            bundle.putString("vioCode", ((GoodsShopViolation) event).vioCode);
        }

        if (!TextUtils.isEmpty(((GoodsShopViolation) event).appealStatus)) {
            bundle.putString("status", ((GoodsShopViolation) event).appealStatus);
        } else if (!TextUtils.isEmpty(((GoodsShopViolation) event).cancelApproveStatus)) {
            bundle.putString("status", ((GoodsShopViolation) event).cancelApproveStatus);
        }

        if (position == 0) {
            bundle.putInt("type", 0);
        } else {
            if (position == 1) {
                bundle.putInt("type", 1);
            }
        }

        bundle.putString("pageType", "0");
        openActivity(ViolationNeedAppealDecActivity.class, bundle);
    }

    /**
     * Builds a list callback bound to the tab that issued the request; responses for a tab that is
     * no longer selected are ignored.
     */
    private AjaxCallBack createListCallback(final String requestTarget) {
    return new AjaxCallBackWrapper<PendingResult>(this) {
        @Override
        public void handleErrorType(int i) {
            if (!requestTarget.equals(vioTarget)) {
                return;
            }
            completeDialog();
            loadingView.showFail();
        }
        @Override
        public void handleResult(PendingResult result) {
            if (!requestTarget.equals(vioTarget)) {
                return;
            }
            completeDialog();
            // Page 1 replaces the adapter data and later pages append. An empty or null list on
            // page 1 shows the empty view instead and returns before the load-more state is
            // touched.
            if (result != null) {
                PendingResult.ProcessList processList = result.getProcessList();
                if (processList != null && "Y".equals(processList.getReturnFlag())) {
                    if (pageNo == 1) {
                        if (processList.getVioList() == null || processList.getVioList().size() == 0) {
                            loadingView.showNoMore();
                            return;
                        }
                        currentAdapter.setDatas(processList.getVioList());
                    } else {
                        currentAdapter.addDatas(processList.getVioList());
                    }

                    RecyclerViewMore showView;
                    // The list whose load-more state is set is picked by which refresh layout is
                    // visible, and onClick keeps that layout in step with vioTarget.
                    if (goodsRefreshLayout.getVisibility() == View.VISIBLE) {
                        showView = goodsListView;
                    } else {
                        showView = shopListView;
                    }

                    showView.setCanLoadMore(true);
                    // 每页10条，未到最后一页时允许继续加载
                    if (pageNo < (processList.getTotalCount() - 1) / 10 + 1) {
                        showView.setHasLoadMore(true);
                    } else {
                        showView.setHasLoadMore(false);
                    }
                    return;
                }
                // A non-blank server message replaces the fail text. It then stays for later
                // failures, since nothing here resets it to the text set in initView.
                if (processList != null && processList.getErrorMsg() != null && !TextUtils.isEmpty(processList.getErrorMsg().trim())) {
                    loadingView.setFailMessage(processList.getErrorMsg());
                }
            }
            loadingView.showFail();
        }
    };
    }

    /**
     * Filter data for the drawer. A "Y" return flag hands the result to drawerHelper.bindResult;
     * any other result, or a network error, shows the shared fail view, whose retry reloads both
     * the list and the filters. Unlike the list callbacks, this one is not bound to a tab.
     */
    AjaxCallBack drawerCallback = new AjaxCallBackWrapper<ViolationResult>(this) {
        @Override
        public void handleErrorType(int i) {
            loadingView.showFail();
        }

        @Override
        public void handleResult(ViolationResult result) {
            if (result != null ) {
                if ("Y".equals(result.returnFlag)) {
                    drawerHelper.bindResult(result);
                    return;
                } else if (result.errorMsg != null && !TextUtils.isEmpty(result.errorMsg.trim())) {
                    loadingView.setFailMessage(result.errorMsg);
                }
            }
            loadingView.showFail();
        }
    };

    /**
     * Stops the pull and load-more indicators on both tabs, not only on the one that asked, then
     * hides the loader and calls showNormal on both lists.
     */
    public void completeDialog() {
        goodsRefreshLayout.refreshComplete();
        shopRefreshLayout.refreshComplete();
        goodsListView.resetLoadMore();
        shopListView.resetLoadMore();
        loadingView.hide();
        goodsListView.showNormal();
        shopListView.showNormal();
    }

    public void loadDrawerData() {
        ViolationNeedAppealController.getInstance(this).queryFilters(drawerCallback);
    }

    /**
     * Reads pageNo and vioTarget at call time. A fresh callback is made per call with the target
     * captured, and that captured target is how stale answers from a tab left meanwhile are
     * recognised.
     */
    public void requestList(boolean showLoading) {
        if (showLoading) {
            loadingView.showLoading();
        }
        HashMap param = new HashMap<>();
        param.put("pageNo", "" + pageNo);
        // The page size sent here must stay equal to the divisor used in the last-page check in
        // createListCallback.
        param.put("pageSize", "" + 10);
        param.put("vioTarget", vioTarget);
        param.put("queryType", "3");
        ViolationNeedAppealController.getInstance(this).queryAppealList(param, createListCallback(vioTarget));
    }

    /**
     * Resets to page 1 before requesting; used for the first load, pull-to-refresh and tab
     * switches.
     */
    public void refreshList(boolean showLoading) {
        pageNo = 1;
        requestList(showLoading);
    }

    @Override
    public void onClick(View view) {
        // A tab click sets visibility, adapter and target before refreshList. The request reads
        // vioTarget, and the callback writes to currentAdapter and checks the visible layout, so
        // refreshing first would send the old target.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_filter) {
            drawerHelper.openDrawer();
        } else if (view.getId() == R.id.btn01) {
            goodsRefreshLayout.setVisibility(View.GONE);
            shopRefreshLayout.setVisibility(View.VISIBLE);
            currentAdapter = shopAdapter;
            vioTarget = "02";
            refreshList(true);
        } else if (view.getId() == R.id.btn02) {
            goodsRefreshLayout.setVisibility(View.VISIBLE);
            shopRefreshLayout.setVisibility(View.GONE);
            currentAdapter = goodsAdapter;
            vioTarget = "01";
            refreshList(true);
        }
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
