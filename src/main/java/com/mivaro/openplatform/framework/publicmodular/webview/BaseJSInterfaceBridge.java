/*
 * Object exposed to page JavaScript; each @JavascriptInterface method turns a call from the page
 * into native work. JSON arguments are parsed with Gson and handed to the BaseJSInterfaceCallback,
 * while phone, QR-scan, share and rotation requests go through the WebViewActivity. Share-shop
 * requests are posted to an inner Handler, so parsing and the callback run on the thread that
 * built the bridge. The QR result and the upload info are stored by package-level setters and read
 * back by the page through getters.
 */
package com.mivaro.openplatform.framework.publicmodular.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelronex.upload.bean.UploadInfo;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.R;
import com.mivaro.openplatform.framework.publicmodular.webview.bean.ContactBuyer;
import com.mivaro.openplatform.framework.publicmodular.webview.bean.Menu;
import com.mivaro.openplatform.framework.publicmodular.webview.bean.Share;
import com.mivaro.openplatform.framework.publicmodular.webview.even.WebviewRotatingScreenEven;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.service.msop.model.product.ProductArr;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * ：WebView 与 JS 通信的方法
 */
public class BaseJSInterfaceBridge {
    /**
     * Message what code set by shareInfo and matched in MyHandler.handleMessage.
     */
    private static final int SHARE_SHOP = 0x1;
    /**
     * Literal text that openBrowser rejects in the same way as an empty URL.
     */
    private static final String NULL = "NULL";
    private WebViewActivity mActivity;
    private BaseJSInterfaceCallback mCallBack;
    private String captureMsg;
    /**
     * Static, so one value is shared by every bridge instance; it is written by setChannelWebId
     * and serialized by getVedioInfo.
     */
    public static UploadInfo pptvUploadInfo;
    /**
     * Built with Handler's no-argument constructor, so it is bound to the looper of the thread
     * that constructs the bridge.
     */
    private final MyHandler mHandler;

    public BaseJSInterfaceBridge(WebViewActivity activity, BaseJSInterfaceCallback callBack) {
        this.mActivity = activity;
        this.mCallBack = callBack;
        this.mHandler = new MyHandler(this);
    }


    /**
     * 功能描述: 去拨打电话
     *
     * @param phone 电话号码
     */
    @JavascriptInterface
    public void callPhone(final String phone) {
        // Dialing happens only inside the granted callback, so nothing is dialed until the
        // activity reports the permission.
        mActivity.requestPhonePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                YTUtility.callPhone(mActivity, phone);
            }
        });
    }

    /**
     * 功能描述: 跳转第三方IM客服
     *
     * @param contactBuyer json对象， 参数：ordercode：订单ID（可空）<br/>
     *                     orderlinenum：子订单Id（可空）<br/>
     *                     memNo：用户Id（可空）<br/>
     *                     ordertime：订单下订单时间（可空）<br/>
     */
    @JavascriptInterface
    public void contactBuyer(String contactBuyer) {
        // Empty input is ignored, and malformed JSON is printed and swallowed, so the callback is
        // not called in either case.
        if (!TextUtils.isEmpty(contactBuyer)) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<ContactBuyer>() {
                }.getType();
                ContactBuyer buyer = gson.fromJson(contactBuyer, type);
                mCallBack.contactBuyer(buyer);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 功能描述: 复制到剪切板
     *
     * @param content
     */
    @JavascriptInterface
    public void copy(String content) {
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Activity.CLIPBOARD_SERVICE);
        if (cmb != null) {
            // Stored as plain text with the label msg; the toast appears only when the clipboard
            // service was found.
            ClipData msg = ClipData.newPlainText("msg", content);
            cmb.setPrimaryClip(msg);
            mActivity.showGravityToast(R.string.base_copy_success);
        }
    }

    /**
     * 功能描述: 获取二维码信息
     *
     * @return 二维码信息
     */
    @JavascriptInterface
    public String getQRCodeMsg() {
        // Null until a value is first set; startQRCode resets it to an empty string before each
        // scan, and setCaptureMsg stores the result.
        return captureMsg;
    }

    /**
     * 功能描述: 获取PPTV上传的信息
     */
    @JavascriptInterface
    public String getVedioInfo() {
        // When no upload info has been set, Gson writes the JSON literal null.
        return new Gson().toJson(pptvUploadInfo);
    }

    /**
     * 功能描述: 跳转至退款售后列表
     */
    @JavascriptInterface
    public void goRefundList() {
        mCallBack.goRefundList();
    }

    /**
     * 功能描述: 自定义菜单
     *
     * @param menu
     */
    @JavascriptInterface
    public void menu(String menu) {
        if (!TextUtils.isEmpty(menu)) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<Menu>>() {
                }.getType();
                List<Menu> menuList = gson.fromJson(menu, type);
                mCallBack.toWebView(menuList);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 功能描述: 打开浏览器
     *
     * @param url
     */
    @JavascriptInterface
    public void openBrowser(String url) {
        // Accepts only non-empty URLs, other than the text NULL, that have an http or https
        // scheme; for example, tel:123 or a path with no scheme fails isWebScheme and is dropped.
        if (!TextUtils.isEmpty(url) && !url.equals(NULL)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri contentUrl = Uri.parse(url);
            if (!isWebScheme(contentUrl)) {
                return;
            }
            // The BROWSABLE category limits the target to activities that declare they can be
            // opened from a link.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(contentUrl);
            mActivity.startActivity(intent);
        }
    }

    private static boolean isWebScheme(Uri uri) {
        // A URI with no scheme gives null here and fails both tests; the match ignores case, so
        // HTTPS is accepted.
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Package-level setter; the value it stores is what getQRCodeMsg hands to the page.
     */
    void setCaptureMsg(String captureMsg) {
        this.captureMsg = captureMsg;
    }

    /**
     * Writes the shared static field, so the new value is seen by every bridge.
     */
    void setChannelWebId(UploadInfo uploadInfo) {
        pptvUploadInfo = uploadInfo;
    }

    /**
     * 分享
     *
     * @param share
     */
    @JavascriptInterface
    public void share(String share) {
        mActivity.share(share);
    }


    /**
     * 分享实现方法
     *
     * @param shareShop 分享JS 的实体
     */
    @JavascriptInterface
    public void shareInfo(final String shareShop) {
        // JavaScript calls arrive on a WebView thread; posting moves the work to the handler's
        // thread, where dispatchMessage runs handleMessage directly instead of queueing the
        // message again.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.obj = shareShop;
                message.what = SHARE_SHOP;
                BaseJSInterfaceBridge.this.mHandler.dispatchMessage(message);
            }
        });
    }

    /**
     * 功能描述: 分享类型商品
     *
     * @param product json串，商品信息，多个
     */
    @JavascriptInterface
    public void shareProduct(String product) {
        // Unlike contactBuyer and menu, there is no emptiness check here; any parse error is
        // printed and the callback is skipped.
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ProductArr>>() {
            }.getType();
            List<ProductArr> products = gson.fromJson(product, type);
            mCallBack.shareProduct(products);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述: 跳转二维码扫描页面
     */
    @JavascriptInterface
    public void startQRCode(final String js) {
        // Cleared before the scan so the page does not read the previous result while the scanner
        // is open.
        captureMsg = "";
        mActivity.requestCameraPermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                Intent intent = new Intent();
                // The target is named by a string; its result comes back to the activity under
                // request code 0x1100, with the js argument passed along in the js extra.
                intent.setClassName(mActivity, "com.mivaro.msop.ui.CaptureActivity");
                Bundle bundle = new Bundle();
                bundle.putString("js", js);
                intent.putExtras(bundle);
                mActivity.startActivityForResult(intent, 0x1100);
            }
        });

    }

    /**
     * 功能描述:上传视频
     *
     * @param js   js方法
     * @param type 上传视频，获取封面
     */
    @JavascriptInterface
    public void uploadVedio(String js, String type) {
        // The argument order flips here: type goes first and js second into the callback.
        mCallBack.uploadVedio(type, js);
    }

    /**
     * 功能描述: 横竖屏切换方法
     *
     * @param screen 1为横屏，其他为竖屏
     */
    @JavascriptInterface
    public void verticalAndHorizontalScreen(int screen) {
        // Only 1 selects landscape; 0 or any other value selects portrait, but the posted event
        // always carries the raw value.
        if (screen == 1) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        EventBus.getDefault().post(new WebviewRotatingScreenEven(screen));
    }


    /**
     * 处理分享消息的Handler
     */
    private static class MyHandler extends Handler {
        /**
         * Held weakly so the handler does not keep the bridge alive; once the bridge is collected,
         * incoming messages are dropped.
         */
        private final WeakReference<BaseJSInterfaceBridge> bridgeRef;

        MyHandler(BaseJSInterfaceBridge bridge) {
            this.bridgeRef = new WeakReference<>(bridge);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseJSInterfaceBridge baseJSInterfaceBridge = bridgeRef.get();
            if (baseJSInterfaceBridge == null) {
                return;
            }
            switch (msg.what) {
                case SHARE_SHOP:
                    try {
                        String shareJson = (String) msg.obj;
                        Gson gson = new Gson();
                        Type type = new TypeToken<Share>() {
                        }.getType();
                        // Empty JSON, a null parse result and any exception all end in
                        // shareShop(null, false); only a parsed object gives true.
                        if (TextUtils.isEmpty(shareJson)) {
                            baseJSInterfaceBridge.mCallBack.shareShop(null, false);
                            return;
                        }
                        Share shareObj = gson.fromJson(shareJson, type);
                        if (shareObj == null) {
                            baseJSInterfaceBridge.mCallBack.shareShop(null, false);
                            return;
                        }
                        baseJSInterfaceBridge.mCallBack.shareShop(shareObj, true);
                    } catch (Exception e) {
                        baseJSInterfaceBridge.mCallBack.shareShop(null, false);
                    }
                    break;
                // Any other what code is ignored.
                default:
                    break;
            }

        }
    }

}
