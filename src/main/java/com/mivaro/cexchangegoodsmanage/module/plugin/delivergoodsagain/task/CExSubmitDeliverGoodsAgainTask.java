/*
 * Builds the network request that submits a redelivery for one item. The constructor stores the
 * item number, express company code and tracking number. getParams packs them into JSON under a
 * single redelivery form field, and getUrl and getRequestMethod fix the endpoint and method for
 * the YunTaiNetTask base class. A shop code is added only when the login info marks the user as a
 * shop user.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.delivergoodsagain.task;

import android.content.Context;

import com.mivaro.cexchangegoodsmanage.utils.CExchangeGoodsManageConstants;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CExSubmitDeliverGoodsAgainTask extends YunTaiNetTask {

    private Context context;
    private String itemNo;
    private String expressCompanyCode;
    private String expressNo;

    public CExSubmitDeliverGoodsAgainTask(String itemNo, String expressCompanyCode, String expressNo, Context context) {
        this.itemNo = itemNo;
        this.expressCompanyCode = expressCompanyCode;
        this.expressNo = expressNo;
        this.context = context;
    }


    @Override
    public final AjaxParams getParams() {
        AjaxParams params = new AjaxParams();
        JSONObject object = new JSONObject();
        try{
            object.put("itemNo", itemNo);
            object.put("deExpressCompanyCode", expressCompanyCode);
            object.put("deExpressNo", expressNo);
            // The Context given to the constructor is needed here, and a shop user's request also
            // carries the shop code from the plaza user info.
            if (YTLoginInfoUtils.isShopUser(context)){
                object.put("shopCode", PlazaUserInfo.getInstance().getShopCode(context));
            }

        } catch (JSONException e){
            // A JSON error is only printed, and the request still goes out with whatever keys were
            // put before the failure.
            e.printStackTrace();
        }
        // The whole JSON object is sent as one string value, not as separate form fields.
        params.put("redelivery", object.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        return CExchangeGoodsManageConstants.SUBMIT_REDELIVERY_URL;
    }

    @Override
    public final int getRequestMethod() {
        return 2;
    }
}
