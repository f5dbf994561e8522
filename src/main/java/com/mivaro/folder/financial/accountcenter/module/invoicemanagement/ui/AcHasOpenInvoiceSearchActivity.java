/*
 * Searches issued invoices by a typed key and shows the results in pages, with pull-to-refresh,
 * load-more and a cancel button on each row. The search key action, the loading view's retry taps
 * and a refresh event all go through refreshData, which reloads page 1 through loadInvoices.
 * loadInvoices builds the request from pageNo, pageSize, the key and the chosen search type, and
 * listCallBack merges the response into invoiceList. pageNo and isLoadingMore are shared between a
 * request and its callback, so the callback reads whatever the latest loadInvoices call set.
 * initData reads typeText, so it depends on initView having run first.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui;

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

import com.mivaro.event.EventBus;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter.AcHasOpenInvoiceListAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.event.AcInvoiceManagementHandle;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceListModel;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel.AcHasOpenInvoiceCancelModel;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel.AcHasOpenInvoiceCancelRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.widget.PopupListMenu;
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

/**
 * 已开发票搜索界面
 */

public class AcHasOpenInvoiceSearchActivity extends AcBaseActivity {

    /**
     * Rows shown by the list. The same list instance is handed to the adapter and refilled in
     * place: a first-page load clears it and a load-more appends to it.
     */
    private List<AcHasOpenInvoiceBody> invoiceList = new ArrayList<>();
    /**
     * Labels from the search-type string array. In loadInvoices, index 0 means search by account
     * number and index 1 means search by invoice number, so the order of the array entries
     * matters.
     */
    private List<String> searchTypes;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore moreRecyclerView;
    private EditText searchEdit;
    private TextView typeText;
    private PopupListMenu typeMenu;
    private TextView cancelText;
    private OpenplatFormLoadingView loadingView;

    /**
     * 1-based page index. It is raised before a load-more request and lowered again by
     * showLoadFailure if that request fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Total from the last successful response, used to work out the page count. For example, 23
     * rows with pageSize 10 gives 3 pages.
     */
    private int totalCount = 0;

    /**
     * Records whether the request in flight is a load-more, because the callbacks receive nothing
     * that says so.
     */
    private boolean isLoadingMore;
    private AcHasOpenInvoiceListAdapter adapter;

    /**
     * 重新加载第一页
     */
    private void refreshData() {
        loadingView.showLoading();
        pageNo = 1;
        loadInvoices(false);
    }

    /**
     * The cancel text closes the screen. The type text toggles a dropdown that is built on the
     * first tap and then shown or dismissed on later taps.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_order_search_cancel) {
                finish();
            } else if (v.getId() == R.id.tv_order_search_type) {
                if (typeMenu == null) {
                    typeMenu = new PopupListMenu(AcHasOpenInvoiceSearchActivity.this, new PopupListMenu.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // position indexes searchTypes, which is read from the same array
                            // resource as the menu items, so the chosen label always matches a
                            // searchTypes entry.
                            typeText.setText(searchTypes.get(position));
                            typeMenu.dismiss();
                        }
                    });
                    typeMenu.setMenuItems(Arrays.asList(getResources().getStringArray(R.array.ac_has_open_invoice_search_type)));
                    typeMenu.showAsDropDown(v);
                } else if (typeMenu.isShowing()) {
                    typeMenu.dismiss();
                } else {
                    typeMenu.showAsDropDown(v);
                }
            }
        }
    };

    /**
     * 列表项按钮的监听
     */
    private AcHasOpenInvoiceListAdapter.onSelectButtomListener adapterListener =
            new AcHasOpenInvoiceListAdapter.onSelectButtomListener() {

                @Override
                public void cancelOnClickListener(AcHasOpenInvoiceBody hasInvoiceBody) {
                    //操作类型：01 取消
                    AcHasOpenInvoiceCancelRequestBody requestBody = new AcHasOpenInvoiceCancelRequestBody();
                    // The row's serial and service type identify the invoice to cancel. The reply
                    // goes to cancelCallBack, which asks for a list refresh on success.
                    requestBody.businessNum = hasInvoiceBody.getBillingApplySerial();
                    requestBody.serviceType = hasInvoiceBody.getServiceType();
                    requestBody.operType = "01";
                    AcController.getInstance(AcHasOpenInvoiceSearchActivity.this).cancelOpenInvoice(requestBody, cancelCallBack);
                }
            };

    private void initListView() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        moreRecyclerView = (RecyclerViewMore) findViewById(R.id.rv_order_list);

        adapter = new AcHasOpenInvoiceListAdapter(invoiceList, adapterListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        moreRecyclerView.setLayoutManager(linearLayoutManager);
        moreRecyclerView.setCanLoadMore(true);

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling down with an empty search box only ends the refresh animation and sends
                // no request. Otherwise page 1 is reloaded.
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    refreshLayout.refreshComplete();
                } else {
                    pageNo = 1;
                    loadInvoices(false);
                }
            }
        });

        moreRecyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request. showLoadFailure moves it back if the
                // request fails.
                pageNo += 1;
                loadInvoices(true);
            }
        });

        moreRecyclerView.setAdapter(adapter);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_has_open_invoice_search;
    }

    @Override
    protected void initData() {
        searchTypes = new ArrayList();
        searchTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.ac_has_open_invoice_search_type)));
        // The first search type is the default. This needs a non-empty string array and a typeText
        // already set by initView.
        typeText.setText(searchTypes.get(0));
    }

    @Override
    protected void initView() {
        typeText = (TextView) findViewById(R.id.tv_order_search_type);
        typeText.setOnClickListener(clickListener);
        cancelText = (TextView) findViewById(R.id.tv_order_search_cancel);
        ImageView deleteIcon = (ImageView) findViewById(R.id.iv_order_search_delete);
        cancelText.setOnClickListener(clickListener);
        searchEdit = (EditText) findViewById(R.id.ed_order_search);
        searchEdit.setHint(R.string.ac_has_open_invoice_please_input_key_word);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled here. It hides the keyboard and
                // reloads from page 1. Other actions return false and keep their default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    refreshData();
                    return true;
                }
                return false;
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
                // The delete icon is visible only while the box holds text.
                deleteIcon.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the icon again. It does
                // not start a search.
                searchEdit.setText("");
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.ac_page_error_message));
        loadingView.hide();
        // Both the error retry and the no-more tap reload page 1 with the current key.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                refreshData();
            }

            @Override
            public void onNoMoreLister() {
                refreshData();
            }
        });

        initListView();
    }

    /**
     * 监听刷新消息
     */
    public void onSuningEvent(AcInvoiceManagementHandle event) {
        // Id 1 is the value cancelCallBack posts after a successful cancel, so the list reloads to
        // show the new state.
        if (1 == event.id) {
            refreshData();
        }
    }

    public void loadInvoices(boolean loadingMore) {
        isLoadingMore = loadingMore;
        if (!loadingMore) {
            // First-page loads reset the page here, so callers such as pull-to-refresh don't need
            // to.
            pageNo = 1;
            loadingView.showLoading();
            moreRecyclerView.setVisibility(View.VISIBLE);
        }
        AcHasOpenInvoiceRequestBody requestBody = new AcHasOpenInvoiceRequestBody();
        requestBody.setPageNo(String.valueOf(pageNo));
        requestBody.setPageSize(String.valueOf(pageSize));
        String key = searchEdit.getText().toString();
        // The label shown in typeText picks which field carries the key. If the label matches
        // neither entry, neither setter is called.
        if (searchTypes.get(0).equals(typeText.getText().toString())) {
            requestBody.setAccountNumber(key);
            requestBody.setInvoiceNum(null);
        } else if (searchTypes.get(1).equals(typeText.getText().toString())) {
            requestBody.setAccountNumber(null);
            requestBody.setInvoiceNum(key);
        }
        AcController.getInstance(this).queryBatchAppliedBill(requestBody, listCallBack);
    }

    private AjaxCallBackWrapper<AcHasOpenInvoiceListModel> listCallBack
            = new AjaxCallBackWrapper<AcHasOpenInvoiceListModel>(this) {
        @Override
        public void handleResult(AcHasOpenInvoiceListModel result) {
            // Every response first stops the progress, refresh and load-more indicators, so each
            // path below starts from a settled UI.
            stopProgressDialog();
            loadingView.hide();
            refreshLayout.refreshComplete();
            moreRecyclerView.resetLoadMore();
            if (result == null) {
                showLoadFailure(isLoadingMore);
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showLoadFailure(isLoadingMore);
                return;
            }
            AcHasOpenInvoiceListBody finance = result.getFinance();
            // Success needs returnFlag "Y" in any letter case and a non-null finance body. Any
            // other answer shows the failure state and toasts both a network error and the
            // server's error message.
            if ("Y".equalsIgnoreCase(returnFlag) && finance != null) {
                List<AcHasOpenInvoiceBody> orderBeen = finance.getDataList();
                // An empty page shows the no-more view. On a first page the old rows are cleared
                // and load-more is turned off.
                if (orderBeen == null || orderBeen.size() == 0) {
                    if (!isLoadingMore) {
                        invoiceList.clear();
                        adapter.setData(invoiceList);
                        moreRecyclerView.setHasLoadMore(false);
                    }
                    loadingView.showNoMore();
                    return;
                } else {
                    loadingView.hide();
                }
                // getTotalCount must hold a decimal integer string, or parseInt throws.
                totalCount = Integer.parseInt(finance.getTotalCount());

                // Ceiling division. 23 rows gives 23/10 = 2 with remainder 3, so 3 pages. 20 rows
                // gives exactly 2 pages.
                int pageCount = totalCount % pageSize != 0 ? (totalCount / pageSize + 1) : (totalCount / pageSize);
                // On page 3 of 3, pageNo >= pageCount turns load-more off. On page 2 of 3 it stays
                // on.
                if (pageNo >= pageCount) {
                    moreRecyclerView.setHasLoadMore(false);
                } else {
                    moreRecyclerView.setHasLoadMore(true);
                }

                // A first-page load replaces the old rows, while a load-more appends to them.
                if (!isLoadingMore) {
                    if (invoiceList != null && !invoiceList.isEmpty()) {
                        invoiceList.clear();
                    }
                }

                invoiceList.addAll(orderBeen);
                adapter.setData(invoiceList);
            } else {
                showLoadFailure(isLoadingMore);
                showGravityToast(result.getErrorMsg());
            }
        }

        // Transport-level errors take the same failure path as a bad response.
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showLoadFailure(isLoadingMore);
        }
    };

    private AjaxCallBackWrapper<AcHasOpenInvoiceCancelModel> cancelCallBack
            = new AjaxCallBackWrapper<AcHasOpenInvoiceCancelModel>(this) {

        @Override
        public void handleResult(AcHasOpenInvoiceCancelModel result) {
            // A cancel that fails shows a toast and leaves the list as it is. Only a "Y" reply
            // triggers a reload.
            if (result == null) {
                showGravityToast(R.string.ac_err_network);
                return;
            }
            if ("Y".equals(result.getReturnFlag())) {
                showGravityToast(getString(R.string.ac_has_open_invoice_cancel_success));
                EventBus.getDefault().post(new AcInvoiceManagementHandle(1));
            } else {
                String errorMsg = result.getErrorMsg();
                showGravityToast(errorMsg);
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            showGravityToast(R.string.ac_err_network);
        }
    };

    /**
     * On a failed load-more, the page counter steps back so the next load-more asks for the same
     * page again. For example, a request for page 3 fails, pageNo returns to 2, and the next
     * loadMore requests 3 again. A failed first-page load shows the fail view, whose retry calls
     * refreshData.
     */
    private void showLoadFailure(boolean isLoadingMore) {
        if (isLoadingMore) {
            pageNo--;
            moreRecyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
        refreshLayout.refreshComplete();
        moreRecyclerView.resetLoadMore();
        showGravityToast(getString(R.string.ac_err_network));
    }
}
