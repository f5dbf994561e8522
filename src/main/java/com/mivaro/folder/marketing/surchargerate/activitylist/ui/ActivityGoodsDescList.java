/*
 * Shows, page by page, the activities a product takes part in, using the activity and product
 * codes from the launching Intent. initView reads those extras and wires the pull-to-refresh
 * layout, the load-more list and the loading view, and initData then makes the first request with
 * the loading view shown. Every request goes through requestList with the current pageNo and a
 * page size of 20. listCallBack either replaces the adapter's items on page 1 or appends them,
 * then uses totalCount to decide whether more pages remain. Pull, retries, the three event
 * handlers and a successful withdrawal in takeOutCallBack all reload from page 1.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.activitylist.adapter.ActivityDescAdapter;
import com.mivaro.folder.marketing.surchargerate.activitylist.model.ActivityDesc;
import com.mivaro.folder.marketing.surchargerate.activitylist.model.ActivityDescListBean;
import com.mivaro.folder.marketing.surchargerate.activitylist.present.SRActivityListPIMPL;
import com.mivaro.folder.marketing.surchargerate.activitylist.present.SurchargeActivityDescController;
import com.mivaro.folder.marketing.surchargerate.base.SrBaseResultBean;
import com.mivaro.folder.marketing.surchargerate.base.SrConstant;
import com.mivaro.folder.marketing.surchargerate.create.controller.RefreshTotalEvent;
import com.mivaro.folder.marketing.surchargerate.create.ui.CreatePromoteGoodsActivity;
import com.mivaro.folder.marketing.surchargerate.create.widget.OpenplatFormLoadingView;
import com.mivaro.folder.marketing.surchargerate.edit.SrEditEvent;
import com.mivaro.folder.marketing.surchargerate.edit.SrEvacuateEvent;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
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

import java.util.List;

/**
 * 商品参与的活动列表
 */

public class ActivityGoodsDescList extends SRBaseActivity implements View.OnClickListener {

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private OpenplatFormLoadingView loadingView;
    /**
     * 1-based page index sent with each request; listCallBack checks whether it is 1 to choose
     * between replacing and appending, so any reset must happen before requestList is called.
     */
    private int pageNo = 1;
    /**
     * Filled from the Intent extras, left null when an extra is absent, and passed unchanged to
     * every query.
     */
    private String activityCode;
    private String productCode;
    private String tmProductCode;
    private ActivityDescAdapter adapter;
    private SRActivityListPIMPL presenter;
    /**
     * Read from the isNeedAddGoods extra; it decides whether the empty view's button, which opens
     * CreatePromoteGoodsActivity, is visible.
     */
    private boolean needAddGoods;
    // True from a load-more request until its response, so a pull cannot reset pageNo meanwhile.
    private boolean loadingMore;

    /**
     * Ends both progress indicators after any response, success or error, because the request may
     * have come from either a pull or a load-more.
     */
    private void stopLoading() {
        recyclerView.resetLoadMore();
        refreshLayout.refreshComplete();
    }

    /**
     * showLoading is true for the first load, retries and event reloads, and false for pull and
     * load-more, which show their own indicators. The page size 20 must match the divisor used for
     * totalPage in listCallBack.
     */
    private void requestList(boolean showLoading) {
        if (showLoading) {
            loadingView.showLoading();
        }
        SurchargeActivityDescController.getInstance().queryActivityDescList(listCallBack, activityCode, productCode, tmProductCode, "" + pageNo, "20");
    }

    @Override
    protected int getContentView() {
        return R.layout.sr_activity_desc_list;
    }

    @Override
    protected void initData() {
        requestList(true);
    }

    @Override
    protected void initView() {
        SrConstant.addActivity(this);
        Intent intent = getIntent();
        // Each extra is read only when present, so a missing one leaves its field null.
        if (intent.hasExtra("activityCode")) {
            activityCode = intent.getStringExtra("activityCode");
        }
        if (intent.hasExtra("productCode")) {
            productCode = intent.getStringExtra("productCode");
        }
        if (intent.hasExtra("tmProductCode")) {
            tmProductCode = intent.getStringExtra("tmProductCode");
        }
        if (intent.hasExtra("status")) {
            intent.getStringExtra("status");
        }
        findViewById(R.id.sr_iv_back).setOnClickListener(this);
        findViewById(R.id.sr_search_img).setOnClickListener(this);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_surcharge_activity_list);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_surcharge_activity_list);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.list_loading);
        // Inflated without a parent and given to the loading view as its no-more content, so an
        // empty result shows this layout and its button.
        final View emptyView = LayoutInflater.from(this).inflate(R.layout.sr_openplat_form_layout_goods_empty, null);
        loadingView.setNotMore(emptyView);
        emptyView.findViewById(R.id.tv_empty_button).setOnClickListener(this);
        loadingView.setFailMessage(getString(R.string.cegm_search_err));
        // Both the error retry and the no-more retry re-send the current pageNo with the loading
        // view shown.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                requestList(true);
            }

            @Override
            public void onNoMoreLister() {
                requestList(true);
            }
        });
        if (intent.hasExtra("isNeedAddGoods")) {
            needAddGoods = intent.getBooleanExtra("isNeedAddGoods", false);
        }
        // Runs after needAddGoods is read, so the button shows only when that extra was true.
        emptyView.findViewById(R.id.tv_empty_button).setVisibility(needAddGoods ? View.VISIBLE : View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return !loadingMore && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset before the request so that listCallBack replaces the list instead of
                // appending to it.
                pageNo = 1;
                requestList(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Incremented before the request, so the response is appended because pageNo is no
                // longer 1; after page 1, for example, a load-more asks for page 2.
                pageNo++;
                loadingMore = true;
                requestList(false);
            }
        });

        adapter = new ActivityDescAdapter();
        // The presenter is kept in a field and also given to the adapter. takeOutCallBack is
        // handed over so that responses to withdrawal requests the adapter sends with it are
        // handled in this class.
        adapter.setPresenter(presenter = new SRActivityListPIMPL(this));
        adapter.setCallBack(takeOutCallBack);
        adapter.setActivity(this);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The search screen receives only activityCode. The empty-view button opens the goods
        // creation screen with that same code.
        if (v.getId() == R.id.sr_iv_back) {
            finish();
        } else if (v.getId() == R.id.sr_search_img) {
            Bundle bundle = new Bundle();
            bundle.putString("activityCode", activityCode);
            openActivity(ActivitySearchGoodsDescList.class, bundle);
        } else if (v.getId() == R.id.tv_empty_button) {
            Bundle bundle = new Bundle();
            bundle.putString("activityCode", activityCode);
            openActivity(CreatePromoteGoodsActivity.class, bundle);
        }
    }


    /**
     * Each of the three event handlers restarts from page 1 and shows the full loading view.
     */
    public void onSuningEvent(SrEditEvent event) {
        pageNo = 1;
        requestList(true);
    }

    public void onSuningEvent(RefreshTotalEvent event) {
        pageNo = 1;
        requestList(true);
    }

    public void onSuningEvent(SrEvacuateEvent event) {
        pageNo = 1;
        requestList(true);
    }

    AjaxCallBackWrapper takeOutCallBack = new AjaxCallBackWrapper<SrBaseResultBean>(this) {
        @Override
        public void handleErrorType(int errType) {
            stopProgressDialog();
            showGravityToast("撤出商品失败!");
        }

        @Override
        public void handleResult(SrBaseResultBean resultBean) {
            stopProgressDialog();
            // Success needs a non-null result and entity with returnFlag equal to Y; anything else
            // only shows the failure toast. The progress dialog is closed first on every path.
            if (resultBean == null || resultBean.entity == null || !"Y".equals(resultBean.entity.returnFlag)) {
                showGravityToast("撤出商品失败!");
                return;
            }
            // After a successful withdrawal the list reloads from page 1 without the full loading
            // view.
            pageNo = 1;
            requestList(false);
        }
    };


    AjaxCallBack listCallBack = new AjaxCallBackWrapper<ActivityDescListBean>(this) {
        @Override
        public void handleErrorType(int errType) {
            // Cleared on error too, so pull-to-refresh becomes possible again.
            loadingMore = false;
            loadingView.showFail();
            stopLoading();
        }

        @Override
        public void handleResult(ActivityDescListBean data) {
            loadingMore = false;
            stopLoading();
            // Any response with no items, on any page, switches the loading view to its no-more
            // state.
            if (data != null && data.activityList != null && data.activityList.size() > 0) {
                loadingView.hide();
                List<ActivityDesc> pageItems = data.activityList;
                if (pageNo == 1) {
                    adapter.replaceData(pageItems);
                } else {
                    // Later pages are appended to the adapter's own list, and then the whole list
                    // is redrawn.
                    adapter.getActivityDescs().addAll(pageItems);
                    adapter.notifyDataSetChanged();
                }
                recyclerView.setCanLoadMore(true);
                // Ceiling of totalCount over 20 using integer division: a totalCount of 45 gives
                // 44/20+1 = 3 pages and 40 gives 39/20+1 = 2. Load-more stays enabled while pageNo
                // is below that value.
                int totalPage = (data.totalCount - 1) / 20 + 1;
                if (pageNo < totalPage) {
                    recyclerView.setHasLoadMore(true);
                } else {
                    recyclerView.setHasLoadMore(false);
                }
            } else {
                loadingView.showNoMore();
            }
        }
    };

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
