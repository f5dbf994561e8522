/*
 * Shows one tab of paged service-fee statements, filtered by statement status and by the service
 * type selected in the host activity, and lets the user tick statements and pay several at once.
 * Loading starts either at refreshData, which fetches the first page and replaces the list, or at
 * the load-more listener, which fetches the next page and appends it. Both go through requestData,
 * which records isLoadingMore so listCallBack knows whether to replace or extend items and where
 * to report failure. The same items list object is handed to the adapter, and each selection
 * change is folded back by updateSelectionState into the count, the total and the pay button.
 */
package com.mivaro.accountcenter.module.ordersettlement.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.base.AcBaseFragment;
import com.mivaro.accountcenter.module.ordersettlement.adapter.TransactionServiceFeeListAdapter;
import com.mivaro.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.accountcenter.module.ordersettlement.event.AcOrderSettlementHandle;
import com.mivaro.accountcenter.module.ordersettlement.model.overpay.OverPayModel;
import com.mivaro.accountcenter.module.ordersettlement.model.overpay.OverPayRequestBody;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListBody;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListItemBody;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListModel;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListRequestBody;
import com.mivaro.accountcenter.module.ordersettlement.ui.AcTransactionServiceFeeSearchActivity;
import com.mivaro.accountcenter.module.ordersettlement.ui.AcTransactionServiceFeeTableActivity;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Title: TransactionServiceFeeListFragment
 * Description:服务列表中的每个子列表
 */
public class TransactionServiceFeeListFragment extends AcBaseFragment {

    private RelativeLayout statementLayout;
    private CheckBox selectAllCheckBox;
    private RelativeLayout searchLayout;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    /**
     * Never reassigned: it is cleared and appended in place, and this same list object is what the
     * adapter receives at construction and on each setItems or updateItems call.
     */
    private List<TransactionServiceFeeListItemBody> items = new ArrayList<>();
    private TransactionServiceFeeListAdapter adapter;
    /**
     * One-based page to request next; package-private so the load-more listener can advance it.
     * refreshData and requestData(false) reset it to 1, and onFailure steps it back after a failed
     * load-more.
     */
    int pageNo = 1;

    private Context context;
    /**
     * Set by every requestData call and read by both list callbacks, so the latest request
     * decides. True means append and report failure on the list footer; false means replace and
     * report failure in the loading view.
     */
    private boolean isLoadingMore;
    private TextView selectedCountText;//已选对账单条数
    private TextView totalMoneyText;//共计金额
    private LinearLayout overPayButton;//多条账单支付
    private String orderStatus;
    private String typeCode;
    /**
     * Used both as the requested page size and as the divisor that turns totalCount into a page
     * count.
     */
    private int pageSize = 10;
    /**
     * Taken from the latest non-empty successful response; with pageSize it decides whether more
     * pages remain.
     */
    private int totalCount = 0; //更具totalCount判断当前第几页的数据, 总页数

    /**
     * Given to the adapter; each onSelectionChanged recomputes the count, total and pay button
     * from the whole items list.
     */
    private TransactionServiceFeeListAdapter.ItemListener itemListener = new TransactionServiceFeeListAdapter.ItemListener() {

        @Override
        public void onSelectionChanged() {
            updateSelectionState();

        }

    };

    /**
     * The status filter travels in the arguments and initViews reads it back, so create the
     * fragment through this method; otherwise getArguments returns null there.
     */
    public static TransactionServiceFeeListFragment newInstance(String orderStatus) {
        TransactionServiceFeeListFragment fragment = new TransactionServiceFeeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderStatus", orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_fragment_transaction_service_fee_list;
    }

    @Override
    protected void initViews() {
        context = getActivity();
        // The host activity must be an AcTransactionServiceFeeTableActivity; its selected service
        // type is read here for the adapter and read again on each request, search and pay.
        orderStatus = getArguments().getString("orderStatus");
        //从第一页的typeCode获取第二页typeCode的值
        typeCode = ((AcTransactionServiceFeeTableActivity) activity).getSelectedServiceType();
        statementLayout = (RelativeLayout) rootView.findViewById(R.id.rl_Statement);
        //已选对账单及金额
        selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.cb_allSelected);
        selectedCountText = (TextView) rootView.findViewById(R.id.tv_hasSelectedCount);
        totalMoneyText = (TextView) rootView.findViewById(R.id.tv_totalMoney);
        //多条账单支付
        overPayButton = (LinearLayout) rootView.findViewById(R.id.ll_overPayBtn);
        // One click handler class, instantiated per view, dispatches on the clicked view's id.
        overPayButton.setOnClickListener(new myClickListener());
        // Only status "2" shows the bar with select-all, the selected count, the total and the
        // multi-pay button; other tabs list statements without it.
        if ("2".equals(orderStatus)) {
            statementLayout.setVisibility(View.VISIBLE);
        } else {
            statementLayout.setVisibility(View.GONE);
        }
        selectAllCheckBox.setOnClickListener(new myClickListener());
        //搜索框
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_searchContent);
        searchLayout.setOnClickListener(new myClickListener());
        //加载失败状态
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(activity.getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(activity.getString(R.string.ac_load_error_message));
        // Both retry and reload restart from the first page.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                refreshData();
            }

            @Override
            public void onReload() {
                refreshData();
            }
        });
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.order_list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_order_list);
        // The adapter gets the typeCode known now; later values reach it through updateItems after
        // each response.
        adapter = new TransactionServiceFeeListAdapter(items, itemListener, orderStatus, typeCode);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeadView(context, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeadView(context, refreshLayout));
        // Refresh leads to refreshData; load-more advances pageNo and calls requestData(true).
        refreshLayout.setPtrHandler(new TransactionServiceFeeListFragment$2(this));
        recyclerView.setOnLoadListener(new TransactionServiceFeeListFragment$3(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadFirstPage() {
        refreshData();
    }

    /**
     * 刷新数据
     */
    void refreshData() {
        loadingView.showLoading();
        pageNo = 1;
        requestData(false);

    }

    /**
     * 给每个列表请求数据
     */
    public void requestData(boolean needMore) {
        // False is a first-page load: page 1, loading view shown, list made visible. True keeps
        // the current pageNo, which the load-more listener has already advanced.
        this.isLoadingMore = needMore;
        if (!needMore) {
            pageNo = 1;
            loadingView.showLoading();
            recyclerView.setVisibility(View.VISIBLE);
        }
        TransactionServiceFeeListRequestBody requestBody = new TransactionServiceFeeListRequestBody();
        requestBody.setPageNo(String.valueOf(pageNo));
        requestBody.setPageSize(String.valueOf(pageSize));
        requestBody.setStatementStatus(orderStatus);
        // Read on every request, so a service type changed in the host activity applies to the
        // next page too, not only to the next refresh.
        typeCode = ((AcTransactionServiceFeeTableActivity) activity).getSelectedServiceType();
        requestBody.setTypeCode(typeCode);
        // getInstance only records the context; the request is a static call whose result arrives
        // through listCallBack.
        AcOrderSettlementController.getInstance(context);
        AcOrderSettlementController.requestTransactionServiceFeeList(requestBody, listCallBack);
    }

    @Override
    public String getTitle() {
        return getString(R.string.ac_transaction_service_fee_table_activity_title);
    }

    private class myClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.cb_allSelected) {//全选
                // Copies the checkbox's new checked state onto every loaded item, then passes the
                // list to the adapter and recomputes the totals; with no items loaded, no item is
                // changed.
                if (items != null && !items.isEmpty()) {
                    boolean isSelectedOfAll = selectAllCheckBox.isChecked();
                    for (TransactionServiceFeeListItemBody item : items) {
                        item.setSelected(isSelectedOfAll);
                    }
                    adapter.setItems(items);
                    updateSelectionState();
                }
            } else if (viewId == R.id.rl_searchContent) {//搜索框
                StatisticsUtil.clickEvent(getString(R.string.ac_msop_037014),
                        getString(R.string.ac_msop_037014a), getString(R.string.ac_msop_037014a005));
                Bundle bundle = new Bundle();
                // The search screen receives only the current service type, under "typeCode".
                bundle.putString("typeCode", ((AcTransactionServiceFeeTableActivity) activity).getSelectedServiceType());
                ((OpenplatFormBaseActivity) activity).gotoActivity(AcTransactionServiceFeeSearchActivity.class, bundle);
            } else if (viewId == R.id.ll_overPayBtn) {//多条账单支付
                StatisticsUtil.clickEvent(getString(R.string.ac_msop_037014),
                        getString(R.string.ac_msop_037014a), getString(R.string.ac_msop_037014a003));
                OverPayRequestBody requestBody = new OverPayRequestBody();
                requestBody.setTypeCode(((AcTransactionServiceFeeTableActivity) activity).getSelectedServiceType());
                // Selected account numbers are joined with commas and the trailing comma is cut.
                // Selecting A and C of A, B, C gives "A,C," and then "A,C"; with nothing selected,
                // the empty string is sent as it is.
                String accountNumberList = "";
                if (items != null && !items.isEmpty()) {
                    for (TransactionServiceFeeListItemBody item : items) {
                        if (item.isSelected()) {
                            accountNumberList += item.getAccountNumber() + ",";
                        }
                    }
                    if (!TextUtils.isEmpty(accountNumberList)) {
                        accountNumberList = accountNumberList.substring(0, accountNumberList.length() - 1);
                    }
                }
                requestBody.setAccountNumberList(accountNumberList);
                // Both branches of overPayCallBack hide this dialog.
                showLoadingDialog(false);
                AcOrderSettlementController.getInstance(context);
                AcOrderSettlementController.requestOverPay(requestBody, overPayCallBack);
            }
        }
    }

    /**
     * Walks all items once, counting the selected ones and summing their charge amounts; any
     * selection enables and colours the pay button. With an empty list the count and total are 0,
     * the button is disabled and select-all is left as it was.
     */
    public void updateSelectionState() {
        // 在未选择单据时, 屏蔽确认按钮, 反之, 显示已选择单据金额
        boolean isSelectedOfAll = false;
        int hasSelectedCount = 0;
        // Summed as exact decimals, so the total keeps the precision of the listed amounts.
        BigDecimal totalMoney = BigDecimal.ZERO;
        if (items != null && !items.isEmpty()) {
            for (TransactionServiceFeeListItemBody item : items) {
                if (item.isSelected()) {
                    ++hasSelectedCount;
                    totalMoney = totalMoney.add(toAmount(item));
                    isSelectedOfAll = true;
                }
            }
            // 在已经选择全部的列表项时, 选择全部按钮也要同步选中
            selectAllCheckBox.setChecked(hasSelectedCount == items.size() && hasSelectedCount != 0 ? true : false);
        }
        overPayButton.setClickable(isSelectedOfAll);
        overPayButton.setBackgroundColor(isSelectedOfAll ? getResources().getColor(R.color.ac_color_ff6f00)
                : getResources().getColor(R.color.ac_color_c2c2c2));//修改背景颜色
        selectedCountText.setText("已选对账单：" + hasSelectedCount + "条");
        // BigDecimal addition keeps the larger scale, so 12.50 plus 3.5 shows as 16.00, and
        // toPlainString avoids exponent notation.
        totalMoneyText.setText("共计：" + totalMoney.toPlainString());

    }

    /**
     * Parses the trimmed text of the charge amount, so " 8.30 " becomes 8.30 with its scale kept.
     * Text that is not a plain decimal falls back to the decimal string of AcUtility.toFloat's
     * result.
     */
    private static BigDecimal toAmount(TransactionServiceFeeListItemBody item) {
        try {
            return new BigDecimal(String.valueOf(item.getChargeAmount()).trim());
        } catch (NumberFormatException e) {
            return new BigDecimal(String.valueOf(AcUtility.toFloat(item.getChargeAmount())));
        }
    }

    /**
     * 服务费账单列表请求回调
     */
    private AjaxCallBackWrapper<TransactionServiceFeeListModel> listCallBack =
            new AjaxCallBackWrapper<TransactionServiceFeeListModel>((AcBaseActivity) context) {

                @Override
                public void onSuccess(TransactionServiceFeeListModel transactionServiceFeeListModel) {
                    hideLoadingDialog();
                    loadingView.dismiss();
                    refreshLayout.d();
                    recyclerView.loadMoreComplete();
                    if (transactionServiceFeeListModel == null) {
                        if (isLoadingMore) {
                            recyclerView.loadMoreFail();
                        } else {
                            loadingView.showFail();
                        }
                        refreshLayout.d();
                        recyclerView.loadMoreComplete();
                        showToast(getString(R.string.ac_err_network));
                        return;
                    }
                    String returnFlag = transactionServiceFeeListModel.getReturnFlag();
                    // An empty returnFlag is handled like a null model, as a failed response.
                    if (TextUtils.isEmpty(returnFlag)) {
                        if (isLoadingMore) {
                            recyclerView.loadMoreFail();
                        } else {
                            loadingView.showFail();
                        }
                        refreshLayout.d();
                        recyclerView.loadMoreComplete();
                        showToast(getString(R.string.ac_err_network));
                        return;
                    }
                    TransactionServiceFeeListBody rs =
                            transactionServiceFeeListModel.getAccountStatement();
                    // A case-insensitive "Y" with a statement body counts as success. Any other
                    // flag, or Y without a body, takes the failure branch, which also toasts the
                    // server's errorMsg.
                    if ("Y".equalsIgnoreCase(returnFlag) && rs != null) {
                        List<TransactionServiceFeeListItemBody> dataList = rs.getDataList();
                        // An empty page shows no-more. On a first page it also empties the list
                        // and resets the selection; on a load-more the items already shown stay.
                        if (dataList == null || dataList.size() == 0) {
                            loadingView.showNoMore();
                            if (!isLoadingMore) {
                                items.clear();
                                selectAllCheckBox.setChecked(false);
                                updateSelectionState();
                                adapter.updateItems(items, typeCode);
                            }
                        } else {
                            loadingView.dismiss();
                            // The page count is totalCount divided by pageSize, rounded up: 23
                            // with pageSize 10 gives 3 pages, and 20 gives 2. Load-more stays on
                            // only while pageNo is below that count.
                            totalCount = Integer.parseInt(rs.getTotalCount());
                            int totalPage;
                            if (totalCount % pageSize != 0) {
                                totalPage = totalCount / pageSize + 1;
                            } else {
                                totalPage = totalCount / pageSize;
                            }
                            if (pageNo >= totalPage) {
                                recyclerView.setHasLoadMore(false);
                            } else {
                                recyclerView.setHasLoadMore(true);
                            }
                            // A first page replaces the list; a load-more appends to it.
                            if (!isLoadingMore) {
                                if (items != null && !items.isEmpty()) items.clear();
                            }
                            items.addAll(dataList);
                            // After a first page the whole selection summary is recomputed; after
                            // a load-more only select-all is resynced through isAllSelected.
                            if (!isLoadingMore)
                                updateSelectionState();
                            else {
                                boolean isAllSelected = isAllSelected();
                                selectAllCheckBox.setChecked(isAllSelected);
                            }
                            adapter.updateItems(items, typeCode);
                        }
                    } else {
                        if (isLoadingMore) {
                            recyclerView.loadMoreFail();
                        } else {
                            loadingView.showFail();
                        }
                        refreshLayout.d();
                        recyclerView.loadMoreComplete();
                        showToast(getString(R.string.ac_err_network));
                        showToast(transactionServiceFeeListModel.getErrorMsg());
                    }
                }

                @Override
                public void onFailure() {
                    hideLoadingDialog();
                    // A failed load-more steps pageNo back, so the next load-more asks for the
                    // same page again: advanced from 2 to 3, failed back to 2, then 3 again. A
                    // first-page failure shows the loading view's failure state, whose retry
                    // reloads.
                    if (isLoadingMore) {
                        pageNo--;
                        recyclerView.loadMoreFail();
                    } else {
                        loadingView.showFail();
                    }
                    refreshLayout.d();
                    recyclerView.loadMoreComplete();
                    showToast(getString(R.string.ac_err_network));
                }

            };

    /**
     * 多条账单提交支付回调
     */
    private AjaxCallBackWrapper<OverPayModel> overPayCallBack =
            new AjaxCallBackWrapper<OverPayModel>((AcBaseActivity) context) {

                @Override
                public void onSuccess(OverPayModel overPayModel) {
                    hideLoadingDialog();
                    // Success needs exactly "Y" here, case-sensitive unlike the list callback, and
                    // then the list reloads from page one; any other flag toasts the server's
                    // errorMsg.
                    if ("Y".equals(overPayModel.getReturnFlag())) {
                        showToast("提交成功");
                        refreshData();
                    } else {
                        String errorMsg = overPayModel.getErrorMsg();
                        showToast(errorMsg);
                    }

                }

                @Override
                public void onFailure() {
                    hideLoadingDialog();
                    showToast(R.string.ac_err_network);
                }
            };

    /**
     * 是否已选择全部
     */
    public boolean isAllSelected() {
        // Returns false for a null or empty list, so select-all is never reported complete with
        // nothing loaded.
        if (items != null && !items.isEmpty()) {
            for (TransactionServiceFeeListItemBody item : items) {
                if (!item.isSelected()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void onSuningEvent(AcOrderSettlementHandle orderSettlementHandle) {
        // Only id 1, the id AcOrderSettlementHandle's byte constructor sets, reloads from page
        // one; other ids are ignored.
        if (1 == orderSettlementHandle.id) {
            //刷新界面
            refreshData();
        }
    }
}
