/*
 * Shows one tab of return rows and keeps it in step with the presenter. onCreateView runs
 * initView, which wires the views, adapter and listeners, then initData, which reads the arguments
 * and asks for page 1 through load. load picks the plain or intercepted request, and the presenter
 * answers through showListData or showListError. The page counter and the row list are shared by
 * the retry button, pull refresh, load more and the delivery event, and the adapter reads that
 * same list.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.fds.module.RefundManager.model.RefuseActionEntity;
import com.mivaro.msop.entity.jsEntity.AgreeReturn;
import com.mivaro.msop.entity.jsEntity.RefundDeniedAndRejectReturnBody;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model.AgreeActionEntity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.ui.COrderAgreeActivity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.ui.OrderRefuseActivity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.adapter.RefundListAdapter;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.present.RefundListPresent;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.RefundList;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.RefundListJsonResult;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.RefundResult;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.SWLRefundListJsonResult;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.view.IRefundListV;
import com.mivaro.msop.module.plug.trademanage.delivergoods.event.DeliverEvent;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.CAnd4PSDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.HWGDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.logistics.ui.OrderLogisticsInfoActivity;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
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
 * One tab of the return list: the returns in one status ("" for all), pages of 10 through the
 * presenter. The first tab may carry an interception filter (listType), which goes to the
 * intercepted-order list instead.
 */
public class RefundListFragment extends BaseFragment<RefundListPresent> implements IRefundListV {
    private Context context;
    private String returnStatus = "";
    /**
     * Null or empty selects the plain list in load; any other value is sent to the intercepted
     * list. newInstanceByStatus stores null here.
     */
    private String interceptionStatus;
    /**
     * Next page to request: reset to 1 for each fresh load, then set from the server's page and
     * advanced by one in showListData.
     */
    private int page = 1;
    private int pageSize = 10;
    private String channelType;
    /**
     * The adapter holds this same list, so the fragment clears or appends it in place and then
     * notifies; a new list here would leave the adapter showing the old one.
     */
    private List<RefundList> refundList = new ArrayList<>();
    private RefundListAdapter adapter;
    private View rootView;
    private View loadingView;
    private View refreshButtonView;
    private View emptyLayout;
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshFrame;

    public static RefundListFragment newInstanceByStatus(String returnStatus) {
        return newInstanceByStatusAndInterception(returnStatus, null);
    }

    /**
     * Both values go into the fragment's arguments, which initData reads back under the same keys.
     */
    public static RefundListFragment newInstanceByStatusAndInterception(String returnStatus, String interceptionStatus) {
        RefundListFragment fragment = new RefundListFragment();
        Bundle args = new Bundle();
        args.putString("returnStatus", returnStatus);
        args.putString("interceptionStatus", interceptionStatus);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles only the full-screen retry button: shows the loading view, hides the button and asks
     * for page 1 as a fresh load, so the result replaces the list.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refreshBtn) {
                loadingView.setVisibility(View.VISIBLE);
                refreshButtonView.setVisibility(View.GONE);
                page = 1;
                load(false);
            }
        }
    };

    private RefundListAdapter.EventOnClickListener eventListener = new RefundListAdapter.EventOnClickListener() {
        @Override
        public void deliveryOnClick(String code) {
            Bundle bundle = new Bundle();
            bundle.putString("order_code", code);
            if ("h".equalsIgnoreCase(channelType)) {
                openActivity(HWGDeliverGoodsActivitiy.class, bundle);
            } else if ("c".equalsIgnoreCase(channelType)) {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
            }
        }

        @Override
        public void agreeReturnOnClick(AgreeReturn bean) {
            Bundle bundle = new Bundle();
            AgreeActionEntity actionEntity = new AgreeActionEntity();
            actionEntity.setOrderCode(bean.getOrderCode());
            actionEntity.setState(bean.getState());
            actionEntity.setOrderLineNumber(bean.getOrderLineNumber());
            bundle.putSerializable("AgreeActionEntity", actionEntity);
            bundle.putString("title", getString(R.string.order_agree_return_title));
            openActivity(COrderAgreeActivity.class, bundle);
        }

        @Override
        public void rejectReturnOnClick(RefundDeniedAndRejectReturnBody bean) {
            openRefuse(bean);
        }

        @Override
        public void rejectRefundOnClick(RefundDeniedAndRejectReturnBody bean) {
            openRefuse(bean);
        }

        @Override
        public void returnLogisticsOnClick(String code) {
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", code);
            openActivity(OrderLogisticsInfoActivity.class, bundle);
        }
    };

    /**
     * Maps the bean's commodity code to the entity's product code and takes the title from the
     * bean rather than from resources.
     */
    private void openRefuse(RefundDeniedAndRejectReturnBody bean) {
        Bundle bundle = new Bundle();
        RefuseActionEntity refuseActionEntity = new RefuseActionEntity();
        refuseActionEntity.setOrderCode(bean.getOrderCode());
        refuseActionEntity.setProductCode(bean.getCommodityCode());
        refuseActionEntity.setState(bean.getState());
        refuseActionEntity.setOrderLineNumber(bean.getOrderLineNumber());
        bundle.putSerializable("RefuseActionEntity", refuseActionEntity);
        bundle.putString("title", bean.getTitle());
        openActivity(OrderRefuseActivity.class, bundle);
    }

    /**
     * Sends the current page and pageSize with either request; isLoadMore is handed on, and
     * showListData's flag of the same name then decides between appending and replacing.
     */
    private void load(boolean isLoadMore) {
        if (EmptyUtil.isEmptyString(interceptionStatus)) {
            getPresenter().loadRefundList(isLoadMore, returnStatus, "", "", page, pageSize);
        } else {
            getPresenter().loadInterceptedRefundList(isLoadMore, returnStatus, "", "", page, pageSize, interceptionStatus);
        }
    }

    @Override
    public RefundListPresent newP() {
        return new RefundListPresent();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * context must be set before initView, and initView must run before initData, because the load
     * started in initData ends in callbacks that use the views and adapter initView sets up.
     */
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
        channelType = YTLoginInfoUtils.getSupplierType(context);
        loadingView = rootView.findViewById(R.id.loading);
        refreshButtonView = rootView.findViewById(R.id.refreshBtn);
        refreshButtonView.setOnClickListener(retryClickListener);
        emptyLayout = rootView.findViewById(R.id.layout_empty_refund_data);
        refreshFrame = rootView.findViewById(R.id.refund_list_view_frame);
        recyclerView = rootView.findViewById(R.id.rv_refund_list);
        adapter = new RefundListAdapter(context, channelType, refundList, eventListener);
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
                // A pull restarts at page 1 as a fresh load, so the rows are replaced rather than
                // appended.
                page = 1;
                load(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                load(true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        returnStatus = getArguments().getString("returnStatus", "");
        interceptionStatus = getArguments().getString("interceptionStatus");
        page = 1;
        load(false);
    }

    /**
     * A delivery done elsewhere changes the states shown here: reload from page 1.
     */
    public void onSuningEvent(DeliverEvent event) {
        page = 1;
        load(false);
    }

    @Override
    public void showListData(boolean isLoadMore, RefundListJsonResult result) {
        // Every answer first hides the loading, retry and empty views and ends both pull refresh
        // and load more, so each path below only shows what applies.
        loadingView.setVisibility(View.GONE);
        refreshButtonView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        refreshFrame.refreshComplete();
        recyclerView.resetLoadMore();
        // With no attached activity or no result body the rows are kept, the empty view shows only
        // if there are none and the fragment is attached, and page is unchanged, so the next load
        // more repeats it.
        if (EmptyUtil.isNull(getActivity()) || EmptyUtil.isNull(result) || EmptyUtil.isNull(result.getResult())) {
            if (refundList.isEmpty() && getActivity() != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        RefundResult refundResult = result.getResult();
        page = refundResult.getPage();
        int totalRecords = refundResult.getTotalRecords();
        // Rounds up: 23 records at 10 a page gives 23 % 10 = 3 > 0, so 2 + 1 = 3 pages; 20 records
        // gives 2; 0 records gives 0.
        int pageCount = totalRecords % pageSize > 0 ? totalRecords / pageSize + 1 : totalRecords / pageSize;
        List<RefundList> list = refundResult.getList();
        // A fresh load replaces the rows and load more appends; a null list adds nothing, but the
        // page still counts as loaded.
        if (!isLoadMore) {
            refundList.clear();
        }
        if (list != null) {
            refundList.addAll(list);
        }
        if (refundList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // More remains while the count exceeds the page just received: page 2 of 3 keeps load more
        // on, page 3 of 3 turns it off, and 0 records turns it off at once.
        recyclerView.setHasLoadMore(pageCount > page);
        // Advanced after the check, so the next load more asks for the following page: 3 after
        // page 2.
        page++;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showListError(VolleyNetError e) {
        // An errorType of 3 goes straight to logoutActivity and skips all view updates.
        if (e.errorType == 3) {
            logoutActivity();
            return;
        }
        loadingView.setVisibility(View.GONE);
        // With no rows the full-screen retry button shows; with rows they stay on screen and the
        // list shows a load-failed footer. page is unchanged, so a later load more asks for the
        // same page.
        if (refundList.isEmpty()) {
            refreshButtonView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.showLoadFailed();
        }
        refreshFrame.refreshComplete();
        recyclerView.resetLoadMore();
        showGravityToast(R.string.network_warn);
    }

    @Override
    public void showSWLListData(boolean pullRefresh, SWLRefundListJsonResult result) {
    }

    @Override
    public void showSWLListError(VolleyNetError result) {
    }
}
