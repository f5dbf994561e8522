/*
 * Drives a username/password login screen and a third-party identity login, and hands successful
 * results to subclasses. A click first needs the privacy checkbox and a 200 ms debounce.
 * attemptLogin then validates input, and prepareCookies may back up and clear cookies. A
 * public-key request follows, then the login service, which reports back through onLoginResult;
 * the third-party path reaches the same method through handleCheckLogin and checkRoleAndNotify.
 * onLoginResult either saves the returned account data and calls onLoginSuccess, or handles a
 * failure with a toast, a captcha round that re-runs the key request, or a security-check screen.
 * userName, password, captchaToken and the cookie backup are state shared by these asynchronous
 * callbacks.
 */
package com.mivaro.msop.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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

import cn.wh.auth.OnCallBack;
import cn.wh.auth.bean.Result;

import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.msop.login.adapter.LoginUserNameAdapter;
import com.mivaro.msop.login.model.LoginAutoResult;
import com.mivaro.msop.login.model.LoginKeyResult;
import com.mivaro.msop.login.model.LoginSwitchResult;
import com.mivaro.msop.login.security.ui.SecurityCheckActivity;
import com.mivaro.msop.login.security.ui.SecurityNotCheckActivity;
import com.mivaro.msop.login.util.LoginSecurity;
import com.mivaro.msop.login.util.WAuthUtil;
import com.mivaro.openplatform.component.ResizeRelativeLayout;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.publicmodular.login.ILoginParams;
import com.mivaro.openplatform.framework.publicmodular.login.LoginResultListener;
import com.mivaro.openplatform.framework.publicmodular.login.model.CheckLogin;
import com.mivaro.openplatform.framework.publicmodular.login.model.LoginBody;
import com.mivaro.openplatform.framework.publicmodular.login.model.LoginError;
import com.mivaro.openplatform.framework.publicmodular.login.model.LoginResult;
import com.mivaro.openplatform.framework.publicmodular.login.task.LoginNetTask;
import com.mivaro.openplatform.framework.publicmodular.login.task.LoginPublicKeyTask;
import com.mivaro.openplatform.framework.publicmodular.login.task.LoginSwitchTask;
import com.mivaro.openplatform.framework.publicmodular.login.task.ThirdAutoLoginTask;
import com.mivaro.openplatform.framework.publicmodular.login.util.LoginCodeUtil;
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
import com.mivaro.service.msop.service.user.UserService;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * loginMode starts at -1 and is only ever compared with 1 here; mode 1 turns on the back button,
 * the cookie backup and restore, and the needSecurityCheck flag.
 */
public abstract class LoginBaseActivity extends OpenplatFormBaseActivity implements LoginResultListener, ILoginParams, View.OnClickListener {

    // 登录模式
    protected int loginMode = -1;

    public static boolean isLoginPending = false;

    /**
     * Static, so it outlives this activity; set to true only in handleLoginData when loginMode is
     * 1, and never reset in this class.
     */
    public static boolean needSecurityCheck = false;

    // 登录信息已保存
    public static boolean loginInfoSaved = false;

    private TextView privacyText;
    private TextView versionText;
    private TextView helpText;

    /**
     * Container for the third-party login entry; checkLoginSwitch hides it and shows it only after
     * a positive switch result.
     */
    private RelativeLayout threadLoginLayout;
    private ImageView threadLoginIcon;

    /**
     * Protected so subclasses can reach the inputs; attemptLogin copies their text into userName
     * and password on every click.
     */
    protected EditText userNameEdit;
    protected EditText passwordEdit;

    private Button loginButton;

    private RelativeLayout clearUserNameLayout;
    private RelativeLayout passwordVisibilityLayout;
    private ImageView passwordVisibilityIcon;
    /**
     * Starts false, matching a masked field; togglePasswordVisibility flips it together with the
     * input type and the icon.
     */
    private boolean passwordVisible;
    private RelativeLayout clearPwdLayout;

    // 用户输入的用户名和密码
    protected String userName;
    /**
     * Also forwarded to SecurityCheckActivity on error 24833, so it holds whatever attemptLogin
     * last read, also when that error came from the third-party path.
     */
    protected String password;
    private TextView ysText;

    private RelativeLayout selectUserNameLayout;
    private ImageView selectUserNameIcon;
    // 弹出窗口，展示登录历史用户名
    private PopupWindow userNamePopup;
    /**
     * Inflated once in initPopupViews and reused as the content view of the lazily built
     * userNamePopup.
     */
    private ListView userNameListView;
    /**
     * Loaded in initData from saved history; the adapter and the delete listener work on this same
     * list object, so removals show in the popup directly.
     */
    private List<String> userNames;
    private LoginUserNameAdapter userNameAdapter;

    private TextView forgetPwdText;
    private TextView forgetAccountText;
    private TextView unlockAccountText;

    /**
     * Created once per activity instance and sent as the request id with every password login from
     * it, including retries after a captcha.
     */
    private UUID requestId = UUID.randomUUID();
    // 登录前备份的cookie
    private List<HttpCookie> cookies = new ArrayList<HttpCookie>();
    //图形验证码的token
    private String captchaToken;
    /**
     * Shared by the login button and the third-party icon, so an accepted click on either blocks
     * both for 200 ms.
     */
    private long lastClickTime = 0;


    private ImageView backIcon;

    /**
     * Unchecked by initData; both login entry points refuse to start until it is checked.
     */
    private CheckBox privacyCheckBox;

    /**
     * Called from onClick with 1 for the forgot-password link, 2 for forgot-account and 3 for
     * unlock-account.
     */
    protected abstract void openAccountHelpPage(int type);

    /**
     * Called by thirdAutoLogin when the server response marks the identity as unbound, with the
     * uuid taken from that response.
     */
    public abstract void handleUnbind(String uuid);

    /**
     * 初始化弹出窗
     */
    private void initPopupViews() {
        // Looked up here rather than in the main body of initView, and initData sets this layout's
        // visibility, so initData must run after initView.
        selectUserNameLayout = (RelativeLayout) this.findViewById(R.id.btn_login_selectUserName);
        selectUserNameLayout.setOnClickListener(this);
        selectUserNameIcon = (ImageView) this.findViewById(R.id.selectUserNameImg);

        // Inflated with a null parent because the list becomes the PopupWindow's root view rather
        // than part of the activity layout.
        userNameListView = (ListView) LayoutInflater.from(this).inflate(R.layout.login_pop_view, null);
        userNameListView.setOnItemClickListener(userNameItemClickListener);
    }

    /**
     * 检查参数，提交登录
     */
    private void attemptLogin() {
        // Both fields are read again on every attempt, so callbacks that use userName and password
        // later see the values of the latest click.
        userName = userNameEdit.getText().toString();
        password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            showGravityToast(R.string.login_hint_user_name_text);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showGravityToast(R.string.login_user_pwd_txt);
            return;
        }

        // Length must be 6 to 20 characters inclusive: a 5-character password gets the same hint
        // as an empty one, while 6 and 20 characters pass.
        if (password.length() < 6 || password.length() > 20) {
            showGravityToast(R.string.login_user_pwd_txt);
            return;
        }

        // Runs before any network call so that in mode 1 the old cookies are backed up and cleared
        // before the new login sets its own.
        prepareCookies();

        String valiTicket = null;
        // A first attempt carries no captcha token; the captcha listener later calls
        // requestLoginKey again with the token the dialog returns.
        requestLoginKey(valiTicket);
    }

    private void requestLoginKey(String valiTicket) {
        // Kept in the field because loginKeyCallback runs later and reads captchaToken when it
        // builds the LoginNetTask.
        this.captchaToken = valiTicket;
        // 请求公钥
        setProgressDialog(getString(R.string.login_loading), true);
        // A fresh public key is fetched for each attempt; its secret key encrypts the password
        // inside loginKeyCallback.
        YunTaiNetTask task = new LoginPublicKeyTask();
        task.setOnCallback(loginKeyCallback);
        task.start();
    }

    /**
     * 请求公钥，用于无图形验证码的登录
     */
    private void requestLoginKeyFallback() {
        // 请求公钥
        YunTaiNetTask task = new LoginPublicKeyTask();
        // Differs from requestLoginKey: it uses publicKeyCallback, leaves captchaToken alone and
        // opens no progress dialog. onLoginResult sets captchaToken to null before requesting a
        // captcha, so this path logs in without a token.
        task.setOnCallback(publicKeyCallback);
        task.start();
    }


    /**
     * 保存登录结果的相关信息
     */
    private void saveLoginInfo(Context context, CheckLogin checkLogin) {
        // 保存ssl信息
        if ("0".equals(checkLogin.getSsl())) {
            // An ssl flag of "0" stores the https scheme and "1" the http scheme; any other value
            // leaves the stored protocol as it was.
            PreferenceUtil.putString(context, YTConstant.nodeKey, "http_protocol", YTConstant.httpsScheme);
        } else if ("1".equals(checkLogin.getSsl())) {
            PreferenceUtil.putString(context, YTConstant.nodeKey, "http_protocol", YTConstant.httpScheme);
        }

        // 保存用户名
        YTLoginInfoUtils.saveUserName(context, checkLogin.getUserName());
        // 保存供应商类型
        YTLoginInfoUtils.saveSupplierType(context, checkLogin.getUserName(), checkLogin.getSupplierType());
        //保存用户成长阶段信息
        YTLoginInfoUtils.saveUserGrowthStage(context, checkLogin.getGrowthStage());
        //保存用户成长阶段图片标识
        YTLoginInfoUtils.saveUserGrowthStagePic(context, checkLogin.getGrowthStagePic());
        //保存用户成长阶段文字信息
        YTLoginInfoUtils.saveUserGrowthStageWords(context, checkLogin.getGrowthStageWords());
        //保存MSOP供应商类型
        YTLoginInfoUtils.saveMsopSupplierType(context, checkLogin.getMsopSupplierType());
        //保存供应商编码
        YTLoginInfoUtils.saveSupplierCode(context, checkLogin.getUserName(), checkLogin.getSupplierCode());
        // 保存用户o2o标识
        YTLoginInfoUtils.saveO2oFlag(context, checkLogin.getUserName(), checkLogin.getO2oFlag());
        // 保存广场供应商
        YTLoginInfoUtils.saveSquareSupplier(context, checkLogin.getSquareSupplier());

        // 保存用户标记
        YTLoginInfoUtils.saveUserCustomInfo(context, checkLogin.getCustnum());

        // 保存当前登录用户的用户类型
        YTLoginInfoUtils.saveLoginUserType(context, checkLogin.getUserType());

        // 保存当前登录的门店名字
        YTLoginInfoUtils.saveShopName(context, checkLogin.getShopName());

        // 保存登录的Token
        LoginToken.getInstance().setToken(checkLogin.getToken());

        // Static, so the fact that login data was written stays visible after this activity is
        // gone; it is never cleared in this class.
        loginInfoSaved = true;
    }

    /**
     * Serves the normal path: the key result must carry flag Y in any letter case, otherwise the
     * attempt ends with error 24580, the same as a network failure.
     */
    private AjaxCallBack loginKeyCallback = new AjaxCallBack<LoginKeyResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            // 获取公钥失败时终止登录
            notifyLoginResult(false, buildErrorBundle(24580));
        }

        @Override
        public void onSuccess(LoginKeyResult result) {
            if ("Y".equalsIgnoreCase(result.getResultFlg())) {
                // Both the plain and the encrypted password go to the login service together with
                // the request id, dpfToken(), detect(), orderChannel() and the optional captcha
                // token. The service reports back to this activity as its LoginResultListener,
                // which ends in onLoginResult.
                getYunTaiApplication().getLoginService()
                        .login(new LoginNetTask(userName, password, LoginSecurity.encrypt(password, result.getSecretKey()),
                                        requestId.toString(), dpfToken(), detect(), orderChannel(), captchaToken),
                                LoginBaseActivity.this);
            } else {
                notifyLoginResult(false, buildErrorBundle(24580));
            }

        }
    };

    /**
     * Same as loginKeyCallback except that it passes an empty string where loginKeyCallback passes
     * dpfToken(); it serves the fallback started when the captcha request fails or returns null.
     */
    private AjaxCallBack publicKeyCallback = new AjaxCallBack<LoginKeyResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            // 获取公钥失败时终止登录
            notifyLoginResult(false, buildErrorBundle(24580));
        }

        @Override
        public void onSuccess(LoginKeyResult result) {
            if ("Y".equalsIgnoreCase(result.getResultFlg())) {
                getYunTaiApplication().getLoginService().login(
                        new LoginNetTask(userName, password,
                                LoginSecurity.encrypt(password, result.getSecretKey()), requestId.toString(), "", detect(),
                                orderChannel(), captchaToken), LoginBaseActivity.this);
            } else {
                notifyLoginResult(false, buildErrorBundle(24580));
            }

        }
    };

    /**
     * Setting the text fires userNameWatcher, which shows the clear button for the chosen
     * non-empty name.
     */
    private AdapterView.OnItemClickListener userNameItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            userNameEdit.setText(userNames.get(position));
            userNamePopup.dismiss();
        }
    };

    /**
     * Undoes the arrow icon and the grey text that toggleUserNamePopup sets when it shows the
     * list, however the popup gets closed.
     */
    private PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            selectUserNameIcon.setImageResource(R.drawable.login_ic_expand);
            userNameEdit.setTextColor(ContextCompat.getColor(getSelfActivity(), R.color.login_color_333333));
        }

    };

    /**
     * 输入框聚焦变化，处理清除按钮
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        // Both edit fields share this listener, so every focus event updates both clear buttons. A
        // button shows only when its own field gains focus while it has text; every other event
        // hides it. For example, focus moving from the password field to the user-name field hides
        // the password clear button and shows the user-name one if that field has text.
        @Override
        public void onFocusChange(View view, boolean hasFocus) {

            if (view == userNameEdit && hasFocus) {
                if (!TextUtils.isEmpty(userNameEdit.getText().toString())) {
                    clearUserNameLayout.setVisibility(View.VISIBLE);
                }
            } else {
                clearUserNameLayout.setVisibility(View.GONE);
            }

            if (view == passwordEdit && hasFocus) {
                if (!TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    clearPwdLayout.setVisibility(View.VISIBLE);
                }
            } else {
                clearPwdLayout.setVisibility(View.GONE);
            }

        }
    };

    private void toggleUserNamePopup() {
        // Built on first call, so the popup width comes from userNameEdit's width at that moment;
        // later calls reuse the same popup and adapter.
        if (userNamePopup == null) {
            userNameAdapter = new LoginUserNameAdapter(this, userNames, deleteUserNameListener);

            userNamePopup = new PopupWindow(userNameListView, userNameEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            userNamePopup.setBackgroundDrawable(new ColorDrawable(0xB0000000));
            userNameListView.setAdapter(userNameAdapter);
            // Outside touches plus focusability let a tap elsewhere or the back key dismiss the
            // popup, which then runs popupDismissListener.
            userNamePopup.setOutsideTouchable(true);
            userNamePopup.setFocusable(true);
            userNamePopup.setOnDismissListener(popupDismissListener);
        }
        if (userNamePopup.isShowing()) {
            userNamePopup.dismiss();
        } else {
            View view = findViewById(R.id.login_hideView);
            // The list is shown only while login_hideView is visible; the keyboard listener hides
            // that view while state 1 is reported, and the dropdown is skipped then.
            if (view.getVisibility() == View.VISIBLE) {
                try {
                    // Anchored 20 pixels below the user-name field; a failure to show is only
                    // logged, and the icon and text colour still change below.
                    userNamePopup.showAsDropDown(findViewById(R.id.et_loginUserName), 0, 20);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectUserNameIcon.setImageResource(R.drawable.login_icon_top_arrow);
                userNameEdit.setTextColor(ContextCompat.getColor(this, R.color.login_color_c7c7c7));
            }
        }
    }

    // 删除按钮监听器
    private LoginUserNameAdapter.DelDataOnClickListener deleteUserNameListener = new LoginUserNameAdapter.DelDataOnClickListener() {

        // Asks for confirmation first; only the confirm listener changes data, and a null listener
        // is passed for the cancel button.
        @Override
        public void DelDataOnClick(final int position) {

            View.OnClickListener cancelListener = null;
            View.OnClickListener confirmListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removes the entry from the shared list, refreshes the adapter and saves the
                    // shorter history, in that order, so the popup and the stored history match.
                    userNames.remove(position);
                    userNameAdapter.notifyDataSetChanged();
                    LoginUserUtil.saveHistory(getSelfActivity(), userNames);
                    // The field is cleared whichever name was deleted, not only when it matches
                    // the name shown.
                    userNameEdit.setText("");
                    // When the last name is gone, the popup closes and the selector turns
                    // invisible, the same as initData does for an empty history.
                    if (userNames == null || userNames.isEmpty()) {
                        userNamePopup.dismiss();
                        selectUserNameLayout.setVisibility(View.INVISIBLE);
                    }
                }
            };

            displayAlert(getString(R.string.login_pub_prompt),
                    getString(R.string.login_delete_message_login) + userNames.get(position) + "?",
                    getString(R.string.login_pub_cancel), cancelListener, getString(R.string.login_pub_confirm),
                    confirmListener);
        }
    };

    /**
     * 通过登录结果数据处理登录
     */
    private void handleLoginData(Bundle data) {
        // Reached only with succeed true, which checkRoleAndNotify sends together with loginData;
        // if the object is missing, the method returns with no further action.
        final CheckLogin checkLogin = (CheckLogin) data.getSerializable("loginData");
        if (checkLogin == null) {
            return;
        }

        // In mode 1 the security-check flag is set and the subclass is notified before any login
        // data is saved.
        if (loginMode == 1) {
            needSecurityCheck = true;
            onLoginModePrepared();
        }

        // Account data is saved before the forced-update check, so it is stored even when the
        // upgrade dialog then closes the app.
        saveLoginInfo(getSelfActivity(), checkLogin);
        // 保存账号信息
        UserService.getInstance().saveAccountInfo(this);

        // A force-update flag of "1" takes the place of onLoginSuccess: the subclass is not told
        // of the success, and the upgrade dialog appears only once the permission callback fires.
        if ("1".equals(checkLogin.getIsForceupdate())) {
            // 强制升级
            requestFilePermission(new HasPermissionCallBack() {
                @Override
                public void hasPermission() {
                    showUpgradeDialog(checkLogin.getDesc(), checkLogin.getUpdateurl());
                }
            });
        } else {
            onLoginSuccess(data);
        }
    }

    /**
     * 请求图形验证码
     */
    private void requestCaptcha() {
        // The captcha ticket is requested with the URL-encoded user name as a query parameter; for
        // example, the user name a b is sent as userName=a%20b.
        VolleyManager manager = new VolleyManager();
        StringBuilder sb = new StringBuilder(YTConstant.getValiTicketUrl(this)).append("?userName=").append(Uri.encode(userName));
        manager.getString(sb.toString(), new AjaxCallBack() {
            @Override
            public void onFailure(VolleyNetError error) {
                // Any failure falls back to a login without a captcha instead of ending the
                // attempt.
                super.onFailure(error);
                //发起无图形验证码的登录
                requestLoginKeyFallback();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // A null body is treated like a failure; otherwise the progress dialog closes so
                // the captcha dialog can take input.
                if (o == null) {
                    //发起无图形验证码的登录
                    requestLoginKeyFallback();
                    return;
                }
                stopProgressDialog();
                // 初始化图形验证码
                SnCaptchaApp.getInstance().init(LoginBaseActivity.this, (String) o, 0, 0,
                        YTConstant.getEnvServiceName(LoginBaseActivity.this));
                SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {
                    @Override
                    public void snCancelDialog() {

                    }

                    @Override
                    public void snDialogSuccess() {

                    }

                    @Override
                    public void snDialogReady() {

                    }

                    @Override
                    public void snDialogClose() {

                    }

                    @Override
                    public void snDialogOnError() {
                    }

                    @Override
                    public void snGetDialogResult(String s) {
                        // Only this listener method acts: the token is stored, and the login
                        // restarts at the public-key request after 100 ms on a Handler bound to
                        // the current thread's looper.
                        captchaToken = s;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestLoginKey(captchaToken);
                            }
                        }, 100);
                    }
                });
            }
        });
    }

    /**
     * 登录前先备份cookie
     */
    private void prepareCookies() {
        // 保存当前cookie
        if (loginMode != 1) {
            // Other modes neither back up nor clear cookies, so restoreCookies has nothing to
            // restore for them.
            return;
        }

        // Backs up only while nothing is stored yet, so repeated attempts in mode 1 keep the
        // cookies from before the first attempt, not from a failed one.
        if (cookies == null || cookies.isEmpty()) {
            cookies = VolleyCaller.getInstance().getAllCookies();
        }

        // Cleared on every mode-1 attempt so the login request starts without the previous
        // cookies.
        VolleyCaller.getInstance().clearCookies();
    }

    /**
     * 处理验签结果
     *
     * @param checkLogin 验签相关结果
     */
    private void handleCheckLogin(CheckLogin checkLogin) {
        // Called from thirdAutoLogin with the response's CheckLogin; a null object counts as
        // failure 24580.
        if (checkLogin == null) {
            notifyLoginResult(false, buildErrorBundle(24580));
            return;
        }

        String resultFlag = checkLogin.getResult();
        // Flag Y in any letter case leads to the role check, PASS to the security-check route and
        // N to failure; any other value produces no result callback at all.
        if ("Y".equalsIgnoreCase(resultFlag)) {
            // 验签成功
            String roleType = checkLogin.getRoleType();
            // 保存用户名角色, 判断错误时退出处理
            if (!YTLoginInfoUtils.saveRoleType(this, checkLogin.getUserName(), roleType)) {
                notifyLoginResult(false, buildErrorBundle(24580));
                return;
            }

            checkRoleAndNotify(checkLogin);
        } else if ("PASS".equalsIgnoreCase(resultFlag)) {
            // 验证不通过跳转安全验证界面
            Bundle bundle = buildErrorBundle(24833);
            // The customer number and phone travel with code 24833 so onLoginResult can choose
            // between the two security screens; the token is stored before that handoff.
            bundle.putString("custnum", checkLogin.getCustnum());
            bundle.putString("phonenum", checkLogin.getPhone());
            // 保存登录的Token
            LoginToken.getInstance().setToken(checkLogin.getToken());
            notifyLoginResult(false, bundle);
        } else if ("N".equalsIgnoreCase(resultFlag)) {
            notifyLoginResult(false, buildErrorBundle(24580));
        }
    }

    /**
     * Every failure bundle built here carries both keys; the message is whatever LoginCodeUtil
     * returns for the given code.
     */
    private Bundle buildErrorBundle(int errorCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", errorCode);
        bundle.putString("errorMsg", LoginCodeUtil.getErrorMessage(errorCode));
        return bundle;
    }

    /**
     * Only role types "01" and "02" count as a successful login and carry loginData; any other
     * value, null included, becomes a lowVersion failure.
     */
    private void checkRoleAndNotify(CheckLogin checkLogin) {
        String roleType = checkLogin.getRoleType();
        Bundle bundle = new Bundle();

        if ("01".equals(roleType) || "02".equals(roleType)) {
            bundle.putSerializable("loginData", checkLogin);
            notifyLoginResult(true, bundle);
        } else {
            bundle.putBoolean("lowVersion", true);
            notifyLoginResult(false, bundle);
        }
    }

    /**
     * 回传登录结果
     */
    private void notifyLoginResult(boolean result, @NonNull Bundle bundle) {
        // Calls onLoginResult directly on the current thread, so failures found locally take the
        // same route as results from the login service.
        onLoginResult(result, bundle);
    }

    /**
     * 处理密码显示
     */
    private void togglePasswordVisibility() {
        if (passwordVisible) {
            passwordVisible = false;
            // Masking needs TYPE_CLASS_TEXT combined with the password variation, because a
            // variation alone names no input class; the visible state below drops the variation.
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            passwordVisibilityIcon.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_hide));
        } else {
            passwordVisible = true;
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            passwordVisibilityIcon.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_show));
        }
    }

    /**
     * 强制升级弹窗
     */
    private void showUpgradeDialog(String desc, final String url) {
        // Starts the update service with the download url and then finishes every activity,
        // leaving no screen to continue from.
        View.OnClickListener okListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.setClass(getSelfActivity(), UpdateApkService.class);
                // From API 26 on the service is started with startForegroundService, which
                // requires it to call startForeground soon after it starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
                SuningPropertyApplication.getInstance().finishAllActivities();

            }
        };
        // The dialog offers only this confirm action, so the user cannot carry on into the app.
        displayAlert(desc, getString(R.string.login_pub_upgrading), okListener);
    }

    /**
     * 查询第三方登录开关
     */
    private void checkLoginSwitch() {
        // 默认关闭
        threadLoginLayout.setVisibility(View.GONE);
        // The layout is hidden before the request; only a non-null result with the switch open
        // makes it visible, and onFailure is not overridden here.
        YunTaiNetTask task = new LoginSwitchTask();
        task.setOnCallback(new AjaxCallBack<LoginSwitchResult>() {
            @Override
            public void onSuccess(LoginSwitchResult loginSwitchResult) {
                if (loginSwitchResult != null && loginSwitchResult.isSwitchOpen()) {
                    threadLoginLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        task.start();
    }

    private void thirdAutoLogin(Result result, final String requestId) {
        setProgressDialog(getString(R.string.login_loading), true);
        // Reached only after WAuthUtil returned code C0000000; its id-card auth data and request
        // id go to the server together with the client info.
        String idCardAuthToken = result.getResultData().getIdCardAuthData();
        YunTaiNetTask task = new ThirdAutoLoginTask(requestId, idCardAuthToken, AppInfo.getClientInfo(LoginBaseActivity.this));
        task.setOnCallback(new AjaxCallBack<LoginAutoResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                stopProgressDialog();
                notifyLoginResult(false, buildErrorBundle(24580));
            }

            @Override
            public void onSuccess(LoginAutoResult autoResult) {
                stopProgressDialog();
                // An unbound identity goes to handleUnbind; an empty resultCode means the body
                // holds a LoginResult; a non-empty resultCode shows resultDesc or a generic
                // message.
                if (autoResult != null) {
                    if (autoResult.isUnbind()) {
                        // 未绑定
                        handleUnbind(autoResult.uuid);
                    } else if (TextUtils.isEmpty(autoResult.resultCode)) {
                        LoginResult loginResult = autoResult.getResult();
                        if (loginResult == null) {
                            showGravityToast(R.string.login_error_txt);
                            return;
                        }
                        LoginError loginError = loginResult.getLoginError();
                        if (loginError != null) {
                            Bundle bundle = new Bundle();
                            // Uses the same needVerifyCode key as the password path, so
                            // onLoginResult starts requestCaptcha, which looks up the captcha by
                            // the userName field.
                            if (!TextUtils.isEmpty(loginError.getError_code()) && "needVerifyCode".equals(loginError.getError_code())) {
                                // 需要图形验证码
                                bundle.putString("needVerifyCode", "needVerifyCode");
                                bundle.putString("errorMsg", loginError.getError_msg());
                                notifyLoginResult(false, bundle);
                            } else {
                                //登录失败，弹出提示
                                bundle.putInt("errorCode", 24834);
                                // Code 24834 makes onLoginResult show this server message instead
                                // of the generic one.
                                bundle.putString("errorMsg", loginError.getError_msg());
                                notifyLoginResult(false, bundle);
                            }
                        } else {
                            LoginBody loginBody = loginResult.getLoginBody();
                            // A response with neither an error nor a body is reported as error
                            // 24580.
                            if (loginBody == null) {
                                notifyLoginResult(false, buildErrorBundle(24580));
                                return;
                            }
                            //登录成功
                            handleCheckLogin(loginBody.getCheckLogin());
                        }
                    } else {
                        // 返回错误码
                        if (TextUtils.isEmpty(autoResult.resultDesc)) {
                            showGravityToast(R.string.login_error_txt);
                        } else {
                            showGravityToast(autoResult.resultDesc);
                        }
                    }
                } else {
                    showGravityToast(R.string.login_error_txt);
                }
            }
        });
        task.start();
    }

    private TextWatcher userNameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reacts to every text change, focused or not, so a setText from code also toggles the
            // clear button.
            if (!TextUtils.isEmpty(s.toString())) {
                clearUserNameLayout.setVisibility(View.VISIBLE);
            } else {
                clearUserNameLayout.setVisibility(View.GONE);
            }
        }
    };


    private TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same rule for the password clear button: non-empty text shows it, empty text hides
            // it.
            if (!TextUtils.isEmpty(s.toString())) {
                clearPwdLayout.setVisibility(View.VISIBLE);
            } else {
                clearPwdLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 登录wAuth
     */
    public void loginByWAuth() {
        // 登录前置处理
        prepareCookies();
        // prepareCookies above treats cookies the same way as on the password path. The callback
        // captures this WAuthUtil instance and reads its request id after a successful result.
        WAuthUtil wAuthUtil = new WAuthUtil(this);
        wAuthUtil.startAuth(0, new OnCallBack() {
            @Override
            public void onResult(Result result) {
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                // Only code C0000000 goes on to the server login; any other code ends here with a
                // toast of the description or a fixed network-error text.
                if ("C0000000".equals(resultCode)) {
                    thirdAutoLogin(result, wAuthUtil.getRequestId());
                } else {
                    if (TextUtils.isEmpty(resultDesc)) {
                        showGravityToast("网络异常，请稍后再试");
                    } else {
                        showGravityToast(resultDesc);
                    }
                }
            }
        });
    }


    @Override
    protected int getContentView() {
        return R.layout.login_activity_base_login;
    }

    @Override
    protected void initData() {

        // The privacy box is reset to unchecked whenever this runs, so consent has to be given
        // again.
        privacyCheckBox.setChecked(false);
        String name = YTLoginInfoUtils.getUserName(this);
        if (!TextUtils.isEmpty(name)) {
            userNameEdit.setText(name);
            // The setText above fired userNameWatcher, which made the clear button visible; it is
            // hidden again here.
            clearUserNameLayout.setVisibility(View.GONE);
        }
        // 历史用户名
        userNames = LoginUserUtil.loadHistory(this);
        // A null or empty history hides the selector with INVISIBLE, which keeps its space in the
        // layout.
        if (userNames == null || userNames.size() == 0) {
            selectUserNameLayout.setVisibility(View.INVISIBLE);
        } else {
            selectUserNameLayout.setVisibility(View.VISIBLE);
        }

        // Only mode 1 shows a back button, whose click restores the backed-up cookies before
        // finishing.
        backIcon.setVisibility(loginMode == 1 ? View.VISIBLE : View.GONE);
        backIcon.setOnClickListener(this);

        // 查询是否开启第三方登录
        checkLoginSwitch();

    }

    @Override
    protected void initView() {
        // Finds views in the layout returned by getContentView; initData uses many of them, so it
        // must run after this method.
        final ResizeRelativeLayout mainLayout = (ResizeRelativeLayout) findViewById(R.id.login_main);
        clearUserNameLayout = (RelativeLayout) findViewById(R.id.btn_loginCancelUserName);
        clearUserNameLayout.setOnClickListener(this);
        passwordVisibilityLayout = (RelativeLayout) findViewById(R.id.rl_set_password_visibility);
        passwordVisibilityLayout.setOnClickListener(this);
        passwordVisibilityIcon = (ImageView) findViewById(R.id.iv_password_visibility);
        userNameEdit = (EditText) findViewById(R.id.et_loginUserName);
        passwordEdit = (EditText) findViewById(R.id.userPwdView);
        forgetPwdText = (TextView) findViewById(R.id.btn_login_forget_pwd);
        forgetPwdText.setOnClickListener(this);
        forgetAccountText = (TextView) findViewById(R.id.btn_login_forget_account);
        forgetAccountText.setOnClickListener(this);
        unlockAccountText = (TextView) findViewById(R.id.btn_login_unlock_account);
        unlockAccountText.setOnClickListener(this);

        userNameEdit.addTextChangedListener(userNameWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
        userNameEdit.setOnFocusChangeListener(focusChangeListener);
        passwordEdit.setOnFocusChangeListener(focusChangeListener);

        loginButton = (Button) findViewById(R.id.loginBtn);
        privacyCheckBox = (CheckBox) findViewById(R.id.cb_privacy);
        privacyText = (TextView) findViewById(R.id.cb_txt_privacy);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        versionText = (TextView) findViewById(R.id.tv_version_name);
        helpText = (TextView) findViewById(R.id.tv_login_help);
        helpText.setOnClickListener(this);

        clearPwdLayout = (RelativeLayout) findViewById(R.id.cancelPwdBtn);

        threadLoginLayout = (RelativeLayout) findViewById(R.id.rl_thread_login_io);
        threadLoginIcon = (ImageView) findViewById(R.id.iv_thread_login_icon);
        clearPwdLayout.setOnClickListener(this);
        threadLoginIcon.setOnClickListener(this);

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The label is the package versionName prefixed with V; a lookup failure is only
            // logged and leaves the label unchanged.
            versionText.setText(String.format("V%s", packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        loginButton.setOnClickListener(this);
        //隐私条款链接默认不可点击，使用下面方法让Spannable可以点击
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        //添加点击事件
        String linkText = "勾选即代表您同意《示例商户端服务和隐私条款》";
        SpannableString spannableString = new SpannableString(linkText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://portal.example/web/loginLicense.html");
                openActivity(WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(LoginBaseActivity.this, R.color.login_color_007eff));
                // Draws the link in login_color_007eff without an underline.
                ds.setUnderlineText(false);
            }
        };
        // Offsets 8 to 22 cover the bracketed title at the end of the 22-character linkText, from
        // the opening to the closing bracket; changing the text means changing these offsets.
        spannableString.setSpan(clickableSpan, 8, 22, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        privacyText.setText(spannableString);

        mainLayout.setKeyBordStateListener(new ResizeRelativeLayout.KeyBordStateListener() {
            @Override
            public void onStateChange(int state) {
                // State 1 hides the lower views while the keyboard is up, state 0 shows them
                // again, and other states are ignored; the version text turns INVISIBLE and keeps
                // its space, while the others turn GONE.
                switch (state) {
                    case 0:
                        findViewById(R.id.login_hideView).setVisibility(View.VISIBLE);
                        findViewById(R.id.security_container).setVisibility(View.VISIBLE);
                        versionText.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        //键盘显示，隐藏无关控件
                        findViewById(R.id.login_hideView).setVisibility(View.GONE);
                        findViewById(R.id.security_container).setVisibility(View.GONE);
                        versionText.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });

        ysText = (TextView) this.findViewById(R.id.btn_ys);
        // Any failure while building the styled text is swallowed, and ysText keeps the text from
        // the layout.
        try {
            String zhu = getString(R.string.login_app_avow_click_msg5);
            String msg = getResources().getString(R.string.login_avow_click_msg4);
            // msg is a format string with one %s filled by zhu. Only the text before its last
            // zhu.length() characters is greyed, which assumes zhu ends the message; for example,
            // a 20-character msg with a 4-character zhu greys characters 0 to 15.
            msg = String.format(msg, zhu);
            int zhuSize = zhu.length();
            int msgSize = msg.length();

            SpannableString spannableMsg = new SpannableString(msg);
            spannableMsg.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_color_999999)), 0, msgSize - zhuSize,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ysText.setText(spannableMsg);

        } catch (Exception e) {
        }

        ysText.setOnClickListener(this);

        // 初始化PopupView
        initPopupViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.loginBtn) {
            // Login starts only once consent is given and more than 200 ms have passed since the
            // last accepted click: after a click at 1000 ms, one at 1150 ms is ignored and one at
            // 1201 ms proceeds.
            if (privacyCheckBox.isChecked()) {
                Calendar cal = Calendar.getInstance();
                long ts = cal.getTimeInMillis();
                if ((ts - lastClickTime) > 200L) {
                    lastClickTime = ts;
                    attemptLogin();
                }
            } else {
                showGravityToast("请确认已阅读并同意《示例商户端服务和隐私条款》");
            }
        } else if (id == R.id.btn_loginCancelUserName) {
            userNameEdit.setText("");
        } else if (id == R.id.btn_login_selectUserName) {
            // The keyboard is hidden first because toggleUserNamePopup shows the list only while
            // login_hideView is visible.
            hideKeyboard(v);
            toggleUserNamePopup();
        } else if (id == R.id.btn_login_forget_pwd) {
            openAccountHelpPage(1);
        } else if (id == R.id.btn_login_forget_account) {
            openAccountHelpPage(2);
        } else if (id == R.id.btn_login_unlock_account) {
            openAccountHelpPage(3);
        } else if (id == R.id.btn_ys) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://portal.example/web/loginLicense.html");
            openActivity(WebViewActivity.class, bundle);
        } else if (id == R.id.iv_back) {
            // Restores the cookies from before the login before leaving, so giving up a mode-1
            // login does not leave them cleared.
            restoreCookies();
            defaultFinish();
        } else if (id == R.id.rl_set_password_visibility) {
            togglePasswordVisibility();
        } else if (id == R.id.tv_login_help) {
            String urlOptions = "/loginHelp.html";
            Bundle bundle = new Bundle();
            // The help page URL is the environment service base URL with /loginHelp.html appended.
            bundle.putString("url", MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(this) + urlOptions);
            openActivity(WebViewActivity.class, bundle);
        } else if (id == R.id.cancelPwdBtn) {
            passwordEdit.setText("");
        } else if (id == R.id.iv_thread_login_icon) {
            // Same consent check and 200 ms debounce as the login button, sharing the same
            // lastClickTime.
            if (privacyCheckBox.isChecked()) {
                Calendar cal = Calendar.getInstance();
                long ts = cal.getTimeInMillis();
                if ((ts - lastClickTime) > 200L) {
                    lastClickTime = ts;
                    loginByWAuth();
                }
            } else {
                showGravityToast("请确认已阅读并同意《示例商户端服务和隐私条款》");
            }
        }
    }

    @Override
    public void onLoginResult(boolean succeed, @NonNull Bundle data) {


        // Failure checks run in a fixed order (lowVersion, then needVerifyCode, then errorCode),
        // so a bundle that has several keys is handled by the first match only.
        if (succeed) {
            handleLoginData(data);
        } else {
            stopProgressDialog();
            if (data.getBoolean("lowVersion", false)) {
                // 版本过低
                showShortToast(R.string.login_version_low_text);
                return;
            }

            String verifyCode = data.getString("needVerifyCode");
            if (!TextUtils.isEmpty(verifyCode)) {
                // The token is cleared before a new captcha is requested, so a fallback login
                // after a failed captcha request sends no old token.
                captchaToken = null;
                requestCaptcha();
                return;
            }


            // Bundles without errorCode read as -1 and fall through to the default generic
            // message.
            int errCode = data.getInt("errorCode", -1);
            switch (errCode) {
                case 24833:
                    // 安全验证
                    String custNum = data.getString("custnum");
                    String phoneNumber = data.getString("phonenum");

                    // Both values must be non-empty and not the literal text null; then they go
                    // with the credentials to SecurityCheckActivity, otherwise
                    // SecurityNotCheckActivity opens with an empty bundle.
                    if (!TextUtils.isEmpty(custNum) && !"null".equals(custNum) && !TextUtils.isEmpty(phoneNumber)
                            && !"null".equals(phoneNumber)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("custnum", custNum);
                        bundle.putString("phonenum", phoneNumber);
                        bundle.putString("userName", userName);
                        bundle.putString("pwd", password);
                        openActivity(SecurityCheckActivity.class, bundle);
                    } else {
                        openActivity(SecurityNotCheckActivity.class, new Bundle());
                    }

                    break;
                case 24834:
                    //登录失败提示
                    String errorMsg = data.getString("errorMsg", getString(R.string.login_error_txt));
                    showGravityToast(errorMsg);
                    break;
                default:
                    showGravityToast(R.string.login_error_txt);
                    break;
            }
        }
    }

    /**
     * Called from handleLoginData in mode 1, before the login data is saved.
     */
    protected abstract void onLoginModePrepared();

    /**
     * Called with the success bundle, whose loginData key holds the CheckLogin, unless the login
     * result requires a forced update.
     */
    public abstract void onLoginSuccess(Bundle data);

    /**
     * 还原登录之前cookie状态
     */
    protected void restoreCookies() {
        // Does nothing when no backup exists, so outside mode 1, or before any attempt, the
        // current cookies stay as they are.
        if (cookies != null && !cookies.isEmpty()) {

            // 清空全部cookie
            VolleyCaller.getInstance().clearCookies();

            for (HttpCookie cookie : cookies) {
                // Null entries in the backup are skipped.
                if (cookie == null) {
                    continue;
                }

                // Every cookie is set on the environment service URL, whatever its original
                // domain, with only its name and value carried over.
                VolleyCaller.getInstance().setCookie(MsopEnvConfig.getInstance().getEnvServiceUrl(getSelfActivity()),
                        cookie.getName(), cookie.getValue());

            }
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * 统计方式的获得
     */
    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
