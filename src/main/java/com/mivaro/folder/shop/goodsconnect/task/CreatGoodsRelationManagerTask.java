/*
 * Builds the request that creates a goods relation. The store, brand, category, cluster name and
 * the two lists given to the constructor are kept as they are until getRequestBody runs. That
 * method puts them into one map, which Gson turns into JSON. The JSON is sent as the single form
 * parameter "content" to GoodsConnectConstants.relationCreateUrl, with method code 1 as in the
 * sibling tasks.
 */
package com.mivaro.folder.shop.goodsconnect.task;

import com.google.gson.Gson;
import com.mivaro.folder.shop.goodsconnect.GoodsConnectConstants;
import com.mivaro.folder.shop.goodsconnect.model.AttrDescListBean;
import com.mivaro.folder.shop.goodsconnect.model.CMBean;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatGoodsRelationManagerTask extends YunTaiNetTask {

    private String storeCode;
    private String brandCode;
    private String categoryCode;
    private String clusterName;
    /**
     * Gson nests both lists into the JSON as arrays of objects built from the beans' fields.
     */
    private List<CMBean> cmList;
    private List<AttrDescListBean> attrDescList;

    /**
     * @param storeCode 商户编码
     * @param brandCode 品牌code
     * @param categoryCode 分类code
     */
    public CreatGoodsRelationManagerTask(String storeCode, String brandCode, String categoryCode, String clusterName, List<CMBean> cmList, List<AttrDescListBean> attrDescList) {
        this.storeCode = storeCode;
        this.brandCode = brandCode;
        this.categoryCode = categoryCode;
        this.clusterName = clusterName;
        this.cmList = cmList;
        this.attrDescList = attrDescList;
    }

    @Override
    public AjaxParams getRequestBody() {
        Map<String, Object> sm = new HashMap<>();
        sm.put("storeCode", storeCode);
        sm.put("brandCode", brandCode);
        sm.put("clusterName", clusterName);
        sm.put("categoryCode", categoryCode);
        sm.put("cmList", cmList);
        sm.put("attrDescList", attrDescList);
        AjaxParams params = new AjaxParams();
        // All six keys travel inside this one JSON string rather than as separate form fields.
        params.put("content", new Gson().toJson(sm));
        return params;
    }

    @Override
    public String getUrl() {
        return GoodsConnectConstants.relationCreateUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
