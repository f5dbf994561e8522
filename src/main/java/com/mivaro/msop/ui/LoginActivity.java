/*
 * Runs the app's login screen on top of a shared login base class, supplying the layout, device
 * data, channel code and the reaction to each login outcome. loginMode comes from the launch
 * intent and changes how the back key, push events and gesture routing behave. After a successful
 * login, onLoginResult records history, then onLoginSuccess stores consent, registers push, saves
 * the login time and opens the next screen based on the gesture switch. The unbind flow opens
 * ThirdLoginActivity for result code 100, and onActivityResult finishes this screen when that
 * activity reports success.
 */
package com.mivaro.msop.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivaro.event.EventBus;
import com.mivaro.msop.MyApplication;
import com.mivaro.msop.login.LoginBaseActivity;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.push.YTPushManager;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.GestureHelper;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.publicmodular.login.ILoginParams;
import com.mivaro.openplatform.framework.publicmodular.login.event.AccountChangeEvent;
import com.mivaro.openplatform.framework.publicmodular.login.util.LoginUserUtil;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTConstant;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;

/**
 * app登录界面
 *
 */
public class LoginActivity extends LoginBaseActivity implements ILoginParams {


    /**
     * 清空登录界面输入记录
     */
    private void clearLoginInputs() {
        // Wipes the whole preference file as well as both input fields; only onLoginSuccess calls
        // this, when the gesture switch is neither 0 nor 1.
        PreferenceUtil.clear(this, YTConstant.PREFERENCE_NAME);
        userNameEdit.setText("");
        passwordEdit.setText("");
    }

    /**
     * 处理登录历史
     */
    private void handleLoginHistory() {
        LoginUserUtil.addHistory(this, userName);
        // Saves the gesture switch as off only when the key is absent or empty, so a choice
        // already stored is left untouched.
        if (TextUtils.isEmpty(PreferenceUtil.getString(this, YTConstant.PREFERENCE_NAME, "KEY_GESTURE_SWITCH_NEW", ""))) {
            GestureHelper.saveGestureSwitch(this, false);
        }
    }

    /**
     * 按类型(1,2,3)打开对应的帮助网页
     */
    @Override
    protected void openAccountHelpPage(int type) {
        Bundle bundle = new Bundle();
        // For any type other than 1, 2 or 3 the url stays empty, and the web view is still opened
        // with it.
        String helpUrl = "";
        switch (type) {
            case 1:
                helpUrl = Constant.ACCOUNT_HELP_URL_TYPE_1;
                break;
            case 2:
                helpUrl = Constant.ACCOUNT_HELP_URL_TYPE_2;
                break;
            case 3:
                helpUrl = Constant.ACCOUNT_HELP_URL_TYPE_3;
                break;
            default:
                break;
        }
        bundle.putCharSequence("url", helpUrl);
        openActivity(AppWebViewActivity.class, bundle);
    }

    @Override
    public void handleUnbind(String token) {
        Intent intent = new Intent(this, ThirdLoginActivity.class);
        intent.putExtra("uuid", token);
        // The same request code 100 is checked in onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Override
    public String detect() {
        return ((MyApplication) getApplication()).getMmdsData();
    }

    @Override
    public String dpfToken() {
        return ((MyApplication) getApplication()).getDeviceToken();
    }

    /**
     * 加载登录页面
     */
    @Override
    protected int getContentView() {
        // The offline cache is cleared each time the base class asks for the layout.
        AppOfflineUtil.getInstance().clearCache(this);
        return R.layout.login_activity_base_login;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && data != null) {
            // Only an exact "Y" in the "isSuccess" extra closes the login screen; a missing extra
            // or any other value keeps it open.
            if (TextUtils.equals(data.getStringExtra("isSuccess"), "Y")) {
                defaultFinish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs; it is -1 when the intent has no "launchFlag".
        loginMode = getIntent().getIntExtra("launchFlag", -1);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In mode 1 back restores cookies and then leaves the key to the superclass; in every
            // other mode moveMenu is called and the key is consumed.
            if (loginMode == 1) {
                restoreCookies();
                return super.onKeyDown(keyCode, event);
            } else {
                moveMenu();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoginResult(boolean isSuccess, @NonNull Bundle extras) {
        if (isSuccess) {
            // History is recorded only on success, and before the base class handles the result.
            handleLoginHistory();
        }
        super.onLoginResult(isSuccess, extras);
    }

    @Override
    public void onLoginSuccess(Bundle bundle) {
        SharedPreferences preferences = getSharedPreferences("WelcomeAdata", 0);
        // 读取是否已同意，未写入时为null
        String onAgree = preferences.getString("onAgree", null);
        // The flag is written with the same literal it is compared to, so main-process init and
        // device fingerprint setup run only while the flag is absent; commit writes it
        // synchronously first.
        if (!"ture".equals(onAgree)) {
            SharedPreferences preferences1 = getSharedPreferences("WelcomeAdata", 0);
            preferences1.edit().putString("onAgree", "ture").commit();
            MyApplication.getInstance2().initMainProcess();
            MyApplication.getInstance2().initDeviceFingerprint();
        }
        YTPushManager.registerPush(this);
        YunTaiChatConfig.getInstance(this).setLogoutState(false);
        StatisticsProcessor.recordEvent(userName);
        PreferenceUtil.putBoolean(this, Constant.PREFERENCE_NAME,
                Constant.LOGIN_FLAG_KEY, false);
        // The key is per user, e.g. user "abc" is stored under LOGIN_TIME_KEY_PREFIX + "abc".
        PreferenceUtil.putLong(this, Constant.PREFERENCE_NAME,
                Constant.LOGIN_TIME_KEY_PREFIX + userName, System.currentTimeMillis());
        if (loginMode == 1) {
            EventBus.getDefault().post(new AccountChangeEvent(1));
        }
        Bundle args = new Bundle();
        int gestureSwitch = GestureHelper.getGestureSwitch(this);
        // Switch 0 opens MainActivity with saveFlag 1; switch 1 does the same in mode 1 and
        // otherwise opens the unlock or create gesture screen depending on whether a pattern is
        // saved; any other value only clears the inputs. The login screen finishes in every case.
        switch (gestureSwitch) {
            case 0:
                args.putInt("saveFlag", 1);
                openActivity(MainActivity.class, args);
                break;
            case 1:
                if (loginMode == 1) {
                    args.putInt("saveFlag", 1);
                    openActivity(MainActivity.class, args);
                } else {
                    if (MyApplication.getInstance2().getLockPatternUtils().savedPatternExists(this)) {
                        openActivity(UnlockGesturePasswordActivity.class, args);
                    } else {
                        openActivity(CreateGesturePasswordActivity.class, args);
                    }
                }

                break;
            default:
                clearLoginInputs();
                break;
        }
        defaultFinish();
    }

    @Override
    protected void onLoginModePrepared() {
        // Ends the previous session before a new login: flushes stored statistics, unregisters
        // push, clears the chat user and exits chat, then clears the offline cache.
        StatisticsProcessor.flushStored();
        YTPushManager.unregisterPush(this);
        YunTaiChatConfig.getInstance(context).setSyncExitPc(false);
        YunTaiChatConfig.getInstance(context).setUserInfoInternal(null, false, 1);
        YunTaiChatConfig.getInstance(context).exit(context);
        AppOfflineUtil.getInstance().clearCache(getSelfActivity());
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public String orderChannel() {
        return "208000202153";
    }

}
