/*
 * Builds the network request that files an after-sales complaint for one order item. The
 * constructor stores the item number, reason, contact name and phone, uploaded image IDs and a
 * Context. buildParams packs these into one JSON object sent as the single form field "applyCust".
 * The image IDs are joined by CEUtility.joinWithSemicolon, and a shop code is added only when
 * YTLoginInfoUtils reports a plaza user. getUrl and getRequestType give the YunTaiNetTask base its
 * endpoint and request type.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.applycustomerservice.task;

import android.content.Context;

import com.mivaro.cexchangegoodsmanage.utils.CEUtility;
import com.mivaro.cexchangegoodsmanage.utils.CExchangeGoodsManageConstants;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请售后
 */
public class CExApplyCustomerServiceTask extends YunTaiNetTask {

    private String itemNo;
    private String complainReason;
    private String contactName;
    private String contactTel;
    /**
     * Held by reference, so IDs the caller adds before buildParams runs are included.
     */
    private List<String> imageIds;
    /**
     * Used only in buildParams, for the plaza-user check and the shop code lookup.
     */
    private Context context;

    public CExApplyCustomerServiceTask(String itemNo, String complainReason, String contactName, String contactTel, List<String> imageIds, Context context){
        this.itemNo = itemNo;
        this.complainReason = complainReason;
        this.contactName = contactName;
        this.contactTel = contactTel;
        this.imageIds = imageIds;
        this.context = context;
    }

    @Override
    public final AjaxParams buildParams() {
        AjaxParams params = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the keys already added are still sent, because the catch falls through
        // to the params.put below.
        try {
            // With org.json, putting a null value removes the key, so null fields are left out of
            // the payload.
            jsonObject.put("itemNo", itemNo);
            jsonObject.put("complainReason",complainReason);
            jsonObject.put("contactName",contactName);
            jsonObject.put("contactTel",contactTel);
            jsonObject.put("imageId",CEUtility.joinWithSemicolon(imageIds));
            if (YTLoginInfoUtils.isPlazaUser(context)){
                jsonObject.put("shopCode", PlazaUserInfo.getInstance().getShopCode(context));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The whole object is serialised to text and sent under the one key "applyCust".
        params.put("applyCust",jsonObject.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        return CExchangeGoodsManageConstants.applyCustomerUrl;
    }

    @Override
    public final int getRequestType() {
        return 2;
    }
}
