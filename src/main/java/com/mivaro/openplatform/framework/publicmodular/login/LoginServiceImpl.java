/*
 * Runs the login and bind-login requests, turns their responses into LoginResultListener calls,
 * and clears per-user state on logout. login and bindLogin attach the shared context and one of
 * two field callbacks to the given task, then start it. Each callback unpacks the response,
 * result, error and body in that order and ends in handleCheckLogin, which for a passed check
 * continues to handleRoleType. Most exits call notifyResult with a success flag and a Bundle. Both
 * flows share one listener field. Instances come only from Builder, and construction clears the
 * login token and the Volley cookies.
 */
package com.mivaro.openplatform.framework.publicmodular.login;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.publicmodular.login.event.LogoutEvent;
import com.mivaro.openplatform.framework.publicmodular.login.model.CheckLogin;
import com.mivaro.openplatform.framework.publicmodular.login.model.LoginBody;
import com.mivaro.openplatform.framework.publicmodular.login.model.LoginError;
import com.mivaro.openplatform.framework.publicmodular.login.model.LoginInsertResponse;
import com.mivaro.openplatform.framework.publicmodular.login.model.LoginResponse;
import com.mivaro.openplatform.framework.publicmodular.login.model.LoginResult;
import com.mivaro.openplatform.framework.publicmodular.login.task.InsertLoginTask;
import com.mivaro.openplatform.framework.publicmodular.login.task.LoginNetTask;
import com.mivaro.openplatform.framework.publicmodular.login.util.LoginCodeUtil;
import com.mivaro.openplatform.framework.publicmodular.login.util.LoginToken;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTConstant;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.VolleyCaller;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.msop.service.user.UserService;
import com.mivaro.service.msop.utils.OpenplatformLog;

/**
 * 实现登录业务.
 * 支持登录，绑定登录。
 */
public class LoginServiceImpl implements LoginService {

    /**
     * Set once from Builder. It is handed to every task and used for preference and cookie cleanup
     * on logout.
     */
    private Context context;
    /**
     * Shared by both flows and replaced only by a non-null listener, so once set it is never
     * cleared. The listener from the latest call receives whichever response arrives.
     */
    private LoginResultListener resultListener;
    /**
     * Kept after the request finishes. handleCheckLogin reads its user name when saving the role
     * type.
     */
    private LoginNetTask loginTask;
    private InsertLoginTask bindTask;

    /**
     * A null argument keeps the previous listener, so a call without a listener still reports to
     * the last one registered.
     */
    private void setResultListener(LoginResultListener resultListener) {
        if (resultListener != null) {
            this.resultListener = resultListener;
        }
    }

    @Override
    public synchronized void bindLogin(InsertLoginTask task, LoginResultListener resultListener) {
        // A null task is ignored, and no listener is notified.
        if (task == null) {
            return;
        }
        // The listener update, task setup and start all run under the instance lock, so concurrent
        // login, bindLogin and logout calls do not interleave.
        setResultListener(resultListener);
        this.bindTask = task;
        this.bindTask.attachContext(context);
        this.bindTask.setOnCallback(insertCallback);
        this.bindTask.start();
    }

    @Override
    public synchronized void login(LoginNetTask task, LoginResultListener resultListener) {
        if (task == null) {
            return;
        }
        setResultListener(resultListener);
        this.loginTask = task;
        this.loginTask.setContext(context);
        this.loginTask.setOnCallback(loginCallback);
        this.loginTask.start();
    }

    private AjaxCallBack<LoginResponse> loginCallback = new AjaxCallBack<LoginResponse>() {
        @Override
        public void onFailure(VolleyNetError error) {
            // Every transport failure maps to 24580, whatever the VolleyNetError contains.
            notifyResult(false, buildErrorBundle(24580));
        }

        @Override
        public void onSuccess(LoginResponse response) {
            OpenplatformLog.verbose("LoginServiceImpl", "[onSuccess] 登录成功：" + response);
            // Checks run from the outside in. A null response gives 24578, and a null result or
            // body gives 24580. A LoginError gives an error bundle. Only a complete body reaches
            // handleCheckLogin.
            if (response == null) {
                notifyResult(false, buildErrorBundle(24578));
                return;
            }
            LoginResult result = response.getResult();
            if (result == null) {
                notifyResult(false, buildErrorBundle(24580));
                return;
            }
            LoginError loginError = result.getLoginError();
            if (loginError != null) {
                // 登录错误业务回调
                Bundle bundle = new Bundle();
                // An error_code of needVerifyCode produces a bundle with a needVerifyCode key and
                // the server message, but no errorCode. Any other code, including an empty one,
                // produces errorCode 24834 with the server message.
                if (!TextUtils.isEmpty(loginError.getError_code()) && "needVerifyCode".equals(loginError.getError_code())) {
                    bundle.putString("needVerifyCode", "needVerifyCode");
                    bundle.putString("errorMsg", loginError.getError_msg());
                } else {
                    bundle.putInt("errorCode", 24834);
                    bundle.putString("errorMsg", loginError.getError_msg());
                }
                notifyResult(false, bundle);
                return;
            }
            LoginBody loginBody = result.getLoginBody();
            if (loginBody == null) {
                notifyResult(false, buildErrorBundle(24580));
                return;
            }
            handleCheckLogin(loginBody.getCheckLogin());
        }
    };

    /**
     * Unpacks the response the same way as loginCallback, except when the result is missing. In
     * that case the response's own code and description are reported instead of 24580.
     */
    private AjaxCallBack<LoginInsertResponse> insertCallback = new AjaxCallBack<LoginInsertResponse>() {
        @Override
        public void onFailure(VolleyNetError error) {
            notifyResult(false, buildErrorBundle(24580));
        }

        @Override
        public void onSuccess(LoginInsertResponse response) {
            OpenplatformLog.verbose("LoginServiceImpl", "[onSuccess] 登录成功：" + response);
            if (response == null) {
                notifyResult(false, buildErrorBundle(24578));
                return;
            }
            LoginResult result = response.getResult();
            if (result == null) {
                String msg = response.getResultDesc();
                // A result code of IAR_ERROR asks for a verification code. Any other code,
                // including null, gives errorCode 24848 with the response description.
                if (TextUtils.equals(response.getResultCode(), "IAR_ERROR")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("needVerifyCode", "needVerifyCode");
                    bundle.putString("errorMsg", msg);
                    notifyResult(false, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("errorCode", 24848);
                    bundle.putString("errorMsg", msg);
                    notifyResult(false, bundle);
                }
                return;
            }
            LoginError loginError = result.getLoginError();
            if (loginError != null) {
                // 登录错误业务回调
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(loginError.getError_code()) && "needVerifyCode".equals(loginError.getError_code())) {
                    bundle.putString("needVerifyCode", "needVerifyCode");
                    bundle.putString("errorMsg", loginError.getError_msg());
                } else {
                    bundle.putInt("errorCode", 24834);
                    bundle.putString("errorMsg", loginError.getError_msg());
                }
                notifyResult(false, bundle);
                return;
            }
            LoginBody loginBody = result.getLoginBody();
            if (loginBody == null) {
                notifyResult(false, buildErrorBundle(24580));
                return;
            }
            handleCheckLogin(loginBody.getCheckLogin());
        }
    };

    /**
     * Compares the result case-insensitively. A result other than Y, PASS or N, including null,
     * returns without notifying the listener.
     */
    private void handleCheckLogin(CheckLogin cl) {
        if (cl == null) {
            notifyResult(false, buildErrorBundle(24580));
        } else {
            String result = cl.getResult();
            if ("Y".equalsIgnoreCase(result)) {//密码验证成功
                String roleType = cl.getRoleType();
                // The role type is saved under the user name of the last login task, and a failed
                // save reports 24580 and stops. When no login has run on this instance, saving is
                // skipped. loginTask is never cleared, so a later bind result also saves under
                // that earlier task's name.
                if ((loginTask != null) && !YTLoginInfoUtils.saveRoleType(context, loginTask.getUserName(), roleType)) {//保存账户的角色类型
                    notifyResult(false, buildErrorBundle(24580));
                    return;
                }
                handleRoleType(cl);
            } else if ("PASS".equalsIgnoreCase(result)) {//密码验证查询
                // PASS is reported as failure 24833 carrying custnum and phonenum. The response
                // token is kept in LoginToken.
                Bundle bundle = buildErrorBundle(24833);
                bundle.putString("custnum", cl.getCustnum());
                bundle.putString("phonenum", cl.getPhone());
                LoginToken.getInstance().setToken(cl.getToken());
                notifyResult(false, bundle);
            } else if ("N".equalsIgnoreCase(result)) {
                notifyResult(false, buildErrorBundle(24580));
            }
        }
    }

    private void handleRoleType(CheckLogin cl) {
        String roleType = cl.getRoleType();
        Bundle bundle = new Bundle();
        // Only role types 01 and 02 count as success, with the whole CheckLogin serialized under
        // loginData. For example, 03 or null gives a failure bundle that holds only
        // lowVersion=true and no errorCode.
        if ("01".equals(roleType) || "02".equals(roleType)) {
            bundle.putSerializable("loginData", cl);
            notifyResult(true, bundle);
        } else {
            bundle.putBoolean("lowVersion", true);
            notifyResult(false, bundle);
        }
    }

    /**
     * Builds the standard failure bundle: the code plus the message LoginCodeUtil returns for it.
     */
    private Bundle buildErrorBundle(int errorCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", errorCode);
        bundle.putString("errorMsg", LoginCodeUtil.getErrorMessage(errorCode));
        return bundle;
    }

    private void notifyResult(boolean isSuccess, @NonNull Bundle bundle) {
        // If no listener has ever been set, the result is dropped.
        if (resultListener != null) {
            resultListener.onLoginResult(isSuccess, bundle);
        }
    }

    /**
     * Removes six per-user preference entries, clears the cookies held by VolleyCaller and
     * UserService, flushes stored statistics, and finally posts a LogoutEvent built from 1 and
     * arg.
     */
    @Override
    public synchronized void logout(Object arg) {
        OpenplatformLog.verbose("LoginServiceImpl", "[logout]: 退出登录");
        //1.[移除供应商类型]
        String supplierTypeKey = YTConstant.supplierTypeKeyPrefix + YTLoginInfoUtils.getUserName(context);
        OpenplatformLog.warn("LoginServiceImpl", "[removeSupplierType]: 删除商户类型=" + supplierTypeKey);
        PreferenceUtil.remove(context, YTConstant.nodeKey, supplierTypeKey);
        //2.[移除用户角色类型]
        String roleTypeKey = YTConstant.roleTypeKeyPrefix + YTLoginInfoUtils.getUserName(context);
        OpenplatformLog.warn("LoginServiceImpl", "[removeRoleType]: 删除用户角色=" + roleTypeKey);
        PreferenceUtil.remove(context, YTConstant.nodeKey, roleTypeKey);
        //3.[移除用户custum编码]
        String userCustomKey = YTConstant.userCustomKeyPrefix + YTLoginInfoUtils.getUserName(context);
        OpenplatformLog.warn("LoginServiceImpl", "[removeCustum]: 删除用户编码=" + userCustomKey);
        PreferenceUtil.remove(context, YTConstant.nodeKey, userCustomKey);
        //4.[移除商家成长值信息]
        String growthStageKey = YTConstant.userGrowthStageKey + YTLoginInfoUtils.getUserName(context);
        OpenplatformLog.warn("LoginServiceImpl", "[removeGrowthStage]: 删除商家成长主页状态=" + growthStageKey);
        PreferenceUtil.remove(context, YTConstant.nodeKey, growthStageKey);
        //5.[移除商家成长值信息]
        String growthPicKey = YTConstant.userGrowthStagePicKey + YTLoginInfoUtils.getUserName(context);
        OpenplatformLog.warn("LoginServiceImpl", "[removeGrowthPic]: 删除商家成长缺失主图=" + growthPicKey);
        PreferenceUtil.remove(context, YTConstant.nodeKey, growthPicKey);
        //6.[移除商家成长值信息]
        String growthWordsKey = YTConstant.userGrowthStageWordsKey + YTLoginInfoUtils.getUserName(context);
        OpenplatformLog.warn("LoginServiceImpl", "[removeGrowthWords]: 删除商家成长缺失文案=" + growthWordsKey);
        PreferenceUtil.remove(context, YTConstant.nodeKey, growthWordsKey);

        // 7.清除cookie
        VolleyCaller.getInstance().clearCookies();
        UserService.getInstance().clearCookies(context);
        StatisticsProcessor.flushStored();
        // Posted last, after the preferences and cookies have been cleared.
        EventBus.getDefault().post(new LogoutEvent(1, arg));
    }

    /**
     * Only Builder calls this. Resetting LoginToken and the Volley cookie store means each new
     * instance starts with no stored token and no Volley cookies.
     */
    private LoginServiceImpl(Builder builder) {
        this.context = builder.context;

        LoginToken.getInstance().clear();

        //[清除Cookie]
        VolleyCaller.getInstance().clearCookies();
    }

    /**
     * Uses the context passed to the constructor unless withApplication replaces it with the
     * application context.
     */
    public static class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withApplication(Application context) {
            // The application context is not tied to any activity, so a service built this way
            // holds no activity reference.
            this.context = context.getApplicationContext();
            return this;
        }

        public LoginServiceImpl build() {
            return new LoginServiceImpl(this);
        }

    }
}
