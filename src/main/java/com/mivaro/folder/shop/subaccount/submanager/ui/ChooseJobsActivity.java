/*
 * Shows a paged, pull-to-refresh list of jobs that the user ticks, then returns the ticked ones to
 * the caller. initView finds the views and configures the loading view, and initData wires the
 * refresh, load-more and retry listeners and starts the first request. Every request goes through
 * loadJobs and is answered by the shared jobsCallback. The page field is the shared cursor:
 * refresh and events reset it to 1, load-more increments it, and the callback reads it to choose
 * between replacing and appending rows. Jobs passed in under "stackList" are ticked again in each
 * loaded page by matching role codes.
 */
package com.mivaro.folder.shop.subaccount.submanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.subaccount.base.SubBaseActivity;
import com.mivaro.folder.shop.subaccount.positionmanager.SubPositionEvent;
import com.mivaro.folder.shop.subaccount.positionmanager.ui.SubAddPositionActivity;
import com.mivaro.folder.shop.subaccount.submanager.adapter.SubJobsAdapter;
import com.mivaro.folder.shop.subaccount.submanager.bean.job.SubJobBean;
import com.mivaro.folder.shop.subaccount.submanager.bean.job.SubJobResult;
import com.mivaro.folder.shop.subaccount.submanager.bean.staff.SubStaffJobBean;
import com.mivaro.folder.shop.subaccount.submanager.controller.SubAccountController;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseJobsActivity extends SubBaseActivity implements View.OnClickListener {

    private ImageView backView;
    private TextView submitView;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore jobsList;

    /**
     * One-based page index sent with each request of 10 rows. jobsCallback reads its value when
     * the response arrives to decide whether to replace or append.
     */
    private int page = 1;

    private SubJobsAdapter adapter;

    /**
     * Jobs chosen before this screen opened. Only entries whose check flag is set cause matching
     * loaded rows to be ticked.
     */
    private List<SubStaffJobBean> selectedJobs;

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_jobs;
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
    protected void initData() {
        selectedJobs = new ArrayList<>();

        // Without the extra, the empty list stays and the merge loop in jobsCallback is skipped.
        // With the extra, the incoming list replaces the empty one.
        if (getIntent().hasExtra("stackList")) {
            selectedJobs = (List<SubStaffJobBean>) getIntent().getSerializableExtra("stackList");
        }

        adapter = new SubJobsAdapter(getApplicationContext());

        jobsList.setAdapter(adapter);

        // The error view retries with the loading view shown. The empty view sends the user to add
        // a position instead.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onErrorLister() {
                loadJobs(true);
            }

            @Override
            public void onNoMoreLister() {
                openActivity(SubAddPositionActivity.class);
            }
        });

        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            // Pull-down starts over at page 1 without the full-screen loading view, so the
            // response replaces the adapter data.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadJobs(false);
            }
        });

        jobsList.setOnLoadListener(new OnLoadMoreListener() {

            // The page is incremented before the call, so a response for page 2 or later goes to
            // appendDatas.
            @Override
            public void loadMore() {
                page++;
                loadJobs(false);
            }
        });

        page = 1;
        loadJobs(false);

    }

    /**
     * Shared by every loadJobs call. Each branch starts with completeDialog, so the refresh
     * header, load-more footer and loading view are reset whatever the outcome.
     */
    AjaxCallBackWrapper<SubJobResult> jobsCallback = new AjaxCallBackWrapper<SubJobResult>(this) {

        @Override
        public void handleErrorType(int codeHead) {
            completeDialog();
            loadingView.showFail();
        }

        @Override
        public void handleResult(SubJobResult result) {
            completeDialog();
            if (result != null) {
                List<SubJobBean> listBeans = result.getList();
                if ("Y".equals(result.getReturnFlag()) && listBeans != null) {

                    // Ticks each loaded row whose roleCode equals that of a checked preselected
                    // job, so a choice survives paging and refreshes. Rows are never unticked
                    // here.
                    if (selectedJobs != null && selectedJobs.size() > 0) {
                        for (int i = 0; i < selectedJobs.size(); i++) {
                            for (int j = 0; j < listBeans.size(); j++) {
                                if (selectedJobs.get(i).getRoleCode().equals(listBeans.get(j).roleCode)) {
                                    if (selectedJobs.get(i).isCheck()) {
                                        listBeans.get(j).isCheck = true;
                                    }
                                }

                            }
                        }
                    }


                    // An empty first page shows the empty view and returns before load-more is
                    // enabled. An empty later page appends nothing.
                    if (page == 1) {
                        if (listBeans.size() == 0) {
                            loadingView.showNoMore();
                            return;
                        } else {
                            adapter.setDatas(listBeans);
                        }
                    } else {
                        adapter.appendDatas(listBeans);
                    }
                    jobsList.setCanLoadMore(true);
                    //判断是否还有更多数据
                    if (page < (Integer.parseInt(result.getTotalRecords()) - 1) / 10 + 1) {
                        jobsList.setHasLoadMore(true);
                    } else {
                        jobsList.setHasLoadMore(false); //没有更多数据
                    }
                } else if (listBeans != null && result.getErrorMsg() != null && !TextUtils.isEmpty(result.getErrorMsg().trim())) {
                    loadingView.showNoMore();

                }
            } else {
                loadingView.showFail();
            }
        }
    };



    /**
     * 加载岗位
     * @param isFirst 是否显示加载框
     */
    public void loadJobs(boolean isFirst){
        // Only the retry and event paths pass true. The first load, refresh and load-more rely on
        // the list's own indicators.
        if (isFirst) {
            loadingView.showLoading();
        }
        // The page size is fixed at 10, which the page-count formula in jobsCallback assumes.
        SubAccountController.getInstance(this).getStaffList(String.valueOf(page), String.valueOf(10), jobsCallback);
    }

    /**
     * 结束刷新等对话
     */
    public void completeDialog() {
        refreshLayout.refreshComplete();
        jobsList.resetLoadMore();
        loadingView.hide();
        jobsList.showNormal();
    }

    @Override
    protected void initView() {
        backView = (ImageView) findViewById(R.id.iv_back);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.sub_jobs_loading);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_sub_jobs);
        jobsList = (RecyclerViewMore) findViewById(R.id.rv_sub_jobs_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        jobsList.setLayoutManager(layoutManager);

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        // These error and empty layouts, with their messages, are what showFail and showNoMore
        // display in jobsCallback.
        loadingView.setErrorView(LayoutInflater.from(this).inflate(R.layout.sub_layout_error, null));
        loadingView.setNotMore(LayoutInflater.from(this).inflate(R.layout.sub_layout_empty, null));
        loadingView.setFailMessage(getString(R.string.sub_error_msg));
        loadingView.setNoMoreMessage(getString(R.string.sub_empty_job_msg));


        submitView = (TextView) findViewById(R.id.txt_sub_jobs_submit);

        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            defaultFinish();
        }
        else if (v.getId() == R.id.txt_sub_jobs_submit){

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Only rows currently held by the adapter are scanned, so a preselected job on a page
            // that was never loaded is not returned.
            List<SubJobBean> data = adapter.getDatas();
            List<SubStaffJobBean> list = new ArrayList<>();
            for (int i=0;i<data.size();i++){
                if (data.get(i).isCheck){
                    list.add(new SubStaffJobBean(data.get(i).roleCode,data.get(i).roleName,true));
                }
            }
            bundle.putSerializable("stackList", (Serializable) list);
            intent.putExtras(bundle);
            // ModSubJobsActivity replaces its whole selection with this list when it sees request
            // code 100009, so an empty list clears it there.
            setResult(100009,intent);

            finish();
        }
    }

    public void onSuningEvent(SubPositionEvent event) {
        //收到 id 为 10001 的事件后，从第一页重新加载数据
        if (event != null && 10001 == event.id) {
            // Restarts at page 1 with the loading view shown, so the list is replaced rather than
            // appended.
            page = 1;
            loadJobs(true);
        }
    }


}
