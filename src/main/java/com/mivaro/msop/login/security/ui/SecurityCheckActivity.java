/*
 * Shows the masked bound phone number and runs an SMS check: the user requests a code, types six
 * digits and submits them. initView binds the views and listeners, and initData reads the intent
 * extras and builds the countdown, so initData needs the views from initView first.
 * requestVerifyCode and checkCode each post one JSON form field and parse the reply with Gson, and
 * only a result of exactly Y counts as success. A confirmed send starts a 60 second countdown that
 * locks the obtain button, while submitting, the timer's end or destroying the page cancels it.
 */
package com.mivaro.msop.login.security.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.msop.login.R;
import com.mivaro.msop.login.security.model.checkVerifycode.CheckVerifyCodeContent;
import com.mivaro.msop.login.security.model.checkVerifycode.CheckVerifyCodeEntity;
import com.mivaro.msop.login.security.model.validatecode.ValidateCodeContent;
import com.mivaro.msop.login.security.model.validatecode.ValidateCodeEntity;
import com.mivaro.msop.login.util.LoginConstant;
import com.mivaro.odin.utils.DeviceUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.publicmodular.login.util.LoginCodeUtil;
import com.mivaro.openplatform.framework.publicmodular.login.util.LoginToken;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.tools.YTUtility;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一认证短信认证页面
 */
public class SecurityCheckActivity extends OpenplatFormBaseActivity {

    private TextView phoneView;//显示手机号
    private EditText codeInput;//验证码输入
    private TextView obtainCodeView;//获取验证码按钮
    private Button submitButton;//提交按钮
    /**
     * Built in initData with a 60,000 ms span and 1,000 ms ticks, then shared by startCountDown,
     * resetObtainButton and onDestroy.
     */
    private MyCountDownTimer countDownTimer;
    /**
     * This and the next three fields are filled from intent extras in initData, and userName and
     * password are sent again in the check request.
     */
    private String custNum;//custNum
    private String phoneNum;//当前绑定手机号
    private String userName;//当前登录名
    private String password;//当前密码

    /**
     * One listener serves both buttons and branches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_security_obtain_code://获取验证码
                    //请求验证码
                    requestVerifyCode();
                    break;
                case R.id.btn_security_submit://提交验证码校验
                    // The length is checked again here even though the watcher toggles
                    // clickability, so a five-character entry such as 12345 gets the check-code
                    // toast and no request.
                    String verifyCode = codeInput.getText().toString();
                    if (TextUtils.isEmpty(verifyCode)) {
                        showGravityToast(R.string.login_obtain_not_code_text);
                        return;
                    } else if (verifyCode.length() != 6) {
                        showGravityToast(R.string.login_obtain_check_code_text);
                        return;
                    }
                    //校验验证码
                    checkCode(verifyCode);
                    break;
            }
        }
    };

    /**
     * 校验验证码文本框改变
     */
    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only exactly six characters enable submit, so five or seven characters both disable
            // it and swap to the ended background.
            if (!TextUtils.isEmpty(s.toString()) && s.length() == 6) {
                submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_obtain_code_btn));
                submitButton.setClickable(true);
            } else {
                submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_obtain_code_end));
                submitButton.setClickable(false);
            }
        }
    };

    /**
     * 校验验证码
     *
     * @param code 用户输入的验证码
     */
    private void checkCode(final String code) {
        // Cancels any running countdown and makes the obtain button usable again, so the user can
        // ask for a new code right after submitting.
        resetObtainButton();
        // Opens the progress dialog, which both onSuccess and onFailure close.
        setProgressDialog(false);
        JSONObject object = new JSONObject();
        try {
            // The fields go inside an sn_request object, and the whole object is sent as the
            // single bizParams form value. A JSONException is only logged, so the request would
            // still go out with whatever fields were set.
            JSONObject srt_body = new JSONObject();
            srt_body.put("phonenum", phoneNum);
            srt_body.put("verifycode", code);
            srt_body.put("custnum", custNum);
            srt_body.put("imei", DeviceUtil.getImei(SecurityCheckActivity.this));
            srt_body.put("token", LoginToken.getInstance().getToken());
            srt_body.put("userId", userName);
            srt_body.put("passrd", password);
            srt_body.put("clientName", YTUtility.getClientName());
            srt_body.put("orderChannel", "208000202153");
            object.put("sn_request", srt_body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", object.toString());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.postString(LoginConstant.checkCodeUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                stopProgressDialog();
                try {
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    // Gson returns null for an empty body, and that case is handled just below.
                    CheckVerifyCodeEntity verifyCodeEntity = gson.fromJson(s, CheckVerifyCodeEntity.class);
                    if (verifyCodeEntity == null) {
                        showGravityToast(R.string.login_error_txt);
                        return;
                    }
                    CheckVerifyCodeContent content = verifyCodeEntity.getSn_responseContent();
                    // These chained getters throw if any nested part is absent, and the catch
                    // below turns that into the generic error toast.
                    String error_code = content.getSn_error().getError_code();
                    if (TextUtils.isEmpty(error_code)) {
                        String result = content.getSn_body().getCheckVerifyCode().getResult();
                        // Empty text and the literal string null both fail, and any value other
                        // than Y shows the generic error.
                        if (!TextUtils.isEmpty(result) && !"null".equals(result) && result.equals("Y")) {
                            showGravityToast(R.string.login_obtain_bind_sucesse_text);
                            // The page closes only on a confirmed Y.
                            defaultFinish();
                        } else {
                            showGravityToast(R.string.login_error_txt);
                        }
                    } else {
                        // A non-empty server error code is turned into a message by LoginCodeUtil.
                        showGravityToast(LoginCodeUtil.getServerErrorMessage(error_code));
                    }
                } catch (Exception e) {
                    showGravityToast(R.string.login_error_txt);
                }
            }

            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                stopProgressDialog();
                showGravityToast(R.string.login_error_txt);
            }
        });
    }

    /**
     * 请求短信验证码
     */
    private void requestVerifyCode() {
        setProgressDialog(false);
        JSONObject object = new JSONObject();
        try {
            // This request carries only the phone number, custnum, token and IMEI, with no
            // credentials.
            JSONObject sn_request = new JSONObject();
            sn_request.put("phonenum", phoneNum);
            sn_request.put("custnum", custNum);
            sn_request.put("token", LoginToken.getInstance().getToken());
            sn_request.put("imei", DeviceUtil.getImei(this));
            object.put("sn_request", sn_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", object.toString());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.postString(LoginConstant.getCodeUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                stopProgressDialog();
                try {
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    ValidateCodeEntity codeEntity = gson.fromJson(s, ValidateCodeEntity.class);
                    if (codeEntity == null) {
                        showGravityToast(R.string.login_error_txt);
                        return;
                    }
                    ValidateCodeContent codeContent = codeEntity.getSn_responseContent();
                    String error_code = codeContent.getSn_error().getError_code();
                    if (TextUtils.isEmpty(error_code)) {
                        String result = codeContent.getSn_body().getGetVerifyCode().getResult();
                        if (!TextUtils.isEmpty(result) && !"null".equals(result) && result.equals("Y")) {
                            // The countdown starts only after the server confirms the send, so on
                            // failure the obtain button stays clickable for a retry.
                            startCountDown();
                        } else {
                            showGravityToast(R.string.login_error_txt);
                        }
                    } else {
                        showGravityToast(LoginCodeUtil.getServerErrorMessage(error_code));
                    }
                } catch (Exception e) {
                    showGravityToast(R.string.login_error_txt);
                }
            }

            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                stopProgressDialog();
                showGravityToast(R.string.login_error_txt);
            }
        });
    }

    /**
     * Restores the obtain button, with its retry text and active background, and cancels the
     * timer, which is harmless when the timer is not running.
     */
    public void resetObtainButton() {
        obtainCodeView.setClickable(true);
        obtainCodeView.setText(getString(R.string.login_obtain_code_again_text));
        // Padding is set again after the background swap because a new background drawable can
        // replace the view's padding.
        obtainCodeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_obtain_code_btn));
        int padding = getResources().getDimensionPixelSize(R.dimen.login_dimen_10);
        obtainCodeView.setPadding(padding, padding, padding, padding);
        countDownTimer.cancel();
    }

    /**
     * Each tick shows whole seconds left, and onFinish restores the obtain button.
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59,999 ms left shows as 59 followed by the
            // countdown text.
            obtainCodeView.setText(millisUntilFinished / 1000 + getString(R.string.login_obtain_countdown_text));
        }

        @Override
        public void onFinish() {
            resetObtainButton();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.login_activity_security_check;
    }

    /**
     * Locks the obtain button for the countdown, and onTick then replaces its text each second.
     */
    public void startCountDown() {
        obtainCodeView.setClickable(false);
        obtainCodeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_obtain_code_end));
        int padding = getResources().getDimensionPixelSize(R.dimen.login_dimen_10);
        obtainCodeView.setPadding(padding, padding, padding, padding);
        countDownTimer.start();
    }

    @Override
    protected void initData() {
        // 1000 * 60 gives a 60,000 ms span with a tick every 1,000 ms, so about sixty updates.
        countDownTimer = new MyCountDownTimer(1000 * 60, 1000);
        custNum = getIntent().getStringExtra("custnum");
        phoneNum = getIntent().getStringExtra("phonenum");
        userName = getIntent().getStringExtra("userName");
        password = getIntent().getStringExtra("pwd");
        String tempPhone = phoneNum;
        // An 11-character number keeps its first three and last four characters, so 12345678901
        // becomes 123****8901. Other lengths are shown unmasked, and a missing extra is appended
        // as the text null.
        if (!TextUtils.isEmpty(tempPhone) && phoneNum.length() == 11) {
            tempPhone = tempPhone.substring(0, 3) + "****" + tempPhone.substring(7, tempPhone.length());
        }
        String showPhone = getResources().getString(R.string.login_obtain_phone_text) + tempPhone;
        phoneView.setText(showPhone);
        // Submit stays unclickable until the watcher sees six characters.
        submitButton.setClickable(false);
    }

    @Override
    protected void initView() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.login_obtain_safe_text));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        phoneView = (TextView) findViewById(R.id.tv_security_phone);
        codeInput = (EditText) findViewById(R.id.et_security_code);
        obtainCodeView = (TextView) findViewById(R.id.btn_security_obtain_code);
        submitButton = (Button) findViewById(R.id.btn_security_submit);

        // Both buttons share clickListener, which tells them apart by view id.
        obtainCodeView.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);

        // The watcher drives the submit button's clickability and background as the user types.
        codeInput.addTextChangedListener(codeWatcher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from touching the views after the page is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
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
