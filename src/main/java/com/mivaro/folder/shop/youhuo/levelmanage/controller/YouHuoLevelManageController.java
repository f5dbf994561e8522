/*
 * Builds and posts the two level-management requests through VolleyManager: one queries grades and
 * one submits the edited grades. Each request sends a JSON string under the single form parameter
 * "data". The query sends an empty object and the update sends
 * {"list":[{"gradeName":…,"gradeNo":…},…]}. Results reach the caller only through the AjaxCallBack
 * it passes in. There is one shared instance, but each call makes its own VolleyManager and no
 * state is kept between calls.
 */
package com.mivaro.folder.shop.youhuo.levelmanage.controller;

import com.mivaro.folder.shop.youhuo.base.YouHuoConstants;
import com.mivaro.folder.shop.youhuo.levelmanage.bean.YHLevelManageResult;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouHuoLevelManageController {
    private static final YouHuoLevelManageController instance = new YouHuoLevelManageController();

    private YouHuoLevelManageController() {
    }

    public static YouHuoLevelManageController getInstance() {
        return instance;
    }

    /**
     * 等级管理查询
     */
    public void fetchLevels(AjaxCallBack callBack) {
        String URL = YouHuoConstants.queryLevelManagerUrl;
        JSONObject jsonObject = new JSONObject();
        AjaxParams parmas = new AjaxParams();
        // The empty object serializes to {}, so the query carries no filter fields.
        parmas.put("data", jsonObject.toString());
        VolleyManager manager = new VolleyManager();
        manager.postString(URL, parmas, callBack);
    }

    /**
     * 等级管理修改提交
     */
    public void updateLevels(List<YHLevelManageResult> gradeList, AjaxCallBack callBack) {
        try {
            String URL = YouHuoConstants.updateLevelManagerUrl;
            JSONObject jsonObject = new JSONObject();
            JSONArray mJSONArray = new JSONArray();
            // Array order follows gradeList. A null gradeList throws NullPointerException before
            // any request is built.
            for (int i = 0; i < gradeList.size(); i++) {
                JSONObject objectList = new JSONObject();
                objectList.put("gradeName", gradeList.get(i).getGradeName());
                objectList.put("gradeNo", gradeList.get(i).getGradeNo());
                mJSONArray.put(objectList);
            }
            jsonObject.put("list", mJSONArray);
            AjaxParams parmas = new AjaxParams();
            parmas.put("data", jsonObject.toString());
            VolleyManager manager = new VolleyManager();
            manager.postString(URL, parmas, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
