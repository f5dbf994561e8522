/*
 * Shows one electronic receipt, fetched by payment number and type code. initViews wires the
 * header back button, the nine receipt text views and a loading view whose reload and retry both
 * show the spinner and call loadReceipt again. initData then reads the "payNum" and "typeCode"
 * extras and sends the first request. receiptCallback picks the fail view, the no-data view or the
 * filled receipt, and it writes to the views that initViews looked up.
 */
package com.mivaro.accountcenter.module.costmanagement.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.costmanagement.controller.AcCostController;
import com.mivaro.accountcenter.module.costmanagement.model.electronicreceipt.electronicReceipt;
import com.mivaro.accountcenter.module.costmanagement.model.electronicreceipt.electronicReceiptResult;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

// 费用管理-电子回单
public class AcElectronicReceiptActivity extends AcBaseActivity {
    private HeaderBuilder header;
    private TextView receiptCodeText, shopCodeText, shopNameText, paymentUnitText, receiptReasonText,
            receiptDateText, receiptUnitText, rmbSmallText, rmbBigText;
    private OpenplatFormLoadingView loadingView;

    /**
     * Both come from the launching Intent and are sent unchanged on every request, reloads
     * included; a missing extra stays null.
     */
    private String payNum, typeCode;

    @Override
    protected final void initViews() {
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.ac_electronic_receipt));
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        receiptCodeText = (TextView) findViewById(R.id.tv_receipt_code);
        shopCodeText = (TextView) findViewById(R.id.tv_shop_code);
        shopNameText = (TextView) findViewById(R.id.tv_shop_name);
        paymentUnitText = (TextView) findViewById(R.id.tv_payment_unit);
        receiptReasonText = (TextView) findViewById(R.id.tv_receipt_reason);
        receiptDateText = (TextView) findViewById(R.id.tv_receipt_date);
        receiptUnitText = (TextView) findViewById(R.id.tv_receipt_unit);
        rmbSmallText = (TextView) findViewById(R.id.tv_rmb_small);
        rmbBigText = (TextView) findViewById(R.id.tv_rmb_big);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // The no-data and fail messages start out as the same string; onFailure later replaces the
        // fail message with the network error text, and nothing in this class sets it back.
        loadingView.setNoMoreMessage(getString(R.string.ac_query_no_data_page));
        loadingView.setFailMessage(getString(R.string.ac_query_no_data_page));
        // Reload and retry make the same request with the stored payNum and typeCode, showing the
        // spinner first so that it replaces the fail or no-data view while the request runs.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoadingView();
                loadReceipt();
            }

            @Override
            public void onRetry() {
                loadingView.showLoadingView();
                loadReceipt();
            }
        });
    }

    @Override
    protected final void initData() {
        payNum = getIntent().getStringExtra("payNum");
        typeCode = getIntent().getStringExtra("typeCode");

        // 加载
        loadReceipt();
    }

    /**
     * Each load calls getInstance before the static query; the answer is delivered to
     * receiptCallback.
     */
    private void loadReceipt() {
        AcCostController.getInstance(this);
        AcCostController.queryReceipt(payNum, typeCode, receiptCallback);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ac_activity_electronic_receipt;
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.ac_activity_electronic_receipt_list_title);
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    /**
     * Handles one response: a null body or an empty return flag shows the fail view without a
     * toast, because there is no error message to show.
     */
    private AjaxCallBackWrapper receiptCallback = new AjaxCallBackWrapper(this) {
        @Override
        public final void onSuccess(Object o) {
            electronicReceipt result = (electronicReceipt) o;
            if (result == null) {
                loadingView.showFailView();
                return;
            }

            String code = result.getReturnFlag();
            if (TextUtils.isEmpty(code)) {
                loadingView.showFailView();
                return;
            }

            // The flag is compared ignoring case, so "y" also counts as success; any other
            // non-empty flag shows the fail view and toasts the server's error message.
            if ("Y".equalsIgnoreCase(code)) {
                electronicReceiptResult receiptResult = result.getReceipt();

                // 回单详情为空
                if (receiptResult == null) {
                    loadingView.showNoMoreView();
                    return;
                }

                // The spinner is hidden only once a receipt object exists; each field then passes
                // through AcUtility.nullToEmpty before it reaches its text view.
                loadingView.hideLoadingView();

                if (receiptResult != null) {
                    receiptCodeText.setText(AcUtility.nullToEmpty(receiptResult.getPayNum()));
                    shopCodeText.setText(AcUtility.nullToEmpty(receiptResult.getSupplierCode()));
                    shopNameText.setText(AcUtility.nullToEmpty(receiptResult.getShopName()));
                    paymentUnitText.setText(AcUtility.nullToEmpty(receiptResult.getSupplierName()));
                    receiptReasonText.setText(AcUtility.nullToEmpty(receiptResult.getWhyPay()));
                    receiptDateText.setText(AcUtility.nullToEmpty(receiptResult.getPayDate()));
                    receiptUnitText.setText(AcUtility.nullToEmpty(receiptResult.getReceiveParty()));
                    rmbSmallText.setText(AcUtility.nullToEmpty(receiptResult.getsMoney()));
                    rmbBigText.setText(AcUtility.nullToEmpty(receiptResult.getbMoney()));
                }
            }
            else {
                loadingView.showFailView();
                AcElectronicReceiptActivity.this.showToast(result.getErrorMsg());
            }
        }

        @Override
        public final void onFailure() {
            // After a network failure this message stays on the fail view for the rest of the
            // activity's life, including later server-side failures.
            loadingView.setFailMessage(AcElectronicReceiptActivity.this.getString(R.string.ac_err_network));
            loadingView.showFailView();
            AcElectronicReceiptActivity.this.showToastRes(R.string.network_warn);
        }
    };
}
