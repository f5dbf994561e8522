/*
 * Shows the detail rows of one settlement, identified by the accountNumber intent extra, in a
 * pull-to-refresh list that loads further pages on demand. loadData sends each request through
 * AcSettlementDetailsController with the page index and the shared callback, and the isLoadingMore
 * field tells the callback whether the response belongs to a refresh or a next page. A refresh
 * restarts at page 1 and replaces detailList; a next page appends to it. Failures step the page
 * index back or show the full-screen fail state through showLoadError, and empty results switch
 * the loading view to its no-data state.
 */
package com.mivaro.folder.financial.accountcenter.module.settlementlist.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.controller.AcSettlementDetailsController;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.model.settlementdetails.settlementDetails;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.model.settlementdetails.settlementDetailsBody;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.model.settlementdetails.settlementDetailsResult;
import com.mivaro.folder.financial.accountcenter.module.settlementlist.adapter.AcSettlementListDetailsAdapter;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class AcSettlementListDetailsActivity extends AcBaseActivity{

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private OpenplatFormLoadingView loadingView;

    private AcSettlementListDetailsAdapter adapter;
    /**
     * Handed to the adapter at creation and afterwards only changed in place through clear and
     * addAll, each time followed by notifyDataSetChanged.
     */
    private List<settlementDetailsBody> detailList = new ArrayList<>();

    /** 结算单号*/
    private String accountNumber;
    /**
     * 请求当前页index
     */
    private int pageIndex=1;
    /**
     * Mode of the request in flight, set by loadData and read by the callback when the response
     * arrives.
     */
    private boolean isLoadingMore;

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_settlement_list_details;
    }

    @Override
    protected void initData() {
        accountNumber = getIntent().getStringExtra("accountNumber");
        loadData(false);
    }

    /**
     * A refresh (false) resets pageIndex to 1, while a load-more (true) keeps the index the caller
     * already advanced. The first three query arguments are empty strings, and the page index is
     * sent as text.
     */
    private void loadData(Boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
        if(!isLoadingMore){
            pageIndex = 1;
        }
        AcSettlementDetailsController.getInstance(this).querySettlementDetails(this,"","","",accountNumber,pageIndex+"",callback);
    }

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_settlement_details));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initList() {
        adapter = new AcSettlementListDetailsAdapter(this,detailList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this,refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this,refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page index is advanced before the request; if it fails, showLoadError steps
                // it back so the next attempt asks for the same page again.
                pageIndex++;
                loadData(true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        initHeader();
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_order_list);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_query_no_data_page));
        loadingView.setFailMessage(getString(R.string.ac_query_no_data_page));
        // Both retry paths show the spinner and reload from page 1.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadData(false);
            }
        });

        initList();
    }

    /**
     * Example: a load-more of page 3 fails, pageIndex drops back to 2 and the list footer shows
     * the failure while existing rows stay; a refresh failure instead shows the full-screen fail
     * state.
     */
    private void showLoadError(Boolean isLoadMore) {
        if (isLoadMore) {
            pageIndex--;
            recyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper<settlementDetails>(this) {

        @Override
        public void handleErrorType(int type) {
            // A network error replaces the fail message before the failure is shown, then ends the
            // pull-to-refresh animation and shows a toast.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            showLoadError(isLoadingMore);
            refreshLayout.refreshComplete();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(settlementDetails result) {
            // Both the refresh and load-more indicators are reset before any branch below, so
            // every outcome leaves them idle.
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();

            if (result == null) {
                showLoadError(isLoadingMore);
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showLoadError(isLoadingMore);
                return;
            }
            // "Y" in any letter case means success; any other non-empty flag is handled as an
            // error and its errorMsg shown as a toast.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.hide();
                settlementDetailsResult resultTemp = result.getSettlementDetail();
                // A missing body or list during load-more keeps the rows and turns load-more off.
                if (resultTemp == null && isLoadingMore) {
                    recyclerView.setHasLoadMore(false);
                    return;
                }
                if (resultTemp == null) {
                    loadingView.showNoMore();
                    return;
                }
                List<settlementDetailsBody> setmentList = resultTemp.getSetmentList();

                if (setmentList == null && isLoadingMore) {
                    recyclerView.setHasLoadMore(false);
                } else if (setmentList == null||(setmentList.size()==0&&pageIndex==1)) {
                    loadingView.showNoMore();
                } else {
                    loadingView.hide();
                    int currPage = 0;
                    try {
                        currPage = setmentList.size();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // 少于一页(10条)时不再加载更多
                    if (currPage < 10) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        // Example: a page of exactly 10 rows keeps load-more on, so the next page
                        // is requested even if it comes back empty.
                        recyclerView.setHasLoadMore(true);
                    }

                    // Only a refresh clears the old rows, so page 1 replaces the list while later
                    // pages append to it.
                    if (!isLoadingMore) {
                        if (detailList != null && !detailList.isEmpty()) {
                            detailList.clear();
                        }
                    }
                    detailList.addAll(setmentList);
                    adapter.notifyDataSetChanged();
                }
            } else {
                showLoadError(isLoadingMore);

                showGravityToast(result.getErrorMsg());
            }

        }
    };
}
