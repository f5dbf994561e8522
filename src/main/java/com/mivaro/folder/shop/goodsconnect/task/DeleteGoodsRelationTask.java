/*
 * Builds the request that deletes one goods relation: the relation's applyCode is wrapped in a
 * one-key map, turned into JSON by Gson, and sent as the "content" form parameter to
 * GoodsConnectConstants.relationDeleteUrl with method code 1.
 */
package com.mivaro.folder.shop.goodsconnect.task;

import com.google.gson.Gson;
import com.mivaro.folder.shop.goodsconnect.GoodsConnectConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

/**
 * @类描述：删除商品关联
 */
public class DeleteGoodsRelationTask extends YunTaiNetTask {

    private String applyCode;

    /**
     * @param applyCode 商品关联的code
     */
    public DeleteGoodsRelationTask(String applyCode) {
        this.applyCode = applyCode;
    }

    @Override
    public AjaxParams getRequestBody() {
        Map<String, Object> sm = new HashMap<>();
        // Only this key is sent; no store code is added to the delete request.
        sm.put("applyCode", applyCode);
        AjaxParams params = new AjaxParams();
        params.put("content", new Gson().toJson(sm));
        return params;
    }

    @Override
    public String getUrl() {
        return GoodsConnectConstants.relationDeleteUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
