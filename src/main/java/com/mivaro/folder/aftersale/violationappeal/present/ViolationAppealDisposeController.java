/*
 * Uploads proof images and submits a violation appeal from the appeal-handling screen. getInstance
 * returns one shared instance and binds the calling activity weakly, and that activity supplies
 * the store code. uploadImage sends one local file as a multipart form. submitAppeal posts the
 * appeal fields, the image URLs and the store code as one JSON payload. Both requests report
 * through the caller's AjaxCallBack.
 */
package com.mivaro.folder.aftersale.violationappeal.present;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.folder.aftersale.offlineutil.OfflineUtil;
import com.mivaro.folder.aftersale.violationappeal.ui.VioAppealDisposeActivity;
import com.mivaro.folder.aftersale.violationappeal.util.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViolationAppealDisposeController {
    private WeakReference<VioAppealDisposeActivity> activityRef;

    public static ViolationAppealDisposeController getInstance(VioAppealDisposeActivity activity) {
        ViolationAppealDisposeController instance = Inner.instance;
        instance.bindActivity(activity);
        return instance;
    }

    /**
     * Builds one JSON object with appealType, vioCode, tel, appealContent, appealProof and
     * shopCode, and sends it as the saveAppeal parameter. A null urls array or a null element
     * throws inside the try, so the exception is printed and nothing is posted.
     */
    public void submitAppeal(String appealType, String vioCode, String tel, String appealContent, String[] urls, AjaxCallBack callBack) {
        try {
            AjaxParams ajaxParams = new AjaxParams();
            Map<String, Object> data = new HashMap<>();
            data.put("appealType", appealType);
            data.put("vioCode", vioCode);
            data.put("tel", tel);
            data.put("appealContent", appealContent);
            List<Picture> images = new ArrayList();
            // Entries that are empty after trimming are dropped, while the kept entries are stored
            // untrimmed. For example, {"a.jpg", " ", "b.jpg"} yields two Picture objects.
            for (int i=0; i< urls.length; i++) {
                String imgUrl = urls[i];
                if (!TextUtils.isEmpty(imgUrl.trim())) {
                    images.add(new Picture(imgUrl));
                }
            }
            data.put("appealProof", images);
            data.put("shopCode", OfflineUtil.getInstance().getStoreCode2(activityRef.get()));
            ajaxParams.put("saveAppeal", new Gson().toJson(data));
            new VolleyManager().postString(Constant.saveAppealUrl, ajaxParams, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void bindActivity(VioAppealDisposeActivity activity) {
        if (activityRef == null || activityRef.get() == null || !activityRef.get().equals(activity)) {
            activityRef = null;
            activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Posts the file under the form field img, with the fixed typeCode msop_violation_complaints,
     * using postForm rather than postString.
     */
    public void uploadImage(String localFile, AjaxCallBack callBack) {
        try {
            AjaxParams params = new AjaxParams();
            params.put("typeCode","msop_violation_complaints");
            params.putFile("img", new File(localFile));
            new VolleyManager().postForm(Constant.uploadImageUrl, params, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static class Inner {
        private static final ViolationAppealDisposeController instance = new ViolationAppealDisposeController();
    }
    private ViolationAppealDisposeController() {}
    /**
     * Serialized by Gson into each appealProof entry as an object holding picUrl.
     */
    class Picture implements Serializable{
        private String picUrl;

        public Picture(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
