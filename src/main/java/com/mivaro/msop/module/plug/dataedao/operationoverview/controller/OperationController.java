/*
 * Builds request parameters for three data queries and passes each one to a new VolleyManager,
 * together with the caller's AjaxCallBack and a URL taken from Constant. The class has only static
 * methods and no fields, so calls share no state and can be made in any order. The overview query
 * and the goods-detail query both read the same QueryOperationOverviewEntity, but they post some
 * of its fields under different keys.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.controller;

import android.text.TextUtils;

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.QueryOperationOverviewEntity;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

public class OperationController {
    /**
     * 查询运营概览详细数据
     */
    public static void queryOperationOverview(QueryOperationOverviewEntity data, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        params.put("brandCd", data.getBrandCd());
        params.put("deptCd", data.getDeptCd());
        params.put("l2GdsGroupCd", data.getL2GdsGroupCd());
        params.put("condition", data.getCondition());
        // A null or empty dateType is sent as "LAST7". The entity itself is not changed.
        params.put("dateType", TextUtils.isEmpty(data.getDateType()) ? "LAST7" : data.getDateType());
        params.put("statisDate", data.getStatisDate());
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.hotInfoUrl, params, callBack);
    }

    /**
     * 查询品牌品类权限接口，两个参数以"_"拼接在地址之后
     */
    public static void fetchDataByKeys(String authUrl, String params, AjaxCallBack callBack) {
        // The two values are joined with "_" after brandAuthUrl, so authUrl "a" and params "b"
        // give brandAuthUrl followed by "a_b". The whole string is used as a MessageFormat
        // pattern.
        String url = MessageFormat.format(Constant.brandAuthUrl + "{0}_{1}", authUrl, params);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, callBack);
    }
    
    /**
     * 商品访客明细
     */
    public static void queryGoodsVisitorDetail(QueryOperationOverviewEntity data, String generalGdsCd,AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        params.put("statisDate", data.getStatisDate());
        params.put("dateType", TextUtils.isEmpty(data.getDateType()) ? "LAST7" : data.getDateType());
        params.put("brandCd", data.getBrandCd());
        params.put("deptCd", data.getDeptCd());
        // The entity's l2GdsGroupCd is posted here as "cateCd", and condition is posted below as
        // "chnlCd".
        params.put("cateCd", data.getL2GdsGroupCd());
        params.put("generalGdsCd", generalGdsCd);
        params.put("chnlCd", data.getCondition());
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.gdsDetailAnalysisUrl, params, callBack);
    }
}
