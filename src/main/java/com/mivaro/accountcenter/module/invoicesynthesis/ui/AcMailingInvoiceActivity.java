/*
 * Lets the user record how a batch of invoices was mailed back: the invoices arrive as the
 * "mailData" intent extra, and the screen loads and shows a mailing address. The user types or
 * scans a logistics number, which is sent to a lookup whose first match sets the express company;
 * an event with id 1 can also set the company. Submitting needs both a logistics number and a
 * company code, and sends them with each invoice's code and number. On success it posts an
 * AcInvoiceInfoHandle on the event bus and closes; on failure it stays open for another try.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.invoicesynthesis.controller.AcInvoiceSynthesisController;
import com.mivaro.accountcenter.module.invoicesynthesis.event.AcInvoiceInfoHandle;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryListBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.mailinginvoice.AcExpressListModel;
import com.mivaro.accountcenter.module.invoicesynthesis.model.mailinginvoice.AcGetMailingInvoiceAddressInfoBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.mailinginvoice.AcGetMailingInvoiceAddressInfoModel;
import com.mivaro.accountcenter.module.invoicesynthesis.model.mailinginvoice.AcMailingInvoiceModel;
import com.mivaro.accountcenter.module.invoicesynthesis.model.mailinginvoice.AcMailingInvoiceRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.mailinginvoice.InvoiceListBody;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.PermissionUtils;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.service.msop.permissions.PermissionCallBack;
import com.mivaro.service.msop.permissions.PermissionHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮寄发票申请页面
 */
public class AcMailingInvoiceActivity extends AcBaseActivity implements View.OnClickListener {

    private HeaderBuilder header;
    private OpenplatFormLoadingView loadingView;

    private LinearLayout invoiceInfoLayout;
    private TextView invoiceNumView;
    private TextView invoiceCodeView;
    private TextView invoiceDateView;
    private TextView snNameView;
    private TextView totalAmountView;
    private TextView taxAmountView;
    private TextView addressView;
    private TextView mailNumberView;
    private TextView mailNameView;
    private TextView telephoneView;

    /**
     * Holds the tracking number, either typed or filled in from a scan result; it is read again at
     * submit time, so edits after a lookup are what gets sent.
     */
    EditText logisticsNumberInput;
    private ImageView deliverOrCodeButton;
    private LinearLayout expressSelectLayout;
    private TextView expressCompanyView;

    /**
     * Set in d() from the "mailData" extra and only read at submit, where each entry becomes one
     * InvoiceListBody.
     */
    ArrayList<AcInvoiceComprehensiveQueryListBody> invoiceList;

    /**
     * Company code sent with the submission; the lookup callback sets it from the first match or
     * clears it to "" when the lookup finds nothing, and onSuningEvent can overwrite it, so the
     * last of these wins.
     */
    String expressCompanyCode;

    @Override
    protected final int b() {
        return R.layout.ac_activity_mailing_invoice;
    }

    @Override
    public final String e() {
        return this.getString(R.string.ac_activity_mailing_invoice_maindian);
    }

    @Override
    public final String f_() {
        return getString(R.string.ac_msop_MSOP044007);
    }

    @Override
    protected final OpenplatFormBaseActivity a() {
        return null;
    }

    /**
     * Also finds invoiceInfoLayout, which d() hides, so these view lookups must be done before d()
     * runs.
     */
    @Override
    protected final void c() {

        header = new HeaderBuilder(this);
        header.b(R.string.ac_mail_invoice_title);
        header.a(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back closes the screen without submitting anything.
                AcMailingInvoiceActivity.this.finish();
            }
        });
        header.b();
        header.c();

        header.c(R.string.ac_submit_text);
        header.d(R.color.ac_color_666666);
        header.b(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The statistics event is logged on every submit tap, including taps that then
                // fail validation.
                StatisticsUtil.a(getString(R.string.ac_msop_MSOP044007),
                        getString(R.string.ac_msop_MSOP044007A),
                        getString(R.string.ac_msop_MSOP044007A002));

                String logisticsNumber = logisticsNumberInput.getText().toString();
                // Both values are required: a typed number "123" with no company code only shows
                // the prompt message, and nothing is sent.
                if (!TextUtils.isEmpty(logisticsNumber) && !TextUtils.isEmpty(expressCompanyCode)) {
                    AcMailingInvoiceRequestBody mailingInvoice = new AcMailingInvoiceRequestBody();
                    mailingInvoice.setMailCode(logisticsNumber);
                    mailingInvoice.setMailCompanyCode(expressCompanyCode);
                    ArrayList<InvoiceListBody> invoiceListBodies = new ArrayList<>();
                    // Only the invoice code and number are copied into the request; the other
                    // fields of each query result are left out.
                    for (AcInvoiceComprehensiveQueryListBody queryBody : invoiceList) {
                        InvoiceListBody body = new InvoiceListBody();
                        body.setInvoiceCode(queryBody.getInvoiceCode());
                        body.setInvoiceNum(queryBody.getInvoiceNum());
                        invoiceListBodies.add(body);
                    }
                    mailingInvoice.setInvoiceList(invoiceListBodies);

                    b(false);
                    AcInvoiceSynthesisController.getInstance(AcMailingInvoiceActivity.this);
                    // The reply is handled by submitCallBack.
                    AcInvoiceSynthesisController.saveMailingInfo(mailingInvoice, submitCallBack);
                } else {
                    d(R.string.ac_please_input_express_text);
                }
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(this.getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(this.getString(R.string.ac_load_error_message));
        // Both listener callbacks retry the same address query, so either one just reloads the
        // page data.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public final void a() {
                loadMailingAddressInfo();
            }

            @Override
            public final void b() {
                loadMailingAddressInfo();
            }
        });

        invoiceInfoLayout = (LinearLayout) findViewById(R.id.ll_invoiceInfo);
        invoiceNumView = (TextView) findViewById(R.id.tv_invoiceNum);
        invoiceCodeView = (TextView) findViewById(R.id.tv_invoiceCode);
        invoiceDateView = (TextView) findViewById(R.id.tv_invoiceDate);
        snNameView = (TextView) findViewById(R.id.tv_snName);
        totalAmountView = (TextView) findViewById(R.id.tv_totalAmount);
        taxAmountView = (TextView) findViewById(R.id.tv_taxAmount);
        addressView = (TextView) findViewById(R.id.tv_address);
        mailNumberView = (TextView) findViewById(R.id.tv_mailNumber);
        mailNameView = (TextView) findViewById(R.id.tv_mailName);
        telephoneView = (TextView) findViewById(R.id.tv_telephone);

        logisticsNumberInput = (EditText) findViewById(R.id.et_logistics_number);
        deliverOrCodeButton = (ImageView) findViewById(R.id.btn_deliver_or_code);
        expressSelectLayout = (LinearLayout) findViewById(R.id.ll_selectExpressCompany);
        expressCompanyView = (TextView) findViewById(R.id.tv_selectExpressCompany);
        logisticsNumberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a lookup; returning false leaves the
                // action unconsumed, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String logisticsNumber = logisticsNumberInput.getText().toString();
                    queryExpressCompany(logisticsNumber);
                }
                return false;
            }
        });

        deliverOrCodeButton.setOnClickListener(this);
        expressSelectLayout.setOnClickListener(this);

    }

    @Override
    protected final void d() {
        // Unchecked cast of the serializable extra; it is null when the extra is absent.
        invoiceList = (ArrayList<AcInvoiceComprehensiveQueryListBody>)
                getIntent().getSerializableExtra("mailData");

        // The invoice detail block is hidden here and no shown code fills its text views; only the
        // address block gets data.
        invoiceInfoLayout.setVisibility(View.GONE);
        loadMailingAddressInfo();
    }

    /**
     * Used for the first load and for both loading-view retries; the result goes to
     * addressInfoCallBack.
     */
    private void loadMailingAddressInfo() {
        loadingView.a();
        AcInvoiceSynthesisController.getInstance(this);
        AcInvoiceSynthesisController.queryMailInfo(addressInfoCallBack);
    }

    private AjaxCallBackWrapper<AcGetMailingInvoiceAddressInfoModel> addressInfoCallBack = new AjaxCallBackWrapper<AcGetMailingInvoiceAddressInfoModel>(this) {
        @Override
        public final void a_(AcGetMailingInvoiceAddressInfoModel responseBody) {
            loadingView.d();
            // Only an exact "Y" counts as success; any other flag goes to the same loading-view
            // state as a network failure.
            if ("Y".equals(responseBody.getReturnFlag())) {
                AcGetMailingInvoiceAddressInfoBody addressInfoBody = responseBody.getSnMailInfo();
                addressView.setText(addressInfoBody.getAddress());
                mailNumberView.setText(addressInfoBody.getMailNumber());
                mailNameView.setText(addressInfoBody.getMailName());
                telephoneView.setText(addressInfoBody.getTelephone());
            } else {
                loadingView.c();
            }
        }

        @Override
        public final void a() {
            loadingView.c();
        }
    };


    @Override
    public void onClick(View v) {
        final int viewId = v.getId();

        // Requests the camera permission before opening the scanner; the scan result comes back
        // through onActivityResult under request code 0x1100.
        if (viewId == R.id.btn_deliver_or_code) {
            StatisticsUtil.a(getString(R.string.ac_msop_MSOP044007),
                    getString(R.string.ac_msop_MSOP044007A),
                    getString(R.string.ac_msop_MSOP044007A001));

            PermissionUtils.getInstance();
            //申请运行时权限
            PermissionUtils.requestCameraPermission(this,
                    new PermissionCallBack() {
                        @Override
                        public void onResult() {  //已获取到权限的回调
                            Intent intent = new Intent();
                            ComponentName componentName = new ComponentName("com.mivaro.msop", "com.mivaro.msop.ui.CaptureActivity");
                            intent.setComponent(componentName);
                            Bundle bundles = new Bundle();
                            bundles.putString("js", "");
                            intent.putExtras(bundles);
                            startActivityForResult(intent, 0x1100);
                        }
                    },
                    new PermissionCallBack() {
                        @Override
                        public void onResult() {
                            // Both denial callbacks show the same message asking the user to
                            // enable the permission in settings.
                            d(R.string.permissions_tip_qrcode_setting_open);
                        }
                    },
                    new PermissionCallBack() {
                        @Override
                        public void onResult() {
                            d(R.string.permissions_tip_qrcode_setting_open);
                        }
                    },
                    R.string.permissions_tip_qrcode);
        } else if (viewId == R.id.ll_selectExpressCompany) {
            // The company picker is started with startActivity, not for a result, so its choice is
            // never read in onActivityResult; the company only changes through onSuningEvent or
            // the lookup callback.
            Bundle bundle = new Bundle();
            bundle.putString("logisticcompany_form", "CAnd4PSDeliverGoodsActivitiy");
            Intent intent = new Intent();
            intent.putExtras(bundle);
            ComponentName componentName = new ComponentName("com.mivaro.msop",
                    "com.mivaro.msop.module.plug.trademanage.logisticcompany.ui.LogisticCompanyActivity");
            intent.setComponent(componentName);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4352 is the same value as the 0x1100 used when starting the scanner; the second request
        // code is accepted too.
        if (requestCode == 4352
                || requestCode == 285212675) { //扫描回来
            // With no result intent, for example when the scanner is closed without a result, a
            // message is shown and the field stays unchanged.
            if (data == null) {
                d(R.string.not_captupre_msg);
                return;
            }
            String resultMsg = data.getExtras().getString("msg");
            // An empty result or the literal text "null" is ignored, leaving the current number
            // and company as they were.
            if (TextUtils.isEmpty(resultMsg) || "null".equals(resultMsg)) {
                return;
            }
            // A scanned number is put into the field and looked up, the same way as the keyboard
            // search action.
            logisticsNumberInput.setText(resultMsg);
            queryExpressCompany(resultMsg);
        }
    }

    /**
     * For id 1, event.data is turned into JSON with Gson and read back as a JSONObject; getString
     * throws JSONException if either key is missing, before expressCompanyCode is set. Other ids
     * are ignored.
     */
    public void onSuningEvent(SuningOpenplatFormEvent event) throws JSONException {
        if(event.id == 1){
            Gson gson = new Gson();
            String data = gson.toJson(event.data);
            JSONObject object = new JSONObject(data);
            expressCompanyView.setText(object.getString("expressCompanyName"));
            expressCompanyCode = object.getString("expressCompanyCode");
        }
    }

    private AjaxCallBackWrapper expressCallBack = new AjaxCallBackWrapper(this) {
        @Override
        public final void a_(Object model) {
            AcExpressListModel expressListModel = (AcExpressListModel) model;
            String returnFlag = expressListModel.getResult();
            ArrayList<AcExpressListModel.AcExpressListBody> expressList = expressListModel.getExpressList();
            // Success is a case-insensitive "Y" plus a non-empty list; otherwise both the name and
            // the code are cleared, so a stale company from an earlier number cannot be submitted
            // with the new one.
            if (!"Y".equalsIgnoreCase(returnFlag) || expressList == null || expressList.isEmpty()) {
                expressCompanyView.setText("");
                expressCompanyCode = "";
                d(R.string.ac_message_express_alert);
                return;
            }
            // When several companies match, only the first is used.
            AcExpressListModel.AcExpressListBody expressInfo = expressList.get(0);
            expressCompanyView.setText(expressInfo.getExpressCompanyName());
            expressCompanyCode = expressInfo.getExpressCompanyCode();
        }

        @Override
        public final void a() {
            // A network failure shows the same alert but, unlike an empty result, keeps the
            // previously chosen company.
            d(R.string.ac_message_express_alert);
        }
    };

    /**
     * Called from the search action and after a scan; the answer is handled asynchronously by
     * expressCallBack.
     */
    public final void queryExpressCompany(String logisticsNumber){
        AcInvoiceSynthesisController.getInstance(this);
        AcInvoiceSynthesisController.requestByCode(logisticsNumber, expressCallBack);
    }

    AjaxCallBackWrapper<AcMailingInvoiceModel> submitCallBack = new AjaxCallBackWrapper<AcMailingInvoiceModel>(this) {
        @Override
        public final void a_(AcMailingInvoiceModel responseBody) {
            t();
            // Only an exact "Y" counts as success; the screen then closes, so the user cannot
            // submit the same batch twice from here.
            if ("Y".equals(responseBody.getReturnFlag())) {
                d(R.string.ac_submit_success);
                EventBus.a().c(new AcInvoiceInfoHandle());
                finish();
            } else {
                // The server's error text is passed to g() and the screen stays open, so the user
                // can change the number or company and submit again.
                String errorMsg = responseBody.getErrorMsg();
                g(errorMsg);
            }
        }

        @Override
        public final void a() {
            // Failure of the request itself shows a generic network error; the form keeps its
            // input for a retry.
            t();
            d(R.string.ac_err_network);
        }
    };
}
