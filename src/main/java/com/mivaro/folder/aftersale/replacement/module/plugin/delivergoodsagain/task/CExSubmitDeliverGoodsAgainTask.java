/*
 * Builds the request body that resubmits a redelivery for one item. The constructor stores the
 * item number, express company code, express number and a Context. getRequestBody packs those
 * values and the shop code into one JSON object, which is sent as the single parameter
 * "redelivery" to redeliveryResendUrl.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.delivergoodsagain.task;

import android.content.Context;

import com.mivaro.folder.aftersale.offlineutil.OfflineUtil;
import com.mivaro.folder.aftersale.replacement.utils.CExchangeGoodsManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CExSubmitDeliverGoodsAgainTask extends YunTaiNetTask {

    private String itemNo;
    private String expressCompanyCode;
    private String expressNo;
    private Context context;//获取店铺编号

    public CExSubmitDeliverGoodsAgainTask(String itemNo, String expressCompanyCode, String expressNo, Context context) {
        this.itemNo = itemNo;
        this.expressCompanyCode = expressCompanyCode;
        this.expressNo = expressNo;
        this.context = context;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("itemNo", itemNo);
            requestJson.put("deExpressCompanyCode", expressCompanyCode);
            requestJson.put("deExpressNo", expressNo);
            // The shop code is read through the stored Context each time the body is built, not at
            // construction.
            requestJson.put("shopCode", OfflineUtil.getInstance().getStoreCode2(context));//storeCode
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the stack trace is printed and the keys added before it are still sent.
        params.put("redelivery", requestJson.toString());
        return params;
    }


    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return CExchangeGoodsManageConstants.redeliveryResendUrl;
    }
}
