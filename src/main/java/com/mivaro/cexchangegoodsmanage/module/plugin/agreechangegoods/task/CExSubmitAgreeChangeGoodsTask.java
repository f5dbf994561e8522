/*
 * Builds the request that accepts an exchange for one item, sending the chosen return address and
 * a remark. Every field is packed into one JSON object, and that object is sent as the single
 * parameter agreeBarter. The shop code is included only for a plaza login.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.agreechangegoods.task;

import android.content.Context;

import com.mivaro.cexchangegoodsmanage.module.plugin.agreechangegoods.model.ReturnAddressDTO;
import com.mivaro.cexchangegoodsmanage.utils.CExchangeGoodsManageConstants;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc : 责任及换货申请处理
 */
public class CExSubmitAgreeChangeGoodsTask extends YunTaiNetTask {
    private String itemNo;
    /**
     * Must not be null, because buildParams reads its zip code, contact person, mobile and
     * warehouse id.
     */
    private ReturnAddressDTO returnAddress;
    private String remark;
    private Context context;

    public CExSubmitAgreeChangeGoodsTask(String itemNo, ReturnAddressDTO returnAddress, String remark, Context context) {
        this.itemNo = itemNo;
        this.returnAddress = returnAddress;
        this.remark = remark;
        this.context = context;
    }

    @Override
    public final AjaxParams buildParams() {
        AjaxParams params = new AjaxParams();
        JSONObject tempJson = new JSONObject();
        // If any put throws, the stack trace is printed and the fields added before the failure
        // are still sent.
        try {
            tempJson.put("itemNo", itemNo);
            tempJson.put("zipCode", returnAddress.getZipCode());
            // The address's contact person and mobile are sent under the keys consignee and
            // phoneNum.
            tempJson.put("consignee", returnAddress.getContactPerson());
            tempJson.put("phoneNum", returnAddress.getMobile());
            tempJson.put("cswarehousrId", returnAddress.getCswarehousrId());
            tempJson.put("remark", remark);
            if (YTLoginInfoUtils.isPlazaLogin(context)) {
                PlazaUserInfo.getInstance();
                tempJson.put("shopCode", PlazaUserInfo.getShopCode(context));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as one string parameter holding the JSON text, not as separate form fields.
        params.put("agreeBarter", tempJson.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        return CExchangeGoodsManageConstants.agreeBarterUrl;
    }

    @Override
    public final int getRequestMethod() {
        return 2;
    }
}
