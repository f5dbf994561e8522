/*
 * Confirms a plugin's authorization with the platform. initView reads the client id, plugin name
 * and plugin type from the launching intent. onClick either opens the authorization portal page or
 * sends the confirmation through PluginController.confirmAuth. On a successful result, pluginType
 * decides which web screen opens next, and this screen then finishes.
 */
package com.mivaro.msop.module.pluginmanager.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.msop.module.pluginmanager.base.PluginBaseActivity;
import com.mivaro.msop.module.pluginmanager.controller.PluginController;
import com.mivaro.msop.module.pluginmanager.model.PluginAuthConfirmBean;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.publicmodular.webview.plugwebview.PlugWebviewActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * 确认授权给云平台
 */
public class PluginAuthActivity extends PluginBaseActivity implements View.OnClickListener {

    /**
     * Client id sent with the confirmation request; it comes from the "clientIdValKey" extra and
     * is null if the launcher left that extra out.
     */
    private String clientId;
    private String pluginName;
    /**
     * Plugin type code from the intent: "0" opens the callback URL through goWebView and "1"
     * through PlugWebviewActivity; any other value leaves the user on this screen after a
     * successful confirmation.
     */
    private String pluginType;
    private HeaderBuilder header;

    /**
     * Uses the environment service URL that MsopEnvConfig picks for the application context, so
     * the portal link follows the configured environment; onClick appends the page path to it.
     */
    public static String getBaseUrl() {
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

    @Override
    protected int getContentView() {
        return R.layout.plugin_auth_activity;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Extras are read here because initData is empty; they are set before the click listeners
        // below are registered, so both buttons see them.
        clientId = getIntent().getStringExtra("clientIdValKey");
        pluginName = getIntent().getStringExtra("pluginName");
        pluginType = getIntent().getStringExtra("pluginType");

        findViewById(R.id.tv_check_portal).setOnClickListener(this);
        findViewById(R.id.tv_check_auth).setOnClickListener(this);

        header = new HeaderBuilder(this);
        header.setTitle(pluginName);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (R.id.tv_check_portal == id) {
            Bundle bundle = new Bundle();
            bundle.putString("url", getBaseUrl() + "msopweb/authorizationRsf.html");
            goWebView(bundle);
        } else if (R.id.tv_check_auth == id) {
            // Both callbacks close this dialog, so the error path and the result path each end it.
            setProgressDialog();

            PluginController.confirmAuth(clientId, new AjaxCallBackWrapper<PluginAuthConfirmBean>(this) {
                @Override
                public void handleErrorType(int errorType) {
                    stopProgressDialog();
                }

                @Override
                public void handleResult(PluginAuthConfirmBean pluginAuthConfirmBean) {
                    stopProgressDialog();
                    if (pluginAuthConfirmBean != null) {
                        // Any error message is shown even when returnFlag is "Y", before the
                        // navigation below.
                        if (!TextUtils.isEmpty(pluginAuthConfirmBean.getErrorMsg())) {
                            showGravityToast(pluginAuthConfirmBean.getErrorMsg());
                        }
                        // Only a "Y" flag moves on; finish() follows each navigation so Back does
                        // not return to this confirmation page.
                        if ("Y".equals(pluginAuthConfirmBean.getReturnFlag())) {
                            if (TextUtils.equals("0", pluginType)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", pluginAuthConfirmBean.getCallbackUrl());
                                goWebView(bundle);
                                finish();
                            } else if (TextUtils.equals("1", pluginType)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", pluginAuthConfirmBean.getCallbackUrl());
                                openActivity(PlugWebviewActivity.class, bundle);
                                finish();
                            }

                        }
                    }
                }
            });
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
