/*
 * Shows one electronic payment receipt. initData reads the payNum and typeCode extras from the
 * launching intent and asks AcCostController for the receipt. receiptCallback then either fills
 * the nine text fields looked up in initView or switches the loading view to its fail or empty
 * state. The retry hooks on the loading view repeat the same request with the same extras.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.controller.AcCostController;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.electronicreceipt.electronicReceipt;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.electronicreceipt.electronicReceiptResult;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

public class AcElectronicReceiptActivity extends AcBaseActivity {

    private HeaderBuilder headerBuilder;
    private TextView receiptCodeView;
    private TextView shopCodeView;
    private TextView shopNameView;
    private TextView paymentUnitView;
    private TextView receiptReasonView;
    private TextView receiptDateView;
    private TextView receiptUnitView;
    private TextView rmbSmallView;
    private TextView rmbBigView;
    private OpenplatFormLoadingView loadingView;
    private String payNum;
    private String typeCode;

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_electronic_receipt;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_activity_electronic_receipt_list_title);
    }

    @Override
    protected void initData() {
        // The keys "payNum" and "typeCode" must match the Bundle keys the caller uses;
        // AcPlatformUseActivity sends typeCode "2". getStringExtra gives null for a missing extra,
        // and that null is passed on to queryReceipt unchanged.
        payNum = getIntent().getStringExtra("payNum");
        typeCode = getIntent().getStringExtra("typeCode");
        requestReceipt();
    }

    @Override
    protected void initView() {
        initHeader();
        receiptCodeView = (TextView)findViewById(R.id.tv_receipt_code);
        shopCodeView = (TextView)findViewById(R.id.tv_shop_code);
        shopNameView = (TextView)findViewById(R.id.tv_shop_name);
        paymentUnitView = (TextView)findViewById(R.id.tv_payment_unit);
        receiptReasonView = (TextView)findViewById(R.id.tv_receipt_reason);
        receiptDateView = (TextView)findViewById(R.id.tv_receipt_date);
        receiptUnitView = (TextView)findViewById(R.id.tv_receipt_unit);
        rmbSmallView = (TextView)findViewById(R.id.tv_rmb_small);
        rmbBigView = (TextView)findViewById(R.id.tv_rmb_big);
        loadingView = (OpenplatFormLoadingView)findViewById(R.id.loading_view);
        // The empty and failed states start with the same no-data text; handleErrorType later
        // replaces the fail text with the network error text.
        loadingView.setNoMoreMessage(getString(R.string.ac_query_no_data_page));
        loadingView.setFailMessage(getString(R.string.ac_query_no_data_page));
        // Both retry paths show the spinner and repeat the identical query. A fail message set by
        // an earlier network error is not reset here, so it stays after a retry.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                requestReceipt();
            }

            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                requestReceipt();
            }
        });

    }

    private void requestReceipt() {
        AcCostController.getInstance(this).queryReceipt(this, payNum, typeCode, receiptCallback);
    }

    /**
     * A null response or an empty returnFlag shows the fail state. A "Y" flag in any case with a
     * receipt fills the fields, and a "Y" with no receipt shows the empty state. Any other flag
     * shows the fail state plus the server's errorMsg as a toast.
     */
    private AjaxCallBackWrapper receiptCallback = new AjaxCallBackWrapper<electronicReceipt>(this) {
        @Override
        public void handleResult(final electronicReceipt data) {
            if (data == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = data.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                electronicReceiptResult result = data.getReceipt();
                if (result == null) {
                    loadingView.showNoMore();
                    return;
                }
                loadingView.hide();
                fillReceipt(result);
            } else {
                loadingView.showFail();
                showGravityToast(data.getErrorMsg());
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            // The fail text changes only on transport errors, so the user can tell a network
            // problem apart from a server-side rejection.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }
    };

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_electronic_receipt));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Every field goes through AcUtility.nullToEmpty before setText, so one missing value on the
     * receipt does not stop the others from showing.
     */
    private void fillReceipt(electronicReceiptResult result) {
        if (result == null) {
            return;
        }
        receiptCodeView.setText(AcUtility.nullToEmpty(result.getPayNum()));//支付单据编号
        shopCodeView.setText(AcUtility.nullToEmpty(result.getSupplierCode()));//店铺代码
        shopNameView.setText(AcUtility.nullToEmpty(result.getShopName()));//店铺名称
        paymentUnitView.setText(AcUtility.nullToEmpty(result.getSupplierName()));//付款单位
        receiptReasonView.setText(AcUtility.nullToEmpty(result.getWhyPay()));//付款事由
        receiptDateView.setText(AcUtility.nullToEmpty(result.getPayDate()));//付款日期
        receiptUnitView.setText(AcUtility.nullToEmpty(result.getReceiveParty()));//收款方（持票人）
        rmbSmallView.setText(AcUtility.nullToEmpty(result.getsMoney()));//小写
        rmbBigView.setText(AcUtility.nullToEmpty(result.getbMoney()));//大写
    }
}
