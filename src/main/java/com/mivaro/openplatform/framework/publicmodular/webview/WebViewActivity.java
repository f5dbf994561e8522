/*
 * Hosts web content for the app: it configures a WebView, loads a URL given in the launching
 * Intent (or fetches plain text and renders it as HTML), and bridges page events back to native
 * screens. Page lifecycle callbacks from the two client objects drive a shared progress bar,
 * loading view and header. Header buttons and the back key share one navigation rule. File
 * choosing, video upload, fullscreen video and JS dialogs are routed through this activity and end
 * in onActivityResult or WebView callbacks. Fields such as imagePath, the two upload callbacks,
 * landscape and customView carry state between a request and its later result.
 */
package com.mivaro.openplatform.framework.publicmodular.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronex.upload.bean.UploadInfo;
import com.mivaro.event.EventBus;
import com.mivaro.mobile.mp.util.UrlUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.webview.OpenCustomWebView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.R;
import com.mivaro.openplatform.framework.publicmodular.webview.bean.ContactBuyer;
import com.mivaro.openplatform.framework.publicmodular.webview.bean.Menu;
import com.mivaro.openplatform.framework.publicmodular.webview.bean.Share;
import com.mivaro.openplatform.framework.publicmodular.webview.even.GoRefundListEvent;
import com.mivaro.openplatform.framework.publicmodular.webview.even.WebviewRotatingScreenEven;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.AppInfo;
import com.mivaro.openplatform.framework.utils.WebNetUtil;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;
import com.mivaro.openplatform.framework.widget.header.WebviewHeaderBuilder;
import com.mivaro.openplatform.pptvupload.PPtvUpLoadUtils;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.utils.VolleyUtils;
import com.mivaro.openplatform.share.callback.OnShareResultCallback;
import com.mivaro.openplatform.share.factory.IShareFactory;
import com.mivaro.openplatform.share.factory.ShareFactoryImp;
import com.mivaro.openplatform.share.model.ShareModelImp;
import com.mivaro.openplatform.tools.YTImageTools;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.service.msop.model.product.ProductArr;
import com.mivaro.service.msop.utils.OpenplatformLog;
import com.mivaro.statistics.tools.JSWebChromeClient;
import com.mivaro.statistics.tools.JSWebViewClient;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

public class WebViewActivity extends OpenplatFormBaseActivity implements IWebViewSetting, BaseJSInterfaceCallback, DownloadListener {
    private static final String TAG = WebViewActivity.class.getName();
    /**
     * One shared MATCH_PARENT layout is used both for the fullscreen holder inside the decor view
     * and for the video view inside the holder.
     */
    protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    private WebviewHeaderBuilder header;
    private OpenCustomWebView webView;
    private ProgressBar progressBar;
    private OpenplatFormLoadingView loadingView;

    private String url = "";
    private String imagePath = "";

    private String noteId;

    private BaseJSInterfaceBridge jsBridge;

    private PPtvUpLoadUtils upLoadUtils;

    private ValueCallback<Uri> fileUploadCallback;
    private ValueCallback<Uri[]> filePathCallback;

    private String uploadUrl;
    private WebViewHandler handler;
    /**
     * Set by WebViewHandler from the menus a page sends, and loaded as a URL when the header's
     * right text is tapped.
     */
    public String menuCallback = "";
    public Boolean menuShown = false;

    /**
     * Set only by the rotation event handler; goBackInWebView and exitFullScreen read it to decide
     * which orientation to restore.
     */
    private boolean landscape;
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Runs menu updates posted by toWebView on this Handler's thread, holding the activity weakly
     * so a pending message cannot keep a finished activity alive.
     */
    private static class WebViewHandler extends Handler {
        private WeakReference<WebViewActivity> activityRef;

        WebViewHandler(WebViewActivity activity) {
            activityRef = new WeakReference<WebViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebViewActivity activity = activityRef.get();
            try {
                if (activity == null) {
                    return;
                }
                // Unchecked cast: toWebView is the only sender shown, and it always puts a
                // List<Menu> (or null) in obj.
                List<Menu> menus = (List<Menu>) msg.obj;
                String title = activity.webView.getTitle();
                if (menus != null) {
                    for (Menu menu : menus) {
                        String menuName = menu.getName();
                        // menuCallback is assigned on every pass, so after the loop it holds the
                        // last menu's callback even if that entry was skipped; the header shows
                        // the name of the last entry with both name and callback set.
                        String menuCallback = activity.menuCallback = menu.getCallback();
                        if (!TextUtils.isEmpty(menuName) && !TextUtils.isEmpty(menuCallback)) {
                            activity.header.setTitle(title);
                            activity.header.showRightText(menuName);
                            activity.menuShown = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks a folder for the camera photo: the public DCIM folder if it exists, else a "msop"
     * folder on mounted external storage, which is created when missing. Otherwise imagePath stays
     * empty and flag records whether storage was unmounted.
     */
    private Intent createCameraIntent() {
        boolean flag = false;
        imagePath = "";
        try {
            File picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (picDir.isDirectory()) {
                imagePath = picDir.getPath();
            } else {
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "msop";
                    File file = new File(imagePath);
                    if (!file.isDirectory()) {
                        file.mkdirs();
                    }
                } else {
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no folder, the user gets a toast (no storage card if unmounted, otherwise no space)
        // and the camera Intent carries no output file.
        if (TextUtils.isEmpty(imagePath)) {
            if (flag) {
                showGravityToast(R.string.not_sdcard_txt);
            } else {
                showGravityToast(R.string.not_storage_space);
            }
            return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra("orientation", 0);
        }
        // A unique file name comes from the current time, for example "<DCIM path>/<millis>.jpg".
        // onActivityResult falls back to this path when the camera returns no data URI.
        imagePath = imagePath + File.separator + System.currentTimeMillis() + ".jpg";
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        i.putExtra("orientation", 0);
        // The file is wrapped by YTUtility.getUriForFile before being given to the camera app.
        i.putExtra(MediaStore.EXTRA_OUTPUT, YTUtility.getUriForFile(context, new File(imagePath)));
        return i;
    }

    /**
     * Builds a system chooser whose extra initial entries are the given Intents; the caller adds
     * the main Intent.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, getString(R.string.photo_title_txt));
        return chooser;
    }

    private Intent createImageChooserIntent() {
        Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
        imageIntent.addCategory(Intent.CATEGORY_OPENABLE);
        imageIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        Intent cameraIntent = createCameraIntent();
        Intent chooserIntent = createChooserIntent(cameraIntent);
        // The chooser lists the gallery picker as its main Intent and the camera as an extra
        // entry, so one dialog offers both sources.
        chooserIntent.putExtra(Intent.EXTRA_INTENT, imageIntent);
        return chooserIntent;
    }

    /**
     * Fetches the URL's body as text; on success, loadType is cleared so later loadUrl calls go to
     * the WebView directly, and the text is converted to HTML and loaded with an empty base URL.
     * An empty body leaves the page unchanged.
     */
    private void loadTextContent(final String url) {
        WebNetUtil.sendRequest(url, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError t) {
                super.onFailure(t);
            }

            @Override
            public void onSuccess(final String t) {
                super.onSuccess(t);
                loadType = "";
                if (TextUtils.isEmpty(t)) {
                    return;
                }
                SNInstrumentation.loadDataWithBaseURL(webView, "", YTUtility.textToHtml(t),
                        "text/html", "utf-8", "");
            }
        });
    }

    /**
     * If the page was switched to landscape, portrait is forced back and the flag is cleared
     * before going back one history step.
     */
    private void goBackInWebView() {
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            landscape = !landscape;
        }
        webView.goBack();
    }

    /**
     * Routes file choosing, progress, titles, JS dialogs and fullscreen video from the page to
     * this activity.
     */
    private JSWebChromeClient webChromeClient = new JSWebChromeClient() {

        // The openFileChooser overloads serve older WebView versions that pass a single-URI
        // callback; onShowFileChooser below handles newer ones. All of them store the callback
        // that onActivityResult later completes.
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            fileUploadCallback = valueCallback;
            requestFileChooser();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            fileUploadCallback = valueCallback;
            requestFileChooser();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            fileUploadCallback = valueCallback;
            requestFileChooser();
        }

        // Returning true tells the WebView the app will call filePathCallback itself, either with
        // a result or with null through cancelFileChooser.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            WebViewActivity.this.filePathCallback = filePathCallback;
            requestFileChooser();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // injectJsInterfaces is called again at each progress, title, resource, history and
            // page-start callback as well as on page finish.
            WebViewActivity.this.webView.injectJsInterfaces(view);
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            WebViewActivity.this.webView.injectJsInterfaces(view);
            // A new title clears menuShown; the header's menu text itself is not hidden here.
            menuShown = false;
            super.onReceivedTitle(view, title);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return super.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onHideCustomView() {
            exitFullScreen();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true stops the WebView from showing its own dialog; the JsResult must be
            // completed, which happens when the single button is pressed.
            displayAlert(message, getString(R.string.base_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.confirm();
                }
            });
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // The first listener given to displayAlert cancels the confirm and the second accepts
            // it.
            displayAlert(message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    result.cancel();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    result.confirm();
                }
            });
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            // Prompts go first to the custom WebView, which may consume them (for example as
            // bridge calls); only unhandled prompts are shown as a dialog, whose confirm returns
            // no text.
            if (view instanceof OpenCustomWebView) {
                if (WebViewActivity.this.webView.handleJsPrompt(view, url, message, defaultValue, result)) {
                    return true;
                }
            }

            displayAlert(message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    result.cancel();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    result.confirm();
                }
            });
            return true;
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            showCustomView(view, callback);
        }
    };

    /**
     * Drives the progress bar, error view and link interception during page loads.
     */
    private JSWebViewClient webViewClient = new JSWebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
            WebViewActivity.this.webView.injectJsInterfaces(view);
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Links recognised by handleCustomUrl open a mini program and are not loaded; if
                // the reflective launch throws, false lets the WebView load the link normally.
                return handleCustomUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            WebViewActivity.this.webView.injectJsInterfaces(view);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            loadingView.showFail();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so pages with certificate problems are never shown.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Delegates to the activity's own onPageFinished, which may log out, finish, or reveal
            // the page.
            WebViewActivity.this.onPageFinished(view, url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            WebViewActivity.this.webView.injectJsInterfaces(view);
            super.onPageStarted(view, url, favicon);
            // The page stays hidden while loading and only the progress bar shows; onPageFinished
            // makes the WebView visible again, and onReceivedError swaps both for the failure
            // view.
            WebViewActivity.this.webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);

            // 移除系统默认注入的JS接口
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    };

    /**
     * Header buttons: left acts like the back key, the right image reloads, and the right text
     * loads the menu callback URL.
     */
    private HeadClickListener headClickListener = new HeadClickListener() {

        @Override
        public void headLeftClick() {
            hideKeyboard();
            if (webView != null && webView.canGoBack()) {
                goBackInWebView();
            } else {
                // When there is no web history, a noteId other than empty or the literal "null" is
                // returned to the caller in a result Bundle; otherwise the screen just closes.
                // Unlike onKeyDown, there is no fullscreen or showHome branch here.
                if ((!TextUtils.isEmpty(noteId)) && !noteId.equals("null")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("noteId", noteId);
                    finishResult(bundle, 285212673);
                } else {
                    defaultFinish();
                }
            }
        }

        @Override
        public void headRightClick() {
            reloadPage();
        }

        @Override
        public void headMiddleClick() {
            loadUrl(menuCallback);
        }
    };

    /**
     * Receives events from the video uploader started by uploadVedio and turns them into a
     * progress dialog, toasts and a page reload.
     */
    private PPtvUpLoadUtils.UpLoadListener upLoadListener = new PPtvUpLoadUtils.UpLoadListener() {
        @Override
        public void onStart() {
            setProgressDialog();
        }

        @Override
        public void onAddUploadTask(UploadInfo uploadInfo, int result) {
            // Result 0 keeps the progress dialog open until success or error; result 2 reports the
            // video as already uploaded; any other nonzero value reports that adding the task
            // failed.
            if (result != 0) {
                if (result == 2) {
                    stopProgressDialog();
                    showGravityToast(R.string.pptv_upload_video_has_been_uploaded);
                } else {
                    stopProgressDialog();
                    showGravityToast(R.string.pptv_upload_adding_video_failed);
                }
            }
        }

        @Override
        public void onStateChange(UploadInfo uploadFileBean) {
        }

        @Override
        public void onUploadError(UploadInfo uploadFileBean) {
            stopProgressDialog();
            showGravityToast(R.string.pptv_upload_uploaded_failed);
        }

        @Override
        public void onUploadSuccess(UploadInfo pptvUploadInfo) {
            stopProgressDialog();
            // A state of 5 is reported as already uploaded. Otherwise the info is stored in the
            // bridge's shared static field for the page to read, and uploadUrl is loaded on the
            // WebView's thread via post.
            if (pptvUploadInfo.getState() == 5) {
                showGravityToast(R.string.pptv_upload_video_has_been_uploaded);
            } else {
                jsBridge.pptvUploadInfo = pptvUploadInfo;
                showGravityToast(R.string.pptv_upload_uploaded_successfully);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(uploadUrl);
                    }
                });
            }
        }
    };

    // 拦截需要跳转小程序的链接
    private boolean handleCustomUrl(String url) throws ClassNotFoundException,
            NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // Matches three URL forms, checked in order with else-if, so only the first marker found
        // is examined. For example, a URL with adTypeCode=100013&adId=A&path=p opens mini program
        // A at path p with all query parameters plus the parsed extraData parameters. Returns true
        // only when a mini program was opened.
        if (url.contains("adTypeCode")) {
            Bundle urlParams = UrlUtil.getParamsInBundle(url);
            if ("100013".equals(urlParams.getString("adTypeCode"))) {
                String appId = urlParams.getString("adId");
                String path = null;
                if (urlParams.containsKey("path")) {
                    path = urlParams.getString("path");
                }
                String extraData = null;
                if (urlParams.containsKey("extraData")) {
                    extraData = urlParams.getString("extraData");
                }
                // Parameters parsed from extraData are merged into the same Bundle, overwriting
                // query keys with the same name.
                Bundle params = UrlUtil.parserParamsInBundle(extraData);
                if (params != null) {
                    urlParams.putAll(params);
                }
                openMiniProgram(urlParams, appId, path);
                return true;
            }
        } else if (url.contains("com.mivaro.jr")) {
            // In this branch, key=snmp opens the mini program named by the url parameter, with no
            // path and no extra data.
            Bundle params = UrlUtil.getParamsInBundle(url);
            if ("snmp".equals(params.getString("key"))) {
                openMiniProgram(null, params.getString("url"), null);
                return true;
            }
        } else if (url.contains("snstoreTypeCode")) {
            // Same handling as the first branch, with the code 100006 and the snstoreId parameter
            // as the app id.
            Bundle urlParams = UrlUtil.getParamsInBundle(url);
            if ("100006".equals(urlParams.getString("snstoreTypeCode"))) {
                String appId = urlParams.getString("snstoreId");
                String path = null;
                if (urlParams.containsKey("path")) {
                    path = urlParams.getString("path");
                }
                String extraData = null;
                if (urlParams.containsKey("extraData")) {
                    extraData = urlParams.getString("extraData");
                }
                Bundle params = UrlUtil.parserParamsInBundle(extraData);
                if (params != null) {
                    urlParams.putAll(params);
                }
                openMiniProgram(urlParams, appId, path);
                return true;
            }
        }
        return false;
    }

    /**
     * Stops the current load, clears the view and hides the progress bar and failure view before
     * reloading; onPageStarted then shows the progress bar again.
     */
    private void reloadPage() {
        if (webView != null) {
            webView.stopLoading();
            webView.clearView();
            if (null != progressBar && progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            if (loadingView != null) {
                loadingView.hide();
            }
            webView.reload();
        }
    }

    /**
     * The orientation is restored from the landscape flag even when no video is fullscreen. The
     * holder is then removed, the WebView is told the view is hidden, and the page is shown again.
     */
    private void exitFullScreen() {
        setRequestedOrientation(!landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        if (customView == null) {
            return;
        }

        setFullscreenFlag(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Passing true clears FLAG_FULLSCREEN and passing false sets it, because the mask limits the
     * change to that one flag.
     */
    private void setFullscreenFlag(boolean enabled) {
        int flag = (enabled) ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Forces landscape and places the video view in a black holder over the whole decor view. If a
     * custom view is already shown, the new one is refused at once by calling its callback's
     * onCustomViewHidden.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        getWindow().getDecorView();
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, FULL_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, FULL_SCREEN_PARAMS);
        customView = view;
        setFullscreenFlag(false);
        customViewCallback = callback;
    }

    /**
     * Opens the gallery-or-camera chooser with request code 1 only after the image permission is
     * granted; onActivityResult case 1 completes the pending upload callback.
     */
    private void requestFileChooser() {
        requestImagePermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                startActivityForResult(createImageChooserIntent(), 1);
            }
        });
    }

    /**
     * Loads the mini program class by name and calls its static startMiniProgram(Context, String,
     * String, Bundle); a missing class or method is thrown to the caller, and null is passed as
     * receiver, so the method must be static.
     */
    private void openMiniProgram(Bundle extraData, String appId, String path) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class<?> miniProgramClass = Class.forName("com.mivaro.msop.miniprogram.MiniProgram");
        Method start = miniProgramClass.getMethod("startMiniProgram", new Class[]{Context.class, String.class, String.class, Bundle.class});
        start.invoke(null, new Object[]{this, appId, path, extraData});
    }

    /**
     * Black full-screen container that holds the page's fullscreen video view.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }
    }

    /**
     * Returns true when the cookie string for the URL's domain contains "passportLoginFlag"; no
     * cookies or an empty string gives false.
     */
    public boolean isLoggedIn(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String domain = VolleyUtils.getDomain(url);
        String cookies = cookieManager.getCookie(domain);
        return !TextUtils.isEmpty(cookies) && cookies.contains("passportLoginFlag");
    }

    /**
     * Completes both kinds of pending file callbacks with null so the page sees the choice as
     * cancelled; exceptions are ignored.
     */
    public void cancelFileChooser() {
        try {
            if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(null);
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
        } catch (Exception e) {
        }
    }

    public void hideKeyboard() {
        // peekDecorView returns null before the window's decor exists, in which case there is
        // nothing to hide.
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Sends the app version in an appVer header. A loadType of "txt" in any case fetches the text
     * instead, without those headers; a null loadType takes the normal path.
     */
    public void loadUrl(String url) {
        OpenplatformLog.verbose(TAG, "[loadUrl:] " + url);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("appVer", YTUtility.getVersionName(this));
        // 根据配置，加载文本页面
        if ("txt".equalsIgnoreCase(loadType)) {
            loadTextContent(url);
        } else {
            SNInstrumentation.loadUrl(webView, url, headers);
        }
    }

    @Override
    public void contactBuyer(ContactBuyer buyer) {
        // Passes the buyer's member number and order code, time and line number to the chat
        // helper.
        YunXinChatBaseUtils.startPointChat(WebViewActivity.this, buyer.getMemNo(), buyer.getOrdercode(),
                buyer.getOrdertime(), buyer.getOrderlinenum());
    }

    @Override
    protected int getContentView() {
        return R.layout.base_activity_webview;
    }

    @Override
    public WebviewHeaderBuilder getHead() {
        return header;
    }

    /**
     * Reports the URL from the launching Intent, not the page currently shown.
     */
    @Override
    public String getStatisticsProcessor() {
        return url;
    }

    @Override
    public OpenCustomWebView getWebView() {
        return webView;
    }

    private String loadType = "";
    private String title = "";

    /**
     * Posts the refund-list event before closing this screen.
     */
    @Override
    public void goRefundList() {
        EventBus.getDefault().post(new GoRefundListEvent());
        defaultFinish();
    }

    /**
     * Reads title, url, loadType and noteId from the Intent; it uses header and loadingView, so
     * initView must already have run.
     */
    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        loadType = getIntent().getStringExtra("loadType");
        noteId = getIntent().getStringExtra("noteId");

        header.setTitle(title);
        header.showRightImage(R.drawable.base_ic_web_refresh);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.this.headClickListener.headLeftClick();
            }
        });
        header.setRightImageClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WebViewActivity.this.headClickListener.headRightClick();
            }
        });
        header.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.this.headClickListener.headMiddleClick();
            }
        });
        // Tapping the failure view's retry reloads the page through reloadPage.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {

            }

            @Override
            public void onErrorLister() {
                reloadPage();
            }
        });
        // The failure view starts hidden; onReceivedError is the only place shown that brings it
        // up.
        loadingView.hide();
        loadUrl(url);
    }

    /**
     * Read from the Intent in onCreate; when true, back-key handling uses moveMenu, the back
     * button and right actions are hidden, and the status bar spacer is shown on API 21+.
     */
    private boolean showHome = false;

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initView() {
        // Creates the header and finds the views that the client callbacks and initData use.
        header = new WebviewHeaderBuilder(this);
        webView = findViewById(R.id.base_web_view);
        progressBar = findViewById(R.id.base_progress_bar);
        loadingView = findViewById(R.id.base_layout_web_error);

        // Registers both clients with the instrumentation helper, then sets them on the WebView
        // directly as well.
        SNInstrumentation.setWebViewListener(webView, "云台自定义WebView", webViewClient, webChromeClient);
        jsBridge = javascriptInterfaceObj();

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        webView.setDownloadListener(this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSavePassword(false);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The app markers are inserted after the first semicolon of the default user agent. For
        // example, "Mozilla/5.0 (Linux; Android ...)" becomes "Mozilla/5.0
        // (Linux;YTassistant-APP;YTassistant-APP-VERSION-CODE 12;YTassistant-APP-VERSION-NAME
        // 1.2;YTassistant; Android ...)". A user agent with no semicolon is left unchanged.
        String ua = webSettings.getUserAgentString();
        ua = ua.replaceFirst(";", ";YTassistant-APP;YTassistant-APP-VERSION-CODE "
                + AppInfo.getVersionCode(this) + ";YTassistant-APP-VERSION-NAME "
                + AppInfo.getVersionName(this) + ";YTassistant;");
        webSettings.setUserAgentString(ua);
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes of app cache, stored in the app's cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webView.requestFocusFromTouch();
        webView.requestFocus();

        // The bridge is exposed to page scripts as a global object named by interfaceName(),
        // "CallPhone".
        webView.addJavascriptInterface(jsBridge, interfaceName());
        TextView mStatusBarView = findViewById(R.id.status_bar_view);
        // The status bar spacer is sized to the real status bar height only when showHome is set
        // on API 21 or later; otherwise it is removed from layout.
        if (Build.VERSION.SDK_INT >= 21 && showHome) {
            mStatusBarView.setVisibility(View.VISIBLE);
            mStatusBarView.getLayoutParams().height = YTTranslucentBarUtil.getStatusBarHeight(this);
        } else {
            mStatusBarView.setVisibility(View.GONE);
        }
        if (showHome) {
            findViewById(R.id.iv_back).setVisibility(View.GONE);
            findViewById(R.id.rigth_actions).setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
            findViewById(R.id.rigth_actions).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called once from initView; the bridge receives this activity both as its context and as its
     * callback.
     */
    @Override
    public BaseJSInterfaceBridge javascriptInterfaceObj() {
        return new BaseJSInterfaceBridge(this, this);
    }

    /**
     * Handles the capture result (4352) and the file chooser (1). Every result is then also passed
     * to the uploader, if one exists, and to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only result code 285212675 is handled. The "msg" extra is stored in the bridge and
            // the "js" extra is loaded through loadUrl; missing data or an empty message shows a
            // toast instead.
            case 4352:
                if (resultCode == 285212675) {
                    if (data == null) {
                        showGravityToast(R.string.not_captupre_msg);
                        return;
                    } else {
                        String caText = data.getStringExtra("msg");
                        String js = data.getStringExtra("js");
                        if (!TextUtils.isEmpty(caText)) {
                            jsBridge.setCaptureMsg(caText);
                            loadUrl(js);
                        } else {
                            showGravityToast(R.string.not_captupre_msg);
                        }
                    }
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    if (fileUploadCallback != null) {
                        // A result with no data URI is assumed to be the camera photo written to
                        // imagePath and is turned into a content URI; a gallery pick gives its URI
                        // directly. The callback is cleared after use so it is completed only
                        // once.
                        Uri result = data == null || data.getData() == null ? YTImageTools.getImageContentUri(this, new File(imagePath)) : data.getData();
                        fileUploadCallback.onReceiveValue(result);
                        fileUploadCallback = null;
                    } else if (filePathCallback != null) {
                        Uri[] results = new Uri[1];
                        results[0] = data == null || data.getData() == null ? YTImageTools.getImageContentUri(this, new File(imagePath)) : data.getData();
                        filePathCallback.onReceiveValue(results);
                        filePathCallback = null;
                    }
                } else {
                    // A cancelled or failed chooser still completes the callbacks with null, which
                    // the WebView needs before it can open another chooser.
                    cancelFileChooser();
                }
                break;
            default:
                break;
        }
        if (upLoadUtils != null) {
            upLoadUtils.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // showHome is read before super.onCreate so it is already set when the base class builds
        // the views.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            showHome = bundle.getBoolean("showHome", false);
        }
        if (showHome) {
            this.setStatusBarHidden();
        }
        super.onCreate(savedInstanceState);

        // The handler is created after super.onCreate; toWebView needs it, so menu messages can
        // only be sent after creation.
        handler = new WebViewHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SNInstrumentation.quitWebView(webView);
        if (upLoadUtils != null) {
            upLoadUtils.release();
        }
        // The upload info is a static field shared by all bridges, so it is cleared here to avoid
        // passing it to the next screen.
        BaseJSInterfaceBridge.pptvUploadInfo = null;
    }

    /**
     * Any download link other than empty or "null" is handed to another app through ACTION_VIEW,
     * and this screen is closed.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (!TextUtils.isEmpty(url) && !url.equals("null")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
            defaultFinish();
        }
    }

    /**
     * Back closes fullscreen video first, then steps back in web history, then returns noteId as a
     * result, opens the menu when showHome is set, or closes the screen. Finishing branches still
     * fall through to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        hideKeyboard();
        if ((keyCode == KeyEvent.KEYCODE_BACK) && customView != null) {
            exitFullScreen();
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            goBackInWebView();
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if ((!TextUtils.isEmpty(noteId)) && !noteId.equals("null")) {
                Bundle bundle = new Bundle();
                bundle.putString("noteId", noteId);
                finishResult(bundle, 285212673);
            } else if (showHome) {
                moveMenu();
            } else {
                defaultFinish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // When the page's cookies carry the login flag, the app logs out and closes the screen
        // unless showHome is set; the page is not revealed.
        if (isLoggedIn(url)) {
            getYunTaiApplication().getLogoutService().logout();
            if (!showHome) {
                defaultFinish();
            }
            return;
        }
        try {
            // A finished URL that matches handleCustomUrl opens a mini program, and the WebView
            // stays hidden.
            if (handleCustomUrl(url)) return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.injectJsInterfaces(view);
        progressBar.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        String webViewTitle = view.getTitle();
        // Pages titled "about:blank" show the Intent's title instead, if one was given.
        if ("about:blank".equalsIgnoreCase(webViewTitle) && !TextUtils.isEmpty(title)) {
            webViewTitle = title;
        }
        header.setTitle(webViewTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The event's data is turned into a string and parsed: 1 sets landscape, any other number
     * clears it, and an unparsable value leaves it unchanged.
     */
    public void onSuningEvent(WebviewRotatingScreenEven event) {
        try {
            landscape = Integer.parseInt(event.data + "") == 1;
        } catch (Exception e) {
        }
    }

    /**
     * A non-empty list is returned to the caller under "data" with result code 285212674; the cast
     * requires the list to be Serializable.
     */
    @Override
    public void shareProduct(List<ProductArr> productList) {
        if (productList == null || productList.isEmpty()) {
            showGravityToast(R.string.base_select_product_data);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) productList);
            finishResult(bundle, 285212674);
        }
    }

    /**
     * A share needs title, logo URL and share URL; content may be empty. The share type selects
     * the channel and is also passed as the model's flag.
     */
    @Override
    public void shareShop(Share shareMessage, boolean isTypeUrl) {
        if (isTypeUrl) {
            String title = shareMessage.getTitle();
            String logoUrl = shareMessage.getLogoUrl();
            String content = shareMessage.getContent();
            String shareUrl = shareMessage.getShareUrl();
            int type = shareMessage.getType();

            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(logoUrl) || TextUtils.isEmpty(shareUrl)) {
                showGravityToast(R.string.base_share_fail_no_param);
                return;
            } else {
                IShareFactory sf = new ShareFactoryImp();
                ShareModelImp shareModle = new ShareModelImp();
                shareModle.setTitle(title);
                shareModle.setLogoUrl(logoUrl);
                shareModle.setContent(content);
                shareModle.setShareUrl(shareUrl);
                shareModle.setBitmap(null);
                shareModle.setWixinFlag(type);
                sf.shareFactory(WebViewActivity.this, type,
                        shareModle, new OnShareResultCallback() {
                            @Override
                            public void onShareSuccess(int shareType) {
                                // Share type 5 shows a copy-success toast; other successful types
                                // show nothing.
                                if (shareType == 5) {
                                    Toast.makeText(WebViewActivity.this, getString(com.mivaro.openplatform.share.R.string.share_copy_sucess), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onShareFailed(int shareType, int code,
                                                      String message) {
                                Toast.makeText(WebViewActivity.this, message + "", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onShareCancel(int shareType) {
                                // Cancelling the share closes this screen.
                                finish();
                            }
                        });
            }
        } else {
            // Only URL-type shares are supported; anything else shows a failure toast.
            showGravityToast(R.string.base_share_fail);
        }
    }

    /**
     * Called from the JS bridge; menus are posted to WebViewHandler so the header is updated on
     * the handler's thread.
     */
    @Override
    public void toWebView(List<Menu> menus) {
        Message msg = new Message();
        msg.obj = menus;
        handler.sendMessage(msg);
    }

    @Override
    public void uploadVedio(final String type, final String url) {
        requestImagePermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                WebViewActivity.this.uploadUrl = url;

                // The uploader is created once and reused; each call re-initialises it with the
                // new type before opening video selection. The chosen video returns through
                // onActivityResult.
                if (upLoadUtils == null) {
                    upLoadUtils = new PPtvUpLoadUtils(WebViewActivity.this, upLoadListener);
                }
                upLoadUtils.initUploadManager(type);
                upLoadUtils.selectVideo(WebViewActivity.this);

            }
        });
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Both event handlers simply reload the current page.
     */
    @Deprecated
    public void onSuningEvent(SuningOpenplatFormEvent event) {
        webView.reload();
    }

    public void onSuningEvent(WebViewEvent event) {
        webView.reload();
    }

    @Override
    public String interfaceName() {
        return "CallPhone";
    }

    /**
     * Sets only the light status bar flag on API 23+, replacing any other system UI visibility
     * flags on the decor view.
     */
    public void setStatusBarHidden() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
