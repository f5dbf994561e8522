/*
 * Handles each barcode or QR result decoded by the inherited scanner and routes it by content.
 * Mini-program links are checked first, then platform web links open in a web view. Text with the
 * two order markers is posted to the stock-preparation or write-off service. Anything else is
 * handled by the scan type passed in the launching Intent: returned to the caller with its script
 * callback, posted as a tracking number, or checked and submitted as a web-login uuid. While a
 * request or dialog is pending, the scanner is paused with onPause(); callbacks and dialog
 * dismissals restart it through resumeScanDelayed, and some outcomes finish the activity.
 */
package com.mivaro.msop.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.Result;
import com.mivaro.event.EventBus;
import com.mivaro.mobile.mp.util.UrlUtil;
import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.scanlogin.ScanLoginEntity;
import com.mivaro.msop.miniprogram.MiniProgram;
import com.mivaro.msop.module.plug.trademanage.delivergoods.event.ExpressNoEvent;
import com.mivaro.msop.module.verify.PlanResult;
import com.mivaro.msop.module.verify.widget.VerifyCheckAgainDialog;
import com.mivaro.msop.module.verify.widget.VerifyPlanAgainDialog;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.msop.widget.NewAlertUtil;
import com.mivaro.msopp.R;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.offlineplaza.module.goodsorder.bean.BaseResponseBean;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.publicmodular.qrcode.zixing.activity.OpenplatFormCaptureActivity;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;

import java.util.Locale;

/**
 * 扫码成功之后返回js回调,webview js来处理关闭事件
 *
 */
public class CaptureActivity extends OpenplatFormCaptureActivity {
    /**
     * Script callback name read from the "js" extra in initData; stays null when the extra is
     * absent. It is sent back unchanged with the raw scan text in the default branch of
     * onDecodeResult.
     */
    private String jsCallback;

    // 扫码类型：1 网页登录，2 获取物流单号，其他 返回扫码结果
    private int scanType;

    /**
     * Read from the "hwg_deliver_position" extra (default 0) and carried in the ExpressNoEvent
     * posted for scan type 2, so the receiver knows which delivery entry the number belongs to.
     */
    private int deliverPosition;

    /**
     * Static, so one handler is shared by every instance of this activity. onDestroy clears its
     * queued restarts and nulls it, and resumeScanDelayed creates a new one on demand.
     */
    private static Handler uiHandler = new Handler();

    /**
     * 备货请求回调
     */
    AjaxCallBack<PlanResult> planCheckCallback = new AjaxCallBack<PlanResult>() {
        // A network failure pauses scanning and shows the retry dialog; closing that dialog
        // restarts the scanner through its dismiss listener.
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            stopProgressDialog();
            onPause();
            showVerifyPlanAgainDialog();
        }

        @Override
        public void onSuccess(PlanResult result) {
            super.onSuccess(result);
            stopProgressDialog();
            if (result != null) {
                if (result.getData() != null) {
                    if ("N".equals(result.getData().getReturnFlag())) {
                        onPause();
                        showVerifyPlanAgainDialog();
                    } else {
                        onPause();
                        // The success path has no dialog to restart the scanner on dismiss, so it
                        // queues the delayed restart itself right after pausing.
                        resumeScanDelayed();
                        showGravityToast("备货成功");
                    }
                } else {
                    onPause();
                    showVerifyPlanAgainDialog();
                }
            } else {
                onPause();
                showVerifyPlanAgainDialog();
            }
        }
    };

    /**
     * 核销请求回调
     */
    AjaxCallBack<BaseResponseBean> verifyCallback = new AjaxCallBack<BaseResponseBean>() {
        // Same pattern as the stock-preparation callback, but the dialog shows a message: a fixed
        // network text on failure, otherwise the server's error text.
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            stopProgressDialog();
            onPause();
            showVerifyCheckAgainDialog("网络异常");
        }

        @Override
        public void onSuccess(BaseResponseBean result) {
            super.onSuccess(result);
            stopProgressDialog();
            if (result != null) {
                // Any flag other than "N", including null, is treated as success. On "N" an empty
                // server message falls back to a fixed failure text, so the dialog never shows a
                // blank reason.
                if ("N".equals(result.getReturnFlag())) {
                    onPause();
                    String errorMsg =
                            TextUtils.isEmpty(result.getErrorMsg()) ? "核销失败" : result.getErrorMsg();
                    showVerifyCheckAgainDialog(errorMsg);
                } else {
                    onPause();
                    resumeScanDelayed();
                    showGravityToast("核销成功");
                }
            } else {
                onPause();
                showVerifyCheckAgainDialog("核销失败");
            }
        }
    };

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("js")) {
                jsCallback = extras.getString("js");
            }
        }
        scanType = getIntent().getIntExtra("scan_type", 0);
        deliverPosition = getIntent().getIntExtra("hwg_deliver_position", 0);
    }

    @Override
    public void onDecodeResult(Result rawResult, Bitmap barcode) {
        String mGoodsCode;
        String barcodeStr = rawResult.getText();
        // A null or empty decode becomes "", so the contains and replace calls below never see
        // null.
        if (TextUtils.isEmpty(barcodeStr)) {
            barcodeStr = "";
        }

        if (handleSpecialUrl(barcodeStr)) {
            return;
        }

        if (isPlatformWebUrl(barcodeStr)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", barcodeStr);
            goWebView(bundle);
        } else if (barcodeStr.contains("CTZT_")) {
            // The marker is matched anywhere in the text and every copy of it is removed. For
            // example "CTZT_10086" gives order id "10086".
            String orderId = barcodeStr.replace("CTZT_", "");//订单号
            String shopCode = PlazaUserInfo.getInstance().getStoreCode(this);
            submitPlanCode(shopCode, orderId, planCheckCallback);
        } else if (barcodeStr.contains("CTHX_")) {
            String code = barcodeStr.replace("CTHX_", "");//核销单号
            // Write-off requests always send code type "1", together with the store code and name
            // from the stored user info.
            String codeType = "1";
            String storeCode = PlazaUserInfo.getInstance().getStoreCode(this);
            String storeName = PlazaUserInfo.getInstance().getStoreName(this);
            submitVerifyCode(code, codeType, storeCode, storeName, verifyCallback);
        } else {
            switch (scanType) {
                default:
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", barcodeStr);
                    bundle.putString("js", jsCallback);
                    // The whole scan text goes back with the callback name through finishResult,
                    // using this fixed code as the result code.
                    finishResult(bundle, 285212675);

                    break;

                case 2:// 扫码获取物流单号
                    // The tracking number is published on the event bus rather than returned as an
                    // activity result, and the activity then closes.
                    EventBus.getDefault().post(new ExpressNoEvent(0, deliverPosition, barcodeStr));
                    defaultFinish();
                    break;

                case 1:
                    // Login codes must be non-empty, must not be the literal text "null", must
                    // have the login domain as reported by Utility.getDomain, and must contain
                    // both parameters. Anything else is shown in the open-or-copy dialog.
                    if (TextUtils.isEmpty(barcodeStr) || "null".equalsIgnoreCase(
                            barcodeStr) || !".mivaro.com".equals(
                            Utility.getDomain(barcodeStr)) ||
                            !barcodeStr.contains("uuid=") ||
                            !barcodeStr.contains("actionTag=")) {
                        onPause();
                        showResultDialog(barcodeStr, false);
                        return;
                    }
                    // 扫描二维码 uuid登录
                    int indexUUID = barcodeStr.indexOf("uuid=");
                    // The search starts at the uuid position, so an "&actionTag" that comes before
                    // "uuid=" is ignored and the fallbacks below apply.
                    int indexActionTag = barcodeStr.indexOf("&actionTag", indexUUID);
                    if (indexActionTag < 0) {
                        indexActionTag = barcodeStr.indexOf('&', indexUUID);
                    }
                    if (indexActionTag < 0) {
                        indexActionTag = barcodeStr.length();
                    }
                    // uuid is the text between "uuid=" and the following "&actionTag", or else the
                    // next "&" or the end of the text. For example
                    // "...?uuid=ab12&actionTag=1" gives "ab12".
                    mGoodsCode = barcodeStr.substring(
                            indexUUID + "uuid=".length(), indexActionTag);

                    // An empty value, as in "uuid=&actionTag=1", or the text "null" is treated as
                    // no uuid and shown as a plain result instead of being sent.
                    if (TextUtils.isEmpty(mGoodsCode) || "null".equalsIgnoreCase(
                            mGoodsCode))// 无UUID
                    {
                        onPause();
                        showResultDialog(barcodeStr, false);
                    } else {
                        onPause();
                        scanLogin(mGoodsCode);
                    }
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Pending restarts are removed so none calls onResume on a destroyed activity.
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    /**
     * 延迟500毫秒恢复扫码器
     */
    private void resumeScanDelayed() {
        // The handler may have been nulled by an earlier onDestroy, so it is created again before
        // posting.
        if (uiHandler == null) {
            uiHandler = new Handler();
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls the activity's own onResume directly to restart the scanner that was
                // stopped with a direct onPause call.
                onResume();
            }
        }, 500);
    }

    /**
     * Accepts only http/https links whose host is exactly open.mivaro.com or cnsuning.com, or a
     * subdomain of one. For example m.open.mivaro.com matches, while xopen.mivaro.com does not,
     * because a dot must precede the domain.
     */
    private static boolean isPlatformWebUrl(String url) {
        // Text without a scheme or host, such as a plain number or "", parses to null parts and is
        // rejected. Lowercasing with Locale.ROOT lets "HTTPS" and mixed-case hosts match.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return isHostInDomain(host, "open.mivaro.com") || isHostInDomain(host, "cnsuning.com");
    }

    private static boolean isHostInDomain(String host, String domain) {
        // For example host "m.open.mivaro.com" ends with ".open.mivaro.com" and matches, while
        // "xopen.mivaro.com" does not.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Returns true only when a mini program was started, and onDecodeResult then stops. If a
     * marker is present but its type code does not match, this returns false and the scan goes on
     * to normal routing. Only the first marker found in this check order is examined.
     */
    private boolean handleSpecialUrl(String scanResult) {
        if (scanResult.contains("adTypeCode")) {
            Bundle params = UrlUtil.getParamsInBundle(scanResult);
            String adTypeCode = params.getString("adTypeCode");
            if ("100013".equals(adTypeCode)) {
                String appId = params.getString("adId");
                String path = params.containsKey("path") ?
                        params.getString("path") : null;
                String extraData = params.containsKey("extraData") ?
                        params.getString("extraData") : null;
                // Parameters encoded in extraData are merged over the query parameters, so a key
                // present in both takes the extraData value in the bundle passed to the mini
                // program.
                Bundle extraBundle = UrlUtil.parserParamsInBundle(extraData);
                if (extraBundle != null) {
                    params.putAll(extraBundle);
                }
                MiniProgram.startMiniProgram(this, appId, path, params);
                return true;
            }
        } else if (scanResult.contains("com.mivaro.jr")) {
            Bundle params = UrlUtil.getParamsInBundle(scanResult);
            // Only links whose key parameter is "snmp" start a mini program here, using the url
            // parameter as the id and no path or extras.
            if ("snmp".equals(params.getString("key"))) {
                MiniProgram.startMiniProgram(this, params.getString("url"), null, null);
                return true;
            }
        } else if (scanResult.contains("snstoreTypeCode")) {
            Bundle params = UrlUtil.getParamsInBundle(scanResult);
            String snstoreTypeCode = params.getString("snstoreTypeCode");
            if ("100006".equals(snstoreTypeCode)) {
                String appId = params.getString("snstoreId");
                String path = params.containsKey("path") ?
                        params.getString("path") : null;
                String extraData = params.containsKey("extraData") ?
                        params.getString("extraData") : null;
                Bundle extraBundle = UrlUtil.parserParamsInBundle(extraData);
                if (extraBundle != null) {
                    params.putAll(extraBundle);
                }
                MiniProgram.startMiniProgram(this, appId, path, params);
                return true;
            }
        }
        return false;
    }

    /**
     * 提交核销信息
     */
    private void submitVerifyCode(String code, String codeType, String storeCode, String storeName,
                                  AjaxCallBack<BaseResponseBean> callBack) {
        // The progress dialog opened here is closed in both branches of verifyCallback.
        setProgressDialog();
        String url = Constant.userCodeUrl;
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        // Null values are sent as empty strings, so every one of the four form fields is always
        // present in the POST.
        params.put("code", EmptyUtil.nullToEmpty(code));
        params.put("codeType", EmptyUtil.nullToEmpty(codeType));
        params.put("storeCode", EmptyUtil.nullToEmpty(storeCode));
        params.put("storeName", EmptyUtil.nullToEmpty(storeName));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, params, callBack);
    }

    /**
     * 提交备货信息
     */
    private void submitPlanCode(String shopCode, String orderId,
                                AjaxCallBack<PlanResult> callBack) {
        setProgressDialog();
        String url = Constant.planCodeUrl;
        // Unlike the write-off request, the fields are packed into one JSON string sent as the
        // single form field "data".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shopCode", EmptyUtil.nullToEmpty(shopCode));
        jsonObject.put("orderId", EmptyUtil.nullToEmpty(orderId));

        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("data", jsonObject.toJSONString());

        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, params, callBack);

    }

    // 扫码网页登录
    private void scanLogin(final String uuid) {
        setProgressDialog();
        // Builds {"sn_request":{"uuid":...}} and sends it as the form field "bizParams". A
        // JSONException is only printed, and the request still goes out with whatever was built.
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            org.json.JSONObject snRequestObj = new org.json.JSONObject();
            snRequestObj.put("uuid", uuid);
            jsonObject.put("sn_request", snRequestObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", jsonObject.toString());

        new FinalHttp().postString(Constant.qrScanLoginUrl, params,
                new AjaxCallBackWrapper<String>(this) {
                    @Override
                    public void handleErrorType(int errorType) {
                        stopProgressDialog();
                        showResultDialog(getString(R.string.network_warn), true);
                    }

                    @Override
                    public void handleResult(String result) {
                        stopProgressDialog();
                        try {
                            // The response is navigated through several nested getters without
                            // null checks. The catch below turns any exception on the way into the
                            // generic network warning.
                            ScanLoginEntity entity = JsonController.getInstance().fromJson2(result,
                                    ScanLoginEntity.class);
                            if (entity == null) {
                                showResultDialog(getString(R.string.network_warn), true);
                            } else if ("Y".equalsIgnoreCase(
                                    entity.getSn_responseContent().getSn_body().getScanLogin().getResult())) {
                                // 校验通过，打开扫码登录页
                                Bundle params = new Bundle();
                                params.putString("uuid", uuid);
                                openActivity(ScanLoginActivity.class, params);
                            } else {// 按错误码显示提示
                                String sn_error_code =
                                        entity.getSn_responseContent().getSn_error().getError_code();
                                // The server error code is mapped to a message, and String.valueOf
                                // shows "null" rather than failing if no message is found.
                                String returnResult = FusionCode.getResultMessage(sn_error_code);
                                showResultDialog(String.valueOf(returnResult), true);
                            }
                        } catch (Exception e) {
                            showResultDialog(getString(R.string.network_warn), true);
                        }
                    }
                });
    }

    /**
     * With singleBtn, confirming only restarts the scanner. Otherwise the text gets a cancel
     * button that restarts scanning and an action button that ends the activity: open in a browser
     * for URLs, copy to the clipboard for anything else.
     */
    private void showResultDialog(String message, boolean singleBtn) {
        if (singleBtn) {
            NewAlertUtil.createSingleButtonAlert(CaptureActivity.this,
                    getString(R.string.pub_prompt), message, getString(R.string.pub_confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onResume();
                        }
                    }, true);
        } else {
            if (Utility.isUrl(message)) {
                TextView textView =
                        NewAlertUtil.createAlertWithButtons(CaptureActivity.this, "无法确定网站安全性"
                                , message, getString(R.string.pub_cancel), "浏览", true,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onResume();
                                    }
                                }, new View.OnClickListener() {
                                    public void onClick(View v) {
                                        // An empty message or the text "null" is not opened, and
                                        // the dialog then stays without finishing.
                                        if (!TextUtils.isEmpty(message) && !message.equals("null")) {
                                            Intent intent =
                                                    new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(message));
                                            startActivity(intent);
                                            defaultFinish();
                                        }
                                    }
                                }).getMessageView();

                if (textView != null) {
                    // Long scan text is cut to two lines ending with an ellipsis so the dialog
                    // buttons stay visible.
                    textView.setMaxLines(2);
                    textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                }
            } else {
                TextView textView =
                        NewAlertUtil.createAlertWithButtons(CaptureActivity.this,
                                getString(R.string.pub_prompt)
                                , message, getString(R.string.pub_cancel), "复制", true,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onResume();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        ClipboardManager cmb = (ClipboardManager) getSystemService(
                                                CLIPBOARD_SERVICE);
                                        cmb.setText(message); // 将扫描结果复制到剪切板
                                        showGravityToast(getResources().getString(R.string.copy_sucess));
                                        defaultFinish();
                                    }
                                }).getMessageView();

                if (textView != null) {
                    textView.setMaxLines(2);
                    textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                }
            }
        }
    }

    private void showVerifyCheckAgainDialog(String errMsg) {
        // Both buttons only dismiss. The dismiss listener restarts the scanner, so every way of
        // closing the dialog resumes scanning after the 500 ms delay.
        final VerifyCheckAgainDialog dialog = VerifyCheckAgainDialog.newInstance(errMsg);
        dialog.setOnCheckClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resumeScanDelayed();
            }
        });
        dialog.show(getFragmentManager(), "VerifyCheckAgainDialog");
    }

    private void showVerifyPlanAgainDialog() {
        // Only a submit button is wired. Any dismissal, including that button, restarts scanning
        // through the dismiss listener.
        final VerifyPlanAgainDialog dialog = VerifyPlanAgainDialog.newInstance();
        dialog.setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resumeScanDelayed();
            }
        });
        dialog.show(getFragmentManager(), "VerifyPlanAgainDialog");
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

}
