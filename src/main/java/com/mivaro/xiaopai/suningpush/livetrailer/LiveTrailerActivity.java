/*
 * Shows a web notice list inside a BaseWebView and keeps a native title bar, error overlay and
 * back handling in step with it. initView configures the WebView and installs clients that mirror
 * page titles and swap the WebView for errorPage when a main load fails. It then exposes this
 * activity to page script and loads the notice URL with the authId cookie filled in. initListener
 * wires back navigation and a button that opens the teaser route of the same page. File pickers
 * started by the page report back through onActivityResult, and goingBackInWeb ties back
 * navigation to one reload in onPageFinished.
 */
package com.mivaro.xiaopai.suningpush.livetrailer;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.utils.java.HelpUtil;
import com.mivaro.xiaopai.suningpush.R;
import com.mivaro.xiaopai.suningpush.init.EnviUrlUtil;

import okhttp3.Cookie;

/**
 * description: 预告页
 */
public class LiveTrailerActivity extends BaseActivity {

    private BaseWebView webView;

    /**
     * A format string with one %s for authId; it first passes through EnviUrlUtil and is formatted
     * only when that result is non-empty.
     */
    private static String sacpUrl = "https://notice.example/sacp-web/notice/index.html?authId=%s#/noticeList";
    private static String sacpTestUrl = "https://notice-pre.example/sacp-web/notice/index.html?authId=%s#/noticeList";

    private ImageView backButton;

    private TextView createTrailerView;

    /**
     * Kept after initView so the teaser button can build its URL with the same id.
     */
    private String authId;

    TextView titleView;
    LinearLayout errorPage;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.tv_back_button);
        titleView = (TextView) findViewById(R.id.tv_title);
        createTrailerView = (TextView) findViewById(R.id.tv_create_trailer);
        webView = (BaseWebView) findViewById(R.id.wb_container);
        errorPage = (LinearLayout) findViewById(R.id.ll_error_page);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // JavaScript is enabled for the page, while scripts in file URLs may not reach other
        // origins.
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setLoadWithOverviewMode(true);
        // With the wide viewport off, the page lays out at the WebView's own width.
        settings.setUseWideViewPort(false);

        webView.setWebChromeClient(new WebChromeClient() {

            // The request code shared by both chooser paths; onActivityResult matches it as the
            // literal 10000.
            final int REQUEST_CODE = 10000;


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Below Android M the HTTP error callback is not used, so a title containing 404,
                // 500 or Error counts as a failed page and shows the overlay.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        view.setVisibility(View.INVISIBLE);
                        errorPage.setVisibility(View.VISIBLE);
                    }
                }

                // An unchanged title is skipped; a new one is set through the title view's message
                // queue.
                if (!TextUtils.equals(title, titleView.getText())) {
                    titleView.post(new Runnable() {
                        @Override
                        public void run() {
                            titleView.setText(title);
                        }
                    });
                }
            }

            // Stores the single-Uri callback and opens an image picker through a chooser; the pick
            // returns to onActivityResult with REQUEST_CODE.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageArray = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE);
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load shows the WebView and hides the overlay, clearing any earlier
                // error state.
                view.setVisibility(View.VISIBLE);
                errorPage.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This overload acts only below M; from M on, the request-based overload handles
                // failures of the main frame. Only DNS, connect and timeout errors show the
                // overlay.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
                            || errorCode == WebViewClient.ERROR_CONNECT
                            || errorCode == WebViewClient.ERROR_TIMEOUT) {
                        view.setVisibility(View.INVISIBLE);
                        errorPage.setVisibility(View.VISIBLE);
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Only a 404 or 500 on the main document shows the overlay; failed subresources
                // leave the page visible. The status code is also printed to standard output.
                int code = errorResponse.getStatusCode();
                System.out.println("onReceivedHttpError code = " + String.valueOf(code));
                if (request.isForMainFrame()) {
                    if (404 == code || 500 == code) {
                        view.setVisibility(View.INVISIBLE);
                        errorPage.setVisibility(View.VISIBLE);
                    }
                }

                super.onReceivedHttpError(view, request, errorResponse);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                int errorCode = error.getErrorCode();
                if (request.isForMainFrame()) {
                    if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
                            || errorCode == WebViewClient.ERROR_CONNECT
                            || errorCode == WebViewClient.ERROR_TIMEOUT) {
                        view.setVisibility(View.INVISIBLE);
                        errorPage.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When a back navigation finishes on a visible WebView, the page is reloaded once
                // and the flag cleared, so the restored page is fetched again.
                if (goingBackInWeb && view.getVisibility() == View.VISIBLE) {
                    view.reload();
                    goingBackInWeb = false;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() aborts the load on any certificate error, so such pages are never
                // shown.
                handler.cancel();
            }
        });

        // Page script can call this activity's @JavascriptInterface methods through the object
        // named liveTrailerNative.
        webView.addJavascriptInterface(LiveTrailerActivity.this, "liveTrailerNative");
        // The authId cookie from the persistent jar fills the %s in the notice URL; an empty
        // value is used when it is absent.
        Cookie cookie = BaseWebView.getCookieByName("authId");
        authId = cookie != null ? cookie.value() : "";
        String url = EnviUrlUtil.toEnvironmentUrl(sacpUrl);
        if (!TextUtils.isEmpty(url)) {
            url = String.format(url, authId);
        }
        webView.loadUrl(url);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtil.isFastDoubleClick(400)) {
                    // 如果重复点击直接return;
                    return;
                }
                // Web history is walked back first, and only an empty history closes the activity.
                // goingBackInWeb makes onPageFinished reload the restored page.
                if (webView.canGoBack()) {
                    goingBackInWeb = true;
                    webView.goBack();
                } else
                    finish();
            }
        });

        createTrailerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    String url = EnviUrlUtil.toEnvironmentUrl(sacpUrl);
                    if (!TextUtils.isEmpty(url)) {
                        // Opens the same page with its hash route changed from #/noticeList to
                        // #/LiveTeaser, carrying the same authId.
                        webView.loadUrl(String.format(url.replace("#/noticeList", "#/LiveTeaser"), authId));
                    }
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_live_trailer;
    }

    /**
     * Pending callbacks from the page's file chooser; onActivityResult answers at most one per
     * result and then sets it to null.
     */
    ValueCallback<Uri> uploadMessage;

    ValueCallback<Uri[]> uploadMessageArray;

    /**
     * Set by both back paths and cleared by onPageFinished after its single reload.
     */
    boolean goingBackInWeb = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10000) {  //上传文件后的回调
            if (uploadMessage == null && uploadMessageArray == null) {
                return;
            }
            // A cancelled pick or missing data gives null, which still answers the callback.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

            // The array callback takes precedence; only the single-Uri callback receives result
            // here.
            if (uploadMessageArray != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else {
            // Any other request code answers a pending chooser with null, checking the single-Uri
            // callback first.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            } else if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
                uploadMessageArray = null;
            }
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Repeats the caller's checks, so any other call does nothing.
        if (requestCode != 10000 || uploadMessageArray == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // A multi-select returns its items in ClipData, one Uri each; three images give a
            // three-element array.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            // A non-null data string replaces the array with a single Uri parsed from it.
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        // results stays null on cancel or a missing intent; the callback is answered and released
        // either way.
        uploadMessageArray.onReceiveValue(results);
        uploadMessageArray = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key matches the title-bar button: it walks web history first and falls
        // back to default handling when none remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            goingBackInWeb = true;
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
