/*
 * Shows an H5 notice page in a WebView and lets that page start, resume and share a live broadcast
 * through a JavaScript bridge registered as "liveTrailer". initData reads the line, tenant and
 * account values from CommonConstant and picks the URL format. It then calls setupWebView, which
 * installs the clients and loads the page. The bridge's startLive and recoveryLive both pass
 * through checkAndParseParam, which uses the shared liveRequesting and liveStarted flags to refuse
 * overlapping requests; request callbacks clear liveRequesting and onResume clears liveStarted.
 * Page file pickers store their WebView callback, launchImageChooser starts request 10000, and
 * onActivityResult answers and clears that callback.
 */
package com.mivaro.xiaopai.deptstore.livesetting;

import android.annotation.TargetApi;
import android.app.Dialog;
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
import com.mivaro.video.common.CommonConstant;
import com.mivaro.video.common.activity.ShowWebViewActivity;
import com.mivaro.video.common.task.taskchain.base.BaseRequest;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.video.common.view.BaseWebView;
import com.mivaro.xiaopai.deptstore.livesetting.bean.TrailerBean;
import com.mivaro.xiaopai.deptstore.livesetting.task.StartLiveTaskManager;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;
import com.mivaro.xiaopai.deptstore.util.DialogCreator;
import com.mivaro.xiaopai.deptstore.util.RoomUtil;
import com.mivaro.xiaopai.deptstore.util.ShareUtil;
import com.mivaro.xiaopai.deptstore.util.ShowToastUtil;
import com.mivaro.xiaopai.deptstore.webview.H5Address;

import java.io.Serializable;
import java.net.HttpURLConnection;

public class LiveTrailerActivity extends ShowWebViewActivity {

    /**
     * Static, and set in initData only when extraInfo matches a known case. Otherwise it is set
     * to null and no page is loaded. The three %s are
     * filled in the order lineId, tenantId, accountType.
     */
    private static String noticeUrlFormat;
    /**
     * Callback kept by the openFileChooser path; it takes a single Uri and must be answered and
     * cleared in onActivityResult so the page can open the picker again.
     */
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * Callback kept by onShowFileChooser; it takes an array of Uris, and null in its place reports
     * a cancelled pick.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Progress dialog created in initView and shown while startLive's request runs; bridge methods
     * run off the UI thread, so each show and dismiss goes through runOnUiThread or a post.
     */
    Dialog loadingDialog;
    /**
     * True until the first onResume, so the anchor live status check runs once per activity
     * instance.
     */
    private boolean firstResume = true;

    /**
     * Applies the view settings, registers the bridge and installs both clients before loading the
     * page, so the bridge and error handling are in place for the first request.
     */
    private void setupWebView(BaseWebView webView) {
        webView.applySettings();
        // The page reaches JSAddContent as window.liveTrailer; only its @JavascriptInterface
        // methods are callable from script.
        webView.addJavascriptInterface(new JSAddContent(), "liveTrailer");
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(final WebView view, final String title) {
                super.onReceivedTitle(view, title);

                // Below API 23 the request-aware error callbacks do not exist, so a page title
                // containing 404, 500 or Error is treated as a load failure instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        && (title.contains("404") || title.contains("500") || title.contains("Error"))) {
                    onPageError(view);
                }

                // The title is set only when it differs, and it is posted to titleView so the
                // change runs on the UI thread.
                if (!TextUtils.equals(title, titleView.getText())) {
                    titleView.post(new Runnable() {
                        @Override
                        public void run() {
                            titleView.setText(title);
                        }
                    });
                }
            }

            // 以下是H5调起文件选择器功能，用于图片上传
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Stores the callback for onActivityResult; returning true tells the WebView the
                // app will answer it, with null on cancel.
                LiveTrailerActivity.this.filePathCallback = filePathCallback;
                launchImageChooser();
                return true;
            }

            // Not an override: older WebViews call this public method by name, so its signature
            // must stay as written.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                fileUploadCallback = uploadMsg;
                launchImageChooser();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and later the request-aware overload below handles these errors, so
                // this overload acts only on earlier versions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (errorCode == ERROR_HOST_LOOKUP
                            || errorCode == ERROR_CONNECT
                            || errorCode == ERROR_TIMEOUT
                            ) {
                        onPageError(view);
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                final int errCode = errorResponse.getStatusCode();
                System.out.println("onReceivedHttpError code = " + errCode);
                // Only a 404 or 500 for the main document counts; failures of subresources such as
                // images or scripts are ignored.
                if (request.isForMainFrame() && (HttpURLConnection.HTTP_NOT_FOUND == errCode
                        || HttpURLConnection.HTTP_INTERNAL_ERROR == errCode)) {
                    onPageError(view);
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }


            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                final int errCode = error.getErrorCode();
                // Host lookup, connect and timeout failures of the main frame count as page
                // errors; other codes and subresource failures are ignored.
                if (request.isForMainFrame() && (errCode == ERROR_HOST_LOOKUP
                        || errCode == ERROR_CONNECT
                        || errCode == ERROR_TIMEOUT
                )) {
                    onPageError(view);
                }
            }

        });
        // With no format, which happens for an extraInfo outside the listed cases, no URL is
        // loaded at all.
        if (noticeUrlFormat != null) {
            webView.loadUrl(String.format(noticeUrlFormat, lineId, tenantId, accountType));
        }
    }

    private String lineId = "";
    private String tenantId = "";
    private String accountType = "";
    /**
     * True while a start or resume request is pending; checkAndParseParam refuses new calls while
     * it is set.
     */
    private boolean liveRequesting = false;
    /**
     * Set when a request succeeds and cleared in onResume, so after a success the page cannot
     * trigger another start until the user comes back to this screen.
     */
    private boolean liveStarted = false;

    /**
     * Builds the array for filePathCallback: a ClipData gives one Uri per item, and a non-null
     * data string then replaces that with a single Uri; a non-OK result or a null intent yields
     * null.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 10000) {
            if (null == filePathCallback) return;
            Uri[] results = null;
            if (resultCode == RESULT_OK && null != intent) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (null != clipData) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (null != dataString)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            // The callback is answered in every case, null included, and then cleared so a later
            // result is not delivered to a stale pick.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    private void onPageError(WebView webView) {

    }

    /**
     * 选择本地图片
     */
    private void launchImageChooser() {

        // GET_CONTENT with CATEGORY_OPENABLE limits the picker to images whose content can be
        // opened as a stream; the result returns to onActivityResult under request code 10000.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        lineId = CommonConstant.extraInfo;
        tenantId = CommonConstant.extraData;
        accountType = CommonConstant.extraTag;
        // Two of the listed values use the live room base address and one uses the notice base
        // address, each with the same fragment and query; any other value leaves noticeUrlFormat
        // null.
        switch (CommonConstant.extraInfo){
            case "40000032":
            case "40000038":
                noticeUrlFormat = H5Address.liveRoomUrl + "#/newNoticeList?lineId=%s&tenantId=%s&accountType=%s";
                break;
            case "40000030":
                noticeUrlFormat = H5Address.noticeUrl + "#/newNoticeList?lineId=%s&tenantId=%s&accountType=%s";
                break;
            default:
                noticeUrlFormat = null;
                break;
        }
        // Must run after the three fields and noticeUrlFormat are set, because setupWebView builds
        // the URL from them.
        setupWebView(webView);
    }

    @Override
    protected void initListener() {
        // The title bar back button walks back through the page history first and closes the
        // activity only when none is left.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();// 返回前一个页面
                } else {
                    finish();
                }
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        titleView.setText("创建预告");
        // Created once here and reused by every startLive call.
        loadingDialog = DialogCreator.createProgressDialog(LiveTrailerActivity.this, "发起直播...");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 10000 is the image picker; any other result with a callback still pending
        // answers it with null so the WebView is not left waiting.
        if (requestCode == 10000) {
            if (null == fileUploadCallback && null == filePathCallback) {
                return;
            }
            // Only the single-Uri callback uses this value; the array callback is built in
            // handleFileChooserResult.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

            // The array callback takes precedence when both are set.
            if (null != filePathCallback) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (null != fileUploadCallback) {
                fileUploadCallback.onReceiveValue(result);
                fileUploadCallback = null;
            }

        } else {
            if (null != fileUploadCallback) {
                fileUploadCallback.onReceiveValue(null);
                fileUploadCallback = null;
            } else if (null != filePathCallback) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StartLiveTaskManager.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same order as the title bar button: page history
        // first, then the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            LiveSettingActivity.checkAnchorLiveStatus(this);
            firstResume = false;
        }
        // Clearing liveStarted on every resume lets the page start or resume a broadcast again
        // once the user returns here.
        liveStarted = false;
    }


    /**
     * Bridge object exposed to the page; its methods are called on a WebView background thread,
     * not the UI thread.
     */
    public class JSAddContent implements Serializable {

        /**
         * Guards a start or resume call and parses its JSON, returning null with a toast if a
         * request is pending, a start already succeeded, the string is empty, parsing throws or
         * Gson yields null. liveRequesting is set before parsing, so each failure path below
         * clears it again; on success it stays true until the request callback runs.
         */
        private TrailerBean checkAndParseParam(String dataString) {
            if (liveRequesting) {
                ToastUtil.showToast(getBaseContext(), "前一次进行开播的结果未返回，请稍等");
                return null;
            }
            if (liveStarted) {
                ToastUtil.showToast(getBaseContext(), "即将跳转开播页面，请稍等");
                return null;
            }
            // Example: two quick taps send two calls; the first sets this flag, and the second
            // hits the check above and only shows the wait toast.
            liveRequesting = true;
            if (TextUtils.isEmpty(dataString)) {
                ToastUtil.showToast(getBaseContext(), "开播失败");
                liveRequesting = false;
                return null;
            }

            TrailerBean trailerBean = null;
            try {
                // Gson fills TrailerBean by field name; a syntax error throws JsonSyntaxException,
                // while input such as the literal null gives null rather than throwing.
                trailerBean = new Gson().fromJson(dataString, TrailerBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                ToastUtil.showToast(getBaseContext(), "开播失败");
                liveRequesting = false;
                return null;
            }

            if (null == trailerBean) {
                ToastUtil.showToast(getBaseContext(), "开播失败");
                liveRequesting = false;
                return null;
            }

            return trailerBean;
        }

        @JavascriptInterface
        public void startLive(String dataString) {
            final TrailerBean trailerBean = checkAndParseParam(dataString);
            if (null == trailerBean) return;
            // isShowing is read on the bridge thread, while show itself is posted to the UI
            // thread.
            if (!loadingDialog.isShowing()) {
                // 加载动画
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.show();
                    }
                });
            }

            LiveSettingRequest.Builder liveSettingRequest = new LiveSettingRequest.Builder();
            liveSettingRequest.setActivity(LiveTrailerActivity.this);
            liveSettingRequest.setProducerId(CommonConstant.sharedValue);
            liveSettingRequest.setRoomId(trailerBean.roomId);
            // storeRoomId arrives as a string; it is parsed to an int here, and the same string
            // decides the personal room flag below.
            liveSettingRequest.setStoreRoomId(StringUtil.parseIntSafe(trailerBean.storeRoomId));
            liveSettingRequest.setStoreName(trailerBean.storeName);
            liveSettingRequest.setStoreCode(trailerBean.storeCode);
            liveSettingRequest.setTitle(trailerBean.title);
            liveSettingRequest.setOrientation(trailerBean.displayMode);
            liveSettingRequest.setCover(trailerBean.coverUrl);
            liveSettingRequest.setLiveType(trailerBean.sceneId);
            // apptCid goes in as its string form, the same conversion share uses for the cid.
            liveSettingRequest.setRemark(String.valueOf(trailerBean.apptCid));
            liveSettingRequest.setPersonRoom(RoomUtil.isNonPositiveString(trailerBean.storeRoomId));
            liveSettingRequest.setResControlOwner(LiveTrailerActivity.this);
            liveSettingRequest.setCallback(new BaseRequest.Callback() {

                @Override
                public void fail(BaseResponse response) {
                    // Cleared first so the page can try again whatever the response.
                    liveRequesting = false;
                    // With no response, only the dialog is dismissed and no message is shown.
                    if (response == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                            }
                        });
                        return;
                    }

                    // Uses the response's error message when present and non-empty, otherwise the
                    // generic failure text.
                    String errMsg = response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage()) ? response.getError().getMessage() : "开播失败";

                    // Posting through webView runs the dismiss and toast on the UI thread, 300 ms
                    // later.
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            ShowToastUtil.showToast(getBaseContext(), errMsg);
                        }

                    }, 300);
                }

                @Override
                public void success() {
                    // liveStarted is set before liveRequesting is cleared, so at no point are both
                    // false and no call in between passes checkAndParseParam.
                    liveStarted = true;
                    liveRequesting = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                        }
                    });
                }

            });
            // Runs the built request with the argument 2, where recoveryLive passes 3.
            StartLiveTaskManager.execute(liveSettingRequest.build(), 2);
        }

        @JavascriptInterface
        public void startLive() {
            ToastUtil.showToast(LiveTrailerActivity.this.getBaseContext(), "开播失败");
        }

        @JavascriptInterface
        public void share(String dataString) {
            TrailerBean trailerBean = null;
            try {
                trailerBean = new Gson().fromJson(dataString, TrailerBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return;
            }

            if (null == trailerBean) {
                return;
            }

            ShareUtil.shareByCid(LiveTrailerActivity.this, trailerBean.title, trailerBean.coverUrl, String.valueOf(trailerBean.apptCid), trailerBean.displayMode == 1);
        }

        @JavascriptInterface
        public void recoveryLive(String dataString) {
            final TrailerBean trailerBean = checkAndParseParam(dataString);
            if (null == trailerBean) return;

            LiveSettingRequest.Builder liveSettingRequest = new LiveSettingRequest.Builder();
            liveSettingRequest.setActivity(LiveTrailerActivity.this);
            liveSettingRequest.setResControlOwner(LiveTrailerActivity.this);
            liveSettingRequest.setProducerId(CommonConstant.sharedValue);
            liveSettingRequest.setRoomId(trailerBean.roomId);
            liveSettingRequest.setStoreRoomId(StringUtil.parseIntSafe(trailerBean.storeRoomId));

            liveSettingRequest.setPersonRoom(RoomUtil.isNonPositiveString(trailerBean.storeRoomId));
            liveSettingRequest.setCallback(new BaseRequest.Callback() {

                @Override
                public void fail(BaseResponse response) {
                    // Clears the pending flag, then shows the response's message if present or the
                    // generic resume failure text.
                    liveRequesting = false;
                    if (response == null) {
                        ShowToastUtil.showToast(LiveTrailerActivity.this, "继续直播失败");
                    } else if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                        ShowToastUtil.showToast(LiveTrailerActivity.this, response.getError().getMessage());
                    } else {
                        ShowToastUtil.showToast(LiveTrailerActivity.this, "继续直播失败");
                    }
                }

                @Override
                public void success() {
                    // Same order as in startLive, so the flags never both read false in between.
                    liveStarted = true;
                    liveRequesting = false;
                }

            });
            StartLiveTaskManager.execute(liveSettingRequest.build(), 3);
        }

    }

}
