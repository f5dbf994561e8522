/*
 * Shows the settlement bills picked for invoicing, with two rule texts, the service name and the
 * bills' summed amount, and submits them for invoicing. initData reads everything from the
 * launching Intent. The settlementRequestBody under "body" drives both the comma-joined account
 * string sent on submit and the total shown in taxNumberView. Tapping the detail link rebuilds the
 * bills as SettlementListBody rows and opens AcOpeningInvoiceDetailActivity. Tapping submit either
 * calls AcController.commitBill at once or first shows InvoiceCommitTipDialog when tips were
 * passed in. submitCallback closes the screen on a "Y" return flag and otherwise shows the
 * server's message and code.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.base.AcBaseResultBean;
import com.mivaro.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.accountcenter.module.invoicemanagement.fragment.InvoiceCommitTipDialog;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AcHasOpenInvoiceDetailBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.SettlementListBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinginvoiceslist.RegisterInvoiceTips;
import com.mivaro.accountcenter.module.invoicemanagement.model.settlementRequestBody;
import com.mivaro.accountcenter.utils.AcStoreEvent;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 确认结算单开票信息并提交
 *
 */
public class AcNoConfirmationActivity extends AcBaseActivity {


    @Override
    public String getPageName() {
        return null;
    }

    private HeaderBuilder header;
    private TextView calculationTaxView;
    private TextView taxValueView;
    private TextView lookDetailView;
    private TextView typeView;
    private TextView taxNumberView;
    private RelativeLayout submissionLayout;
    /**
     * Comma-joined account numbers sent on submit, built once in initData by appending to this
     * empty starting value.
     */
    private String accountNumbers = "";
    /**
     * Sum of every bill's chargeAmount; updateTotalAmount resets it to zero before adding, so it
     * holds only the latest list.
     */
    double totalAmount = 0;
    private String serviceType;
    private settlementRequestBody settlementRequest;
    private String firstRuleContent;
    private String secondRuleContent;
    /**
     * Optional tips from the "dialogContent" extra; when null, submit sends the request without
     * asking for confirmation.
     */
    private RegisterInvoiceTips invoiceTips;

    @Override
    protected void initView() {
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string. ac_no_submit_info));
        header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        calculationTaxView = (TextView) findViewById(R.id.tv_calculation_tax);
        taxValueView = (TextView) findViewById(R.id.tv_value_tax);
        lookDetailView = (TextView) findViewById(R.id.tv_look_detail);
        typeView = (TextView) findViewById(R.id.tv_type);
        taxNumberView = (TextView) findViewById(R.id.tv_tax_number);
        submissionLayout = (RelativeLayout) findViewById(R.id.rl_submission);
        lookDetailView.setOnClickListener(new myListener());
        submissionLayout.setOnClickListener(new myListener());
    }

    @Override
    protected void initData() {
        firstRuleContent = getIntent().getStringExtra("ruleContent1");
        secondRuleContent = getIntent().getStringExtra("ruleContent2");
        // The "body" extra has to be present, since its service type, account list and service
        // name are read below without a null check.
        settlementRequest = (settlementRequestBody) getIntent().getSerializableExtra("body");
        invoiceTips = (RegisterInvoiceTips) getIntent().getSerializableExtra("dialogContent");
        serviceType = settlementRequest.getServiceType();
        List<HashMap<String, String>> accountList1 = settlementRequest.getAccountNumberList();
        for (int j = 0; j < accountList1.size(); j++) {
            // Each entry adds a leading comma, so accounts "A1" and "B2" give ",A1,B2".
            accountNumbers += "," + accountList1.get(j).get("accountNumber");

        }
        // substring(1) drops that first comma, turning ",A1,B2" into "A1,B2"; with no accounts the
        // string is empty and substring(1) throws.
        accountNumbers = accountNumbers.substring(1, accountNumbers.length());
        calculationTaxView.setText(firstRuleContent);
        taxValueView.setText(secondRuleContent);
        typeView.setText(settlementRequest.getServiceName());
        // Fills taxNumberView with the formatted total of the same list used for the account
        // string.
        updateTotalAmount(settlementRequest.getAccountNumberList());
    }

    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Copies each bill's accountNumber, chargeMonth and chargeAmount into a
            // SettlementListBody so the detail screen gets a serializable list in the same order.
            if (id == R.id.tv_look_detail) {
                AcHasOpenInvoiceDetailBody detailData = new AcHasOpenInvoiceDetailBody();
                detailData.settlementList = new ArrayList();
                List<HashMap<String, String>> settlementList1 = settlementRequest.getAccountNumberList();
                for (int i = 0; i < settlementList1.size(); i++) {
                    HashMap<String, String> map1 = settlementList1.get(i);
                    SettlementListBody settlementListBody = new SettlementListBody();
                    settlementListBody.settlementCode = map1.get("accountNumber");
                    settlementListBody.chargeMonth = map1.get("chargeMonth");
                    settlementListBody.settlementAmount = map1.get("chargeAmount");
                    detailData.settlementList.add(settlementListBody);
                }
                Bundle bundle = new Bundle();
                bundle.putString("serviceName", settlementRequest.getServiceName());
                bundle.putString("sellerName", settlementRequest.getSellerName());
                // Sends the formatted total, read back from taxNumberView, under the "taxNumber"
                // key; the detail screen shows it as its amount.
                bundle.putString("taxNumber", taxNumberView.getText().toString());
                bundle.putSerializable("data", detailData);
                openActivity(AcOpeningInvoiceDetailActivity.class, bundle);
            } else if (id == R.id.rl_submission) {
                if (invoiceTips != null) {
                    InvoiceCommitTipDialog dialog = new InvoiceCommitTipDialog.Builder()
                            .setTips(invoiceTips)
                            .clearLeftText()
                            .setLeftListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .clearRightText()
                            .setRightListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Progress is shown only after the user confirms;
                                    // submitCallback hides it on both success and failure.
                                    showProgress();
                                    AcController.getInstance(AcNoConfirmationActivity.this);
                                    AcController.commitBill(serviceType, "02", accountNumbers, submitCallback);
                                }
                            })
                            .setCancelable3()
                            .build();
                    showDialogFragment(dialog);
                } else {
                    showProgress();
                    AcController.getInstance(AcNoConfirmationActivity.this);
                    AcController.commitBill(serviceType, "02", accountNumbers, submitCallback);
                }
            }
        }
    }

    /**
     * Adds up chargeAmount of every entry and shows it with two decimals: "12.5" and "7.3" sum to
     * 19.8 and display as "19.80". A missing or non-numeric amount makes parseDouble throw.
     */
    private void updateTotalAmount(List<HashMap<String, String>> list) {
        totalAmount = 0;
        for (int i = 0; i < list.size(); i++) {
            String selectTotalAmount = list.get(i).get("chargeAmount");
            double m = Double.parseDouble(selectTotalAmount);
            totalAmount += m;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        String format = String.valueOf(df.format(totalAmount));
        taxNumberView.setText(AcUtility.safeString(format));

    }

    private final AjaxCallBackWrapper submitCallback = new AjaxCallBackWrapper(this) {
        @Override
        public void onSuccess(Object o) {
            AcBaseResultBean resultBean = (AcBaseResultBean) o;
            hideProgress();
            // The flag is compared ignoring case, so "y" also counts as success. On success the
            // toast is shown and an AcStoreEvent with id 2022 is posted before the screen closes.
            if ("Y".equalsIgnoreCase(resultBean.returnFlag)) {
                showToast(getString(R.string. ac_submit_success));
                AcStoreEvent storeEvent = new AcStoreEvent();
                storeEvent.id = 2022;
                EventBus.a().c(storeEvent);
                finish();
            } else {
                // Shows the server message with its code in brackets and keeps the screen open so
                // the user can submit again.
                showToast(resultBean.errorMsg + "(" + resultBean.errorCode + ")");
            }
        }

        @Override
        public void onFailure() {
            hideProgress();
            // A network failure only hides progress and warns; nothing is posted and the screen
            // stays open.
            showToastById(R.string.network_warn);
        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.ac_activity_no_confirmation;
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }
}
