/*
 * Runs the verification-code lookup and passes its outcome to a listener. onStart fires
 * synchronously before the request is sent. Afterwards the listener gets either fail with the
 * error type or onSuccess with the caller's code and the parsed model. A null listener skips every
 * callback, but the request is still sent.
 */
package com.mivaro.o2o.module.writeoff.task;

import android.content.Context;

import com.mivaro.o2o.module.writeoff.controller.O2OWriteOffController;
import com.mivaro.o2o.module.writeoff.model.reqverification.ReqVerificationModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StringUtils;

public class WriteOffReqVerificationTask {

    public interface ReqVerificationListener {
        void onStart();
        void onSuccess(String vCode, ReqVerificationModel model);
        void fail(int errorType);
    }

    /**
     * The context is cast to OpenplatFormBaseActivity for the callback wrapper, so any other kind
     * of Context throws ClassCastException here.
     */
    public void requestVerification(final Context context, final String vCode, final ReqVerificationListener verificationListener) {
        if (verificationListener != null)
            verificationListener.onStart();

        // A null code is sent as an empty string, but onSuccess still receives the caller's
        // original vCode.
        O2OWriteOffController.queryVerificationRequest(StringUtils.emptyIfNull(vCode), new AjaxCallBackWrapper<ReqVerificationModel>((OpenplatFormBaseActivity)(context)) {
            @Override
            public void handleErrorType(int i) {
                if (verificationListener != null)
                    verificationListener.fail(i);
            }

            @Override
            public void handleResult(ReqVerificationModel reqVerificationModel) {
                if (verificationListener != null)
                    verificationListener.onSuccess(vCode, reqVerificationModel);
            }
        });
    }
}
