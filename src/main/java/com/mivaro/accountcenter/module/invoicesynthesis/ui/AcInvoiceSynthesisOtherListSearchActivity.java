/*
 * Searches invoices and shows the results as a paged list. The user picks a search type from a
 * popup menu and types a keyword. The search key, pull-to-refresh, either loading-view callback, a
 * successful cancel and an event with id 1 all call reloadList, which starts again from page 1.
 * Scrolling to the end calls loadInvoices(true) for the next page. queryCallback either replaces
 * or extends invoiceList, and it reads the pageNo and isLoadingMore values left by the most recent
 * loadInvoices call. That call decides whether rows are appended and whether pageNo is rolled back
 * when a load-more fails.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.ui;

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
import com.mivaro.accountcenter.module.invoicemanagement.widget.PopupListMenu;
import com.mivaro.accountcenter.module.invoicesynthesis.adapter.AcInvoiceSynthesisOtherListAdapter;
import com.mivaro.accountcenter.module.invoicesynthesis.controller.AcInvoiceSynthesisController;
import com.mivaro.accountcenter.module.invoicesynthesis.event.AcInvoiceInfoHandle;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcCancelInvoiceModel;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcCancelInvoiceRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryListBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryModel;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryRequestBody;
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

public class AcInvoiceSynthesisOtherListSearchActivity extends AcBaseActivity {
    private RecyclerViewMore listView;
    private AcInvoiceSynthesisOtherListAdapter listAdapter;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    /**
     * This is the same list given to the adapter's constructor and to setDataList. It is cleared
     * and refilled in place, never swapped for a new list.
     */
    private List<AcInvoiceComprehensiveQueryListBody> invoiceList = new ArrayList<>();
    private PopupListMenu typeMenu;
    private EditText searchEdit;
    private TextView typeText, cancelText;
    /**
     * Filled in d() from the same string array as the popup menu's items, so popup positions index
     * straight into it. loadInvoices reads indices 0 and 1, so the array needs at least two
     * entries.
     */
    private List<String> searchTypes;
    /**
     * Holds the mode of the last loadInvoices call. The callbacks use it to choose between
     * appending and replacing rows, and between calling listView.e() and loadingView.c() on
     * failure.
     */
    private boolean isLoadingMore;
    /**
     * Page numbers start at 1. A load-more increments pageNo before the request, and a failed
     * load-more decrements it. For example, if page 2 is showing and the user scrolls, pageNo
     * becomes 3; if that request fails, it returns to 2 and the next scroll asks for page 3 again.
     */
    int pageNo = 1;
    /**
     * A page that returns fewer rows than this counts as the last page.
     */
    private int pageSize = 10;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_order_search_cancel) {
                finish();
            } else if (v.getId() == R.id.tv_order_search_type) {
                // The popup is created on the first click only. If a later click arrives while it
                // is showing, the popup is dismissed and the method returns early; otherwise it is
                // shown anchored below the clicked view.
                if (typeMenu == null) {
                    typeMenu = new PopupListMenu(AcInvoiceSynthesisOtherListSearchActivity.this, new PopupListMenu.OnItemClickListener() {

                        @Override
                        public final void onItemClick(int position) {
                            typeText.setText(searchTypes.get(position));
                            typeMenu.dismiss();
                        }
                    });
                    typeMenu.setItems(Arrays.asList(getResources().getStringArray(R.array.ac_invoice_other_search_type)));
                } else if (typeMenu.isShowing()) {
                    typeMenu.dismiss();
                    return;
                }
                typeMenu.showAsDropDown(v);
            }
        }
    };
    private AcInvoiceSynthesisOtherListAdapter.ItemListener itemListener = new AcInvoiceSynthesisOtherListAdapter.ItemListener() {
        @Override
        public final void onCancelInvoice(final AcInvoiceComprehensiveQueryListBody invoice) {
            // The first listener does nothing. The second builds a cancel request from the
            // invoice's code and number and sends it, and the result arrives in cancelCallback.
            a(getString(R.string.ac_confirm_cancel_this_invoice_alert_text),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 取消
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AcCancelInvoiceRequestBody requestBody = new AcCancelInvoiceRequestBody();
                            requestBody.setInvoiceCode(invoice.getInvoiceCode());
                            requestBody.setInvoiceNum(invoice.getInvoiceNum());
                            // getInstance is called with this activity before the static
                            // cancelInvoice call, and its return value is discarded.
                            AcInvoiceSynthesisController.getInstance(AcInvoiceSynthesisOtherListSearchActivity.this);
                            AcInvoiceSynthesisController.cancelInvoice(requestBody, cancelCallback);
                        }
                    });
        }

        @Override
        public final void onSelectionChanged() {

        }
    };
    private AjaxCallBackWrapper<AcInvoiceComprehensiveQueryModel> queryCallback = new AjaxCallBackWrapper<AcInvoiceComprehensiveQueryModel>(this) {

        @Override
        public final void a_(AcInvoiceComprehensiveQueryModel response) {
            AcInvoiceComprehensiveQueryModel queryModel = response;
            t();
            loadingView.d();
            refreshLayout.d();
            listView.a();

            // The three failure branches below handle errors the same way. A load-more calls
            // listView.e() and decrements pageNo, so the same page is asked for again later. A
            // first-page load calls loadingView.c() instead. Both then pass the network-error
            // string to g.
            if (queryModel == null) {
                if (isLoadingMore) {
                    listView.e();
                    pageNo--;
                } else {
                    loadingView.c();
                }
                refreshLayout.d();
                listView.a();
                g(getString(R.string.ac_err_network));
                return;
            }
            String returnFlag = queryModel.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                if (isLoadingMore) {
                    listView.e();
                    pageNo--;
                } else {
                    loadingView.c();
                }
                refreshLayout.d();
                listView.a();
                g(getString(R.string.ac_err_network));
                return;
            }
            AcInvoiceComprehensiveQueryBody invoiceInfoList = queryModel.getInvoiceInfoList();
            // Here "Y" is compared without regard to case, while cancelCallback uses a
            // case-sensitive equals. A "Y" flag with a null invoiceInfoList goes to the failure
            // branch.
            if ("Y".equalsIgnoreCase(returnFlag) && invoiceInfoList != null) {
                List<AcInvoiceComprehensiveQueryListBody> list = invoiceInfoList.getInvoiceList();
                if (list != null && list.size() != 0) {
                    loadingView.d();
                    // With pageSize 10, a page of 7 rows turns load-more off. A page of exactly 10
                    // rows leaves it on, even if that was the last page; the next request then
                    // returns an empty list and the branch below turns load-more off.
                    if (list.size() < pageSize) {
                        listView.setHasLoadMore(false);
                    } else {
                        listView.setHasLoadMore(true);
                    }

                    // On a first-page load, the old rows are cleared before the new ones are
                    // added, so a reload shows only page 1. On a load-more, the new rows are
                    // appended to the existing ones.
                    if (!isLoadingMore && invoiceList != null && !invoiceList.isEmpty()) {
                        invoiceList.clear();
                    }
                    invoiceList.addAll(list);
                    listAdapter.setDataList(invoiceList);
                } else if (isLoadingMore) {
                    listView.setHasLoadMore(false);
                } else {
                    // An empty first page calls loadingView.b(); invoiceList and the adapter are
                    // left unchanged in this branch.
                    loadingView.b();
                }
            } else {
                if (isLoadingMore) {
                    listView.e();
                    pageNo--;
                } else {
                    loadingView.c();
                }
                refreshLayout.d();
                listView.a();
                g(getString(R.string.ac_err_network));
                // g is called twice: first with the generic network-error string, then with the
                // server's error message.
                g(queryModel.getErrorMsg());
            }
        }

        @Override
        public final void a() {
            // Same rollback as the failure branches in a_: pageNo is decremented for a load-more,
            // and loadingView.c() is called for a first-page load.
            t();
            if (isLoadingMore) {
                listView.e();
                pageNo--;
            } else {
                loadingView.c();
            }
            refreshLayout.d();
            listView.a();
            g(getString(R.string.ac_err_network));
        }
    };

    private AjaxCallBackWrapper<AcCancelInvoiceModel> cancelCallback = new AjaxCallBackWrapper<AcCancelInvoiceModel>(this) {
        @Override
        public final void a_(AcCancelInvoiceModel response) {
            AcCancelInvoiceModel cancelInvoiceModel = response;
            t();
            if (cancelInvoiceModel == null) {
                d(R.string.ac_err_network);
                return;
            }
            // Only an exact "Y" counts as success here. Success reloads from page 1 so the list
            // reflects the cancelled invoice, and any other flag passes the server's error message
            // to g.
            if ("Y".equals(cancelInvoiceModel.getReturnFlag())) {
                d(R.string.ac_successful_operation);
                reloadList();
            } else {
                String errorMsg = cancelInvoiceModel.getErrorMsg();
                g(errorMsg);
            }
        }

        @Override
        public final void a() {
            t();
            d(R.string.ac_err_network);
        }
    };

    @Override
    protected final int b() {
        return R.layout.ac_activity_invoice_synthesis_other_list_search;
    }

    @Override
    protected final void d() {
        // Uses typeText, which is assigned in c(), so c() must already have run or the setText
        // call below fails. The label starts on the first search type.
        searchTypes = new ArrayList<>();
        searchTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.ac_invoice_other_search_type)));
        typeText.setText(searchTypes.get(0));
    }

    @Override
    public final String e() {
        return null;
    }

    @Override
    protected final void c() {
        typeText = (TextView) findViewById(R.id.tv_order_search_type);
        typeText.setOnClickListener(clickListener);
        cancelText = (TextView) findViewById(R.id.tv_order_search_cancel);
        final ImageView deleteButton = (ImageView) findViewById(R.id.iv_order_search_delete);
        cancelText.setOnClickListener(clickListener);
        searchEdit = (EditText) findViewById(R.id.ed_order_search);
        searchEdit.setHint(R.string.ac_has_open_invoice_please_input_key_word);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key hides the soft keyboard, then reloads from page 1. Returning true
                // consumes the action, and every other action returns false so it is handled
                // elsewhere.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) searchEdit.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);

                    reloadList();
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
                // The clear button is shown only while the field contains text. It becomes
                // INVISIBLE rather than GONE, so the layout keeps its space.
                deleteButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.ac_page_error_message));
        loadingView.d();
        // Both loading-view callbacks do the same thing: restart from page 1.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void a() {
                reloadList();
            }

            @Override
            public final void b() {
                reloadList();
            }
        });
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        listView = (RecyclerViewMore) findViewById(R.id.rv_order_list);
        // The adapter is built over the shared invoiceList, with an empty string as its second
        // argument.
        listAdapter = new AcInvoiceSynthesisOtherListAdapter(invoiceList, "", itemListener);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listView.setLayoutManager(manager);
        listView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.a().a(this, refreshLayout));
        refreshLayout.a(RefreshHead.a().a(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public final void a() {
                reloadList();
            }

            @Override
            public final boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
        listView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo is incremented before the request. queryCallback undoes this when the
                // load fails.
                pageNo = pageNo + 1;
                loadInvoices(true);
            }
        });
        listView.setAdapter(listAdapter);
    }

    final void reloadList() {
        loadingView.a();
        // loadInvoices(false) also sets pageNo to 1 and calls loadingView.a(), so both are
        // repeated here.
        pageNo = 1;
        loadInvoices(false);
    }

    public final void loadInvoices(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
        // Any call that is not a load-more restarts at page 1, whatever pageNo held before, and
        // makes the list visible again.
        if (!isLoadingMore) {
            pageNo = 1;
            loadingView.a();
            listView.setVisibility(View.VISIBLE);
        }
        AcInvoiceComprehensiveQueryRequestBody requestBody = new AcInvoiceComprehensiveQueryRequestBody();
        requestBody.setPageNo(String.valueOf(pageNo));
        requestBody.setPageSize(String.valueOf(pageSize));
        // Every query sends status "0"; the status is not taken from user input.
        requestBody.setStatus("0");
        String s = searchEdit.getText().toString();
        // The search type is read from typeText's displayed label. The first type sends the
        // keyword as invoiceNum with snCode null, and the second does the opposite. If the label
        // matches neither type, both fields stay unset. An empty keyword is still sent as an empty
        // string.
        if (searchTypes.get(0).equals(typeText.getText().toString())) {
            requestBody.setSnCode(null);
            requestBody.setInvoiceNum(s);
        } else if (searchTypes.get(1).equals(typeText.getText().toString())) {
            requestBody.setSnCode(s);
            requestBody.setInvoiceNum(null);
        }
        AcInvoiceSynthesisController.getInstance(this);
        AcInvoiceSynthesisController.queryInvoiceInfoList(requestBody, queryCallback);
    }

    @Override
    protected final OpenplatFormBaseActivity a() {
        return null;
    }

    public void onSuningEvent(final AcInvoiceInfoHandle handle) {
        int id = handle.id;
        // Only events whose id is 1 cause a reload. All other ids are ignored.
        if (id == 1) {
            reloadList();
        }
    }
}
