/*
 * Network task that asks whether automatic order acceptance is on for the current store. The body
 * is a JSON object holding only the store code from AppOfflineUtil, sent under the
 * queryAutoReceiveOrder key to queryAutoReceiveOrderUrl with method code 2.
 */
package com.mivaro.msop.task;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.constants.APPConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询是否开启自动接单
 */
public class QueryAutoReceiveOrderTask extends YunTaiNetTask {


    private Context context;

    public QueryAutoReceiveOrderTask(Context context) {
        this.context = context;
    }

    @Override
    public AjaxParams getRequestBody() {
        // The store code is read when the body is built and not when the task is created.
        String storeCode = AppOfflineUtil.getInstance().getStoreCode9(context);
        Map<String, String> map = new HashMap<>();
        map.put("supplierShopCode", storeCode);
        AjaxParams params = new AjaxParams();
        Gson gson = new Gson();
        String param = gson.toJson(map);
        // Unlike the open and close tasks, this map has no isOpen entry and is sent under a
        // different key, queryAutoReceiveOrder.
        params.put("queryAutoReceiveOrder", param);
        return params;
    }

    @Override
    public String getUrl() {
        return APPConstant.queryAutoReceiveOrderUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
