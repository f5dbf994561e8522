/*
 * Issues an invoice against an amount passed in the launching intent. It shows that amount's
 * total, quantity, tax amount and rate, loads the invoice drafts already filed for the same
 * invoice model, and shows how much of the total the drafts have not used. Drafts are added and
 * edited in a web page whose URL is built from a draft manage request, deleted through the
 * controller, and submitted together as one save request. Every network call goes through the
 * controller singleton with one of three callbacks. A successful delete or a matching event
 * reloads the list, and initData relies on the views and adapter that initView creates.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller.AcContants;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcWebViewActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.adapter.AcInvoiceDraftQueryAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.controller.AcInvoiceSynthesisController;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.event.AcInvoiceInfoHandle;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedraftmanage.AcInvoiceDraftManageModel;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedraftmanage.AcInvoiceDraftManageRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedraftquery.AcInvoiceDraftQueryListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedraftquery.AcInvoiceDraftQueryModel;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedraftquery.AcInvoiceDraftQueryRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.saveinvoice.AcSaveInvoiceModel;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.saveinvoice.AcSaveInvoiceRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.saveinvoice.AcSaveInvoiceRequestSubBody;
import com.mivaro.folder.financial.accountcenter.utils.AcStoreEvent;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 开发票
 */


public class AcOpenInvoiceActivity extends AcBaseActivity implements View.OnClickListener {

    private HeaderBuilder headerBuilder;
    private TextView totalAmountView, qtyView, taxAmountView, taxRateView, invoiceInfoNumView;
    private ImageView addInvoiceButton;
    private RecyclerView recyclerView;
    private TextView submitButton;
    private AcInvoiceDraftQueryAdapter adapter;
    /**
     * Invoice model from the intent extra "invoiceModel"; it is the only filter sent when querying
     * drafts.
     */
    private String invoiceModel;

    /**
     * Drafts from the last successful query. It starts empty so the adapter and getRemainingAmount
     * work before the first response, and the query callback replaces it rather than filling it.
     */
    private ArrayList<AcInvoiceDraftQueryListBody> invoiceDrafts = new ArrayList<>();

    /**
     * Invoice to be opened, read from the intent extra "data". It supplies the totals, tax rate,
     * comments and default taxpayer numbers for every request built here.
     */
    private AcOpenInvoiceBody invoiceBody;

    /**
     * Handles the draft list query started by queryInvoiceDrafts, both on first load and after a
     * change.
     */
    private AjaxCallBackWrapper<AcInvoiceDraftQueryModel> queryCallback =
            new AjaxCallBackWrapper<AcInvoiceDraftQueryModel>(this) {
                @Override
                public void handleResult(AcInvoiceDraftQueryModel result) {
                    stopProgressDialog();
                    // Only a "Y" flag with a non-null query part counts as success; anything else
                    // shows the server's error message.
                    if ("Y".equals(result.getReturnFlag())
                            && result.getInvoiceDraftQuery() != null) {
                        // The field must be replaced before getRemainingAmount runs, because that
                        // method reads invoiceDrafts and not the result.
                        invoiceDrafts = result.getInvoiceDraftQuery().getInvoiceList();
                        adapter.updateData(invoiceDrafts);
                        // Example: a total of 1000.00 with drafts of 300.00 and 200.50 shows
                        // 499.50.
                        String se = getRemainingAmount();
                        invoiceInfoNumView.setText(se);
                    } else {
                        String message = result.getErrorMsg();
                        showGravityToast(message);
                    }
                }

                @Override
                public void handleErrorType(int errorType) {
                    // The error type is not inspected; every transport failure gets the same
                    // network message.
                    stopProgressDialog();
                    showGravityToast(R.string.ac_err_network);
                }
            };

    /**
     * Row callbacks from the adapter for deleting or editing one draft.
     */
    private AcInvoiceDraftQueryAdapter.ItemListener itemListener = new AcInvoiceDraftQueryAdapter.ItemListener() {
        @Override
        public void DeleteInvoice(final AcInvoiceDraftQueryListBody body) {
            String message = getString(R.string.ac_comfirm_delete_invoice);
            // Only the second listener given to displayAlert acts, sending a "D" request for this
            // draft; the first does nothing.
            displayAlert(message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    manageInvoice(body, "D");
                }
            });
        }

        @Override
        public void EditInvoice(AcInvoiceDraftQueryListBody body) {
            // Edit sends the open invoice's comments, and the draft's own taxpayer numbers replace
            // the ones buildManageRequest took from invoiceBody. The list is not reloaded here.
            AcInvoiceDraftManageRequestBody requestBody = buildManageRequest(body, "U");
            requestBody.setComments(invoiceBody.getComments());
            requestBody.setBuyerTaxpayerNo(body.getBuyerTaxpayerNo());
            requestBody.setSellerTaxpayerNo(body.getSellerTaxpayerNo());
            String url = AcContants.modifyInvoiceUrl + requestBody.toEditString();

            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            openActivity(AcWebViewActivity.class, bundle);
        }
    };

    /**
     * 管理发票草稿
     *
     * @param operateType 操作类型 A:新增,U:更新,D:删除
     */
    public void manageInvoice(final AcInvoiceDraftQueryListBody body, String operateType) {
        // The dialog is shown before the request and stopped in every branch of manageCallback.
        setProgressDialog(false);
        AcInvoiceDraftManageRequestBody requestBody = buildManageRequest(body, operateType);
        // As in the edit path, the draft's taxpayer numbers override the defaults from
        // invoiceBody.
        requestBody.setBuyerTaxpayerNo(body.getBuyerTaxpayerNo());
        requestBody.setSellerTaxpayerNo(body.getSellerTaxpayerNo());
        AcInvoiceSynthesisController.getInstance(this)
                .manageInvoiceDraft(requestBody, manageCallback);
    }

    /**
     * Completes add, update or delete requests sent by manageInvoice.
     */
    private AjaxCallBackWrapper<AcInvoiceDraftManageModel> manageCallback =
            new AjaxCallBackWrapper<AcInvoiceDraftManageModel>(this) {
                @Override
                public void handleResult(AcInvoiceDraftManageModel result) {
                    stopProgressDialog();
                    // On success the drafts are queried again so the list and the remaining amount
                    // match the server.
                    if ("Y".equals(result.getReturnFlag())) {
                        showGravityToast(R.string.ac_successful_operation);
                        queryInvoiceDrafts();
                    } else {
                        String message = result.getErrorMsg();
                        showGravityToast(message);
                    }
                }

                @Override
                public void handleErrorType(int errorType) {
                    stopProgressDialog();
                    showGravityToast(R.string.ac_err_network);
                }
            };

    /**
     * 提交发票
     */
    private AjaxCallBackWrapper<AcSaveInvoiceModel> saveCallback =
            new AjaxCallBackWrapper<AcSaveInvoiceModel>(this) {
                @Override
                public void handleResult(AcSaveInvoiceModel result) {
                    stopProgressDialog();
                    if ("Y".equals(result.getReturnFlag())) {
                        showGravityToast(R.string.ac_open_invoice_message_alert);
                        // Other listeners on the EventBus are told before this screen closes, so
                        // the event goes out even though finish follows.
                        EventBus.getDefault().post(new AcInvoiceInfoHandle(1));
                        finish();
                    } else {
                        String message = result.getErrorMsg();
                        showGravityToast(message);
                    }
                }

                @Override
                public void handleErrorType(int errorType) {
                    stopProgressDialog();
                    showGravityToast(R.string.ac_err_network);
                }
            };

    /**
     * Copies the draft's number, code, model, type, date, quantity, amounts and rate, and takes
     * both taxpayer numbers from invoiceBody. Callers may overwrite those numbers afterwards, and
     * operateType is "A", "U" or "D".
     */
    public AcInvoiceDraftManageRequestBody buildManageRequest(AcInvoiceDraftQueryListBody body, String operateType) {
        AcInvoiceDraftManageRequestBody requestBody = new AcInvoiceDraftManageRequestBody();
        requestBody.setInvoiceNum(body.getInvoiceNum());
        requestBody.setInvoiceCode(body.getInvoiceCode());
        requestBody.setInvoiceModel(body.getInvoiceModel());
        requestBody.setInvoiceType(body.getInvoiceType());
        requestBody.setInvoiceDate(body.getInvoiceDate());
        requestBody.setQty(body.getQty());
        requestBody.setTotalAmount(body.getTotalAmount());
        requestBody.setTaxAmount(body.getTaxAmount());
        requestBody.setTaxRate(body.getTaxRate());
        requestBody.setBuyerTaxpayerNo(invoiceBody.getBuyerTaxpayerNo());
        requestBody.setSellerTaxpayerNo(invoiceBody.getSellerTaxpayerNo());
        requestBody.setOperateType(operateType);
        return requestBody;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // Both base hooks return null; whatever the base class does with them must accept null.
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_open_invoice;
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.ac_activity_open_invoice_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        invoiceBody = (AcOpenInvoiceBody) getIntent().getSerializableExtra("data");
        invoiceModel = getIntent().getStringExtra("invoiceModel");
        // Quantity and tax amount go through AcUtility.setTextOrHide, while the total is set as
        // given.
        totalAmountView.setText(invoiceBody.getTotalAmount());
        AcUtility.setTextOrHide(qtyView, invoiceBody.getQty());
        AcUtility.setTextOrHide(taxAmountView, invoiceBody.getTaxAmount());
        // A rate of "6" shows as "6%".
        taxRateView.setText(invoiceBody.getTaxRate() + "%");
        ((ViewGroup) taxRateView.getParent()).setVisibility(TextUtils.isEmpty(invoiceBody.getTaxRate()) ? View.GONE : View.VISIBLE);

        // The first load happens here, after the header fields are filled.
        queryInvoiceDrafts();
    }

    /**
     * 获取发票草稿
     * */
    public void queryInvoiceDrafts() {
        // No progress dialog is shown for this request, though queryCallback still calls
        // stopProgressDialog.
        AcInvoiceDraftQueryRequestBody body = new AcInvoiceDraftQueryRequestBody();
        body.setInvoiceModel(invoiceModel);
        AcInvoiceSynthesisController.getInstance(this).queryInvoiceDraft(body, queryCallback);
    }

    /**
     * 获取发票草稿剩余金额
     * */
    public String getRemainingAmount() {
        // BigDecimal keeps the subtraction exact in decimal. The result goes negative if the
        // drafts add up to more than the total.
        BigDecimal se = AcUtility.parseBigDecimal(invoiceBody.getTotalAmount());
        for (AcInvoiceDraftQueryListBody body : invoiceDrafts) {
            se = se.subtract(AcUtility.parseBigDecimal(body.getTotalAmount()));
        }
        return String.valueOf(se);
    }

    @Override
    protected void initView() {
        initHeader();
        totalAmountView = (TextView) findViewById(R.id.tv_totalAmount);
        qtyView = (TextView) findViewById(R.id.tv_qty);
        taxAmountView = (TextView) findViewById(R.id.tv_taxAmount);
        taxRateView = (TextView) findViewById(R.id.tv_taxRate);
        invoiceInfoNumView = (TextView) findViewById(R.id.tv_invoiceInfoNum);
        addInvoiceButton = (ImageView) findViewById(R.id.im_addInvoice);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        submitButton = (TextView) findViewById(R.id.tv_submit);

        // The adapter starts on the empty list, and the query callback later hands it the new list
        // through updateData.
        adapter = new AcInvoiceDraftQueryAdapter(invoiceDrafts, itemListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The activity handles both clicks itself in onClick.
        addInvoiceButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.im_addInvoice) {
            // A new draft carries only the open invoice's tax rate, so every other field in the
            // "A" request comes from an empty object. The URL uses toNewString where editing uses
            // toEditString.
            AcInvoiceDraftQueryListBody body = new AcInvoiceDraftQueryListBody();
            body.setTaxRate(invoiceBody.getTaxRate());
            AcInvoiceDraftManageRequestBody requestBody = buildManageRequest(body, "A");
            requestBody.setComments(invoiceBody.getComments());
            String url = AcContants.modifyInvoiceUrl + requestBody.toNewString();

            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            openActivity(AcWebViewActivity.class, bundle);
        } else if (id == R.id.tv_submit) {
            // Submitting with no drafts only shows a prompt and sends nothing.
            if (invoiceDrafts.isEmpty() || invoiceDrafts.size() == 0) {
                showGravityToast(R.string.ac_please_add_invoice);
            } else {
                AcSaveInvoiceRequestBody requestBody = new AcSaveInvoiceRequestBody();
                requestBody.setComments(invoiceBody.getComments());
                ArrayList<AcSaveInvoiceRequestSubBody> invoiceList = new ArrayList<>();
                // Each draft is sent only by its code, model and number; amounts and taxpayer
                // numbers are not part of the save request.
                for (AcInvoiceDraftQueryListBody inValueBody : invoiceDrafts) {
                    AcSaveInvoiceRequestSubBody subBody = new AcSaveInvoiceRequestSubBody();
                    subBody.setInvoiceCode(inValueBody.getInvoiceCode());
                    subBody.setInvoiceModel(inValueBody.getInvoiceModel());
                    subBody.setInvoiceNum(inValueBody.getInvoiceNum());
                    invoiceList.add(subBody);
                }
                requestBody.setInvoiceList(invoiceList);
                // The dialog stays up until saveCallback handles the reply, and on success the
                // screen closes.
                setProgressDialog(false);
                AcInvoiceSynthesisController.getInstance(this).saveInvoice(requestBody, saveCallback);
            }
        }
    }

    /**
     * Reloads the drafts when an AcStoreEvent with id 2022 arrives; other ids are ignored.
     */
    public void onSuningEvent(AcStoreEvent event) {
        if (event.id == 2022) {
            queryInvoiceDrafts();
        }
    }
}
