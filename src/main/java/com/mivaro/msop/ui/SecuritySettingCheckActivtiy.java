/*
 * Shows the details of a pending login request and sends the user's decision. initData reads the
 * AppMsgQueryMsg that SecurityCenterActivity placed under "data" and fills four text views; the
 * submit and cancel buttons post "1" or "0" as confirmResult to the confirm URL. A progress dialog
 * stays up until the reply or failure callback runs. A confirmed, refused or expired request
 * closes the screen, while other errors leave it open.
 */
package com.mivaro.msop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.appmsgquery.AppMsgQueryMsg;
import com.mivaro.msop.entity.confirmapplogin.ConfirmAppLoginEntity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SecuritySettingCheckActivtiy extends BaseActivity implements BaseActivity.TopOnClickListener  {

    private TextView userNameView;

    private TextView loginCityView;

    private TextView loginTimeView;

    private TextView optTypeView;

    private final OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submit_btn:// 确认提交
                    submitConfirmResult("1");
                    break;
                case R.id.cancel_btn:// 拒绝提交
                    submitConfirmResult("0");
                    break;
            }
        }
    };


    private void submitConfirmResult(final String confirmResult) {
        // The progress dialog is shown before sending, and each callback stops it before doing
        // anything else.
        setProgressDialog();

        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject snRequest = new JSONObject();
            // The body is {"sn_request":{"confirmResult":"1"}} for submit, with "0" for refusal,
            // sent as the bizParams form field.
            snRequest.put("confirmResult", confirmResult);
            jsonObject.put("sn_request", snRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", jsonObject.toString());
        FinalHttp fh = new FinalHttp();
        fh.postString(Constant.appLoginMsgConfirmUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                stopProgressDialog();

                try {
                    // Any exception from parsing or from a null part of the nested response lands
                    // in the catch below and shows the network warning, leaving the screen open.
                    ConfirmAppLoginEntity entity = JsonController.getInstance().fromJson2(s, ConfirmAppLoginEntity.class);
                    if (entity == null) {
                        showGravityToast(R.string.network_warn);
                        return;
                    }

                    // Success needs successFlag to equal "Y" ignoring case, so "y" also counts;
                    // any other value, null included, goes to the error branch.
                    boolean success = "Y".equalsIgnoreCase(entity.getSn_responseContent().getSn_body().getConfirmAppLogin().getSuccessFlag());
                    if (success) {  // 成功

                        // confirmResult picks the toast: "0" reports a refusal and "1" a
                        // confirmation, and both then close the screen.
                        if ("0".equals(confirmResult)) {// 取消操作
                            showGravityToast(R.string.refuse_sucess_text);
                        } else {
                            showGravityToast(R.string.check_sucess_text);
                        }

                        defaultFinish();



                    } else {    // 失败
                        String errorStr = entity.getSn_responseContent().getSn_error().getError_code();
                        // Only this exact error code closes the screen; other codes are shown
                        // through FusionCode and leave the buttons usable, and a null code throws
                        // here and ends in the network warning.
                        if(errorStr.equals("biz.apploginconfirm.msg:expired")){
                            showShortToast(R.string.yz_time_out_text);
                            defaultFinish();
                        }else{
                            showShortToast(FusionCode.getResultMessage(errorStr));
                        }


                        return;
                    }


                } catch (Exception e) {
                    showGravityToast(R.string.network_warn);
                }
            }

            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                // Transport failures stop the dialog and show the network warning, and the screen
                // stays open for another attempt.
                stopProgressDialog();
                showGravityToast(R.string.network_warn);
            }
        });



    }
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return asBaseActivity();
    }

    protected BaseActivity asBaseActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_securitycheck;
    }

    @Override
    protected void initView() {

        setTopBarWithClicks(getString(R.string.check_text), true, this);

        userNameView = (TextView) findViewById(R.id.user_name_view);
        loginCityView = (TextView) findViewById(R.id.address_view);
        loginTimeView = (TextView) findViewById(R.id.time_view);
        optTypeView = (TextView) findViewById(R.id.operation_view);
        Button submitButton = (Button) findViewById(R.id.submit_btn);
        Button cancelButton = (Button) findViewById(R.id.cancel_btn);
        submitButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);

    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        AppMsgQueryMsg msg = (AppMsgQueryMsg) intent.getSerializableExtra("data");
        // Without the extra, the views keep their layout defaults while the buttons still work.
        if (msg == null) {
            return;
        }

        userNameView.setText(Utility.formatText(msg.getUserName()));
        loginCityView.setText(Utility.formatText(msg.getLoginCity()));
        loginTimeView.setText(Utility.formatText(msg.getLoginTime()));
        // The operation type goes through Utility.getOptTypeText, while the other three fields go
        // through formatText.
        optTypeView.setText(Utility.getOptTypeText(msg.getOptType()));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void leftOnClickListener() {
        // The top bar's left button closes the screen; the middle and right handlers do nothing.
        defaultFinish();
    }

    @Override
    public void middleOnClickListener() {

    }

    @Override
    public void rigthOnClickListener() {

    }
}
