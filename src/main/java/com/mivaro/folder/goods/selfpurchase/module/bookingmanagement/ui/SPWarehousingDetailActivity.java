/*
 * Shows one warehousing reservation: a summary of the order id and invoice count, plus a paged
 * list of its records fetched by order id. loadPage records whether the request is a load-more and
 * resets the page to 1 otherwise. listCallback reads that flag and pageIndex to decide whether to
 * replace or append rows and whether more pages exist. Pull-to-refresh and the loading view's
 * retry actions reload page 1, while load-more raises pageIndex first. finishLoading undoes that
 * raise when a load-more fails. The adapter that the callback notifies is created in setupList,
 * right after initData issues the first request.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.adapter.SPWarehousingAdapter;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.viewwarehousing.ViewWarehousing;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.viewwarehousing.ViewWarehousingBodyList;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.viewwarehousing.ViewWarehousingBodyMap;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.viewwarehousing.ViewWarehousingResult;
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

public class SPWarehousingDetailActivity extends SPBaseActivity {


    private HeaderBuilder headerBuilder;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;

    private TextView reservationNumberView;
    private TextView invoiceNumberView;

    // 入库预约单列表
    private List<ViewWarehousingBodyList> bodyList = new ArrayList<>();
    private SPWarehousingAdapter adapter;
    /**
     * Holds the isLoadMore argument of the latest request (true means load-more) and is read by
     * listCallback when the reply arrives.
     */
    private Boolean refreshing;
    /**
     * Page number sent with the request, starting at 1.
     */
    private int pageIndex;
    private String orderId;
    /**
     * Keeps its previous value when the server's total cannot be parsed.
     */
    private int totalCount; // 记录总条数
    private ViewWarehousingBodyMap orderMap = new ViewWarehousingBodyMap(); // 预约单详情，订单信息
    private OpenplatFormLoadingView loadingView;

    @Override
    public int getContentView() {
        return R.layout.sp_activity_warehousing_detail;
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        loadPage(false);
        setupList();
    }

    @Override
    protected void initView() {
        setupHeader();
        recyclerView = (RecyclerViewMore) this.findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout) this.findViewById(R.id.list_view_frame);
        reservationNumberView = (TextView) this.findViewById(R.id.tv_swarehousing_reservation_number);
        invoiceNumberView = (TextView) this.findViewById(R.id.tv_swarehousing_invoice_number);
        loadingView = (OpenplatFormLoadingView) this.findViewById(R.id.loading_view);

        loadingView.setNoMoreMessage(this.getString(R.string.sp_page_no_message));
        loadingView.setFailMessage(this.getString(R.string.sp_page_error_message));
        // Both the retry-on-failure action and the no-data action show the spinner and reload from
        // page 1.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                SPWarehousingDetailActivity.this.loadingView.showLoading();
                loadPage(false);
            }

            @Override
            public void onNoMoreLister() {
                SPWarehousingDetailActivity.this.loadingView.showLoading();
                loadPage(false);
            }
        });
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * 加载数据
     *
     * @param isLoadMore 是否为加载更多数据
     */
    private void loadPage(Boolean isLoadMore) {
        refreshing = isLoadMore;
        // A refresh or first load always restarts at page 1. A load-more keeps the pageIndex the
        // load-more listener has just incremented.
        if (!refreshing) {
            pageIndex = 1;
        }
        SPBookingManageController.getInstance(this).queryReservationRecords(this, orderId, pageIndex + "", listCallback);
    }

    private AjaxCallBackWrapper<ViewWarehousing> listCallback = new AjaxCallBackWrapper<ViewWarehousing>(this) {

        @Override
        public void handleErrorType(int errorType) {
            // On a network or type error the fail message is replaced, the page step is rolled
            // back or the fail view is shown, and the pull header is released.
            loadingView.setFailMessage(getString(R.string.sp_login_error));
            finishLoading(refreshing);
            refreshLayout.refreshComplete();
            showGravityToast(SPWarehousingDetailActivity.this.getString(R.string.sp_error_txt));
        }

        @Override
        public void handleResult(ViewWarehousing result) {

            // Both the pull header and the load-more footer are closed before the reply is
            // checked, so neither stays spinning on any early return.
            refreshLayout.refreshComplete();
            recyclerView.loadMoreComplete();
            if (result == null) {
                finishLoading(refreshing);
                return;
            }

            String resultFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(resultFlag)) {
                finishLoading(refreshing);
                return;
            }

            if ("Y".equalsIgnoreCase(resultFlag)) {
                loadingView.hide();
                ViewWarehousingResult stOrReSe = result.getStOrReSe();
                // A missing payload, order map or empty record list shows the no-data view and
                // leaves existing rows untouched.
                if (stOrReSe == null) {
                    loadingView.showNoMore();
                    return;
                }
                orderMap = stOrReSe.getOrderMap();
                if (orderMap == null) {
                    loadingView.showNoMore();
                    return;
                }
                // The summary is filled from orderMap even when the record list below turns out to
                // be empty.
                showOrderSummary(orderMap);
                List<ViewWarehousingBodyList> orderList = stOrReSe.getOrderList();
                if (orderList == null || orderList.size() == 0) {
                    loadingView.showNoMore();
                    return;
                }
                loadingView.hide();
                try {
                    String total = stOrReSe.getTotalCount();
                    // A null or non-numeric total throws here and is caught, leaving totalCount
                    // unchanged.
                    totalCount = Integer.parseInt(total);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Ceiling division of totalCount by the controller's page size: with a page size
                // of 10, 23 records give 3 pages and 20 give 2.
                int totalPage = totalCount % Integer.parseInt(SPBookingManageController.pageSize) != 0 ? totalCount / Integer.parseInt(SPBookingManageController.pageSize) + 1 : totalCount / Integer.parseInt(SPBookingManageController.pageSize);
                // Once the current page reaches or passes the last page, the load-more footer is
                // turned off.
                if (pageIndex >= totalPage) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                // A fresh load replaces the rows and a load-more appends to them.
                if (!refreshing && bodyList != null && !bodyList.isEmpty()) {
                    bodyList.clear();
                }
                bodyList.addAll(orderList);
                adapter.notifyDataSetChanged();

            } else {
                // A non-"Y" flag counts as a failure: it rolls back or shows the fail view, then
                // toasts the server's message.
                finishLoading(refreshing);
                showGravityToast(result.getErrorMsg());
            }
        }
    };

    /**
     * 设置headerBuilder
     */
    private void setupHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(this.getString(R.string.sp_warehouses_detail));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPWarehousingDetailActivity.this.finish();
            }
        });
    }

    /**
     * 初始化列表
     */
    private void setupList() {
        adapter = new SPWarehousingAdapter(this, bodyList);
        //设置滚动方向
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Enables the load-more footer; listCallback later turns it on or off from the page count.
        recyclerView.setCanLoadMore(true);
        //设置刷新的头
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPage(false);
            }
        });

        //设置加载更多
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request. finishLoading steps it back if this
                // load fails.
                pageIndex++;
                loadPage(true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 显示预约单汇总信息
     * @param orderMap 预约单汇总信息，即订单信息
     */
    private void showOrderSummary(ViewWarehousingBodyMap orderMap) {
        reservationNumberView.setText(String.format(this.getString(R.string.sp_warehousing_reservation_number), orderMap.getOrderId()));
        // The second line shows the order map's own total count, which is separate from the record
        // total used for paging.
        invoiceNumberView.setText(String.format(this.getString(R.string.sp_warehousing_invoice_all_number), orderMap.getTotalCount()));
    }

    /**
     * 加载失败处理
     * @param isLoadMore 是否为加载更多
     */
    private void finishLoading(Boolean isLoadMore) {
        // A load-more failure keeps the shown rows, marks only the footer and steps the page back;
        // a first-page failure replaces the content with the fail view.
        if (isLoadMore) {
            pageIndex--;
            recyclerView.loadMoreFailed();
        } else {
            loadingView.showFail();
        }
    }
}
