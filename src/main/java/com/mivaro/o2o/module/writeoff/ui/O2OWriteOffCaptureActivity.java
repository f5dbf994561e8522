/*
 * Scans a write-off code with the camera and asks the server to verify it through
 * WriteOffReqVerificationTask. The listener shows a progress dialog while the request runs. On
 * success it routes by the result's isCreateOrder flag, to the staged screen for "1" and otherwise
 * to the confirm screen, then finishes. A failure shows an alert, calling the activity's onPause
 * before showing it and onResume when its confirm button is tapped.
 */
package com.mivaro.o2o.module.writeoff.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.Result;
import com.mivaro.o2o.R;
import com.mivaro.o2o.module.writeoff.model.reqverification.ReqVerificationModel;
import com.mivaro.o2o.module.writeoff.task.WriteOffReqVerificationTask;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.publicmodular.qrcode.zixing.activity.OpenplatFormCaptureActivity;
import com.mivaro.openplatform.framework.utils.StringUtils;

/**
 * 扫码核销
 */
public class O2OWriteOffCaptureActivity extends OpenplatFormCaptureActivity {

    /**
     * Made on the first decode and reused for later ones.
     */
    private WriteOffReqVerificationTask verificationTask;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    private void showError(CharSequence sequence) {
        // onPause is called directly before the alert, and its pair onResume runs from the alert's
        // confirm button.
        onPause();
        showErrorDialog(sequence);
    }

    private void showErrorDialog(CharSequence sequence) {
        displayAlert(sequence, getString(R.string.app_dialog_confirm_openplatform),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onResume();
                    }
                }
        );
    }

    @Override
    public void onDecodeResult(Result rawResult, Bitmap barcode) {
        // An empty or null decode becomes "", so the task always gets a non-null code.
        String vCode = rawResult.getText();
        if (TextUtils.isEmpty(vCode)) {
            vCode = "";
        }

        if(verificationTask == null){
            verificationTask = new WriteOffReqVerificationTask();
        }
        verificationTask.requestVerification(O2OWriteOffCaptureActivity.this, vCode, verificationListener);

    }

    /**
     * Each callback closes the progress dialog opened by onStart before showing anything.
     */
    private WriteOffReqVerificationTask.ReqVerificationListener verificationListener = new WriteOffReqVerificationTask.ReqVerificationListener() {
        @Override
        public void fail(int errorType) {
            stopProgressDialog();
            showError(getString(R.string.network_warn));
        }

        @Override
        public void onStart() {
            setProgressDialog(false);
        }

        @Override
        public void onSuccess(String vCode, ReqVerificationModel result) {
            stopProgressDialog();
            try {
                String resultCode = result.getResult();
                String errorCode = result.getErrorCode();
                String msg = StringUtils.emptyIfNull(result.getErrorMsg());
                // Only "SUCCESS", in any case, continues. The same code and full result are
                // bundled under "vCode" and "data", the keys O2OSubWriteOffActivity reads.
                if ("SUCCESS".equalsIgnoreCase(resultCode)) {

                    Bundle bundle = new Bundle();
                    bundle.putString("vCode", vCode);
                    bundle.putSerializable("data", result);

                    // "1" means an order must be created and goes to instalment entry. Any other
                    // value, null included, goes straight to confirmation.
                    if("1".equals(result.getIsCreateOrder())){
                        openActivity(O2OSubWriteOffActivity.class, bundle);
                    }else {
                        openActivity(O2OConfirmVerificationActivtiy.class, bundle);
                    }

                    defaultFinish();
                } else {
                    // The server's message, or an empty one if it is null, is shown in the alert.
                    showError(msg);
                }
            } catch (Exception e) {
                // A failure while reading the result, such as a null result, shows the network
                // warning instead.
                showError(getString(R.string.network_warn));
            }
        }
    };
}
