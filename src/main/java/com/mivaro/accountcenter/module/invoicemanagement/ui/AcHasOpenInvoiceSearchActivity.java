/*
 * Searches issued invoices by a keyword and lets the user send a cancel request for a row in the
 * results. Every search path ends in loadData: the keyboard's search action, the loading view's
 * retry and refresh hooks, a pull on the refresh frame, load-more, and event id 1. loadData builds
 * a paged request from the keyword and the chosen search type and passes it to AcController with
 * listCallback. That callback reads the pageNo and loadingMore fields set before the request, then
 * either fills the invoices list it shares with the adapter or rolls back and shows a failure
 * state.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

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
import com.mivaro.accountcenter.module.invoicemanagement.adapter.AcHasOpenInvoiceListAdapter;
import com.mivaro.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.accountcenter.module.invoicemanagement.event.AcInvoiceManagementHandle;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceListBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceListModel;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceRequestBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel.AcHasOpenInvoiceCancelModel;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel.AcHasOpenInvoiceCancelRequestBody;
import com.mivaro.accountcenter.module.invoicemanagement.widget.PopupListMenu;
import com.mivaro.event.EventBus;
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
import java.util.Arrays;
import java.util.List;

/**
 * 已开票查询
 */

public class AcHasOpenInvoiceSearchActivity extends AcBaseActivity {


    /**
     * Holds the chosen search type. loadData compares this label's text with the searchTypes
     * entries to decide which request field gets the keyword, so the text must be exactly one of
     * those strings.
     */
    private TextView searchTypeView;
    private TextView cancelView;
    EditText keywordInput;
    private RecyclerViewMore recyclerView;
    PtrClassicFrameLayout refreshFrame;
    private OpenplatFormLoadingView loadingView;
    private AcHasOpenInvoiceListAdapter adapter;

    /**
     * This is the same list instance the adapter is built with in initView. A first-page result
     * clears and refills it, a load-more result appends to it, and refreshData is then called with
     * it.
     */
    private List<AcHasOpenInvoiceBody> invoices = new ArrayList<>();
    /**
     * The 1-based page to request. Load-more increments it before the request, and every failure
     * path on a load-more decrements it, so the same page is asked for again next time.
     */
    int pageNo = 1;
    private int pageSize = 10;
    private int totalCount = 0;

    /**
     * Created on the first tap of the type label and reused after that.
     */
    private PopupListMenu typeMenu;
    /**
     * Filled in initData from the array resource. In loadData, index 0 means search by account
     * number and index 1 means search by invoice number.
     */
    private List<String> searchTypes;

    /**
     * Set by loadData and read by listCallback, so a response is handled according to the mode of
     * the most recent request.
     */
    private boolean loadingMore;

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return null;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ac_activity_has_open_invoice_search;
    }

    @Override
    protected final void initView() {

        searchTypeView = (TextView) findViewById(R.id.tv_order_search_type);
        searchTypeView.setOnClickListener(clickListener);

        cancelView = (TextView) findViewById(R.id.tv_order_search_cancel);
        // Declared final so the anonymous TextWatcher and click listener can use it.
        final ImageView clearButton = (ImageView) findViewById(R.id.iv_order_search_delete);
        cancelView.setOnClickListener(clickListener);

        keywordInput = (EditText) findViewById(R.id.ed_order_search);
        keywordInput.setHint(R.string.ac_has_open_invoice_please_input_key_word);

        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. The soft keyboard is hidden
                // and the search restarts at page 1. Returning true marks the action handled; any
                // other action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) keywordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    reload();
                    return true;
                }
                return false;
            }
        });

        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text. INVISIBLE keeps its space in
                // the layout, so the search box does not shift.
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text starts no search. The TextWatcher above then hides this
                // button.
                keywordInput.setText("");
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.ac_page_error_message));
        // Hidden until the first search. Both of its retry and refresh hooks restart from page 1.
        loadingView.hide();
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                reload();
            }

            @Override
            public void onRefresh() {
                reload();
            }
        });

        refreshFrame = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_order_list);
        // The adapter shares the invoices list and calls cancelListener when a row's button is
        // chosen.
        adapter = new AcHasOpenInvoiceListAdapter(invoices, cancelListener);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCanLoadMore(true);
        refreshFrame.setHeaderView(RefreshHead.getInstance().createHeader(this, refreshFrame));
        refreshFrame.a(RefreshHead.getInstance().createHeader(this, refreshFrame));

        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean a(View content) {
                return PtrDefaultHandler.b(content);
            }
            @Override
            public void a() {
                // A pull with an empty keyword sends no request and leaves the current rows as
                // they are. Otherwise page 1 is requested as a fresh, non-load-more query.
                if (TextUtils.isEmpty(keywordInput.getText().toString())) {
                    refreshFrame.d();
                    return;
                }
                pageNo = 1;
                loadData(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is advanced before the request. listCallback steps it back if
                // the page fails.
                pageNo++;
                loadData(true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected final void initData() {
        searchTypes = new ArrayList<>();
        searchTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.ac_has_open_invoice_search_type)));
        // The first label becomes the default search type.
        searchTypeView.setText(searchTypes.get(0));
    }

    private void reload() {
        // Used by the keyboard search, the loading view's retry and refresh, and event id 1.
        loadingView.showLoading();
        pageNo = 1;
        loadData(false);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_order_search_cancel) {
                finish();
            } else if (v.getId() == R.id.tv_order_search_type) {
                // The first tap builds the menu. A tap while it is showing closes it instead of
                // reopening it; otherwise it drops down under the type label.
                if (typeMenu == null) {
                    typeMenu = new PopupListMenu(AcHasOpenInvoiceSearchActivity.this, new PopupListMenu.OnItemClickListener() {
                        @Override
                        public void onItemClick(int selectedIndex) {
                            // Choosing a type only changes the label; the new type takes effect on
                            // the next search.
                            searchTypeView.setText(searchTypes.get(selectedIndex));
                            typeMenu.dismiss();
                        }
                    });
                    typeMenu.setItems(Arrays.asList(getResources().getStringArray(R.array.ac_has_open_invoice_search_type)));
                } else if (typeMenu.isShowing()) {
                    typeMenu.dismiss();
                    return;
                }
                typeMenu.showAsDropDown(v);
            }
        }
    };

    /**
     * With loadingMore false, this resets to page 1, shows the loading view and makes the list
     * visible. With loadingMore true, it keeps pageNo as already advanced by the load-more
     * listener.
     */
    public final void loadData(boolean loadingMore) {
        this.loadingMore = loadingMore;

        if (!loadingMore) {
            pageNo = 1;
            loadingView.showLoading();
            recyclerView.setVisibility(View.VISIBLE);
        }
        AcHasOpenInvoiceRequestBody body = new AcHasOpenInvoiceRequestBody();
        body.setPageNo(String.valueOf(pageNo));
        body.setPageSize(String.valueOf(pageSize));
        String searchContent = keywordInput.getText().toString();
        // The search type is found by comparing label text. The first entry sends the keyword as
        // account number, the second as invoice number, and the other field is set to null. If the
        // label matches neither entry, neither setter is called.
        if (searchTypes.get(0).equals(searchTypeView.getText().toString())) {
            body.setAccountNumber(searchContent);
            body.setInvoiceNum(null);
        } else if (searchTypes.get(1).equals(searchTypeView.getText().toString())) {
            body.setAccountNumber(null);
            body.setInvoiceNum(searchContent);
        }
        AcController.init(this);
        AcController.queryHasOpenInvoice(body, listCallback);
    }

    private AcHasOpenInvoiceListAdapter.onSelectButtomListener cancelListener =
            new AcHasOpenInvoiceListAdapter.onSelectButtomListener() {
        @Override
        public void onSelect(AcHasOpenInvoiceBody data) {
            // Builds the cancel request from the tapped row's billing-apply serial and service
            // type. The reply goes to cancelCallback.
            AcHasOpenInvoiceCancelRequestBody body = new AcHasOpenInvoiceCancelRequestBody();
            body.businessNum = data.getBillingApplySerial();//单据号
            body.serviceType = data.getServiceType();
            body.operType = "01";
            AcController.init(AcHasOpenInvoiceSearchActivity.this);
            AcController.cancelHasOpenInvoice(body, cancelCallback);
        }
    };

    private AjaxCallBackWrapper<AcHasOpenInvoiceListModel> listCallback = new AjaxCallBackWrapper<AcHasOpenInvoiceListModel>(this) {
        @Override
        public void onSuccess(AcHasOpenInvoiceListModel model) {
            // Every successful response first clears the progress dialog, loading view, refresh
            // frame and load-more indicator. Each branch below then adds only its own result or
            // failure state.
            hideProgress();
            loadingView.hide();
            refreshFrame.d();
            recyclerView.loadMoreComplete();
            // A null model, an empty flag and a non-Y flag share one failure path. On a load-more,
            // pageNo goes back (say from 3 to 2) and the list's load-more is marked failed. On a
            // first page, the fail view is shown instead. A network error toast follows in both
            // cases.
            if(model == null) {
                if (loadingMore) {
                    pageNo--;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                refreshFrame.d();
                recyclerView.loadMoreComplete();
                showToast(getString(R.string.ac_err_network));
                return;
            }
            // returnFlag 为 Y 代表成功
            String flag = model.getReturnFlag();
            if (TextUtils.isEmpty(flag)) {
                if (loadingMore) {
                    pageNo--;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                refreshFrame.d();
                recyclerView.loadMoreComplete();
                showToast(getString(R.string.ac_err_network));
                return;
            }

            AcHasOpenInvoiceListBody orderListBody = model.getFinance();
            // The flag is compared case-insensitively, so "y" also counts. A Y flag with no
            // finance body takes the failure branch.
            if ("Y".equalsIgnoreCase(flag) && orderListBody != null) {

                List<AcHasOpenInvoiceBody> modelInvoices = orderListBody.getDataList();

                // An empty page shows "no more" and returns. On a first page the old rows are
                // cleared and load-more is turned off.
                if (modelInvoices == null || modelInvoices.size() == 0) {
                    // After an empty load-more page, the existing rows, the advanced pageNo and
                    // the load-more setting stay as they were.
                    if (!loadingMore) {
                        invoices.clear();
                        adapter.refreshData(invoices);
                        recyclerView.setHasLoadMore(false);
                    }
                    loadingView.showNoMore();
                    return;
                }
                loadingView.hide();

                // The total arrives as a string and is parsed with Integer.parseInt.
                totalCount = Integer.parseInt(orderListBody.getTotalCount());
                // 总页数，向上取整
                int pageNum = (totalCount % pageSize == 0) ?
                        (totalCount / pageSize) : (totalCount / pageSize + 1);
                // The page count is a ceiling. For example, 23 results at 10 per page give 23/10 +
                // 1 = 3 pages, so load-more stays on after pages 1 and 2 and turns off once page 3
                // loads. 20 results give exactly 2 pages.
                if (pageNo >= pageNum) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }

                // A first-page result replaces the rows, and a load-more result is appended after
                // them.
                if (!loadingMore && invoices != null && !invoices.isEmpty()) {
                    invoices.clear();
                }
                invoices.addAll(modelInvoices);
                adapter.refreshData(invoices);

            } else {
                if (loadingMore) {
                    pageNo--;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                refreshFrame.d();
                recyclerView.loadMoreComplete();
                showToast(getString(R.string.ac_err_network));
                // Two toasts are shown here: the generic network message, then the server's error
                // message.
                showToast(model.getErrorMsg());
            }
        }

        @Override
        public void onFailure() {
            hideProgress();
            if (loadingMore) {
                pageNo--;
                recyclerView.loadMoreFail();
            } else {
                loadingView.showFail();
            }
            refreshFrame.d();
            recyclerView.loadMoreComplete();
            showToast(getString(R.string.ac_err_network));
        }
    };

    private AjaxCallBackWrapper<AcHasOpenInvoiceCancelModel> cancelCallback = new AjaxCallBackWrapper<AcHasOpenInvoiceCancelModel>(this) {

        @Override
        public void onSuccess(AcHasOpenInvoiceCancelModel model) {
            if (model == null) {
                showToastById(R.string.ac_err_network);
                return;
            }
            // Only an exact uppercase "Y" counts as success here. On success, a toast is shown and
            // an AcInvoiceManagementHandle built with 0 is posted on the default EventBus.
            // Otherwise the server's error message is shown.
            if ("Y".equals(model.getReturnFlag())) {
                showToast(getString(R.string.ac_has_open_invoice_cancel_success));
                EventBus.getDefault().post(new AcInvoiceManagementHandle((byte) 0));
            } else {
                String msg = model.getErrorMsg();
                showToast(msg);
            }
        }

        @Override
        public void onFailure() {
            showToastById(R.string.ac_err_network);
        }
    };

    /**
     * Only an event with id 1 reloads the results from page 1; every other id is ignored.
     */
    public void onSuningEvent(AcInvoiceManagementHandle event) {
        switch (event.id) {
            case 1:
                reload();
                break;
            default:
                break;
        }
    }

}
