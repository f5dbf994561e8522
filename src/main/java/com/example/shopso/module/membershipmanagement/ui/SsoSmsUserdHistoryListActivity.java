/*
 * Shows the SMS usage history as a paged list, filtered by a one-week, one-month or one-year tab.
 * loadHistory sends pageNo, pageSize and dateType for every fetch. Refresh, tab changes and retry
 * start again at page 1, while reaching the end of the list asks for the next page. Each request
 * gets its own wrapper callback tagged with a sequence number, and the wrapper forwards to the
 * shared historyCallback only while that request is still the newest. historyCallback merges rows
 * into histories, passes them to the adapter and uses totalCount to turn paging on or off.
 */
package com.example.shopso.module.membershipmanagement.ui;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.example.shopso.R;
import com.example.shopso.base.SsoBaseActivity;
import com.example.shopso.module.controller.SsoController;
import com.example.shopso.module.membershipmanagement.adapter.SsoSmsManageOrderUserdHistoryListAdapter;
import com.example.shopso.module.membershipmanagement.model.querysmsorder.SsoQuerySmsOrderRequestBody;
import com.example.shopso.module.membershipmanagement.model.querysmsuserdhistory.SsoQuerySmsUserdHistoryBody;
import com.example.shopso.module.membershipmanagement.model.querysmsuserdhistory.SsoQuerySmsUserdHistoryModel;
import com.example.shopso.module.membershipmanagement.model.querysmsuserdhistory.SsoQuerySmsUserdHistorySubBody;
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
 *  短信使用历史
 */
public class SsoSmsUserdHistoryListActivity extends SsoBaseActivity {
    OpenplatFormLoadingView loadingView;
    private HeaderBuilder headerBuilder;
    private TabLayout tabLayout;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private SsoSmsManageOrderUserdHistoryListAdapter adapter;

    /**
     * Sent with every query; tabs 0, 1 and 2 set it to "w", "m" and "y". It starts at "w".
     */
    String dateType = "w";
    /**
     * Tells historyCallback whether to append or replace rows, and whether to roll pageNo back on
     * failure.
     */
    private boolean loadMore;// 是否为加载更多数据
    private List<SsoQuerySmsUserdHistorySubBody> histories = new ArrayList<>();
    /**
     * One-based page of the newest request. The load-more listener raises it, and the failure
     * paths lower it.
     */
    int pageNo = 1;
    private int pageSize = 10;
    private int totalCount = 0;
    /**
     * Raised once per request. A reply is applied only when its captured id still equals this
     * value, so replies to earlier requests are dropped.
     */
    private int requestSeq = 0;

    /**
     * Never passed to the controller directly. It runs only through the per-request wrapper built
     * in loadHistory, so loadMore and pageNo always belong to the request being handled.
     */
    private AjaxCallBackWrapper<SsoQuerySmsUserdHistoryModel> historyCallback = new AjaxCallBackWrapper<SsoQuerySmsUserdHistoryModel>(this) {
        @Override
        public final void onSuccess(SsoQuerySmsUserdHistoryModel model) {
            // Every indicator is released first, so each branch below shows only its own outcome.
            hideLoadingDialog();
            loadingView.hide();
            refreshLayout.d();
            recyclerView.loadMoreComplete();
            // A null model is handled like a network failure. On load-more, pageNo steps back so
            // the same page is requested again on the next scroll.
            if (model == null) {
                if (loadMore) {
                    pageNo--;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                refreshLayout.d();
                recyclerView.loadMoreComplete();
                showToast(getString(R.string.sso_err_network));
                return;
            }
            String returnFlag = model.getReturnFlag();
            // A null or empty returnFlag gets the same failure handling.
            if (TextUtils.isEmpty(returnFlag)) {
                if (loadMore) {
                    pageNo--;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                refreshLayout.d();
                recyclerView.loadMoreComplete();
                showToast(getString(R.string.sso_err_network));
                return;
            }
            SsoQuerySmsUserdHistoryBody smsUserd = model.getSmsUserd();
            // Only a flag of "Y" in any case, with a body present, counts as success. Anything
            // else goes to the error branch.
            if ("Y".equalsIgnoreCase(returnFlag) && smsUserd != null) {
                List<SsoQuerySmsUserdHistorySubBody> data = smsUserd.getData();
                // An empty page returns before the list changes, so rows already held in
                // histories stay as they were.
                if (data == null || data.size() == 0) {
                    // On load-more, paging is switched off and pageNo keeps the page number that
                    // came back empty. On a fresh load, only the no-data view is shown and the
                    // load-more setting stays as it was.
                    if (loadMore) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        loadingView.showNoData();
                    }
                    return;
                }
                loadingView.hide();
                // getTotalCount must be a decimal integer string. Otherwise Integer.parseInt
                // throws NumberFormatException.
                totalCount = Integer.parseInt(smsUserd.getTotalCount());
                // Ceiling division. 31 rows with pageSize 10 give 31 / 10 + 1 = 4 pages, and 30
                // rows give 3.
                int pageCount = totalCount % pageSize != 0 ? (totalCount / pageSize + 1) : (totalCount / pageSize);

                // 设置滚动页码
                if (pageNo >= pageCount) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                // A fresh load drops earlier rows before adding page 1, and load-more appends.
                if (!loadMore) {
                    if (histories != null && !histories.isEmpty()) {
                        histories.clear();
                    }
                }
                histories.addAll(data);
                // The adapter gets the same histories instance each time, holding every loaded
                // page.
                adapter.setHistoryList(histories);
            } else {
                if (loadMore) {
                    pageNo--;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                refreshLayout.d();
                recyclerView.loadMoreComplete();
                showToast(getString(R.string.sso_err_network));
                // Two toasts: the generic network message, then the server's errorMsg.
                showToast(model.getErrorMsg());
            }
        }

        @Override
        public final void onFailure() {
            hideLoadingDialog();
            if (loadMore) {
                pageNo--;
                recyclerView.loadMoreFail();
            } else {
                loadingView.showFail();
            }
            refreshLayout.d();
            recyclerView.loadMoreComplete();
            showToast(getString(R.string.sso_err_network));
        }
    };

    @Override
    protected final void loadData() {
        // Shows the full-page loading state, then fetches page 1.
        loadingView.showLoading();
        refreshData();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.sso_activity_sms_userd_history_list;
    }

    /**
     * 刷新数据
     */
    final void refreshData() {
        // Every full reload comes through here and starts again at page 1.
        pageNo = 1;
        loadHistory(false);
    }

    /**
     * 加载历史数据
     */
    public final void loadHistory(boolean loadMore) {
        // Stored for historyCallback. A fresh load forces pageNo to 1, so load-more callers must
        // raise pageNo before calling.
        this.loadMore = loadMore;
        if (!loadMore) {
            pageNo = 1;
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Reuses the order-query request body class, carrying page number, page size and date type
        // as strings.
        SsoQuerySmsOrderRequestBody body = new SsoQuerySmsOrderRequestBody();
        body.setPageNo(String.valueOf(pageNo));
        body.setPageSize(String.valueOf(pageSize));
        body.setDateType(dateType);
        SsoController.getInstance(this);
        // Captured by the wrapper below. Any later call raises requestSeq, so this request's reply
        // is then ignored, for example after a tab switch while a page is still loading.
        final int requestId = ++requestSeq;
        SsoController.postSmsUsed(body, new AjaxCallBackWrapper<SsoQuerySmsUserdHistoryModel>(this) {
            @Override
            public final void onSuccess(SsoQuerySmsUserdHistoryModel model) {
                // Once a newer request has been sent, a stale success is dropped without touching
                // the list, pageNo or the indicators.
                if (requestId == requestSeq) {
                    historyCallback.onSuccess(model);
                }
            }

            @Override
            public final void onFailure() {
                // A stale failure is dropped too, so it cannot roll back a pageNo that a newer
                // request now owns.
                if (requestId == requestSeq) {
                    historyCallback.onFailure();
                }
            }
        });
    }


    @Override
    protected final OpenplatFormBaseActivity getParentActivity() {
        return null;
    }

    @Override
    public final String getPageName() {
        return null;
    }

    @Override
    protected final void initViews() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(R.string.sso_activity_sms_userd_history_list_title);
        headerBuilder.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tab_chartRightTab);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_one_week_title));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_one_month_title));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_one_year_title));
        // Each selection shows a blocking dialog, sets dateType and reloads from page 1.
        // Reselection does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        showLoadingDialog(true);
                        dateType = "w";
                        refreshData();
                        break;
                    case 1:
                        showLoadingDialog(true);
                        dateType = "m";
                        refreshData();
                        break;
                    case 2:
                        showLoadingDialog(true);
                        dateType = "y";
                        refreshData();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_rankingList);
        // 创建适配器
        adapter = new SsoSmsManageOrderUserdHistoryListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Load-more is on from the start. Replies then toggle it through setHasLoadMore.
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeaderView(this, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeaderView(this, refreshLayout));
        // A pull-to-refresh reloads page 1 for the current dateType.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public final void a() {
                refreshData();
            }

            @Override
            public final boolean a(View content) {
                return PtrDefaultHandler.b(content);
            }
        });
        // pageNo is raised before the request, and a failed page lowers it back.
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageNo++;
                loadHistory(true);
            }
        });
        recyclerView.setAdapter(adapter);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sso_has_no_data));
        loadingView.setFailMessage(getString(R.string.sso_load_error_message));
        // Reload and retry behave the same: show loading, then fetch page 1.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public final void onReload() {
                loadingView.showLoading();
                refreshData();
            }

            @Override
            public final void onRetry() {
                loadingView.showLoading();
                refreshData();
            }
        });
    }
}
