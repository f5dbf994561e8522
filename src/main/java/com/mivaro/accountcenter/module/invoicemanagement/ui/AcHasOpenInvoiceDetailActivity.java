/*
 * Shows the detail of one invoice application opened from a list item passed in the "itemData"
 * extra. initData stores that item in invoiceBody and loadDetail requests its detail;
 * detailCallback binds the result to the adapter and shows the bottom cancel bar only when operBtn
 * is "01". The cancel button sends a cancel request for the same item, and on success
 * cancelCallback posts an AcInvoiceManagementHandle event and calls loadDetail again. The loading
 * view's two retry hooks also call loadDetail. Both requests read invoiceBody, so it must be set
 * before any load or click.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.invoicemanagement.adapter.AcHasOpenInvoiceDetailAdapter;
import com.mivaro.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.accountcenter.module.invoicemanagement.event.AcInvoiceManagementHandle;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel.AcHasOpenInvoiceCancelModel;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel.AcHasOpenInvoiceCancelRequestBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AcHasOpenInvoiceDetailBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AcHasOpenInvoiceDetailModel;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AcHasOpenInvoiceDetailRequestBody;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 开票详情页面
 */

public class AcHasOpenInvoiceDetailActivity extends AcBaseActivity {


    private HeaderBuilder headerBuilder;
    private OpenplatFormLoadingView loadingView;

    private RecyclerView recyclerView;

    private RelativeLayout bottomLayout;
    private Button cancelButton;

    private AcHasOpenInvoiceBody invoiceBody;//列表传来的对象，主要使用billingApplySerial来请求详情

    private AcHasOpenInvoiceDetailBody detailBody;//详情body

    private AcHasOpenInvoiceDetailAdapter adapter;

    /**
     * Handles the detail response, which is cast to AcHasOpenInvoiceDetailModel. Only a return
     * flag of "Y" counts as success; the body is read from model.finance.
     */
    private AjaxCallBackWrapper detailCallback = new AjaxCallBackWrapper(this) {
        @Override
        public void onSuccess(Object o) {
            AcHasOpenInvoiceDetailModel model = (AcHasOpenInvoiceDetailModel) o;
            try {
                AcHasOpenInvoiceDetailBody finance = model.finance;
                if ("Y".equals(model.getReturnFlag())) {
                    detailBody = finance;
                    loadingView.hideLoading();
                    // The bar shows only for "01". Any other value, including null, hides it,
                    // because "01".equals(null) is false.
                    String operBtn = finance.operBtn;
                    //判断是否展示取消按钮
                    bottomLayout.setVisibility("01".equals(operBtn) ? View.VISIBLE : View.GONE);

                    // The apply type comes from the list item, not from the detail response.
                    adapter.bindData(detailBody, invoiceBody.getApplyType());

                } else {
                    // A non-"Y" flag puts the loading view into its fail state, so the user can
                    // retry through onFailRetry.
                    loadingView.showFail();
                }
            } catch (Exception e) {
                // Any exception while reading the body lands here, for example a null finance with
                // flag "Y". Only a toast is shown, so the loading view keeps the state it had when
                // the exception was thrown.
                showToast(R.string.ac_err_network);
            }
        }

        @Override
        public void onFailure() {
            loadingView.showFail();
            showToast(R.string.ac_err_network);
        }
    };

    //取消开票申请
    private AjaxCallBackWrapper<AcHasOpenInvoiceCancelModel> cancelCallback = new AjaxCallBackWrapper(this) {
        @Override
        public void onSuccess(Object o) {
            AcHasOpenInvoiceCancelModel model = (AcHasOpenInvoiceCancelModel) o;
            if ("Y".equals(model.getReturnFlag())) {
                showToastText(getString(R.string.ac_has_open_invoice_cancel_success));
                // Tells EventBus subscribers of AcInvoiceManagementHandle that an application was
                // cancelled.
                EventBus.getDefault().post(new AcInvoiceManagementHandle());

                // Reloads so the cancel bar's visibility follows the new operBtn from the server.
                loadDetail();

            } else {
                // On a non-"Y" flag, the server's error message is shown as given.
                String errorMsg = model.getErrorMsg();
                showToastText(errorMsg);
            }
        }

        @Override
        public void onFailure() {
            showToast(R.string.ac_err_network);
        }
    };


    @Override
    protected void initView() {

        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_has_open_invoice_detail_title));
        headerBuilder.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.ac_page_error_message));
        // Both retry paths run the same reload.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onFailRetry() {
                loadDetail();
            }

            @Override
            public void onNoMoreRetry() {
                loadDetail();
            }

        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        bottomLayout = (RelativeLayout) findViewById(R.id.ll_bottom);
        cancelButton = (Button) findViewById(R.id.tv_cancelBtn);


        adapter = new AcHasOpenInvoiceDetailAdapter("");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so an enclosing scrolling container handles the scroll.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure in click tracking is caught and printed, so it never stops the cancel
                // request below.
                try {
                    StatisticsUtil.trackClick(getString(R.string.click_code_037007005));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The cancel request is keyed by the list item's billing apply serial, sent as
                // businessNum, together with its service type.
                AcHasOpenInvoiceCancelRequestBody body = new AcHasOpenInvoiceCancelRequestBody();
                body.businessNum = invoiceBody.getBillingApplySerial();
                body.serviceType = invoiceBody.getServiceType();
                body.operType = "01";

                // AcController.init is called with this activity before each request, as
                // loadDetail also does.
                AcController.init(AcHasOpenInvoiceDetailActivity.this);
                AcController.cancelHasOpenInvoice(body, cancelCallback);
            }
        });
    }

    @Override
    protected void initData() {
        // Requires an AcHasOpenInvoiceBody under "itemData". If it is missing, invoiceBody is null
        // and loadDetail fails with a NullPointerException.
        invoiceBody = (AcHasOpenInvoiceBody) getIntent().getSerializableExtra("itemData");
        loadDetail();
    }

    private void loadDetail() {
        // The loading state is shown before every request, including retries and the reload after
        // a cancel.
        loadingView.showLoading();

        // This local variable shadows the detailBody field. It is the request body, while the
        // field holds the response.
        AcHasOpenInvoiceDetailRequestBody detailBody = new AcHasOpenInvoiceDetailRequestBody();
        detailBody.setBillingApplySerial(invoiceBody.getBillingApplySerial());
        detailBody.setApplyType(invoiceBody.getApplyType());

        AcController.init(this);
        AcController.queryHasOpenInvoiceDetail(detailBody, detailCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_activity_has_open_invoice_detail;
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return null;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.ac_has_open_invoice_detail_activity_title);
    }

    /**
     * Page code string resource for this screen.
     */
    @Override
    public String getPageCode() {
        return this.getString(R.string.ac_msop_037009);
    }
}
