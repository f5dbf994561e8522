/*
 * Shows one status tab of transaction-service-fee statements as a paged list with pull-to-refresh,
 * load-more and multi-selection, and submits a top-up payment for the selected statements.
 * loadData builds a request from pageNo, pageSize, the status argument and the host activity's
 * checked service type. accountStatementCallBack either replaces itemList with the first page or
 * appends a later page, and the loadingMore flag tells it which case applies. Selection is stored
 * on the items of itemList, which the adapter also receives. Every change of selection goes
 * through updateSelectionState, which recomputes the count, the total and the select-all box. A
 * successful payment reloads the list from page 1.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.base.AcBaseFragment;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.TransactionServiceFeeListAdapter;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.event.AcOrderSettlementHandle;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.overpay.OverPayModel;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.overpay.OverPayRequestBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListItemBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListModel;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListRequestBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui.AcTransactionServiceFeeSearchActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui.AcTransactionServiceFeeTableActivity;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易服务费
 */
public class TransactionServiceFeeListFragment extends AcBaseFragment {
    private RelativeLayout statementLayout;
    private RelativeLayout searchContent;
    private CheckBox allSelectedCheckBox;
    private TextView selectedCountView;
    private TextView totalMoneyView;
    private LinearLayout overPayButton;
    private PtrClassicFrameLayout refreshFrame;
    private RecyclerViewMore recyclerView;
    private OpenplatFormLoadingView loadingView;

    /**
     * Records whether the latest request was a load-more, so the shared callbacks know whether to
     * append or replace and whether to roll pageNo back on failure.
     */
    private boolean loadingMore;

    private String orderStatus;
    private String typeCode;
    private TransactionServiceFeeListAdapter adapter;
    private List<TransactionServiceFeeListItemBody> itemList = new ArrayList<>();
    /**
     * One-based page index. It is incremented before a load-more request and decremented again by
     * onLoadFailed, so a failed page is requested again next time.
     */
    private int pageNo = 1;
    /**
     * Used both as the request's page size and to work out the page count from totalCount.
     */
    private int pageSize = 10;
    private int totalCount = 0;
    private Context activity;

    public TransactionServiceFeeListFragment() {

    }

    /**
     * The status is kept in the arguments Bundle under "orderStatus", and initView reads it back
     * from there.
     */
    public static TransactionServiceFeeListFragment newInstance(String orderStatus) {
        TransactionServiceFeeListFragment fragment = new TransactionServiceFeeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderStatus", orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_transaction_service_fee_table_activity_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_fragment_transaction_service_fee_list;
    }

    @Override
    protected void initData() {
        reloadData();
    }


    @Override
    protected void initView() {
        activity = getActivity();
        // Throws NullPointerException if the fragment was created without arguments, so
        // newInstance is the intended way to create it.
        orderStatus = getArguments().getString("orderStatus");
        // The host must be an AcTransactionServiceFeeTableActivity, or this cast throws
        // ClassCastException.
        typeCode = ((AcTransactionServiceFeeTableActivity) context).getCheckedServiceType();

        statementLayout = (RelativeLayout) rootView.findViewById(R.id.rl_Statement);
        allSelectedCheckBox = (CheckBox) rootView.findViewById(R.id.cb_allSelected);
        selectedCountView = (TextView) rootView.findViewById(R.id.tv_hasSelectedCount);
        totalMoneyView = (TextView) rootView.findViewById(R.id.tv_totalMoney);
        overPayButton = (LinearLayout) rootView.findViewById(R.id.ll_overPayBtn);
        overPayButton.setOnClickListener(new myClickListener());

        //状态为"2"时显示已选对账单栏
        statementLayout.setVisibility("2".equals(orderStatus) ? View.VISIBLE : View.GONE);

        allSelectedCheckBox.setOnClickListener(new myClickListener());

        searchContent = (RelativeLayout) rootView.findViewById(R.id.rl_searchContent);
        searchContent.setOnClickListener(new myClickListener());

        // 加载的菊花
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        // Both the retry-on-error and the no-data callbacks below restart from page 1.
        loadingView.setNoMoreMessage(context.getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(context.getString(R.string.ac_load_error_message));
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

        initRecyclerView();
    }

    /**
     * 刷新数据
     *
     * @param handle 事件
     */
    @SuppressWarnings("unused")
    public void onSuningEvent(AcOrderSettlementHandle handle) {
        // Ids other than REFRESH_TRANSACTION_SERVICE_FEE_LIST are ignored.
        if (AcOrderSettlementHandle.REFRESH_TRANSACTION_SERVICE_FEE_LIST == handle.id) {
            reloadData();
        }
    }

    /**
     * 加载失败的操作
     */
    private void onLoadFailed(boolean loadingMore) {
        // A failed load-more undoes the increment done in loadMore and marks the footer as failed.
        // A failed first page shows the full-screen failure view instead.
        if (loadingMore) {
            pageNo--;
            recyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }

        // Both the pull-to-refresh and load-more states are reset so either gesture can be used
        // again after a failure.
        refreshFrame.refreshComplete();
        recyclerView.resetLoadMore();
        showGravityToast(getString(R.string.ac_err_network));
    }

    /**
     * 加载重试
     */
    private void reloadData() {
        loadingView.showLoading();
        pageNo = 1;
        loadData(false);
    }

    private void initRecyclerView() {
        refreshFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.order_list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_order_list);
        // The adapter is given the same itemList instance, so rows added to or cleared from it
        // here are the rows the adapter holds.
        adapter = new TransactionServiceFeeListAdapter(itemList, itemListener, orderStatus, typeCode);
        LinearLayoutManager layout = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layout);
        recyclerView.setCanLoadMore(true);

        refreshFrame.setHeaderView(RefreshHead.getInstance().bindHeader(activity, refreshFrame));
        refreshFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(activity, refreshFrame));// 头部
        refreshFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

        });

        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is advanced before the request goes out. onLoadFailed steps it
                // back if that request fails.
                pageNo += 1;
                loadData(true);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * @param loadMore 是否是加载更多
     */
    public void loadData(boolean loadMore) {
        // Set before the request so the callback can read the mode of this request.
        loadingMore = loadMore;
        if (!loadMore) {
            pageNo = 1;
            loadingView.showLoading();
            recyclerView.setVisibility(View.VISIBLE);
        }

        TransactionServiceFeeListRequestBody requestBody = new TransactionServiceFeeListRequestBody();
        requestBody.setPageNo(String.valueOf(pageNo));
        requestBody.setPageSize(String.valueOf(pageSize));
        requestBody.setStatementStatus(orderStatus);

        // The service type is read again on each load, so a type changed in the host activity
        // applies to the next page or reload. updateItems later passes it on to the adapter.
        typeCode = ((AcTransactionServiceFeeTableActivity) context).getCheckedServiceType();
        requestBody.setTypeCode(typeCode);
        AcOrderSettlementController.getInstance(activity).getTransactionServiceFeeList(requestBody, accountStatementCallBack);
    }

    private TransactionServiceFeeListAdapter.ItemListener itemListener = new TransactionServiceFeeListAdapter.ItemListener() {
        @Override
        public void itemChecked(boolean anyCheck) {
            // The anyCheck argument is not used; the whole list is scanned again instead.
            updateSelectionState();
        }
    };

    /**
     * 更新用户选择状态,包含是否全选状态、选中条数、总金额等
     */
    public void updateSelectionState() {
        boolean anySelected = false;
        // The total is an exact decimal sum of the charge amounts; 12.5 and 3.0 display as "共计：15.5".
        BigDecimal amounts = BigDecimal.ZERO;
        int count = 0;
        // With a null or empty list the select-all box is left as it is. This is why the
        // empty-first-page branch of the callback unticks it itself.
        if (itemList != null && !itemList.isEmpty()) {
            for (TransactionServiceFeeListItemBody item : itemList) {
                if (item.isSelected()) {
                    anySelected = true;
                    count += 1;
                    // Only selected rows are summed. For example, if rows of 12.5, 3.0 and 7 are
                    // present and the first two are selected, count becomes 2 and the total shows
                    // 15.5.
                    amounts = amounts.add(AcUtility.parseBigDecimal(item.getChargeAmount()));
                }
            }

            // The box is ticked only when every row is selected, and never for a count of zero.
            allSelectedCheckBox.setChecked(count == itemList.size() && count != 0);
        }

        // Payment can be tapped only while at least one row is selected, and its background colour
        // follows the same rule.
        overPayButton.setClickable(anySelected);
        overPayButton.setBackgroundColor(anySelected ? getResources().getColor(R.color.ac_color_ff6f00) : getResources().getColor(R.color.ac_color_c2c2c2));

        selectedCountView.setText("已选对账单：" + count + "条");
        totalMoneyView.setText("共计：" + amounts.toPlainString());
    }

    /**
     * Returns false for a null or empty list. Otherwise it returns true only when every row is
     * selected, stopping at the first unselected row.
     */
    public boolean isAllSelected() {
        if (itemList != null && !itemList.isEmpty()) {
            for (TransactionServiceFeeListItemBody entity : itemList) {
                if (!entity.isSelected()) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * One listener class serves the select-all box, the search bar and the payment button, and it
     * tells them apart by view id.
     */
    private class myClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.cb_allSelected) {
                if (itemList != null && !itemList.isEmpty()) {
                    // The CheckBox has already toggled by the time onClick runs, so isChecked
                    // gives the new state, which is then copied to every row.
                    boolean selectAll = allSelectedCheckBox.isChecked();
                    for (TransactionServiceFeeListItemBody item : itemList) {
                        item.setSelected(selectAll);
                    }

                    adapter.setItems(itemList);
                    updateSelectionState();
                }
            } else if (viewId == R.id.rl_searchContent) {
                // Opens the search screen and passes the host's current service type under
                // "typeCode".
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037014), getString(R.string.ac_msop_037014a), getString(R.string.ac_msop_037014a005));

                Bundle bundle = new Bundle();
                String selectedServiceType = ((AcTransactionServiceFeeTableActivity) context).getCheckedServiceType();
                bundle.putString("typeCode", selectedServiceType);
                ((OpenplatFormBaseActivity) context).openActivity(AcTransactionServiceFeeSearchActivity.class, bundle);
            } else if (viewId == R.id.ll_overPayBtn) {
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037014), getString(R.string.ac_msop_037014a), getString(R.string.ac_msop_037014a003));

                OverPayRequestBody request = new OverPayRequestBody();
                String serviceType = ((AcTransactionServiceFeeTableActivity) context).getCheckedServiceType();
                request.setTypeCode(serviceType);

                String accountNumberSelected = "";
                if (itemList != null && !itemList.isEmpty()) {
                    for (TransactionServiceFeeListItemBody item : itemList) {
                        if (item.isSelected()) {
                            // Selected account numbers are joined with commas. For example, rows
                            // A1 and B2 produce "A1,B2," here, and the trailing comma is cut off
                            // below, giving "A1,B2".
                            accountNumberSelected += (item.getAccountNumber() + ",");
                        }
                    }

                    if (!TextUtils.isEmpty(accountNumberSelected)) {
                        accountNumberSelected = accountNumberSelected.substring(0, accountNumberSelected.length() - 1);
                    }
                }

                // If no row is selected this sends an empty string, but the button is made
                // unclickable in that case by updateSelectionState.
                request.setAccountNumberList(accountNumberSelected);

                setProgressDialog(false);
                AcOrderSettlementController.getInstance(activity).getOverPay(request, overPayCallBack);
            }
        }
    }


    private AjaxCallBackWrapper<TransactionServiceFeeListModel> accountStatementCallBack = new AjaxCallBackWrapper<TransactionServiceFeeListModel>((AcBaseActivity) activity) {
        @Override
        public void handleResult(TransactionServiceFeeListModel response) {
            // These four resets run for every response, before it is checked, so no spinner or
            // refresh state is left running.
            stopProgressDialog();
            loadingView.hide();
            refreshFrame.refreshComplete();
            recyclerView.resetLoadMore();

            if (null == response) {
                onLoadFailed(loadingMore);
                return;
            }

            String success = response.getReturnFlag();
            // A response without a return flag is treated as a failure, like a null response.
            if (TextUtils.isEmpty(success)) {
                onLoadFailed(loadingMore);
                return;
            }

            TransactionServiceFeeListBody accountStatement = response.getAccountStatement();
            // "Y" is matched here without regard to case, unlike the payment callback below, which
            // needs exactly "Y".
            if ("Y".equalsIgnoreCase(success)
                    && accountStatement != null) {
                List<TransactionServiceFeeListItemBody> dataList = accountStatement.getDataList();
                // An empty page, whether first or appended, shows the no-data view. An empty first
                // page also drops the rows and selection of the earlier load.
                if (dataList == null || dataList.size() == 0) {
                    // An empty page, whether it is the first page or an appended one, shows the
                    // no-data view.
                    loadingView.showNoMore();
                    if (!loadingMore) {
                        // An empty first page also drops the rows and selection of the previous
                        // load and refreshes the footer totals.
                        itemList.clear();
                        allSelectedCheckBox.setChecked(false);
                        updateSelectionState();
                        adapter.updateItems(itemList, typeCode);
                    }
                } else {
                    loadingView.hide();
                    // totalCount must be a decimal integer string, or parseInt throws
                    // NumberFormatException.
                    totalCount = Integer.parseInt(accountStatement.getTotalCount());
                    // Rounds the page count up. For example, 25 items at 10 per page give 2
                    // remainder 5, so 3 pages; 20 items give exactly 2.
                    int totalPageNum = totalCount % pageSize == 0 ? totalCount / pageSize : (totalCount / pageSize) + 1;
                    // Load-more is switched off once the page just loaded is the last one or
                    // beyond it.
                    if (pageNo >= totalPageNum) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }

                    // A first page replaces the old rows, and a later page is appended after them.
                    if (!loadingMore) {
                        if (itemList != null && !itemList.isEmpty()) {
                            itemList.clear();
                        }
                    }

                    itemList.addAll(dataList);

                    if (!loadingMore) {
                        // After a first page the count, total, button and select-all box are all
                        // recomputed for the new rows.
                        updateSelectionState();
                    } else {
                        // After an appended page only the select-all box is re-evaluated, and it
                        // unticks if any new row is unselected. The count and total are left
                        // unchanged.
                        boolean isAllSelected = isAllSelected();
                        allSelectedCheckBox.setChecked(isAllSelected);
                    }

                    adapter.updateItems(itemList, typeCode);
                }
            } else {
                // Besides the generic network message from onLoadFailed, the server's error
                // message is also shown.
                onLoadFailed(loadingMore);
                showGravityToast(response.getErrorMsg());
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            // Transport errors take the same path as a failed response, using the mode of the
            // latest request.
            stopProgressDialog();
            onLoadFailed(loadingMore);
        }
    };

    private AjaxCallBackWrapper<OverPayModel> overPayCallBack = new AjaxCallBackWrapper<OverPayModel>((AcBaseActivity) activity) {
        @Override
        public void handleResult(OverPayModel response) {
            stopProgressDialog();
            // The return flag must be exactly "Y". On success the list is reloaded from page 1, so
            // paid statements come back with their current status.
            if ("Y".equals(response.getReturnFlag())) {
                showGravityToast("提交成功");
                reloadData();
            } else {
                String msg = response.getErrorMsg();
                // On failure the server's message is shown and the list and selection are kept as
                // they were.
                showGravityToast(msg);
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            // Only a network error message is shown; the selection is kept, so the user can tap
            // again.
            stopProgressDialog();
            showGravityToast(R.string.ac_err_network);
        }
    };

}
