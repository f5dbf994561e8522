/*
 * Lists write-off records page by page, and opening a record shows its details screen. Three paths
 * feed loadRecords. The first load and loading-view retries go through refreshRecords, which
 * resets pageIndex to 1 behind a full-screen loading state. Pull-to-refresh asks for page 1 but
 * leaves pageIndex alone until a response succeeds. Load more asks for pageIndex and appends the
 * results. The records list is shared with the adapter and changed in place. A back-to-top button
 * is hidden while the first item is visible.
 */
package com.mivaro.o2o.module.writeoff.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.writeoff.adapter.O2OWriteOffRecordAdapter;
import com.mivaro.o2o.module.writeoff.controller.O2OWriteOffController;
import com.mivaro.o2o.module.writeoff.model.writeoffrecord.CodeRecordListResult;
import com.mivaro.o2o.module.writeoff.model.writeoffrecord.WriteOffRecordModel;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 核销记录
 */

public class O2OWriteOffRecordActivtiy extends O2OBaseActivity implements View.OnClickListener {

    private HeaderBuilder headerBuilder;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recordList;
    private ImageView backTopButton;//回到顶部

    private LinearLayoutManager layoutManager;
    private O2OWriteOffRecordAdapter adapter;
    /**
     * The same instance is handed to the adapter, so it is cleared and appended in place rather
     * than replaced by a new list.
     */
    private List<CodeRecordListResult> records = new ArrayList<>();

    /**
     * One-based index of the next page to request. It is reset to 1 on a first load or a successful
     * refresh, and advanced only after a successful response.
     */
    private int pageIndex = 1;//页码

    @Override
    public int getContentView() {
        return R.layout.activity_o2o_write_off_record;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.o2o_writeOff_record);
    }

    @Override
    protected void initData() {
        // Depends on initView having set loadingView and the list, since refreshRecords uses both.
        refreshRecords();
    }

    @Override
    protected void initView() {
        backTopButton = (ImageView) findViewById(R.id.iv_back_top);
        backTopButton.setOnClickListener(this);
        initHeader();
        initLoadingView();
        initRecyclerView();
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.o2o_write_off_recording);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshRecords() {
        loadingView.showLoading();
        // Reset before the request so that loadRecords(false, false) asks for page 1, and a
        // success replaces the list.
        pageIndex = 1;
        loadRecords(false, false);
    }

    private void initLoadingView() {
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.o2o_write_off_not_data));
        loadingView.setFailMessage(getString(R.string.o2o_write_off_not_fail));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onNoMoreLister() {
                refreshRecords();
            }

            @Override
            public void onErrorLister() {
                refreshRecords();
            }
        });
    }

    private void initRecyclerView() {
        recordList = (RecyclerViewMore) findViewById(R.id.rv_record);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pl_view);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {//刷新数据
                // Asks for page 1 without touching pageIndex. If this fails, the next load more
                // still continues from the previously loaded page.
                loadRecords(false, true);
            }
        });
        // Enables load more; whether it stays active is set after each response by setHasLoadMore.
        recordList.setCanLoadMore(true);
        layoutManager = new LinearLayoutManager(this);
        recordList.setLayoutManager(layoutManager);
        adapter = new O2OWriteOffRecordAdapter(this, itemClickListener, records);
        recordList.setAdapter(adapter);
        recordList.addOnScrollListener(new MyRecyclerViewScrollListener());
        // 加载更多
        recordList.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadRecords(true, false);
            }
        });
    }

    /**
     * This field initializer runs when the object is built, so the listener exists before
     * initRecyclerView hands it to the adapter.
     */
    private O2OWriteOffRecordAdapter.OnItemClickListener itemClickListener = new O2OWriteOffRecordAdapter.OnItemClickListener() {
        @Override
        public void itemClickListener(int position, CodeRecordListResult codeRecord) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", codeRecord);
            // The details screen reads the record back from the "data" extra.
            openActivity(O2OWriteOffDetailsActivity.class, bundle);
        }
    };

    /**
     * 加载核销记录
     */
    private void loadRecords(final Boolean isLoadMore, final Boolean isRefresh) {
        // A refresh always requests page 1; the first load and load more request pageIndex.
        final int requestPage = isRefresh ? 1 : pageIndex;
        O2OWriteOffController.fetchWriteOffRecords(requestPage, new AjaxCallBackWrapper<WriteOffRecordModel>(O2OWriteOffRecordActivtiy.this) {
            @Override
            public void handleErrorType(int errorType) {
                // On error, both the pull animation and the load-more state are ended whatever the
                // mode; finishLoading then decides where the failure is shown.
                refreshLayout.refreshComplete();
                recordList.resetLoadMore();
                finishLoading(isLoadMore, isRefresh);
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void handleResult(WriteOffRecordModel writeOffRecordModel) {
                refreshLayout.refreshComplete();
                recordList.resetLoadMore();
                // Hidden up front; every failure path below re-shows a failure through
                // finishLoading.
                loadingView.hide();
                try {
                    String result = writeOffRecordModel.getResult();//接口返回结果。SUCCESS成功，其他失败
                    String errorCode = writeOffRecordModel.getErrorCode();//错误码
                    String totalCount = writeOffRecordModel.getTotalCount();//总共条数
                    String message = StringUtils.emptyIfNull(writeOffRecordModel.getErrorMsg());//接口返回信息
                    if (!"SUCCESS".equalsIgnoreCase(result)) {
                        showGravityToast(message);
                        finishLoading(isLoadMore, isRefresh);
                        return;
                    }
                    // The page is committed only on success, so a refresh that succeeds sets it
                    // back to 1.
                    pageIndex = requestPage;
                    // The first load and a refresh replace the list; load more appends to it.
                    if (!isLoadMore) {//不是加载更多刷新数据
                        records.clear();
                    }
                    List<CodeRecordListResult> codeRecordsList = writeOffRecordModel.getvCodeRecordList();//核销记录list
                    // The empty page is shown only when a first page comes back empty. An empty
                    // load-more page just adds nothing.
                    if (!isLoadMore && (codeRecordsList == null || codeRecordsList.isEmpty())) {//没有数据展现空页面
                        loadingView.showNoMore();
                    }
                    if (codeRecordsList != null) {
                        records.addAll(codeRecordsList);
                    }
                    // A null or non-numeric totalCount throws here and is handled by the catch
                    // block as a failure.
                    int total = Integer.parseInt(totalCount);
                    int totalPage;
                    // Ceiling division. With a page size of 10, a total of 25 gives 2 + 1 = 3
                    // pages and a total of 20 gives exactly 2.
                    if (total % O2OWriteOffController.pageSize != 0) {
                        totalPage = total / O2OWriteOffController.pageSize + 1;
                    } else {
                        totalPage = total / O2OWriteOffController.pageSize;
                    }
                    // pageIndex still holds the page just loaded here. Page 2 of 3 keeps load more
                    // active, while page 3 of 3 turns it off.
                    if (pageIndex < totalPage) {
                        recordList.setHasLoadMore(true);
                    } else {
                        recordList.setHasLoadMore(false);
                    }
                    // Advanced after the more-pages check, so it now names the next page to
                    // request.
                    pageIndex++;
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    finishLoading(isLoadMore, isRefresh);
                    showGravityToast(R.string.network_warn);
                }
            }
        });
    }


    /**
     * 加载失败时展示失败状态
     */
    private void finishLoading(Boolean isLoadMore, Boolean isRefresh) {
        // Load-more and pull-to-refresh failures show in the list footer and keep the existing
        // rows. A first-load failure uses the full-screen failed state.
        if (isLoadMore || isRefresh) {//加载更多或下拉刷新失败时在列表中提示，否则展现网络异常页面
            recordList.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    private class MyRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The cast relies on the LinearLayoutManager set in initRecyclerView.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItem = manager.findFirstVisibleItemPosition();

            // Checked only when the scroll state changes, not on every scrolled pixel.
            if (firstVisibleItem == 0) {
                backTopButton.setVisibility(View.GONE);
            } else {
                backTopButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_top:
                // Once the list settles at position 0, the scroll listener hides the button again.
                recordList.smoothScrollToPosition(0);
                break;
            default:
                break;
        }

    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
