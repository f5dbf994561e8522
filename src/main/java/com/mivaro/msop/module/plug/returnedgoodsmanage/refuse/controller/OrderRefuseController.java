package com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.controller;

import android.text.TextUtils;

import com.mivaro.msop.MyApplication;
import com.mivaro.fds.module.RefundManager.model.RefuseActionEntity;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRefuseController {

    /**
     * 退货拒审提交 request
     */
    public static void submitRefuseAction(RefuseActionEntity orit,
                                          AjaxCallBack ajaxCallBack) {

        // Each entry is a map; "videoUrl" and "filePath" are the keys read below.
        List<Map<String, Object>> acts = orit.getImg();
        AjaxParams param = new net.tsz.afinal.http.AjaxParams();
        param.put("orderCode",orit.getOrderCode());
        param.put("state",orit.getState());
        param.put("orderLineNumber",orit.getOrderLineNumber());
        param.put("productCode",orit.getProductCode());
        param.put("reason",orit.getReason());
        param.put("rejectReasonCode",orit.getRejectReasonCode());
        param.put("channelWebId",orit.getChannelWebId());
        param.put("coverImage",orit.getCoverImage());
        param.put("videoUrl",orit.getVideoUrl());
        AppOfflineUtil appOfflineUtil = AppOfflineUtil.getInstance();
        MyApplication myApplication = MyApplication.getInstance2();
        myApplication.getAppContext();
        
        // Shop code and device fingerprint come from the application, not the entity, and are
        // added to every refusal.
        String StoreCode9 = appOfflineUtil.getStoreCode9(myApplication);
        param.put("shopCode",StoreCode9);
        
        MyApplication myApplication2 = MyApplication.getInstance2();
        String deviceToken = myApplication2.getDeviceToken();
        param.put("deviceFingerprint",deviceToken);
        
        try
        {
            if (acts != null && !acts.isEmpty())
            {
                for (int i = 0; i < acts.size(); i++)
                {
                    // Only entries without a videoUrl are uploaded as image files; video entries
                    // add nothing here.
                    if (EmptyUtil.isNull(acts.get(i).get("videoUrl")))
                    {
                        Object filePathObject = acts.get(i).get("filePath");
                        if (filePathObject instanceof Integer)
                        {
                            // 待拍摄占位图标
                            continue;
                        }
                        else
                        {
                            HashMap<String, Object> map3 = new HashMap<String, Object>();
                            String filePath = filePathObject.toString();
                            // The literal text "null" counts as no path, like an empty string, so
                            // no file is attached for it.
                            if (!TextUtils.isEmpty(filePath) && !filePath.equals("null"))
                            {
                                // Every image goes under the same key "imgs", so several files
                                // share one multipart field.
                                param.putFile("imgs",new File(filePath));
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {}
        VolleyManager manager = new VolleyManager();
        manager.postForm(Constant.rejectRefundUrl,param,ajaxCallBack);
    }

}
