/*
 * Shows one paged list of complaints, filtered by a status string read from the fragment
 * arguments, with pull-to-refresh and load-more. Every load calls the list controller's loadList
 * with the shared callBack. That callback stops the loading, refresh and load-more indicators,
 * merges the returned page into complaintList and advances pageIndex. A fresh load (first load,
 * retry or pull-down) asks for page 1 with isMore false, so the list is replaced; load-more asks
 * for the current pageIndex with isMore true, so rows are appended. Row buttons open the reply or
 * detail screens, and the status also selects the statistics page id and processor name.
 */
package com.mivaro.fds.module.complaintmanage.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseFragment;
import com.mivaro.fds.module.complaintmanage.adapter.ComplaintManagementListAdapter;
import com.mivaro.fds.module.complaintmanage.controller.ComplaintManagementListController;
import com.mivaro.fds.module.complaintmanage.event.FdsAddComplaintHandle;
import com.mivaro.fds.module.complaintmanage.model.complaintlist.ComPlaintListBody;
import com.mivaro.fds.module.complaintmanage.model.complaintlist.ComPlaintListModel;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FdsComplaintManagementListFragment extends FDSBaseFragment {
    private Context context;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private OpenplatFormLoadingView loadingView;
    /**
     * Status filter sent with each request; the table screen supplies "", "1", "2" or "3", and the
     * statistics getters map only those four values.
     */
    private String complaintStatus;
    private ComplaintManagementListAdapter adapter;
    /**
     * Handed to the adapter at construction and afterwards only cleared and appended to in place,
     * never reassigned.
     */
    private List<ComPlaintListBody> complaintList = new ArrayList<>();
    private View rootView;
    /**
     * Next page to request, counted from 1; reset to 1 before each fresh load and incremented
     * after each successful response.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Page count derived from the server's total in showData; it is 0 until the first response
     * arrives.
     */
    private int totalPages = 0;

    /**
     * One callback shared by the initial load, retry, pull-to-refresh and load-more requests.
     */
    private ComplaintManagementListController.AjaxCallBackLister callBack = new ComplaintManagementListController.AjaxCallBackLister() {
        @Override
        public void showData(boolean isMore, final ComPlaintListModel mData) {
            // The indicators are stopped before the checks below, so the spinners end even when
            // the method returns early.
            loadingView.hide();
            refreshLayout.refreshComplete();
            recyclerView.loadMoreComplete();
            try {
                // The fragment may have been detached while the request was in flight.
                if (getActivity() == null) {
                    return;
                }
                if (mData == null) {
                    return;
                }
                // Ceiling division of the total by the page size: 25 items give 25 % 10 = 5, so 2
                // + 1 = 3 pages; 20 items give exactly 2; 0 items give 0.
                int count = mData.getTotalCount();
                if (count % pageSize > 0) {
                    totalPages = count / pageSize + 1;
                } else {
                    totalPages = count / pageSize;
                }
                List<ComPlaintListBody> dataList = mData.getComplainList();
                // Only an empty first page shows the no-more view; an empty load-more page leaves
                // the current rows as they are.
                if (!isMore && (dataList == null || dataList.isEmpty())) {
                    loadingView.showNoMore();
                }
                if (dataList != null) {
                    // On a fresh load the old rows are dropped before the new page is added, so a
                    // refresh replaces the list rather than duplicating it.
                    if (!isMore && complaintList != null && !complaintList.isEmpty()) {
                        complaintList.clear();
                    }
                    complaintList.addAll(dataList);
                }
                // The check runs before pageIndex is incremented. With 3 pages, after page 1 (3 <=
                // 1 is false) load-more stays on, and after page 3 (3 <= 3) it turns off. With 0
                // pages it is off after the first response.
                if (totalPages <= pageIndex) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                // Now points at the page the next load-more will request.
                pageIndex++;
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                // Any exception while applying the response is handled like a network error:
                // existing rows stay and load-more is marked failed, or the fail view appears when
                // nothing is listed.
                if (complaintList != null && !complaintList.isEmpty()) {
                    loadingView.hide();
                    recyclerView.loadMoreFailed();
                } else {
                    loadingView.showFail();
                }
                showGravityToast(R.string.network_warn);
            }
        }

        @Override
        public void showError(VolleyNetError volleyNetError) {
            if (getActivity() == null) {
                return;
            }
            // Logs out through the application's logout service and returns without touching the
            // list or the indicators.
            if (volleyNetError.errorType == 3) { // 用户登录信息异常
                // context is the activity captured in onCreateView, so this cast relies on the
                // host being an OpenplatFormBaseActivity.
                WeakReference<OpenplatFormBaseActivity> activity = new WeakReference<OpenplatFormBaseActivity>(
                        (OpenplatFormBaseActivity) context);
                activity.get().getYunTaiApplication().getLogoutService().logout();
                return;
            }
            // If rows are already shown they stay and only load-more is marked failed; an empty
            // list switches to the full-screen fail view.
            if (complaintList != null && !complaintList.isEmpty()) {
                loadingView.hide();
                recyclerView.loadMoreFailed();
            } else {
                loadingView.showFail();
            }
            refreshLayout.refreshComplete();
            recyclerView.loadMoreComplete();
            showGravityToast(R.string.network_warn);
        }
    };

    /**
     * Fresh load triggered by the loading view's retry and no-more actions: it shows the spinner
     * and requests page 1 with isMore false, so the callback replaces the list.
     */
    private void loadData() {
        loadingView.showLoading();
        pageIndex = 1;
        ComplaintManagementListController.getInstance()
                .loadList(complaintStatus, pageIndex, pageSize, false, callBack);
    }

    /**
     * Uses rootView and context, so it must run after both are set in onCreateView.
     */
    private void initRecyclerView() {
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.order_list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_order_list);
        // buttonListener is a field initialised when the fragment is constructed, so it is already
        // set here even though it is declared further down.
        adapter = new ComplaintManagementListAdapter(complaintList, buttonListener);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setCanLoadMore(true);

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(
                RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view2);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull-down restarts paging from page 1; the callback clears the list because
                // isMore is false.
                pageIndex = 1;
                ComplaintManagementListController.getInstance()
                        .loadList(complaintStatus, pageIndex, pageSize, false, callBack);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Requests pageIndex as left by the last successful response and appends the
                // result, since isMore is true.
                ComplaintManagementListController.getInstance()
                        .loadList(complaintStatus, pageIndex, pageSize, true, callBack);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Factory that stores the status in the arguments under "complaintStatus", where initData
     * reads it back.
     */
    public static FdsComplaintManagementListFragment newInstance(String complaintStatus) {
        FdsComplaintManagementListFragment fdsComplaintManagementListFragment = new FdsComplaintManagementListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("complaintStatus", complaintStatus);
        fdsComplaintManagementListFragment.setArguments(bundle);
        return fdsComplaintManagementListFragment;
    }

    @Override
    protected void initData() {
        // Reads the status stored by newInstance before the first request uses it.
        complaintStatus = getArguments().getString("complaintStatus");
        pageIndex = 1;
        // First load; unlike loadData, it does not show the loading spinner.
        ComplaintManagementListController.getInstance()
                .loadList(complaintStatus, pageIndex, pageSize, false, callBack);
    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.fds_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.fds_page_error_message));
        // Retry and no-more both restart the list from page 1 through loadData.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadData();
            }

            @Override
            public void onNoMoreLister() {
                loadData();
            }
        });
        initRecyclerView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. rootView and context must be set before initView looks up views, and
        // initView must run before initData because the request's callback uses the loading view,
        // the refresh layout and the list.
        rootView = inflater.inflate(R.layout.activity_fds_order_list, container, false);
        context = getActivity();
        initView();
        initData();
        return rootView;
    }

    /**
     * Row actions: each of the three buttons sends a click statistic and opens the quote-and-reply
     * screen with the row's task id, a title and a handleType of "1" for reply, "2" for finish or
     * "3" for intervention. Tapping the row itself opens the detail screen.
     */
    private ComplaintManagementListAdapter.onSelectButtomListener buttonListener = new ComplaintManagementListAdapter.onSelectButtomListener() {

        @Override
        public void replyOnClickListener(ComPlaintListBody body) {
            StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop032001), getString(R.string.fds_block_code_msop032001a), getString(R.string.fds_click_code_msop032001a001));
            Bundle bundle = new Bundle();
            bundle.putSerializable("complaintCode", body.getTaskId());
            bundle.putString("title", getString(R.string.fds_complaint_management_reply_title));
            bundle.putString("handleType", "1");
            openActivity(FdsQuoteAndReplyActivity.class, bundle);
        }

        @Override
        public void finishOnClickListener(ComPlaintListBody body) {
            StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop032001), getString(R.string.fds_block_code_msop032001a), getString(R.string.fds_click_code_msop032001a002));
            Bundle bundle = new Bundle();
            bundle.putSerializable("complaintCode", body.getTaskId());
            bundle.putString("title", getString(R.string.fds_complaint_management_finish_title));
            bundle.putString("handleType", "2");
            openActivity(FdsQuoteAndReplyActivity.class, bundle);
        }

        @Override
        public void interventionOnClickListener(ComPlaintListBody body) {
            StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop032001), getString(R.string.fds_block_code_msop032001a), getString(R.string.fds_click_code_msop032001a003));
            Bundle bundle = new Bundle();
            bundle.putSerializable("complaintCode", body.getTaskId());
            bundle.putString("title", getString(R.string.fds_complaint_management_intervention_title));
            bundle.putString("handleType", "3");
            openActivity(FdsQuoteAndReplyActivity.class, bundle);
        }

        @Override
        public void onItemOnClickListener(ComplaintManagementListAdapter.ComplaintManagementListHolder holder, int position) {
            StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop032001), getString(R.string.fds_block_code_msop032001a), getString(R.string.fds_click_code_msop032001a004));
            // The task id is looked up by adapter position in complaintList, so it depends on the
            // list and the adapter staying in step.
            String complaintCode = complaintList.get(position).getTaskId();
            Bundle bundle = new Bundle();
            bundle.putString("complaintCode", complaintCode);
            openActivity(FdsComplaintManagementDetailsActivity.class, bundle);
        }
    };

    /**
     * A complaint-handling event scrolls the list to the top and then refreshes it from page 1.
     */
    public void onSuningEvent(FdsAddComplaintHandle event){
        scrollToTop();
    }

    private void scrollToTop(){
        recyclerView.scrollToPosition(0);
        // autoRefresh is posted so it runs after the scroll to the first row has been requested.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();

            }
        });
    }

    @Override
    public String getStatisticsPageId() {
        // Maps each of the four tab statuses to its own page code; any other status yields null.
        if("".equals(complaintStatus)){
            return getString(R.string.fds_page_code_msop032006);
        }else if("1".equals(complaintStatus)){
            return getString(R.string.fds_page_code_msop032007);
        }else if("2".equals(complaintStatus)){
            return getString(R.string.fds_page_code_msop032008);
        }else if("3".equals(complaintStatus)){
            return getString(R.string.fds_page_code_msop032009);
        }else {
            return null;
        }
    }

    @Override
    public String getStatisticsProcessor() {
        // Uses the same four-way mapping as getStatisticsPageId to give a processor name; unknown
        // statuses yield null.
        if("".equals(complaintStatus)){
            return getString(R.string.fds_page_complaint_list_all);
        }else if("1".equals(complaintStatus)){
            return getString(R.string.fds_page_complaint_list_replying);
        }else if("2".equals(complaintStatus)){
            return getString(R.string.fds_page_complaint_list_replied);
        }else if("3".equals(complaintStatus)){
            return getString(R.string.fds_page_complaint_list_finished);
        }else {
            return null;
        }
    }

}
