/*
 * Drives a screen where the user records the express shipment used to mail a batch of invoices. On
 * start it reads the invoice list passed in the intent and fetches the mailing address, and the
 * loading view offers a retry when that fails. The tracking number is either typed and looked up
 * with the keyboard's search action or filled in from a scanner screen; both paths call
 * queryExpressCompany, whose callback fills in the company. A company can also be set from a
 * platform event handled below. The header's submit action checks that a number and company code
 * are present and still match, then sends the number, company code and invoice code/number pairs,
 * and on success posts an invoice-status event and closes.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.controller.AcInvoiceSynthesisController;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.event.AcInvoiceInfoHandle;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.mailinginvoice.AcExpressListModel;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.mailinginvoice.AcGetMailingInvoiceAddressInfoBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.mailinginvoice.AcGetMailingInvoiceAddressInfoModel;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.mailinginvoice.AcMailingInvoiceModel;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.mailinginvoice.AcMailingInvoiceRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.mailinginvoice.InvoiceListBody;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：快递发票页面
 */

public class AcMailingInvoiceActivity extends AcBaseActivity implements View.OnClickListener {

    private HeaderBuilder headerBuilder;
    private OpenplatFormLoadingView loadingView;
    private LinearLayout invoiceInfoLayout;  //发票信息布局
    private TextView addressText;  //地址
    private TextView mailNumberText;  //邮编号码
    private TextView mailNameText;  //联系人姓名
    private TextView telephoneText;  //联系人电话
    private EditText logisticsNumberEdit;  //物流单号
    private ImageView deliverOrCodeButton; //配送单号或二维码
    private LinearLayout expressCompanyLayout;  //快递公司名称布局
    private TextView expressCompanyText;  //快递公司名称
    /**
     * Code of the chosen company. It is reset to an empty string whenever a lookup starts or
     * fails, and submission is refused while it is empty.
     */
    private String expressCompanyCode; //快递公司编码
    /**
     * Tracking number last sent to the company lookup, or null when the company came from the
     * platform event. On submit it is compared with the current input so that a number edited
     * after its lookup is rejected.
     */
    private String expressMailCode; //查询快递公司所用的物流单号
    /**
     * Invoices to mail, read from the "mailData" extra in initData; each one contributes its code
     * and number to the submit request.
     */
    private ArrayList<AcInvoiceComprehensiveQueryListBody> invoiceList;  //邮寄的单张发票信息

    //查询物流单对应的物流公司列表
    private AjaxCallBackWrapper expressListCallBack = new AjaxCallBackWrapper<AcExpressListModel>(this) {

        // On error the company fields stay as queryExpressCompany left them (cleared), so only the
        // warning is shown.
        @Override
        public void handleErrorType(int errorType) {
            showGravityToast(R.string.ac_message_express_alert);
        }

        @Override
        public void handleResult(AcExpressListModel data) {
            String result = data.getResult();
            ArrayList<AcExpressListModel.AcExpressListBody> expressList = data.getExpressList();
            // The result flag is compared ignoring case, unlike in the address and submit
            // callbacks. Only the first entry is used: a reply listing two candidates fills in the
            // first one's name and code.
            if ("Y".equalsIgnoreCase(result) && expressList != null && !expressList.isEmpty()) {
                AcExpressListModel.AcExpressListBody body = expressList.get(0);
                expressCompanyText.setText(body.getExpressCompanyName());
                expressCompanyCode = body.getExpressCompanyCode();
            } else {
                // Clearing the code here keeps submission blocked until a company is found or
                // picked.
                expressCompanyText.setText("");
                expressCompanyCode = "";
                showGravityToast(R.string.ac_message_express_alert);  //未查询到对应的物流公司
            }
        }
    };

    /**
     * Shows the spinner and then requests the mailing address. The callback either hides the
     * spinner or switches to the fail state, and from there the loading listener calls this method
     * again.
     */
    private void loadMailingInvoiceAddress() {
        loadingView.showLoading();
        AcInvoiceSynthesisController.getInstance(this).querySnMailInfo(addressInfoCallBack);
    }

    //查询邮寄发票地址信息
    private AjaxCallBackWrapper<AcGetMailingInvoiceAddressInfoModel> addressInfoCallBack =
            new AjaxCallBackWrapper<AcGetMailingInvoiceAddressInfoModel>(this) {

                @Override
                public void handleErrorType(int errorType) {
                    loadingView.showFail();
                }

                @Override
                public void handleResult(AcGetMailingInvoiceAddressInfoModel data) {
                    loadingView.hide();
                    // The spinner is hidden before the flag is checked, so any flag other than "Y"
                    // replaces it with the fail state rather than a blank screen.
                    if ("Y".equals(data.getReturnFlag())) {
                        AcGetMailingInvoiceAddressInfoBody snMailInfo = data.getSnMailInfo();
                        addressText.setText(snMailInfo.getAddress());
                        mailNumberText.setText(snMailInfo.getMailNumber());
                        mailNameText.setText(snMailInfo.getMailName());
                        telephoneText.setText(snMailInfo.getTelephone());
                    } else {
                        loadingView.showFail();
                    }
                }
            };

    //提交快递信息
    private AjaxCallBackWrapper<AcMailingInvoiceModel> submitCallBack =
            new AjaxCallBackWrapper<AcMailingInvoiceModel>(this) {

                @Override
                public void handleErrorType(int errorType) {
                    // The progress dialog opened on submit is closed on both outcomes, so the
                    // screen never stays blocked.
                    stopProgressDialog();
                    showGravityToast(R.string.ac_err_network);
                }

                @Override
                public void handleResult(AcMailingInvoiceModel data) {
                    stopProgressDialog();
                    if ("Y".equals(data.getReturnFlag())) {
                        showGravityToast(R.string.ac_submit_success);  //提交成功
                        // Posts an invoice-status event with code 1 before finishing, so any
                        // subscriber learns that these invoices were submitted for mailing.
                        EventBus.getDefault().post(new AcInvoiceInfoHandle(1));  //修改发票状态事件
                        finish();
                    } else {
                        String errorMsg = data.getErrorMsg();
                        // On failure the server's error message is shown as it is.
                        showGravityToast(errorMsg);  //提交失败
                    }
                }
            };

    /**
     * 设置标题
     */
    private void setupHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.ac_mail_invoice_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // The right-side text acts as the submit button, and its whole container takes the click.
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextSize(15);
        headerBuilder.setRightTextRes(R.string.ac_submit_text);
        headerBuilder.setRightTextColor(R.color.ac_color_666666);
        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点-提交
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044007), getString(R.string.ac_msop_MSOP044007A), getString(R.string.ac_msop_MSOP044007A002));
                String mailCode = logisticsNumberEdit.getText().toString();  //物流单号
                // Submission is rejected when the number or the company code is empty, or when a
                // looked-up number no longer matches the input. For example, looking up "A123" and
                // then editing it to "A124" is refused. After a company arrives by event,
                // expressMailCode is null and any non-empty number passes.
                if (TextUtils.isEmpty(mailCode) || TextUtils.isEmpty(expressCompanyCode)
                        || (expressMailCode != null && !expressMailCode.equals(mailCode))) {
                    showGravityToast(R.string.ac_please_input_express_text);
                    return;
                }
                AcMailingInvoiceRequestBody requestData = new AcMailingInvoiceRequestBody();
                requestData.setMailCode(mailCode);
                requestData.setMailCompanyCode(expressCompanyCode);
                // Only the code and number of each invoice are copied into the request.
                ArrayList<InvoiceListBody> bodyList = new ArrayList<>();
                for (AcInvoiceComprehensiveQueryListBody queryListBody : invoiceList) {
                    InvoiceListBody invoiceListBody = new InvoiceListBody();
                    invoiceListBody.setInvoiceCode(queryListBody.getInvoiceCode());
                    invoiceListBody.setInvoiceNum(queryListBody.getInvoiceNum());
                    bodyList.add(invoiceListBody);
                }
                requestData.setInvoiceList(bodyList);
                //菊花转
                setProgressDialog(false);
                // The progress dialog opened just above stays up until submitCallBack closes it,
                // whichever way the request ends.
                AcInvoiceSynthesisController.getInstance(AcMailingInvoiceActivity.this).saveMailingInvoice(requestData, submitCallBack); //保存快递信息
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_mailing_invoice;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ac_msop_MSOP044007);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_activity_mailing_invoice_maindian);
    }

    @Override
    protected void initData() {
        // The cast expects the caller to have put an ArrayList of invoice bodies under "mailData";
        // the submit action iterates this list.
        invoiceList = (ArrayList<AcInvoiceComprehensiveQueryListBody>) getIntent().getSerializableExtra("mailData");  //单张发票信息
        // Uses a view assigned in initView, so initView must have run before this method; the
        // per-invoice detail block is hidden here.
        invoiceInfoLayout.setVisibility(View.GONE);
        //邮寄发票地址
        loadMailingInvoiceAddress();
    }

    @Override
    protected void initView() {
        setupHeader();
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
        // Both the retry after a failure and the empty-state action just reload the address.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadMailingInvoiceAddress();
            }

            @Override
            public void onNoMoreLister() {
                loadMailingInvoiceAddress();
            }
        });
        //发票信息
        invoiceInfoLayout = (LinearLayout) findViewById(R.id.ll_invoiceInfo);
        TextView invoiceNumText = (TextView) findViewById(R.id.tv_invoiceNum);
        TextView invoiceCodeText = (TextView) findViewById(R.id.tv_invoiceCode);
        TextView invoiceDateText = (TextView) findViewById(R.id.tv_invoiceDate);
        TextView snNameText = (TextView) findViewById(R.id.tv_snName);
        TextView totalAmountText = (TextView) findViewById(R.id.tv_totalAmount);
        TextView taxAmountText = (TextView) findViewById(R.id.tv_taxAmount);
        //邮寄地址
        addressText = (TextView) findViewById(R.id.tv_address);
        mailNumberText = (TextView) findViewById(R.id.tv_mailNumber);
        mailNameText = (TextView) findViewById(R.id.tv_mailName);
        telephoneText = (TextView) findViewById(R.id.tv_telephone);
        //快递信息
        logisticsNumberEdit = (EditText) findViewById(R.id.et_logistics_number);
        deliverOrCodeButton = (ImageView) findViewById(R.id.btn_deliver_or_code);
        expressCompanyLayout = (LinearLayout) findViewById(R.id.ll_selectExpressCompany);
        expressCompanyText = (TextView) findViewById(R.id.tv_selectExpressCompany);

        //跟据物流单号查询对应的快递公司
        logisticsNumberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a lookup. Returning false leaves the
                // event to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String mailCode = logisticsNumberEdit.getText().toString();
                    queryExpressCompany(mailCode);
                }
                return false;
            }
        });

        deliverOrCodeButton.setOnClickListener(this);
        expressCompanyLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code is treated as a scan result; startCapture in this class starts the
        // scanner with 4352.
        if ((requestCode == 4352 || requestCode == 285212675) ) {
            // A null intent means nothing came back, so the user is told that no code was
            // captured.
            if (data == null) {
                showGravityToast(R.string.not_captupre_msg);
                return;
            }
            Bundle b = data.getExtras();
            String msg = b.getString("msg");  //物流单号
            // An empty result or the literal text "null" is ignored silently, leaving the current
            // number and company as they were.
            if (TextUtils.isEmpty(msg) || "null".equals(msg)) {
                return;
            }
            // Filling the field and then looking up the company mirrors the typed path.
            // expressMailCode then equals the field, so the match check passes on submit.
            logisticsNumberEdit.setText(msg);
            //跟据物流单号查询对应的快递公司
            queryExpressCompany(msg);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One listener serves two clickable areas: the scan button and the company row.
        if (id == R.id.btn_deliver_or_code) {
            //埋点-扫码
            StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044007), getString(R.string.ac_msop_MSOP044007A), getString(R.string.ac_msop_MSOP044007A001));
            //扫码录入
            startCapture();
        } else if (id == R.id.ll_selectExpressCompany) {
            //选择快递公司
            Bundle bundle = new Bundle();
            // Opens a company-picker screen in another package by explicit component. Because it
            // is started with startActivity, no result comes back through onActivityResult; the
            // event handler below reads a company name and code from events with id 1.
            bundle.putString("logisticcompany_form", "CAnd4PSDeliverGoodsActivitiy");
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setComponent(new ComponentName("com.mivaro.msop", "com.mivaro.msop.module.plug.trademanage.logisticcompany.ui.LogisticCompanyActivity"));
            startActivity(intent);
        }
    }

    /**
     * 发送事件，接收到时，把物流公司的名称代码传给当前主界面
     * 物流公司 响应事件
     */
    public void onSuningEvent(SuningOpenplatFormEvent event) throws JSONException {
        // Only events with id 1 are handled. The payload is turned into JSON with Gson and parsed
        // into a JSONObject, so its "expressCompanyName" and "expressCompanyCode" keys can be read
        // whatever object carries them. A missing key throws JSONException to the caller.
        if (event.id == 1) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(event.data);
            JSONObject jobj = new JSONObject(jsonString);
            expressCompanyText.setText(jobj.getString("expressCompanyName"));
            expressCompanyCode = jobj.getString("expressCompanyCode");
            // Setting expressMailCode to null drops the match check on submit, because this
            // company is not tied to a looked-up number.
            expressMailCode = null;
        }
    }

    /**
     * 申请相机权限后打开扫码页面
     */
    public void startCapture() {
        // The scanner is launched only inside the permission callback, so nothing starts until
        // camera permission is granted.
        requestCameraPermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.mivaro.msop", "com.mivaro.msop.ui.CaptureActivity"));
                Bundle b = new Bundle();
                b.putString("js", "");
                intent.putExtras(b);
                // Request code 4352 is one of the two codes that onActivityResult treats as a scan
                // result.
                startActivityForResult(intent, 4352);
            }
        });
    }

    //跟据物流单跟查询对应的物流公司
    public void queryExpressCompany(String mailCode) {
        // The company is cleared before the request is sent, so submission stays blocked until
        // expressListCallBack stores a code. The number is recorded so that a later edit can be
        // detected on submit.
        expressCompanyText.setText("");
        expressCompanyCode = "";
        expressMailCode = mailCode;
        AcInvoiceSynthesisController.getInstance(this).queryInvoiceByKey(mailCode, expressListCallBack);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }
}
