/*
 * Shows a form where the user types a text reason and submits it for the evaluation passed in
 * through the intent. initData reads the EvaluationDetailEntity, initView builds the header and a
 * live character counter, and the header's submit text checks the input and starts a
 * SubmitReturnCouponTask whose reply goes to submitCallback. A successful reply posts a refresh
 * event and closes the screen, while a failed one leaves it open with a toast. The header back
 * arrow and the hardware back key both go through confirmExit, so backing out asks for
 * confirmation first.
 */
package com.mivaro.folder.trade.reviewment.module.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.base.CEvaluationManagementBaseActivity;
import com.mivaro.folder.trade.reviewment.event.CEMRefreshUIEvent;
import com.mivaro.folder.trade.reviewment.module.model.coupon.CouponResponse;
import com.mivaro.folder.trade.reviewment.module.model.evaluationdetail.EvaluationDetailEntity;
import com.mivaro.folder.trade.reviewment.task.SubmitReturnCouponTask;
import com.mivaro.folder.trade.reviewment.util.CEUtil;
import com.mivaro.folder.trade.reviewment.widget.CEVHeaderBuilder;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

public class CEMCancelReasonActivity extends CEvaluationManagementBaseActivity {

    private EditText remarkInput;
    private TextView countView;

    /**
     * Stays null when the intent has no extras or no entry under CEM_VALUE_INTENT, and the submit
     * handler checks for that before it reads getCmfuserid and getReviewid.
     */
    private EvaluationDetailEntity evaluationDetail;


    @Override
    protected int getContentView() {
        return R.layout.activity_cemcancelreason;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            evaluationDetail = (EvaluationDetailEntity) bundle.getSerializable("CEM_VALUE_INTENT");
        }
    }

    @Override
    protected void initView() {
        buildHeader();
        remarkInput = (EditText) findViewById(R.id.et_remark);
        countView = (TextView) findViewById(R.id.tv_count);
        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Builds a prefix from the current length, and the helpers receive it together
                // with the full label; for 37 characters that is "37/" and "37/200".
                String count = editable.length() + "/";
                // The counter turns red at 200 characters or more: 199 shows a grey "199/200" and
                // 200 shows a red "200/200".
                if (remarkInput.length() >= 200) {
                    CEUtil.setRedColorText(countView, count, count + "200");
                } else {
                    CEUtil.setGreyColorText(countView, count, count + "200");
                }

            }
        });
    }

    /**
     * Sets the title and back icon, sends the back arrow to confirmExit instead of closing at
     * once, and adds a submit text of size 15 on the right whose click runs the checks below.
     */
    private void buildHeader(){
        CEVHeaderBuilder headerBuilder = new CEVHeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.cem_cancel_reason);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        headerBuilder.setBackIcon(R.drawable.cem_icon_back);
        headerBuilder.addRightTextView();
        headerBuilder.addRightText(getString(R.string.cem_submit), 15,
                getResources().getColor(R.color.cem_color_007eff),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Without the entity there are no ids to send, so the request is never
                        // started.
                        if(evaluationDetail == null){
                            showGravityToast(getString(R.string.cem_data_error));
                            return;
                        }

                        // Only a fully empty string is rejected; text made only of spaces passes
                        // TextUtils.isEmpty and is sent as typed.
                        if (TextUtils.isEmpty(remarkInput.getText().toString())) {
                            showGravityToast(getString(R.string.cem_please_fill_cancel_reason));
                            return;
                        }

                        // Both submitCallback branches call stopProgressDialog, so every reply
                        // closes this dialog before it shows a toast.
                        setProgressDialog(false);
                        // The literal 2 comes first, followed by getCmfuserid, getReviewid and the
                        // reason text read again from the field; the reply is delivered to
                        // submitCallback.
                        YunTaiNetTask task = new SubmitReturnCouponTask(2,
                                evaluationDetail.getCmfuserid(),
                                evaluationDetail.getReviewid(),
                                remarkInput.getText().toString());
                        task.setOnCallback(submitCallback);
                        task.start();
                    }
                });
    }

    /**
     * The header back arrow and the back key both end up here. The first listener has an empty
     * body, so its button leaves the screen open, while the second calls finish and leaves without
     * submitting.
     */
    private void confirmExit() {
        showCommonDialogById(R.string.cem_go_back_tips, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private AjaxCallBack<CouponResponse> submitCallback = new AjaxCallBack<CouponResponse>() {

        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);

            stopProgressDialog();
            showGravityToast(getString(R.string.cem_submit_fail));
        }

        @Override
        public void onSuccess(CouponResponse response) {
            super.onSuccess(response);
            stopProgressDialog();

            // A null response or a missing returnCoupon counts as a failure whatever the flag
            // says, because the messages below are read from returnCoupon.
            if(response == null || response.getReturnCoupon() == null){
                showGravityToast(getString(R.string.cem_submit_fail));
                return;
            }

            // Success depends on the outer returnFlag compared without regard to case, so "y" and
            // "Y" both pass; any other value, including null, takes the else branch.
            if("Y".equalsIgnoreCase(response.getReturnFlag())){
                String message = response.getReturnCoupon().getErrorMsg();
                // The errorMsg from the reply is also used as the success message, and the local
                // success string shows only when that message is null or empty.
                if(TextUtils.isEmpty(message)){
                    message = getString(R.string.cem_submit_success);
                }
                showGravityToast(message);
                // Posts a refresh event that names CEMEvaluationDetailActivity with the codes 1015
                // and 0, and only then does defaultFinish close this screen, skipping the
                // confirmation dialog.
                EventBus.getDefault().post(new CEMRefreshUIEvent(1015,
                        0, "CEMEvaluationDetailActivity"));
                defaultFinish();
            }else{
                // On any flag other than Y the screen stays open and keeps the typed reason, so
                // the user can edit it and submit again.
                showGravityToast(response.getReturnCoupon().getErrorMsg());
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key so the base handling does not run, which leaves
            // the decision to exit with confirmExit.
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                return true;
        }
        // Every other key keeps the base class behaviour.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
