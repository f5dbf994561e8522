package com.mivaro.openplatform.framework.publicmodular.login;

import com.mivaro.openplatform.framework.publicmodular.login.task.InsertLoginTask;
import com.mivaro.openplatform.framework.publicmodular.login.task.LoginNetTask;

/**
 * login and bindLogin report their outcome later, through the listener they were given.
 */
public interface LoginService {
    /**
     * 登录的网络请求
     *
     * @param task 登录网络请求Task
     * @param resultListener 登录监听器
     */
    void login(LoginNetTask task, LoginResultListener resultListener);

        /**
         * 绑定登录的网络请求
         *
         * @param task 绑定网络请求Task
         * @param resultListener 登录监听器
         */
        void bindLogin(InsertLoginTask task, LoginResultListener resultListener);

    /**
     * 退出登录
     * @param arg 随退出事件一起发送
     */
    void logout(Object arg);
}
