/*
 * Searches sale order settlement records by the order number typed into a text field and shows
 * them in a paged list with pull-to-refresh and load-more. The search key, retry and reload on the
 * loading view, and a pull with non-empty input each call requestOrders(false), which restarts
 * from page 1. Reaching the list end advances pageNo and calls requestOrders(true). requestOrders
 * stores that mode in loadingMore, and the one shared callback reads it to decide whether to
 * replace or append rows, and on failure whether to roll pageNo back or show the failure view.
 */
package com.mivaro.accountcenter.module.ordersettlement.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.ordersettlement.adapter.AcOrderSettlementListAdapter;
import com.mivaro.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListItemBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListModel;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListRequestBody;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ： 订单查询页面
 */
public class AcOrderSettlementSearchActivity extends AcBaseActivity {

    EditText searchInput;
    private TextView cancelView;

    private RecyclerViewMore recyclerView;
    private AcOrderSettlementListAdapter orderAdapter;
    /**
     * Backing list for the adapter: handed to it at construction and again through setItems,
     * cleared on a fresh search and appended to on load-more.
     */
    private List<OrderSettlementListItemBody> orderItems = new ArrayList<>();
    PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;

    /**
     * One-based page to request; it is advanced before a load-more request and lowered again when
     * that request fails, so the next attempt asks for the same page.
     */
    int pageNo = 1;
    private int pageSize = 10;
    private int totalCount = 0;
    /**
     * Set by requestOrders on every request and read in the callback, so it always reflects the
     * mode of the most recent request.
     */
    private boolean loadingMore;

    /**
     * Shared by every request from this screen; its branches depend on loadingMore and pageNo as
     * they stand when the response arrives.
     */
    private AjaxCallBackWrapper<OrderSettlementListModel> requestCallback = new AjaxCallBackWrapper<OrderSettlementListModel>(this) {

        @Override
        public final void onRequestSuccess(OrderSettlementListModel result) {
            dismissLoadingDialog();
            loadingView.hide();
            refreshLayout.d();
            recyclerView.loadMoreComplete();

            // A null result takes the same path as a failed request: roll back the page or show
            // the failure view, then show the network error toast.
            if (result == null) {
                if (loadingMore) {
                    pageNo = pageNo - 1;
                    recyclerView.loadMoreFailed();
                } else {
                    loadingView.showFail();
                }
                refreshLayout.d();
                recyclerView.loadMoreComplete();
                showToast(getString(R.string.ac_err_network));
                return;
            }

            String returnFlag = result.getReturnFlag();

            // A missing or empty return flag is also treated as a failure before the body is read.
            if (TextUtils.isEmpty(returnFlag)) {
                if (loadingMore) {
                    pageNo = pageNo - 1;
                    recyclerView.loadMoreFailed();
                } else {
                    loadingView.showFail();
                }
                refreshLayout.d();
                recyclerView.loadMoreComplete();
                showToast(getString(R.string.ac_err_network));

                return;
            }

            OrderSettlementListBody orderListItems = result.getSaleOrderList();

            // Success needs the flag "Y" in any letter case and a non-null list body; anything
            // else goes to the else branch, which also toasts the server's error message.
            if ("Y".equalsIgnoreCase(returnFlag) && orderListItems != null) {

                List<OrderSettlementListItemBody> orderList = orderListItems.getDataList();

                // An empty or null page shows the no-data view and returns, leaving orderItems and
                // the load-more setting as they were.
                if (orderList == null || orderList.size() == 0) {
                    //无结果
                    loadingView.showNoMore();
                    return;
                }

                loadingView.hide();

                // The total arrives as a string and is parsed here for the page count.
                totalCount = Integer.parseInt(orderListItems.getTotalCount());

                // Rounds up: totalCount 25 with pageSize 10 gives 25 % 10 = 5, so 25 / 10 + 1 = 3
                // pages; 30 gives exactly 3.
                int totalPage;
                if (totalCount % pageSize != 0) {
                    totalPage = totalCount / pageSize + 1;
                } else {
                    totalPage = totalCount / pageSize;
                }

                // With 3 pages, page 3 turns load-more off and pages 1 and 2 leave it on.
                if (pageNo >= totalPage) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                // A fresh search replaces the earlier rows; a load-more page is appended after
                // them.
                if (!loadingMore) {
                    if (orderItems != null && !orderItems.isEmpty()) {
                        orderItems.clear();
                    }
                }

                orderItems.addAll(orderList);
                orderAdapter.setItems(orderItems);

            } else {
                if (loadingMore) {
                    pageNo = pageNo - 1;
                    recyclerView.loadMoreFailed();
                } else {
                    loadingView.showFail();
                }
                refreshLayout.d();
                recyclerView.loadMoreComplete();
                showToast(getString(R.string.ac_err_network));
                showToast(result.getErrorMsg());
            }
        }

        @Override
        public final void onRequestFailed() {

            dismissLoadingDialog();

            // Mirrors the failure branches of onRequestSuccess, so a failed load-more can be
            // retried for the same page.
            if (loadingMore) {
                pageNo = pageNo - 1;
                recyclerView.loadMoreFailed();
            } else {
                loadingView.showFail();
            }
            refreshLayout.d();
            recyclerView.loadMoreComplete();
            showToast(getString(R.string.ac_err_network));
        }

    };

    @Override
    protected final int getLayoutId() {
        return R.layout.ac_activity_transaction_service_fee_search;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return null;
    }

    @Override
    protected final void initView() {

        cancelView = findViewById(R.id.tv_order_search_cancel);
        final ImageView deleteView = findViewById(R.id.iv_order_search_delete);
        cancelView.setOnClickListener(cancelClickListener);
        searchInput = findViewById(R.id.ed_order_search);
        searchInput.setHint("\u8bf7\u8f93\u5165\u9500\u552e\u8ba2\u5355\u53f7");
        // On the keyboard's search action: hide the keyboard, show loading and request page 1 for
        // the current input; other actions are not consumed.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(AcOrderSettlementSearchActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    loadingView.showLoading();
                    pageNo = 1;
                    requestOrders(false);
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon appears only while there is text; INVISIBLE keeps its space in
                // the layout.
                deleteView.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchInput.setText("");
            }
        });

        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));

        loadingView.hide();
        // Retry and reload both restart the search from page 1 with the current input.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onRetryClick() {
                loadingView.showLoading();
                pageNo = 1;
                requestOrders(false);
            }

            @Override
            public final void onReloadClick() {
                loadingView.showLoading();
                pageNo = 1;
                requestOrders(false);
            }
        });

        // Before any search, the no-data message is what the screen shows.
        loadingView.showNoMore();

        refreshLayout = findViewById(R.id.order_list_view_frame);
        recyclerView = findViewById(R.id.rv_order_list);
        orderAdapter = new AcOrderSettlementListAdapter(orderItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Load-more starts enabled; each successful page then sets whether more pages remain.
        recyclerView.setCanLoadMore(true);

        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeaderView(this, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeaderView(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public final void a() {

                // With empty input no request is sent.
                if (TextUtils.isEmpty(searchInput.getText().toString())) {
                    refreshLayout.d();
                } else {
                    pageNo = 1;
                    requestOrders(false);
                }
            }

            @Override
            public final boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced first; the callback lowers it again if this request fails.
                pageNo = pageNo + 1;
                requestOrders(true);
            }
        });

        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    protected final void initData() {

    }

    @Override
    public final String getPageName() {
        return null;
    }

    /**
     * Only the cancel view is handled, and it closes the screen.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_order_search_cancel:
                    finish();
                    break;
            }
        }
    };

    /**
     * Builds the list request from pageNo, pageSize and the typed order number, all as strings. A
     * non-load-more call forces page 1, shows loading and makes the list visible.
     */
    public final void requestOrders(boolean isLoadMore) {

        loadingMore = isLoadMore;

        if (!isLoadMore) {
            pageNo = 1;
            loadingView.showLoading();
            recyclerView.setVisibility(View.VISIBLE);
        }

        OrderSettlementListRequestBody requestBody = new OrderSettlementListRequestBody();
        requestBody.setPageNo(String.valueOf(pageNo));
        requestBody.setPageSize(String.valueOf(pageSize));
        requestBody.setOrderNumber(searchInput.getText().toString());

        // The returned instance is not used; the request goes through the static method on the
        // next line.
        AcOrderSettlementController.getInstance(this);
        AcOrderSettlementController.requestOrderSettlementList(requestBody, requestCallback);
    }

}
