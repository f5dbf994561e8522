/*
 * Shows a paged list of settlement records for a date range and an id argument, and turns the rows
 * the user ticks into an invoice request. initViews wires the views and handlers, and initData
 * reads the id and dates and then loads page 1. requestList calls the controller, and its wrapper
 * passes only the newest reply on to listCallback. listCallback fills bodyList, the same list the
 * adapter and SettlementItemClickListener read, and sets the loading view and load-more state.
 * Date-choice and invoice-info events reload page 1. Submitting sends the selected rows to the
 * invoice check, and a confirm dialog then opens the invoice screen.
 */
package com.mivaro.accountcenter.module.settlementlist.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.base.AcBaseFragment;
import com.mivaro.accountcenter.module.invoicesynthesis.controller.AcInvoiceSynthesisController;
import com.mivaro.accountcenter.module.invoicesynthesis.event.AcInvoiceInfoHandle;
import com.mivaro.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceModel;
import com.mivaro.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceRequestSubBody;
import com.mivaro.accountcenter.module.invoicesynthesis.ui.AcOpenInvoiceActivity;
import com.mivaro.accountcenter.module.settlementlist.adapter.AcSettlementListAdapter;
import com.mivaro.accountcenter.module.settlementlist.controller.AcSettlementListController;
import com.mivaro.accountcenter.module.settlementlist.model.settlementlist.settlementList;
import com.mivaro.accountcenter.module.settlementlist.model.settlementlist.settlementListBody;
import com.mivaro.accountcenter.module.settlementlist.model.settlementlist.settlementListResult;
import com.mivaro.accountcenter.module.settlementlist.ui.AcSettlementListActivity;
import com.mivaro.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AcSettlementListFragment extends AcBaseFragment {

    private String startDate;
    private String endDate;

    private Context context;
    private LinearLayout submitButton;

    //刷新加载
    private PtrClassicFrameLayout refreshLayout;
    //列表
    private RecyclerViewMore listView;
    private AcSettlementListAdapter adapter;

    /**
     * This single list instance is handed to the adapter and is only cleared or appended, never
     * replaced, so notifyDataSetChanged shows every change.
     */
    List<settlementListBody> bodyList = new ArrayList<settlementListBody>();
    /**
     * Page number, starting at 1. Page-1 requests reset it to 1, and LoadMoreHandler increments it
     * before each load-more request.
     */
    int pageNo = 1;

    private String bizId;
    private OpenplatFormLoadingView loadingView;

    public static AcSettlementListFragment newInstance(String id) {
        AcSettlementListFragment fragment = new AcSettlementListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.ac_fragment_settlement_list;
    }

    @Override
    protected void initViews() {
        context = getActivity();
        submitButton = (LinearLayout) rootView.findViewById(R.id.ll_submitBtn);
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        // The same text serves for both no data and failure until a network failure replaces the
        // fail text in listCallback.onFailure.
        loadingView.setNoMoreMessage(hostContext.getString(R.string.ac_query_no_data_page));
        loadingView.setFailMessage(hostContext.getString(R.string.ac_query_no_data_page));
        // Retry and reload both show the loading view and fetch page 1 again in replace mode.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                requestList(false);
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                requestList(false);
            }
        });
        //刷新加载
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.order_list_view_frame);
        //列表
        listView = (RecyclerViewMore) rootView.findViewById(R.id.rv_order_list);
        adapter = new AcSettlementListAdapter(context, bodyList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        listView.setLayoutManager(manager);
        // Load-more starts enabled; each successful reply decides from the row count whether it
        // stays on.
        listView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeaderView(context, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeaderView(context, refreshLayout));
        refreshLayout.setPtrHandler(new PullRefreshHandler(this));
        listView.setOnLoadListener(new LoadMoreHandler(this));
        adapter.setOnItemClickListener(new SettlementItemClickListener(this));
        listView.setAdapter(adapter);
        submitButton.setOnClickListener(new myListener());
        // Submitting is disabled until updateSubmitButton finds at least one selected row.
        submitButton.setClickable(false);
    }

    @Override
    protected void initData() {
        bizId = getArguments().getString("id");
        // The host activity must be an AcSettlementListActivity, because it supplies the initial
        // date range.
        startDate = ((AcSettlementListActivity) getActivity()).getStartDate();
        endDate = ((AcSettlementListActivity) getActivity()).getEndDate();
        requestList(false);
    }

    /**
     * Mode of the latest request: true means a load-more page to append, false means page 1
     * replacing the list. It is shared, so only the reply to the newest request is handled.
     */
    private boolean isRefresh;
    /**
     * Counts list requests. Each request keeps its own number, and a reply is acted on only while
     * that number is still the newest.
     */
    private int listRequestSeq;

    /**
     * A noPage value of true appends the current pageNo, and false resets to page 1 and replaces
     * the list.
     */
    void requestList(final Boolean noPage) {
        isRefresh = noPage;
        // Example: a load-more request takes number 3 and a pull-refresh then takes 4. When the
        // reply for 3 arrives, 3 is not 4, so it is dropped and cannot append rows to the
        // refreshed list.
        final int seq = ++listRequestSeq;
        if (!noPage) {
            pageNo = 1;
        }

        // The id argument is passed as the audit flag ("isSign"), and the period, account number
        // and company code are sent empty.
        AcSettlementListController.getInstance(context).queryList(startDate, endDate, bizId,
                "", "","" ,pageNo+"",new AjaxCallBackWrapper(this.getBaseActivity()) {
                    @Override
                    public void onSuccess(Object o) {
                        if (seq == listRequestSeq) {
                            listCallback.onSuccess(o);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (seq == listRequestSeq) {
                            listCallback.onFailure();
                        }
                    }
                });
    }

    private AjaxCallBackWrapper listCallback = new AjaxCallBackWrapper(this.getBaseActivity()) {
        @Override
        public void onSuccess(Object o) {
            final settlementList response = (settlementList) o;
            // 下拉刷新结束
            refreshLayout.d();
            // 上拉加载结束
            listView.loadMoreComplete();
            // In every failure branch, a load-more request marks only the list footer as failed
            // and keeps the loaded rows, while a page-1 request shows the full-screen fail view.
            if (response == null) {
                if (isRefresh) {
                    listView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                return;
            }
            String returnFlag = response.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                if (isRefresh) {
                    listView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                return;
            }
            // The success flag is compared without regard to case.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.showContent();
                settlementListResult settlementListResult = response.getSettlementList();
                // A missing result means there is nothing more: load-more stops paging, and page 1
                // shows the no-data view.
                if (null == settlementListResult) {
                    if (isRefresh) {
                        listView.setHasLoadMore(false);
                    } else {
                        loadingView.showNoMore();
                    }
                    return;
                }
                List<settlementListBody> paySettleHeadList = settlementListResult.getPaysettleHeadList();

                // An empty page 1 shows no data. An empty later page falls through: its count of 0
                // turns load-more off and nothing is appended.
                if (null == paySettleHeadList || (paySettleHeadList.size() == 0 && pageNo == 1)) {
                    loadingView.showNoMore();
                    return;
                }
                loadingView.showContent();
                // This local count of returned rows hides the controller's pageSize field.
                int pageSize = 0;
                try {
                    pageSize = paySettleHeadList.size();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The threshold matches the page size of 10 that the controller sends. A page of
                // 10 rows assumes more may follow, and a page of 7 ends paging.
                if (pageSize < 10) {
                    //没有更多的数据了
                    listView.setHasLoadMore(false);
                } else {
                    //加载更多
                    listView.setHasLoadMore(true);
                }
                // A page-1 reply replaces the rows and a load-more reply appends to them, so page
                // 2 follows page 1's rows in bodyList.
                if (!isRefresh && null != bodyList && !bodyList.isEmpty()) {
                    bodyList.clear();
                }
                bodyList.addAll(paySettleHeadList);

                // Replaced rows may carry different selection states, so the submit button is
                // recomputed before the adapter redraws.
                updateSubmitButton();

                adapter.notifyDataSetChanged();
            } else {
                if (isRefresh) {
                    listView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                // The server's error message is shown in addition to the fail state.
                AcSettlementListFragment.this.showToast(response.getErrorMsg());
            }
        }

        @Override
        public void onFailure() {
            // This replaces the fail text set in initViews, so any later fail view also shows the
            // network error text.
            loadingView.setFailMessage(AcSettlementListFragment.this.getString(R.string.ac_err_network));
            if (isRefresh) {
                listView.loadMoreFail();
            } else {
                loadingView.showFail();
            }
            // 下拉刷新结束
            refreshLayout.d();
            AcSettlementListFragment.this.showToast(R.string.network_warn);
        }
    };

    /**
     * Scans every row. The button is enabled and orange if any row is selected, otherwise disabled
     * and grey. It is called after each list load and each checkbox change.
     */
    public void updateSubmitButton() {
        boolean haveSelectItem = false;
        if (null != bodyList && !bodyList.isEmpty()) {
            for (settlementListBody m : bodyList) {
                if (m.isSelected()) {
                    haveSelectItem = true;
                }
            }
        }
        submitButton.setClickable(haveSelectItem);
        submitButton.setBackgroundColor(haveSelectItem ? getResources().getColor(R.color.ac_color_ff6f00) : getResources().getColor(R.color.ac_color_c2c2c2));
    }

    public void onSuningEvent(ChooseDiyDateEvent event) {
        // 自定义日期选择事件
        if (event.id == 286326786) {
            // The event is skipped only when both dates are "noChoose". If only one is, both
            // fields are still replaced, including that string.
            if (!("noChoose".equals(event.getStartDate()) && "noChoose".equals(event.getEndDate()))) {
                startDate = event.getStartDate();
                endDate = event.getEndDate();
                loadingView.showLoading();
                requestList(false);
            }
        }
    }


    @Override
    public String getTitle() {
        return getString(R.string.ac_activity_supplier_account_center_settlement_list);
    }

    /**
     * Builds an invoice-check request from the selected rows and sends it. invoiceCallback hides
     * the loading view when the reply arrives.
     */
    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.ll_submitBtn) {

                StatisticsUtil.trackClick(getString(R.string.ac_msop_MSOP044002), getString(R.string.ac_msop_MSOP044002c), getString(R.string.ac_msop_MSOP044002C002));
                //提交申请
                AcOpenInvoiceRequestBody invoiceRequestBode = new AcOpenInvoiceRequestBody();
                invoiceRequestBode.setInvoiceModel("3");
                ArrayList<AcOpenInvoiceRequestSubBody> subBodyList = new ArrayList<AcOpenInvoiceRequestSubBody>();
                // One sub-body is added per selected row; the row's account number is sent as the
                // comments code.
                for (settlementListBody body : bodyList) {
                    if (body.isSelected()) {
                        AcOpenInvoiceRequestSubBody subBody = new AcOpenInvoiceRequestSubBody();
                        subBody.setAreaId(body.getAreaId());
                        subBody.setCommentsCode(body.getAccountNumber());
                        subBody.setCompanyCode(body.getCompanyCode());
                        subBodyList.add(subBody);
                    }
                }
                invoiceRequestBode.setList(subBodyList);
                showLoading(false);
                //发送请求
                AcInvoiceSynthesisController.getInstance(context).checkSelectedInvoiceOrder(invoiceRequestBode, invoiceCallback);
            }

        }
    }

    private AjaxCallBackWrapper<AcOpenInvoiceModel> invoiceCallback = new AjaxCallBackWrapper((AcBaseActivity) context) {

        @Override
        public void onSuccess(Object obj) {
            AcOpenInvoiceModel openInvoiceModel = (AcOpenInvoiceModel) obj;
            AcSettlementListFragment.this.hideLoading();
            // Unlike the list reply, this flag must be exactly "Y". On success, the check result
            // is shown in the confirm dialog.
            if ("Y".equals(openInvoiceModel.getReturnFlag())) {
                AcOpenInvoiceBody invoiceBody = openInvoiceModel.getCheckSelInvoiceOrder();
                showOpenInvoiceDialog(invoiceBody);
            } else {
                String errorMessage = openInvoiceModel.getErrorMsg();
                AcSettlementListFragment.this.showToast(errorMessage);
            }
        }

        @Override
        public void onFailure() {
            AcSettlementListFragment.this.hideLoading();
            AcSettlementListFragment.this.showToast(R.string.ac_err_network);
        }
    };


    /**
     * Shows the total amount from the check result. Cancel only closes the dialog. Confirm passes
     * the result as a serializable "data" extra, together with the invoice model, to the invoice
     * screen and then closes the dialog.
     */
    public void showOpenInvoiceDialog(final AcOpenInvoiceBody body) {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
        View dialogView = View.inflate(hostContext, R.layout.ac_dialog_open_invoice_comfirm, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView totalAmountDialogTextView = (TextView) dialogView.findViewById(R.id.tv_totalAmountDialog);
        TextView cancelTextView = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView comfirmTextView = (TextView) dialogView.findViewById(R.id.tv_comfirm);
        totalAmountDialogTextView.setText(body.getTotalAmount());
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        comfirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", body);
                bundle.putString("invoiceModel", "3");
                openActivity(AcOpenInvoiceActivity.class, bundle);
                dialog.dismiss();
            }
        });
    }

    public void onSuningEvent(AcInvoiceInfoHandle event) {
        // After invoice information is submitted, page 1 is reloaded so the list reflects it.
        if (event.id == 1) {
            //发票信息提交后刷新
            loadingView.showLoading();
            requestList(false);
        }
    }
}
