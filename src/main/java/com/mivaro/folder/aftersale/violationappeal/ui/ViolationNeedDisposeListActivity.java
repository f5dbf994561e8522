/*
 * Lists pending violations in two tabs, shop and goods, each with its own pull-to-refresh frame,
 * load-more list and adapter. vioTarget, currentAdapter and a single pageNo shared by both tabs
 * decide which tab a request serves. Every list request goes through loadList, whose callback is
 * bound to the target current when the request is made. loadInfo fetches filter data separately
 * and hands the punish list to both adapters and to the drawer. Tapping an item opens
 * ViolationNeedDisposeDecActivity with the violation's code, status, punish list and a type flag.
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
import com.mivaro.folder.aftersale.violationappeal.adapter.ViolationsGoodsDisposeAdapter;
import com.mivaro.folder.aftersale.violationappeal.adapter.ViolationsShopDisposeAdapter;
import com.mivaro.folder.aftersale.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.folder.aftersale.violationappeal.model.GoodsShopViolation;
import com.mivaro.folder.aftersale.violationappeal.model.KVData;
import com.mivaro.folder.aftersale.violationappeal.model.PendingResult;
import com.mivaro.folder.aftersale.violationappeal.model.ViolationResult;
import com.mivaro.folder.aftersale.violationappeal.present.ViolationItemClickListen;
import com.mivaro.folder.aftersale.violationappeal.present.ViolationNeedDisponseController;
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

import java.util.ArrayList;
import java.util.HashMap;

public class ViolationNeedDisposeListActivity extends ViolationAppealBaseActivity
        implements View.OnClickListener,ViolationItemClickListen{

    private ImageView                    backIcon;
    private OpenplatFormLoadingView      loadingView;
    private PtrClassicFrameLayout        shopRefresh,goodsRefresh;
    private RecyclerViewMore             goodsLoadMore,shopLoadMore;

    private DrawerHelper                 drawerHelper;
    private ImageView                    filterIcon;
    /**
     * Punish options from the filter response; null until loadInfo succeeds, then forwarded to
     * both adapters and to every detail screen opened from the list.
     */
    private ArrayList<KVData>            punishList;
    private RadioGroup                   radioGroup;
    private RadioButton                  shopRadio,goodsRadio;

    /**
     * One page counter shared by both tabs; refreshList resets it to 1, and each load-more adds 1
     * before requesting.
     */
    private int                          pageNo=1;
    private ViolationsAdapter            goodsAdapter,shopAdapter;
    /**
     * Adapter of the selected tab; every list response writes into it, so it must change together
     * with vioTarget.
     */
    private ViolationsAdapter            currentAdapter;

    private String vioTarget="02";// 商品 01/店铺02

    @Override
    protected int getContentView() {
        return R.layout.va_activity_violation_need_appeal_list_layout;
    }

    @Override
    protected void initData() {
        findViewById(R.id.title).setVisibility(View.GONE);
        radioGroup.setVisibility(View.VISIBLE);
        goodsAdapter.setItemClickListener(this);
        shopAdapter.setItemClickListener(this);
        backIcon.setOnClickListener(this);
        shopRadio.setOnClickListener(this);
        goodsRadio.setOnClickListener(this);
        // Fail retries both the list and the filters, while no-more retries only the list; both
        // request the current pageNo.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadList(true);
                loadInfo();
            }

            @Override
            public void onNoMoreLister() {
                loadList(true);
            }
        });
        goodsRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down restarts at page 1 for whichever tab vioTarget names, without the
                // full-screen loader.
                refreshList(false);
            }
        });
        shopRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList(false);
            }
        });
        goodsLoadMore.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Increments first so that loadList asks for the next page of the selected tab.
                pageNo++;
                loadList(false);
            }
        });
        shopLoadMore.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageNo++;
                loadList(false);
            }
        });
        filterIcon.setOnClickListener(this);
        // The first load uses the shop tab set up in initView and shows the full-screen loader;
        // the filters are requested right after.
        refreshList(true);
        loadInfo();
    }

    /**
     * Ends the refresh and load-more state on both tabs, not only the one that loaded, and hides
     * the loading view; every list callback for the current tab calls it before handling the
     * outcome.
     */
    public void completeDialog() {
        goodsRefresh.refreshComplete();
        shopRefresh.refreshComplete();
        goodsLoadMore.resetLoadMore();
        shopLoadMore.resetLoadMore();
        loadingView.hide();
        goodsLoadMore.showNormal();
        shopLoadMore.showNormal();
    }

    @Override
    protected void initView() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.base_tab_loading);
        shopRefresh = (PtrClassicFrameLayout) findViewById(R.id.ptr_violation_shop_list);
        goodsRefresh = (PtrClassicFrameLayout) findViewById(R.id.ptr_violation_goods_list);
        goodsLoadMore = (RecyclerViewMore) findViewById(R.id.rv_violation_goods_list);
        shopLoadMore = (RecyclerViewMore) findViewById(R.id.rv_violation_shop_list);
        filterIcon = (ImageView) findViewById(R.id.iv_filter);
        filterIcon.setVisibility(View.VISIBLE);
        ImageView searchIcon = (ImageView) findViewById(R.id.iv_search);
        LinearLayoutManager goodsManager=new LinearLayoutManager(this);
        LinearLayoutManager shopManager=new LinearLayoutManager(this);
        goodsLoadMore.setLayoutManager(goodsManager);
        shopLoadMore.setLayoutManager(shopManager);
        goodsRefresh.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(),
                goodsRefresh));
        goodsRefresh.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(),
                goodsRefresh));
        shopRefresh.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(),
                shopRefresh));
        shopRefresh.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(),
                shopRefresh));
        loadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
        loadingView.setFailMessage(getString(R.string.cegm_search_err));

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerHelper = new DrawerHelper(drawerLayout, ViolationNeedDisponseController.getInstance(
                this),2);
        radioGroup = findViewById(R.id.radio_group);
        shopRadio = findViewById(R.id.btn01);
        goodsRadio = findViewById(R.id.btn02);
        searchIcon = findViewById(R.id.iv_search);
        shopRadio.setText("店铺违规");
        goodsRadio.setText("商品违规");

        goodsAdapter = new ViolationsGoodsDisposeAdapter(getApplicationContext());
        shopAdapter = new ViolationsShopDisposeAdapter(getApplicationContext());
        shopLoadMore.setAdapter(shopAdapter);
        goodsLoadMore.setAdapter(goodsAdapter);
        // Shop is the starting tab, matching the initial vioTarget "02".
        currentAdapter = shopAdapter;
    }

    @Override
    public void itemClickListen(int clickType, Object data) {
        //bundle 传值 vioCode 0:goods   1：shop
        Bundle bundle = new Bundle();
        // vioCode is only added when data is a GoodsShopViolation.
        if(data instanceof GoodsShopViolation){
            GoodsShopViolation violations = (GoodsShopViolation)data;
            bundle.putString("vioCode",violations.vioCode);
        }
        if (punishList!=null){
            bundle.putParcelableArrayList("punishList",punishList);
        }
        GoodsShopViolation violations = (GoodsShopViolation)data;
        // Status prefers appealStatus and falls back to cancelApproveStatus; when both are empty
        // no status extra is sent.
        if (!TextUtils.isEmpty(violations.appealStatus)){
            bundle.putString("status",violations.appealStatus);
        } else if (!TextUtils.isEmpty(violations.cancelApproveStatus)){
            bundle.putString("status",violations.cancelApproveStatus);
        }
        // clickType 0 marks goods and 1 marks shop for the detail screen's title; any other value
        // sends no type, and the detail screen then keeps its default of 0.
        switch (clickType) {
            case 0:
                bundle.putInt("type",0);
                break;
            case 1:
                bundle.putInt("type",1);
                break;
        }
        openActivity(ViolationNeedDisposeDecActivity.class, bundle);
    }


    /**
     * Handles the filter query from loadInfo; on success it updates the punish list, both adapters
     * and the drawer, then returns before the fail state.
     */
    AjaxCallBackWrapper<ViolationResult> infoCallBack = new AjaxCallBackWrapper<ViolationResult>(this) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.showFail();
        }

        @Override
        public void handleResult(ViolationResult result) {
            if (result != null ) {
                // Only a return flag of exactly "Y" counts as success.
                if ("Y".equals(result.returnFlag)) {
                    if (result != null) {
                        if (result.pushType != null) {
                            if (result.pushType.punishList != null){
                                // Replaced only when the response carries a list; otherwise the
                                // adapters receive the previous value, which may be null.
                                punishList = (ArrayList<KVData>) result.pushType.punishList;
                            }
                        }
                    }
                    // Both tab adapters are given the punish list.
                    if (shopAdapter instanceof ViolationsShopDisposeAdapter){
                        ((ViolationsShopDisposeAdapter)shopAdapter).refreshKvData(punishList);
                    }
                    if (goodsAdapter instanceof ViolationsGoodsDisposeAdapter){
                        ((ViolationsGoodsDisposeAdapter)goodsAdapter).refreshKvData(punishList);
                    }
                    drawerHelper.bindResult(result);
                    return;
                } else {
                    // A non-blank server message replaces the default fail text before the fail
                    // state is shown.
                    if (result.errorMsg != null && !TextUtils.isEmpty(result.errorMsg.trim())) {
                        loadingView.setFailMessage(result.errorMsg);
                    }
                }
            }
            loadingView.showFail();
        }

    };

    /**
     * Builds a list callback bound to the tab that issued the request; responses for a tab that is
     * no longer selected are ignored.
     */
    private AjaxCallBack createListCallBack(final String requestTarget) {
    // The wrapper reads vioTarget, pageNo and currentAdapter when the response arrives, not when
    // the request was made; only requestTarget is fixed at call time.
    return new AjaxCallBackWrapper<PendingResult>(this) {
        @Override
        public void handleErrorType(int errorType) {
            // Example: a shop request ("02") is still pending when the goods tab is picked, which
            // sets vioTarget to "01"; its late response is dropped here and cannot fill the goods
            // adapter.
            if (!requestTarget.equals(vioTarget)) {
                return;
            }
            completeDialog();
            loadingView.showFail();
        }

        @Override
        public void handleResult(PendingResult otoListResult) {
            if (!requestTarget.equals(vioTarget)) {
                return;
            }
            completeDialog();
            if (otoListResult != null) {
                PendingResult.ProcessList result = otoListResult.getProcessList();
                if (result != null && "Y".equals(result.getReturnFlag())) {
                    if (result != null) {
                        // Page 1 replaces the adapter data; an empty first page shows the no-more
                        // state and returns before load-more is set up.
                        if (pageNo == 1) {
                            if (result.getVioList() == null || result.getVioList().size() == 0) {
                                loadingView.showNoMore();
                                return;
                            } else {
                                currentAdapter.setDatas(result.getVioList());
                            }
                        } else {
                            // Later pages append to the selected tab's adapter.
                            currentAdapter.addDatas(result.getVioList());
                        }
                        RecyclerViewMore recyclerViewMore; //加载更多控件
                        // The visible frame identifies the selected tab: goods after btn02, shop
                        // otherwise.
                        if (goodsRefresh.getVisibility()==View.VISIBLE){
                            recyclerViewMore=goodsLoadMore;
                        } else {
                            recyclerViewMore=shopLoadMore;
                        }
                        recyclerViewMore.setCanLoadMore(true);
                        // (totalCount - 1) / 10 + 1 is the page count rounded up: totalCount 25
                        // gives 24 / 10 + 1 = 3, so pages 1 and 2 allow more and page 3 stops;
                        // totalCount 20 gives 2.
                        if (pageNo < (result.getTotalCount() - 1) / 10 + 1) {
                            recyclerViewMore.setHasLoadMore(true);
                        } else {
                            recyclerViewMore.setHasLoadMore(false);
                        }
                        return;
                    }
                } else {
                    if (result!=null&&result.getErrorMsg()!=null&&!TextUtils.isEmpty(result.getErrorMsg().trim())) {
                        loadingView.setFailMessage(result.getErrorMsg());
                    }
                }
            }
            // Reached for a null response, a missing process list, or a flag other than "Y".
            loadingView.showFail();
        }
    };
    }

    /**
     * Fetches the filter options; independent of the selected tab and of pageNo.
     */
    public void loadInfo() {
        ViolationNeedDisponseController.getInstance(this).queryFilters(infoCallBack);
    }

    /**
     * isShow chooses whether the full-screen loader covers the list while the request runs.
     */
    public void loadList(boolean isShow) {
        if (isShow) {
            loadingView.showLoading();
        }
        HashMap<String,String> params=new HashMap<>();
        params.put("pageNo",pageNo+"");
        // Must stay equal to the divisor used for the page count in createListCallBack.
        params.put("pageSize","10");
        // 商品 01/店铺02
        params.put("vioTarget",vioTarget);
        params.put("queryType","1");
        // The callback is bound to the target current at this moment, so it can drop the response
        // if the tab changes before it arrives.
        ViolationNeedDisponseController.getInstance(this).queryDisposeList(
                params,createListCallBack(vioTarget)
        );
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_filter) {
            drawerHelper.openDrawer();
        } else if (v.getId() == R.id.btn01) {
            // INVISIBLE keeps the hidden frame laid out; this visibility is what the list callback
            // checks to pick the load-more view.
            goodsRefresh.setVisibility(View.INVISIBLE);
            shopRefresh.setVisibility(View.VISIBLE);
            // Adapter and target switch before refreshList, so the new request and its callback
            // refer to the shop tab.
            currentAdapter=shopAdapter;
            vioTarget="02";
            refreshList(true);
        } else if (v.getId() == R.id.btn02) {
            goodsRefresh.setVisibility(View.VISIBLE);
            shopRefresh.setVisibility(View.INVISIBLE);
            currentAdapter=goodsAdapter;
            vioTarget="01";
            refreshList(true);
        }
    }

    /**
     * Resets to the first page, then loads; used on open, on pull-down and on each tab switch.
     */
    public void refreshList(boolean isShowLoading){
        pageNo=1;
        loadList(isShowLoading);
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
