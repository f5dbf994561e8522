/*
 * Shows an order's invoice details from an InvoiceInfoBody passed in the "invoiceInfo" extra.
 * initView looks up one TextView per field. initData, which needs those views, normalizes each
 * value to a string, hides every view, then labels and reveals only the views whose value has
 * content. The flag, type description and head are shown for any invoice type. The taxpayer,
 * registration, bank, account and recipient fields appear only when the raw invoice type is "01".
 * If the body is empty, initData returns early and the views keep their layout state.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.msop.module.plug.trademanage.orderdetail.model.InvoiceInfoBody;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 发票信息界面
 */
public class InvoiceActivity extends BaseActivity {

    /**
     * Each of these views is set to GONE in initData and made visible only when its value is
     * non-empty.
     */
    private TextView needInvoiceFlagView;
    private TextView invoiceTypeView;
    private TextView invoiceHeadView;
    private TextView vatTaxpayerView;
    private TextView registerAddressView;
    private TextView registerPhoneView;
    private TextView bankView;
    private TextView accountView;
    private TextView recipientAddressView;
    private TextView recipientNameView;
    private TextView recipientPhoneView;


    @Override
    protected int getContentView() {
        return R.layout.activity_invoice_info;
    }

    @Override
    protected void initData() {
        // getExtras() must be non-null; the body itself may be absent, and the next check handles
        // that.
        InvoiceInfoBody invoiceInfoBody = (InvoiceInfoBody) getIntent().getExtras().getSerializable("invoiceInfo");

        // Returning here also skips the hiding below, so the views keep whatever visibility the
        // layout gives them.
        if (EmptyUtil.isEmptyObject(invoiceInfoBody)) {
            return;
        }
        // Each getter result becomes "" when EmptyUtil reports it empty, so the labels never
        // concatenate a null. invoiceType is only compared below and never displayed, while
        // invoiceTypeDesc is what the user sees.
        String needInvoiceFlagDesc = EmptyUtil.isEmptyString(invoiceInfoBody.getNeedInvoiceFlagDesc()) ? "" : invoiceInfoBody.getNeedInvoiceFlagDesc();
        String invoiceType = EmptyUtil.isEmptyString(invoiceInfoBody.getInvoiceType()) ? "" : invoiceInfoBody.getInvoiceType();
        String invoiceTypeDesc = EmptyUtil.isEmptyString(invoiceInfoBody.getInvoiceTypeDesc()) ? "" : invoiceInfoBody.getInvoiceTypeDesc();
        String invoiceHead = EmptyUtil.isEmptyString(invoiceInfoBody.getInvoiceHead()) ? "" : invoiceInfoBody.getInvoiceHead();
        String vatTaxpayerNumber = EmptyUtil.isEmptyString(invoiceInfoBody.getVatTaxpayerNumber()) ? "" : invoiceInfoBody.getVatTaxpayerNumber();
        String registerAddress = EmptyUtil.isEmptyString(invoiceInfoBody.getRegisterAddress()) ? "" : invoiceInfoBody.getRegisterAddress();
        String registerPhone = EmptyUtil.isEmptyString(invoiceInfoBody.getRegisterPhone()) ? "" : invoiceInfoBody.getRegisterPhone();
        String bank = EmptyUtil.isEmptyString(invoiceInfoBody.getBank()) ? "" : invoiceInfoBody.getBank();
        String account = EmptyUtil.isEmptyString(invoiceInfoBody.getAccount()) ? "" : invoiceInfoBody.getAccount();
        String invoiceRecipientAddress = EmptyUtil.isEmptyString(invoiceInfoBody.getInvoiceRecipientAddress()) ? "" : invoiceInfoBody.getInvoiceRecipientAddress();
        String invoiceRecipientName = EmptyUtil.isEmptyString(invoiceInfoBody.getInvoiceRecipientName()) ? "" : invoiceInfoBody.getInvoiceRecipientName();
        String invoiceRecipientPhone = EmptyUtil.isEmptyString(invoiceInfoBody.getInvoiceRecipientPhone()) ? "" : invoiceInfoBody.getInvoiceRecipientPhone();

        // Hiding every view first means that any field left empty stays hidden. For example, with
        // type "02" and a bank filled in, bankView stays GONE, because the bank is only shown
        // inside the "01" branch.
        needInvoiceFlagView.setVisibility(View.GONE);
        invoiceTypeView.setVisibility(View.GONE);
        invoiceHeadView.setVisibility(View.GONE);
        vatTaxpayerView.setVisibility(View.GONE);
        registerAddressView.setVisibility(View.GONE);
        registerPhoneView.setVisibility(View.GONE);
        bankView.setVisibility(View.GONE);
        accountView.setVisibility(View.GONE);
        recipientAddressView.setVisibility(View.GONE);
        recipientNameView.setVisibility(View.GONE);
        recipientPhoneView.setVisibility(View.GONE);

        if (!EmptyUtil.isEmptyString(needInvoiceFlagDesc)) {
            // Labels are built here as literal prefixes plus the value, not from string resources.
            needInvoiceFlagView.setText("是否开票：" + needInvoiceFlagDesc);
            needInvoiceFlagView.setVisibility(View.VISIBLE);
        }
        if (!EmptyUtil.isEmptyString(invoiceTypeDesc)) {
            invoiceTypeView.setText("发票类型：" + invoiceTypeDesc);
            invoiceTypeView.setVisibility(View.VISIBLE);
        }
        if (!EmptyUtil.isEmptyString(invoiceHead)) {
            invoiceHeadView.setText("发票抬头：" + invoiceHead);
            invoiceHeadView.setVisibility(View.VISIBLE);
        }

        // 增值税专用发票才展示以下信息
        if (TextUtils.equals("01",invoiceType)) {
            if (!EmptyUtil.isEmptyString(vatTaxpayerNumber)) {
                vatTaxpayerView.setText("纳税人识别号：" + vatTaxpayerNumber);
                vatTaxpayerView.setVisibility(View.VISIBLE);
            }
            if (!EmptyUtil.isEmptyString(registerAddress)) {
                registerAddressView.setText("注册地址：" + registerAddress);
                registerAddressView.setVisibility(View.VISIBLE);
            }
            if (!EmptyUtil.isEmptyString(registerPhone)) {
                registerPhoneView.setText("注册电话：" + registerPhone);
                registerPhoneView.setVisibility(View.VISIBLE);
            }
            if (!EmptyUtil.isEmptyString(bank)) {
                bankView.setText("开户银行：" + bank);
                bankView.setVisibility(View.VISIBLE);
            }
            if (!EmptyUtil.isEmptyString(account)) {
                accountView.setText("开户账号：" + account);
                accountView.setVisibility(View.VISIBLE);
            }
            // The recipient address, name and phone are also inside the "01" branch, so other
            // invoice types never show where the invoice is sent.
            if (!EmptyUtil.isEmptyString(invoiceRecipientAddress)) {
                recipientAddressView.setText("寄送地址：" + invoiceRecipientAddress);
                recipientAddressView.setVisibility(View.VISIBLE);
            }
            if (!EmptyUtil.isEmptyString(invoiceRecipientName)) {
                recipientNameView.setText("收件人姓名：" + invoiceRecipientName);
                recipientNameView.setVisibility(View.VISIBLE);
            }
            if (!EmptyUtil.isEmptyString(invoiceRecipientPhone)) {
                recipientPhoneView.setText("收件人电话：" + invoiceRecipientPhone);
                recipientPhoneView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setupHeader();
        needInvoiceFlagView = (TextView) findViewById(R.id.tv_need_invoice_flag);
        invoiceTypeView = (TextView) findViewById(R.id.tv_invoice_type);
        invoiceHeadView = (TextView) findViewById(R.id.tv_invoice_head);
        vatTaxpayerView = (TextView) findViewById(R.id.tv_vat_taxpayer_number);
        registerAddressView = (TextView) findViewById(R.id.tv_register_address);
        registerPhoneView = (TextView) findViewById(R.id.tv_register_phone);
        bankView = (TextView) findViewById(R.id.tv_bank);
        accountView = (TextView) findViewById(R.id.tv_account);
        recipientAddressView = (TextView) findViewById(R.id.tv_invoice_recipient_address);
        recipientNameView = (TextView) findViewById(R.id.tv_invoice_recipient_name);
        recipientPhoneView = (TextView) findViewById(R.id.tv_invoice_recipient_phone);
    }

    /**
     * 初始化Header
     */
    private void setupHeader() {
        // Title comes from a string resource, and the back button simply finishes the activity.
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.order_invoice_text);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getActivity();
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Returns this activity typed as BaseActivity.
     */
    protected BaseActivity getActivity() {
        return this;
    }
}
