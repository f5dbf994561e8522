/*
 * Shows a paged list of order settlement records for a date range. On start, the activity asks the
 * controller for the server's current date and sets the range from that date back through
 * AcUtility.getDateMinus30Days. It then loads the first page. Pull-to-refresh, the retry buttons
 * and a new date range from the popup all reload from page 1, while scrolling to the bottom
 * requests the next page. Every load goes through loadData, which builds the request from pageNo,
 * pageSize, beginDate and endDate. A sequence number makes sure only the newest response reaches
 * listCallback, which updates the loading view, the paging state and orderItems.
 */
package com.mivaro.accountcenter.module.ordersettlement.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.ordersettlement.adapter.AcOrderSettlementListAdapter;
import com.mivaro.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.accountcenter.module.ordersettlement.model.SoOrderDataModel;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListItemBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListModel;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListRequestBody;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.accountcenter.widgit.DateRangePopupWindow;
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
import in.srain.cube.views.ptr.PtrHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 订单结算查询 **/
public class AcOrderSettlementListActivity extends AcBaseActivity {
    /**
     * The same list instance is handed to the adapter at creation and again through setItems.
     * Fresh loads clear it and load-more appends to it.
     */
    private List<OrderSettlementListItemBody> orderItems = new ArrayList<OrderSettlementListItemBody>();
    private AcOrderSettlementListAdapter listAdapter;
    /**
     * Holds the mode of the most recent loadData call. listCallback reads it to decide whether a
     * failure rolls back pageNo or shows the full-screen fail view.
     */
    private boolean loadMore;
    /**
     * Incremented on every loadData call. Example: a load with seq 1 is still pending when a date
     * change starts seq 2, so the late seq 1 response is dropped.
     */
    private int requestSeq = 0;
    private HeaderBuilder headerBuilder;
    private DateRangePopupWindow dateRangePopup;

    TextView timeRangeText;
    /**
     * Both dates are yyyy-MM-dd strings, set by the base-config callback or the date popup and
     * sent as the produce-time bounds of each request.
     */
    String beginDate;
    String endDate;

    OpenplatFormLoadingView loadingView;
    /**
     * A 1-based page index. Load-more increments it before the request, and every failure path
     * decrements it again so the same page is requested next time.
     */
    int pageNo = 1;
    /**
     * Used both as the request's page size and as the divisor when the page count is computed from
     * totalCount.
     */
    private int pageSize = 10;

    private RecyclerViewMore orderListView;

    private PtrClassicFrameLayout refreshLayout;
    private RelativeLayout selectTimeLayout;

    private int totalCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_activity_order_settlement_list;
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return null;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.ac_activity_order_settlement_list_title);
    }

    @Override
    public String getStatisticsId() {
        return getString(R.string.ac_msop_037016);
    }

    @Override
    protected void initViews() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(R.string.ac_ac_activity_order_settlement_list_text);
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right side of the header shows only the search icon. Its click records a tracking
        // event and then opens the search screen.
        headerBuilder.setRightText(null);
        headerBuilder.setRightIcon(R.drawable.ac_search_sp);
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.trackClick(getString(R.string.ac_msop_037016),
                        getString(R.string.ac_msop_037016a), getString(R.string.ac_msop_037016a001));
                openActivity(AcOrderSettlementSearchActivity.class, null);
            }
        });

        dateRangePopup = new DateRangePopupWindow(this);
        dateRangePopup.setListener(new myPopItemListener());
        timeRangeText = (TextView) findViewById(R.id.tv_timeRange);
        selectTimeLayout = (RelativeLayout) findViewById(R.id.rl_selectTime);
        selectTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the popup: a second tap on the time bar closes an open popup instead of
                // reopening it.
                if (dateRangePopup != null && dateRangePopup.isShowing()) {
                    dateRangePopup.dismiss();
                } else {
                    dateRangePopup.showAsDropDown(selectTimeLayout);
                }
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoDataRetry() {
                loadingView.showLoading();
                pageNo = 1;
                loadData(false);
            }

            @Override
            public void onFailRetry() {
                loadingView.showLoading();
                pageNo = 1;
                loadData(false);
            }
        });

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        orderListView = (RecyclerViewMore) findViewById(R.id.rv_order_list);
        listAdapter = new AcOrderSettlementListAdapter(orderItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        orderListView.setLayoutManager(linearLayoutManager);
        // Enables the load-more feature as a whole. Whether another page actually exists is
        // switched per response through setHasLoadMore.
        orderListView.setCanLoadMore(true);

        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeader(this, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeader(this, refreshLayout));
        // A pull-to-refresh always reloads page 1 through loadData(false).
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                loadingView.showLoading();
                pageNo = 1;
                loadData(false);
            }

            @Override
            public boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
        orderListView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is advanced before the request. listCallback undoes this if the
                // page fails.
                pageNo++;
                loadData(true);
            }
        });

        orderListView.setAdapter(listAdapter);

        // 先取服务器当前日期作为默认查询区间，失败时用本机日期
        AcOrderSettlementController
                .getInstance(context)
                .requestBaseConfig(
                        new AjaxCallBackWrapper<SoOrderDataModel>((AcBaseActivity) context) {
                            @Override
                            public void onSuccess(SoOrderDataModel baseConfigResult) {
                                // The format is created once and also used to build endDate, so
                                // both dates share the yyyy-MM-dd pattern.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                Date currDate;
                                try {
                                    currDate = format
                                            .parse(baseConfigResult.getCurrentDate());
                                } catch (ParseException e) {
                                    currDate = new Date(System.currentTimeMillis());
                                }
                                // The label shows the range as "begin ~ end", the same form the
                                // date popup listener uses.
                                beginDate = AcUtility.getDateMinus30Days(currDate);
                                endDate = format.format(currDate);
                                timeRangeText.setText(beginDate + " ~ " + endDate);

                                // The first list request is only made here, after the dates are
                                // known, so it never goes out with unset dates.
                                loadingView.showLoading();
                                pageNo = 1;
                                loadData(false);
                            }

                            @Override
                            public void onFailure() {
                                // Repeats the success branch with the device clock, so the screen
                                // still gets a default range and a first load when the config
                                // request fails.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                Date currDate;
                                currDate = new Date(System.currentTimeMillis());
                                beginDate = AcUtility.getDateMinus30Days(currDate);
                                endDate = format.format(currDate);
                                timeRangeText.setText(beginDate + " ~ " + endDate);

                                loadingView.showLoading();
                                pageNo = 1;
                                loadData(false);
                            }
                        });
    }

    /**
     * Nothing is loaded here, because the first load waits for the base-config callback started in
     * initViews.
     */
    @Override
    protected void initData() {

    }

    /**
     * 加载数据
     * 
     * @param loadMore
     *            是否加载更多
     */
    public void loadData(final boolean loadMore) {
        // A non-load-more call always restarts at page 1 and shows the loading view, whatever
        // pageNo the caller left.
        this.loadMore = loadMore;
        if (!loadMore) {
            pageNo = 1;
            loadingView.showLoading();
            orderListView.setVisibility(View.VISIBLE);
        }

        OrderSettlementListRequestBody orderSearchRequestBody = new OrderSettlementListRequestBody();

        orderSearchRequestBody.setPageNo(String.valueOf(pageNo));
        orderSearchRequestBody.setPageSize(String.valueOf(pageSize));

        orderSearchRequestBody.setProduceTimeBegin(beginDate);
        orderSearchRequestBody.setProduceTimeEnd(endDate);

        // The value is captured by the callback below so that the response can be matched against
        // the latest request.
        final int seq = ++requestSeq;
        AcOrderSettlementController
                .getInstance(this)
                .requestOrderSettlementList(orderSearchRequestBody,
                        new AjaxCallBackWrapper<OrderSettlementListModel>(this) {
                            @Override
                            public void onSuccess(OrderSettlementListModel result) {
                                // Only the response to the newest request is forwarded. Older ones
                                // are silently ignored.
                                if (seq == requestSeq)
                                    listCallback.onSuccess(result);
                            }

                            @Override
                            public void onFailure() {
                                if (seq == requestSeq)
                                    listCallback.onFailure();
                            }
                        });
    }

    /**
     * This is a single shared handler for all list responses. It relies on the loadMore field
     * rather than on per-request state.
     */
    private AjaxCallBackWrapper<OrderSettlementListModel> listCallback = new AjaxCallBackWrapper<OrderSettlementListModel>(
            this) {
        @Override
        public void onSuccess(OrderSettlementListModel result) {
            // Every progress indicator is stopped first, so each branch below starts from an idle
            // list.
            hideProgress();
            loadingView.hideLoading();
            refreshLayout.d();
            orderListView.loadMoreComplete();

            // A null result is treated like a network failure. In load-more mode the page is
            // rolled back and the list's footer shows a failure; otherwise the full-screen fail
            // view appears.
            if (result == null) {
                if (loadMore) {
                    pageNo--;
                    orderListView.loadMoreFail();
                } else
                    loadingView.showFail();
                refreshLayout.d();
                orderListView.loadMoreComplete();
                showToast(getString(R.string.ac_err_network));
                return;
            }
            String flag = result.getReturnFlag();

            // An empty return flag takes the same failure path as a null result.
            if (TextUtils.isEmpty(flag)) {
                if (loadMore) {
                    pageNo--;
                    orderListView.loadMoreFail();
                } else
                    loadingView.showFail();
                refreshLayout.d();
                orderListView.loadMoreComplete();
                showToast(getString(R.string.ac_err_network));
                return;
            }

            OrderSettlementListBody orderSearchResultBody = result
                    .getSaleOrderList();
            // Data is used only when the flag is "Y" in any letter case and the list body is
            // present.
            if ("Y".equalsIgnoreCase(flag) && orderSearchResultBody != null) {
                List<OrderSettlementListItemBody> dataList = orderSearchResultBody
                        .getDataList();
                // An empty or missing data list shows the no-data view, in load-more mode as well.
                if (dataList == null || dataList.size() == 0) {
                    loadingView.showNoData();
                } else {
                    loadingView.hideLoading();
                    totalCount = Integer.parseInt(orderSearchResultBody
                            .getTotalCount());
                    // The page count is the ceiling of totalCount / pageSize. Example: 25 records
                    // with a page size of 10 give a remainder of 5, so there are 3 pages, and
                    // load-more turns off once pageNo reaches 3. 20 records give exactly 2 pages.
                    int leftOver = totalCount % pageSize;
                    int pageCount = 0;
                    if (leftOver != 0)
                        pageCount = (totalCount / pageSize) + 1;
                    else
                        pageCount = (totalCount / pageSize);
                    if (pageNo >= pageCount)
                        orderListView.setHasLoadMore(false);
                    else
                        orderListView.setHasLoadMore(true);

                    // A fresh load replaces the old rows, while load-more appends the new page
                    // after them.
                    if (!loadMore && orderItems != null && !orderItems.isEmpty()) {
                        orderItems.clear();
                    }

                    orderItems.addAll(dataList);
                    listAdapter.setItems(orderItems);
                }
            } else {
                // A flag other than "Y", or a missing body, is treated as failure. The generic
                // network toast is followed by the server's own error message.
                if (loadMore) {
                    pageNo--;
                    orderListView.loadMoreFail();
                } else
                    loadingView.showFail();
                refreshLayout.d();
                orderListView.loadMoreComplete();
                showToast(getString(R.string.ac_err_network));
                showToast(result.getErrorMsg());
            }
        }

        @Override
        public void onFailure() {
            // A transport failure takes the same rollback and fail-view path as an unusable
            // response.
            hideProgress();
            if (loadMore) {
                pageNo--;
                orderListView.loadMoreFail();
            } else
                loadingView.showFail();
            refreshLayout.d();
            orderListView.loadMoreComplete();
            showToast(getString(R.string.ac_err_network));
        }
    };

    /**
     * Applies a date range picked in the popup. It updates the label and reloads from page 1, and
     * requestSeq discards any pending response for the old range.
     */
    private class myPopItemListener implements DateRangePopupWindow.OnItemOnClickLister {
        @Override
        public void onDateRangeSelected(String beginDateStr, String endDateStr) {
            beginDate = beginDateStr;
            endDate = endDateStr;

            timeRangeText.setText(beginDate + " ~ " + endDate);

            loadingView.showLoading();
            pageNo = 1;
            loadData(false);
        }
    }
}
