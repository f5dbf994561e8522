/*
 * Describes one page of the exchange list query for the YunTaiNetTask base. getRequestBody packs
 * the status filter, page size, page number and current store code into a map and sends it as one
 * JSON string under "barterList". getUrl returns the list endpoint from
 * CExchangeGoodsManageConstants, and getMethod reports code 2.
 */
package com.mivaro.folder.aftersale.replacement.task;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.folder.aftersale.offlineutil.OfflineUtil;
import com.mivaro.folder.aftersale.replacement.utils.CExchangeGoodsManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 换货列表Task
 */
public class QueryChangeOrderListTask extends YunTaiNetTask {
    String statusValue;
    private String pageSize;
    private String pageNo;
    private Context context;

    /**
     * The paging values stay strings, so Gson writes them quoted: pageNo "1" becomes "pageNo":"1"
     * inside the JSON, and the store code is only read later, when the body is built.
     */
    public QueryChangeOrderListTask(String statusValue, String pageSize, String pageNo, Context context){
        this.statusValue = statusValue;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.context = context;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        Map<String, String> requestMap = new HashMap();
        requestMap.put("statusValue", statusValue);
        requestMap.put("pageSize", pageSize);
        requestMap.put("pageNo", pageNo);
        requestMap.put("shopCode", OfflineUtil.getInstance().getStoreCode2(context));
        params.put("barterList",  new Gson().toJson(requestMap));
        return params;
    }

    @Override
    public String getUrl() {
        return CExchangeGoodsManageConstants.barterListUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
