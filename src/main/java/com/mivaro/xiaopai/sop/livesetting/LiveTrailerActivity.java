/*
 * Shows a web page for creating a live preview inside the shared web-view screen, and lets that
 * page's script share a preview or start a broadcast through a bridge object registered as
 * "liveTrailer". initData copies lineId and tenantId from SopConstant before setupWebView formats
 * them into the page address, so that order matters. A file input on the page goes to
 * launchImageChooser, which keeps the web view's callback in one of two fields; onActivityResult
 * later passes the picked image back and clears the field. The first onResume runs a live-status
 * check, and onDestroy cancels the start-live task chain the bridge may have launched.
 */
package com.mivaro.xiaopai.sop.livesetting;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.utils.android.StringUtil;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.sop.init.EnviUrlUtil;
import com.mivaro.xiaopai.sop.livepush.share.ShareUtil;
import com.mivaro.xiaopai.sop.livesetting.bean.TrailerBean;
import com.mivaro.xiaopai.sop.livesetting.task.StartLiveTaskManager;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingRequest;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.deptstore.util.ShowToastUtil;
import com.mivaro.xiaopai.sop.livesetting.view.BaseWebView;

import java.io.Serializable;

/**
 * 创建预告 页面
 */
public class LiveTrailerActivity extends ShowWebViewActivity {
    /**
     * Format template with three %s slots, filled in order with lineId, tenantId and the account
     * type; it passes through the environment converter once, when the class loads.
     */
    private static final String noticeUrl = EnviUrlUtil.convertToEnvUrl("http://anchor.example/notice/index.html#/newNoticeList?lineId=%s&tenantId=%s&accountType=%s");


    private String lineId;
    private String tenantId;

    private ValueCallback<Uri> uploadCallback; // 图片选择回调（openFileChooser）
    private ValueCallback<Uri[]> uploadCallbacks; // 图片选择回调（onShowFileChooser）

    /**
     * Limits the anchor status check in onResume to the first resume; later resumes, such as
     * returning from the image chooser, skip it.
     */
    private boolean firstResume = true;

    /**
     * Must run after lineId and tenantId are set, because the final loadUrl formats them into the
     * address; the bridge is registered before loading so the page's script can reach it from the
     * start.
     */
    private void setupWebView(final BaseWebView webView) {
        webView.applyDefaultSettings();
        webView.addJavascriptInterface(new JSAddContent(), "liveTrailer");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, final String title) {
                super.onReceivedTitle(view, title);
                // Before Android M the HTTP error callback does not exist, so an error page is
                // guessed from its title: a title such as "404 Not Found" contains "404" and
                // counts as a load error.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        onWebLoadError(view);
                    }
                }
                // Compares first so an unchanged title is not set again; the post applies the new
                // text through the view's UI queue.
                if (!TextUtils.equals(title, titleView.getText())) {
                    titleView.post(new Runnable() {
                        @Override
                        public void run() {
                            titleView.setText(title);
                        }
                    });
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Keeps the array callback for onActivityResult; returning true means the app now
                // owns it and must deliver a value, null included, exactly once.
                uploadCallbacks = filePathCallback;
                launchImageChooser();
                return true;
            }

            // Not an override: older WebView versions find this method by name for single-file
            // inputs, so its signature must stay as it is.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                                        String capture) {
                uploadCallback = valueCallback;
                launchImageChooser();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Pre-M fallback limited to host lookup, connect and timeout failures. On M and
                // later the request-aware overload's super call forwards main-frame errors here,
                // and this SDK check keeps them from being handled twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                        onWebLoadError(view);
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                int errorCode = errorResponse.getStatusCode();
                System.out.println("onReceivedHttpError code = " + errorCode);
                // Only a 404 or 500 on the main page counts; failing images, scripts and other
                // subresources are ignored.
                if (request.isForMainFrame() && (404 == errorCode || 500 == errorCode)) {
                    onWebLoadError(view);
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                int errorCode = error.getErrorCode();
                if (request.isForMainFrame() && (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT)) {
                    onWebLoadError(view);
                }
            }
        });
        // Fills the slots in order; for example lineId "7", tenantId "3" and account type 1 put 7,
        // 3 and 1 into the three query values.
        webView.loadUrl(String.format(noticeUrl, lineId, tenantId, SopConstant.accountType));
    }

    /**
     * Builds the Uri array for the onShowFileChooser callback. A cancelled pick or a null intent
     * delivers null. Multiple picks come from ClipData, but a non-null data string then replaces
     * that array with a single Uri, so a result carrying both yields one entry. The field is
     * cleared afterwards so the next chooser starts fresh.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, final Intent intent) {
        if (requestCode == 10000 && uploadCallbacks != null) {
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }

            uploadCallbacks.onReceiveValue(results);
            uploadCallbacks = null;
        }
    }

    /**
     * Opens the system picker for openable image content; request code 10000 is matched again in
     * onActivityResult and handleFileChooserResult.
     */
    private void launchImageChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The parent's initData is not called, so its intent-driven title and URL are not used on
        // this screen.
        lineId = SopConstant.lineId;
        tenantId = SopConstant.tenantId;
        setupWebView(webView);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through page history first and closes the screen only when there is
                // no history or no web view.
                if (webView == null || (!webView.canGoBack())) {
                    finish();
                } else {
                    webView.goBack();
                }
            }
        });
    }

    @Override
    protected void initView() {
        // super.initView binds backButton, titleView and webView, so it must run before titleView
        // is used; the fixed title is later replaced by the page's own title through
        // onReceivedTitle.
        super.initView();
        titleView.setText("创建预告");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the chooser request code carries a picked image; any other result answers whichever
        // callback is pending with null so the page is not left waiting.
        if (requestCode == 10000) {
            if (uploadCallback == null && uploadCallbacks == null) // 无回调
                return;
            // Single-file result for openFileChooser: null unless the pick succeeded and returned
            // an intent.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            // The array callback is checked first, so if both fields are set the single-Uri one
            // stays pending.
            if (uploadCallbacks != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        } else {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            } else if (uploadCallbacks != null) {
                uploadCallbacks.onReceiveValue(null);
                uploadCallbacks = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the start-live task chain that startLive launched with this activity as both
        // activity and resource owner.
        StartLiveTaskManager.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back mirrors the toolbar button: page history first, otherwise the default
        // handling, which closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag lives only in this instance and is not saved, so a recreated activity runs the
        // check again.
        if (firstResume) {
            LiveSettingActivity.checkAnchorLiveStatus(LiveTrailerActivity.this);
            firstResume = false;
        }
    }

    private void onWebLoadError(WebView view) {
    }

    public class JSAddContent implements Serializable {
        public JSAddContent() {
        }

        @JavascriptInterface
        public void share(String params) {
            // Bad JSON, or a null result such as Gson returns for an empty string, is dropped with
            // no message; otherwise the title and the cid as text go to the share helper.
            TrailerBean trailerBean = null;
            try {
                trailerBean = new Gson().fromJson(params, TrailerBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return;
            }

            if (trailerBean == null)
                return;
            ShareUtil.share(LiveTrailerActivity.this, trailerBean.title,null,String.valueOf(trailerBean
                    .apptCid));
        }

        @JavascriptInterface
        public void startLive(String params) {
            // Every failure before the request is built shows the same generic start-failed toast.
            if (TextUtils.isEmpty(params)) {
                ToastUtil.showToast(getBaseContext(), "开播失败");
                return;
            }

            TrailerBean trailerBean = null;
            try {
                trailerBean = new Gson().fromJson(params, TrailerBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                ToastUtil.showToast(getBaseContext(), "开播失败");
                return;
            }

            if (trailerBean == null) {
                ToastUtil.showToast(getBaseContext(), "开播失败");
                return;
            }
            // Copies the page's preview fields into a start request; storeRoomId text goes through
            // parseIntSafe, and apptCid becomes the push camera source.
            LiveSettingRequest.Builder builder = new LiveSettingRequest.Builder();

            builder.setActivity(LiveTrailerActivity.this);
            builder.setLineId(SopConstant.liveLineId);
            builder.setStoreRoomId(StringUtil.parseIntSafe(trailerBean.storeRoomId));
            builder.setStoreId(StringUtil.parseIntSafe(trailerBean.storeRoomId));
            builder.setStoreName(trailerBean.storeName);
            builder.setStoreCode(trailerBean.storeCode);
            builder.setTitle(trailerBean.title);
            builder.setOrientation(trailerBean.displayMode);
            builder.setCoverUrl(trailerBean.coverUrl);
            builder.setScene(trailerBean.sceneId);
            builder.setPushCameraSource(trailerBean.apptCid);
            builder.setResControlOwner(LiveTrailerActivity.this);
            // success is empty, so only failures report back: a null response silently, otherwise
            // the server message, or the generic text when that message is missing.
            builder.setCallback(new LiveSettingRequest.Callback() {
                @Override
                public void success() {
                }

                @Override
                public void fail(LiveSettingResponse response) {
                    if (response == null) {
                        return;
                    } else {
                        if (response.getError() == null || TextUtils.isEmpty(response.getError().getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "开播失败");
                        } else {
                            ShowToastUtil.showToast(getBaseContext(), response.getError().getMessage());
                        }
                    }
                }
            });
            LiveSettingRequest request = builder.build();
            // Mode 2 here differs from the 3 that StartLiveUtil.showResumeDialog passes for the
            // same manager.
            StartLiveTaskManager.start(request, 2);
        }

        /**
         * No-argument overload for pages that call startLive without data; it only reports
         * failure.
         */
        @JavascriptInterface
        public void startLive() {
            ToastUtil.showToast(getBaseContext(), "开播失败");
        }
    }
}
