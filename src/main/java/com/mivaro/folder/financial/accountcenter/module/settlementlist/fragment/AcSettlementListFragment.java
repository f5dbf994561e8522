/*
 * Shows a paged list of settlement records and lets the user select rows to request an invoice.
 * loadSettlementList resets or advances pageNo, tags each request with a sequence number and
 * forwards only the newest reply to settlementCallback. That callback fills settlementItems, which
 * the adapter shows, and switches the load-more, empty and failure views. Date events, retry taps,
 * pull-down and an invoice event reload page 1. Submit is enabled while any row is selected;
 * tapping it checks the selected rows with the invoice controller and confirms in a dialog before
 * opening the invoice screen.
 */
package com.mivaro.folder.financial.accountcenter.module.settlementlist.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.base.AcBaseFragment;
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
import com.mivaro.folder.financial.accountcenter.module.settlementlist.ui.AcSettlementListActivity;
import com.mivaro.folder.financial.accountcenter.module.settlementlist.ui.AcSettlementListDetailsActivity;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class AcSettlementListFragment extends AcBaseFragment {

    /* 上下文*/
    private Context hostContext;

    /* 新页面-刷新空间控件*/
    private PtrClassicFrameLayout refreshLayout;
    /* 新页面-主内容RecyclerView控件*/
    private RecyclerViewMore recyclerView;
    /* 新页面- 提交按钮*/
    private LinearLayout submitLayout;
    /* 数据适配器*/
    private AcSettlementListAdapter adapter;
    /* 数据DataList*/
    private List<settlementListBody> settlementItems = new ArrayList<settlementListBody>();
    /* 页面碎片标识*/
    private String argumentId;
    /* 开始时间*/
    private String beginDate;
    /* 结束时间*/
    private String endDate;
    /* 控件-Loading*/
    private OpenplatFormLoadingView loadingView;
    /* 是否加载更多？*/
    private boolean isLoadingMore;
    /* 页码*/
    private int pageNo = 1;
    /* 请求序号: only the reply to the newest list request is handled */
    private int requestSeq;

    /**
     * Screen name for statistics, read from a string resource.
     */
    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_activity_supplier_account_center_settlement_list);
    }

    /**
     * Reached only through the sequence-checking wrapper in loadSettlementList, so replies to
     * outdated requests never get here.
     */
    private AjaxCallBackWrapper settlementCallback = new AjaxCallBackWrapper<settlementList>(getSuningActivity()){

        @Override
        public void handleErrorType(int errorType) {
            // A page-1 failure shows the full failure view with the network message; a load-more
            // failure shows the footer failure and steps pageNo back. Both end the pull-to-refresh
            // animation and show a toast.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            showLoadFailure(isLoadingMore);
            refreshLayout.refreshComplete();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(settlementList result) {
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();//重置加载更多
            if(result == null){
                showLoadFailure(isLoadingMore);
            }else {
                String returnFlag = result.getReturnFlag();
                // An empty return flag is treated as a failure, the same as a null reply.
                if (TextUtils.isEmpty(returnFlag)) {
                    showLoadFailure(isLoadingMore);
                } else {
                    // Only "Y", in any case, counts as success. Any other flag fails the load and
                    // toasts the server's error message.
                    if ("Y".equalsIgnoreCase(returnFlag)) {
                        loadingView.hide();
                        settlementListResult settlementList = result.getSettlementList();
                        // A missing result object shows the empty state and leaves the current
                        // rows untouched; during load-more it only turns load-more off.
                        if(settlementList==null){
                            if (isLoadingMore) {
                                recyclerView.setHasLoadMore(false);
                            } else {
                                loadingView.showNoMore();
                            }
                            return;
                        }
                        List<settlementListBody> orderList = settlementList.getPaysettleHeadList();
                        // Null rows, or an empty first page, show the empty state. An empty later
                        // page falls through: it adds nothing and turns load-more off, since 0 <
                        // 10.
                        if((orderList == null)||(orderList.size()==0 && pageNo == 1)){
                            loadingView.showNoMore();
                        }else{
                            loadingView.hide();
                            int size = 0;
                            try {
                                size = orderList.size();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // A full page of 10 keeps load-more on. For example, 7 rows on page 2
                            // means page 3 is never requested.
                            if(size < 10){
                                recyclerView.setHasLoadMore(false);
                            }else{
                                recyclerView.setHasLoadMore(true);
                            }
                            //如果是加载更多则不需要清空数据
                            if(!isLoadingMore && settlementItems != null && !settlementItems.isEmpty()){
                                settlementItems.clear();
                            }
                            settlementItems.addAll(orderList);

                            // Rerun because new or replaced rows can change whether any row is
                            // selected.
                            refreshSubmitState();

                            //刷新数据
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showLoadFailure(isLoadingMore);
                        showGravityToast(result.getErrorMsg());
                    }
                }

            }

        }

    };

    /**
     * Reply to the invoice check sent by the submit button. Both branches close the progress
     * dialog opened there; on success the returned body is shown in the confirmation dialog.
     */
    private AjaxCallBackWrapper<AcOpenInvoiceModel> invoiceCallback = new AjaxCallBackWrapper<AcOpenInvoiceModel>((AcBaseActivity)hostContext) {
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(R.string.ac_err_network);
        }

        @Override
        public void handleResult(AcOpenInvoiceModel result) {
            stopProgressDialog();
            String returnFlag = result.getReturnFlag();
            if ("Y".equals(returnFlag)) {
                final AcOpenInvoiceBody model = result.getCheckSelInvoiceOrder();
                showInvoiceConfirmDialog(model);
            } else {
                String errorMsg = result.getErrorMsg();
                showGravityToast(errorMsg);
            }
        }
    };

    public AcSettlementListFragment() {
    }

    /**
     * The id stored here is read back in initData and sent as the isSign filter of every list
     * query.
     */
    public static AcSettlementListFragment newInstance(String id) {

        AcSettlementListFragment fragment = new AcSettlementListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_fragment_settlement_list;
    }

    @Override
    protected void initData() {
        // Needs arguments from newInstance and a host of type AcSettlementListActivity; otherwise
        // the lookup or the casts fail.
        argumentId = getArguments().getString("id");

        beginDate = ((AcSettlementListActivity) getActivity()).getStartDate();
        endDate = ((AcSettlementListActivity) getActivity()).getEndDate();
        //查询结算清单
        loadSettlementList(false);
    }

    @Override
    protected void initView() {
        // hostContext is assigned here, and the adapter, layout manager and list requests all use
        // it, so it must be set before initRecyclerView or loadSettlementList runs.
        hostContext = getActivity();
        submitLayout = (LinearLayout) rootView.findViewById(R.id.ll_submitBtn);
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(context.getString(R.string.ac_query_no_data_page));
        loadingView.setFailMessage(context.getString(R.string.ac_query_no_data_page));
        // Tapping the failure view or the empty view both restart from page 1.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadSettlementList(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadSettlementList(false);
            }
        });

        //数据视图初始化
        initRecyclerView();
        submitLayout.setOnClickListener(new myListener());
        // Submit starts disabled; refreshSubmitState turns it on once a row is selected.
        submitLayout.setClickable(false);
    }

    /*
   * 结算清单列表初始化
   */
    private void initRecyclerView() {

        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.order_list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_order_list);
        // Shares settlementItems with the fragment, so changes made by the callback appear after
        // notifyDataSetChanged.
        adapter = new AcSettlementListAdapter(hostContext, settlementItems);

        LinearLayoutManager lm = new LinearLayoutManager(hostContext);
        recyclerView.setLayoutManager(lm);
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(hostContext, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(hostContext, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull-down reloads page 1 and replaces the rows.
                loadSettlementList(false);
            }
        });


        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page moves ahead before the request. If that request fails, showLoadFailure
                // moves it back, so a retry asks for the same page again.
                pageNo = pageNo+ 1;
                //查询结算清单
                loadSettlementList(true);
            }
        });
        adapter.setOnItemClickListener(new AcSettlementListAdapter.OnItemClickListener() {
            @Override
            public void onCheckedClick() {
                // Each checkbox change rechecks whether submit may be pressed.
                refreshSubmitState();
            }


            @Override
            public void onPayClick(View view,int pos) {

            }

            @Override
            public void onLookClick(View view, int position) {
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044002), getString(R.string.ac_msop_MSOP044002c), getString(R.string.ac_msop_MSOP044002C001));
                final Bundle bundle = new Bundle();
                // Sends the tapped row's account number, with null turned into empty, to the
                // details screen.
                bundle.putString("accountNumber", AcUtility.nullToEmpty(settlementItems.get(position).getAccountNumber()));
                openActivity(AcSettlementListDetailsActivity.class, bundle);
            }


        });
        recyclerView.setAdapter(adapter);
    }
    /**
     * 查询结算清单
     *
     * @param isLoadMore 是否加载更多
     */
    private void loadSettlementList(Boolean isLoadMore) {
        // Set before sending, because the shared callback reads this field to decide how to treat
        // the reply.
        isLoadingMore = isLoadMore;
        if(!isLoadMore){
            pageNo = 1;
        }
        // Each call takes a new number, and a reply whose number is no longer current is dropped.
        // For example, load-more sends 4 and then a pull-down sends 5: the reply to 4 is ignored
        // and cannot append to the refreshed rows.
        final int seq = ++requestSeq;
        // The fragment id goes in the isSign slot. Area, account number and company code are sent
        // empty, and pageNo is sent as text.
        AcSettlementListController.getInstance(hostContext).querySettlementList(hostContext, beginDate,endDate, argumentId, "",
                "", "", ""+pageNo, new AjaxCallBackWrapper<settlementList>(getSuningActivity()) {
                    @Override
                    public void handleErrorType(int errorType) {
                        if (seq == requestSeq) {
                            settlementCallback.handleErrorType(errorType);
                        }
                    }

                    @Override
                    public void handleResult(settlementList result) {
                        if (seq == requestSeq) {
                            settlementCallback.handleResult(result);
                        }
                    }
                });

    }

    /**
     * For load-more, undoes the page advance (a failed page 3 returns pageNo to 2) and shows the
     * footer failure; otherwise shows the full-screen failure view.
     */
    private void showLoadFailure(Boolean isLoadMore) {
        if (isLoadMore) {
            pageNo = pageNo - 1;
            recyclerView.showLoadFailed();

        } else {
            loadingView.showFail();
        }
    }

    /**
     *
     * 时间选取监听回调
     */
    public void onSuningEvent(ChooseDiyDateEvent chooseDate) {
        // Only events carrying this id are handled; all others are ignored.
        switch (chooseDate.id) {
            case 286326786:
                // Reloads when at least one of the two dates is not "noChoose". Both dates are
                // copied as given, so one of them may still hold "noChoose".
                if (!"noChoose".equals(chooseDate.getBeginDate()) || !"noChoose".equals(chooseDate.getEndDate())) {
                    beginDate = chooseDate
                        .getBeginDate();
                    endDate = chooseDate
                            .getEndDate();
                    loadingView.showLoading();
                    loadSettlementList(false);
                }
                break;
        }
    }

    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_submitBtn) {

                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044002), getString(R.string.ac_msop_MSOP044002c), getString(R.string.ac_msop_MSOP044002C002));

                AcOpenInvoiceRequestBody body = new AcOpenInvoiceRequestBody();
                body.setInvoiceModel("3");
                ArrayList<AcOpenInvoiceRequestSubBody> subList = new ArrayList<AcOpenInvoiceRequestSubBody>();
                // Builds one sub-entry for each selected row across all loaded pages; the row's
                // account number goes into commentsCode.
                for (settlementListBody data : settlementItems) {
                    if (data.isSelected()) {
                        AcOpenInvoiceRequestSubBody subBody = new AcOpenInvoiceRequestSubBody();
                        subBody.setAreaId(data.getAreaId());
                        subBody.setCommentsCode(data.getAccountNumber());
                        subBody.setCompanyCode(data.getCompanyCode());
                        subList.add(subBody);
                    }
                }
                body.setList(subList);
                // The progress dialog opened here is closed by invoiceCallback on both outcomes.
                setProgressDialog(false);
                AcInvoiceSynthesisController.getInstance(hostContext).checkInvoiceOrder(body, invoiceCallback);
            }
        }
    }

    /**
     * Shows the total amount from the check. OK passes the body and the same invoice model "3" to
     * AcOpenInvoiceActivity; Cancel only closes the dialog.
     */
    public void showInvoiceConfirmDialog(final AcOpenInvoiceBody body) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contextView = View.inflate(context, R.layout.ac_dialog_open_invoice_comfirm, null);
        builder.setView(contextView);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView tvTotalAmount = (TextView) contextView.findViewById(R.id.tv_totalAmountDialog);
        TextView tvCancel = (TextView) contextView.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) contextView.findViewById(R.id.tv_comfirm);
        tvTotalAmount.setText(body.getTotalAmount());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", body);
                bundle.putString("invoiceModel", "3");
                openActivity(AcOpenInvoiceActivity.class, bundle);
                dialog.dismiss();
            }
        });
    }
    /**
     * Scans every loaded row. Submit becomes clickable, with the first color resource, when at
     * least one row is selected; otherwise it gets the second.
     */
    public void refreshSubmitState(){
        boolean isClickEnable = false;
        if(settlementItems != null && !settlementItems.isEmpty()){
            for(settlementListBody data : settlementItems){
                if(data.isSelected()){
                    isClickEnable = true;
                }
            }
        }
        submitLayout.setClickable(isClickEnable);
        submitLayout.setBackgroundColor(isClickEnable ? getResources().getColor(R.color.ac_color_ff6f00)
                : getResources().getColor(R.color.ac_color_c2c2c2));
    }

    public void onSuningEvent(AcInvoiceInfoHandle success) {
        // Id 1 shows the loading view and reloads page 1 from scratch.
        if (success.id == 1) {
            loadingView.showLoading();
            loadSettlementList(false);
        }
    }
}
