/*
 * Shows a confirmation screen for submitting a set of settlement bills, using rule texts, a
 * settlementRequestBody and an optional tip read from the launching intent. initData joins the
 * bills' account numbers into one comma-separated string and sums their charge amounts into a
 * two-decimal total shown in taxNumberView. Tapping the detail link turns each bill map into a
 * SettlementListBody and opens AcOpeningInvoiceDetailActivity with that total. Tapping submit
 * calls AcController.commitBill with type "02" and the joined numbers, either directly or only
 * after the tip dialog's right button. On a "Y" result it posts an AcStoreEvent with id 2022 and
 * closes.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.fragment.InvoiceCommitTipDialog;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AcHasOpenInvoiceDetailBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.SettlementListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist.RegisterInvoiceTips;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.settlementRequestBody;
import com.mivaro.folder.financial.accountcenter.utils.AcStoreEvent;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AcNoConfirmationActivity extends AcBaseActivity{

    private TextView taxCalculationView;

    private TextView taxValueView;

    private TextView lookDetailView;

    private TextView typeView;

    private TextView taxNumberView;

    /**
     * When this is null, submit skips the tip dialog and commits straight away.
     */
    private RegisterInvoiceTips invoiceTips;


    private RelativeLayout submissionLayout;

    private HeaderBuilder header;

    private String firstRuleContent;

    private String secondRuleContent;

    /**
     * Its account number list holds one map per bill; the code reads the keys "accountNumber",
     * "chargeMonth" and "chargeAmount" from each map.
     */
    private settlementRequestBody settlementRequest;

    private String serviceType;
    
    /**
     * Starts empty so that joinAccountNumbers can put a comma before every number and then cut off
     * the first character; the field is never reset, so it is built only once, from initData.
     */
    private String accountNumbers="";
    
    /**
     * Reset at the start of showTotalAmount, so repeated calls do not accumulate.
     */
    double totalAmount = 0;
    
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_no_confirmation;
    }

    @Override
    protected void initView() {
        initHeader();
        taxCalculationView = (TextView) findViewById(R.id.tv_calculation_tax);
        taxValueView = (TextView) findViewById(R.id.tv_value_tax);
        lookDetailView =  (TextView) findViewById(R.id.tv_look_detail);
        typeView =  (TextView) findViewById(R.id.tv_type);
        taxNumberView =  (TextView) findViewById(R.id.tv_tax_number);
        submissionLayout =  (RelativeLayout) findViewById(R.id.rl_submission);
        lookDetailView.setOnClickListener(new myListener());
        submissionLayout.setOnClickListener(new myListener());
    }

    @Override
    protected void initData() {
        firstRuleContent = getIntent().getStringExtra("ruleContent1");
        secondRuleContent = getIntent().getStringExtra("ruleContent2");
        settlementRequest = (settlementRequestBody) getIntent().getSerializableExtra("body");
        invoiceTips = (RegisterInvoiceTips)getIntent().getSerializableExtra("dialogContent");
        // A missing "body" extra leaves settlementRequest null, and this call then throws
        // NullPointerException.
        serviceType = settlementRequest.getServiceType();
        //把账单号合并
        joinAccountNumbers(settlementRequest.getAccountNumberList());
        taxCalculationView.setText(firstRuleContent);
        taxValueView.setText(secondRuleContent);
        typeView.setText(settlementRequest.getServiceName());
        // The formatted total written to taxNumberView here is later forwarded as the "taxNumber"
        // extra, so the detail screen shows the same string.
        showTotalAmount(settlementRequest.getAccountNumberList());

    }

    private void initHeader() {
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.ac_no_submit_info));
        header.setBackClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private class myListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            Bundle bundle;
            int id = view.getId();
            //查看明细
            if (id == R.id.tv_look_detail) {
                AcHasOpenInvoiceDetailBody data = new AcHasOpenInvoiceDetailBody();
                data.settlementList =  new ArrayList<>();
                // Renames the keys of each bill map into detail fields: accountNumber becomes
                // settlementCode, chargeMonth stays chargeMonth, and chargeAmount becomes
                // settlementAmount.
                for(HashMap<String, String> map : settlementRequest.getAccountNumberList()){
                    SettlementListBody settlementBody = new SettlementListBody();
                    settlementBody.settlementCode=map.get("accountNumber");
                    settlementBody.chargeMonth=map.get("chargeMonth");
                    settlementBody.settlementAmount=map.get("chargeAmount");
                    data.settlementList .add(settlementBody);
                }
                bundle = new Bundle();
                bundle.putString("serviceName", settlementRequest.getServiceName());
                bundle.putString("sellerName",settlementRequest.getSellerName());
                // Passes the text already shown instead of recomputing the sum.
                bundle.putString("taxNumber", taxNumberView.getText().toString());
                bundle.putSerializable("data",data);
                openActivity(AcOpeningInvoiceDetailActivity.class, bundle);

            //提交
            } else if (id == R.id.rl_submission) {
                if (invoiceTips != null) {
                    showCommitTip(invoiceTips,
                            (View.OnClickListener) view1 -> {

                            },
                            (View.OnClickListener) view1 -> {
                                setProgressDialog();
                                AcController.getInstance(AcNoConfirmationActivity.this).commitBill(AcNoConfirmationActivity.this, serviceType,"02",accountNumbers,submitCallBack);

                            });
                } else {
                    setProgressDialog();
                    AcController.getInstance(AcNoConfirmationActivity.this).commitBill(AcNoConfirmationActivity.this, serviceType,"02",accountNumbers,submitCallBack);
                }
            }

        }

    }
    
    /**
     * Example: numbers "A1" and "B2" build ",A1,B2", and substring(1) gives "A1,B2". With an empty
     * list the string stays "", and substring(1, 0) throws StringIndexOutOfBoundsException. A null
     * number is concatenated as the text "null".
     */
    public void joinAccountNumbers(List<HashMap<String, String>> list){
        for(int i=0;i<list.size();i++){
            accountNumbers = accountNumbers+","+ list.get(i).get("accountNumber");
        }
        accountNumbers = accountNumbers.substring(1,accountNumbers.length());
    }
    
    /**
     * Example: amounts "10.5" and "2" sum to 12.5, which is shown as "12.50". A null amount makes
     * parseDouble throw NullPointerException, and non-numeric text throws NumberFormatException.
     * An empty list shows "0.00".
     */
    public void showTotalAmount(List<HashMap<String, String>> list){
        totalAmount = 0;
        for(int i=0;i<list.size();i++){
            double d = Double.parseDouble(list.get(i).get("chargeAmount"));
            totalAmount += d;
        }
        taxNumberView.setText(AcUtility.nullToEmpty(String.valueOf(new DecimalFormat("0.00").format(totalAmount))));
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * 提交开票提示
     *
     * @param rightClickListener
     */
    protected void showCommitTip(RegisterInvoiceTips tip, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        // Both button texts are passed as null; only the tip and the two listeners come from the
        // caller.
        showTipDialog(tip, null, leftClickListener,
                null, rightClickListener);
    }


    /**
     * 发票dialog提示
     *
     * @param leftText
     * @param leftClickListener
     * @param rightText
     * @param rightClickListener
     */

    protected void showTipDialog(RegisterInvoiceTips tipInfo, CharSequence leftText, View.OnClickListener leftClickListener,
                                 CharSequence rightText, View.OnClickListener rightClickListener) {
        InvoiceCommitTipDialog.Builder builder = new InvoiceCommitTipDialog.Builder();
        builder.setTipInfo(tipInfo);
        builder.setLeftButtonText(leftText);
        builder.setLeftClickListener(leftClickListener);
        builder.setRightButtonText(rightText);
        builder.setRightClickListener(rightClickListener);
        // The user can dismiss the dialog without choosing either button.
        builder.setCancelable(true);
        showDialog(builder.build());
    }

    /**
     * Both branches stop the progress dialog that was opened before commitBill.
     */
    private final AjaxCallBackWrapper<AcBaseResultBean> submitCallBack = new AjaxCallBackWrapper<AcBaseResultBean>(AcNoConfirmationActivity.this) {
        @Override
        public void handleErrorType(int errType) {
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(AcBaseResultBean result) {
            stopProgressDialog();
            // The comparison ignores case, so "y" also counts as success.
            if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                showGravityToast(getString(R.string.ac_submit_success));
                //刷新不开票列表
                SuningOpenplatFormEvent event = new AcStoreEvent();
                event.id = 2022;
                EventBus.getDefault().post(event);
                finish();

            } else {
                // Shows the server message followed by its code in parentheses, for example
                // "msg(E01)".
                showGravityToast(result.getErrorMsg() +"(" + result.errorCode + ")");

            }
        }
    };

}
