/*
 * Runs the account-and-password login screen, including binding with a launch uuid, and routes the
 * user onward once login succeeds. A login tap flows through the privacy check and debounce, then
 * submitLogin validation, then a public-key request. The key callback encrypts the password and
 * hands an InsertLoginTask to the login service, which reports back to onLoginResult. A failure
 * may ask for a captcha, run it through requestCaptchaAndRetry and start the key request again. On
 * success, handleLoginSuccess stores the account data and then shows a forced-upgrade dialog or
 * calls navigateAfterLogin. The userName, password, captchaResult and cookies fields carry state
 * between these asynchronous steps.
 */
package com.mivaro.msop.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.event.EventBus;
import com.mivaro.msop.MyApplication;
import com.mivaro.msop.login.LoginBaseActivity;
import com.mivaro.msop.login.adapter.LoginUserNameAdapter;
import com.mivaro.msop.login.model.LoginKeyResult;
import com.mivaro.msop.login.security.ui.SecurityCheckActivity;
import com.mivaro.msop.login.security.ui.SecurityNotCheckActivity;
import com.mivaro.msop.login.util.LoginSecurity;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.push.YTPushManager;
import com.mivaro.msop.util.GestureHelper;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.publicmodular.login.LoginResultListener;
import com.mivaro.openplatform.framework.publicmodular.login.event.AccountChangeEvent;
import com.mivaro.openplatform.framework.publicmodular.login.model.CheckLogin;
import com.mivaro.openplatform.framework.publicmodular.login.task.InsertLoginTask;
import com.mivaro.openplatform.framework.publicmodular.login.task.LoginPublicKeyTask;
import com.mivaro.openplatform.framework.publicmodular.login.util.LoginToken;
import com.mivaro.openplatform.framework.publicmodular.login.util.LoginUserUtil;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.framework.utils.AppInfo;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTConstant;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.VolleyCaller;
import com.mivaro.openplatform.tools.service.UpdateApkService;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.msop.service.user.UserService;
import com.mivaro.service.msop.utils.MsopEnvConfig;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ThirdLoginActivity extends OpenplatFormBaseActivity implements View.OnClickListener, LoginResultListener {

    /**
     * Read from the launch intent in onCreate and is -1 when absent. Only the value 1 changes
     * behaviour: it triggers resetServicesAfterLogin, posts an AccountChangeEvent and skips the
     * gesture-password screens.
     */
    protected int launchFlag = -1;
    /**
     * Time of the last accepted login tap, not of the last tap; onClick compares against it to
     * drop repeats.
     */
    private long lastClickTime = 0;
    private EditText userNameEdit;
    /**
     * userName and password are captured by submitLogin and read later by the key callback, the
     * security-check bundle, the history and the statistics account id.
     */
    protected String userName;
    protected String password;
    private EditText passwordEdit;
    /**
     * Snapshot of the network cookies taken by loadCookies before a login. clearCookies writes it
     * back when the user leaves through the back button.
     */
    private List<HttpCookie> cookies = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.login_first_login_register_layout;
    }

    @Override
    protected void initData() {
        // Reads selectUserNameBtn, so initView must already have bound the views.
        userNameList = LoginUserUtil.loadHistory(this);
        // A null or empty history hides the dropdown button with INVISIBLE, so it keeps its layout
        // space; the delete handler does the same when the last entry goes.
        if (userNameList == null || userNameList.size() == 0) {
            selectUserNameBtn.setVisibility(View.INVISIBLE);
        } else {
            selectUserNameBtn.setVisibility(View.VISIBLE);
        }
    }

    private ImageView passwordVisibilityIcon;
    private ListView userNameListView;
    private LoginUserNameAdapter userNameAdapter;
    private PopupWindow userNamePopup;
    private RelativeLayout clearUserNameBtn;
    private RelativeLayout selectUserNameBtn;
    private ImageView selectUserNameArrow;
    /**
     * The one list behind the popup: item clicks read it, deletions remove from it and then
     * persist it with saveHistory.
     */
    private List<String> userNameList;

    private CheckBox privacyCheckBox;

    @Override
    protected void initView() {
        ImageView backBtn = findViewById(R.id.iv_back);
        userNameEdit = findViewById(R.id.et_loginUserName);
        clearUserNameBtn = findViewById(R.id.btn_loginCancelUserName);
        selectUserNameBtn = findViewById(R.id.btn_login_selectUserName);
        selectUserNameArrow = findViewById(R.id.selectUserNameImg);
        passwordEdit = findViewById(R.id.userPwdView);
        RelativeLayout rl_set_password_visibility = findViewById(R.id.rl_set_password_visibility);
        passwordVisibilityIcon = findViewById(R.id.iv_password_visibility);
        privacyCheckBox = findViewById(R.id.cb_privacy);
        TextView privacyTxt = findViewById(R.id.cb_txt_privacy);
        Button loginBtn = findViewById(R.id.loginBtn);


        userNameEdit.addTextChangedListener(userNameTextWatcher);
        userNameEdit.setOnFocusChangeListener(focusChangeListener);
        // Without LinkMovementMethod the ClickableSpan below would never receive taps.
        privacyTxt.setMovementMethod(LinkMovementMethod.getInstance());
        // The span runs from index 8 to 22 and covers the bracketed title: 《 is character 8 and 》
        // is character 21 of this 22-character string. Editing the text means updating both
        // indices, because an end past the length throws.
        SpannableString clickableSpan = new SpannableString("勾选即代表您同意《云帆商家版服务和隐私条款》");
        clickableSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in the brand blue with no underline.
                ds.setColor(ContextCompat.getColor(ThirdLoginActivity.this, R.color.login_color_007eff));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                // Opens the terms page in WebViewActivity through the "url" extra.
                bundle.putString("url", "https://msop.example/msopweb/loginLicense.html");
                openActivity(WebViewActivity.class, bundle);
            }
        }, 8, 22, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        privacyTxt.setText(clickableSpan);

        backBtn.setOnClickListener(this);
        clearUserNameBtn.setOnClickListener(this);
        selectUserNameBtn.setOnClickListener(this);
        rl_set_password_visibility.setOnClickListener(this);
        loginBtn.setOnClickListener(this);

        // Only the list view is built here; toggleUserNamePopup creates the PopupWindow itself on
        // first use.
        initUserNamePopupList();
    }

    private void loadCookies() {
        // The snapshot is taken only while it is empty. A second login attempt therefore keeps the
        // cookies from before the first attempt rather than the cleared set.
        if (cookies == null || cookies.isEmpty()) {
            cookies = VolleyCaller.getInstance().getAllCookies();
        }
        // Clears the live cookies so the login request starts with none.
        VolleyCaller.getInstance().clearCookies();
    }
    /**
     * Starts false to match the masked input type of the password field.
     */
    private boolean passwordVisible = false;

    private void togglePasswordVisibility() {
        if (passwordVisible) {
            passwordVisible = false;
            // TYPE_CLASS_TEXT with the password variation masks the characters. Plain
            // TYPE_CLASS_TEXT in the other branch shows them.
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            Drawable iconTint = getResources().getDrawable(R.drawable.login_icon_hide);
            passwordVisibilityIcon.setImageDrawable(iconTint);
        } else {
            passwordVisible = true;
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            Drawable iconTint = getResources().getDrawable(R.drawable.login_icon_show);
            passwordVisibilityIcon.setImageDrawable(iconTint);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_login_selectUserName) {
            // Hides the keyboard first so it does not cover the dropdown.
            hideKeyboard(v);
            toggleUserNamePopup();

        } else if (id == R.id.btn_loginCancelUserName) {
            userNameEdit.setText("");
        } else if (id == R.id.iv_back) {
            // Restores the pre-login cookie snapshot before leaving.
            clearCookies();
            defaultFinish();
        } else if (id == R.id.rl_set_password_visibility) {
            togglePasswordVisibility();
        } else if (id == R.id.loginBtn) {
            // Login goes ahead only with the privacy box ticked; otherwise a toast asks the user
            // to accept the terms.
            if (privacyCheckBox.isChecked()){
                Calendar calendar = Calendar.getInstance();
                long nowTime = calendar.getTimeInMillis();

                // With lastClickTime 0, a tap at 1000 ms passes and becomes the new mark. A tap at
                // 1150 (150 ms later) is ignored, and so is one exactly 200 ms later. A tap at
                // 1250 passes.
                if (nowTime - lastClickTime > 200) {
                    lastClickTime = nowTime;
                    submitLogin();
                }
            } else {
                showGravityToast("请确认已阅读并同意《云帆商家版服务和隐私条款》");
            }
        }
    }

    /**
     * The popup is built on the first call, once the field has a measured width. Every call
     * dismisses it when it is showing and shows it below the field otherwise.
     */
    private void toggleUserNamePopup() {
        // The popup width is set once from the field's width at creation, so later size changes of
        // the field do not resize it.
        if (userNamePopup == null) {
            userNameAdapter = new LoginUserNameAdapter(this, userNameList, delUserNameListener);
            // The popup content is the list view from initUserNamePopupList, which initView has
            // already run.
            userNamePopup = new PopupWindow(userNameListView,
                    userNameEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            userNamePopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            userNameListView.setAdapter(userNameAdapter);
            // Outside-touchable plus focusable lets a tap elsewhere close the popup, and that also
            // fires the dismiss listener.
            userNamePopup.setOutsideTouchable(true);
            userNamePopup.setFocusable(true);
            userNamePopup.setOnDismissListener(this.popupDismissListener);
        }
        if (userNamePopup.isShowing()) {
            userNamePopup.dismiss();
        } else {
            // A failed show is swallowed, but the arrow and text colour below still switch to the
            // open look.
            try {
                userNamePopup.showAsDropDown(findViewById(R.id.et_loginUserName), 0, 20);
            } catch (Exception e) {
                // 弹出失败时忽略
            }

            // Open look: up arrow and grey text. popupDismissListener reverses both on every kind
            // of dismiss.
            selectUserNameArrow.setImageResource(R.drawable.login_icon_top_arrow);
            userNameEdit.setTextColor(ContextCompat.getColor(this, R.color.login_color_c7c7c7));
        }
    }

    private final LoginUserNameAdapter.DelDataOnClickListener delUserNameListener = new LoginUserNameAdapter.DelDataOnClickListener() {
        @Override
        public void DelDataOnClick(final int position) {
            displayAlert(getString(R.string.login_pub_prompt),
                    getString(R.string.login_delete_message_login) + userNameList.get(position) + "?",
                    getString(R.string.login_pub_cancel), null,
                    getString(R.string.login_pub_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            userNameList.remove(position);
                            userNameAdapter.notifyDataSetChanged();
                            LoginUserUtil.saveHistory(getSelfActivity(), userNameList);
                            userNameEdit.setText("");
                            // When the last entry is deleted, the popup closes and the dropdown
                            // button disappears, matching initData for an empty history.
                            if (userNameList == null || userNameList.isEmpty()) {
                                userNamePopup.dismiss();
                                selectUserNameBtn.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
        }
    };
    private final AdapterView.OnItemClickListener userNameItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Filling the field also fires userNameTextWatcher, which shows the clear button.
            userNameEdit.setText(userNameList.get(position));
            userNamePopup.dismiss();
        }
    };

    private void initUserNamePopupList() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflated with no parent because it becomes the popup's content view.
        userNameListView = (ListView) mInflater.inflate(R.layout.login_pop_view, null);
        userNameListView.setOnItemClickListener(this.userNameItemClickListener);
    }

    private final PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            selectUserNameArrow.setImageResource(R.drawable.login_ic_expand);
            userNameEdit.setTextColor(ContextCompat.getColor(getSelfActivity(), R.color.login_color_333333));
        }
    };

    private final View.OnFocusChangeListener focusChangeListener =
            new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The clear button appears only when the user-name field gains focus while
                    // holding text. Any other focus change hides it.
                    if (v == userNameEdit && hasFocus) {
                        if (!TextUtils.isEmpty(userNameEdit.getText().toString())) {
                            clearUserNameBtn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        clearUserNameBtn.setVisibility(View.GONE);
                    }
                }
            };

    private final TextWatcher userNameTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            /* 此处不做实现 */
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            /* 此处不做实现 */
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps the clear button in step with whether the field has text.
            if (!TextUtils.isEmpty(s.toString())) {
                clearUserNameBtn.setVisibility(View.VISIBLE);
            } else {
                clearUserNameBtn.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Set from the "uuid" extra in onCreate and passed as the first InsertLoginTask argument. It
     * becomes null when the extra is absent.
     */
    private String uuid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so the fields already hold the launch values
        // during the base class's creation work.
        launchFlag = getIntent().getIntExtra("launchFlag", -1);
        uuid = getIntent().getStringExtra("uuid");
        super.onCreate(savedInstanceState);
    }

    private void submitLogin() {
        userName = userNameEdit.getText().toString();
        password = passwordEdit.getText().toString();

        // Empty fields and bad lengths all stop here with a toast. A password of 5 characters is
        // rejected, 6 to 20 are accepted, and 21 is rejected with the same message as an empty
        // one.
        if (TextUtils.isEmpty(userName)) {
            showGravityToast(R.string.login_hint_user_name_text);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showGravityToast(R.string.login_user_pwd_txt);
            return;
        }

        if (password.length() < 6 || password.length() > 20) {
            showGravityToast(R.string.login_user_pwd_txt);
            return;
        }

        // Snapshots and clears the cookies, then makes the first attempt with no captcha result.
        loadCookies();
        fetchPublicKeyWithCaptcha(null);
    }
    /**
     * Null on a first attempt. It holds the captcha dialog's validate string on a retry and is
     * passed into InsertLoginTask.
     */
    private String captchaResult;

    private void fetchPublicKeyWithCaptcha(String validResult) {
        captchaResult = validResult;
        // The progress dialog stays up until the key request fails or onLoginResult stops it.
        ThirdLoginActivity.this.setProgressDialog(getString(R.string.login_binding_loading), true);
        YunTaiNetTask loginPublicKeyTask = new LoginPublicKeyTask();
        loginPublicKeyTask.setOnCallback(loginKeyCallback);
        loginPublicKeyTask.start();
    }

    /**
     * Same key request, but without a progress dialog and without touching captchaResult. It
     * serves the no-captcha fallbacks in requestCaptchaAndRetry, after onLoginResult has cleared
     * captchaResult.
     */
    private void fetchPublicKey() {
        YunTaiNetTask loginPublicKeyTask = new LoginPublicKeyTask();
        loginPublicKeyTask.setOnCallback(loginKeyCallback);
        loginPublicKeyTask.start();
    }

    /**
     * Shared by both key requests. Only a success with flag Y continues the login; every other
     * outcome stops the dialog and shows the generic error.
     */
    private final AjaxCallBack<LoginKeyResult> loginKeyCallback = new AjaxCallBack<LoginKeyResult>() {

        @Override
        public void onFailure(VolleyNetError error) {
            ThirdLoginActivity.this.stopProgressDialog();
            showGravityToast(R.string.login_error_txt);
        }

        @Override
        public void onSuccess(LoginKeyResult loginKeyResult) {
            // The flag is compared case-insensitively. The password goes to InsertLoginTask both
            // as typed and encrypted with the returned secret key, along with the captcha result,
            // "android" and the app version. This activity is the listener, so the result arrives
            // in onLoginResult.
            if ("Y".equalsIgnoreCase(loginKeyResult.getResultFlg())) {
                getYunTaiApplication().getLoginService().bindLogin(new InsertLoginTask(uuid, userName, password,
                                LoginSecurity.encrypt(password, loginKeyResult.getSecretKey()),
                                captchaResult, "android", AppInfo.getVersionName(ThirdLoginActivity.this), ""),
                        ThirdLoginActivity.this);
            } else {
                ThirdLoginActivity.this.stopProgressDialog();
                showGravityToast(R.string.login_error_txt);
            }
        }
    };
    /**
     * Asks the ticket endpoint whether this user must pass a captcha. Uri.encode escapes the name,
     * so "a b" is sent as "a%20b".
     */
    private void requestCaptchaAndRetry() {
        VolleyManager manager = new VolleyManager();

        String url = YTConstant.getValiTicketUrl(this) + "?userName=" + Uri.encode(userName);

        manager.getString(url, new AjaxCallBack<Object>() {

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // A null reply or a request failure both retry the login at once without a
                // captcha. A non-null reply is used as the captcha app secret.
                if (data == null) {
                    fetchPublicKey();
                } else {
                    stopProgressDialog();
                    String appSecret = (String) data;
                    // Starts the captcha with the returned secret and the environment's service
                    // name.
                    SnCaptchaApp.getInstance().init(ThirdLoginActivity.this, appSecret, 0, 0,
                            YTConstant.getEnvServiceName(ThirdLoginActivity.this));
                    SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {
                        @Override
                        public void snGetDialogResult(String validate) {
                            // Keeps the validate string and retries with it 100 ms later through
                            // fetchPublicKeyWithCaptcha, which shows the progress dialog again.
                            captchaResult =  validate;
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    fetchPublicKeyWithCaptcha(captchaResult);
                                }
                            },100);
                        }

                        // Cancel, close and error leave the screen idle with no retry until the
                        // user taps login again.
                        @Override
                        public void snCancelDialog() {

                        }

                        @Override
                        public void snDialogClose() {

                        }

                        @Override
                        public void snDialogOnError() {

                        }

                        @Override
                        public void snDialogReady() {

                        }

                        @Override
                        public void snDialogSuccess() {

                        }
                    });
                }
            }

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                fetchPublicKey();
            }
        });
    }

    @Override
    public void onLoginResult(boolean success, @NonNull Bundle bundle) {
        // The dialog is stopped for every outcome before any branching.
        stopProgressDialog();
        if (success) {
            saveLoginUserAndGesture();
            handleLoginSuccess(bundle);
        } else {
            // The order of checks matters: a low-version result ends at once, a verify-code
            // request comes next, and only then is the error code examined.
            if (bundle.getBoolean("lowVersion", false)) {
                showShortToast(R.string.login_version_low_text);
                return;
            }
            if (!TextUtils.isEmpty(bundle.getString("needVerifyCode"))) {
                // Clears any earlier captcha result so the fallback retries in
                // requestCaptchaAndRetry do not send a stale one.
                captchaResult = null;
                requestCaptchaAndRetry();
                return;
            }

            int errorCode = bundle.getInt("errorCode", -1);

            switch (errorCode) {
                case 24833: {
                    String custNum = bundle.getString("custnum");
                    String phoneNum = bundle.getString("phonenum");
                    // An empty value or the literal text "null" in either custnum or phonenum
                    // sends the user to SecurityNotCheckActivity. Otherwise both values go to
                    // SecurityCheckActivity with the typed credentials.
                    if (TextUtils.isEmpty(custNum) || "null".equals(custNum) ||
                            TextUtils.isEmpty(phoneNum) || "null".equals(phoneNum)) {
                        openActivity(SecurityNotCheckActivity.class, new Bundle());
                    } else {
                        Bundle args = new Bundle();
                        args.putString("custnum", custNum);
                        args.putString("phonenum", phoneNum);
                        args.putString("userName", userName);
                        args.putString("pwd", password);
                        openActivity(SecurityCheckActivity.class, args);
                    }
                    break;
                }

                case 24834: {
                    // The default message is used only when the errorMsg key is missing or null,
                    // so an empty string would show an empty toast.
                    showGravityToast(bundle.getString("errorMsg", getString(R.string.login_error_txt)));
                    break;
                }

                case 24848: {
                    String errorMsg = bundle.getString("errorMsg");
                    // Unlike the 24834 case, an empty message also falls back to the generic
                    // error.
                    if (TextUtils.isEmpty(errorMsg)) {
                        showGravityToast(R.string.login_error_txt);
                    } else {
                        showGravityToast(errorMsg);
                    }
                    break;
                }

                default: {
                    showGravityToast(R.string.login_error_txt);
                    break;
                }
            }
        }
    }

    private void handleLoginSuccess(Bundle bundle) {
        // With no loginData nothing else happens: the dialog is already stopped and the screen
        // stays open.
        CheckLogin loginData = (CheckLogin) bundle.getSerializable("loginData");

        if (loginData != null) {
            if (launchFlag == 1) {
                // Only for launchFlag 1, which also resets push, chat, statistics and
                // offline-cache state for the new account.
                LoginBaseActivity.needSecurityCheck = true;

                // 登录成功后清理统计和聊天服务
                resetServicesAfterLogin();
            }

            // Login data is stored before the upgrade check, so it is saved on both branches.
            saveLoginInfo(getSelfActivity(), loginData);
            UserService.getInstance().saveAccountInfo(this);

            // 1: 强制更新
            if ("1".equals(loginData.getIsForceupdate())) {
                // For "1", navigateAfterLogin is never reached. After the file permission, the
                // upgrade dialog starts the download and finishes all activities.
                requestFilePermission(() -> checkForceUpdate(loginData));
            } else {
                navigateAfterLogin(bundle);
            }
        }
    }

    protected void resetServicesAfterLogin() {
        StatisticsProcessor.flushStored();
        YTPushManager.unregisterPush(this);
        // Turns off PC exit sync, clears the chat user info and exits chat for the previous
        // account.
        YunTaiChatConfig.getInstance(context).setSyncExitPc(false);
        YunTaiChatConfig.getInstance(context).setUserInfoInternal(null, false, 1);
        YunTaiChatConfig.getInstance(context).exit(context);
        AppOfflineUtil.getInstance().clearCache(getSelfActivity());
    }

    private void checkForceUpdate(CheckLogin loginData) {
        showUpgradeDialog(loginData.getDesc(), loginData.getUpdateurl());
    }

    private void saveLoginUserAndGesture() {
        // Records the name in the login history. The gesture switch defaults to off when no
        // gesture preference is stored under the node.
        LoginUserUtil.addHistory(this, userName);
        String gestureStr = PreferenceUtil.getString(this,
                YTConstant.nodeKey, "KEY_GESTURE_SWITCH_NEW", "");
        if (TextUtils.isEmpty(gestureStr)) {
            GestureHelper.saveGestureSwitch(this, false);
        }
    }

    public void navigateAfterLogin(Bundle bundle) {
        // The first time onAgree is not "ture", the value is written with a synchronous commit.
        // Main-process and device-fingerprint initialisation then run, and later logins skip them.
        SharedPreferences tv1 = getSharedPreferences("WelcomeAdata",0);
        String onAgree = tv1.getString("onAgree", null);
        if (!"ture".equals(onAgree)) {
            SharedPreferences.Editor editor = getSharedPreferences("WelcomeAdata",0).edit();
            editor.putString("onAgree", "ture" );
            editor.commit();
            MyApplication.getInstance2().initMainProcess();
            MyApplication.getInstance2().initDeviceFingerprint();
        }

        YTPushManager.reportUserInfo(this);
        YunTaiChatConfig.getInstance(this).setAutoLogin(false);
        StatisticsProcessor.setAccountId(userName);
        PreferenceUtil.putBoolean(this, Constant.preferenceNode, Constant.logOutFlagKey, false);
        // The timestamp key is per user: for "alice" it is Constant.timeStampKey followed by
        // "alice".
        PreferenceUtil.putLong(this, Constant.preferenceNode, Constant.timeStampKey + userName, System.currentTimeMillis());
        if (launchFlag == 1) {
            EventBus.getDefault().post(new AccountChangeEvent(1));
        }

        Bundle restBundle = new Bundle();
        // Switch 0 opens MainActivity. Switch 1 opens MainActivity for launchFlag 1, and otherwise
        // the unlock or create gesture screen depending on whether a pattern exists. Any other
        // value opens nothing and clears the inputs and node preferences.
        int gestureSwitch = GestureHelper.getGestureSwitch(this);

        switch (gestureSwitch) {
            case 0: {
                // No password protection, show main page
                restBundle.putInt("saveFlag", 1);
                openActivity(MainActivity.class, restBundle);
                break;
            }

            case 1: {
                if (launchFlag == 1) {
                    restBundle.putInt("saveFlag", 1);
                    openActivity(MainActivity.class, restBundle);
                } else {
                    // Determine gesture password status
                    if (MyApplication.getInstance2().getLockPatternUtils().savedPatternExists(this)) {
                        openActivity(UnlockGesturePasswordActivity.class, restBundle);
                    } else {
                        openActivity(CreateGesturePasswordActivity.class, restBundle);
                    }
                }
                break;
            }

            default: {
                // Other cases
                clearLoginInputs();
                break;
            }
        }

        // Every path through the switch still reports RESULT_OK with isSuccess "Y" and closes this
        // screen.
        Intent intent = new Intent();
        intent.putExtra("isSuccess", "Y");
        setResult(Activity.RESULT_OK, intent);
        defaultFinish();
    }

    private void clearLoginInputs() {
        // Clears everything under YTConstant.nodeKey, including the http_protocol written by
        // saveLoginInfo and the gesture key read by saveLoginUserAndGesture.
        PreferenceUtil.clear(this, YTConstant.nodeKey);
        userNameEdit.setText("");
        passwordEdit.setText("");
    }

    protected void clearCookies() {
        // Does nothing while the snapshot is empty, so the live cookies stay as they are.
        // Otherwise it clears them and sets each non-null snapshot cookie again by name and value
        // on the environment service URL; other cookie attributes are not carried over.
        if (cookies != null && !cookies.isEmpty()) {
            VolleyCaller.getInstance().clearCookies();
            for (HttpCookie cookie : cookies) {
                if (cookie == null) {
                    continue;
                }
                VolleyCaller.getInstance().setCookie(MsopEnvConfig.getInstance().
                                getEnvServiceUrl(getSelfActivity()),
                        cookie.getName(),
                        cookie.getValue());
            }
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    private void showUpgradeDialog(String content, final String path) {
        // A single-button alert showing the content. Confirming passes the download path to
        // UpdateApkService, as a foreground service from Android O on, and then finishes all
        // activities.
        displayAlert(content, getString(R.string.login_pub_upgrading), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent svr = new Intent();
                svr.putExtra("url", path);
                svr.setClass(getSelfActivity(), UpdateApkService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(svr);
                } else {
                    startService(svr);
                }
                SuningPropertyApplication.getInstance().finishAllActivities();
            }
        });
    }

    private void saveLoginInfo(Context context, CheckLogin loginInfo) {
        // An ssl value of "0" stores the https scheme and "1" stores the http scheme. Any other
        // value leaves the stored protocol unchanged.
        if ("0".equals(loginInfo.getSsl())) {
            PreferenceUtil.putString(context, YTConstant.nodeKey,
                    "http_protocol", YTConstant.httpsScheme);
        } else if ("1".equals(loginInfo.getSsl())) {
            PreferenceUtil.putString(context, YTConstant.nodeKey,
                    "http_protocol", YTConstant.httpScheme);
        }
        YTLoginInfoUtils.saveUserName(context, loginInfo.getUserName());
        YTLoginInfoUtils.saveSupplierType(context, loginInfo.getUserName(), loginInfo.getSupplierType());
        YTLoginInfoUtils.saveUserGrowthStage(context, loginInfo.getGrowthStage());
        YTLoginInfoUtils.saveUserGrowthStagePic(context, loginInfo.getGrowthStagePic());
        YTLoginInfoUtils.saveUserGrowthStageWords(context, loginInfo.getGrowthStageWords());
        YTLoginInfoUtils.saveMsopSupplierType(context, loginInfo.getMsopSupplierType());
        YTLoginInfoUtils.saveSupplierCode(context, loginInfo.getUserName(), loginInfo.getSupplierCode());
        YTLoginInfoUtils.saveO2oFlag(context, loginInfo.getUserName(), loginInfo.getO2oFlag());
        YTLoginInfoUtils.saveSquareSupplier(context, loginInfo.getSquareSupplier());
        YTLoginInfoUtils.saveUserCustomInfo(context, loginInfo.getCustnum());
        YTLoginInfoUtils.saveLoginUserType(context, loginInfo.getUserType());
        YTLoginInfoUtils.saveShopName(context, loginInfo.getShopName());
        // The token goes to the LoginToken singleton. loginInfoSaved is set only after every field
        // has been written.
        LoginToken.getInstance().setToken(loginInfo.getToken());

        LoginBaseActivity.loginInfoSaved = true;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
