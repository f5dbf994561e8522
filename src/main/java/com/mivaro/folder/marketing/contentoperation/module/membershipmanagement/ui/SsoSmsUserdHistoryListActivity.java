/*
 * Shows a paged list of SMS usage history for a one-week, one-month or one-year tab, with
 * pull-to-refresh, scroll-to-load-more and a full-screen loading view. refreshData, or the
 * load-more event after raising pageNo, calls loadData, which numbers each request so that only
 * the newest reply reaches the shared callback. That callback fills items and turns load-more on
 * or off from the reported total, while showLoadError handles failures. The query reuses the order
 * request body type with page, size and period fields. An empty page is not a failure: it leaves
 * items and pageNo unchanged.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.base.SsoBaseActivity;
import com.mivaro.folder.marketing.contentoperation.module.controller.SsoController;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter.SsoSmsManageOrderUserdHistoryListAdapter;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsorder.SsoQuerySmsOrderRequestBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsuserdhistory.SsoQuerySmsUserdHistoryBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsuserdhistory.SsoQuerySmsUserdHistoryModel;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsuserdhistory.SsoQuerySmsUserdHistorySubBody;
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

public class SsoSmsUserdHistoryListActivity extends SsoBaseActivity {

    private TabLayout tabLayout;
    private RecyclerViewMore listView;
    private PtrClassicFrameLayout refreshLayout;
    private HeaderBuilder headerBuilder;
    private OpenplatFormLoadingView loadingView;
    private SsoSmsManageOrderUserdHistoryListAdapter adapter;
    /**
     * Period code sent with each query. It starts at "w" to match the first tab, which TabLayout
     * selects by itself when that tab is added.
     */
    private String dateType = "w";
    /**
     * Mode of the latest request: true appends a page, false reloads from page 1. The callback and
     * showLoadError read it here because the shared callback receives no argument for it.
     */
    private boolean loadingMore;
    /**
     * All rows loaded so far, given to the adapter after each change; only a non-empty first-page
     * reply clears it.
     */
    private List<SsoQuerySmsUserdHistorySubBody> items = new ArrayList<SsoQuerySmsUserdHistorySubBody>();
    /**
     * 1-based page to request. It is raised before a load-more and lowered by showLoadError when
     * that request fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int totalCount = 0;
    /**
     * Latest request number; replies carrying an older number are ignored.
     */
    private int requestSeq = 0;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.sso_activity_sms_userd_history_list;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initView() {
        // initTabs runs before initListView and attaches its listener only after adding the tabs,
        // so the automatic first-tab selection starts no request; initData makes the first one.
        initHeader();
        initTabs();
        initListView();
    }

    @Override
    protected void initData() {
        // The spinner covers the screen until the callback hides it or shows the no-data or
        // failure view.
        loadingView.showLoading();
        refreshData();
    }

    private void refreshData() {
        pageNo = 1;
        loadData(false);
    }


    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.sso_activity_sms_userd_history_list_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListView() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        listView = (RecyclerViewMore) this.findViewById(R.id.rv_rankingList);
        adapter = new SsoSmsManageOrderUserdHistoryListAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        listView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // A pull-down refresh is allowed only when the list is scrolled to its top, per
                // the library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refreshData();
            }
        });
        listView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raise the page first so the request body asks for the following page.
                pageNo++;
                loadData(true);
            }
        });
        listView.setAdapter(adapter);

        loadingView = (OpenplatFormLoadingView) this.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sso_has_no_data));
        loadingView.setFailMessage(getString(R.string.sso_load_error_message));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Tapping the failure or no-data screen reloads from page 1 behind a fresh
                // spinner.
                loadingView.showLoading();
                refreshData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                refreshData();
            }

        });

    }


    public void initTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tab_chartRightTab);
        TabLayout.Tab item1 = tabLayout.newTab();
        // Tabs are added in the order that the positions 0, 1 and 2 in the listener below rely on.
        item1.setText(R.string.sso_one_week_title);
        tabLayout.addTab(item1);
        TabLayout.Tab item2 = tabLayout.newTab();
        item2.setText(R.string.sso_one_month_title);
        tabLayout.addTab(item2);
        TabLayout.Tab item3 = tabLayout.newTab();
        item3.setText(R.string.sso_one_year_title);
        tabLayout.addTab(item3);
        // Positions 0, 1 and 2 set dateType to "w", "m" and "y", show the progress dialog and
        // reload from page 1. Selecting the already selected tab starts nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        setProgressDialog(true);
                        dateType = "w";
                        refreshData();
                        break;
                    case 1:
                        setProgressDialog(true);
                        dateType = "m";
                        refreshData();
                        break;
                    case 2:
                        setProgressDialog(true);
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
    }

    public void loadData(boolean loadingMore) {
        // Stored before sending so the shared callback can tell an appended page from a fresh
        // load.
        this.loadingMore = loadingMore;
        if (!loadingMore) {
            pageNo = 1;
            listView.setVisibility(View.VISIBLE);
        }

        // The order request body carries the page, size and period for this history query too.
        SsoQuerySmsOrderRequestBody body = new SsoQuerySmsOrderRequestBody();
        body.setPageNo(String.valueOf(pageNo));
        body.setPageSize(String.valueOf(pageSize));
        body.setDateType(dateType);
        // Claim the next sequence number. The final local copy is what the reply wrapper compares
        // against requestSeq.
        final int requestId = ++requestSeq;
       SsoController.getInstance(this).postSmsUsed(body, new AjaxCallBackWrapper<SsoQuerySmsUserdHistoryModel>(this) {
            @Override
            public void handleErrorType(int i) {
                // Example: a tab switch sends request 6 while request 5 is pending, so the late
                // reply to 5 is ignored and the list and progress dialog wait for the reply to 6.
                if (requestId == requestSeq) {
                    callback.handleErrorType(i);
                }
            }

            @Override
            public void handleResult(SsoQuerySmsUserdHistoryModel response) {
                if (requestId == requestSeq) {
                    callback.handleResult(response);
                }
            }
        });
    }

    /**
     * One callback serves every request; only the answer to the most recent loadData call reaches
     * it, so the mode it reads is that request's.
     */
    private AjaxCallBackWrapper<SsoQuerySmsUserdHistoryModel> callback = new AjaxCallBackWrapper<SsoQuerySmsUserdHistoryModel>(this) {
        @Override
        public void handleErrorType(int i) {
            SsoSmsUserdHistoryListActivity.this.stopProgressDialog();
            showLoadError(loadingMore);
        }

        @Override
        public void handleResult(SsoQuerySmsUserdHistoryModel response) {
            SsoSmsUserdHistoryListActivity.this.stopProgressDialog();
            loadingView.hide();
            // Reset the header and footer first so each branch below starts from an idle state.
            refreshLayout.refreshComplete();
            listView.resetLoadMore();
            if (response == null) {
                showLoadError(loadingMore);
                return;
            } else {
                String returnFlag = response.getReturnFlag();
                if (TextUtils.isEmpty(returnFlag)) {
                    showLoadError(loadingMore);
                    return;
                }
                SsoQuerySmsUserdHistoryBody body = response.getSmsUserd();
                // Success needs the flag "Y" in any case and a non-null body; any other flag goes
                // to the error branch.
                if ("Y".equalsIgnoreCase(returnFlag) && body != null) {
                    List<SsoQuerySmsUserdHistorySubBody> temp = body.getData();
                    // An empty page returns before the list changes, so rows already held in
                    // items stay as they were.
                    if(temp == null || temp.size() == 0){
                        if (loadingMore) {
                            // Only the footer is turned off. pageNo keeps the empty page's number,
                            // but with load-more off nothing raises it again until a refresh
                            // resets it to 1.
                            listView.setHasLoadMore(false);
                        } else {
                            // The no-data view covers the list, but items and the adapter keep any
                            // earlier rows, and load-more is left as it was.
                            loadingView.showNoMore();
                        }
                        return;
                    }
                    loadingView.hide();
                    totalCount = Integer.parseInt(body.getTotalCount());
                    // page count, rounded up
                    int pages = totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1;
                    // Example: totalCount 30 and pageSize 10 give 30 % 10 = 0, so pages = 3.
                    // Load-more turns off when pageNo reaches 3, so no empty fourth page is
                    // requested.
                    if(pageNo >= pages)  listView.setHasLoadMore(false);
                else listView.setHasLoadMore(true);
                // Only a fresh first-page reply replaces the rows; a load-more reply is appended
                // after them.
                if (!loadingMore && items != null && !items.isEmpty()) {
                    items.clear();
                }
                items.addAll(temp);
                adapter.setData(items);
            } else {
                // Shows the generic network toast and the failure state first, then the server's
                // error message as a second toast.
                showLoadError(loadingMore);
                SsoSmsUserdHistoryListActivity.this.showGravityToast(response.getErrorMsg());
            }
        }
    }
};

    /**
     * Reports a failed request. For a load-more it undoes the page increment (2 back to 1, for
     * example) and marks the footer failed, keeping the rows already shown. For a first-page load
     * it shows the full-screen failure view, which retries from page 1 when tapped.
     */
    private void showLoadError(boolean loadingMore) {
        if (loadingMore) {
            pageNo--;
            listView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
        // Needed here too, because the error callback reaches this method without the resets done
        // at the top of handleResult.
        refreshLayout.refreshComplete();
        listView.resetLoadMore();
        showGravityToast(getString(R.string.sso_err_network));
    }


}
