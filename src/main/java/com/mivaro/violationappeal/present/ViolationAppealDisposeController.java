/*
 * Controller for the go-to-appeal screen, shared process-wide and rebound to the calling activity
 * by getInstance, which clears its state strings when the activity changes. uploadImage is static
 * and sends one image file with a fixed type code. submitAppeal gathers the type, violation code,
 * phone, text and non-blank picture URLs, adds the activity's shop code, and posts the whole map
 * as one JSON string. Both methods report through the given callback and print and swallow any
 * exception.
 */
package com.mivaro.violationappeal.present;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.violationappeal.ui.VioAppealDisposeActivity;
import com.mivaro.violationappeal.util.Constant;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 前往申诉页控制器类
 */

public class ViolationAppealDisposeController {

    public String stateA,stateB,stateC;

    private WeakReference<VioAppealDisposeActivity> activityRef;

    public static ViolationAppealDisposeController getInstance(VioAppealDisposeActivity activity) {
        ViolationAppealDisposeController instance = ViolationAppealDisposeController.Inner.instance;
        // Same rebinding rule as the detail controllers: no activity, a collected one or a
        // different one resets the state strings to empty.
        if (instance.activityRef == null
                || instance.activityRef.get() == null
                || !instance.activityRef.get().equals(activity)) {
            instance.activityRef = null;
            instance.activityRef = new WeakReference<>(activity);
            instance.stateA = "";
            instance.stateB = "";
            instance.stateC = "";
        }
        return instance;
    }

    private static class Inner {
        private static final ViolationAppealDisposeController instance = new ViolationAppealDisposeController();
    }

    private ViolationAppealDisposeController() {
    }


    /**
     * 上传图片
     *
     * @param pickImagePath 图片真实路径
     * @param cb            回调接口
     */
    public static void uploadImage(String pickImagePath, AjaxCallBack cb) {
        try {
            // A fixed typeCode is sent with every upload from this method.
            String typeCode = "msop_violation_complaints";
            AjaxParams params = new AjaxParams();
            params.put("typeCode", typeCode);
            // new File does not check that the path exists. A null path throws here, and the catch
            // only prints it.
            File file = new File(pickImagePath);
            params.put("img", file);

            VolleyManager volleyManager = new VolleyManager();
            volleyManager.upload(Constant.uploadImgUrl, params, cb);
        } catch (Exception e) {
            e.printStackTrace();//捕获异常
        }
    }

    /**
     * 提交申诉
     * @param type       申诉类型
     * @param vioCode    违规ID
     * @param mobile     联系电话
     * @param content    申诉内容
     * @param picUrlList 申诉图片地址
     * @param cb         回调接口
     */
    public final void submitAppeal(String type, String vioCode, String mobile, String content, String[] picUrlList, AjaxCallBack cb) {
        try {
            AjaxParams params = new AjaxParams();

            // The map is Object-valued so the picture list can sit beside the strings, and Gson
            // writes that list as a nested JSON array.
            Map<String, Object> requestBodyMap = new HashMap<>();
            requestBodyMap.put("appealType", type);
            requestBodyMap.put("vioCode", vioCode);
            requestBodyMap.put("tel", mobile);
            requestBodyMap.put("appealContent", content);
            List<Picture> appealProof = new ArrayList<>();
            // Blank entries are skipped: for ["u1", " ", "u2"] only u1 and u2 become Picture
            // objects, each stored untrimmed. A null array or a null element throws, and no
            // request is sent.
            for (int i = 0; i < picUrlList.length; i++) {
                if (!TextUtils.isEmpty(picUrlList[i].trim())) {
                    appealProof.add(new Picture(picUrlList[i]));
                }
            }
            requestBodyMap.put("appealProof", appealProof);

            //获取店铺id
            PlazaUserInfo.getInstance();
            String shopCode = PlazaUserInfo.getShopCode(activityRef.get());
            requestBodyMap.put("shopCode", shopCode);

            // The whole body travels as one JSON string under the saveAppeal parameter, not as
            // separate form fields.
            params.put("saveAppeal", new Gson().toJson(requestBodyMap));

            VolleyManager volleyManager = new VolleyManager();
            volleyManager.post(Constant.saveAppealUrl, params, cb);
        } catch (Exception e) {
            e.printStackTrace();//捕获异常
        }
    }

    /**
     * 描述：申诉图片bean类
     */
    class Picture implements Serializable {
        /**
         * Each kept URL becomes one object with a picUrl field in the appealProof array.
         */
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public Picture(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
