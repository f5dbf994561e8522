/*
 * Shows positions ten per page with pull-to-refresh and load-more, and opens the add or modify
 * screen. loadPositions is the only list request. When its reply arrives, pageNo decides whether
 * the rows replace the list (page 1) or are appended, and totalRecords decides whether more pages
 * remain. Refresh, load-more, the retry view and the add-success event each set or step pageNo
 * before calling it. Tapping a row records its index in selectedIndex and opens the modify screen;
 * when that screen reports success, the screen re-queries that one position by roleCode and
 * replaces the row at that index.
 */
package com.mivaro.folder.shop.subaccount.positionmanager.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.subaccount.base.SubBaseActivity;
import com.mivaro.folder.shop.subaccount.positionmanager.SubPositionEvent;
import com.mivaro.folder.shop.subaccount.positionmanager.adapter.PositionManagerAdapter;
import com.mivaro.folder.shop.subaccount.positionmanager.bean.PositionBean;
import com.mivaro.folder.shop.subaccount.positionmanager.bean.PositionResultBean;
import com.mivaro.folder.shop.subaccount.positionmanager.controller.PositionManagerController;
import com.mivaro.folder.shop.subaccount.submanager.view.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Calendar;
import java.util.List;

/**
 * 岗位管理
 */
public class SubPositionManagerActivity extends SubBaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private ImageView ivAddPosition;
    /**
     * Covers the list with a loading, error or empty view; its listener retries the request from
     * the error view and opens the add screen from the empty view.
     */
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore positionList;

    private PositionManagerAdapter adapter;
    /**
     * 1-based page number of the most recent request; loadPositions reads it both to build the
     * request and, when the reply arrives, to choose between replacing and appending.
     */
    private int pageNo = 1;
    /**
     * Adapter index of the row last opened for editing; it is -1 until a row is tapped, and
     * refreshPosition does nothing while it is -1.
     */
    private int selectedIndex = -1;
    // 记录上次从空页面跳转到新增岗位的时间，用于防止短时间内重复跳转
    private long lastClickTime = 0;

    @Override
    protected int getContentView() {
        return R.layout.sub_activity_position_manager;
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivAddPosition = (ImageView) findViewById(R.id.iv_add_position);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.sub_post_loading);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_container);

        positionList = (RecyclerViewMore) findViewById(R.id.rv_position_manager);
        // The error and empty layouts are inflated without a parent and given to the loading view.
        loadingView.setErrorView(LayoutInflater.from(this).inflate(R.layout.sub_layout_error, null));
        loadingView.setNotMore(LayoutInflater.from(this).inflate(R.layout.sub_layout_empty, null));

        loadingView.setFailMessage(getString(R.string.sub_error_msg));
        loadingView.setNoMoreMessage(getString(R.string.sub_empty_job_msg));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        positionList.setLayoutManager(layoutManager);
        // Load-more is enabled here; whether another page actually exists is set after each reply
        // with setHasLoadMore.
        positionList.setCanLoadMore(true);

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));

        ivBack.setOnClickListener(this);
        ivAddPosition.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        adapter = new PositionManagerAdapter(this);
        positionList.setAdapter(adapter);
        adapter.setModifyPostCallBack(new PositionManagerAdapter.SubModifyPostCallBack() {
            @Override
            public void onModifyPost(PositionBean position, int index) {
                // The index is stored before leaving so refreshPosition can replace this same row
                // after a successful edit.
                selectedIndex = index;
                Bundle bundle = new Bundle();
                // These four keys are exactly the ones the modify screen reads from its extras.
                bundle.putString("roleCode", position.roleCode);
                bundle.putString("roleName", position.roleName);
                bundle.putString("roleDetail", position.roleDetail);
                bundle.putString("roleStatus", position.roleStatus);
                openActivity(SubModifyPositionActivity.class, bundle);
            }
        });

        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Retry keeps the current pageNo and is the only caller that shows the loading
                // view; every other call passes false.
                loadPositions(true);
            }

            @Override
            public void onNoMoreLister() {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // 200 毫秒内不重复跳转
                if (currentTime - lastClickTime > 200) {
                    // Only an accepted tap moves the reference time: taps at t, t+150 and t+250 ms
                    // open the screen at t and at t+250.
                    lastClickTime = currentTime;
                    openActivity(SubAddPositionActivity.class);
                }
            }
        });

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the library's default check says the content
                // can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes the reply replace the list instead of being appended.
                pageNo = 1;
                loadPositions(false);
            }
        });

        positionList.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is stepped before the request, so the reply is appended as the
                // next page.
                pageNo++;
                loadPositions(false);
            }
        });

        // The first load runs without the loading view.
        loadPositions(false);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) { // 返回
            defaultFinish();
        } else if (R.id.iv_add_position == v.getId()) { // 新增岗位
            // Opens the add screen with no extras; its success event brings the list back to page
            // 1.
            openActivity(SubAddPositionActivity.class);
        }
    }

    /**
     * Receives the events the add and modify screens post on success. A null event or any other id
     * is ignored, and data is cast to String to match the roleCode the modify screen attaches.
     */
    public void onSuningEvent(SubPositionEvent e) {
        if (e != null) {
            int processId = e.id;
            if (10001 == processId) { // 添加岗位成功，重新获取岗位管理列表
                pageNo = 1;
                loadPositions(false);
            } else if (10002 == processId) { // 修改岗位成功，单独查询岗位信息，刷新对应岗位
                refreshPosition(1, (String) e.data);
            }
        }
    }

    /**
     * 请求岗位列表
     */
    private void loadPositions(boolean showLoading) {
        if (showLoading) {
            loadingView.showLoading();
        }
        // The page size of 10 must match the 10 used in the next-page check below.
        PositionManagerController.getInstance().queryPositionPage(String.valueOf(pageNo), String.valueOf(10), new AjaxCallBackWrapper<PositionResultBean>(this) {

            @Override
            public void handleErrorType(int i) {
                // Runs before the reply is inspected, so the indicators end even when the reply is
                // rejected.
                completeDialog();
                loadingView.showFail();
            }

            @Override
            public void handleResult(PositionResultBean result) {
                completeDialog();
                List<PositionBean> positions;
                if (result != null) {
                    positions = result.list;
                    if ("Y".equals(result.returnFlag) && positions != null) {
                        if (pageNo == 1) {
                            // An empty first page shows the empty view and returns before the
                            // adapter or the load-more state is touched, so the adapter keeps its
                            // earlier rows.
                            if (positions.size() == 0) {
                                loadingView.showNoMore();
                                return;
                            }
                            adapter.setDatas(positions);
                        } else {
                            // An empty later page appends nothing but still goes on to the
                            // next-page check.
                            adapter.appendData(positions);
                        }
                        positionList.setCanLoadMore(true);
                        // 判断是否还有下一页
                        if (pageNo < ((Integer.parseInt(result.totalRecords) - 1) / 10 + 1)) {
                            positionList.setHasLoadMore(true);
                        } else {
                            positionList.setHasLoadMore(false);
                        }
                    } else if (positions != null) {
                        if (result.errorMsg != null && !TextUtils.isEmpty(result.errorMsg.trim())) {
                            loadingView.showNoMore();
                        }
                    }
                } else {
                    // A null reply shows the error view, whose retry calls loadPositions again.
                    loadingView.showFail();
                }
            }
        });

    }

    /**
     * Ends every in-progress indicator (the pull-to-refresh header, the load-more footer and the
     * loading view) and then resets the load-more state; both list callbacks call it first.
     */
    public void completeDialog() {
        refreshLayout.refreshComplete();
        positionList.loadMoreComplete();
        loadingView.hide();
        positionList.resetLoadMore();
    }

    /**
     * 刷新岗位信息
     * @param pageNo 页码
     * @param roleCode 刷新的岗位编码
     */
    private void refreshPosition(int pageNo, final String roleCode) {
        // The pageNo parameter hides the field, so this query never changes the list's current
        // page; the only caller passes 1 and the edited roleCode.
        PositionManagerController.getInstance().queryPositionsByRole(roleCode, String.valueOf(pageNo), String.valueOf(10), new AjaxCallBackWrapper<PositionResultBean>(this) {
            @Override
            public void handleErrorType(int i) {
            }
            @Override
            public void handleResult(PositionResultBean result) {
                List<PositionBean> positions;
                if (result != null) {
                    positions = result.list;
                    // The first returned position replaces the row at selectedIndex. A reply other
                    // than "Y", a null or empty list, or no row ever selected leaves the row
                    // unchanged.
                    if ("Y".equals(result.returnFlag) && positions != null && !positions.isEmpty() && -1 != selectedIndex) {
                        adapter.replaceItem(selectedIndex, positions.get(0));
                    }
                }
            }
        });
    }
}
