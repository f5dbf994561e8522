/*
 * Builds the request that files a customer-service appeal for one after-sale item. The constructor
 * only stores the form values and image ids. getRequestBody packs them into a single JSON string,
 * adding the shop code looked up through OfflineUtil at that moment. getUrl and getMethod tell the
 * YunTaiNetTask base where and how to send it. Callers set a callback and then call start.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.applycustomerservice.task;

import android.content.Context;

import com.mivaro.folder.aftersale.offlineutil.OfflineUtil;
import com.mivaro.folder.aftersale.replacement.utils.CEUtility;
import com.mivaro.folder.aftersale.replacement.utils.CExchangeGoodsManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请客服
 */
public class CExApplyCustomerServiceTask extends YunTaiNetTask {
    private String itemNo;
    private String complainReason;
    private String contactName;
    private String contactTel;
    private List<String> imageIds;
    /**
     * Used only inside getRequestBody, to read the shop code when the body is built, not when the
     * task is created.
     */
    private Context context;

    public CExApplyCustomerServiceTask(String itemNo, String complainReason, String contactName, String contactTel, List<String> imageIds,Context context) {
        this.itemNo = itemNo;
        this.complainReason = complainReason;
        this.contactName = contactName;
        this.contactTel = contactTel;
        this.imageIds = imageIds;
        this.context=context;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("itemNo", itemNo);
            jsonObject.put("complainReason", complainReason);
            jsonObject.put("contactName", contactName);
            jsonObject.put("contactTel", contactTel);
            // The image id list is joined by CEUtility.joinWithSemicolon into one string under the
            // key imageId, rather than sent as a JSON array.
            jsonObject.put("imageId", CEUtility.joinWithSemicolon(imageIds));
            jsonObject.put("shopCode",OfflineUtil.getInstance().getStoreCode2(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON travels as the value of the single parameter applyCust, not as separate
        // form fields.
        params.put("applyCust", jsonObject.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return CExchangeGoodsManageConstants.applyCustomerCreateUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
