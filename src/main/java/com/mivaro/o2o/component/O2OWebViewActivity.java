/*
 * Shows a web page in an instrumented WebView, taking its title and address from the launching
 * intent's extras. initView builds the header, configures the WebView and attaches the chrome and
 * page clients; initData then reads the extras, sets the title and starts the load with an appVer
 * header. The page client switches the screen between progress bar, page and error layout, and a
 * click on the error layout reloads through reloadWeb. JavaScript alert, confirm and prompt
 * dialogs are answered in code rather than shown.
 */
package com.mivaro.o2o.component;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.utils.O2OUtility;
import com.mivaro.openplatform.component.webview.OpenCustomWebView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.statistics.tools.JSWebChromeClient;
import com.mivaro.statistics.tools.JSWebViewClient;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.util.HashMap;
import java.util.Map;

public class O2OWebViewActivity extends O2OBaseActivity {
    /**
     * Both fall back to an empty string when the extra is missing.
     */
    private String url;
    private String title;

    private ProgressBar progressBar;
    private Bundle extrasBundle;//网页对应标题和链接
    private HeaderBuilder headerBuilder;
    private RelativeLayout errorLayout;

    private OpenCustomWebView webView;

    /**
     * Progress and title callbacks hand the view to updateWebView before their own work.
     */
    private JSWebChromeClient chromeClient = new JSWebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, final String address, String info, JsResult result) {
            // Alerts are acknowledged at once, so the page continues without a dialog appearing.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            webView.updateWebView(view);
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            webView.updateWebView(view);
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Cancelling makes the page's confirm call return false, with no dialog shown.
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Prompts reach the custom view's handler only when the view is an OpenCustomWebView;
            // returning true keeps the default prompt dialog from appearing in every case.
            if (view instanceof OpenCustomWebView) {
                webView.handleJsPrompt(view, url, message, defaultValue, result);
            }
            return true;//拦截js
        }
    };
    /**
     * Navigation callbacks log the URL and pass the view to updateWebView before their own
     * handling.
     */
    private JSWebViewClient webViewClient = new JSWebViewClient() {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            Log.e("O2OWebViewActivity", "---------------doUpdateVisitedHistory----" + url);
            webView.updateWebView(view);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Log.e("O2OWebViewActivity", "---------------onLoadResource----" + url);
            webView.updateWebView(view);
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("O2OWebViewActivity", "---------------onPageFinished----" + url);
            webView.updateWebView(view);
            String title = view.getTitle();
            // Finishing a page hides the progress bar and shows the WebView, which is how the page
            // returns after an error once a reload completes.
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("O2OWebViewActivity", "---------------onPageStarted----" + url);
            webView.updateWebView(view);
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Each page start resets the bar to 0 so progress from the previous page does not
            // carry over.
            progressBar.setProgress(0);

            // These named JavaScript interfaces are removed on every page start.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On an error the page and bar are hidden and the error layout shown; clicking that
            // layout leads to reloadWeb.
            progressBar.setVisibility(View.GONE);

            webView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request, so such pages are not loaded.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String address) {
            Log.e("O2OWebViewActivity", "---------------shouldOverrideUrlLoading----" + address);

            // Returning false lets the WebView load every link itself instead of handing it
            // elsewhere.
            return false;
        }
    };

    private View.OnClickListener errorRetryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The listener is set only on the error layout, whose id this is, so clicks there
            // reload.
            if (id == R.id.layout_web_error) {
                reloadWeb();
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_o2o_webview;
    }

    @Override
    protected void initData() {
        this.extrasBundle = getIntent().getExtras();
        if (extrasBundle != null && extrasBundle.containsKey("title")) {
            title = extrasBundle.getString("title");
            // The header title is set only when the extra exists; otherwise the header keeps
            // whatever it had.
            headerBuilder.setTitle(title);
        } else {
            title = "";
        }
        if (extrasBundle != null && extrasBundle.containsKey("url")) {
            url = extrasBundle.getString("url");
        } else {
            url = "";
        }
        // With no url extra the load is started with an empty string.
        loadUrl(webView, url);
        errorLayout.setOnClickListener(errorRetryListener);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView() {
        initHeader();
        webView = (OpenCustomWebView) findViewById(R.id.myWeb);
        //使用埋点WebView对象代理功能
        SNInstrumentation.setWebViewListener(webView, "云台O2O自定义WebView", webViewClient, chromeClient);
        errorLayout = (RelativeLayout) this.findViewById(R.id.layout_web_error);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MiB cap for the app cache kept in the app's
        // cache directory.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.requestFocusFromTouch();
        webView.requestFocus();
        // Loading begins only in initData, after this assignment, so the page callbacks that use
        // progressBar find it set.
        progressBar = (ProgressBar) this.findViewById(R.id.rate_bar);
    }

    /**
     * 自定义webview的Header
     */
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    public void loadUrl(WebView webView, String url) {
        // Every load carries an appVer header with the app version and goes through
        // SNInstrumentation rather than the WebView directly.
        Map<String, String> adHeads = new HashMap<>();
        adHeads.put("appVer", O2OUtility.getAppVersion(this));
        SNInstrumentation.loadUrl(webView, url, adHeads);
    }

    private void reloadWeb() {
        if (webView != null) {
            // Stopping, clearing and hiding the bar and error layout leaves a blank screen until
            // onPageStarted shows the bar again for the reload.
            webView.stopLoading();
            webView.clearView();
            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                errorLayout.setVisibility(View.GONE);
            }
            webView.reload();
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
