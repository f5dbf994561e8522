/*
 * Static helpers that each build AjaxParams and send one POST through a new VolleyManager; the
 * response goes to the caller's AjaxCallBackWrapper.
 */
package com.mivaro.fds.module.order.controller;

import com.mivaro.fds.base.FDSConstant;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.File;

public class FdsControlls {
    /**
     * 接口放到这里集中调用
     */

    /**
     * 搜索单号
     */
    public static void queryOrderByCode(String orderCode, AjaxCallBackWrapper ajaxCallBackWrapper) {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("b2cOrderCode", orderCode);
        VolleyManager volleyManager = new VolleyManager();
        // Uses the same endpoint as operateOrder but sends only the order code, with no
        // operateFlag.
        volleyManager.postString(FDSConstant.deliveryOrderGetUrl, ajaxParams, ajaxCallBackWrapper);
    }

    /**
     * 操作flag下的物流信息
     */
    public static void operateOrder(String orderCode, String flag, AjaxCallBackWrapper ajaxCallBackWrapper) {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("b2cOrderCode", orderCode);
        // This operateFlag field is the only difference from the request that queryOrderByCode
        // sends.
        ajaxParams.put("operateFlag", flag);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(FDSConstant.deliveryOrderGetUrl, ajaxParams, ajaxCallBackWrapper);
    }

    /**
     * 上传图片
     */
    public static void uploadOrderImage(String filePath, AjaxCallBackWrapper ajaxCallBackWrapper) {
        AjaxParams ajaxParams = new AjaxParams();
        // The file is sent as the multipart part "img" with postForm to uploadImgUrl, unlike the
        // string posts above; filePath must not be null, since the File constructor throws
        // NullPointerException for null.
        ajaxParams.putFile("img", new File(filePath));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postForm(FDSConstant.uploadImgUrl, ajaxParams, ajaxCallBackWrapper);
    }
}
