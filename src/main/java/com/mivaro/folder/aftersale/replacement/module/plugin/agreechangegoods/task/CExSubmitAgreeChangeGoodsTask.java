/*
 * A network task that sends a seller's agreement to exchange one item. getRequestBody packs the
 * item number, four fields of the chosen address, the remark and the store code into a single JSON
 * object. That object is sent as a string under the one form key agreeBarter to the agree-exchange
 * URL. The activity builds this task only after it has checked that an address is selected and the
 * remark is not empty.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.agreechangegoods.task;

import android.content.Context;

import com.mivaro.folder.aftersale.offlineutil.OfflineUtil;
import com.mivaro.folder.aftersale.replacement.module.plugin.agreechangegoods.model.ReturnAddressDTO;
import com.mivaro.folder.aftersale.replacement.utils.CExchangeGoodsManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同意换货任务
 */

public class CExSubmitAgreeChangeGoodsTask extends YunTaiNetTask {
    private String itemNo;
    private ReturnAddressDTO returnAddress;
    //备注
    private String remark;
    private Context context;

    /**
     * returnAddress must not be null, because getRequestBody calls its getters without a check.
     */
    public CExSubmitAgreeChangeGoodsTask(String itemNo, ReturnAddressDTO returnAddress, String remark ,Context context) {
        this.itemNo = itemNo;
        this.returnAddress = returnAddress;
        this.remark = remark;
        this.context = context;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();

        JSONObject returnObject = new JSONObject();
        try {
            returnObject.put("itemNo", itemNo);
            // Only the zip code, contact, mobile and warehouse id are taken from the address; the
            // district, city, region and street fields are not sent.
            returnObject.put("zipCode", returnAddress.getZipCode());
            returnObject.put("consignee", returnAddress.getContactPerson());
            returnObject.put("phoneNum", returnAddress.getMobile());
            returnObject.put("cswarehousrId", returnAddress.getCswarehousrId());
            returnObject.put("remark", remark);
            returnObject.put("shopCode" ,OfflineUtil.getInstance().getStoreCode2(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server gets one form field whose value is the whole JSON text, for example
        // {"itemNo":"…","zipCode":"…",…}, and not separate form parameters.
        params.put("agreeBarter", returnObject.toString());

        return params;
    }

    @Override
    public String getUrl() {
        return CExchangeGoodsManageConstants.agreeBarterUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
