/*
 * Runs a purchase-order search screen. The user picks a search type from a popup, types a keyword
 * and presses the keyboard's search action, and matching orders are fetched page by page into a
 * list with pull-to-refresh and load-more. initData relies on the views that initView looks up,
 * and setupRefreshAndLoadMore creates refreshLayout, which the callbacks later use. Every request
 * goes through loadOrders, which sets the page number, keyword and size before calling
 * PurcharseListController.queryOrders. orderCallback then reads the shared isRefresh flag to
 * decide whether to replace or append results and which error view to show.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.ui.SelfPurcharseDetailActivity;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.adapter.SelfPurcharseOrderListAdapter;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.controller.PurcharseListController;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.model.PurcharseOrderList;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.model.PurcharseOrderListBody;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.model.PurcharseOrderListResult;
import com.mivaro.folder.goods.selfpurchase.utils.SelfPurchaseEvent;
import com.mivaro.folder.goods.selfpurchase.widgit.PopupListMenu;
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
import java.util.Arrays;
import java.util.List;

public class SelfPurcharseSearchOrderActivity extends SPBaseActivity {
    private TextView searchTypeText;                            // 搜索类型
    private EditText searchEdit;                                // 搜索框
    private ImageView clearButton;                                // 清楚按钮
    private TextView cancelText;                                // 取消文字
    private RecyclerViewMore searchResultList;                                // 搜索结果列表
    private OpenplatFormLoadingView loadingView;                                // 加载控件
    // data
    private List<String> searchTypeTitles;                                        // 搜索类型标题集合
    private PopupListMenu typeMenu;
    private String keyword = "";                 // 关键字（搜索条件）
    /**
     * 1-based page number: a fresh search sets it to 1, load-more increments it before the
     * request, and a failed load-more steps it back.
     */
    private int pageIndex;                            // 页码
    /**
     * Sent to the server as the page size; loadOrders sets it from the selected search type to
     * "10", "30", "50" or empty.
     */
    private String pageSize = "10";
    private List<PurcharseOrderListBody> orderList = new ArrayList<>();
    /**
     * Total from the last successful reply; it starts at 0 and keeps its previous value if the
     * reply's total fails to parse.
     */
    private int totalCount;                                        // 总数据数目
    private PtrClassicFrameLayout refreshLayout;                                // 刷新控件
    /**
     * Holds the isLoadMore argument of the latest loadOrders call: true means append a page, false
     * means a fresh first-page search.
     */
    private Boolean isRefresh;                                    // 刷新动作标识
    private SelfPurcharseOrderListAdapter orderListAdapter;                                // 数据列表适配器


    @Override
    public int getContentView() {
        return R.layout.sp_activity_purcharse_order_search;
    }

    @Override
    protected void initData() {
        // 搜索类型文字重设
        searchTypeTitles = new ArrayList<>();
        // The popup menu is filled from the same string array, so a menu position indexes straight
        // into this list.
        searchTypeTitles.addAll(Arrays.asList(getResources().getStringArray(R.array.sp_purcharse_order_list_array_title)));
        searchTypeText.setText(searchTypeTitles.get(0));
        // 搜索列表适配器重设
        orderListAdapter = new SelfPurcharseOrderListAdapter(orderList, this, clickListener, "");
        searchResultList.setAdapter(orderListAdapter);
    }

    @Override
    protected void initView() {
        searchTypeText = (TextView) findViewById(R.id.tv_order_search_type);
        searchEdit = (EditText) findViewById(R.id.ed_order_search);
        clearButton = (ImageView) findViewById(R.id.iv_order_search_delete);
        cancelText = (TextView) findViewById(R.id.tv_order_search_cancel);
        searchResultList = (RecyclerViewMore) findViewById(R.id.rv_order_search);
        searchResultList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Load-more starts switched off, and resetPaging switches it off again; the result
        // callback decides through setHasLoadMore whether another page is offered.
        searchResultList.setCanLoadMore(false);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sp_purcharse_list_get_empty));
        loadingView.setFailMessage(getString(R.string.sp_purcharse_list_get_empty));
        // The loading view stays hidden until a search, retry or refresh begins.
        loadingView.hide();
        initListener();
        setupRefreshAndLoadMore();
    }

    private void initListener() {
        // Both the error state and the no-more state retry by running a fresh first-page search
        // with the spinner showing.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadOrders(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadOrders(false);
            }
        });
        searchTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTypeMenu(view);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text only empties the list and resets paging; no request is sent
                // until the next search action or refresh.
                searchEdit.setText("");
                resetPaging();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 搜索框与清楚按钮显示逻辑
                clearButton.setVisibility(
                        TextUtils.isEmpty(editable.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int acionId, KeyEvent keyEvent) {
                // 搜索域监听，用以发起搜索
                if (acionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadingView.showLoading();
                    loadOrders(false);
                }
                return false;
            }
        });
    }

    /**
     * 重置列表并发起刷新动作.
     */
    private void resetListAndRefresh() {
        // Clears the results before autoRefresh, whose onRefreshBegin handler then runs a
        // first-page search.
        if (orderList != null && !orderList.isEmpty()) {
            orderList.clear();
        }
        orderListAdapter.notifyDataSetChanged();
        // Posting queues autoRefresh on the UI thread's message queue instead of running it
        // immediately.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    private SelfPurcharseOrderListAdapter.ClickEventInterface clickListener =
            new SelfPurcharseOrderListAdapter.ClickEventInterface() {
                @Override
                public void clickDetail(String orderCode) {
                    Bundle bd = new Bundle();
                    bd.putString("orderCode", orderCode);
                    // The detail screen receives the current pageSize string under the key
                    // orderStatus, alongside the order code.
                    bd.putString("orderStatus", pageSize);
                    openActivity(SelfPurcharseDetailActivity.class, bd);
                }

                @Override
                public void onCheckChange(boolean isChecked) {
                }
            };

    private AjaxCallBackWrapper orderCallback =
            new AjaxCallBackWrapper<PurcharseOrderList>(SelfPurcharseSearchOrderActivity.this) {
                @Override
                public void handleResult(PurcharseOrderList purcharseOrderList) {
                    // Resets both the refresh header and the load-more footer first, so their
                    // spinners stop whatever the outcome below.
                    refreshLayout.refreshComplete();
                    // 操作刷新与列表
                    searchResultList.resetLoadMore();
                    if (purcharseOrderList == null) {
                        showLoadError(isRefresh);
                        return;
                    }
                    String isSucs = purcharseOrderList.getReturnFlag();
                    // A missing or empty return flag is handled like no reply; only "Y", in any
                    // letter case, counts as success.
                    if (TextUtils.isEmpty(isSucs)) {
                        showLoadError(isRefresh);
                        return;
                    }
                    if ("Y".equalsIgnoreCase(isSucs)) {
                        PurcharseOrderListResult result = purcharseOrderList.getPuOrderQuerySe();
                        if (result == null) {
                            // A success with no result object or an empty order list shows the
                            // no-more state rather than an error, during load-more too.
                            loadingView.showNoMore();
                            return;
                        }
                        List<PurcharseOrderListBody> dataList = result.getOrderList();
                        if (dataList == null || dataList.size() == 0) {
                            loadingView.showNoMore();
                            return;
                        }
                        loadingView.hide();
                        try {
                            String total = result.getTotalCount();
                            totalCount = Integer.parseInt(total);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 根据返回的totalCount,页数大小，判断是否还可以继续下拉
                        int maxPage = 0;
                        // Ceiling division of the total by the controller's default page size:
                        // with 25 orders and a size of 10, 25 % 10 is 5, so maxPage is 25 / 10 + 1
                        // = 3; with 30 orders it is exactly 3.
                        if (totalCount % Integer.parseInt(PurcharseListController.defaultPageSize) != 0) {
                            maxPage = totalCount / Integer.parseInt(PurcharseListController.defaultPageSize) + 1;
                        } else {
                            maxPage = totalCount / Integer.parseInt(PurcharseListController.defaultPageSize);
                        }
                        // Load-more stays available while pageIndex is below maxPage: in the
                        // 3-page example, page 2 still offers more and page 3 does not.
                        if (pageIndex >= maxPage) {
                            searchResultList.setHasLoadMore(false);
                        } else {
                            searchResultList.setHasLoadMore(true);
                        }
                        // A fresh search replaces the list; a load-more keeps the existing rows
                        // and appends the new page after them.
                        if (!isRefresh && orderList != null && !orderList.isEmpty()) {
                            orderList.clear();
                        }
                        orderList.addAll(dataList);
                        orderListAdapter.notifyDataSetChanged();
                    } else {
                        showLoadError(isRefresh);
                        showGravityToast(purcharseOrderList.getErrorMsg());
                    }
                }

                @Override
                public void handleErrorType(int type) {
                    // Switches the fail text to the network-error message; nothing here sets it
                    // back, so later failures also show it.
                    loadingView.setFailMessage(getString(R.string.sp_network_error));
                    showLoadError(isRefresh);
                    refreshLayout.refreshComplete();
                    showGravityToast(getString(R.string.sp_network_error));
                }
            };

    /**
     * 加载搜索订单结果.
     */
    private void loadOrders(Boolean isLoadMore) {
        // Stored in a field because the asynchronous callback needs it to choose between append
        // and replace, and to pick the error view.
        isRefresh = isLoadMore;
        if (!isLoadMore) {
            pageIndex = 1;
        }
        keyword = searchEdit.getText().toString();
        // The page size follows the label currently shown in the type selector, matched against
        // the first four titles; if none matches, the previous pageSize is sent again.
        if (searchTypeTitles.get(0).equals(searchTypeText.getText().toString())) {
            pageSize = "10";
        } else if (searchTypeTitles.get(1).equals(searchTypeText.getText().toString())) {
            pageSize = "30";
        } else if (searchTypeTitles.get(2).equals(searchTypeText.getText().toString())) {
            pageSize = "50";
        } else if (searchTypeTitles.get(3).equals(searchTypeText.getText().toString())) {
            pageSize = "";
        }
        // The returned instance is not kept; the query goes through the static queryOrders, with
        // the page number passed as a string.
        PurcharseListController.getInstance(this);
        PurcharseListController.queryOrders(this, pageSize, keyword, String.valueOf(pageIndex), orderCallback);
    }

    private void setupRefreshAndLoadMore() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_search_refresh);
        // The header produced by bindHeader is both installed as the visible header and registered
        // for pull-state callbacks.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadOrders(false);
            }
        });
        searchResultList.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Advances the page before the request; showLoadError undoes this if the load-more
                // fails.
                pageIndex++;
                loadOrders(true);
            }
        });
    }

    /**
     * 重设分页信息，与列表空值.
     */
    private void resetPaging() {
        // Runs when the keyword is cleared or the search type changes, so rows from the old
        // criteria disappear until the next search.
        pageIndex = 1;
        searchResultList.setCanLoadMore(false);
        orderList.clear();
        orderListAdapter.notifyDataSetChanged();
    }

    public void onSuningEvent(SelfPurchaseEvent event) {
        // Only event id 2014 is handled, by clearing the list and triggering a refresh; every
        // other id is ignored.
        switch (event.id) {
            case 2014:
                resetListAndRefresh(); // 刷新列表
                break;
            default:
                break;
        }
    }

    private void showLoadError(Boolean isRefresh) {
        // A failed load-more shows the failure in the list footer and keeps the rows already
        // loaded; a failed fresh search shows the full-screen fail state.
        if (isRefresh) {
            // The page was advanced before the request, so step back to retry the same page.
            pageIndex--;
            searchResultList.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    /**
     * 显示搜索类型popup.
     */
    private void showTypeMenu(View view) {
        // The menu is built and shown on the first tap; later taps toggle it between shown and
        // dismissed.
        if (typeMenu == null) {
            typeMenu = new PopupListMenu(this, new PopupListMenu.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Choosing a type changes the label that loadOrders reads and clears the
                    // current results, but does not start a search by itself.
                    searchTypeText.setText(searchTypeTitles.get(position));
                    resetPaging();
                    typeMenu.dismiss();
                }
            });
            String[] labels = getResources().getStringArray(R.array.sp_purcharse_order_list_array_title);
            typeMenu.setItems(Arrays.asList(labels));
            typeMenu.showAsDropDown(view);
        } else {
            if (typeMenu.isShowing()) {
                typeMenu.dismiss();
            } else {
                typeMenu.showAsDropDown(view);
            }
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
