/*
 * Shows one invoice's details, looked up by the invoice number passed in the launching intent
 * under "InvoiceNum", followed by its shipping progress. Startup reads that number and calls
 * loadInvoiceDetail, whose callback fills the text views from the returned invoice and then calls
 * loadExpressInfo with the mail company code and mail code. The loaded invoice is kept in
 * invoiceDetail, so tapping the item row can pass its line list on to AcInvoiceSubDetailActivity
 * and tapping the express error panel can retry the shipping query. The loading view's retry hooks
 * rerun the detail query.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.adapter.AcInvoiceDetailExpressInfoAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.controller.AcInvoiceSynthesisController;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedetail.AcOInvoiceDetailBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedetail.AcOInvoiceDetailListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedetail.AcOInvoiceDetailModel;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedetail.AcOInvoiceDetailRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedetail.AcQueryExpressInfoListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedetail.AcQueryExpressInfoListSubBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedetail.AcQueryExpressInfoModel;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票详情页
 *
 */
public class AcInvoiceDetailActivity extends AcBaseActivity implements View.OnClickListener {
    private HeaderBuilder headerBuilder;
    private OpenplatFormLoadingView loadingView;
    private TextView statusView;
    private TextView sellerTaxpayerNoView;
    private TextView invoiceTypeView;
    private TextView invoiceModelView;
    private TextView buyerTaxpayerNoView;
    private TextView invoiceNumView;
    private TextView invoiceCodeView;
    private TextView invoiceDateView;
    private TextView qtyView;
    private TextView totalAmountView;
    private TextView taxAmountView;
    private TextView commentsView;
    private RelativeLayout listLayout;
    private TextView mailCompanyNameView;
    private TextView mailCodeView;
    private RecyclerView recyclerView;
    private AcInvoiceDetailExpressInfoAdapter expressInfoAdapter;
    private List<AcQueryExpressInfoListSubBody> expressSteps;
    private String invoiceNum;
    /**
     * Starts as an empty body so the click handlers can read it before the detail query returns; a
     * successful result replaces it.
     */
    private AcOInvoiceDetailBody invoiceDetail = new AcOInvoiceDetailBody();
    private RelativeLayout errorExpressInfoLayout;
    /**
     * Shared by every detail query, including retries from the loading view; a transport error
     * shows the fail state, and a result fills the screen only when its return flag is "Y".
     */
    private AjaxCallBackWrapper<AcOInvoiceDetailModel> detailCallback = new AjaxCallBackWrapper<AcOInvoiceDetailModel>(this) {

        @Override
        public void handleErrorType(int errorType) {
            loadingView.showFail();
        }

        @Override
        public void handleResult(AcOInvoiceDetailModel model) {
            // The loading view is hidden before the flag is checked, so a non-"Y" result has to
            // bring the fail state back below.
            loadingView.hide();
            if ("Y".equals(model.getReturnFlag())) {
                invoiceDetail = model.getInvoiceOrderInfo();

                statusView.setText(invoiceDetail.getStatus());
                sellerTaxpayerNoView.setText(invoiceDetail.getSellerTaxpayerNo());
                // Type and model codes go through AcUtility to get display names; every other
                // field is shown exactly as returned.
                String invoiceType = AcUtility.getInvoiceColorName(invoiceDetail.getInvoiceType());
                invoiceTypeView.setText(invoiceType);
                String invoiceModel = AcUtility.getInvoiceBillingModeName(invoiceDetail.getInvoiceModel());
                invoiceModelView.setText(invoiceModel);
                buyerTaxpayerNoView.setText(invoiceDetail.getBuyerTaxpayerNo());
                invoiceNumView.setText(invoiceDetail.getInvoiceNum());
                invoiceCodeView.setText(invoiceDetail.getInvoiceCode());
                invoiceDateView.setText(invoiceDetail.getInvoiceDate());
                qtyView.setText(invoiceDetail.getQty());
                totalAmountView.setText(invoiceDetail.getTotalAmount());
                taxAmountView.setText(invoiceDetail.getTaxAmount());
                commentsView.setText(invoiceDetail.getComments());
                // The company name and mail code are shown, then the company code and mail code
                // drive the shipping query, which therefore starts only after a successful detail
                // load.
                mailCompanyNameView.setText(invoiceDetail.getMailCompanyName());
                mailCodeView.setText(invoiceDetail.getMailCode());
                //查物流
                loadExpressInfo(invoiceDetail.getMailCompanyCode(), invoiceDetail.getMailCode());
            }else {
                // Any flag other than "Y", including null, ends here; comparing from the literal
                // keeps a null flag from throwing.
                loadingView.showFail();
            }
        }
    };

    /**
     * Sends only the invoice number, so loadingView must already be set by initView; the answer
     * arrives in detailCallback.
     */
    private void loadInvoiceDetail() {
        loadingView.showLoading();
        AcOInvoiceDetailRequestBody invoiceRequestBody = new AcOInvoiceDetailRequestBody();
        invoiceRequestBody.setInvoiceNum(invoiceNum);
        AcInvoiceSynthesisController.getInstance(this).queryInvoiceDetail(invoiceRequestBody, detailCallback);
    }

    /**
     * The back button simply finishes the activity.
     */
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.ac_invoice_detail_text_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_invoice_detail;
    }

    @Override
    protected void initData() {
        // The extra key must match the sender's; if the extra is absent, invoiceNum is null and
        // the request body carries null.
        invoiceNum = getIntent().getStringExtra("InvoiceNum");
        loadInvoiceDetail();

    }

    @Override
    protected void initView() {

        initHeader();

        // Both the error and the no-data retry hooks rerun the whole detail query, which also
        // restarts the shipping query when it succeeds.
        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadInvoiceDetail();
            }

            @Override
            public void onNoMoreLister() {
                loadInvoiceDetail();
            }
        });


        statusView =  findViewById(R.id.tv_status);
        sellerTaxpayerNoView = findViewById(R.id.tv_sellerTaxpayerNo);
        invoiceTypeView = findViewById(R.id.tv_invoiceType);
        invoiceModelView = findViewById(R.id.tv_invoiceModel);
        buyerTaxpayerNoView = findViewById(R.id.tv_buyerTaxpayerNo);
        invoiceNumView = findViewById(R.id.tv_invoiceNum);
        invoiceCodeView = findViewById(R.id.tv_invoiceCode);
        invoiceDateView = findViewById(R.id.tv_invoiceDate);
        qtyView = findViewById(R.id.tv_qty);
        totalAmountView = findViewById(R.id.tv_totalAmount);
        taxAmountView = findViewById(R.id.tv_taxAmount);
        commentsView = findViewById(R.id.tv_comments);
        listLayout = findViewById(R.id.rl_list);
        mailCompanyNameView = findViewById(R.id.tv_mailCompanyName);
        mailCodeView = findViewById(R.id.tv_mailCode);

        recyclerView = findViewById(R.id.recyclerView);

        errorExpressInfoLayout = findViewById(R.id.rl_errorExpressInfo);

        // The adapter starts with expressSteps and receives each step list later through
        // updateData.
        expressInfoAdapter = new AcInvoiceDetailExpressInfoAdapter(expressSteps);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(expressInfoAdapter);

        // Taps on the item row and on the shipping error panel both route to onClick below.
        listLayout.setOnClickListener(this);
        errorExpressInfoLayout.setOnClickListener(this);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // rl_list opens AcInvoiceSubDetailActivity with the invoice's line list under "data", the
        // key that screen reads back; before a detail load that list comes from the initial empty
        // body. rl_errorExpressInfo retries the shipping query with the stored company and mail
        // codes.
        int id = v.getId();
        if (id == R.id.rl_list) {
            ArrayList<AcOInvoiceDetailListBody> detailList = invoiceDetail.getList();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data",detailList);
            openActivity(AcInvoiceSubDetailActivity.class, bundle);
        } else if (id == R.id.rl_errorExpressInfo) {
            loadExpressInfo(invoiceDetail.getMailCompanyCode(), invoiceDetail.getMailCode());
        }
    }

    /**
     * Shows a progress dialog, queries shipping steps by company code and mail number, then
     * toggles the error panel: a network error, a null steps body, or a null or empty step list
     * shows it, while any non-empty list hides it and goes to the adapter.
     */
    public void loadExpressInfo(String companyCode, String invoiceMaiLnum) {
        setProgressDialog(false);
        AcInvoiceSynthesisController.getInstance(this).queryFormattedInvoice(companyCode, invoiceMaiLnum, new AjaxCallBackWrapper<AcQueryExpressInfoModel>(this) {
            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                errorExpressInfoLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void handleResult(AcQueryExpressInfoModel model) {
                stopProgressDialog();
                AcQueryExpressInfoListBody step = model.getSteps();
                if (step == null || step.getStep() == null || step.getStep().isEmpty()) {
                    errorExpressInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    errorExpressInfoLayout.setVisibility(View.GONE);
                    expressInfoAdapter.updateData(step.getStep());
                }

            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
