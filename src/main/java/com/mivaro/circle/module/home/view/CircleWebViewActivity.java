/*
 * Hosts a web page in the framework's web view and adds a JavaScript bridge that lets the page
 * open the native comment list or ask for a share. initView registers a JsForH5Interface under
 * interfaceName(). A comment request is parsed from JSON and passed as extras to CommentsActivity.
 * A share request is posted to the bridge's Handler, parsed into a Share there, checked in
 * shareCircleShop, and then handed to shareShop or reported with a toast.
 */
package com.mivaro.circle.module.home.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mivaro.circle.R;
import com.mivaro.circle.utils.Constant;
import com.mivaro.openplatform.framework.publicmodular.webview.BaseJSInterfaceBridge;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.framework.publicmodular.webview.bean.Share;

import java.lang.ref.WeakReference;

public class CircleWebViewActivity extends WebViewActivity {

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initView() {
        super.initView();
        // The bridge builds its Handler with the no-argument constructor, so the Handler is bound
        // to the Looper of the thread running initView.
        JsForH5Interface jfhi = new JsForH5Interface(this);
        getWebView().addJavascriptInterface(jfhi, interfaceName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    class JsForH5Interface extends BaseJSInterfaceBridge {
        private static final int SHARE_SHOP = 1;
        WebViewActivity activity;
        private final MyHandler mHandler;

        public JsForH5Interface(WebViewActivity activity) {
            super(activity, activity);
            this.activity = activity;
            mHandler = new MyHandler(this);
        }

        /**
         * Expects a JSON object whose moduleCode, contentId, contentTitle and contentAuthor keys
         * all hold string values; for a missing key get returns null and getAsString throws. Null
         * or empty data opens nothing. The same four keys go into the Bundle that CommentsActivity
         * reads in its onCreate.
         */
        @JavascriptInterface
        public void openCommentList(String data) {
            String moduleCode;
            String contentId;
            String contentTitle;
            String contentAuthor;
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(data, JsonObject.class);
                moduleCode = object.get("moduleCode").getAsString();
                contentId = object.get("contentId").getAsString();
                contentTitle = object.get("contentTitle").getAsString();
                contentAuthor = object.get("contentAuthor").getAsString();
                Bundle bundle = new Bundle();
                bundle.putString("moduleCode", moduleCode);
                bundle.putString("contentId", contentId);
                bundle.putString("contentTitle", contentTitle);
                bundle.putString("contentAuthor", contentAuthor);
                activity.openActivity(CommentsActivity.class, bundle);
            }

        }

        /**
         * success is false when the share JSON was empty, could not be parsed or parsed to null,
         * and that case shows the generic failure toast. A blank share URL is replaced by
         * Constant.timeServiceUrl before the check, so the emptiness test on shareUrl checks that
         * fallback.
         */
        public void shareCircleShop(Share share, boolean success) {
            if (success) {
                String title = share.getTitle();
                String logoUrl = share.getLogoUrl();
                share.getContent();
                String shareUrl = share.getShareUrl();
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = Constant.timeServiceUrl;
                }
                int type = share.getType();
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(logoUrl) || TextUtils.isEmpty(shareUrl)) {
                    CircleWebViewActivity.this.showGravityToast(R.string.app_share_fail_no_param);
                    return;
                }
                // Types 0 to 3 each go to shareShop with the same type. Any other type matches no
                // case, so nothing is shared and nothing is shown.
                switch (type) {
                    case 0:
                        share.setType(0);
                        CircleWebViewActivity.this.shareShop(share, true);
                        break;
                    case 1:
                        share.setType(1);
                        CircleWebViewActivity.this.shareShop(share, true);
                        break;
                    case 2:
                        share.setType(2);
                        CircleWebViewActivity.this.shareShop(share, true);
                        break;
                    case 3:
                        share.setType(3);
                        CircleWebViewActivity.this.shareShop(share, true);
                        break;
                }

            } else {
                CircleWebViewActivity.this.showGravityToast(R.string.app_share_fail);
            }
        }

        /**
         * Posting to mHandler moves the parsing and share work onto the Handler's Looper. Inside
         * the Runnable, dispatchMessage calls handleMessage directly, so the message is handled in
         * that same posted task and is not queued again.
         */
        @Override
        @JavascriptInterface
        public void shareInfo(final String info) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.obj = info;
                    message.what = SHARE_SHOP;
                    mHandler.dispatchMessage(message);
                }
            });
        }

        /**
         * Holds the bridge only through a WeakReference; if the bridge has been collected, the
         * message is dropped.
         */
        private class MyHandler extends Handler {
            private final WeakReference<JsForH5Interface> activityRef;

            MyHandler(JsForH5Interface jsForH5Interface) {
                activityRef = new WeakReference<>(jsForH5Interface);
            }

            @Override
            public void handleMessage(Message msg) {
                JsForH5Interface activity = activityRef.get();
                if (activity != null) {
                    if (msg.what == SHARE_SHOP) {
                        // Any exception here, such as a JSON syntax error or an obj that is not a
                        // String, is reported as a failed share and is not thrown out of the
                        // Handler.
                        try {
                            String info = (String) msg.obj;
                            Share shareInfo = null;
                            Gson gson = new Gson();

                            if (TextUtils.isEmpty(info)) {
                                activity.shareCircleShop(null, false);
                                return;
                            }
                            shareInfo = gson.fromJson(info, new TypeToken<Share>() {
                            }.getType());

                            if (shareInfo == null) {
                                activity.shareCircleShop(null, false);
                                return;
                            }
                            activity.shareCircleShop(shareInfo, true);
                        } catch (Exception e) {
                            activity.shareCircleShop(null, false);
                        }
                    }
                }
            }
        }
    }

}
