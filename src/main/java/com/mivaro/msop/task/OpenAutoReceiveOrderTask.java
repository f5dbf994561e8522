/*
 * Network task that turns automatic order acceptance on for the current store. The framework reads
 * getUrl, getMethod and getRequestBody; the body is a JSON object with the store code from
 * AppOfflineUtil and isOpen set to "1", sent under the SetAutoReceiveOrder key.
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
 * 开启自动接单
 */
public class OpenAutoReceiveOrderTask extends YunTaiNetTask {

    private Context context;

    public OpenAutoReceiveOrderTask(Context context) {
        this.context = context;
    }

    @Override
    public AjaxParams getRequestBody() {
        // The store code is looked up each time the body is built, so it reflects the store that
        // is current when the request is sent.
        String storeCode = AppOfflineUtil.getInstance().getStoreCode9(context);
        Map<String, String> map = new HashMap<>();
        map.put("supplierShopCode", storeCode);
        // "1" switches the feature on; CloseAutoReceiveOrderTask sends the identical request with
        // "0".
        map.put("isOpen", "1");
        AjaxParams params = new AjaxParams();
        Gson gson = new Gson();
        String param = gson.toJson(map);
        params.put("SetAutoReceiveOrder", param);
        return params;
    }

    @Override
    public String getUrl() {
        return APPConstant.setAutoReceiveOrderUrl;
    }

    @Override
    public int getMethod() {
        // Same method code as the close and query variants of this request.
        return 2;
    }
}
