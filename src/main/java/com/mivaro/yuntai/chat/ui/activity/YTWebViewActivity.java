package com.mivaro.yuntai.chat.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.ui.view.header.HeaderBuilder;
import com.mivaro.yuntai.chat.utils.DimenUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

public class YTWebViewActivity extends YunTaiChatBaseActivity {
    private WebView webView = null;
    private TextView backView;
    private String url;
    private ProgressBar progressBar;
    private Context context;

    /**
     * webview重新注入js方法
     */
    private void injectImageClickScript() {
        // The script walks the img elements that exist when it runs and makes each one's click
        // call clickBtn with the image src on the object exposed to page script as "btnlistner" in
        // initWebView; images added later get no handler until the script runs again.
        String js = "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++)  {"
                + "    objs[i].onclick=function()  "
                + "    {"
                + "          window.btnlistner.clickBtn(this.src);  "
                + "    }  "
                + "}})()";
        // Loading a javascript: URL runs the script inside the current page instead of navigating
        // away from it.
        webView.loadUrl(js);
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
        initWebView();

        //load linkurl
        if (null != url && !"".equals(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                loadUrl("https://"+url);
            }else{
                loadUrl(url);
            }
        }

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An index above zero means an earlier history entry exists; at index 0 there is
                // nothing to go back to, so the activity closes.
                if(webView.copyBackForwardList().getCurrentIndex() > 0){
                    webView.goBack();
                }else{
                    finish();
                }
            }
        });
    }


    private void loadUrl(final String url) {
        // WebView methods must be called on the UI thread; when called from onCreate this runs at
        // once because that is already the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    @Override
    protected boolean interceptBackPress() {
        // Same rule as the back view: step back while history has an earlier entry, otherwise
        // close.
        if(webView.copyBackForwardList().getCurrentIndex() > 0){
            webView.goBack();
        }else{
            finish();
        }
        // Returning true tells the base class the back press has been handled here in every case.
        return true;
    }

    @Override
    protected void bindHeaderListeners(HeaderBuilder header) {
        super.bindHeaderListeners(header);
        header.getTitleView().setEllipsize(TextUtils.TruncateAt.END);//末尾显示省略号
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) header.getTitleContainer().getLayoutParams();
        // Both side margins are set to 40dp converted to pixels through context, narrowing the
        // title area so that long titles reach the end ellipsis sooner.
        layoutParams.leftMargin = DimenUtils.dip2px(context, 40.0F);
        layoutParams.rightMargin = DimenUtils.dip2px(context, 40.0F);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initWebView() {
        runOnUiThread(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                webView.setWebViewClient(new webViewClient());
                webView.getSettings().setJavaScriptEnabled(true);
                // LOAD_NO_CACHE makes every load go to the network instead of using cached
                // responses.
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setAllowFileAccess(false);
                // These names are removed before "btnlistner" is added, so that among them only
                // the interface registered here stays visible to page script.
                webView.removeJavascriptInterface("searchBoxJavaBredge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
                // The name "btnlistner" must match the object the injected script calls; the
                // JavascriptInterface instance ignores the context passed to it.
                webView.addJavascriptInterface(new JavascriptInterface(context), "btnlistner");
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        progressBar.setProgress(newProgress);//设置进度值
                        // At 100 the bar hides and the script is injected; onPageFinished does the
                        // same, so a page can get the script twice, which only reassigns the same
                        // onclick handlers.
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                            YunTaiLog.logInfo("YTWebViewActivity", "====onProgressChanged====" + newProgress);
                            injectImageClickScript();
                        }
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        // The page's own title becomes the activity header title.
                        setTitleText(title);
                    }
                });
            }
        });
    }

    /**
     * 点击图片Js
     */
    public class JavascriptInterface {
        public JavascriptInterface(Context context) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentLayout(R.layout.yt_activity_webview, true);
        url = getIntent().getStringExtra("url");
        initViews();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent before destroy is called on it.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();
    }

    class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only http and https navigations fall through to the default handling, which loads
            // them in this WebView; any other scheme returns true, so the WebView drops it.
            if (url.startsWith("http://")
                    || url.startsWith("https://")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            injectImageClickScript();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
                // The bar is shown again at the start of each page load; onPageFinished or full
                // progress hides it.
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history available, the back key goes back one page and the event is consumed;
        // otherwise the base class handles the key.
        if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            if (null != webBackForwardList && webBackForwardList.getCurrentIndex() > 0) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (this.webView != null) {
            // The current page is reloaded every time the activity pauses.
            this.webView.reload();
        }
        super.onPause();
    }
}
