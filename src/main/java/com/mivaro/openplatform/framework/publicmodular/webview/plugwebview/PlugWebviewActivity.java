/*
 * Web view screen that adds the native bridge to its page and returns native results as JavaScript
 * calls. initView builds one image picker and one bridge that share this activity, and registers
 * the bridge under interfaceName. Activity results go first to the picker, which keeps only its
 * own request code, and a matching scan result then becomes a page callback. Upload results arrive
 * through picPathJSInterfaceCallback. Both callbacks are posted to the web view so loadUrl runs on
 * the UI thread.
 */
package com.mivaro.openplatform.framework.publicmodular.webview.plugwebview;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.openplatform.framework.R;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.framework.publicmodular.webview.plugwebview.utils.PlugJSUtils;

import java.util.HashMap;
import java.util.Map;

public class PlugWebviewActivity extends WebViewActivity implements PlugJSInterfaceCallback {
    private PlugWebViewImagePicker imagePicker;
    private PlugJSInterfaceBridge jsInterfaceBridge;

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        imagePicker = new PlugWebViewImagePicker(this, this);
        jsInterfaceBridge = new PlugJSInterfaceBridge(PlugWebviewActivity.this, imagePicker, this);
        // The page sees the bridge as the global object named by interfaceName, here
        // WirelessPlugBridge.
        getWebView().addJavascriptInterface(jsInterfaceBridge, interfaceName());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; the picker ignores codes other than the one from its last
        // prepare.
        imagePicker.handleActivityResult(requestCode, resultCode, data);
        // 4353 is the request code getScan uses, and the result code must also match exactly for
        // the scan to be delivered.
        if (requestCode == 4353 && resultCode == 285212675) {
            if (data == null) {
                showGravityToast(R.string.not_captupre_msg);
                return;
            }

            final String msg = data.getStringExtra("msg");
            String js = data.getStringExtra("js");
            // Without a callback name, for example when getScan could not read callbackJs, the
            // scan result is dropped.
            if (!TextUtils.isEmpty(js)) {
                final String callbackJs = js;
                getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> map = new HashMap<>();
                        // Gson omits null map values by default, so a missing msg extra yields {}
                        // instead of a label.
                        map.put("label", msg);
                        String json = "";
                        try {
                            Gson gson = new Gson();
                            json = gson.toJson(map);
                        } catch (Exception e) {
                        }
                        loadUrl(PlugJSUtils.buildJsCall(callbackJs, json));
                    }
                });
            }
        }
    }

    @Override
    public void picPathJSInterfaceCallback(final String picPath, final String callbackJs) {
        // Upload results are dropped when no callback name was supplied.
        if (!TextUtils.isEmpty(callbackJs)) {
            getWebView().post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(PlugJSUtils.buildJsCall(callbackJs, picPath));
                }
            });
        }
    }

    @Override
    public String interfaceName() {
        return "WirelessPlugBridge";
    }
}
