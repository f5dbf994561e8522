/*
 * Fetches one page of distributor records, optionally filtered by buyer name. pageSize and the
 * name are fixed in the constructor, while the page number is read from the base task each time
 * the body is built. The reply is parsed as DistributorBean with DistributorData rows.
 */
package com.mivaro.folder.shop.youhuo.distributor.controller;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.folder.shop.youhuo.base.BaseNetTask;
import com.mivaro.folder.shop.youhuo.base.BaseResult;
import com.mivaro.folder.shop.youhuo.base.YouHuoConstants;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorBean;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorData;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

public class DistributorListTask
        extends BaseNetTask<BaseResult<DistributorBean, DistributorData>> {
    private String pageSize;
    private String buyerName;

    public DistributorListTask(String pageSize, String buyerName) {
        this.pageSize = pageSize;
        this.buyerName = buyerName;
    }

    @Override
    public String getUrl() {
        return YouHuoConstants.querySallerManagerBuyerUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        Map<String, Object> body = new HashMap<String, Object>();

        // getPage() is read at build time, so moving the base task to another page and sending
        // again requests that page.
        body.put("page", getPage());
        body.put("pageSize", pageSize);
        // A null or blank name leaves the buyerName key out, so the server gets no filter.
        // Otherwise the name goes untrimmed: " Li " is sent as " Li ", while "  " sends nothing.
        if (buyerName != null && !TextUtils.isEmpty(buyerName.trim())) {
            body.put("buyerName", buyerName);
        }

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
