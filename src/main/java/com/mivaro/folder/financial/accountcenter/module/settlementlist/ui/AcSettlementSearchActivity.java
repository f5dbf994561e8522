/*
 * Searches settlement records by one of three criteria picked from a dropdown, pages through the
 * results with pull-to-refresh and load-more, and lets the user select rows and submit them for an
 * invoice check. A search key, refresh, retry or event calls requestSettlementList, which builds
 * the query from the chosen type and the input text and hands settlementCallback to the list
 * controller. The callback fills settlementItems, the same list object the adapter displays, and
 * picks which empty, error or more-pages state to show. Row selection drives updateSubmitState,
 * which enables the submit bar; its click sends the selected rows for an invoice check, and
 * invoiceCallback opens a confirmation dialog leading to the open-invoice screen.
 * requestSettlementList and resetSearch rely on searchTypes and listAdapter, which are only set in
 * initData.
 */
package com.mivaro.folder.financial.accountcenter.module.settlementlist.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.controller.AcInvoiceSynthesisController;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.event.AcInvoiceInfoHandle;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceModel;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceRequestSubBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui.AcOpenInvoiceActivity;
import com.mivaro.folder.financial.accountcenter.module.settlementlist.adapter.AcSettlementListAdapter;
import com.mivaro.folder.financial.accountcenter.module.settlementlist.controller.AcSettlementListController;
import com.mivaro.folder.financial.accountcenter.module.settlementlist.model.settlementlist.settlementList;
import com.mivaro.folder.financial.accountcenter.module.settlementlist.model.settlementlist.settlementListBody;
import com.mivaro.folder.financial.accountcenter.module.settlementlist.model.settlementlist.settlementListResult;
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
 * 订单搜索
 *
 */
public class AcSettlementSearchActivity extends AcBaseActivity {
    private TextView searchTypeView;
    private EditText searchInput;
    private ImageView clearButton;
    private TextView cancelButton;
    private RecyclerViewMore orderList;
    private OpenplatFormLoadingView loadingView;
    /**
     * Labels loaded from the search-type string array; index 0 selects search by order number, 1
     * by account number and 2 by company code, matched against the label text shown in
     * searchTypeView.
     */
    private List<String> searchTypes;
    private PopupListMenu searchTypeMenu;
    private AcSettlementListAdapter listAdapter;
    /**
     * Shared by reference with the adapter, so it is only cleared and appended in place, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<settlementListBody> settlementItems = new ArrayList<>();
    private PtrClassicFrameLayout refreshLayout;
    /**
     * One-based page sent to the server; reset to 1 for a fresh search and incremented by the
     * load-more listener before the request goes out.
     */
    private int pageNum;
    private LinearLayout submitButtonLayout;
    /**
     * Remembers whether the request in flight is a load-more, so the callbacks know whether to
     * append or replace rows and whether to show failure inline or full-screen.
     */
    private Boolean loadingMore;
    /**
     * Filled in by requestSettlementList; for the chosen search type exactly one of these three
     * holds the input text and the other two are empty.
     */
    private String orderNo;
    private String accountNo;
    private String companyCode;

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_settlement_search;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initView() {
        submitButtonLayout = (LinearLayout) findViewById(R.id.ll_submitBtn);
        searchTypeView = (TextView) findViewById(R.id.tv_order_search_type);
        searchInput = (EditText) findViewById(R.id.ed_order_search);
        clearButton = (ImageView) findViewById(R.id.iv_order_search_delete);
        cancelButton = (TextView) findViewById(R.id.tv_order_search_cancel);
        orderList = (RecyclerViewMore) findViewById(R.id.rv_order_search);
        orderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Load-more starts off so an empty list does not ask for a second page.
        orderList.setCanLoadMore(false);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // The empty and the failure state share the same no-data text until a network error swaps
        // the failure text for a network message, which then stays for later failures.
        loadingView.setNoMoreMessage(getString(R.string.ac_have_no_search_data));
        loadingView.setFailMessage(getString(R.string.ac_have_no_search_data));
        // Hidden until the first search starts, so no empty or error state shows on an untouched
        // screen.
        loadingView.hide();

        initListener();
        initRefresh();

        submitButtonLayout.setOnClickListener(new myListener());
        // Submit stays disabled until updateSubmitState finds at least one selected row.
        submitButtonLayout.setClickable(false);
    }

    private void initListener() {
        // Both retry paths from the empty and the failed state restart at page one with the
        // loading indicator shown.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                requestSettlementList(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                requestSettlementList(false);
            }
        });

        searchTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSearchTypeMenu(v);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                // Clearing the text also drops the current results and disables submit, so old
                // rows never sit under an empty query.
                resetSearch();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear icon's space, so the input does not
                // change width while typing.
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; returning false leaves the
                // event unconsumed for the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadingView.showLoading();
                    requestSettlementList(false);
                }
                return false;
            }
        });
    }

    /**
     * With type index 1 and input "A100", accountNo becomes "A100" while orderNo and companyCode
     * become "". If the shown label matches none of the three types, the previous values are kept.
     * A load-more call leaves pageNum alone because the listener has already advanced it, for
     * example to "2".
     */
    private void requestSettlementList(Boolean isLoadMore) {
        this.loadingMore = isLoadMore;
        if (!isLoadMore) {
            pageNum = 1;
        }

        if (searchTypes.get(0).equals(searchTypeView.getText().toString())) {
            orderNo = searchInput.getText().toString();
            accountNo = "";
            companyCode = "";
        } else if (searchTypes.get(1).equals(searchTypeView.getText().toString())) {
            orderNo = "";
            accountNo = searchInput.getText().toString();
            companyCode = "";
        } else if (searchTypes.get(2).equals(searchTypeView.getText().toString())) {
            orderNo = "";
            accountNo = "";
            companyCode = searchInput.getText().toString();
        }

        AcSettlementListController.getInstance(this).getSettlementList(this, "", "", "",
                accountNo, orderNo, companyCode, pageNum + "", settlementCallback);
    }

    private void initRefresh() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_search_refresh);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is only allowed once the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always reloads page one, so its result replaces the list rather than
                // appending to it.
                requestSettlementList(false);
            }
        });

        orderList.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNum moves forward before the request so the callback sees the page actually
                // asked for; a page-one check there depends on this.
                pageNum++;
                requestSettlementList(true);
            }
        });
    }

    /**
     * Puts the screen back into a no-results state; it calls into listAdapter, so it must not run
     * before initData.
     */
    private void resetSearch() {
        pageNum = 1;
        orderList.setCanLoadMore(false);
        settlementItems.clear();
        updateSubmitState();
        listAdapter.notifyDataSetChanged();
    }

    /**
     * The popup is built and shown on the first tap; later taps toggle it. Its items come from the
     * same string array as searchTypes, so a clicked position is also a valid searchTypes index.
     */
    private void toggleSearchTypeMenu(View dropdownView) {
        if (searchTypeMenu == null) {
            searchTypeMenu = new PopupListMenu(this, new PopupListMenu.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    searchTypeView.setText(searchTypes.get(position));
                    // Choosing any type, even the current one, clears the results because the old
                    // rows no longer match the shown criterion.
                    resetSearch();
                    searchTypeMenu.dismiss();
                }
            });
            searchTypeMenu.setItems(Arrays.asList(getResources().getStringArray(R.array.ac_settlement_search_list_array_title)));
            searchTypeMenu.showAsDropDown(dropdownView);
        } else {
            if (searchTypeMenu.isShowing()) {
                searchTypeMenu.dismiss();
            } else {
                searchTypeMenu.showAsDropDown(dropdownView);
            }
        }
    }

    /**
     * Refresh and load-more indicators are stopped first in every outcome. A null model, an empty
     * flag or a flag other than "Y" (case-insensitive) is a failure. A success with no result, a
     * null row list, or zero rows on page one shows the empty state and clears rows for a fresh
     * search. Otherwise fewer than ten rows means the last page: seven rows turn load-more off,
     * while exactly ten leave it on and the next page may come back empty, which appends nothing
     * and turns it off. Fresh searches replace the rows; load-more appends them.
     */
    private AjaxCallBackWrapper<settlementList> settlementCallback = new AjaxCallBackWrapper<settlementList>(AcSettlementSearchActivity.this) {
        @Override
        public void handleResult(settlementList model) {
            refreshLayout.refreshComplete();
            orderList.resetLoadMore();
            if (model == null) {
                showLoadError(loadingMore);
                return;
            }
            String result = model.getReturnFlag();
            if (TextUtils.isEmpty(result)) {
                showLoadError(loadingMore);
                return;
            }
            if ("Y".equalsIgnoreCase(result)) {
                loadingView.hide();

                settlementListResult settlementList = model.getSettlementList();
                if (settlementList == null) {
                    if (!loadingMore) {
                        resetSearch();
                    }
                    loadingView.showNoMore();
                    return;
                }
                List<settlementListBody> paysettleHeadList = settlementList.getPaysettleHeadList();
                if (paysettleHeadList == null || (paysettleHeadList.size() == 0 && pageNum == 1)) {
                    if (!loadingMore) {
                        resetSearch();
                    }
                    loadingView.showNoMore();
                } else {
                    loadingView.hide();
                    int pageSize_int = 0;
                    try {
                        pageSize_int = paysettleHeadList.size();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (pageSize_int < 10) {
                        orderList.setHasLoadMore(false);
                    } else {
                        orderList.setHasLoadMore(true);
                    }
                    if (!loadingMore) {
                        if (settlementItems != null && !settlementItems.isEmpty()) {
                            settlementItems.clear();
                        }
                    }
                    settlementItems.addAll(paysettleHeadList);

                    updateSubmitState();
                    listAdapter.notifyDataSetChanged();
                }

            } else {
                showLoadError(loadingMore);

                String errorMsg = model.getErrorMsg();
                showGravityToast(errorMsg);
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            loadingView.setFailMessage(AcSettlementSearchActivity.this.getString(R.string.ac_err_network));
            showLoadError(loadingMore);
            refreshLayout.refreshComplete();
            showGravityToast(R.string.network_warn);
        }
    };

    /**
     * A failed load-more keeps the rows already shown and flags only the footer; a failed fresh
     * search takes over the screen with the error view.
     */
    private void showLoadError(Boolean loadingMore) {
        if (loadingMore) {
            orderList.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    @Override
    protected void initData() {
        // The first search type is preselected, so a search works before the user ever opens the
        // dropdown.
        searchTypes = new ArrayList<>();
        searchTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.ac_settlement_search_list_array_title)));
        searchTypeView.setText(searchTypes.get(0));

        listAdapter = new AcSettlementListAdapter(this, settlementItems);
        listAdapter.setOnItemClickListener(new AcSettlementListAdapter.OnItemClickListener() {
            @Override
            public void onPayClick(View view, int position) {

            }

            @Override
            public void onLookClick(View view, int position) {
                showGravityToast("查看明细");
            }

            // Each checkbox change recomputes whether submit may be pressed.
            @Override
            public void onCheckedClick() {
                updateSubmitState();
            }
        });
        orderList.setAdapter(listAdapter);
    }

    /**
     * An AcInvoiceInfoHandle event with id 1 reloads page one with the loading view, replacing the
     * current list; any other id is ignored.
     */
    public void onSuningEvent(AcInvoiceInfoHandle event) {
        if (event.id == 1) {
            loadingView.showLoading();
            requestSettlementList(false);
        }
    }

    /**
     * Submit is enabled, and colored orange instead of grey, when any row in settlementItems is
     * selected; an empty list leaves it disabled. It is called after every list change and every
     * checkbox change.
     */
    public void updateSubmitState() {
        boolean isCanClick = false;
        if (settlementItems != null && !settlementItems.isEmpty()) {
            for (settlementListBody item : settlementItems) {
                if (item.isSelected()) {
                    isCanClick = true;
                }
            }
        }
        submitButtonLayout.setClickable(isCanClick);
        submitButtonLayout.setBackgroundColor(isCanClick ?
                getResources().getColor(R.color.ac_color_ff6f00) : getResources().getColor(R.color.ac_color_c2c2c2));
    }

    /**
     * Builds a check request in invoice mode "3" with one sub-entry per selected row, in list
     * order, each carrying the row's area id, account number and company code, then shows a
     * progress dialog until invoiceCallback answers.
     */
    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_submitBtn:
                    AcOpenInvoiceRequestBody requestBody = new AcOpenInvoiceRequestBody();
                    requestBody.setInvoiceModel("3");  //开票模式
                    ArrayList<AcOpenInvoiceRequestSubBody> subRequestBodyList = new ArrayList<>();
                    for (settlementListBody item : settlementItems) {
                        if (item.isSelected()) {
                            AcOpenInvoiceRequestSubBody subBody = new AcOpenInvoiceRequestSubBody();
                            subBody.setAreaId(item.getAreaId());                   //订单区域id
                            subBody.setCommentsCode(item.getAccountNumber());      //订单账号
                            subBody.setCompanyCode(item.getCompanyCode());         //公司代码
                            subRequestBodyList.add(subBody);
                        }
                    }
                    requestBody.setList(subRequestBodyList);                       //订单请求集合
                    setProgressDialog(false);
                    AcInvoiceSynthesisController.getInstance(AcSettlementSearchActivity.this).checkInvoiceOrder(requestBody, invoiceCallback);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both paths close the progress dialog. Here the flag must be exactly "Y", unlike the list
     * callback's case-insensitive check; success passes the checked order to the confirmation
     * dialog, failure shows the server's message.
     */
    private AjaxCallBackWrapper<AcOpenInvoiceModel> invoiceCallback = new AjaxCallBackWrapper<AcOpenInvoiceModel>(this) {
        @Override
        public void handleResult(AcOpenInvoiceModel model) {
            stopProgressDialog();
            if ("Y".equals(model.getReturnFlag())) {
                //发票查验成功
                AcOpenInvoiceBody invoiceBody = model.getCheckSelInvoiceOrder();
                showOpenInvoiceDialog(invoiceBody);

            } else {
                //发票查验返回不成功
                String errorMsg = model.getErrorMsg();
                showGravityToast(errorMsg);
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(R.string.ac_err_network);
        }
    };

    /**
     * Shows the checked total amount. Confirm forwards the checked body and the same invoice mode
     * "3" used in the request to the open-invoice screen, then closes the dialog; cancel, back or
     * an outside tap only close it.
     */
    public void showOpenInvoiceDialog(final AcOpenInvoiceBody data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.ac_dialog_open_invoice_comfirm, null);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        // The dialog is shown before its views are looked up; this works because they come from
        // the already inflated view, not from the dialog window.
        dialog.show();
        final TextView tv_totalAmountDialog = (TextView) view.findViewById(R.id.tv_totalAmountDialog);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_comfirm = (TextView) view.findViewById(R.id.tv_comfirm);

        tv_totalAmountDialog.setText(data.getTotalAmount());
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                bundle.putString("invoiceModel", "3");
                openActivity(AcOpenInvoiceActivity.class, bundle);
                dialog.dismiss();
            }
        });
    }

}
