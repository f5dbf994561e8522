/*
 * Lets the seller enter an account or phone number and sends a coupon to it. initData reads the
 * coupon's sopId from the launching intent. The button runs send, which checks the entry and
 * passes sopId and the account to CouponController. The reply text is parsed as JSON, and only a
 * result of "SUCCESS" counts as sent.
 */
package com.mivaro.o2o.module.coupon.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.coupon.controller.CouponController;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import org.json.JSONObject;

/**
 * Sends a coupon (its sopId comes under the key "id") to the account or phone number that the
 * seller types in.
 */
public class SendPhoneActivity extends O2OBaseActivity {

    private EditText accountEdit;

    private String sopId;

    @Override
    public int getContentView() {
        return R.layout.o2o_activity_send_phone;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return SendPhoneActivity.this;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.o2o_page_coupon_send);
    }

    @Override
    protected void initView() {
        accountEdit = (EditText) findViewById(R.id.et_send_account);
        findViewById(R.id.btn_send_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    protected void initData() {
        sopId = getIntent().getStringExtra("id");
    }

    private void send() {
        String account = accountEdit.getText().toString().trim();
        // The entry was trimmed first, so an entry of only spaces is refused here without a
        // request.
        if (TextUtils.isEmpty(account)) {
            showGravityToast(getString(R.string.o2o_coupon_send_account_empty));
            return;
        }
        CouponController.requestAccountCoupons(this, sopId, account, new AjaxCallBackWrapper<String>(this) {
            @Override
            public void handleErrorType(int errorType) {
                // Every error type reported by the wrapper shows the same generic failure text.
                showAlertMessage(getString(R.string.o2o_coupon_send_failed));
            }

            @Override
            public void handleResult(String reply) {
                JSONObject json;
                try {
                    // A null or unparsable reply becomes an empty object: "" makes the JSONObject
                    // constructor throw, the catch substitutes an empty object, optString returns
                    // "", and the generic failure message is shown.
                    json = new JSONObject(reply == null ? "" : reply);
                } catch (Exception e) {
                    json = new JSONObject();
                }
                if ("SUCCESS".equals(json.optString("result"))) {
                    showSuccessMessage(getString(R.string.o2o_coupon_send_success));
                } else {
                    String message = json.optString("errorMessage");
                    // The server's errorMessage is preferred; the fixed text covers an empty or
                    // missing one.
                    showAlertMessage(TextUtils.isEmpty(message) ? getString(R.string.o2o_coupon_send_failed) : message);
                }
            }
        });
    }
}
