/*
 * Drives a plugin authorisation screen built from three Intent extras: a client id, the plugin
 * name used as the header title, and a plugin type. One button opens a fixed web page under the
 * environment host URL. The other sends the client id through PluginController.confirmAuth behind
 * a loading view. On a "Y" return flag it opens the returned callback URL in a web view chosen by
 * the plugin type, then closes itself. Any error message from the server is shown as a toast.
 */
package com.mivaro.msop.pluginmanager.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.msop.pluginmanager.R;
import com.mivaro.msop.pluginmanager.base.PluginBaseActivity;
import com.mivaro.msop.pluginmanager.controller.PluginController;
import com.mivaro.msop.pluginmanager.model.PluginAuthConfirmBean;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.framework.publicmodular.webview.plugwebview.PlugWebviewActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class PluginAuthActivity extends PluginBaseActivity implements View.OnClickListener {
    private String clientId;
    private String pluginName;
    private String pluginType;
    private HeaderBuilder headerBuilder;

    @Override
    protected final int getLayoutId() {
        return R.layout.plugin_auth_activity;
    }

    @Override
    protected final void loadData() {
    }

    @Override
    protected final void initViews() {
        // getStringExtra returns null for a missing extra, so a missing id is passed to
        // confirmAuth as null and a missing name leaves the title null.
        clientId = getIntent().getStringExtra("clientIdValKey");
        pluginName = getIntent().getStringExtra("pluginName");
        pluginType = getIntent().getStringExtra("pluginType");
        findViewById(R.id.tv_check_portal).setOnClickListener(this);
        findViewById(R.id.tv_check_auth).setOnClickListener(this);
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(pluginName);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.tv_check_portal == viewId) {
            Bundle args = new Bundle();
            MsopEnvConfig.getInstance();
            args.putString("url", MsopEnvConfig.getHostUrl(SuningPropertyApplication.getInstance().getApplicationContext()) + "msopweb/authorizationRsf.html");
            openActivity(WebViewActivity.class, args);
        } else if (R.id.tv_check_auth == viewId) {
            // The loading view is hidden again in both onSuccess and onFail, so every finished
            // request clears it.
            showLoadingView();
            PluginController.confirmAuth(clientId, new AjaxCallBackWrapper<PluginAuthConfirmBean>(this) {
                @Override
                public void onSuccess(PluginAuthConfirmBean authConfirmBean) {
                    hideLoadingView();
                    if (authConfirmBean != null) {
                        // Shown before the flag is checked, so a message appears even when the
                        // result goes on to succeed.
                        if (!TextUtils.isEmpty(authConfirmBean.getErrorMsg())) {
                            showToast(authConfirmBean.getErrorMsg());
                        }
                        // Only the exact text "Y" continues; any other flag, including null,
                        // leaves the user on this screen.
                        if (TextUtils.equals("Y", authConfirmBean.getReturnFlag())) {
                            // Type "0" uses the general WebViewActivity and "1" uses
                            // PlugWebviewActivity; any other or missing type opens nothing and
                            // keeps this page open.
                            if (TextUtils.equals("0", pluginType)) {
                                Bundle args = new Bundle();
                                args.putString("url", authConfirmBean.getCallbackUrl());
                                openActivity(WebViewActivity.class, args);
                                // Finishing after the launch drops this page from the back stack,
                                // so Back from the web view does not return to the authorisation
                                // screen.
                                finish();
                            } else if (TextUtils.equals("1", pluginType)) {
                                Bundle args = new Bundle();
                                args.putString("url", authConfirmBean.getCallbackUrl());
                                openActivity(PlugWebviewActivity.class, args);
                                finish();
                            }
                        }
                    }
                }

                @Override
                public void onFail() {
                    hideLoadingView();
                }
            });
        }
    }

    @Override
    public final String getPageTitle() {
        // Null here because the header title is set from pluginName in initViews.
        return null;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }
}
