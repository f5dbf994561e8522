/*
 * Searches transaction service fee rows by the text typed into the search box and shows them in a
 * list with pull-to-refresh and load-more. The keyboard search action, the loading view's retry
 * taps, pull-to-refresh and load-more all lead to requestList. requestList builds a request from
 * pageNo, pageSize, typeCode and the search text, then hands listCallback to the controller. The
 * callback reads the loadingMore flag and pageNo left by the last request to decide whether to
 * replace or append rows in dataList. The adapter was built on dataList. pageNo is raised before a
 * load-more request and lowered again by showLoadFailure when that request fails.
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
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.TransactionServiceFeeListAdapter;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListItemBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListModel;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListRequestBody;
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
 * 交易服务费搜索activity列表页
 */
public class AcTransactionServiceFeeSearchActivity extends AcBaseActivity {
    /**
     * 取消按钮
     */
    private TextView cancelButton;
    /**
     * 搜索输入框
     */
    private EditText searchEdit;
    /**
     * 请求显示加载状态
     */
    private OpenplatFormLoadingView loadingView;
    /**
     * 刷新控件
     */
    private PtrClassicFrameLayout refreshLayout;
    /**
     * 数据列表
     */
    private List<TransactionServiceFeeListItemBody> dataList = new ArrayList<>();
    /**
     * 页码
     */
    private int pageNo = 1;
    /**
     * 条数
     */
    private int pageSize = 10;
    /**
     * 请求成功之后  加载更多  总条数
     */
    private int totalCount = 0;
    /**
     * 是否是加载
     */
    private boolean loadingMore;
    /**
     * 列表数据适配
     */
    private TransactionServiceFeeListAdapter adapter;
    /**
     * 数据列表
     */
    private RecyclerViewMore orderList;
    /**
     * typeCode传参
     */
    private String typeCode;
    @Override
    protected int getContentView() {
        return R.layout.ac_activity_transaction_service_fee_search;
    }
    @Override
    protected void initData() {
        // getStringExtra gives null when the intent has no "typeCode" extra, and that null then
        // goes to the adapter and into every request.
        typeCode = getIntent().getStringExtra("typeCode");
    }

    /**搜索页面*/
    @Override
    protected void initView() {
        cancelButton = (TextView) findViewById(R.id.tv_order_search_cancel);
        // Kept as a final local so the text watcher and click listener below can use it without a
        // field.
        final ImageView clearButton = (ImageView) findViewById(R.id.iv_order_search_delete);
        cancelButton.setOnClickListener(cancelClickListener);
        searchEdit = (EditText) findViewById(R.id.ed_order_search);
        searchEdit.setHint(R.string.ac_please_input_fee_hint_text);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed here; returning false for any
                // other action leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the search starts so it does not cover the
                    // loading view or the results.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    searchFirstPage();
                    return true;
                }
                return false;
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
                // The clear icon shows only while the box has text; INVISIBLE keeps its space in
                // the layout, so the box does not shift as it toggles.
                clearButton.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is emptied; the watcher above then hides the icon, but the list
                // keeps its rows and no new search is sent.
                searchEdit.setText("");
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
        loadingView.hide();
        // Tapping the error view or the no-data view both run a fresh page-1 search with whatever
        // text is in the box.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                searchFirstPage();
            }

            @Override
            public void onNoMoreLister() {
                searchFirstPage();
            }
        });
        // 默认显示无搜索结果
        loadingView.showNoMore();
        initListViews();
    }

    /**重新搜索*/
    private void searchFirstPage() {
        loadingView.showLoading();
        pageNo = 1;
        requestList(false);
    }

    /**控件列表*/
    private void initListViews() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        orderList = (RecyclerViewMore) findViewById(R.id.rv_order_list);
        // The adapter is built on the same dataList instance that the callback later clears and
        // fills.
        adapter = new TransactionServiceFeeListAdapter(dataList,null,"",typeCode);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        orderList.setLayoutManager(linearLayoutManager);
        orderList.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        // The same header binding is used both as the header view and as the UI handler that
        // follows pull progress.
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With an empty box a pull just ends the refresh and sends no request, so the list
                // stays as it was.
                if(TextUtils.isEmpty(searchEdit.getText().toString())){
                    refreshLayout.refreshComplete();
                }else {
                    pageNo = 1;
                    requestList(false);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        orderList.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request. If the request fails,
                // showLoadFailure(true) lowers it again, so a failed page 3 leaves pageNo at 2 and
                // the next load-more asks for page 3 again.
                pageNo++;
                requestList(true);
            }
        });
        orderList.setAdapter(adapter);
    }

    /**显示获取数据的状态*/
    private void showLoadFailure(boolean show) {
        // true means a load-more page failed: the rows stay, the page counter steps back and the
        // list footer shows the failure. false means a first page failed, and the full loading
        // view shows the failure instead.
        if (show) {
            pageNo--;
            orderList.showLoadFailed();
        } else {
            loadingView.showFail();
        }
        // Whichever request failed, the refresh header and the load-more footer are both reset so
        // neither stays in a busy state.
        refreshLayout.refreshComplete();
        orderList.resetLoadMore();
        showGravityToast(getString(R.string.ac_err_network));
    }

    /**请求列表数据*/
    public void requestList(boolean isLoadingMore) {
        // Stored in a field because listCallback reads it to tell whether the answer belongs to a
        // first page or a further page.
        loadingMore = isLoadingMore;
        if (!loadingMore) {
            // Every non-load-more request restarts at page 1, whichever caller set pageNo before.
            pageNo = 1;
            loadingView.showLoading();
            orderList.setVisibility(View.VISIBLE);
        }
        TransactionServiceFeeListRequestBody params = new TransactionServiceFeeListRequestBody();
        // Page number and page size are sent as strings.
        params.setPageNo(String.valueOf(pageNo));
        params.setPageSize(String.valueOf(pageSize));
        params.setStatementStatus("all");
        params.setTypeCode(typeCode);
        // The search text is sent as the account number, and may be empty.
        params.setAccountNumber(searchEdit.getText().toString());//搜索条件
        AcOrderSettlementController.getInstance(this).getTransactionServiceFeeList(params, listCallback);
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
     * 取消点击事件
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_order_search_cancel) {
                finish();
            }
        }
    };
    /**
     *  FeeStatement列表信息接口
     */
    private AjaxCallBackWrapper<TransactionServiceFeeListModel> listCallback = new AjaxCallBackWrapper<TransactionServiceFeeListModel>(this) {
        @Override
        public void handleErrorType(int errorType) {
            // A transport error takes the same failure path as a bad reply, split by the
            // loadingMore flag.
            stopProgressDialog();
            showLoadFailure(loadingMore);
        }

        @Override
        public void handleResult(TransactionServiceFeeListModel result) {
            //失败结果同样需要清除加载划转
            stopProgressDialog();
            // All progress indicators are cleared before the reply is inspected, so none stays
            // busy whatever branch follows.
            loadingView.hide();
            refreshLayout.refreshComplete();
            orderList.resetLoadMore();
            // A null reply or an empty return flag counts as a failure.
            if(result == null){
                showLoadFailure(loadingMore);
                return;
            }
            String returnFlag = result.getReturnFlag();
            if(TextUtils.isEmpty(returnFlag)){
                showLoadFailure(loadingMore);
                return;
            }
            TransactionServiceFeeListBody listBody = result.getAccountStatement();
            // Rows are used only when the flag is "Y" (case ignored) and a statement body is
            // present; anything else goes to the failure branch.
            if("Y".equalsIgnoreCase(returnFlag) && listBody != null){
                List<TransactionServiceFeeListItemBody> items = listBody.getDataList();
                // An empty first page drops the earlier rows and shows the no-data view. An empty
                // load-more page keeps the rows and turns load-more off.
                if(items == null || items.size() == 0){
                    if (loadingMore) {
                        orderList.setHasLoadMore(false);
                    } else {
                        dataList.clear();
                        adapter.updateItems(dataList, typeCode);
                        loadingView.showNoMore();
                    }
                    return;
                }
                loadingView.hide();
                // The total count arrives as a string; parseInt throws on a value that is not an
                // integer.
                totalCount = Integer.parseInt(listBody.getTotalCount());
                // Page count is total divided by page size, rounded up: 23 rows at 10 per page
                // gives 2 remainder 3, so 3 pages; 20 rows gives exactly 2.
                int pagecount = (totalCount % pageSize) != 0 ? (totalCount / pageSize + 1) : (totalCount / pageSize);
                // With 3 pages, load-more stays on after pages 1 and 2 and is turned off once page
                // 3 has arrived.
                if (pageNo >= pagecount) {
                    orderList.setHasLoadMore(false);
                } else {
                    orderList.setHasLoadMore(true);
                }
                //非加载更多状态且当前页面有数据时，先清空之前的数据
                if(!loadingMore && dataList != null && !dataList.isEmpty()){
                    dataList.clear();
                }
                // New rows are added at the end, so a load-more page extends the list in server
                // order.
                dataList.addAll(items);
                adapter.updateItems(dataList,typeCode);
            }else{
                showLoadFailure(loadingMore);
                // The server's own error text is shown after the generic network toast that
                // showLoadFailure has already shown.
                showGravityToast(result.getErrorMsg());
            }
        }
    };
}
