/*
 * Runs a paged search of transaction service fees for the account number typed into the search
 * box. The search key, both loading-view retries and the pull-down gesture reset to page 1 and
 * call loadData(false), and the load-more listener raises pageNo and calls loadData(true).
 * loadData records the mode in isLoadingMore and sends a request built from pageNo, pageSize,
 * typeCode and the typed text to requestCallback. The callback reads that mode to decide whether
 * to replace or append rows in itemList, which the adapter shares. It also uses the returned total
 * to decide whether more pages may be loaded.
 */
package com.mivaro.accountcenter.module.ordersettlement.ui;

import android.content.Context;
import android.content.Intent;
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
import com.mivaro.accountcenter.module.ordersettlement.adapter.TransactionServiceFeeListAdapter;
import com.mivaro.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListBody;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListItemBody;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListModel;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListRequestBody;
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
 * 交易服务费查询搜索页面
 */

public class AcTransactionServiceFeeSearchActivity extends AcBaseActivity {
    private TextView mCancel;//搜索框的"取消"视图
    EditText mSearch;//搜索内容编辑框
    private RecyclerViewMore recyclerView;
    PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private TransactionServiceFeeListAdapter adapter;
    /**
     * Handed to the adapter at construction and on every updateItems call; a fresh search empties
     * it, while load-more appends to it.
     */
    private List<TransactionServiceFeeListItemBody> itemList = new ArrayList<>();
    /**
     * Written on every loadData call and read by requestCallback to choose between the list's
     * load-more error and the loading view's fail state.
     */
    private boolean isLoadingMore;//是否是加载更多
    /**
     * Raised by one before each load-more request and lowered by one when that request fails, so
     * the next attempt asks for the same page again.
     */
    int pageNo = 1;//分页查询：请求的页数
    private int pageSize = 10;//分页查询：每页加载的数量
    private int totalCount = 0;//列表总条数
    /**
     * Taken from the "typeCode" intent extra in initData, then sent with every request and passed
     * to the adapter on each update.
     */
    private String typeCode;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_activity_transaction_service_fee_search;
    }

    @Override
    protected void initView() {
        mCancel = (TextView) findViewById(R.id.tv_order_search_cancel);
        final ImageView mDelete = (ImageView) findViewById(R.id.iv_order_search_delete);
        mCancel.setOnClickListener(mCancelClickListener);

        mSearch = (EditText) findViewById(R.id.ed_order_search);
        mSearch.setHint(R.string.ac_please_input_fee_hint_text);
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 关闭软键盘
                    InputMethodManager imm = (InputMethodManager) mSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // 搜索键：从第一页重新搜索数据
                    loadingView.showLoading();
                    pageNo = 1;
                    loadData(false);
                    return true;
                }
                return false;
            }
        });

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box holds text; it is INVISIBLE rather than
                // GONE, so it keeps its space in the layout.
                mDelete.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text starts no new search; it only hides the clear icon through the
                // watcher above.
                mSearch.setText("");
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));//暂无数据时的提示文字
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));//加载失败时的提示文字
        loadingView.hideLoading();

        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onNoMoreRefresh() {
                loadingView.showLoading();
                pageNo = 1;
                loadData(false);
            }

            @Override
            public final void onFailReload() {
                loadingView.showLoading();
                pageNo = 1;
                loadData(false);
            }
        });
        // The screen opens on the no-data message, so its refresh action can start the first
        // search with whatever text is in the box.
        loadingView.showNoMore();


        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_order_list);


        // The adapter gets the same itemList instance that the callback later clears and fills.
        adapter = new TransactionServiceFeeListAdapter(itemList, null, "", typeCode);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setCanLoadMore(true);
        // Ptr下拉刷新
        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeader(this, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public final boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }

            @Override
            public final void a() {

                // With an empty search box a pull-down sends no request, so the list is never
                // queried without an account number.
                if (TextUtils.isEmpty(mSearch.getText().toString())) {
                    refreshLayout.d();
                    return;
                }
                pageNo = 1;
                loadData(false);
            }
        });

        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo is raised before loadData(true), which keeps it; a failure in the
                // callback lowers it back.
                pageNo = pageNo + 1;
                loadData(true);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * 取消的监听器
     */
    private View.OnClickListener mCancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id1 = v.getId();
            if (id1 == R.id.tv_order_search_cancel) {
                finish();
            }
        }
    };

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        typeCode = intent.getStringExtra("typeCode");
    }

    //异步访问请求的方法
    public final void loadData(boolean isLoadingMore) {
        //是否正在加载更多
        this.isLoadingMore = isLoadingMore;
        // A fresh load always restarts from page 1 and shows the loading view, while a load-more
        // keeps the current page and leaves the list on screen.
        if (!isLoadingMore) {
            pageNo = 1;
            loadingView.showLoading();
            recyclerView.setVisibility(View.VISIBLE);
        }
        TransactionServiceFeeListRequestBody requestBody = new TransactionServiceFeeListRequestBody();
        requestBody.setPageNo(String.valueOf(pageNo));
        requestBody.setPageSize(String.valueOf(pageSize));
        requestBody.setStatementStatus("all");
        requestBody.setTypeCode(typeCode);
        // The account number is the raw box text and may be empty when the search comes from a
        // loading-view retry.
        requestBody.setAccountNumber(mSearch.getText().toString());
        AcOrderSettlementController.getInstance(this);
        AcOrderSettlementController.requestTransactionServiceFeeList(requestBody, requestCallback);
    }

    //请求回调接口
    private AjaxCallBackWrapper<TransactionServiceFeeListModel> requestCallback = new AjaxCallBackWrapper<TransactionServiceFeeListModel>(this) {
        @Override
        public final void onSuccess(TransactionServiceFeeListModel model) {
            dismissProgress();
            loadingView.hideLoading();
            //刷新完毕
            refreshLayout.d();
            recyclerView.finishLoad();

            // A null model is handled like a request failure: load-more rolls pageNo back, and a
            // fresh search shows the fail view.
            if (model == null) {
                if (isLoadingMore) {
                    recyclerView.showLoadMoreError();//加载错误
                    pageNo = pageNo - 1;
                } else {
                    loadingView.showFail();//查询列表失败
                }
                refreshLayout.d();
                recyclerView.finishLoad();
                showToast(getString(R.string.ac_err_network));
                return;
            }
            String returnFlag = model.getReturnFlag();
            if (!TextUtils.isEmpty(returnFlag)) {
                TransactionServiceFeeListBody accountStatement = model.getAccountStatement();
                // Rows are read only when the flag equals "Y" in any letter case and the statement
                // body is present; other flags fall through to the toasts at the end.
                if ("Y".equalsIgnoreCase(returnFlag) && accountStatement != null) {
                    List<TransactionServiceFeeListItemBody> dataList = accountStatement.getDataList();
                    if (dataList != null && dataList.size() != 0) {
                        loadingView.hideLoading();

                        //获取后台返回的列表信息总数量，总记录条数totalCount（数值型）/每页条数pageSize(数值型)
                        totalCount = Integer.parseInt(accountStatement.getTotalCount());
                        int totalPageCount = 0;
                        //如果总条数不是每页条数的整数倍，则总页数=总条数/每页条数+1
                        if (totalCount % pageSize != 0) {
                            //总页数
                            totalPageCount = (totalCount / pageSize) + 1;
                        } else {
                            //如果总条数是每页条数的整数倍，则总页数=总条数/每页条数
                            totalPageCount = (totalCount / pageSize);
                        }
                        //总页数小于等于当前页数
                        if (pageNo >= totalPageCount) {
                            recyclerView.setHasLoadMore(false);
                        } else {
                            //总页数大于当前页数
                            recyclerView.setHasLoadMore(true);
                        }

                        // Only a fresh search drops the old rows; load-more appends the new page
                        // to the rows already shown.
                        if (!isLoadingMore) {
                            if (itemList != null && !itemList.isEmpty()) {
                                itemList.clear();
                            }
                        }
                        itemList.addAll(dataList);
                        adapter.updateItems(itemList, typeCode);
                    } else if (isLoadingMore) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        // An empty first page clears the previous results before the no-data
                        // message is shown.
                        itemList.clear();
                        adapter.updateItems(itemList, typeCode);
                        loadingView.showNoMore();//暂无数据
                    }
                    // Returning here skips the error toasts that follow for the non-"Y" case.
                    return;
                } else {
                    if (isLoadingMore) {
                        recyclerView.showLoadMoreError();//加载错误
                        pageNo = pageNo - 1;
                    } else {
                        loadingView.showFail();//查询列表失败
                    }
                }
            } else {
                if (isLoadingMore) {
                    recyclerView.showLoadMoreError();//加载错误
                    pageNo = pageNo - 1;
                } else {
                    loadingView.showFail();//查询列表失败
                }
                refreshLayout.d();
                recyclerView.finishLoad();
                showToast(getString(R.string.ac_err_network));
                return;
            }
            // Reached only when the flag is set but is not "Y" or the statement is null; the
            // server's error message is shown after the generic network toast.
            refreshLayout.d();
            recyclerView.finishLoad();
            showToast(getString(R.string.ac_err_network));
            showToast(model.getErrorMsg());
        }

        @Override
        public final void onFailure() {
            dismissProgress();
            // The same rollback and fail view as the null-model case are applied when the request
            // itself fails.
            if (isLoadingMore) {
                recyclerView.showLoadMoreError();//加载错误
                pageNo = pageNo - 1;
            } else {
                loadingView.showFail();//查询列表失败
            }
            refreshLayout.d();
            recyclerView.finishLoad();
            showToast(getString(R.string.ac_err_network));

        }
    };
}
