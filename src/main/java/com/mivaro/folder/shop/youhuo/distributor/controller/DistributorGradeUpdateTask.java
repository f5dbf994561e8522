/*
 * Changes the level of one distributor record, found by id and buyerCode. The three values go into
 * a JSON "data" parameter, and the reply is parsed as the distributor list envelope.
 */
package com.mivaro.folder.shop.youhuo.distributor.controller;

import com.google.gson.Gson;
import com.mivaro.folder.shop.youhuo.base.BaseNetTask;
import com.mivaro.folder.shop.youhuo.base.BaseResult;
import com.mivaro.folder.shop.youhuo.base.YouHuoConstants;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorBean;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorData;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The result type reuses DistributorBean and DistributorData, so the reply goes through the same
 * parsing path as the distributor list.
 */
public class DistributorGradeUpdateTask
        extends BaseNetTask<BaseResult<DistributorBean, DistributorData>> {
    private String level;
    private String id;
    private String buyerCode;

    public DistributorGradeUpdateTask(String level, String id, String buyerCode) {
        this.level = level;
        this.id = id;
        this.buyerCode = buyerCode;
    }

    @Override
    public String getUrl() {
        return YouHuoConstants.updateSallerManagerBuyerLevelUrl;
    }

    /**
     * Puts level, id and buyerCode in a map and sends them as one JSON string under "data". Gson's
     * default settings leave out any entry whose value is null.
     */
    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("level", level);
        body.put("id", id);
        body.put("buyerCode", buyerCode);

        String json = new Gson().toJson(body);

        params.put("data", json);
        return params;
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }
}
