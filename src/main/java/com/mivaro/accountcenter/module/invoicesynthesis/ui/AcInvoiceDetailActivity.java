/*
 * Invoice detail screen: it reads an invoice number from the launching intent and asks
 * AcInvoiceSynthesisController for that invoice. On success it fills the text fields from the
 * reply, then sends a second request for the parcel tracking steps. That request uses the mail
 * company code and mail code from the same reply, so it can only run after the detail has loaded.
 * The loaded AcOInvoiceDetailBody stays in a field that the click handler reuses. A tap either
 * opens AcInvoiceSubDetailActivity with the sub-order list or retries the tracking query from the
 * error row.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.invoicesynthesis.adapter.AcInvoiceDetailExpressInfoAdapter;
import com.mivaro.accountcenter.module.invoicesynthesis.controller.AcInvoiceSynthesisController;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedetail.AcOInvoiceDetailBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedetail.AcOInvoiceDetailListBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedetail.AcOInvoiceDetailModel;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedetail.AcOInvoiceDetailRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedetail.AcQueryExpressInfoListBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedetail.AcQueryExpressInfoListSubBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedetail.AcQueryExpressInfoModel;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

public class AcInvoiceDetailActivity extends AcBaseActivity implements View.OnClickListener {


    private HeaderBuilder header;
    private OpenplatFormLoadingView loadingView;

    private TextView statusText;//状态
    private TextView sellerTaxpayerNoText;//销方税号
    private TextView invoiceTypeText;//发票类型
    private TextView invoiceModelText;//开票方式
    private TextView buyerTaxpayerNoText;//购方税号
    private TextView invoiceNumText;//发票号
    private TextView invoiceCodeText;//发票代码
    private TextView invoiceDateText;//发票日期
    private TextView qtyText;//数量
    private TextView totalAmountText;//金额总计
    private TextView taxAmountText;//税额总计
    private TextView commentsText;//发票抬头

    private RelativeLayout listLayout;
    private TextView mailCompanyNameText;//发票快递公司名称
    private TextView mailCodeText;//发票快递编号

    private RecyclerView expressRecyclerView;
    /**
     * Shown when tracking steps are missing or the tracking query failed; tapping it runs the
     * tracking query again.
     */
    private RelativeLayout errorExpressLayout;

    private AcInvoiceDetailExpressInfoAdapter expressInfoAdapter;

    /**
     * This field is never assigned in this class, so the adapter gets its initial value; the rows
     * come later through setExpressInfoList.
     */
    private List<AcQueryExpressInfoListSubBody> expressInfoList;

    private String invoiceNum;//发票号
    /**
     * Starts as an empty body, so the click handlers have an object to read before the first
     * successful load. On success it is replaced by the reply's invoice order info.
     */
    private AcOInvoiceDetailBody invoiceDetail = new AcOInvoiceDetailBody();//发票信息

    @Override
    protected void initView() {

        header = new HeaderBuilder(this);
        header.setTitle(R.string.ac_invoice_detail_text_title);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
        // Both the empty-state tap and the failure tap restart the whole detail load, and a
        // successful load then runs the tracking query again as well.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreClick() {
                loadInvoiceDetail();
            }

            @Override
            public void onFailClick() {
                loadInvoiceDetail();
            }
        });

        statusText= (TextView) findViewById(R.id.tv_status);
        sellerTaxpayerNoText= (TextView) findViewById(R.id.tv_sellerTaxpayerNo);
        invoiceTypeText= (TextView) findViewById(R.id.tv_invoiceType);
        invoiceModelText= (TextView) findViewById(R.id.tv_invoiceModel);
        buyerTaxpayerNoText= (TextView) findViewById(R.id.tv_buyerTaxpayerNo);
        invoiceNumText= (TextView) findViewById(R.id.tv_invoiceNum);
        invoiceCodeText= (TextView) findViewById(R.id.tv_invoiceCode);
        invoiceDateText= (TextView) findViewById(R.id.tv_invoiceDate);
        qtyText= (TextView) findViewById(R.id.tv_qty);
        totalAmountText= (TextView) findViewById(R.id.tv_totalAmount);
        taxAmountText= (TextView) findViewById(R.id.tv_taxAmount);
        commentsText= (TextView) findViewById(R.id.tv_comments);

        listLayout= (RelativeLayout) findViewById(R.id.rl_list);

        mailCompanyNameText= (TextView) findViewById(R.id.tv_mailCompanyName);
        mailCodeText= (TextView) findViewById(R.id.tv_mailCode);
        expressRecyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        errorExpressLayout= (RelativeLayout) findViewById(R.id.rl_errorExpressInfo);

        // The adapter is created only once, here; later tracking replies swap its list through
        // setExpressInfoList instead of building a new adapter.
        expressInfoAdapter = new AcInvoiceDetailExpressInfoAdapter(expressInfoList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        expressRecyclerView.setLayoutManager(layoutManager);
        expressRecyclerView.setAdapter(expressInfoAdapter);

        // Only these two rows react to taps; onClick tells them apart by view id.
        listLayout.setOnClickListener(this);
        errorExpressLayout.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // If the extra is missing, invoiceNum stays null and the request is still sent with it.
        invoiceNum=getIntent().getStringExtra("InvoiceNum");//获取发票号

        loadInvoiceDetail();
    }

    /**
     * 加载发票详情
     */
    private void loadInvoiceDetail(){
        // Shows the full-screen loading state. The callback hides it first and then either shows
        // the fail view or fills the page.
        loadingView.showLoadingView();//显示loadingView
        AcOInvoiceDetailRequestBody requestBody = new AcOInvoiceDetailRequestBody();
        requestBody.setInvoiceNum(invoiceNum);
        AcInvoiceSynthesisController controller =AcInvoiceSynthesisController.getInstance(this);
        controller.queryInvoiceDetail(requestBody,detailCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_activity_invoice_detail;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * The detail reply is handled here: one failure path for a bad return flag, one for a failed
     * request, and on success the page is filled and the tracking query is chained.
     */
    private AjaxCallBackWrapper<AcOInvoiceDetailModel> detailCallback = new AjaxCallBackWrapper<AcOInvoiceDetailModel>(this) {
        @Override
        public void onSuccess(AcOInvoiceDetailModel result) {
            loadingView.hideLoadingView();
            // Calling equals on "Y" means a null flag needs no separate check: null or any other
            // flag counts as failure and shows the fail view, and the text fields keep their
            // previous contents.
            if(!"Y".equals(result.getReturnFlag())){
                loadingView.showFailView();
            }else{
                invoiceDetail =result.getInvoiceOrderInfo();
                //发票详情赋值
                statusText.setText(invoiceDetail.getStatus());
                sellerTaxpayerNoText.setText(invoiceDetail.getSellerTaxpayerNo());
                // Invoice type and billing mode arrive as codes that AcUtility turns into display
                // text; the other fields are shown as received.
                String invoiceType=AcUtility.getInvoiceKindName(invoiceDetail.getInvoiceType());
                invoiceTypeText.setText(invoiceType);
                String invoiceModel=AcUtility.getInvoiceBillingMode(invoiceDetail.getInvoiceModel());
                invoiceModelText.setText(invoiceModel);
                buyerTaxpayerNoText.setText(invoiceDetail.getBuyerTaxpayerNo());
                invoiceNumText.setText(invoiceDetail.getInvoiceNum());
                invoiceCodeText.setText(invoiceDetail.getInvoiceCode());
                invoiceDateText.setText(invoiceDetail.getInvoiceDate());
                qtyText.setText(invoiceDetail.getQty());
                totalAmountText.setText(invoiceDetail.getTotalAmount());
                taxAmountText.setText(invoiceDetail.getTaxAmount());
                commentsText.setText(invoiceDetail.getComments());
                // The mail fields are shown as received. The same company code and mail code then
                // feed the tracking query, which runs only after a successful detail reply.
                mailCompanyNameText.setText(invoiceDetail.getMailCompanyName());
                mailCodeText.setText(invoiceDetail.getMailCode());
                //加载快递信息
                queryExpressInfo(invoiceDetail.getMailCompanyCode(),invoiceDetail.getMailCode());
            }
        }
        @Override
        public void onFailure() {
            // A failed request shows the same fail view, and tapping it calls loadInvoiceDetail
            // again.
            loadingView.showFailView();
        }
    };
    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.rl_list){
            // Sends the sub-order list under the key "data", which AcInvoiceSubDetailActivity
            // reads back. If no detail has loaded yet, the list comes from the empty initial body.
            ArrayList<AcOInvoiceDetailListBody> listBody =invoiceDetail.getList();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", listBody);//序列化子单列表
            gotoActivity(AcInvoiceSubDetailActivity.class, bundle);
        }else if(id==R.id.rl_errorExpressInfo){
            // Retries tracking with the codes from the last loaded detail, or with the empty
            // body's values if no detail has loaded.
            queryExpressInfo(invoiceDetail.getMailCompanyCode(),invoiceDetail.getMailCode());
        }
    }

    /**
     * 物流信息
     * @param companyCode 快递公司编码
     * @param code 快递编号
     */
    public void queryExpressInfo(String companyCode,String code) {
        // Tracking uses the loading dialog instead of loadingView, so the filled detail page stays
        // visible while the steps load.
        showLoadingDialog(false);//显示loadingView
        AcInvoiceSynthesisController controller =AcInvoiceSynthesisController.getInstance(this);
        controller.requestByCodeAndSuffix(companyCode,  code, new AjaxCallBackWrapper<AcQueryExpressInfoModel>(this) {
            @Override
            public void onSuccess(AcQueryExpressInfoModel result) {
                hideLoadingDialog();//隐藏loadingView
                AcQueryExpressInfoListBody body=result.getSteps();
                // A missing body, a missing step list or an empty list all count as no tracking
                // data. The error row appears and the adapter keeps whatever rows it already had.
                if(body==null || body.getStep()==null || body.getStep().isEmpty()){
                    errorExpressLayout.setVisibility(View.VISIBLE);
                    return;
                }
                errorExpressLayout.setVisibility(View.GONE);
               // Replaces the adapter's rows with the new steps, so a retry after an error shows
               // the fresh list.
               expressInfoAdapter.setExpressInfoList(body.getStep());


            }

            @Override
            public void onFailure() {
                hideLoadingDialog();//隐藏loadingView
                // A failed tracking request shows the error row, which lets the user retry.
                errorExpressLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return null;
    }
}
