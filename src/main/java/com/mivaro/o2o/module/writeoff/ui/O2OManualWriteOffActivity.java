/*
 * Lets the user type a verification code and look it up. The header's right text is the submit
 * action. It checks the input, creates a WriteOffReqVerificationTask on the first valid tap and
 * reuses it afterwards, and passes in verificationListener. The listener drives the progress
 * dialog and routes a SUCCESS reply. A reply with isCreateOrder "1" opens O2OSubWriteOffActivity,
 * and any other value opens O2OConfirmVerificationActivtiy. Either screen gets the code and model
 * under "vCode" and "data".
 */
package com.mivaro.o2o.module.writeoff.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.writeoff.model.reqverification.ReqVerificationModel;
import com.mivaro.o2o.module.writeoff.task.WriteOffReqVerificationTask;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 手工输入核销码
 * 
 */
public class O2OManualWriteOffActivity extends O2OBaseActivity {
    private HeaderBuilder headerBuilder;

    private EditText codeInput;

    private WriteOffReqVerificationTask verificationTask;


    @Override
    public int getContentView() {
        return R.layout.activity_manual_write_off_o2o;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initHeader();
        codeInput = (EditText) findViewById(R.id.ed_verification_code);
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.o2o_write_off_manual_verification);
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextColor(ContextCompat.getColor(this, R.color.o2o_color_666666));
        headerBuilder.setRightTextSize(15);
        headerBuilder.setRightTextRes(R.string.o2o_write_off_submit);

        headerBuilder.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is used exactly as typed, without trimming, so spaces count toward the
                // length.
                String vCode = codeInput.getText().toString();
                if (StringUtils.isNullOrEmpty(vCode)) {
                    showGravityToast(R.string.o2o_write_off_hint_verification_code);
                    return;
                }
                // Only exactly nine characters pass. For example, "12345678" (8) and "1234567890"
                // (10) each get a toast and no request. Empty input was already caught above with
                // a different hint.
                if (vCode.length() != 9) {
                    showGravityToast(R.string.o2o_write_off_9_verification_code);
                    return;
                }
                if (verificationTask == null) {
                    verificationTask = new WriteOffReqVerificationTask();
                }
                // Each valid tap sends a new request, and all requests share the same listener.
                verificationTask.requestVerification(O2OManualWriteOffActivity.this, vCode, verificationListener);
            }
        });
    }
    /**
     * Set as a field initializer, so it exists before any tap can pass it to the task.
     */
    private WriteOffReqVerificationTask.ReqVerificationListener verificationListener = new WriteOffReqVerificationTask.ReqVerificationListener() {
        @Override
        public void onStart() {
            setProgressDialog(false);
        }

        @Override
        public void onSuccess(String vCode, ReqVerificationModel reqVerificationModel) {
            stopProgressDialog();
            try {
                String result = reqVerificationModel.getResult();
                reqVerificationModel.getErrorCode();
                String error_msg = StringUtils.emptyIfNull(reqVerificationModel.getErrorMsg());
                if ("SUCCESS".equalsIgnoreCase(result)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("vCode", vCode);
                    bundle.putSerializable("data", reqVerificationModel);
                    // Compared exactly with "1", so "01" or null go to the confirm screen.
                    if ("1".equals(reqVerificationModel.getIsCreateOrder())) {
                        openActivity(O2OSubWriteOffActivity.class, bundle);
                    } else {
                        openActivity(O2OConfirmVerificationActivtiy.class, bundle);
                    }
                    // The screen closes only on SUCCESS. On an error reply the user stays here to
                    // correct the code.
                    defaultFinish();

                } else {
                    showGravityToast(error_msg);
                }
            } catch (Exception e) {
                showGravityToast(R.string.network_warn);
            }
        }

        @Override
        public void fail(int i) {
            // Any transport failure stops the dialog and shows the same generic warning, whatever
            // the error type.
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }
    };

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
