/*
 * Requests one page of the goods in a promotion and passes the response to the caller's callback.
 * It uses a lazily created shared instance that keeps no state between calls.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.present;

import android.text.TextUtils;

import com.mivaro.folder.marketing.surchargerate.base.SrConstant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * @类功能描述: 优惠活动详情接口请求
 */
public class SurchargeActivityDescController {

    public static SurchargeActivityDescController getInstance() {
        return Inner.instance;
    }

    private SurchargeActivityDescController() {
    }

    private static class Inner {
        private static final SurchargeActivityDescController instance = new SurchargeActivityDescController();
    }

    /**
     * 优惠活动商品列表
     */
    public void queryActivityDescList(AjaxCallBack callback, String activityCode, String productCode, String tmProductCode, String pageNo, String pageSize) {
        AjaxParams params = new AjaxParams();
        // Each code filter is sent only when non-empty. A caller passing "" for productCode and
        // tmProductCode, as ActivityDescActivity does, filters by activity alone. Paging fields
        // are always sent.
        if (!TextUtils.isEmpty(activityCode)) {
            params.put("activityCode", activityCode);
        }
        if (!TextUtils.isEmpty(productCode)) {
            params.put("productCode", productCode);
        }
        if (!TextUtils.isEmpty(tmProductCode)) {
            params.put("tmProductCode", tmProductCode);
        }
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        VolleyManager manager = new VolleyManager();
        manager.postString(SrConstant.queryPromoteDetailUrl, params, callback);
    }

}
