/*
 * Exposes native device features to page JavaScript as methods on the registered interface object:
 * dialing, clipboard read and write, vibration, system info, QR scanning and picture upload. Phone
 * and camera actions run only from the activity's permission callback. Picture upload chains the
 * image picker, an upload task and the PlugJSInterfaceCallback. The picker yields a path, the task
 * uploads it, and the result JSON goes back with the page-supplied callback name. Scanning starts
 * a separate activity, and PlugWebviewActivity, not this class, delivers its result to the page.
 */
package com.mivaro.openplatform.framework.publicmodular.webview.plugwebview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.R;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.publicmodular.webview.plugwebview.task.PlugWebViewUploadPictureTask;
import com.mivaro.openplatform.framework.publicmodular.webview.plugwebview.task.PlugWebviewUploadModel;
import com.mivaro.openplatform.framework.publicmodular.webview.plugwebview.utils.PlugJSUtils;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.service.msop.utils.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlugJSInterfaceBridge {
    /**
     * Receives upload results; PlugWebviewActivity passes itself here.
     */
    private PlugJSInterfaceCallback mCallBack;
    private PlugWebviewActivity mActivity;
    /**
     * Only ever assigned the empty string, by getScan, so it is null until the first scan request.
     */
    private String captureMsg;
    private PlugWebViewImagePicker plugWebViewImagePicker;
    /**
     * Replaced on each picture callback and holds the latest upload task.
     */
    private PlugWebViewUploadPictureTask plugWebViewUploadPictureTask;

    public PlugJSInterfaceBridge(PlugWebviewActivity activity, PlugWebViewImagePicker plugWebViewImagePicker, PlugJSInterfaceCallback jsInterfaceCallback) {
        mActivity = activity;
        mCallBack = jsInterfaceCallback;
        this.plugWebViewImagePicker = plugWebViewImagePicker;
    }

    /**
     * Defers dialing into the phone-permission callback, so the number is dialed only once the
     * activity reports the permission as held.
     */
    @JavascriptInterface
    public void callPhone(final String phoneNumber) {
        mActivity.requestPhonePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                YTUtility.callPhone(mActivity, phoneNumber);
            }
        });
    }

    /**
     * Puts the text on the clipboard under the label msg and shows a success toast; does nothing
     * when the clipboard service is unavailable.
     */
    @JavascriptInterface
    public void copy(String msg) {
        ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            //将内容放到粘贴板
            clipboardManager.setPrimaryClip(ClipData.newPlainText("msg", msg));
            mActivity.showGravityToast(R.string.base_copy_success);
        }
    }

    /**
     * Expects JSON with sourceType, typeCode and callbackJs; missing keys or unparsable JSON leave
     * those values empty, and nothing happens when no picker was supplied.
     */
    @JavascriptInterface
    public void getPicture(String jsonParams) {
        String sourceType = "";
        String typeCode = "";
        String callbackJs = "";

        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            sourceType = jsonObject.optString("sourceType", "");
            typeCode = jsonObject.optString("typeCode", "");
            callbackJs = jsonObject.optString("callbackJs", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (plugWebViewImagePicker != null) {
            // Defaults to 1 (gallery) when sourceType is empty or not a number; for example "2"
            // selects the camera, while "3" matches no source and starts nothing.
            int type = 1;
            try {
                type = Integer.parseInt(sourceType);
            } catch (Exception e) {
            }

            // prepare must come before startSource: it fixes the cache directory and the request
            // code that the picker's result check compares against.
            plugWebViewImagePicker.prepare();
            // Copied to final locals so the anonymous callbacks below can capture them.
            final String capturedTypeCode = typeCode;
            final String capturedCallbackJs = callbackJs;
            plugWebViewImagePicker.setCallBackListener(new PlugWebViewImagePicker.CallBackListener() {
                @Override
                public void onCallBackPicPath(String picPath) {
                    // Each delivered path starts one upload, whose result is returned with the
                    // callback name from this request.
                    plugWebViewUploadPictureTask = new PlugWebViewUploadPictureTask(picPath, capturedTypeCode);
                    plugWebViewUploadPictureTask.setOnCallback(new AjaxCallBackWrapper<PlugWebviewUploadModel>(mActivity) {
                        @Override
                        public void handleErrorType(int errorType) {
                            // 回调失败
                            String callbackResult = PlugJSUtils.buildUploadResultJson("N", mActivity.getString(R.string.network_warn), null);
                            // On any error type the page receives flag N, the network warning text
                            // and no image URL.
                            mCallBack.picPathJSInterfaceCallback(callbackResult, capturedCallbackJs);
                        }

                        @Override
                        public void handleResult(PlugWebviewUploadModel plugWebviewUploadModel) {
                            // 回调成功
                            String callbackResult = PlugJSUtils.buildUploadResultJson(plugWebviewUploadModel.getReturnFlag(),
                                    plugWebviewUploadModel.getErrorMsg(),
                                    plugWebviewUploadModel.getImgUrl());
                            // Passes the server's return flag, error message and image URL through
                            // unchanged.
                            mCallBack.picPathJSInterfaceCallback(callbackResult, capturedCallbackJs);
                        }
                    });
                    plugWebViewUploadPictureTask.start();
                }
            });

            // 开始拍照或者从相册选择
            plugWebViewImagePicker.startSource(type);
        }
    }

    /**
     * Returns the scan message field, which this class only resets: null before the first getScan
     * call and empty afterwards.
     */
    @JavascriptInterface
    public String getQRCodeMsg() {
        return captureMsg;
    }

    /**
     * Uses getString, so a missing callbackJs key throws and is swallowed, leaving the callback
     * name empty, and the activity then sends no page callback.
     */
    @JavascriptInterface
    public void getScan(String jsonParams) {
        captureMsg = "";
        String callbackJs = "";

        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            callbackJs = jsonObject.getString("callbackJs");
        } catch (Exception e) {
        }

        // 申请相机权限
        final String capturedCallbackJs = callbackJs;
        mActivity.requestCameraPermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                Intent intent = new Intent();
                // Starts the capture screen by class name with request code 4353, which
                // PlugWebviewActivity.onActivityResult checks for; the callback name travels in
                // the js extra and is read back from the result.
                intent.setClassName(mActivity, "com.mivaro.msop.ui.CaptureActivity");
                Bundle bundle = new Bundle();
                bundle.putString("js", capturedCallbackJs);
                intent.putExtras(bundle);
                mActivity.startActivityForResult(intent, 4353);
            }
        });
    }

    /**
     * Returns a JSON object with six string keys (clientOs, clientOsVer, clientBrand, netType,
     * isp, unique), or null if any lookup throws.
     */
    @JavascriptInterface
    public String getSysInfo() {
        String resultJson;
        try {
            Map<String, String> map = new HashMap<>();
            map.put("clientOs", "Android");
            map.put("clientOsVer", DeviceInfoUtils.getOsVersion(mActivity));
            map.put("clientBrand", DeviceInfoUtils.getBrand(mActivity));
            map.put("netType", DeviceInfoUtils.getNetType(mActivity));
            map.put("isp", DeviceInfoUtils.getIsp(mActivity));
            map.put("unique", DeviceInfoUtils.getUniqueId(mActivity));
            Gson gson = new Gson();
            resultJson = gson.toJson(map);
        } catch (Exception e) {
            resultJson = null;
            e.printStackTrace();
        }
        return resultJson;
    }

    /**
     * Returns the first clipboard item's text, or null when the clipboard is empty, the item has
     * no text, or any step throws.
     */
    @JavascriptInterface
    public String getTextFromClip() {
        String msg = null;
        try {
            ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
            msg = cmb.getPrimaryClip().getItemAt(0).getText().toString();
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    @JavascriptInterface
    public void vibrate() {
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(mActivity.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }
}
