/*
 * Lets the user search orders by a keyword typed into an edit field, and shows the matches in a
 * paged list with pull-to-refresh. A text watcher keeps `keyword` current. The search button and
 * the Enter and Search keys start a new query at page 1, pulling down reloads page 1, and
 * scrolling to the end requests the next page. Every query goes through loadOrders to the order
 * controller. The shared callBack then either replaces the adapter's rows or appends to them, and
 * uses the total record count to decide whether more pages remain. Because callBack reads pageNum,
 * each caller must set pageNum before it starts a request.
 */
package com.mivaro.folder.marketing.engineeringmachine.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.engineeringmachine.adapter.EMOrderAdapter;
import com.mivaro.folder.marketing.engineeringmachine.base.BaseActivity;
import com.mivaro.folder.marketing.engineeringmachine.model.EMOrderInfo;
import com.mivaro.folder.marketing.engineeringmachine.model.EMOrderResult;
import com.mivaro.folder.marketing.engineeringmachine.present.EMOrderController;
import com.mivaro.folder.marketing.marketingment.utils.EmptyUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 搜索
 * 意向单申请号搜索
 *
 */
public class EmSearchOrderListActivity extends BaseActivity {

    /**
     * Shows the loading, failure and empty states over the list; its retry callbacks rerun the
     * current search with the full-screen spinner.
     */
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;       //加载框
    private RecyclerViewMore recyclerView;
    private EMOrderAdapter adapter;
    /**
     * The 1-based page being requested. callBack reads it to choose between replacing and
     * appending rows, so it must be set before loadOrders runs.
     */
    private int pageNum = 1;
    private EditText searchEdit;
    private TextView searchButton;
    /**
     * The latest text of the search field, written by the text watcher. It is null until the user
     * first types, and it is sent as the query keyword.
     */
    private String keyword;

    @Override
    protected int getContentView() {
        return R.layout.em_activity_order_list_search;
    }

    @Override
    protected void initView() {
        loadingView = findViewById(R.id.list_loading);
        searchEdit = findViewById(R.id.ed_order_search);
        searchButton = findViewById(R.id.tv_order_search);
        // The empty state and the failure state show the same message. A retry from either one
        // reloads with the spinner but keeps the current pageNum.
        loadingView.setNoMoreMessage(getString(R.string.od_cegm_search_err));
        loadingView.setFailMessage(getString(R.string.od_cegm_search_err));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadOrders(true);
            }

            @Override
            public void onNoMoreLister() {
                loadOrders(true);
            }
        });
        // Stays hidden until the first search, so the untouched screen shows no placeholder.
        loadingView.hide();
        refreshLayout = findViewById(R.id.ptr_em_order_list);
        recyclerView = findViewById(R.id.rv_em_order_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getSelfActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getSelfActivity(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getSelfActivity(), refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh can only start when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restarts at page 1 without the full-screen spinner, because the pull header
                // already shows progress.
                pageNum = 1;
                loadOrders(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request, so callBack sees pageNum above 1 and
                // appends the response.
                pageNum += 1;
                loadOrders(false);
            }
        });
        adapter = new EMOrderAdapter();
        adapter.setActivity((BaseActivity) getSelfActivity());
        recyclerView.setAdapter(adapter);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty keyword shows a prompt instead of sending a query.
                if (!EmptyUtil.isEmptyString(keyword)) {
                    pageNum = 1;
                    loadOrders(true);
                } else {
                    showGravityToast("请输入意向单申请号！");
                }

            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The Enter key and the keyboard's Search key act the same as the search button.
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    if (!EmptyUtil.isEmptyString(keyword)) {
                        pageNum = 1;
                        loadOrders(true);
                    } else {
                        showGravityToast("请输入意向单申请号！");
                    }
                }
                // Returning false leaves the key event unconsumed, so the field still handles the
                // key itself.
                return false;
            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * Stops both the load-more footer and the pull header. It is called on success and on failure
     * so that neither indicator keeps spinning.
     */
    private void finishLoading() {
        recyclerView.resetLoadMore();
        refreshLayout.refreshComplete();
    }

    void loadOrders(boolean showLoading) {
        // Hides the soft keyboard before each query so the results are not covered.
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//关闭软件盘

        if (showLoading) {
            loadingView.showLoading();
        }

        // Sends a null first argument, the keyword, a page size of "20" and the current page, all
        // as strings. The same 20 is used in callBack's page count.
        EMOrderController.getInstance().queryOrderList(callBack, null, keyword, "20", "" + pageNum);
    }

    /**
     * The single response handler for every query from this screen.
     */
    AjaxCallBack callBack = new AjaxCallBackWrapper<EMOrderResult>(getSelfActivity()) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.showFail();
            finishLoading();
        }

        @Override
        public void handleResult(EMOrderResult tAjaxClient) {
            finishLoading();
            // A missing or empty list shows the no-more state, even when the request was for a
            // later page.
            if (tAjaxClient == null || tAjaxClient.getList() == null || tAjaxClient.getList().size() <= 0) {
                loadingView.showNoMore();
                return;
            }
            loadingView.hide();
            List<EMOrderInfo> orderList = tAjaxClient.getList();
            // Page 1 replaces the rows, which covers new searches and refreshes; later pages
            // append to the existing list.
            if (pageNum == 1) {
                adapter.setOrderList(orderList);
            } else {
                adapter.getOrderList().addAll(orderList);
                adapter.notifyDataSetChanged();
            }
            recyclerView.setCanLoadMore(true);
            int totalSize = 0;
            try {
                // If the total cannot be parsed, totalSize stays 0, and the check below then stops
                // paging.
                totalSize = Integer.parseInt(tAjaxClient.getTotalRecords());

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // This is a ceiling division by the page size of 20. For 45 records, 44/20+1 = 3
            // pages, so pages 1 and 2 allow loading more and page 3 stops. For 0 records, Java
            // integer division gives (-1)/20+1 = 1, so page 1 stops.
            if ((pageNum < (totalSize - 1) / 20 + 1)) {      //加载更多
                recyclerView.setHasLoadMore(true);
            } else {
                recyclerView.setHasLoadMore(false);   //没有更多
            }
        }
    };

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
