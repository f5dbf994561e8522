/*
 * Runs a timed check for a pending login request: a rotating loading image sets the time window,
 * the query is sent when the animation starts, and the reply is read only when it ends. The
 * animation listener, the network callback and the retry button share responseJson, requestFailed
 * and animationEnded, which onAnimationStart resets before each new request. When the reply holds
 * a login message, it is handed to SecuritySettingCheckActivtiy; otherwise a toast reports the
 * result. The back button closes the screen and the trusted-phone row opens TrustPhoneActivity.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.appmsgquery.AppMsgQueryContent;
import com.mivaro.msop.entity.appmsgquery.AppMsgQueryEntity;
import com.mivaro.msop.entity.appmsgquery.AppMsgQueryMsg;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.util.StatisticsUtil;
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

public class SecurityCenterActivity extends IMBaseActivity implements View.OnClickListener {

    private ImageView loadingImage;

    private RelativeLayout loadingLayout;

    private RelativeLayout loadingButton;

    private Animation rotateAnimation;

    /**
     * Raw reply body; it stays null until onSuccess stores it inside the current animation window,
     * so onAnimationEnd receives null when no reply has arrived.
     */
    private String responseJson = null;

    /**
     * Raised when the animation ends; both network callbacks check it and ignore replies that come
     * back after the window has closed.
     */
    private boolean animationEnded;

    /**
     * Set only by onFailure for error type 3; onAnimationEnd checks it before any parsing and
     * calls logoutLegacy instead.
     */
    private boolean requestFailed;

    private final AnimationListener animationListener = new AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // State is reset before the request goes out so a retry does not read the stored reply
            // or failure flag of an earlier attempt.
            animationEnded = false;
            responseJson = null;
            requestFailed = false;
            requestAppLoginMsg();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The flag is raised first so callbacks arriving from here on are ignored.
            animationEnded = true;
            // The loading layout is hidden and the retry button shown whatever the outcome below,
            // so the user can always start another check.
            switchLoadingState(2);

            if (requestFailed) {
                logoutLegacy();
                return;
            }

            // 后台查询登录请求信息
            try {
                // When no reply arrived, responseJson is still null when it is passed here; any
                // exception while parsing or while walking the nested content, error and body
                // objects, such as a null part, is caught below and shows the network warning.
                AppMsgQueryEntity entity = JsonController.getInstance().fromJson2(responseJson, AppMsgQueryEntity.class);
                if (entity == null) {   // 请求登录失败
                    showGravityToast(R.string.network_warn);
                    return;
                }

                AppMsgQueryContent content = entity.getSn_responseContent();
                String resultCode = content.getSn_error().getError_code();
                // An empty error code means the query succeeded: an error_code of "" or null takes
                // this branch, while any non-empty code goes to the message lookup.
                if (TextUtils.isEmpty(resultCode)) {  // 请求登录成功
                    AppMsgQueryMsg msg = content.getSn_body().getApploginmsg();
                    if (msg != null) {    // 有数据
                        // 跳转到安全验证 check页面
                        Bundle bundle = new Bundle();
                        // The message travels as a Serializable under the key "data", which
                        // SecuritySettingCheckActivtiy.initData reads back.
                        bundle.putSerializable("data", msg);
                        openActivity(SecuritySettingCheckActivtiy.class, bundle);

                    } else {    // 没有登录请求数据
                        showGravityToast(R.string.not_handle);
                    }
                    return;

                } else {  // 请求登录的过程中没有数据返回,或者响应码不对

                    // When the looked-up message equals "-888888", the generic not-handled text is
                    // shown instead of that value; any other message is shown as it is.
                    if(FusionCode.getResultMessage(resultCode).equals("-888888")){
                        showGravityToast(R.string.not_handle);
                    }else{
                        showGravityToast(FusionCode.getResultMessage(resultCode));
                    }
                    return;
                }
            } catch (Exception e) {
                // 请求登录失败
                showGravityToast(R.string.network_warn);
                return;
            }
        }
    };

    private void startLoading() {
        // Visibility is switched before the animation starts, and starting it fires
        // onAnimationStart, which sends the request.
        switchLoadingState(1);
        loadingImage.startAnimation(rotateAnimation);
    }

    private void requestAppLoginMsg() {
        // The body is {"sn_request":{}} sent as the bizParams form field; the query carries no
        // other fields.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject snRequest = new JSONObject();
            jsonObject.put("sn_request", snRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", jsonObject.toString());
        FinalHttp fh = new FinalHttp();
        fh.postString(Constant.appLoginMsgQueryUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Once the animation has ended, the reply is no longer stored, so it is dropped.
                if (animationEnded) {   // 已停止操作
                    return;
                }
                responseJson = s;
            }

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (animationEnded) {   // 已停止操作
                    return;
                }

                // Only error type 3 marks the attempt as failed; other failures leave responseJson
                // null, which onAnimationEnd then hands to the parser.
                if (error.errorType == 3) {
                    requestFailed = true;
                }
            }


        });
    }

    /**
     * State 1 shows the loading layout and hides the retry button, state 2 does the reverse, and
     * any other value changes nothing.
     */
    private void switchLoadingState(int state) {
        switch (state) {
            case 1:
                loadingLayout.setVisibility(View.VISIBLE);
                loadingButton.setVisibility(View.GONE);
                break;

            case 2:
                loadingLayout.setVisibility(View.GONE);
                loadingButton.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return asBaseActivity();
    }

    protected BaseActivity asBaseActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_security_center;
    }

    @Override
    protected void initView() {
        RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.back);
        RelativeLayout trustPhone = (RelativeLayout) findViewById(R.id.layout_trust_phone);
        backBtn.setOnClickListener(this);
        trustPhone.setOnClickListener(this);

        loadingImage = (ImageView) findViewById(R.id.loading_img);
        loadingButton = (RelativeLayout) findViewById(R.id.loading_btn);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);

        loadingButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The listener must be attached before startLoading, since the request is sent from
        // onAnimationStart.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.app_imgae_rotate);
        rotateAnimation.setAnimationListener(animationListener);
        startLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                defaultFinish();
                break;

            case R.id.loading_btn:
                // Retrying replays the animation, which resets the shared state and sends a fresh
                // query.
                startLoading();
                break;

            case R.id.layout_trust_phone:
                try {
                    // Tracking failures are caught and logged so they never stop
                    // TrustPhoneActivity from opening.
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP021001), getString(R.string.click_code_MSOP021001A), getString(R.string.click_code_MSOP021001A001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openActivity(TrustPhoneActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    public void onMessageReceived(String message, Object... args) {

    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_SecurityCenterActivity);
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP021001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
