/*
 * Loads and shows the detail of one issued invoice application and lets the user cancel it. The
 * summary item arrives as the "itemData" extra, and loadDetail sends its billing serial and apply
 * type to AcController.querySingleAppliedBill. detailCallback then hides the loading view or shows
 * its fail state, shows the cancel bar only when operBtn is "01", and hands the detail to the
 * adapter. On success, the cancel flow posts an AcInvoiceManagementHandle(1) event and reloads the
 * detail. initView must run before initData, because loadDetail uses loadingView.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter.AcHasOpenInvoiceDetailAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.event.AcInvoiceManagementHandle;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel.AcHasOpenInvoiceCancelModel;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel.AcHasOpenInvoiceCancelRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AcHasOpenInvoiceDetailBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AcHasOpenInvoiceDetailModel;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AcHasOpenInvoiceDetailRequestBody;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 已开具发票-发票详情
 */
public class AcHasOpenInvoiceDetailActivity extends AcBaseActivity {
    private HeaderBuilder headerBuilder;
    private OpenplatFormLoadingView loadingView;
    private RecyclerView recyclerView;
    private RelativeLayout bottomLayout;
    private Button cancelButton;

    private AcHasOpenInvoiceDetailAdapter adapter;
    private AcHasOpenInvoiceBody invoiceBody;  // 详情   出参需要判断申请类型
    /**
     * invoiceBody supplies the serial, apply type and service type for both requests, while
     * detailBody holds the last successful detail response.
     */
    private AcHasOpenInvoiceDetailBody detailBody;//详情参与判断按钮

    /**
     * Shows the loading state and requests the detail, whose answer arrives in detailCallback. It
     * needs invoiceBody, so it only works after initData has read "itemData". It is also called on
     * retry and after a successful cancel.
     */
    private void loadDetail() {
        loadingView.showLoading();
        AcHasOpenInvoiceDetailRequestBody detailRequestBody = new AcHasOpenInvoiceDetailRequestBody();
        //入参需要单据号  和  申请类型
        detailRequestBody.setBillingApplySerial(invoiceBody.getBillingApplySerial());
        detailRequestBody.setApplyType(invoiceBody.getApplyType());
        AcController.getInstance(this).querySingleAppliedBill(detailRequestBody, detailCallback);
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_has_open_invoice_detail;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ac_msop_037009);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_has_open_invoice_detail_activity_title);
    }

    @Override
    protected void initData() {
        invoiceBody = (AcHasOpenInvoiceBody) getIntent().getSerializableExtra("itemData");
        //加载数据
        loadDetail();
    }

    @Override
    protected void initView() {
        initHeader();
        //加载view
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.ac_page_error_message));
        // Both the error state and the no-more state of the loading view retry by calling
        // loadDetail again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadDetail();
            }

            @Override
            public void onNoMoreLister() {
                loadDetail();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        bottomLayout = (RelativeLayout) findViewById(R.id.ll_bottom);
        cancelButton = (Button) findViewById(R.id.tv_cancelBtn);
        initRecyclerView();
        //注册事件监听
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A failure to send the click statistic is caught and printed, so it never
                    // stops the cancel request below.
                    StatisticsUtil.sendClickNo(getString(R.string.click_code_037007005));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //调用取消接口
                AcHasOpenInvoiceCancelRequestBody cancelRequestBody = new AcHasOpenInvoiceCancelRequestBody();
                cancelRequestBody.businessNum = invoiceBody.getBillingApplySerial();// 业务单据号
                cancelRequestBody.serviceType = invoiceBody.getServiceType();//服务类型
                // operType is fixed to "01". The serial and service type come from the item passed
                // in, not from detailBody.
                cancelRequestBody.operType = "01";
                AcController.getInstance(AcHasOpenInvoiceDetailActivity.this).cancelOpenInvoice(cancelRequestBody, cancelCallback);
            }
        });
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_has_open_invoice_detail_title));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    private void initRecyclerView() {
        // The adapter starts with no detail and an empty apply type, and detailCallback fills it
        // later through setDetail.
        adapter = new AcHasOpenInvoiceDetailAdapter(null, "");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the list does not take part in nested scrolling with any
        // enclosing scrolling view.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 详情接口
     */
    private AjaxCallBackWrapper detailCallback = new AjaxCallBackWrapper<AcHasOpenInvoiceDetailModel>(this) {
        @Override
        public void handleErrorType(final int eventType) {
            // A network-level error shows the fail state, which can retry through onErrorLister,
            // and also shows a toast.
            loadingView.showFail();
            showGravityToast(R.string.ac_err_network);
        }

        @Override
        public void handleResult(AcHasOpenInvoiceDetailModel model) {
            try {
                final AcHasOpenInvoiceDetailBody body = model.finance;
                // Only a return flag of "Y" counts as success, and any other flag shows the fail
                // state without a toast. detailBody is stored before the adapter is updated.
                if ("Y".equals(model.getReturnFlag())) {
                    detailBody = body;
                    loadingView.hide();
                    // The cancel bar is visible only when operBtn equals "01", and any other
                    // value, including null, hides it.
                    bottomLayout.setVisibility("01".equals(body.operBtn) ? View.VISIBLE : View.GONE);
                    adapter.setDetail(detailBody, invoiceBody.getApplyType());
                } else {
                    loadingView.showFail();
                }
            } catch (Exception e) {
                // An exception while handling the response, for example a null finance body with
                // flag "Y", only shows a toast and leaves the loading view in its current state.
                showGravityToast(R.string.ac_err_network);
            }
        }
    };

    /**
     * 取消接口
     */
    private AjaxCallBackWrapper<AcHasOpenInvoiceCancelModel> cancelCallback = new AjaxCallBackWrapper<AcHasOpenInvoiceCancelModel>(this) {
        @Override
        public void handleErrorType(final int eventType) {
            showGravityToast(R.string.ac_err_network);
        }

        @Override
        public void handleResult(AcHasOpenInvoiceCancelModel model) {
            // On "Y", other screens are told through EventBus with AcInvoiceManagementHandle(1),
            // and the detail is reloaded so operBtn and the cancel bar match the new state.
            // Otherwise the server's error message is shown.
            if ("Y".equals(model.getReturnFlag())) {
                showGravityToast(getString(R.string.ac_has_open_invoice_cancel_success));
                EventBus.getDefault().post(new AcInvoiceManagementHandle(1));
                loadDetail();
            } else {//失败
                String errorMsg = model.getErrorMsg();
                showGravityToast(errorMsg);
            }
        }
    };
}
