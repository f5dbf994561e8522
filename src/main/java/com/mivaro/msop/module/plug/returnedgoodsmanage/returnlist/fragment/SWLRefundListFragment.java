/*
 * Runs the same page cycle as the return list tab, but calls the presenter's SWL list directly at
 * each trigger and handles answers only in showSWLListData and showSWLListError. onCreateView runs
 * initView, which wires the views and listeners, then initData, which reads the arguments, builds
 * the adapter and asks for page 1. The page counter and row list are shared by the retry button,
 * pull refresh, load more and the delivery event, and the adapter reads that same list.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.adapter.SWLRefundListAdapter;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.present.RefundListPresent;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.RefundListJsonResult;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.SWLRefundList;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.SWLRefundListJsonResult;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.SWLRefundResult;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.view.IRefundListV;
import com.mivaro.msop.module.plug.trademanage.delivergoods.event.DeliverEvent;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.CAnd4PSDeliverGoodsActivitiy;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * One tab of the return (orderType "0") or exchange (orderType "1") list: the rows in one status
 * ("" for all), pages of 10 through the presenter's SWL list.
 */
public class SWLRefundListFragment extends BaseFragment<RefundListPresent> implements IRefundListV {
    private Context context;
    private String returnStatus = "";
    /**
     * Read in initData and given to the adapter when it is built there.
     */
    private String orderType;
    /**
     * Next page to request: reset to 1 for each fresh load, then set from the server's page and
     * advanced by one after each answer.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Held by the adapter as the same list, so it is cleared or appended in place before
     * notifying.
     */
    private List<SWLRefundList> refundList = new ArrayList<>();
    private SWLRefundListAdapter adapter;
    private View rootView;
    private View loadingView;
    private View refreshButtonView;
    private View emptyLayout;
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshFrame;

    public static SWLRefundListFragment newInstanceByStatusAndOrderType(String returnStatus, String orderType) {
        SWLRefundListFragment fragment = new SWLRefundListFragment();
        Bundle args = new Bundle();
        args.putString("returnStatus", returnStatus);
        args.putString("orderType", orderType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles only the full-screen retry button: shows the loading view, hides the button and asks
     * for page 1 as a fresh load.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refreshBtn) {
                loadingView.setVisibility(View.VISIBLE);
                refreshButtonView.setVisibility(View.GONE);
                page = 1;
                getPresenter().loadSWLRefundList(false, returnStatus, "", "", page, pageSize);
            }
        }
    };

    private SWLRefundListAdapter.EventOnClickListener eventListener = new SWLRefundListAdapter.EventOnClickListener() {
        @Override
        public void shipOnClick(String orderCode) {
            Bundle bundle = new Bundle();
            bundle.putString("order_code", orderCode);
            openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
        }
    };

    @Override
    public RefundListPresent newP() {
        return new RefundListPresent();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_refund_list, container, false);
        context = getActivity();
        initView();
        initData();
        return rootView;
    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.loading);
        refreshButtonView = rootView.findViewById(R.id.refreshBtn);
        refreshButtonView.setOnClickListener(retryClickListener);
        emptyLayout = rootView.findViewById(R.id.layout_empty_refund_data);
        refreshFrame = rootView.findViewById(R.id.refund_list_view_frame);
        recyclerView = rootView.findViewById(R.id.rv_refund_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setCanLoadMore(true);
        refreshFrame.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshFrame));
        refreshFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshFrame));
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts at page 1 with isLoadMore false, so the answer replaces the
                // rows.
                page = 1;
                getPresenter().loadSWLRefundList(false, returnStatus, "", "", page, pageSize);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Sends page as the last answer left it, one past the last page shown.
                getPresenter().loadSWLRefundList(true, returnStatus, "", "", page, pageSize);
            }
        });
    }

    @Override
    protected void initData() {
        returnStatus = getArguments().getString("returnStatus", "");
        orderType = getArguments().getString("orderType");
        // The adapter is built here rather than in initView because it needs orderType from the
        // arguments; initView must already have run so that recyclerView exists for setAdapter.
        adapter = new SWLRefundListAdapter(context, orderType, refundList, eventListener);
        recyclerView.setAdapter(adapter);
        page = 1;
        getPresenter().loadSWLRefundList(false, returnStatus, "", "", page, pageSize);
    }

    /**
     * Reloads from page 1 whenever a delivery event arrives.
     */
    public void onSuningEvent(DeliverEvent event) {
        page = 1;
        getPresenter().loadSWLRefundList(false, returnStatus, "", "", page, pageSize);
    }

    @Override
    public void showListData(boolean pullRefresh, RefundListJsonResult result) {
    }

    @Override
    public void showListError(VolleyNetError result) {
    }

    @Override
    public void showSWLListData(boolean isLoadMore, SWLRefundListJsonResult result) {
        // Every answer first hides the loading, retry and empty views and ends pull refresh and
        // load more, so each path below shows only what applies.
        loadingView.setVisibility(View.GONE);
        refreshButtonView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        refreshFrame.refreshComplete();
        recyclerView.resetLoadMore();
        // A detached fragment returns here with the rows kept and the empty view left hidden.
        if (EmptyUtil.isNull(getActivity())) {
            return;
        }
        // A null answer and an answer without a body both count as no data: the empty view shows
        // only if no rows are held, and page stays as it was.
        SWLRefundResult refundResult = result == null ? null : result.getResult();
        if (refundResult == null) {
            if (refundList.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        page = refundResult.getPage();
        int totalRecords = refundResult.getTotalRecords();
        // Rounds up: 23 records at 10 a page gives 2 + 1 = 3 pages, 20 gives 2, 0 gives 0.
        int pageCount = totalRecords % pageSize > 0 ? totalRecords / pageSize + 1 : totalRecords / pageSize;
        // A fresh load replaces the rows and load more appends; a null list adds nothing.
        if (!isLoadMore) {
            refundList.clear();
        }
        if (refundResult.getList() != null) {
            refundList.addAll(refundResult.getList());
        }
        if (refundList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // Load more stays on only while the page count exceeds the page just received: on after
        // page 2 of 3, off after page 3 of 3.
        recyclerView.setHasLoadMore(pageCount > page);
        // Advanced after the check, so the next load more asks for page 3 after page 2.
        page++;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSWLListError(VolleyNetError e) {
        // An errorType of 3 goes straight to logoutActivity and skips the view updates.
        if (e.errorType == 3) {
            logoutActivity();
            return;
        }
        loadingView.setVisibility(View.GONE);
        // Without rows the retry button shows; with rows they stay and the list shows a
        // load-failed footer. page is unchanged, so the next attempt asks for the same page.
        if (refundList.isEmpty()) {
            refreshButtonView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.showLoadFailed();
        }
        refreshFrame.refreshComplete();
        recyclerView.resetLoadMore();
        showGravityToast(R.string.network_warn);
    }
}
