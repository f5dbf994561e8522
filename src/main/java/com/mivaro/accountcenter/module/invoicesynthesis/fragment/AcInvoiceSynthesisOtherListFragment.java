/*
 * Shows a paged list of invoices for one status from the fragment arguments, and lets the user
 * select rows, send selected rows to the mailing screen, or cancel a single invoice.
 * Pull-to-refresh, the retry views and cancel success all go through refreshData, and load-more
 * goes through requestList; both send pageNo, pageSize and status to the controller. queryCallback
 * then merges the reply into invoiceList, the same list instance the adapter draws, and resyncs
 * the select-all box and the submit button. pageNo and isLoadingMore are shared between request
 * and callback, so a failed load-more can undo its page step. initViews must run before loadData,
 * because the request and callbacks use the views it binds.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.base.AcBaseFragment;
import com.mivaro.accountcenter.module.invoicesynthesis.adapter.AcInvoiceSynthesisOtherListAdapter;
import com.mivaro.accountcenter.module.invoicesynthesis.adapter.AcInvoiceSynthesisOtherListAdapter.ItemListener;
import com.mivaro.accountcenter.module.invoicesynthesis.controller.AcInvoiceSynthesisController;
import com.mivaro.accountcenter.module.invoicesynthesis.event.AcInvoiceInfoHandle;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcCancelInvoiceModel;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcCancelInvoiceRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryListBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryModel;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.ui.AcMailingInvoiceActivity;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票综合
 */
public class AcInvoiceSynthesisOtherListFragment extends AcBaseFragment implements OnClickListener {
    private Context context;
    private String orderStatus;
    private RelativeLayout statementLayout;
    private CheckBox selectAllCheckBox;
    private LinearLayout submitLayout;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore orderListView;
    private OpenplatFormLoadingView loadingView;
    private AcInvoiceSynthesisOtherListAdapter adapter;
    /**
     * This one list is passed to the adapter and to setDataList. It is cleared and appended in
     * place and never replaced.
     */
    private List<AcInvoiceComprehensiveQueryListBody> invoiceList = new ArrayList<AcInvoiceComprehensiveQueryListBody>();
    /**
     * 1-based page number of the latest request. It is package-visible so LoadMoreHandler can
     * increment it, and failed load-more replies decrement it again.
     */
    int pageNo = 1;
    /**
     * Rows per page, and also the threshold for deciding whether another page may exist.
     */
    private int pageSize = 10;
    /**
     * Mode of the latest request, read by queryCallback to decide between a refresh and an append,
     * and between the two kinds of failure handling.
     */
    private boolean isLoadingMore;

    /**
     * Stores the status under "orderStatus"; initViews reads it back from the arguments.
     */
    public static AcInvoiceSynthesisOtherListFragment newInstance(String mOrderStatus) {
        AcInvoiceSynthesisOtherListFragment newFragment = new AcInvoiceSynthesisOtherListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderStatus", mOrderStatus);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_fragment_invoice_synthesis_other_list;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        context = getActivity();
        // Requires creation through newInstance. Without arguments the bundle is null and the next
        // line throws.
        Bundle bundle = this.getArguments(); // 接收传过来的数据
        orderStatus = bundle.getString("orderStatus");// 取出Bundle中的String数据

        statementLayout = (RelativeLayout) rootView.findViewById(R.id.rl_Statement);
        selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.cb_allSelected);
        submitLayout = (LinearLayout) rootView.findViewById(R.id.ll_submitBtn);

        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(baseContext.getString(R.string.ac_has_no_data));// 暂无数据
        loadingView.setFailMessage(baseContext.getString(R.string.ac_load_error_message));
        // Both the failure view and the no-data view retry by reloading page 1.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onFailClick() {
                refreshData();
            }

            @Override
            public void onNoMoreClick() {
                refreshData();
            }
        });
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.order_list_view_frame);
        orderListView = (RecyclerViewMore) rootView.findViewById(R.id.rv_order_list);
        // The adapter gets invoiceList by reference, so in-place changes here become visible after
        // setDataList.
        adapter = new AcInvoiceSynthesisOtherListAdapter(invoiceList, orderStatus, itemListener);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        orderListView.setLayoutManager(mLayoutManager);
        orderListView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeaderView(context,refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeaderView(context,refreshLayout));
        // Pull-to-refresh and load-more go through the static handlers below, which call back into
        // this fragment.
        refreshLayout.setPtrHandler(new RefreshHandler(this));
        orderListView.setOnLoadListener(new LoadMoreHandler(this));
        orderListView.setAdapter(adapter);

        selectAllCheckBox.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        // Submit stays unclickable until updateSelectionState finds a selected row it can mail.
        submitLayout.setClickable(false);

        // The statement bar is shown only for status "1".
        statementLayout.setVisibility("1".equals(orderStatus) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadData() {
        refreshData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Collects selected rows whose operation is "01" or "04", the same rule that enables the
        // button, and passes them as the serializable extra "mailData".
        if (id == R.id.ll_submitBtn) {
            StatisticsUtil.trackClick(getString(R.string.ac_msop_MSOP044005),getString(R.string.ac_msop_MSOP044005C),getString(R.string.ac_msop_MSOP044005C002));
            ArrayList<AcInvoiceComprehensiveQueryListBody> mailData = new ArrayList<AcInvoiceComprehensiveQueryListBody>();
            for (AcInvoiceComprehensiveQueryListBody body : invoiceList) {
                if (body.isSelected() && ("01".equals(body.getOperation()) || "04".equals(body.getOperation()))) {
                    mailData.add(body);
                }
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("mailData", mailData);
            openActivity(AcMailingInvoiceActivity.class, bundle);
        } else if (id == R.id.cb_allSelected) {
            // With no rows, the click toggles only the box itself.
            if (invoiceList == null || invoiceList.isEmpty()) {
                return;
            }
            // A CheckBox has already toggled when its click listener runs, so this is the new
            // state, and it is applied to every row.
            boolean isSelectAll = selectAllCheckBox.isChecked();
            for (AcInvoiceComprehensiveQueryListBody body : invoiceList) {
                body.setSelected(isSelectAll);
            }
            // Redraws the list, then recomputes the box and the submit button from the rows.
            adapter.setDataList(invoiceList);
            updateSelectionState();
        }

    }

    /**
     * 下拉刷新
     */
    void refreshData() {
        loadingView.showLoading();
        // Starts again from page 1. requestList(false) also resets the page and clears the old
        // rows when the reply arrives.
        pageNo = 1;
        requestList(false);
    }

    /**
     * 请求网络获取发票列表
     */
    public void requestList(boolean isLoadingMore) {
        // Saved so the callback knows which mode produced the reply.
        this.isLoadingMore = isLoadingMore;
        // Only a refresh resets the page. For load-more the caller has already advanced pageNo,
        // for example from 1 to 2, so "2" is sent.
        if (!isLoadingMore) {
            pageNo = 1;
            loadingView.showLoading();
            orderListView.setVisibility(View.VISIBLE);
        }
        AcInvoiceComprehensiveQueryRequestBody requestBody = new AcInvoiceComprehensiveQueryRequestBody();
        requestBody.setPageNo(String.valueOf(pageNo));
        requestBody.setPageSize(String.valueOf(pageSize));
        requestBody.setStatus(orderStatus);
        AcInvoiceSynthesisController.getInstance(context).queryInvoiceInfoList(requestBody, queryCallback);
    }

    /**
     * 开票Item选择监听
     */
    private ItemListener itemListener = new ItemListener() {
        @Override
        public void onSelectionChanged() {
            updateSelectionState();
        }

        @Override
        public void onCancelInvoice(final AcInvoiceComprehensiveQueryListBody listBody) {
            StatisticsUtil.trackClick(getString(R.string.ac_msop_MSOP044005),getString(R.string.ac_msop_MSOP044005C),getString(R.string.ac_msop_MSOP044005C003));
            // The first click listener is empty. Only the second one sends the cancel request.
            showConfirmDialog(getString(R.string.ac_confirm_cancel_this_invoice_alert_text), new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AcCancelInvoiceRequestBody cancelInvoiceRequestBody = new AcCancelInvoiceRequestBody();
                    // The invoice is identified by its code and number, and the reply goes to
                    // cancelCallback.
                    cancelInvoiceRequestBody.setInvoiceCode(listBody.getInvoiceCode());
                    cancelInvoiceRequestBody.setInvoiceNum(listBody.getInvoiceNum());
                    AcInvoiceSynthesisController.getInstance(context).cancelInvoice(cancelInvoiceRequestBody, cancelCallback);
                }
            });
        }
    };

    /**
     * 发票列表接口数据请求回调
     */
    private AjaxCallBackWrapper<AcInvoiceComprehensiveQueryModel> queryCallback = new AjaxCallBackWrapper<AcInvoiceComprehensiveQueryModel>((AcBaseActivity) context) {
        @Override
        public void onResponse(Object response) {
            AcInvoiceComprehensiveQueryModel invoiceComprehensiveQueryModel = (AcInvoiceComprehensiveQueryModel) response;
            // All progress indicators are stopped first, whatever the outcome.
            hideLoadingDialog();
            loadingView.hide();
            refreshLayout.d();
            orderListView.loadMoreComplete();
            if (invoiceComprehensiveQueryModel == null) {
                // A failed load-more undoes its page step. If page 3 fails, pageNo returns to 2,
                // so the next load-more asks for 3 again. A failed refresh shows the retry view
                // instead.
                if (isLoadingMore) {
                    pageNo--;
                    orderListView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                refreshLayout.d();
                orderListView.loadMoreComplete();
                showToast(getString(R.string.ac_err_network));
                return;
            }
            String returnFlag = invoiceComprehensiveQueryModel.getReturnFlag();
            // A reply without a flag is handled the same way as a missing reply.
            if (TextUtils.isEmpty(returnFlag)) {
                if (isLoadingMore) {
                    pageNo--;
                    orderListView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                refreshLayout.d();
                orderListView.loadMoreComplete();
                showToast(getString(R.string.ac_err_network));
                return;
            }
            AcInvoiceComprehensiveQueryBody invoiceComprehensiveQueryBody = invoiceComprehensiveQueryModel.getInvoiceInfoList();
            if ("Y".equalsIgnoreCase(returnFlag) && invoiceComprehensiveQueryBody != null) {
                List<AcInvoiceComprehensiveQueryListBody> invoiceComprehensiveQueryListBodys = invoiceComprehensiveQueryBody.getInvoiceList();
                // A null list is treated as an empty page.
                if (invoiceComprehensiveQueryListBodys == null) {
                    invoiceComprehensiveQueryListBodys = new ArrayList<AcInvoiceComprehensiveQueryListBody>();
                }
                // An empty first page clears invoiceList, shows the no-data view and returns.
                // An empty later page falls through and turns off load more.
                if ((invoiceComprehensiveQueryListBodys == null || invoiceComprehensiveQueryListBodys.size() == 0) && pageNo == 1) {
                    invoiceList.clear();
                    adapter.setDataList(invoiceList);
                    selectAllCheckBox.setChecked(false);
                    updateSelectionState();
                    loadingView.showNoMore();
                    return;
                }

                loadingView.hide();
                // A short page ends paging. For example, 7 of 10 rows turns load more off, while
                // exactly 10 rows leaves it on even if the next page turns out empty.
                if (invoiceComprehensiveQueryListBodys.size() < pageSize) {
                    orderListView.setHasLoadMore(false);
                } else {
                    orderListView.setHasLoadMore(true);
                }

                // A refresh replaces the rows, and load-more appends to them.
                if (!isLoadingMore) {
                    if (invoiceList != null && !invoiceList.isEmpty()) {
                        invoiceList.clear();
                    }
                }
                invoiceList.addAll(invoiceComprehensiveQueryListBodys);

                // After a refresh both the box and the submit button are recomputed. After
                // load-more only the box is resynced, so appended unselected rows uncheck
                // select-all.
                if (!isLoadingMore) {
                    updateSelectionState();
                } else {
                    selectAllCheckBox.setChecked(isAllSelected());
                }
                adapter.setDataList(invoiceList);
            } else {
                // Shows a generic network toast followed by the server's own error message.
                if (isLoadingMore) {
                    pageNo--;
                    orderListView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                refreshLayout.d();
                orderListView.loadMoreComplete();
                showToast(getString(R.string.ac_err_network));
                showToast(invoiceComprehensiveQueryModel.getErrorMsg());
            }
        }

        @Override
        public void onError() {
            hideLoadingDialog();

            if (isLoadingMore) {
                pageNo--;
                orderListView.loadMoreFail();
            } else {
                loadingView.showFail();
            }
            refreshLayout.d();
            orderListView.loadMoreComplete();
            showToast(getString(R.string.ac_err_network));
        }
    };

    /**
     * 更新全选框和提交按钮的状态
     */
    public void updateSelectionState() {
        boolean isSelectAll = false;
        boolean hasSelectedData = false;
        // On an empty list the box is left as it is, and only the button is disabled.
        if (invoiceList != null && !invoiceList.isEmpty()) {
            int selectedCount = 0;
            for (AcInvoiceComprehensiveQueryListBody l : invoiceList) {
                if (l.isSelected()) {
                    selectedCount++;
                    // The trailing hasSelectedData term keeps the flag true once a mailable row
                    // has been seen.
                    if ("01".equals(l.getOperation()) || "04".equals(l.getOperation()) || hasSelectedData) {
                        hasSelectedData = true;
                    }
                }
            }
            isSelectAll = selectedCount == invoiceList.size() && selectedCount != 0;
            selectAllCheckBox.setChecked(isSelectAll);
        }

        submitLayout.setClickable(hasSelectedData);
        // The orange color marks the enabled button and the grey color the disabled one.
        submitLayout.setBackgroundColor(hasSelectedData ? getResources().getColor(R.color.ac_color_ff6f00)
                : getResources().getColor(R.color.ac_color_c2c2c2));
    }

    /**
     * True only when the list is non-empty and every row is selected. An empty list gives false.
     */
    public boolean isAllSelected() {
        if (invoiceList == null || invoiceList.isEmpty()) {
            return false;
        }

        for (AcInvoiceComprehensiveQueryListBody l : invoiceList) {
            if (!l.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 作废发票接口请求回调
     */
    private AjaxCallBackWrapper<AcCancelInvoiceModel> cancelCallback = new AjaxCallBackWrapper<AcCancelInvoiceModel>((AcBaseActivity) context) {
        @Override
        public void onResponse(Object response) {
            AcCancelInvoiceModel invoiceComprehensiveQueryModel = (AcCancelInvoiceModel) response;
            hideLoadingDialog();
            if (invoiceComprehensiveQueryModel == null) {
                showToast(R.string.ac_err_network);
                return;
            }
            if ("Y".equals(invoiceComprehensiveQueryModel.getReturnFlag())) {
                showToast(R.string.ac_successful_operation);
                refreshData();
                return;
            }
            String errorMsg = invoiceComprehensiveQueryModel.getErrorMsg();
            showToast(errorMsg);
        }

        @Override
        public void onError() {
            hideLoadingDialog();
            showToast(R.string.ac_err_network);
        }
    };

    /**
     * Pull-to-refresh bridge that holds the fragment directly. a() reloads page 1, and a(View)
     * delegates to PtrDefaultHandler.b.
     */
    static class RefreshHandler implements PtrHandler {

        final AcInvoiceSynthesisOtherListFragment fragment;

        RefreshHandler(AcInvoiceSynthesisOtherListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void a() {
            fragment.refreshData();
        }

        @Override
        public boolean a(View view) {
            return PtrDefaultHandler.b(view);
        }
    }

    /**
     * Advances the page before requesting it. The failure paths in queryCallback undo this step.
     */
    static class LoadMoreHandler implements OnLoadMoreListener {

        final AcInvoiceSynthesisOtherListFragment fragment;

        LoadMoreHandler(AcInvoiceSynthesisOtherListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void loadMore() {
            fragment.pageNo++;
            fragment.requestList(true);
        }
    }

    /**
     * Id 1, set by AcInvoiceInfoHandle's byte constructor, reloads page 1. Any other id is
     * ignored.
     */
    public void onSuningEvent(AcInvoiceInfoHandle event) {
        switch (event.id) {
            case 1:
                refreshData();
                break;
            default:
                break;
        }
    }
}
