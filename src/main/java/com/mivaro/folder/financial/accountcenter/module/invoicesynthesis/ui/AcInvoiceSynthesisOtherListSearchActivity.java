/*
 * Searches invoices that have already been issued: the user picks a search field from a popup,
 * types a keyword and pages through matching results in a pull-to-refresh list. A search, refresh,
 * retry, matching event or successful cancel goes through reloadData into queryInvoices with page
 * 1. Scrolling to the end of the list advances pageNo and appends. Both paths build one request
 * and share queryCallback. The pageNo counter, the isLoadMore flag and the invoiceItems list are
 * shared between the request side and the callbacks, and invoiceItems is the same list the adapter
 * holds. Cancelling an invoice asks for confirmation, sends its code and number, and reloads on
 * success.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.adapter.AcInvoiceSynthesisOtherListAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.controller.AcInvoiceSynthesisController;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.event.AcInvoiceInfoHandle;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcCancelInvoiceModel;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcCancelInvoiceRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryModel;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryRequestBody;
import com.mivaro.folder.financial.accountcenter.widgit.PopupListMenu;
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
 * description:
 * <p>
 * 开具的发票列表的搜索页面
 */

public class AcInvoiceSynthesisOtherListSearchActivity extends AcBaseActivity {

    private TextView searchTypeView;
    private EditText keywordEdit;
    private TextView cancelView;

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore orderRecyclerView;
    private OpenplatFormLoadingView loadingView;
    private PopupListMenu typeMenu;

    /**
     * Labels from the search-type array resource; queryInvoices treats index 0 as invoice-number
     * search and index 1 as order-number search, so the array order must match.
     */
    private List<String> searchTypes;

    /**
     * Rows shown by the list; the adapter receives this same list, and each response either
     * replaces its contents on a first page or appends to it on load-more.
     */
    private List<AcInvoiceComprehensiveQueryListBody> invoiceItems = new ArrayList<>();
    private AcInvoiceSynthesisOtherListAdapter listAdapter;
    /**
     * One-based page number sent with each query; reset to 1 for a fresh search, incremented
     * before a load-more and decremented again when that load-more fails.
     */
    private int pageNo = 1;
    /**
     * Sent as the page size and also used as the threshold for deciding whether another page may
     * exist.
     */
    private int pageSize = 10;
    /**
     * Mode of the latest queryInvoices call, read by the callbacks and showLoadError when a
     * response arrives, so it describes the most recently started request.
     */
    private boolean isLoadMore;


    @Override
    protected int getContentView() {
        return R.layout.ac_activity_invoice_synthesis_other_list_search;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    protected void initView() {
        searchTypeView = (TextView) findViewById(R.id.tv_order_search_type);
        searchTypeView.setOnClickListener(searchClickListener);
        cancelView = (TextView) findViewById(R.id.tv_order_search_cancel);
        ImageView keywordDeleteView = (ImageView) findViewById(R.id.iv_order_search_delete);
        cancelView.setOnClickListener(searchClickListener);
        keywordEdit = (EditText) findViewById(R.id.ed_order_search);
        keywordEdit.setHint(R.string.ac_has_open_invoice_please_input_key_word);
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only editor action id 3 runs the search: the keyboard is hidden and the list
                // reloads from page 1; any other action returns false so default handling applies.
                if (i == 3) {
                    InputMethodManager imm = (InputMethodManager) keywordEdit.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    reloadData();
                    return true;
                } else {
                    return false;
                }
            }
        });

        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String search = editable.toString();
                // The clear icon shows only while there is text; INVISIBLE rather than GONE keeps
                // its layout space.
                keywordDeleteView.setVisibility(TextUtils.isEmpty(search) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        keywordDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text only hides the clear icon through the watcher above; it starts
                // no new search.
                keywordEdit.setText("");
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.ac_page_error_message));
        loadingView.hide();
        // Tapping either the failure state or the no-results state retries from page 1 with the
        // current keyword and type.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                reloadData();
            }

            @Override
            public void onNoMoreLister() {
                reloadData();
            }
        });

        initListView();
    }

    /**
     * Shared entry for every fresh search: shows the full-page loading state, resets to page 1 and
     * requests in replace mode.
     */
    private void reloadData() {
        loadingView.showLoading();
        pageNo = 1;
        queryInvoices(false);
    }

    private void initListView() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        orderRecyclerView = (RecyclerViewMore) findViewById(R.id.rv_order_list);
        // The adapter is given invoiceItems itself, so later updateData calls pass the same list
        // back after it is cleared or extended.
        listAdapter = new AcInvoiceSynthesisOtherListAdapter(invoiceItems, "", itemListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        orderRecyclerView.setLayoutManager(layoutManager);
        orderRecyclerView.setCanLoadMore(true);

        // The header from RefreshHead is installed both as the header view and as a UI handler so
        // it can follow the pull.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Pull-to-refresh starts only when the list is scrolled to its top, as decided by
                // the library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reloadData();
            }
        });
        orderRecyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request; if it fails, showLoadError steps it
                // back so the retry asks for the same page. For example, a failed load of page 3
                // leaves pageNo at 2, and the next load-more requests page 3 again.
                pageNo++;
                queryInvoices(true);
            }
        });

        orderRecyclerView.setAdapter(listAdapter);
    }

    @Override
    protected void initData() {
        // Needs searchTypeView already found by initView; the first label becomes the initial
        // type, so a fresh screen searches by invoice number.
        searchTypes = new ArrayList<>();
        searchTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.ac_invoice_other_search_type)));
        searchTypeView.setText(searchTypes.get(0));
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_order_search_cancel) {
                finish();
            } else if (v.getId() == R.id.tv_order_search_type) {
                // The popup is built on the first tap and shown at once; later taps toggle it
                // between shown and dismissed.
                if (null == typeMenu) {
                    typeMenu = new PopupListMenu(AcInvoiceSynthesisOtherListSearchActivity.this, new PopupListMenu.OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            // Menu items come from the same array resource as searchTypes, so the
                            // clicked index maps directly to a label. Changing the type only
                            // updates the label; the next search picks it up.
                            String searchType = searchTypes.get(i);
                            searchTypeView.setText(searchType);
                            typeMenu.dismiss();
                        }
                    });
                    String[] typeArray = getResources().getStringArray(R.array.ac_invoice_other_search_type);
                    typeMenu.setItems(Arrays.asList(typeArray));
                    typeMenu.showAsDropDown(v);
                } else {
                    if (typeMenu.isShowing()) {
                        typeMenu.dismiss();
                    } else {
                        typeMenu.showAsDropDown(v);
                    }
                }
            }
        }
    };

    /**
     * A handle event whose id is 1 reloads from page 1; any other id is ignored.
     */
    public void onSuningEvent(AcInvoiceInfoHandle eventType) {
        if (eventType.id == 1) {
            reloadData();
        }
    }

    private AcInvoiceSynthesisOtherListAdapter.ItemListener itemListener = new AcInvoiceSynthesisOtherListAdapter.ItemListener() {
        @Override
        public void itemChecked(boolean isChecked) {
        }

        @Override
        public void CancelInvoice(final AcInvoiceComprehensiveQueryListBody cancelBody) {
            //作废发票
            String message = getString(R.string.ac_confirm_cancel_this_invoice_alert_text);

            // The first button's listener does nothing; only the second one sends the cancel
            // request.
            displayAlert(message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped row's invoice code and number identify the invoice to cancel; the
                    // reply goes to cancelCallback.
                    AcCancelInvoiceRequestBody body = new AcCancelInvoiceRequestBody();
                    body.setInvoiceCode(cancelBody.getInvoiceCode());
                    body.setInvoiceNum(cancelBody.getInvoiceNum());
                    AcInvoiceSynthesisController.getInstance(AcInvoiceSynthesisOtherListSearchActivity.this)
                            .cancelInvoice(body, cancelCallback);
                }
            });
        }
    };

    public void queryInvoices(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        // Replace mode resets the page and shows the full-page loading view; load-more keeps the
        // current page and the rows already shown.
        if (!isLoadMore) {
            pageNo = 1;
            loadingView.showLoading();
            orderRecyclerView.setVisibility(View.VISIBLE);
        }

        AcInvoiceComprehensiveQueryRequestBody body = new AcInvoiceComprehensiveQueryRequestBody();
        body.setPageNo(String.valueOf(pageNo));
        body.setPageSize(String.valueOf(pageSize));
        // Every query sends the fixed status string 0 alongside the page fields.
        body.setStatus("0");

        String keyword = keywordEdit.getText().toString();
        // The chosen type is matched by its displayed label. The first label searches by invoice
        // number and clears the order field; the second does the reverse. A label matching neither
        // leaves both fields unset, and an empty keyword is still sent.
        if (searchTypes.get(0).equals(searchTypeView.getText().toString())) {
            //发票号
            body.setSnCode(null);
            body.setInvoiceNum(keyword);
        } else if (searchTypes.get(1).equals(searchTypeView.getText().toString())) {
            //订单号
            body.setSnCode(keyword);
            body.setInvoiceNum(null);
        }

        AcInvoiceSynthesisController.getInstance(this).queryInvoiceList(body, queryCallback);
    }

    private AjaxCallBackWrapper<AcInvoiceComprehensiveQueryModel> queryCallback =
            new AjaxCallBackWrapper<AcInvoiceComprehensiveQueryModel>(this) {
                @Override
                public void handleErrorType(int errorType) {
                    stopProgressDialog();
                    // A transport failure is handled according to the current mode: load-more
                    // rolls the page back and marks the list footer failed, while replace mode
                    // shows the full-page failure.
                    showLoadError(isLoadMore);
                }

                @Override
                public void handleResult(AcInvoiceComprehensiveQueryModel result) {
                    // The loading view, the refresh header and the load-more state are reset
                    // before the result is checked, so each branch below only sets its final
                    // state.
                    stopProgressDialog();
                    loadingView.hide();
                    refreshLayout.refreshComplete();
                    orderRecyclerView.resetLoadMore();
                    if (null == result) {
                        showLoadError(isLoadMore);
                        return;
                    }

                    String returnFlag = result.getReturnFlag();
                    if (TextUtils.isEmpty(returnFlag)) {
                        showLoadError(isLoadMore);
                        return;
                    }
                    AcInvoiceComprehensiveQueryBody invoiceData = result.getInvoiceInfoList();
                    // The flag is compared case-insensitively. A flag other than Y, or a missing
                    // list body, shows the load error and then the server's message as a second
                    // toast.
                    if (!"Y".equalsIgnoreCase(returnFlag) || null == invoiceData) {
                        showLoadError(isLoadMore);
                        showGravityToast(result.getErrorMsg());
                        return;
                    }

                    List<AcInvoiceComprehensiveQueryListBody> items = invoiceData.getInvoiceList();
                    // An empty first page clears the rows and shows the no-more state. An empty
                    // load-more keeps the rows already loaded and turns load-more off.
                    if (null == items || 0 == items.size()) {
                        if (isLoadMore) {
                            orderRecyclerView.setHasLoadMore(false);
                        } else {
                            invoiceItems.clear();
                            listAdapter.updateData(invoiceItems);
                            loadingView.showNoMore();
                        }
                        return;
                    }

                    loadingView.hide();
                    // A short page means the end was reached. With pageSize 10, a page of 7 rows
                    // turns load-more off, while exactly 10 keeps it on; if the following page is
                    // then empty, the empty branch above turns it off.
                    if (items.size() < pageSize) {
                        orderRecyclerView.setHasLoadMore(false);
                    } else {
                        orderRecyclerView.setHasLoadMore(true);
                    }

                    // On a first page the old rows are dropped before adding, so a new search
                    // replaces the list rather than appending to it.
                    if (!isLoadMore) {
                        if (null != invoiceItems && !invoiceItems.isEmpty()) {
                            invoiceItems.clear();
                        }
                    }
                    invoiceItems.addAll(items);
                    listAdapter.updateData(invoiceItems);
                }
            };

    private void showLoadError(boolean isLoadMore) {
        if (isLoadMore) {
            // Undoing the increment made in loadMore keeps pageNo at the last page that loaded.
            pageNo--;
            orderRecyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
        refreshLayout.refreshComplete();
        orderRecyclerView.resetLoadMore();
        showGravityToast(getString(R.string.ac_err_network));
    }

    private AjaxCallBackWrapper<AcCancelInvoiceModel> cancelCallback = new AjaxCallBackWrapper<AcCancelInvoiceModel>(this) {
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(R.string.ac_err_network);
        }

        @Override
        public void handleResult(AcCancelInvoiceModel result) {
            stopProgressDialog();
            // Success here requires exactly Y, case-sensitive unlike the query check, and then
            // reloads from page 1 so the list reflects the cancelled invoice.
            if ("Y".equals(result.getReturnFlag())) {
                showGravityToast(R.string.ac_successful_operation);
                reloadData();
            } else {
                // Any other flag shows the server's message without reloading, so the list stays
                // as it was.
                String errorMsg = result.getErrorMsg();
                showGravityToast(errorMsg);
            }
        }
    };
}
