/*
 * Shows one purchase order: header fields plus a paged list of either its order lines or, when
 * orderStatus is "50", its receipt records. Loads start from initData and from pull-to-refresh or
 * the loading view's retry, and go through the controller's static queries. Two
 * AjaxCallBackWrapper callbacks copy each response into itemList or receiptList and call
 * updateList, which appends them to the lists the adapter was built on. All of these share
 * pageIndex, totalCount and isLoadMore, so the last request sent decides how the next response is
 * merged. With status "10", lines ticked in the adapter gather in checkedItems and go to the
 * confirm-order screen.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.adapter.SelfPurcharseOrderDetailAdapter;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.controller.SelfPurcharseOrderDetailController;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.model.SPOrderDetail;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.model.SPOrderDetailBodyList;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.model.SPOrderDetailBodyMap;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.model.SPOrderDetailResult;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.model.SPReceiptListInfo;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.model.SPReceiptListInfoBody;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.model.SPReceiptListInfoResult;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui.SelfPurcharsePurcharseConfirmOrderActivity;
import com.mivaro.folder.goods.selfpurchase.utils.SelfPurchaseEvent;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 采购单详情页
 */
public class SelfPurcharseDetailActivity extends SPBaseActivity implements SelfPurcharseOrderDetailAdapter.CheckItemListener {
    private TextView orderStatusText, currencyText, addressNameText, organizationText, lineNumText, createTimeText, orderTypeText, orderCodeText;
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * The adapter holds these three list objects, so they are cleared and refilled in place, never
     * reassigned; a new list would not be seen by the adapter.
     */
    private List<SPOrderDetailBodyList> orderItems = new ArrayList<>();
    /**
     * Filled only through itemChecked and emptied on every fresh order-line load, so it holds only
     * ticked rows from the pages on screen.
     */
    private List<SPOrderDetailBodyList> checkedItems = new ArrayList<>();
    private List<SPReceiptListInfoBody> receiptItems = new ArrayList<>();
    private SPOrderDetailBodyMap orderMap = new SPOrderDetailBodyMap();
    private SelfPurcharseOrderDetailAdapter adapter;
    /**
     * Newest page taken from a response; updateList copies it into orderItems or receiptItems.
     */
    private List<SPOrderDetailBodyList> itemList;
    private List<SPReceiptListInfoBody> receiptList;
    private OpenplatFormLoadingView loadingView;
    private HeaderBuilder headerBuilder;
    /**
     * One-based page number shared by both loaders: a fresh load resets it to 1, load-more raises
     * it before the request, and a failed load-more lowers it so the retry asks for the same page.
     */
    private int pageIndex;
    /**
     * Parsed from the response's total count and used only to work out whether another page
     * exists; it stays 0 until a response parses.
     */
    private int totalCount;
    private String orderCode, orderStatus;
    /**
     * Boxed flag written by whichever load ran last; the callbacks read it to choose between
     * appending and replacing.
     */
    private Boolean isLoadMore;

    @Override
    public int getContentView() {
        return R.layout.sp_activity_purcharse_order_detail;
    }

    @Override
    protected void initData() {
        orderCode = getIntent().getStringExtra("orderCode");
        orderStatus = getIntent().getStringExtra("orderStatus");
        // With status "50" both requests go out and both set pageIndex to 1 and isLoadMore to
        // false, so the details fill the header and the receipt response feeds the list.
        loadOrderDetail(false);
        if ("50".equals(orderStatus)) {
            loadReceiptList(false);
        }
        initRecyclerView();
        initHeader();
    }

    /**
     * 订单详情接口
     */
    private void loadOrderDetail(Boolean loadMore) {
        isLoadMore = loadMore;
        if (!loadMore) {
            // Only a fresh load resets the page; load-more callers have already raised pageIndex
            // themselves.
            pageIndex = 1;
        }
        String pageNumber = "" + pageIndex;
        SelfPurcharseOrderDetailController.getInstance(this);
        // The page number is sent as a string, so 1 becomes "1".
        SelfPurcharseOrderDetailController.queryOrderDetails(this, orderStatus, orderCode, pageNumber, orderDetailCallback);
    }

    /**
     * 收货单列表
     */
    private void loadReceiptList(Boolean loadMore) {
        isLoadMore = loadMore;
        if (!loadMore) {
            pageIndex = 1;
        }
        String pageNumber = "" + pageIndex;
        SelfPurcharseOrderDetailController.getInstance(this);
        SelfPurcharseOrderDetailController.queryReceivedOrders(this, orderCode, pageNumber, receiptCallback);
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.sp_purcharse_list_order_detail_title));
        headerBuilder.setBackClickListener(v -> defaultFinish());
        // The "next step" action exists only for status "10", the one case in which the order
        // lines can be ticked and passed on.
        if ("10".equals(orderStatus)) {
            headerBuilder.addRightText(getString(R.string.sp_purcharse_list_next_step),
                    15, getResources().getColor(R.color.sp_color_ff6f00), v -> {
                        StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_033002),
                                getString(R.string.sp_msop_033002a), getString(R.string.sp_msop_033002a001));
                        // With nothing ticked the user gets a toast and stays on this screen.
                        if (checkedItems == null || checkedItems.size() == 0) {
                            showGravityToast(getString(R.string.sp_please_check_goods));
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // checkedItems is passed as the list object itself under the key
                        // "checkbox"; the cast relies on ArrayList being Serializable.
                        bundle.putSerializable("checkbox", (Serializable) checkedItems);
                        openActivity(SelfPurcharsePurcharseConfirmOrderActivity.class, bundle);
                    });
        }
    }

    private void initRecyclerView() {
        // orderStatus goes to the adapter as well, which lets it pick row content for order lines
        // or receipts.
        adapter = new SelfPurcharseOrderDetailAdapter(this, orderItems, receiptItems, orderStatus, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // For status "50" a pull refreshes only the receipt list; the header fields stay
                // as they were last loaded.
                if ("50".equals(orderStatus)) {
                    loadReceiptList(false);
                } else {
                    loadOrderDetail(false);
                }
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request; finishLoading steps it back if the
                // request fails.
                pageIndex++;
                if ("50".equals(orderStatus)) {
                    loadReceiptList(true);
                } else {
                    loadOrderDetail(true);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.order_list_view_frame);
        recyclerView = findViewById(R.id.rv_purcharse_order_list);
        orderStatusText = findViewById(R.id.orderdetail_tv_order_total_status);
        orderCodeText = findViewById(R.id.tv_platform_purcharse_order_code);
        orderTypeText = findViewById(R.id.tv_orderdetail_order_type);
        createTimeText = findViewById(R.id.tv_orderdetail_order_create_time);
        lineNumText = findViewById(R.id.tv_orderdetail_order_line_num);
        organizationText = findViewById(R.id.tv_orderdetail_order_organization);
        addressNameText = findViewById(R.id.tv_orderdetail_order_address_name);
        currencyText = findViewById(R.id.tv_orderdetail_order_currency);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sp_page_no_message));
        loadingView.setFailMessage(getString(R.string.sp_page_error_message));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {
                // Both retry paths reload from page 1 and, for status "50", fetch the details and
                // the receipts again, as in initData.
                loadingView.showLoading();
                loadOrderDetail(false);
                if ("50".equals(orderStatus)) {
                    loadReceiptList(false);
                }
            }

            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadOrderDetail(false);
                if ("50".equals(orderStatus)) {
                    loadReceiptList(false);
                }
            }
        });
    }

    /**
     * 收货单接口
     */
    private AjaxCallBackWrapper<SPReceiptListInfo> receiptCallback = new AjaxCallBackWrapper<SPReceiptListInfo>(this) {
        @Override
        public void handleResult(SPReceiptListInfo result) {
            // Both indicators are reset before any early return, so the spinner and footer always
            // stop whatever the response holds.
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();
            if (result == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = result.getReturnFlag();
            // A missing return flag is treated like a missing response and brings up the fail
            // view, not a toast.
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }
            // The flag is compared ignoring case, so "y" counts as success too.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                SPReceiptListInfoResult resultList = result.getPuOrderReceivedQuSe();
                if (resultList == null) {
                    loadingView.showNoMore();
                    return;
                }
                // If the count cannot be parsed, receiptList has already been set and totalCount
                // keeps its previous value; the list still updates, only the load-more decision
                // uses the old count.
                try {
                    receiptList = resultList.getItemList();
                    totalCount = Integer.parseInt(resultList.getTotalCount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateList();
            } else {
                // On a flag other than "Y", finishLoading either rolls back the load-more page or
                // shows the fail view, and the server's error text appears as a toast.
                finishLoading(isLoadMore);
                showGravityToast(result.getErrorMsg());
            }
        }

        @Override
        public void handleErrorType(int error) {
            // This changes the fail text for every later fail view, not only this one.
            loadingView.setFailMessage(getString(R.string.sp_login_error));
            finishLoading(isLoadMore);
            refreshLayout.refreshComplete();
            showGravityToast(getString(R.string.sp_error_txt));
        }
    };

    /**
     * 订单详情接口
     */
    private AjaxCallBackWrapper<SPOrderDetail> orderDetailCallback = new AjaxCallBackWrapper<SPOrderDetail>(this) {
        @Override
        public void handleResult(SPOrderDetail result) {
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();
            if (result == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                // The loading view is hidden here so the header is visible even if the item list
                // then turns out to be empty.
                loadingView.hide();
                SPOrderDetailResult resultList = result.getPuOrderDetailQuSe();
                if (resultList == null) {
                    loadingView.showNoMore();
                    return;
                }
                orderMap = resultList.getOrderMap();
                if (orderMap == null) {
                    loadingView.showNoMore();
                    return;
                }
                // Header fields are filled before the item list is handled, so they show even when
                // the list later parses badly.
                showOrderInfo(orderMap);
                try {
                    itemList = resultList.getItemList();
                    // With status "50" the page count belongs to the receipt response, so the
                    // detail response must not overwrite totalCount.
                    if (!"50".equals(orderStatus)) {
                        totalCount = Integer.parseInt(resultList.getTotalCount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // updateList picks its branch from orderStatus, not from which response arrived,
                // so with status "50" this call works on receiptList.
                updateList();
            } else {
                finishLoading(isLoadMore);
                showGravityToast(result.getErrorMsg());
            }

        }

        @Override
        public void handleErrorType(int error) {
            loadingView.setFailMessage(getString(R.string.sp_login_error));
            finishLoading(isLoadMore);
            refreshLayout.refreshComplete();
            showGravityToast(getString(R.string.sp_error_txt));
        }
    };

    private void showOrderInfo(SPOrderDetailBodyMap orderMap) {
        orderStatusText.setText(StringUtils.emptyIfNull(orderMap.getOrderStatusDesc()));
        orderCodeText.setText(StringUtils.emptyIfNull(orderMap.getOrderCode()));
        orderTypeText.setText(StringUtils.emptyIfNull(orderMap.getOrderTypeName()));
        createTimeText.setText(StringUtils.emptyIfNull(orderMap.getOrderCreateDate()));
        lineNumText.setText(StringUtils.emptyIfNull(orderMap.getCount()));
        organizationText.setText(StringUtils.emptyIfNull(orderMap.getCoName()));
        addressNameText.setText(StringUtils.emptyIfNull(orderMap.getPlantName()));
        currencyText.setText(StringUtils.emptyIfNull(orderMap.getCurrencyName()));
    }

    /**
     * An empty or missing page shows the no-more view and leaves the current rows as they are.
     * Otherwise it works out the page count by rounding up, turns load-more on only while
     * pageIndex is below that count, clears the rows on a fresh load, appends the page, and
     * redraws.
     */
    private void updateList() {
        if ("50".equals(orderStatus)) {
            if (receiptList == null || receiptList.size() == 0) {
                loadingView.showNoMore();
                return;
            }
            loadingView.hide();
            // Rounds up: if defaultPageSize were 10 and totalCount 25, 25 % 10 is 5, so 25 / 10 +
            // 1 gives 3 pages; at pageIndex 3 load-more turns off. A totalCount of 0 gives 0
            // pages, which turns it off at once.
            int totalPageNum = totalCount % Integer.parseInt(SelfPurcharseOrderDetailController.defaultPageSize) != 0 ? totalCount / Integer.parseInt(SelfPurcharseOrderDetailController.defaultPageSize) + 1 : totalCount / Integer.parseInt(SelfPurcharseOrderDetailController.defaultPageSize);
            if (pageIndex >= totalPageNum) {
                recyclerView.setHasLoadMore(false);
            } else {
                recyclerView.setHasLoadMore(true);
            }
            // A fresh load or refresh replaces the rows, while load-more appends after those
            // already loaded.
            if (!isLoadMore) {
                if (receiptItems != null && !receiptItems.isEmpty()) {
                    receiptItems.clear();
                }
            }
            receiptItems.addAll(receiptList);
            adapter.notifyDataSetChanged();
        } else {
            if (itemList == null || itemList.size() == 0) {
                loadingView.showNoMore();
                return;
            }
            loadingView.hide();
            int totalPageNum = totalCount % Integer.parseInt(SelfPurcharseOrderDetailController.defaultPageSize) != 0 ? totalCount / Integer.parseInt(SelfPurcharseOrderDetailController.defaultPageSize) + 1 : totalCount / Integer.parseInt(SelfPurcharseOrderDetailController.defaultPageSize);
            if (pageIndex >= totalPageNum) {
                recyclerView.setHasLoadMore(false);
            } else {
                recyclerView.setHasLoadMore(true);
            }
            if (!isLoadMore) {
                if (orderItems != null && !orderItems.isEmpty()) {
                    orderItems.clear();
                }
                // Ticks are dropped on a fresh load so that checkedItems never holds rows that are
                // no longer shown.
                checkedItems.clear();
            }
            orderItems.addAll(itemList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * isLoadMore is set by every load call before its request is sent, so this unboxing always
     * sees a value. A failed load-more marks only the footer and steps the page number back, while a failed first load replaces
     * the page with the fail view.
     */
    private void finishLoading(Boolean isLoadMore) {
        if (isLoadMore) {
            pageIndex--;
            recyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    @Override
    public void itemChecked(SPOrderDetailBodyList item, boolean isChecked) {
        if (isChecked) {
            // A ticked line gets its delivery confirmation set to "70" before it is collected;
            // unticking does not reset that field.
            item.setDeliveryConfirmation("70");
            // contains checks first, so a line reported as ticked twice is stored only once.
            if (!checkedItems.contains(item)) {
                checkedItems.add(item);
            }
        } else {
            if (checkedItems.contains(item)) {
                checkedItems.remove(item);
            }
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return "采购订单详情页";
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.sp_msop_033002);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    public void onSuningEvent(SelfPurchaseEvent event) {
        // Only an event whose id is 2014 closes this page; others are ignored.
        if (event.id == 2014) {
            finish();
        }
    }
}
