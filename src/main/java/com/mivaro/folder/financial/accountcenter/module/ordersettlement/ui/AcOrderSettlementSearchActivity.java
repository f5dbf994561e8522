/*
 * Searches sales order settlements by the order number typed into the search bar and shows them in
 * a paged list with pull-to-refresh and load-more. The keyboard search key, taps on the loading
 * view, pulling down and scrolling to the end all lead to requestOrderList, which sends the
 * current pageNo, pageSize and search text. Replies pass a sequence check, so only the newest
 * request reaches settlementCallback. That callback reads the shared loadingMore flag to decide
 * whether to replace the rows or append to them. pageNo is moved before a request and stepped back
 * when a load-more fails.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui;

import android.content.Context;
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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.AcOrderSettlementListAdapter;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListItemBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListModel;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListRequestBody;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 财务结算搜索界面
 *
 */

public class AcOrderSettlementSearchActivity extends AcBaseActivity {
    // 是否是加载更多操作
    private boolean loadingMore;
    // 加载状态视图
    private OpenplatFormLoadingView loadingView;
    // 下拉刷新
    private PtrClassicFrameLayout refreshFrame;
    // 列表布局
    private RecyclerViewMore orderList;
    // 订单列表适配器
    private AcOrderSettlementListAdapter adapter;
    // 当前页码
    private int pageNo = 1;
    /**
     * Counts the requests sent; each request keeps its own number, and its reply is dropped once a
     * newer request has raised this counter, so a slow earlier reply cannot overwrite the list.
     */
    private int requestSeq;
    // 每页显示的数据量
    private int pageSize = 10;
    // 服务端返回的数据总量
    private int totalCount = 0;

    // 搜索栏
    private EditText searchEdit;

    // 订单列表
    private List<OrderSettlementListItemBody> orderItems = new ArrayList();

    /**
     * 刷新数据
     */
    private void reloadFirstPage() {
        // Used by the keyboard search action and by taps on the no-data or fail view; unlike
        // pull-down, it sends the request even when the search text is empty.
        loadingView.showLoading();
        pageNo = 1;
        requestOrderList(false);
    }

    /**
     * 加载列表数据失败时交互逻辑
     *
     * @param loadMore
     */
    private void showLoadError(boolean loadMore) {
        // A failed load-more undoes the pageNo++ done in loadMore, so the next attempt asks for
        // the same page again; a failed first page swaps the content for the fail view, whose tap
        // calls reloadFirstPage.
        if (loadMore) {
            pageNo--;
            orderList.showLoadFailed();
        } else {
            loadingView.showFail();
        }
        // The pull-down header and the load-more footer are both released, whichever kind of
        // request failed.
        refreshFrame.refreshComplete();
        orderList.resetLoadMore();
        showGravityToast(getString(R.string.ac_err_network));
    }

    /**
     * 初始化列表
     */
    private void initListViews() {
        refreshFrame = findViewById(R.id.order_list_view_frame);
        orderList = findViewById(R.id.rv_order_list);
        // The adapter is built on the same orderItems list that settlementCallback clears and
        // fills, and that list is passed back through setItems.
        adapter = new AcOrderSettlementListAdapter(orderItems);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        orderList.setLayoutManager(layoutManager);
        orderList.setCanLoadMore(true);
        refreshFrame.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshFrame));
        refreshFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshFrame));
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // With an empty search box, pull-down only closes the header and keeps whatever
                // rows are shown.
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    refreshFrame.refreshComplete();
                    return;
                }
                pageNo = 1;
                requestOrderList(false);

            }
        });
        orderList.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo is raised before the request so requestOrderList sends the next page;
                // showLoadError lowers it again on failure.
                pageNo++;
                requestOrderList(true);

            }
        });
        orderList.setAdapter(adapter);
    }

    /**
     * One callback serves both first-page and load-more requests; only the latest request's reply
     * reaches it, so loadingMore tells it which one this reply belongs to.
     */
    private AjaxCallBackWrapper<OrderSettlementListModel> settlementCallback = new AjaxCallBackWrapper<OrderSettlementListModel>(this) {
        @Override
        public void handleErrorType(int errorType) {
            AcOrderSettlementSearchActivity.this.stopProgressDialog();
            showLoadError(loadingMore);
        }

        @Override
        public void handleResult(OrderSettlementListModel orderSettlementModel) {
            // The spinner, the pull-down header and the load-more footer are released before any
            // outcome is checked, so every delivered reply ends them.
            AcOrderSettlementSearchActivity.this.stopProgressDialog();
            loadingView.hide();
            refreshFrame.refreshComplete();
            orderList.resetLoadMore();
            // A missing model or an empty return flag counts as a failure of the request kind
            // recorded in loadingMore.
            if (null == orderSettlementModel) {
                showLoadError(loadingMore);
                return;
            }
            String returnFlag = orderSettlementModel.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showLoadError(loadingMore);
                return;
            }
            OrderSettlementListBody body = orderSettlementModel.getSaleOrderList();
            // 加载成功
            if ("Y".equalsIgnoreCase(returnFlag) && null != body) {
                List<OrderSettlementListItemBody> items = body.getDataList();
                // An empty first page shows the no-data view; an empty load-more keeps the rows
                // and turns load-more off. It returns before the list or totalCount change.
                if (items == null || items.size() == 0) {
                    if (loadingMore) {
                        orderList.setHasLoadMore(false);
                    } else {
                        loadingView.showNoMore();
                    }
                    return;
                } else {
                    loadingView.hide();
                }
                // totalCount arrives as a string in the body and is parsed again with each page.
                totalCount = Integer.parseInt(body.getTotalCount());

                // Pages are totalCount divided by pageSize, rounded up: with 25 items and a page
                // size of 10, 25 % 10 is 5, so there are 25 / 10 + 1 = 3 pages, and load-more
                // turns off once pageNo reaches 3.
                int pageAmount = totalCount % pageSize == 0 ?
                        totalCount / pageSize :
                        totalCount / pageSize + 1;
                if (pageNo >= pageAmount) {
                    orderList.setHasLoadMore(false);
                } else {
                    orderList.setHasLoadMore(true);
                }
                // A first-page reply replaces the rows, while a load-more reply appends to them.
                if (!loadingMore && orderItems != null && !orderItems.isEmpty()) {
                    orderItems.clear();
                }
                orderItems.addAll(items);
                adapter.setItems(orderItems);
            } else {
                // A return flag other than Y (compared ignoring case), or a Y without a body, is
                // shown as a failure: the network-error toast from showLoadError, then the
                // server's error message.
                showLoadError(loadingMore);
                AcOrderSettlementSearchActivity.this.showGravityToast(orderSettlementModel.getErrorMsg());
            }
        }
    };

    /**
     * 请求订单列表
     */
    public void requestOrderList(boolean loadMore) {
        // loadingMore is stored before sending because settlementCallback reads it when the reply
        // arrives; a newer call overwrites it, which matches because only the newest reply is
        // passed on.
        loadingMore = loadMore;
        // A fresh search restarts at page 1 and shows the spinner over the list.
        if (!loadMore) {
            pageNo = 1;
            loadingView.showLoading();
            orderList.setVisibility(View.VISIBLE);
        }
        OrderSettlementListRequestBody requestBody = new OrderSettlementListRequestBody();
        requestBody.setPageNo(String.valueOf(pageNo));
        requestBody.setPageSize(String.valueOf(pageSize));
        // The order number is the search text as typed, without trimming.
        requestBody.setOrderNumber(searchEdit.getText().toString());
        // seq captures this request's number; the wrapper below forwards the reply to
        // settlementCallback only if no later call has raised requestSeq in the meantime.
        final int seq = ++requestSeq;
        AcOrderSettlementController.getInstance(this).getOrderSettlementList(requestBody, new AjaxCallBackWrapper<OrderSettlementListModel>(this) {
            @Override
            public void handleErrorType(int errorType) {
                if (seq == requestSeq) {
                    settlementCallback.handleErrorType(errorType);
                }
            }

            @Override
            public void handleResult(OrderSettlementListModel result) {
                if (seq == requestSeq) {
                    settlementCallback.handleResult(result);
                }
            }
        });
    }

    /**
     * 取消操作
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a click from the cancel text view closes the screen.
            if (v.getId() == R.id.tv_order_search_cancel) {
                finish();
            }
        }
    };

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_transaction_service_fee_search;
    }

    @Override
    protected void initView() {
        TextView cancelView = findViewById(R.id.tv_order_search_cancel);
        final ImageView deleteView = findViewById(R.id.iv_order_search_delete);
        cancelView.setOnClickListener(cancelClickListener);
        searchEdit = findViewById(R.id.ed_order_search);
        searchEdit.setHint("请输入销售订单号");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query, after hiding the keyboard
                // through the focused view's window token; returning true marks the action as
                // handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(AcOrderSettlementSearchActivity.this.getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    reloadFirstPage();
                    return true;
                }
                return false;
            }
        });
        // 添加监听器，文本改变会走到该类的方法
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 设置小叉出现与隐藏
                deleteView.setVisibility(TextUtils.isEmpty(s.toString())?View.INVISIBLE:View.VISIBLE);
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the clear icon again.
                searchEdit.setText("");
            }
        });
        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
        loadingView.hide();
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onNoMoreLister() {
                reloadFirstPage();
            }

            @Override
            public void onErrorLister() {
                reloadFirstPage();
            }
        });
        // Before any search, the no-data view is shown, so a tap on it runs reloadFirstPage with
        // whatever text is typed.
        loadingView.showNoMore();
        // The pull-down and load-more handlers set up here use searchEdit and loadingView, both
        // assigned above.
        initListViews();
    }
}
