/*
 * Shows a paged list of complaints filtered by the status string given to newInstance, inside a
 * pull-to-refresh frame that wraps a load-more RecyclerView. onCreateView inflates the layout and
 * wires the views in initView. initData then reads the status and requests page 1 through the list
 * controller. Pull-to-refresh, the retry view and load-more all call the same loadComplaintList
 * with the shared dataCallback. That callback updates the complaints list, which the adapter also
 * holds, and moves pageNo forward after each success. Item taps and the two action buttons open
 * the detail or quote/reply screens with the tapped complaint's codes.
 */
package com.mivaro.msop.module.plug.complaintmanage.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.msop.module.plug.complaintmanage.adapter.ComplaintManagementListAdapter;
import com.mivaro.msop.module.plug.complaintmanage.controller.ComplaintManagementListController;
import com.mivaro.msop.module.plug.complaintmanage.event.AddComplaintHandle;
import com.mivaro.msop.module.plug.complaintmanage.model.complaintlist.ComPlaintListBody;
import com.mivaro.msop.module.plug.complaintmanage.model.complaintlist.ComPlaintListModel;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:投诉列表
 */
public class ComplaintManagementListFragment extends BaseFragment {

    private Context context;
    private View rootView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private View loadingView;
    private View emptyView;
    /**
     * Status filter read from the arguments in initData; every list request passes it, and the
     * statistics methods switch on it.
     */
    private String complaintStatus;
    /**
     * The adapter holds this same list: dataCallback changes it in place and then notifies the
     * adapter, and itemListener indexes into it by adapter position.
     */
    private List<ComPlaintListBody> complaints = new ArrayList<>();
    private ComplaintManagementListAdapter adapter;
    /**
     * Next page to request. It is set to 1 before every fresh load, and after each successful
     * response it becomes the server's page plus one. initData sets it to 1 before the first
     * request, so its starting value is never sent.
     */
    private int pageNo = 10;
    private int pageSize = 10;


    /**
     * Stores the status in the arguments bundle under the key that initData reads back.
     */
    public static ComplaintManagementListFragment newInstance(String status) {
        ComplaintManagementListFragment complaintManagementListFragment = new ComplaintManagementListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("complaintStatus", status);
        complaintManagementListFragment.setArguments(bundle);
        return complaintManagementListFragment;
    }

    /**
     * When called with an AddComplaintHandle, jumps to the first row and starts a refresh, so the
     * list reloads from page 1.
     */
    public void onSuningEvent(AddComplaintHandle handle) {
        scrollToTop();
    }

    /**
     * 回到顶部
     */
    private void scrollToTop() {
        recyclerView.scrollToPosition(0);
        // The refresh is posted so it runs on a later pass of the UI queue, after the scroll
        // request has been handed to the list.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    private void initRecyclerView() {
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.order_list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_order_list);

        // The adapter gets the same complaints list instance, so later in-place changes show once
        // notifyDataSetChanged is called.
        adapter = new ComplaintManagementListAdapter(complaints, itemListener);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        // Pull-down is allowed only when the content is scrolled to its top. Starting a refresh
        // resets to page 1 and asks for a replacing result, not a load-more one.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                ComplaintManagementListController.getInstance().loadComplaintList(complaintStatus, pageNo, pageSize, false, dataCallback);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Uses the current pageNo, which showData has already moved past the last loaded
                // page, and flags the result as load-more so it is appended.
                ComplaintManagementListController.getInstance().loadComplaintList(complaintStatus, pageNo, pageSize, true, dataCallback);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getStatisticsPageId() {
        String pageCode;
        // Any status other than the two codes, the empty status included, falls to the same page
        // id.
        switch (complaintStatus) {
            case "01":
                pageCode = getString(R.string.click_code_MSOP006005);
                break;
            case "03":
                pageCode = getString(R.string.click_code_MSOP006006);
                break;
            case "":
                pageCode = getString(R.string.click_code_MSOP006007);
                break;
            default:
                pageCode = getString(R.string.click_code_MSOP006007);
                break;
        }

        return pageCode;
    }

    @Override
    public String getStatisticsProcessor() {
        String processor;
        // Same mapping as the page id: the empty status and any unknown status share one processor
        // name.
        switch (complaintStatus) {
            case "01":
                processor = getString(R.string.page_complaintlist_unreply);
                break;
            case "03":
                processor = getString(R.string.page_complaintlist_unproof);
                break;
            case "":
                processor = getString(R.string.page_complaintlist_all);
                break;
            default:
                processor = getString(R.string.page_complaintlist_all);
                break;
        }
        return processor;
    }

    @Override
    protected void initData() {
        // Must run before any request or statistics call, since both read complaintStatus.
        complaintStatus = getArguments().getString("complaintStatus");
        pageNo = 1;
        ComplaintManagementListController.getInstance().loadComplaintList(complaintStatus, pageNo, pageSize, false, dataCallback);
    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.loading);
        emptyView = rootView.findViewById(R.id.refreshBtn);
        emptyView.setOnClickListener(refreshClickListener);
        initRecyclerView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_order_list, container, false);
        context = getActivity();
        // initView runs before initData so the views and adapter that dataCallback touches exist
        // before the first request is sent.
        initView();
        initData();
        return rootView;
    }

    private ComplaintManagementListController.AjaxCallBackLister dataCallback = new ComplaintManagementListController.AjaxCallBackLister() {
        @Override
        public void showData(final boolean isLoadMore, final ComPlaintListModel response) {
            // The indicators and refresh/load-more states are reset before the activity check, so
            // they reset even when the fragment is detached.
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();
            try {
                if (getActivity() == null) {
                    return;
                }
                if (response == null) {
                    return;
                }
                // The server's page becomes pageNo. countPage is a ceiling division: 25 records at
                // 10 per page gives 25 % 10 = 5 > 0, so 2 + 1 = 3 pages, while 20 records gives
                // exactly 2.
                pageNo = response.getPage();
                int totalRecords = response.getTotalRecords();
                int countPage = totalRecords % pageSize > 0 ? totalRecords / pageSize + 1 : totalRecords / pageSize;
                List<ComPlaintListBody> list = response.getList();

                if (list != null) {
                    // A non-load-more result replaces the rows and a load-more result is appended.
                    // A null list leaves the current rows as they are.
                    if (!isLoadMore && complaints != null && !complaints.isEmpty()) {
                        complaints.clear();
                    }
                    complaints.addAll(list);
                }
                // With 3 pages, a response for page 3 turns load-more off. A response for page 2
                // keeps it on, and pageNo becomes 3 for the next loadMore.
                if (countPage <= pageNo) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                pageNo++;
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                // An exception while applying the response is handled like a network error.
                // Existing rows are kept and the load-failed footer is shown; if nothing is
                // loaded, the retry view is shown instead.
                if (complaints != null && !complaints.isEmpty()) {
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    recyclerView.showLoadFailed();
                } else {
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                showGravityToast(R.string.network_warn);
            }
        }

        @Override
        public void showError(VolleyNetError errorInfo) {
            if (getActivity() == null) {
                return;
            }
            // Error type 3 logs out and skips the list and indicator handling below.
            if (errorInfo.errorType == 3) {
                logoutActivity();
                return;
            }
            // Same split as the exception path in showData. If rows exist, the footer shows the
            // failure; an empty list shows the retry view. Refresh and load-more are then ended.
            if (complaints != null && !complaints.isEmpty()) {
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                recyclerView.showLoadFailed();
            } else {
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();
            showGravityToast(R.string.network_warn);
        }
    };

    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The empty view is the refreshBtn. Retrying shows the loading view and reloads from
            // page 1.
            if (v.getId() == R.id.refreshBtn) {
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                pageNo = 1;
                ComplaintManagementListController.getInstance().loadComplaintList(complaintStatus, pageNo, pageSize, false, dataCallback);
            }
        }
    };

    private ComplaintManagementListAdapter.onSelectButtomListener itemListener = new ComplaintManagementListAdapter.onSelectButtomListener() {
        @Override
        public void onItemOnClickListener(ComplaintManagementListAdapter.ComplaintManagementListHolder holder, int position) {
            try {
                // Tracking failures are caught so they never stop navigation.
                StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP006001), getString(R.string.click_code_MSOP006001A), getString(R.string.click_code_MSOP006001A004));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // position indexes the same list the adapter renders.
            ComPlaintListBody info = complaints.get(position);
            String orderCode = info.getOrderCode();
            String complaintCode = info.getComplaintCode();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            bundle.putString("orderCode", orderCode);
            bundle.putString("complaintCode", complaintCode);
            openActivity(ComplaintManagementDetailsActivity.class,bundle);
        }

        //报价
        @Override
        public void quoteOnClickListener(ComPlaintListBody info) {
            try {
                StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP006001), getString(R.string.click_code_MSOP006001A), getString(R.string.click_code_MSOP006001A002));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            // Quote and reply open the same activity; only the title and handleType differ, "2"
            // here and "1" for reply.
            bundle.putSerializable("complaintCode", info.getComplaintCode());
            bundle.putString("orderCode", info.getOrderCode());
            bundle.putString("title", getString(R.string.complaint_management_quote_text));
            bundle.putString("handleType", "2");
            openActivity(QuoteAndReplyActivity.class, bundle);
        }

        //回复客户
        @Override
        public void replyOnClickListener(ComPlaintListBody info) {
            try {
                StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP006001), getString(R.string.click_code_MSOP006001A), getString(R.string.click_code_MSOP006001A001));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("complaintCode", info.getComplaintCode());
            bundle.putString("orderCode", info.getOrderCode());
            bundle.putString("title", getString(R.string.complaint_management_reply_text));
            bundle.putString("handleType", "1");
            openActivity(QuoteAndReplyActivity.class, bundle);

        }
    };

}
