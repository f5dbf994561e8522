/*
 * Describes the exchange detail query for the YunTaiNetTask base. getRequestBody gathers the item
 * number, change sequence and store code into one map, then sends that map as a single JSON string
 * field named "barterDetail" rather than as separate form fields. getUrl returns the detail
 * endpoint built in CExchangeGoodsManageConstants, and getMethod reports code 2.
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
 * 换货详情Task
 */
public class QueryChangeOrderDetailTask extends YunTaiNetTask {
    private String itemNo;
    private String changeSequence;
    private Context context;

    public QueryChangeOrderDetailTask(String itemNo, String changeSequence, Context context){
        this.itemNo = itemNo;
        this.changeSequence = changeSequence;
        this.context = context;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        Map<String, String> requestMap = new HashMap();
        requestMap.put("itemNo", itemNo);
        requestMap.put("changeSequence", changeSequence);
        // The store code is looked up each time getRequestBody runs, not in the constructor, so
        // the stored context must still be usable when the body is built.
        requestMap.put("shopCode", OfflineUtil.getInstance().getStoreCode2(context));
        params.put("barterDetail", new Gson().toJson(requestMap));
        return params;
    }

    @Override
    public String getUrl() {
        return CExchangeGoodsManageConstants.barterDetailUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
