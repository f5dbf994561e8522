/*
 * Shows a pageable list of goods that can be added to a promotion activity and lets the user pick
 * one of them to continue. initView binds the views, and initData wires the listeners and issues
 * the first request through loadGoods. Every page request shares requestCallback, which fills the
 * adapter or adds to it according to pageIndex. Pull-to-refresh resets pageIndex to 1, while
 * load-more increments it and disables pull-to-refresh until completeDialog turns it back on. The
 * checkbox callback records the chosen item in selectedGoods and toggles the next button, whose
 * click routes that item by commodity type to one of three follow-up screens.
 */
package com.mivaro.folder.marketing.surchargerate.create.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.base.SrConstant;
import com.mivaro.folder.marketing.surchargerate.create.adapter.PromoteGoodsAdapter;
import com.mivaro.folder.marketing.surchargerate.create.bean.goods.CreatePromoteGoodsModel;
import com.mivaro.folder.marketing.surchargerate.create.bean.goods.CreatePromoteGoodsResult;
import com.mivaro.folder.marketing.surchargerate.create.controller.CreatePromoteManageController;
import com.mivaro.folder.marketing.surchargerate.create.widget.OpenplatFormLoadingView;
import com.mivaro.folder.marketing.surchargerate.edit.SetGeneralSubcodeActiveGoodsActivity;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 活动添加商品
 */

public class CreatePromoteGoodsActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    private ImageView backIcon;
    private ImageView searchIcon;
    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore goodsList;
    private PtrClassicFrameLayout refreshLayout;
    private PromoteGoodsAdapter goodsAdapter;
    private TextView nextButton;
    /**
     * Last item reported by the checkbox callback, whether it was checked or unchecked; the next
     * button reads it when clicked.
     */
    private CreatePromoteGoodsModel selectedGoods;
    /**
     * 1-based page to request. It is written before each request and read back in handleResult to
     * decide between replacing and appending rows.
     */
    private int pageIndex = 1;
    /**
     * Not sent with the request; it is used only to derive the page count from totalCount in
     * handleResult.
     */
    private int pageSize = 10;
    /**
     * Read from the launching intent and forwarded to every screen opened from here.
     */
    private String activityCode;

    /**
     * 请求列表信息的回调
     */
    AjaxCallBackWrapper requestCallback = new AjaxCallBackWrapper<CreatePromoteGoodsResult>(this) {

        @Override
        public void handleErrorType(int code) {
            // completeDialog ends refresh and load-more and hides the loading view first, then the
            // fail view is shown so its retry listener can reload.
            completeDialog();
            loadingView.showFail();
            Toast.makeText(CreatePromoteGoodsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void handleResult(CreatePromoteGoodsResult result) {
            // completeDialog hides the loading view before any branch below shows the fail or
            // empty state, so this call has to stay ahead of them.
            completeDialog();
            if (result != null) {
                List<CreatePromoteGoodsModel> goodsList = result.getList();
                if (goodsList != null) {
                    if ("Y".equals(result.getReturnFlag())) {
                        // The first page replaces the adapter contents; later pages are appended.
                        if (pageIndex == 1) {
                            if (goodsList.size() == 0) {
                                loadingView.showNoMore();
                                // Returns before load-more is armed, leaving only the empty view
                                // with its reload listener.
                                return;
                            } else {
                                goodsAdapter.setDatas(goodsList);
                            }
                        } else {
                            goodsAdapter.addDatas(goodsList);
                        }
                        CreatePromoteGoodsActivity.this.goodsList.setCanLoadMore(true);
                        // The page count is total rounded up by pageSize, computed as (total - 1)
                        // / pageSize + 1. A total of 25 gives 24 / 10 + 1 = 3 pages, so pageIndex
                        // 2 keeps load-more on and pageIndex 3 turns it off. totalCount must parse
                        // as an integer here.
                        if (pageIndex < (Integer.parseInt(result.getTotalCount()) - 1) / pageSize + 1) {
                            CreatePromoteGoodsActivity.this.goodsList.setHasLoadMore(true);
                        } else {
                            CreatePromoteGoodsActivity.this.goodsList.setHasLoadMore(false);
                        }
                    } else {
                        loadingView.showFail();
                    }
                } else if ("0".equals(result.getTotalCount())) {
                    loadingView.showNoMore();
                } else {
                    loadingView.showFail();
                }
            } else {
                loadingView.showFail();
            }
        }
    };

    /**
     * Resets every loading indicator after a response. It finishes the pull-to-refresh, re-enables
     * pull-to-refresh after load-more disabled it, resets load-more and hides the full-screen
     * loader.
     */
    public void completeDialog() {
        refreshLayout.refreshComplete();
        refreshLayout.setEnabled(true);
        goodsList.resetLoadMore();
        loadingView.hide();
        goodsList.showNormal();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_create_promote_add_goods;
    }

    @Override
    protected void initData() {
        // Relies on initView having already assigned every view field used below.
        activityCode = getIntent().getStringExtra("activityCode");
        backIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        goodsAdapter = new PromoteGoodsAdapter(getApplicationContext());
        goodsList.setAdapter(goodsAdapter);
        goodsAdapter.setOnClickCheckBoxEvent(new PromoteGoodsAdapter.OnClickCheckBoxEvent() {
            @Override
            public void clickCheckEvent(CreatePromoteGoodsModel selectedGoods) {
                CreatePromoteGoodsActivity.this.selectedGoods = selectedGoods;
                // The adapter passes the clicked item. The next button is enabled here only while
                // that item is checked, so selectedGoods is set whenever this callback has enabled
                // the button.
                if (selectedGoods.isChecked()) {
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundResource(R.drawable.sr_bg_shape_007eff);
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundResource(R.drawable.sr_bg_shape_99cbff);
                }
            }
        });

        // Both the error view and the empty view retry the current pageIndex with the full-screen
        // loader.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadGoods(true);
            }

            @Override
            public void onNoMoreLister() {
                loadGoods(true);
            }
        });
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts from page 1 without the full-screen loader, relying on the pull
                // header as the progress indicator.
                pageIndex = 1;
                loadGoods(false);
            }
        });
        goodsList.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Incremented before the request so that handleResult sees the page being fetched.
                // Pull-to-refresh is disabled so it cannot reset pageIndex before completeDialog
                // runs.
                pageIndex = pageIndex + 1;
                refreshLayout.setEnabled(false);
                loadGoods(false);
            }
        });
        loadGoods(true);
    }

    @Override
    protected void initView() {
        SrConstant.addActivity(this);

        backIcon = (ImageView) findViewById(R.id.iv_back);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.sr_loading_view);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_base_list);
        goodsList = (RecyclerViewMore) findViewById(R.id.rv_base_list);
        nextButton = findViewById(R.id.sr_promote_second_goods_next);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        goodsList.setLayoutManager(linearLayoutManager);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        loadingView.setErrorView(LayoutInflater.from(this).inflate(R.layout.sr_openplat_form_layout_error, null));
        loadingView.setNotMore(LayoutInflater.from(this).inflate(R.layout.sr_openplat_form_layout_empty, null));

        loadingView.setFailMessage("网络出错");
        loadingView.setNoMoreMessage("没有数据");
    }

    /**
     * isLoading chooses whether the full-screen loader is shown. The page number is sent as a
     * string, and the shared requestCallback handles the reply.
     */
    public void loadGoods(boolean isLoading) {
        if (isLoading) loadingView.showLoading();
        CreatePromoteManageController.getInstance(this).queryGoodsPage(String.valueOf(pageIndex), requestCallback);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            defaultFinish();
        } else if (v.getId() == R.id.iv_search) {
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049003),
                    getString(R.string.click_code_msop049003B), getString(R.string.click_code_msop049003B003));
            Bundle bundle = new Bundle();
            bundle.putString("activityCode", activityCode);
            openActivity(CreatePromoteSearchGoodsActivity.class, bundle);
        } else if (v.getId() == R.id.sr_promote_second_goods_next) {
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049003),
                    getString(R.string.click_code_msop049003B), getString(R.string.click_code_msop049003B004));
            Bundle bundle = new Bundle();
            bundle.putString("activityCode", activityCode);
            bundle.putSerializable("goods", selectedGoods);
            // Only "00", "03" and "01" open a screen; any other commodity type leaves the click
            // with no navigation.
            String commodityType = selectedGoods.getCommodityType();
            if ("00".equals(commodityType)) {
                openActivity(CreateCommonGoodsActivity.class, bundle);
            } else if ("03".equals(commodityType)) {
                openActivity(CreatePackageGoodsActivity.class, bundle);
            } else if ("01".equals(commodityType)) {
                openActivity(SetGeneralSubcodeActiveGoodsActivity.class, bundle);
            }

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
