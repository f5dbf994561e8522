/*
 * Submits a handling record for a complaint as a multipart form posted to addComplaintHandleUrl.
 * The form holds the complaint code (run through Utility.nullToEmpty), the handling type and text,
 * the store code for square suppliers, and one "imgs" file part for each usable path. The method
 * is static and keeps no state, so the caller's callback receives the result directly.
 */
package com.mivaro.msop.module.plug.complaintmanage.controller;

import android.text.TextUtils;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuoteController {

    //添加投诉凭证
    public static void submitComplaintHandle(String complaintCode, String handleDesc, String handleType, List<Map<String, Object>> filePathMapList, AjaxCallBack sBoolean) {
        AjaxParams ajaxParams = new net.tsz.afinal.http.AjaxParams();
        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        boolean isSquareSupplier = YTLoginInfoUtils.isSquareSupplier(application);
        ajaxParams.put("complaintCode", Utility.nullToEmpty(complaintCode));
        ajaxParams.put("handleType", handleType);
        ajaxParams.put("handleText", handleDesc);
        if (isSquareSupplier){
            AppOfflineUtil offlineUtil = AppOfflineUtil.getInstance();
            MyApplication shopApplication = MyApplication.getInstance2();
            shopApplication.getAppContext();
            ajaxParams.put("shopCode", offlineUtil.getStoreCode9(shopApplication));
        }

        try {
            // The "filePath" value of each map decides its part. Integer values are skipped, an
            // empty string or the text "null" adds nothing, and any other value becomes a file
            // under the same repeated "imgs" key.
            if (filePathMapList != null && !filePathMapList.isEmpty()) {
                for (int index = 0; index < filePathMapList.size(); index++) {
                    Object object = filePathMapList.get(index).get("filePath");
                    if (object instanceof Integer) {
                        continue;
                    }
                    Map<String, Object> map = new HashMap<String, Object>();
                    // If a map has no "filePath" entry, this call throws a NullPointerException.
                    // The catch below then ends the loop, and later files are not added.
                    String fileName = object.toString();
                    if (!TextUtils.isEmpty(fileName) && !fileName.equals("null")) {
                        ajaxParams.putFile("imgs", new File(fileName));
                    }
                }
            }
        } catch (Exception e) {

        }
        // The form is posted in every case: with no files, with an empty or null list, or after
        // the loop has stopped early.
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postForm(Constant.addComplaintHandleUrl, ajaxParams, sBoolean);
    }
}
