/*
 * Confirms a login authorised by scanning a QR code. initData reads the scanned uuid from the
 * intent. The confirm button posts it to the scan-authorize endpoint, while the cancel button and
 * the top-bar back arrow close the screen. The request shows a progress dialog that both the
 * failure and success callbacks dismiss. A result of "Y" shows a success toast and closes this
 * screen and the capture screens tracked by the application; other results show a message looked
 * up from the returned error code.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.scanauthorize.ScanAuthorizeEntity;
import com.mivaro.msop.ui.base.BaseActivity;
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

/**
 * 扫码登录
 */
public class ScanLoginActivity extends BaseActivity implements BaseActivity.TopOnClickListener {

    private String uuid;//扫码出来UUID

    @Override
    protected int getContentView() {
        return R.layout.activtiy_scan_login;
    }

    @Override
    protected void initData() {
        uuid = getIntent().getStringExtra("uuid");
    }

    @Override
    protected void initView() {
        setTopBarWithClicks(getString(R.string.scan_login_text), true, this);
        Button submit_btn = (Button) findViewById(R.id.submit_btn);
        Button cancel_btn = (Button) findViewById(R.id.cancel_btn);
        submit_btn.setOnClickListener(clickListener);
        cancel_btn.setOnClickListener(clickListener);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.submit_btn) {
                // String.valueOf turns a null uuid into the text "null", so the request always
                // carries some value.
                requestScanLogin(String.valueOf(uuid));
            } else if (id == R.id.cancel_btn) {
                defaultFinish();
            }
        }
    };

    /**
     * 扫码登录授权请求
     */
    private void requestScanLogin(String uuid) {
        // The dialog goes up before the request is built. A JSONException while building is only
        // printed, and the request is still sent.
        setProgressDialog();
        JSONObject bizParams = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("uuid", uuid);
            bizParams.put("sn_request", request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON travels as a single form field named bizParams holding
        // {"sn_request":{"uuid":...}}.
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", bizParams.toString());

        FinalHttp finalHttp = new FinalHttp();
        finalHttp.postString(Constant.qrScanAuthorizeUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                stopProgressDialog();
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                stopProgressDialog();
                try {
                    JsonController jsonController = JsonController.getInstance();
                    ScanAuthorizeEntity result = jsonController.fromJson2(s, ScanAuthorizeEntity.class);
                    // A null parse result returns with no toast, leaving the screen open.
                    if (result == null) {
                        return;
                    }
                    // Walks sn_responseContent, sn_body and authorize. If any level is null, the
                    // resulting NullPointerException is caught below and shown as the network
                    // warning.
                    String ans = result.getSn_responseContent().getSn_body()
                            .getAuthorize().getResult();

                    if ("Y".equalsIgnoreCase(ans)) {
                        showGravityToast(R.string.login_sucessed);
                        defaultFinish();
                        // The capture screens are closed after this one, so the user does not land
                        // back on the scanner.
                        MyApplication.getInstance2().finishCaptureActivities();
                    } else {
                        //登录异常
                        String code = result.getSn_responseContent().getSn_error().getError_code();
                        // The error code comes from sn_error and is turned into text by
                        // FusionCode. A missing sn_error also ends in the catch block.
                        String message = FusionCode.getResultMessage(code);
                        showGravityToast(message);
                    }
                } catch (Exception e) {
                    showGravityToast(R.string.network_warn);
                }
            }
        });
    }

    /**
     * Only the left top-bar tap closes the screen; the middle and right taps do nothing.
     */
    @Override
    public void middleOnClickListener() {

    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getBaseActivity();
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void leftOnClickListener() {
        defaultFinish();
    }

    @Override
    public void rigthOnClickListener() {

    }
}
