/*
 * Shows a paged list of already-issued invoices, with pull-to-refresh, scroll-to-load-more,
 * tap-to-retry states and a cancel action on each row. Every list load goes through loadInvoices,
 * which numbers the request and passes only the newest answer on to listCallback. That callback
 * replaces or appends rows in invoiceList, the same list object the adapter was built with, and
 * decides whether another page exists. The pageNo and loadingMore fields are shared between the
 * code that starts a load and the callback. A successful cancel posts an AcInvoiceManagementHandle
 * with id 1, and the handler for that event reloads from page one.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.event.EventBus;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.base.AcBaseFragment;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter.AcHasOpenInvoiceListAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.event.AcInvoiceManagementHandle;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceListModel;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel.AcHasOpenInvoiceCancelModel;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel.AcHasOpenInvoiceCancelRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcHasOpenInvoiceSearchActivity;
import com.mivaro.folder.financial.accountcenter.utils.AcStoreEvent;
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
import java.util.List;

public class AcInvoicesOpendedFragment extends AcBaseFragment {
    /**
     * Set in initView to the hosting activity. It is cast to OpenplatFormBaseActivity for
     * navigation and to AcBaseActivity for network callbacks, so the host must be both.
     */
    private Context context;
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private RelativeLayout searchContainer;
    private AcHasOpenInvoiceListAdapter adapter;
    private List<AcHasOpenInvoiceBody> invoiceList = new ArrayList<>();
    /**
     * One-based page index of the latest request. Load-more raises it before requesting and
     * onLoadFailed lowers it again on failure, so a retry asks for the same page.
     */
    private int pageNo=1;
    private int pageSize=10;
    /**
     * Total row count reported by the server, used with pageSize to work out the page count.
     */
    private int totalCount=0;
    /**
     * Increments on every request. An answer is passed on only if its captured number still equals
     * this, so answers overtaken by a newer request are dropped.
     */
    private int requestSeq;
    /**
     * Mode of the most recent request: true appends a further page, false replaces the list from
     * page one.
     */
    private boolean loadingMore;
    @Override
    public int getLayoutId() {
        return R.layout.ac_fragment_opened_invoices;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ac_msop_037008);
    }


    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_has_open_invoice_activity_title);
    }
    @Override
    protected void initData() {
        reloadData();
    }
    /**
     * Shows the full-screen loading state and restarts paging; used for first display, retry taps
     * and reload events.
     */
    private void reloadData() {

        loadingView.showLoading();
        pageNo = 1;
        loadInvoices(false);
    }
    @Override
    protected void initView() {
        context = getActivity();
        searchContainer = (RelativeLayout) rootView.findViewById(R.id.rl_searchContent);
        searchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OpenplatFormBaseActivity)context).openActivity(AcHasOpenInvoiceSearchActivity.class);
            }
        });
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_opened_no_data));
        loadingView.setFailMessage(getString(R.string.ac_opened_error_data));
        loadingView.hide();
        // Both the error state and the empty state offer a tap that restarts from page one.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                reloadData();//列表加载失败，点击重新加载
            }

            @Override
            public void onNoMoreLister() {
                reloadData();//列表无数据，点击重新加载
            }
        });
        initRecyclerView();
    }
    private void initRecyclerView() {
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.order_list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_order_list);
        adapter = new AcHasOpenInvoiceListAdapter(invoiceList,cancelListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        //下拉刷新
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Pull-to-refresh requests page one in replace mode; existing rows are cleared
                // only when a non-empty answer arrives.
                pageNo = 1;
                loadInvoices(false);
            }
        });
        //加载更多
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is raised first so the request asks for the next page; on
                // failure onLoadFailed steps it back.
                pageNo = pageNo + 1;
                loadInvoices(true);
            }
        });
        recyclerView.setAdapter(adapter);
    }
    /**
     * Receives invoice-management events; id 1 is what cancelCallback posts after a successful
     * cancel, so the list is reloaded to reflect it. Other ids are ignored.
     */
    public void onSuningEvent(AcInvoiceManagementHandle event) {
        switch (event.id) {
            case 1:
                reloadData();
                break;
            default:
                break;
        }
    }
    /**
     * Builds the page request from pageNo and pageSize and sends it. In replace mode it also
     * forces page one and shows the loading view first.
     */
    public void loadInvoices(boolean loadingMore){
        this.loadingMore = loadingMore;
        if(!loadingMore){
            pageNo=1;
            loadingView.showLoading();
            recyclerView.setVisibility(View.VISIBLE);
        }
        AcHasOpenInvoiceRequestBody hasOpenInvoiceRequestBody=new AcHasOpenInvoiceRequestBody();
        hasOpenInvoiceRequestBody.setPageNo(String.valueOf(pageNo));
        hasOpenInvoiceRequestBody.setPageSize(String.valueOf(pageSize));
        // Capturing the sequence number before the call lets both handlers below compare it with
        // requestSeq when the answer arrives.
        final int seq=++requestSeq;
        AcController.getInstance(context).queryBatchAppliedBill(hasOpenInvoiceRequestBody,new AjaxCallBackWrapper<AcHasOpenInvoiceListModel>((AcBaseActivity) context) {
            @Override
            public void handleErrorType(int errorType) {
                if(seq==requestSeq){
                    listCallback.handleErrorType(errorType);
                }
            }

            @Override
            public void handleResult(AcHasOpenInvoiceListModel model) {
                if(seq==requestSeq){
                    listCallback.handleResult(model);
                }
            }
        });
    }
    /**
     * Called by the adapter's cancel button for one row. The request reuses the row's billing
     * apply serial and service type with a fixed operation type, and the answer goes to
     * cancelCallback.
     */
    private AcHasOpenInvoiceListAdapter.onSelectButtomListener cancelListener=new AcHasOpenInvoiceListAdapter.onSelectButtomListener() {
        @Override
        public void cancelOnClickListener(AcHasOpenInvoiceBody acHasOpenInvoiceBody) {
            AcHasOpenInvoiceCancelRequestBody cancelBody=new AcHasOpenInvoiceCancelRequestBody();
            cancelBody.businessNum=acHasOpenInvoiceBody.getBillingApplySerial();
            cancelBody.serviceType=acHasOpenInvoiceBody.getServiceType();
            cancelBody.operType="01";
            AcController.getInstance(context).cancelOpenInvoice(cancelBody,cancelCallback);
        }
    };
    /**
     * Runs for the answer of the most recent page request only, so the loadingMore flag it reads
     * is that request's mode.
     */
    private AjaxCallBackWrapper<AcHasOpenInvoiceListModel> listCallback = new AjaxCallBackWrapper<AcHasOpenInvoiceListModel>((AcBaseActivity) context) {

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            onLoadFailed(loadingMore);
        }

        @Override
        public void handleResult(AcHasOpenInvoiceListModel model) {
            // Shared cleanup runs first on every answer, so the spinners, the pull header and the
            // load-more footer are reset before any branch below.
            stopProgressDialog();
            loadingView.hide();
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();
            if(model==null){
                onLoadFailed(loadingMore);
                return;
            }
            String errorFlag = model.getReturnFlag();
            // A missing or empty return flag counts as failure in the current mode.
            if (TextUtils.isEmpty(errorFlag)) {
                onLoadFailed(loadingMore);
                return;
            }
            AcHasOpenInvoiceListBody acHasOpenInvoiceListBody = model.getFinance();
            // The flag is compared case-insensitively, and a "Y" with no finance body also falls
            // to the failure branch.
            if ("Y".equalsIgnoreCase(errorFlag)&& acHasOpenInvoiceListBody!=null) {
                List<AcHasOpenInvoiceBody> dataList = acHasOpenInvoiceListBody.getDataList();
                // An empty page ends paging when loading more. On a first page it shows the empty
                // state instead, whose tap reloads.
                if (dataList == null||dataList.size() ==0) {
                    if(loadingMore){
                        recyclerView.setHasLoadMore(false);
                    }else{
                        loadingView.showNoMore();
                    }
                } else {
                    loadingView.hide();
                    // getTotalCount must return a numeric string; otherwise Integer.parseInt
                    // throws NumberFormatException, which nothing here catches.
                    totalCount = Integer.parseInt(acHasOpenInvoiceListBody.getTotalCount());
                    int totalPageCount = 0;
                    // Rounds up: 25 rows at 10 per page gives 25 / 10 + 1 = 3 pages, while 20 rows
                    // give exactly 2.
                    if (totalCount % pageSize != 0) {
                        totalPageCount = totalCount / pageSize + 1;
                    } else {
                        totalPageCount = totalCount / pageSize;
                    }
                    // Load-more stays enabled only while the current page is below the last. For
                    // example, page 2 of 3 keeps it on and page 3 of 3 turns it off.
                    if (pageNo >= totalPageCount) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    // In replace mode the old rows are cleared just before the new ones are added,
                    // so a refresh that returns data never shows an empty list in between.
                    if (!loadingMore) {
                        if (invoiceList != null && !invoiceList.isEmpty()) {
                            invoiceList.clear();
                        }
                    }
                    invoiceList.addAll(dataList);
                    // invoiceList is the list passed to the adapter's constructor; it is handed
                    // over again here after being changed in place.
                    adapter.setData(invoiceList);
                }
            }else{
                // A non-"Y" flag shows the generic network toast from onLoadFailed and then the
                // server's own error message.
                onLoadFailed(loadingMore);
                showGravityToast(model.getErrorMsg());
            }
        }

    };
    /**
     * Puts the UI into the failed state for the given mode. A failed load-more undoes its page
     * increment and shows the footer's failure state, keeping loaded rows. A failed first page
     * shows the full-screen error with its retry tap.
     */
    private void onLoadFailed(boolean loadingMore){
        if(loadingMore){
            pageNo--;
            recyclerView.showLoadFailed();
        }else{
            loadingView.showFail();
        }
        refreshLayout.refreshComplete();
        recyclerView.resetLoadMore();
        showGravityToast(getString(R.string.ac_err_network));
    }
    /**
     * Handles the answer to a cancel request. It never touches the list directly and relies on the
     * posted event to reload it.
     */
    private AjaxCallBackWrapper<AcHasOpenInvoiceCancelModel> cancelCallback=new AjaxCallBackWrapper<AcHasOpenInvoiceCancelModel>((AcBaseActivity)context) {

        @Override
        public void handleErrorType(int errorType) {
            showGravityToast(R.string.ac_err_network);
        }

        @Override
        public void handleResult(AcHasOpenInvoiceCancelModel model) {
            if(model==null){
                showGravityToast(R.string.ac_err_network);
                return;
            }
            String flag=model.getReturnFlag();
            // Unlike the list answer, this flag check is case-sensitive, so only an exact "Y"
            // counts as success.
            if("Y".equals(flag)){
                showGravityToast(getString(R.string.ac_has_open_invoice_cancel_success));
                EventBus.getDefault().post(new AcInvoiceManagementHandle(1));
            }else{
                String errorMsg=model.getErrorMsg();
                showGravityToast(errorMsg);
            }
        }
    };
    /**
     * Reloads from page one on the store event with id 2022; any other id is ignored.
     */
    public void onSuningEvent(AcStoreEvent event){
        switch (event.id){
            case 2022:
                reloadData();
                break;
        }
    }
}
