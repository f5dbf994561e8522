/*
 * Shows a paged list of settlement detail rows for the account number passed in the
 * "accountNumber" intent extra. Every request goes through loadData, which records whether it is a
 * load-more and resets pageNo to 1 otherwise. The single callback reads that flag to choose
 * between the list's load-more calls and the full-screen loading view. Pull-to-refresh and the
 * loading view's retry taps reload page 1 and replace the rows, while scrolling to the end
 * advances pageNo and appends. Rows live in detailsList, the same list the adapter was built with.
 */
package com.mivaro.accountcenter.module.settlementlist.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.settlementdetails.controller.AcSettlementDetailsController;
import com.mivaro.accountcenter.module.settlementdetails.model.settlementdetails.settlementDetails;
import com.mivaro.accountcenter.module.settlementdetails.model.settlementdetails.settlementDetailsBody;
import com.mivaro.accountcenter.module.settlementdetails.model.settlementdetails.settlementDetailsResult;
import com.mivaro.accountcenter.module.settlementlist.adapter.AcSettlementListDetailsAdapter;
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
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 结算明细界面
 */
public class AcSettlementListDetailsActivity extends AcBaseActivity {

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private OpenplatFormLoadingView loadingView;
    private AcSettlementListDetailsAdapter adapter;

    /**
     * Shared with the adapter by reference. It is only cleared and appended to, never reassigned,
     * so notifyDataSetChanged shows each change.
     */
    private List<settlementDetailsBody> detailsList = new ArrayList<>();

    private String accountNumber;

    /**
     * Holds the isLoadMode argument of the latest loadData call. The callback branches on it, so
     * it must be set before each request.
     */
    private boolean isRefreshing;

    /**
     * One-based page of the latest request. Load-more raises it before requesting, and the failure
     * paths lower it again so a retry asks for the same page. At page 2, load-more requests 3, and
     * a failure returns it to 2.
     */
    int pageNo = 1;

    @Override
    protected final void initView() {
        //表头处理
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_settlement_details));
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcSettlementListDetailsActivity.this.finish();
            }
        });

        refreshLayout = (PtrClassicFrameLayout) this.findViewById(R.id.order_list_view_frame);
        recyclerView = (RecyclerViewMore) this.findViewById(R.id.rv_order_list);
        loadingView = (OpenplatFormLoadingView) this.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_query_no_data_page));
        loadingView.setFailMessage(getString(R.string.ac_query_no_data_page));
        // Both taps restart from page 1 with the loading view showing progress.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public final void onFailClick() {
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public final void onNoMoreClick() {
                loadingView.showLoading();
                loadData(false);
            }
        });

        adapter = new AcSettlementListDetailsAdapter(this,detailsList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setCanLoadMore(true);

        //下拉刷新
        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeader(this, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public final void a() {
                // A pull reloads from page 1, and the callback then replaces the current rows.
                loadData(false);
            }

            @Override
            public final boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
        //上拉加载
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request. loadData(true) keeps it, and the callback
                // lowers it if that page fails.
                pageNo++;
                loadData(true);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected final void initData() {
        // A missing extra leaves accountNumber null, and it is passed to the query as it is.
        accountNumber = this.getIntent().getStringExtra("accountNumber");
        loadData(false);
    }

    /**
     * 结算单列表 请求
     */
    private void loadData(Boolean isLoadMode) {
        // Stored before the request, so the callback knows which mode the answer belongs to.
        this.isRefreshing = isLoadMode;
        if (!isLoadMode) {
            pageNo = 1;
        }
        AcSettlementDetailsController.getInstance(this);
        // The query takes three empty strings, the account number and the page number as a decimal
        // string, and answers through callback.
        AcSettlementDetailsController.querySettlementDetails("", "", "", accountNumber, "" + pageNo, callback);
    }


    /**
     * Built once with the activity. The same object serves every request, so requests that overlap
     * share isRefreshing and pageNo.
     */
    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper(this) {
        //下拉刷新和加载全部回调失败问题
        @Override
        public final void onFailure() {
            // The fail message is switched to the network text before any fail state is shown. In
            // load-more mode the page is rolled back and the list's load-more fails instead.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            if (isRefreshing) {
                pageNo--;
                recyclerView.loadMoreFail();
            } else {
                loadingView.showFail();
            }
            refreshLayout.d();
            //弹框提示网络不稳定
            AcSettlementListDetailsActivity.this.showToast(R.string.network_warn);
        }

        @Override
        public final void onSuccess(Object object) {
            // The result is sorted three ways. A null result or an empty flag counts as failure,
            // and a flag of "Y" in any case is success. Any other flag is failure and also shows
            // the server's error text.
            settlementDetails detailsOrder = (settlementDetails) object;
            refreshLayout.d();
            recyclerView.loadMoreComplete();
            if (detailsOrder == null) {
                //返回空
                if (isRefreshing) {
                    pageNo--;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
            } else {
                String flag = detailsOrder.getReturnFlag();
                if (TextUtils.isEmpty(flag)) {
                    if (isRefreshing) {
                        pageNo--;
                        recyclerView.loadMoreFail();
                    } else {
                        loadingView.showFail();
                    }
                } else if ("Y".equalsIgnoreCase(flag)) {
                    loadingView.hide();
                    settlementDetailsResult orderList = detailsOrder.getSettlementDetail();
                    if (orderList != null) {
                        List<settlementDetailsBody> tradeList = orderList.getSetmentList();
                        // An empty list counts as "no data" only on page 1. On a later page an
                        // empty list falls through, appends nothing, and turns load-more off
                        // because 0 is less than 10. A missing list during load-more also turns
                        // load-more off.
                        if (tradeList == null && isRefreshing) {
                            recyclerView.setHasLoadMore(false);
                        } else if (tradeList == null || (tradeList.size() == 0 && pageNo == 1)) {
                            //无可用更多数据，显示空页面
                            loadingView.showNoMore();
                        } else {
                            loadingView.hide();
                            int number = -1;
                            try {
                                number = tradeList.size();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                number = 0;
                            }
                            //如果数量小于10，则没有更多数据
                            if (number < 10) {
                                recyclerView.setHasLoadMore(false);
                            } else {
                                recyclerView.setHasLoadMore(true);
                            }
                            //分页请求，后续的也要合并到一起
                            if (!isRefreshing && detailsList != null
                                    && !detailsList.isEmpty()) {
                                detailsList.clear();
                            }
                            detailsList.addAll(tradeList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A missing result body shows the empty page, or turns load-more off
                        // during load-more.
                        if (isRefreshing) {
                            recyclerView.setHasLoadMore(false);
                        } else {
                            loadingView.showNoMore();
                        }
                    }
                } else {
                    if (isRefreshing) {
                        pageNo--;
                        recyclerView.loadMoreFail();
                    } else {
                        loadingView.showFail();
                    }
                    // The error text is shown after the failure state has been set.
                    showMessage(detailsOrder.getErrorMsg());
                }
            }
        }
    };



    @Override
    protected final int getLayoutId() {
        return R.layout.ac_activity_settlement_list_details;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return null;
    }

    @Override
    public final String getPageName() {
        return null;
    }
}
