/*
 * Handles the reply to a plugin pre-authorization request started by the host activity. An error
 * message or a non-Y return flag is shown as a toast; on Y, an auth status of "0" opens the plugin
 * authorization screen, while any other status sends a confirm-auth request whose reply opens the
 * callback URL in a web view chosen by plugin type. The loading indicator is hidden on each path,
 * in the confirm case only when that second reply or its error arrives.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.msop.entity.installquery.InstallQueryPlugin;
import com.mivaro.msop.entity.installquery.PluginAuthPreBean;
import com.mivaro.msop.pluginmanager.controller.PluginController;
import com.mivaro.msop.pluginmanager.model.PluginAuthConfirmBean;
import com.mivaro.msop.pluginmanager.ui.PluginAuthActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.publicmodular.webview.plugwebview.PlugWebviewActivity;

class PluginPreAuthCallBack extends AjaxCallBackWrapper {
    final HomeActivity activity;

    /**
     * Supplies the name and type passed on to the authorization screen and the type that picks the
     * web view.
     */
    final InstallQueryPlugin plugin;

    PluginPreAuthCallBack(HomeActivity activity, OpenplatFormBaseActivity openplatFormBaseActivity, InstallQueryPlugin plugin) {
        super(openplatFormBaseActivity);
        this.activity=activity;
        this.plugin=plugin;
    }

    @Override
    public final void onSuccess(Object o) {
        // A null reply skips all toasts and only hides the loading indicator.
        PluginAuthPreBean data = (PluginAuthPreBean) o;
        if (data != null) {
            if (!TextUtils.isEmpty(data.getErrorMsg())) {
                activity.showToast(data.getErrorMsg());
            } else if(!"Y".equals(data.getReturnFlag())) {
                activity.showToast("预授权失败");
            }
            // A non-empty error message does not stop a Y reply from going on, so the toast and
            // the next screen can both appear.
            if ("Y".equals(data.getReturnFlag())) {
                String isAccredit = data.getAuthStatus();
                if (!TextUtils.isEmpty(isAccredit) && "0".equals(isAccredit)) {
                    activity.hideLoading();
                    Bundle bundle = new Bundle();
                    // The authorization screen receives the key from the reply plus the plugin's
                    // name and type from the constructor.
                    bundle.putString("clientIdValKey",
                            data.getClientIdValKey());
                    bundle.putString("pluginName", plugin.getName());
                    bundle.putString("pluginType", plugin.getPluginType());
                    activity.launchActivity(PluginAuthActivity.class, bundle);
                } else {
                    // Loading stays visible here; the anonymous callback below hides it on success
                    // or error.
                    PluginController.confirmAuth(data.getClientIdValKey(),
                            new AjaxCallBackWrapper(activity) {

                                @Override
                                public void onSuccess(Object o) {
                                    PluginAuthConfirmBean data = (PluginAuthConfirmBean) o;
                                    activity.hideLoading();
                                    if (data != null) {
                                        if (!TextUtils.isEmpty(data.getErrorMsg())) {
                                            activity.showToast(data.getErrorMsg());
                                        }
                                        if ("Y".equals(data.getReturnFlag())) {
                                            // Type "0" opens AppWebViewActivity and "1" opens
                                            // PlugWebviewActivity, both with the callback URL;
                                            // other types open nothing.
                                            if (TextUtils.equals("0", plugin.getPluginType())) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("url", data.getCallbackUrl());
                                                activity.launchActivity(AppWebViewActivity.class, bundle);
                                            } else if (TextUtils.equals("1", plugin.getPluginType())) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("url", data.getCallbackUrl());
                                                activity.launchActivity(PlugWebviewActivity.class, bundle);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError() {
                                    activity.hideLoading();
                                }
                            });
                }
            } else {
                activity.hideLoading();
            }
        } else {
            activity.hideLoading();
        }
    }

    @Override
    public final void onError() {
        activity.hideLoading();
    }
}
