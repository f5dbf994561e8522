/*
 * Handles the pre-authorization reply before a home plugin is opened. A null reply, or one without
 * returnFlag "Y", only stops the progress dialog. An authStatus of "0" opens PluginAuthActivity
 * with the client key, plugin name and plugin type. Any other status confirms authorization
 * through PluginController, then opens the callback url in AppWebViewActivity for plugin type "0"
 * or in PlugWebviewActivity for type "1". The progress dialog is stopped on every path; in the
 * confirm path this happens only when the second reply arrives.
 */
package com.mivaro.msop.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.msop.entity.installquery.PluginAuthPreBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.module.pluginmanager.controller.PluginController;
import com.mivaro.msop.module.pluginmanager.model.PluginAuthConfirmBean;
import com.mivaro.msop.module.pluginmanager.ui.PluginAuthActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.publicmodular.webview.plugwebview.PlugWebviewActivity;

class PluginAuthPreCallback extends AjaxCallBackWrapper<PluginAuthPreBean> {
    final OpenplatFormBaseActivity baseActivity;
    final HomePluginsBean homePlugin;

    PluginAuthPreCallback(OpenplatFormBaseActivity context, OpenplatFormBaseActivity baseActivity, HomePluginsBean homePlugin) {
        super(context);
        this.baseActivity = baseActivity;
        this.homePlugin = homePlugin;
    }

    @Override
    public void handleErrorType(int errorType) {
        baseActivity.stopProgressDialog();
    }

    @Override
    public void handleResult(PluginAuthPreBean result) {
        if (result != null) {
            // errorMsg takes priority as the toast text, and it is shown even when returnFlag is
            // "Y". The generic failure toast appears only when there is no errorMsg and the flag
            // is not "Y".
            if (!TextUtils.isEmpty(result.getErrorMsg())) {
                baseActivity.showGravityToast(result.getErrorMsg());
            } else if (!"Y".equals(result.getReturnFlag())) {
                baseActivity.showGravityToast("预授权失败");
            }
            if (!"Y".equals(result.getReturnFlag())) {
                baseActivity.stopProgressDialog();
            } else {
                String authStatus = result.getAuthStatus();
                // A null authStatus or any value other than "0", such as "1", goes on to
                // confirmation.
                if (!TextUtils.isEmpty(authStatus) && "0".equals(authStatus)) {
                    baseActivity.stopProgressDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("clientIdValKey", result.getClientIdValKey());
                    bundle.putString("pluginName", homePlugin.getName());
                    bundle.putString("pluginType", homePlugin.getPluginType());
                    baseActivity.openActivity(PluginAuthActivity.class, bundle);
                } else {
                    // The dialog stays open during this second request and is stopped in both of
                    // its callbacks.
                    PluginController.confirmAuth(result.getClientIdValKey(), new AjaxCallBackWrapper<PluginAuthConfirmBean>(baseActivity) {
                        @Override
                        public void handleErrorType(int errorType) {
                            baseActivity.stopProgressDialog();
                        }

                        @Override
                        public void handleResult(PluginAuthConfirmBean result) {
                            baseActivity.stopProgressDialog();
                            if (result != null) {
                                if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                    baseActivity.showGravityToast(result.getErrorMsg());
                                }
                                if ("Y".equals(result.getReturnFlag())) {
                                    // Plugin types other than "0" and "1" open nothing even after
                                    // a successful confirmation.
                                    if (TextUtils.equals("0", homePlugin.getPluginType())) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", result.getCallbackUrl());
                                        baseActivity.openActivity(AppWebViewActivity.class, bundle);
                                    } else if (TextUtils.equals("1", homePlugin.getPluginType())) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", result.getCallbackUrl());
                                        baseActivity.openActivity(PlugWebviewActivity.class, bundle);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        } else {
            baseActivity.stopProgressDialog();
        }
    }
}
