/*
 * Queries one page of product search status for a commodity code. commodityCode, pageNo and
 * pageSize go into one JSON object, which is sent as the form parameter "searchStatus". getUrl
 * returns the platform-user URL when MedicalUtil.isPlatformUser is true at that call, and the
 * regular URL otherwise.
 */
package com.mivaro.medicalcenter.task;

import com.mivaro.medicalcenter.util.MedicalConstant;
import com.mivaro.medicalcenter.util.MedicalUtil;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品适配状态
 */

public class QuerySearchStateTask extends YunTaiNetTask {

    private String commodityCode;
    private String pageNo;
    private String pageSize;

    public QuerySearchStateTask(String commodityCode, String pageNo, String pageSize) {
        this.commodityCode = commodityCode;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams ajaxParams = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // A null argument makes org.json drop that key, so the resulting JSON lacks the field
            // rather than holding null.
            jsonObject.put("commodityCode", commodityCode);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ajaxParams.put("searchStatus", jsonObject.toString());
        return ajaxParams;
    }

    @Override
    public final String getUrl() {
        if(MedicalUtil.isPlatformUser()){
            return MedicalConstant.forPSearchStatusUrl;
        }
        return MedicalConstant.searchStatusUrl;
    }

    @Override
    public final int getMethod() {
        return 2;
    }
}
