/*
 * Shows one order's details and submits its verification. bindOrderDetail fills the views from the
 * "order_detail" and "verfication_code" intent extras, plus the store name held in AiguangUtil. It
 * runs again when a new intent arrives. Tapping the verification layout sends a
 * VerificationUserCodeHttp request carrying the code and the session's supplier and store values.
 * On success it posts CLOSE_INPUT, reopens the scanner in back-scan mode and finishes. On failure
 * it shows an error toast and stays open so the user can retry.
 */
package com.mivaro.aiguang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.aiguang.R;
import com.mivaro.aiguang.entity.CloseUIEvent;
import com.mivaro.aiguang.entity.CloseUIType;
import com.mivaro.aiguang.entity.bean.QueryOrderDetailData;
import com.mivaro.aiguang.entity.bean.VerificationUserCodeBean;
import com.mivaro.aiguang.entity.param.VerificationUserCodeHttp;
import com.mivaro.aiguang.utils.AiguangUtil;
import com.mivaro.aiguang.utils.HostUrlUtil;
import com.mivaro.aiguang.utils.StringUtil;
import com.mivaro.aiguang.utils.ToastUtil;
import com.mivaro.aiguang.views.NavigationView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

public class VerficationDetailActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private NavigationView navigationView;
    /**
     * May be null if the extra is missing; every bound field falls back to blank text in that
     * case.
     */
    private QueryOrderDetailData orderDetail;
    private TextView customerNameView, customerPhoneView;
    private TextView storeNameView, orderIdView;
    private TextView cmmdtyPriceView, cmmdtyNumView, cmmdtyNameView;
    private View verficationLayout;
    /**
     * Holds the scanned or typed text, which is sent as the request's code.
     */
    private String verficationCode;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.aiguang_verfication_activity_verfication_detail;
    }

    @Override
    protected void initView() {
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        customerNameView = (TextView) findViewById(R.id.textview_customer_name);
        customerPhoneView = (TextView) findViewById(R.id.textview_customer_phone);
        storeNameView = (TextView) findViewById(R.id.textview_store_name_value);
        orderIdView = (TextView) findViewById(R.id.textview_orderid_value);
        cmmdtyNumView = (TextView) findViewById(R.id.textview_cmmdty_num);
        cmmdtyPriceView = (TextView) findViewById(R.id.textview_cmmdty_price);
        cmmdtyNameView = (TextView) findViewById(R.id.cmmdty_name);
        verficationLayout = findViewById(R.id.layout_verfication);
        verficationLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        navigationView.setBackButton(R.drawable.aiguang_verfication_black_back, this);
        navigationView.setNavigationTitle(R.string.aiguang_verfication_detail_title);
        bindOrderDetail();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.layout_verfication == id) {
            verifyIfAlive();
        }
        if (R.id.navigation_back == id) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // bindOrderDetail reads getIntent(), so replacing the intent first is what makes a reused
        // instance show the new order instead of the old one.
        setIntent(intent);
        bindOrderDetail();
    }

    private void bindOrderDetail() {
        orderDetail = (QueryOrderDetailData) getIntent().getParcelableExtra("order_detail");
        verficationCode = getIntent().getStringExtra("verfication_code");
        // A missing order yields a single space for the customer name, but an empty string for the
        // other fields.
        String customerName = orderDetail == null ? " " : StringUtil.nullToEmpty(orderDetail.getUserName());
        customerNameView.setText(String.format(getString(R.string.aiguang_verfication_cust), customerName));
        customerPhoneView.setText(orderDetail == null ? "" : StringUtil.nullToEmpty(orderDetail.getUserTel()));
        // The store name comes from the session value the scanner stored from its
        // "aiguang_verfication_store_name" extra, not from the order.
        String storeName = AiguangUtil.getInstance().getGuideCustnum();
        storeNameView.setText(StringUtil.nullToEmpty(storeName));
        orderIdView.setText(orderDetail == null ? "" : StringUtil.nullToEmpty(orderDetail.getOrderItemNo()));
        cmmdtyNameView.setText(orderDetail == null ? "" : StringUtil.nullToEmpty(orderDetail.getCommdityName()));
        // A non-empty price gets a yen sign in front of StringUtil.formatPrice's output. A count
        // such as "2" displays as "x2". A null or empty price or count leaves its view blank.
        cmmdtyPriceView.setText(orderDetail == null || TextUtils.isEmpty(orderDetail.getPrice()) ? "" : "\u00A5" + StringUtil.formatPrice(orderDetail.getPrice()));
        cmmdtyNumView.setText(orderDetail == null || TextUtils.isEmpty(orderDetail.getNum()) ? "" : "x" + orderDetail.getNum());
    }

    private void verifyIfAlive() {
        // Ignores taps that arrive while the activity is already finishing, so no request starts
        // for a closing screen.
        if (isFinishing()) return;
        submitVerification();
    }

    private void submitVerification() {
        // Both callbacks below stop this dialog before showing any toast.
        setProgressDialog();
        VerificationUserCodeHttp verficationHttp = new VerificationUserCodeHttp();
        verficationHttp.setBaseUrl(HostUrlUtil.getHostUrl(this));
        verficationHttp.setSupplierCode(AiguangUtil.getInstance().getSupplierCode());
        verficationHttp.setCode(verficationCode);
        // The session's guideAccount and guideCustnum go out as store code and store name. The
        // guide fields below get fixed constants instead.
        verficationHttp.setStoreCode(AiguangUtil.getInstance().getGuideAccount());
        verficationHttp.setStoreName(AiguangUtil.getInstance().getGuideCustnum());

        verficationHttp.setCodeType("1");
        verficationHttp.setGuideAccount("00000000");
        verficationHttp.setGuideCustnum("00000000");

        verficationHttp.setOnCallback(new AjaxCallBackWrapper<VerificationUserCodeBean>(this) {
            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();

                // Transport-level errors always show the generic failure text and leave the screen
                // open.
                ToastUtil.showErrorToast(VerficationDetailActivity.this, getString(R.string.aiguang_verfication_fail));
            }

            @Override
            public void handleResult(VerificationUserCodeBean response) {
                stopProgressDialog();

                // Success needs a non-null response that reports isSuccess; anything else falls
                // through to the error toast.
                if (response != null && response.isSuccess()) {
                    ToastUtil.showSuccessToast(VerficationDetailActivity.this, getString(R.string.aiguang_verfication_success));
                    // CLOSE_INPUT is posted before the scanner opens. Of the three screens'
                    // handlers, only the input screen's finishes on it. The new scanner starts in
                    // back-scan mode, so it keeps the session values for the next order.
                    AiguangUtil.getInstance().postCloseUI(CloseUIType.CLOSE_INPUT);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("aiguang_verfication_back_scan", true);
                    openActivity(AiguangScanActivity.class, bundle);
                    finish();
                } else {
                    String message = getString(R.string.aiguang_verfication_fail);
                    // A non-empty server error message replaces the generic failure text.
                    if (response != null && !TextUtils.isEmpty(response.getErrorMsg())) {
                        message = response.getErrorMsg();

                    }

                    ToastUtil.showErrorToast(VerficationDetailActivity.this, message);
                }
            }
        });
        verficationHttp.start();
    }

    public void onSuningEvent(CloseUIEvent closeUIEvent) {
        if (closeUIEvent != null) {
            CloseUIType type = closeUIEvent.getType();
            // Only CLOSE_ALL finishes this screen; after a successful verification it closes
            // itself through its own finish call.
            if (CloseUIType.CLOSE_ALL == type) {
                finish();
            }
        }
    }

}
