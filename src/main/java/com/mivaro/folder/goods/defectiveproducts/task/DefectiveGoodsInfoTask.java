/*
 * Network task that requests one defective item's details by serial number;
 * DefectiveProductsMainActivity builds it, attaches a callback and starts it.
 */
package com.mivaro.folder.goods.defectiveproducts.task;

import com.mivaro.folder.goods.defectiveproducts.base.DPConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 不良商品详情
 */
public class DefectiveGoodsInfoTask extends YunTaiNetTask {

    private String serialNumber;

    public DefectiveGoodsInfoTask(String serialNumber) {
        super();
        this.serialNumber = serialNumber;
    }

    @Override
    public AjaxParams getRequestBody() {
        // The body has one form field, "defectiveInfo", whose value is a JSON string, so serial
        // "A1" is sent as defectiveInfo={"serial":"A1"}.
        AjaxParams ajaxParams = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serial", serialNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ajaxParams.put("defectiveInfo", jsonObject.toString());
        return ajaxParams;
    }

    @Override
    public String getUrl() {
        return DPConstants.defectiveInfoUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }

}
