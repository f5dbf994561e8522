/*
 * Shows a paged, pull-to-refresh list of order settlement records filtered by a date range. On
 * start it asks for the base config to get the current date, sets the range from it (falling back
 * to the device clock), and loads page 1. The date popup, pull-down, retry taps and load-more
 * scrolling all lead to requestOrderList. Each request is tagged with a sequence number, and its
 * reply reaches listCallback only if no newer request has been sent since, so stale replies never
 * touch pageNo, isLoadMore or orderItems. listCallback either replaces the rows (first page) or
 * appends them (load-more), and turns load-more off once the last page is reached.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.AcOrderSettlementListAdapter;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.SoOrderDataModel;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListItemBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListModel;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListRequestBody;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.folder.financial.accountcenter.widgit.DateRangePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 订单结算对账
public class AcOrderSettlementListActivity extends AcBaseActivity {
    private HeaderBuilder headerBuilder;

    /**
     * 时间选择布局
     */
    private RelativeLayout selectTimeLayout;
    private TextView timeRangeText;
    private DateRangePopupWindow dateRangePopupWindow;

    // 账单选项列表
    private PtrClassicFrameLayout refreshFrame;
    private RecyclerViewMore recyclerViewMore;
    private OpenplatFormLoadingView loadingView;
    private AcOrderSettlementListAdapter adapter;
    /**
     * Shared with the adapter, which is built on this list and handed it again after each
     * successful page; a first-page reply clears it, and a load-more reply appends to it.
     */
    private List<OrderSettlementListItemBody> orderItems = new ArrayList<>();
    private String startDate;
    private String endDate;

    /**
     * 1-based page number sent with each request; load-more bumps it before asking, and a failed
     * load-more steps it back so the same page is asked for again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int totalCount = 0;
    /**
     * Whether the latest request was a load-more; set by requestOrderList and read by listCallback
     * to choose between appending and replacing rows, and between the list footer failure and the
     * full-screen failure state.
     */
    private boolean isLoadMore;
    /**
     * Counts the list requests, so only the reply to the newest one is handled.
     */
    private int requestSeq = 0;

    /**
     * Confirming in the date popup stores the chosen range, shows it as "start ~ end", and reloads
     * from page 1 with it.
     */
    private class myPopItemListener implements DateRangePopupWindow.OnItemOnClickLister {
        @Override
        public void OnSubmitClick(String startDate, String endDate) {
            AcOrderSettlementListActivity.this.startDate = startDate;
            AcOrderSettlementListActivity.this.endDate = endDate;
            timeRangeText.setText(AcOrderSettlementListActivity.this.startDate + " ~ "
                    + AcOrderSettlementListActivity.this.endDate);
            // 重新请求数据
            reload();
        }
    }

    /**
     * Receives only replies already filtered by requestOrderList, so the isLoadMore field read
     * here always belongs to the request being answered.
     */
    private AjaxCallBackWrapper<OrderSettlementListModel> listCallback = new AjaxCallBackWrapper<OrderSettlementListModel>(this) {

        @Override
        public void handleErrorType(int type) {
            AcOrderSettlementListActivity.this.stopProgressDialog();
            handleLoadFailure(isLoadMore);
        }

        @Override
        public void handleResult(OrderSettlementListModel result) {
            AcOrderSettlementListActivity.this.stopProgressDialog();
            loadingView.hide();
            refreshFrame.refreshComplete();
            recyclerViewMore.resetLoadMore();
            // A null model, a blank return flag, a flag other than "Y" or a missing body all go
            // through handleLoadFailure; only the last two cases also toast the server's error
            // message.
            if (result == null) {
                handleLoadFailure(isLoadMore);
                return;
            }
            String flag = result.getReturnFlag();
            if (TextUtils.isEmpty(flag)) {
                handleLoadFailure(isLoadMore);
                return;
            }
            OrderSettlementListBody saleOrderList = result.getSaleOrderList();
            if (!"Y".equalsIgnoreCase(flag) || saleOrderList == null) {
                // 失败
                handleLoadFailure(isLoadMore);
                AcOrderSettlementListActivity.this.showGravityToast(result.getErrorMsg());
                return;
            }
            // 成功
            List<OrderSettlementListItemBody> dataList = saleOrderList.getDataList();
            // An empty or null first page shows the no-data state; an empty load-more keeps the
            // current rows and turns load-more off.
            if (dataList == null || dataList.size() == 0) {
                if (isLoadMore) {
                    recyclerViewMore.setHasLoadMore(false);
                } else {
                    loadingView.showNoMore();
                }
                return;
            }

            loadingView.hide();
            // totalCount arrives as a string and is parsed here to work out the number of pages.
            totalCount = Integer.parseInt(saleOrderList.getTotalCount());
            // 计算有多少页
            int pageCount = totalCount % pageSize != 0 ? totalCount / pageSize + 1 : totalCount / pageSize;
            // On page 3 of 3, or any page past the last, the list footer stops offering load-more.
            if (pageNo >= pageCount) {
                recyclerViewMore.setHasLoadMore(false);
            } else {
                recyclerViewMore.setHasLoadMore(true);
            }
            // A fresh first page replaces the old rows, while a load-more page is appended after
            // them.
            if (!isLoadMore && orderItems != null && !orderItems.isEmpty()) {
                orderItems.clear();
            }
            orderItems.addAll(dataList);
            adapter.setItems(orderItems);
        }
    };

    /**
     * Undoes a failed request: a failed load-more rolls pageNo back and shows the footer's failure
     * state, while a failed first page shows the full failure view, whose tap reloads. Both cases
     * end the refresh and load-more spinners and toast the network error text.
     */
    private void handleLoadFailure(boolean isLoadMore) {
        if (isLoadMore) {
            pageNo--;
            recyclerViewMore.showLoadFailed();
        } else {
            loadingView.showFail();
        }
        refreshFrame.refreshComplete();
        recyclerViewMore.resetLoadMore();
        showGravityToast(getString(R.string.ac_err_network));
    }

    /**
     * Starts over from page 1 with the full-screen loading state; called by the date popup,
     * pull-to-refresh, both loading-view taps and the default date setup.
     */
    private void reload() {
        loadingView.showLoading();
        pageNo = 1;
        requestOrderList(false);
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.ac_ac_activity_order_settlement_list_text);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBuilder.addDefaultRightImage();
        headerBuilder.setRightImageResource(R.drawable.ac_search_sp);
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the search tap as a statistics click event before opening the search
                // screen.
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037016), getString(R.string.ac_msop_037016a), getString(R.string.ac_msop_037016a001));
                openActivity(AcOrderSettlementSearchActivity.class);
            }
        });
    }

    private void initListView() {
        refreshFrame = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        recyclerViewMore = (RecyclerViewMore) findViewById(R.id.rv_order_list);
        adapter = new AcOrderSettlementListAdapter(orderItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewMore.setLayoutManager(layoutManager);
        recyclerViewMore.setCanLoadMore(true);

        refreshFrame.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshFrame));
        refreshFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshFrame));
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list content can be pulled down, using the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reload();
            }
        });

        recyclerViewMore.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo is advanced before the request is sent; handleLoadFailure rolls it back
                // if that page fails.
                pageNo = pageNo + 1;
                requestOrderList(true);
            }
        });
        recyclerViewMore.setAdapter(adapter);
    }

    /**
     * Tapping the date row closes the popup if it is open, and otherwise shows it at the tapped
     * row.
     */
    private void toggleDatePopup(View triggerView) {
        if (dateRangePopupWindow != null && dateRangePopupWindow.isShowing()) {
            dateRangePopupWindow.dismiss();
        } else {
            dateRangePopupWindow.showAt(triggerView);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_order_settlement_list;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ac_msop_037016);
    }

    @Override
    public String getStatisticsProcessor() {
        return this.getString(R.string.ac_activity_order_settlement_list_title);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    protected void initView() {
        initHeader();

        dateRangePopupWindow = new DateRangePopupWindow(AcOrderSettlementListActivity.this);
        dateRangePopupWindow.setListener(new myPopItemListener());

        // 选择日期布局
        timeRangeText = (TextView) findViewById(R.id.tv_timeRange);
        selectTimeLayout = (RelativeLayout) findViewById(R.id.rl_selectTime);
        selectTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDatePopup(selectTimeLayout);
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
        // Tapping the failure view or the no-data view reloads from page 1.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                reload();
            }

            @Override
            public void onNoMoreLister() {
                reload();
            }
        });

        // The list views are set up before the date range request, because its reply starts the
        // first list load, which uses them.
        initListView();
        initDefaultDateRange();
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the page request from pageNo, pageSize and the current date range. A call that is not
     * a load-more resets to page 1, shows full-screen loading and makes the list visible.
     */
    public void requestOrderList(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (!isLoadMore) {
            pageNo = 1;
            loadingView.showLoading();
            recyclerViewMore.setVisibility(View.VISIBLE);
        }
        OrderSettlementListRequestBody requestBody = new OrderSettlementListRequestBody();
        requestBody.setPageNo(String.valueOf(pageNo));
        requestBody.setPageSize(String.valueOf(pageSize));
        requestBody.setProduceTimeBegin(startDate);
        requestBody.setProduceTimeEnd(endDate);

        // Each call takes a new sequence number, and a reply is passed on only if its number still
        // equals requestSeq. A slow reply to an older request, such as page 2 still loading when a
        // new date range is picked, is therefore dropped.
        final int seq = ++requestSeq;
        AcOrderSettlementController.getInstance(this).getOrderSettlementList(requestBody, new AjaxCallBackWrapper<OrderSettlementListModel>(this) {
            @Override
            public void handleErrorType(int type) {
                if (seq == requestSeq)
                    listCallback.handleErrorType(type);
            }

            @Override
            public void handleResult(OrderSettlementListModel result) {
                if (seq == requestSeq)
                    listCallback.handleResult(result);
            }
        });
    }

    /**
     * Sets the default range before any list request: the end date is the server's current date
     * from the base config, and the start date comes from AcUtility.getDateThirtyDaysAgo. Page 1
     * is only requested once this reply or error arrives.
     */
    public void initDefaultDateRange() {
        AcOrderSettlementController.getInstance(context).requestBaseConfig(new AjaxCallBackWrapper<SoOrderDataModel>((AcBaseActivity) context) {
            @Override
            public void handleErrorType(int type) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date refDate = new Date(System.currentTimeMillis());
                startDate = AcUtility.getDateThirtyDaysAgo(refDate);
                endDate = sdf.format(refDate);
                timeRangeText.setText(startDate + " ~ " + endDate);
                reload();
            }

            @Override
            public void handleResult(SoOrderDataModel model) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date refDate;
                try {
                    // The server date is parsed as yyyy-MM-dd; a value that fails to parse falls
                    // back to the device clock.
                    refDate = sdf.parse(model.getCurrentDate());
                } catch (ParseException e) {
                    refDate = new Date(System.currentTimeMillis());
                }
                startDate = AcUtility.getDateThirtyDaysAgo(refDate);
                endDate = sdf.format(refDate);
                timeRangeText.setText(startDate + " ~ " + endDate);
                reload();
            }
        });
    }
}
