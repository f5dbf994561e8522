/*
 * Lets the user type a reason and submit a coupon return for one review. readIntentData pulls the
 * EvaluationDetailEntity from the extras under "CEM_VALUE_INTENT", and initView builds the header
 * with back and submit actions and wires a live counter to the input. Submitting runs
 * SubmitReturnCouponTask with submitCallback, which hides the loading view and reports the
 * outcome; on success it also posts a refresh event and leaves the screen. Both the header back
 * icon and the hardware back key go through the same confirm dialog.
 */
package com.mivaro.cevaluationmanagement.module.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.base.CEvaluationManagementBaseActivity;
import com.mivaro.cevaluationmanagement.event.CEMRefreshUIEvent;
import com.mivaro.cevaluationmanagement.module.model.coupon.CouponResponse;
import com.mivaro.cevaluationmanagement.module.model.evaluationdetail.EvaluationDetailEntity;
import com.mivaro.cevaluationmanagement.task.SubmitReturnCouponTask;
import com.mivaro.cevaluationmanagement.util.CEUtil;
import com.mivaro.cevaluationmanagement.widget.CEVHeaderBuilder;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

/**
 * Description :退券原因填写
 */
public class CEMCancelReasonActivity extends CEvaluationManagementBaseActivity{

    /** 输入框 **/
    EditText editRemark;
    /**
     * Shows the typed length against the 200 limit, such as "37/200".
     */
    private TextView countText;
    /** 评论实体 **/
    EvaluationDetailEntity evaluationDetail;
    @Override
    protected final void initView() {
        CEVHeaderBuilder builder = new CEVHeaderBuilder(this);
        builder.setTitle(R.string.cem_cancel_reason);
        builder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        builder.setLeftIcon(R.drawable.cem_icon_back);
        builder.showRightAction();
        builder.setRightText(getString(R.string.cem_submit),15,getResources().getColor(R.color.cem_color_007eff), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time because the intent may have carried no detail; without
                // this check the getters below would throw.
                if(evaluationDetail == null){
                    showToast(getString(R.string.cem_data_error));
                    return;
                }
                // Only an empty field is rejected; TextUtils.isEmpty does not trim, so a reason
                // made only of spaces is sent.
                if(TextUtils.isEmpty(editRemark.getText().toString())){
                    showToast(getString(R.string.cem_please_fill_cancel_reason));
                }else{
                    // Both callback paths call hideLoading, so the loading view ends however the
                    // request finishes.
                    showLoading(false);
                    SubmitReturnCouponTask task = new SubmitReturnCouponTask(2,evaluationDetail.getCmfuserid(),evaluationDetail.getReviewid(),editRemark.getText().toString());
                    task.setCallback(submitCallback);
                    task.execute();
                }
            }
        });

        editRemark = (EditText) findViewById(R.id.et_remark);
        countText = (TextView) findViewById(R.id.tv_count);

        editRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With 37 characters, add is "37/" and the full text "37/200" uses the normal
                // style; at 200 or more characters the limit-reached style is used instead.
                int len = s.length();
                String add = len + "/";
                // 达到 200 字上限时使用另一种样式显示计数
                if (editRemark.length() >= 200) {
                    CEUtil.setLimitReachedCountText(countText, add, add + "200");
                } else {
                    CEUtil.setNormalCountText(countText, add, add + "200");
                }
            }
        });
    }

    @Override
    protected final void readIntentData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, evaluationDetail stays null and submit only shows the data-error toast.
        if(bundle != null){
            evaluationDetail = (EvaluationDetailEntity) bundle.getSerializable("CEM_VALUE_INTENT");
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_cemcancelreason;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen closes only through the dialog;
        // other keys go to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    final void showExitDialog(){
        // The first listener adds no action; only the second calls finish, which drops the typed
        // reason.
        showCommonDialog(R.string.cem_go_back_tips, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** 成功提交获取退券返回的回调 **/
    AjaxCallBack<CouponResponse> submitCallback = new AjaxCallBack<CouponResponse>() {
        @Override
        public final void onSuccess(CouponResponse result){
            super.onSuccess(result);
            hideLoading();
            // A null response, or one without returnCoupon, counts as failure and shows the
            // generic message.
            if (result != null && result.getReturnCoupon() != null ) {
                // "Y" in any letter case means success; the server's errorMsg doubles as the
                // success text, falling back to cem_submit_success when empty.
                if("Y".equalsIgnoreCase(result.getReturnFlag())) {
                    String remark = result.getReturnCoupon().getErrorMsg();
                    if(TextUtils.isEmpty(remark)) remark = getString(R.string.cem_submit_success);
                    showToast(remark);
                    // 通知详情界面刷新状态
                    EventBus.getDefault().post(new CEMRefreshUIEvent(1015,0,"CEMEvaluationDetailActivity"));
                    goBack();
                }else{
                    // Any other flag shows errorMsg as is and keeps the screen open, so the user
                    // can edit and resubmit.
                    showToast(result.getReturnCoupon().getErrorMsg());
                }
            } else {
                showToast(getString(R.string.cem_submit_fail));
            }
        }

        @Override
        public final void onFailure(VolleyNetError error){
            // Network errors keep the typed text; only the loading view is cleared and a generic
            // failure is shown.
            super.onFailure(error);
            hideLoading();
            showToast(getString(R.string.cem_submit_fail));
        }
    };
}
