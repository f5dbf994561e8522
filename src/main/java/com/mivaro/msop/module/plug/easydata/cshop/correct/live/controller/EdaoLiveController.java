/*
 * Supplies data and request helpers for the live store screens. The builders flatten a parsed
 * result into an ordered list of typed list items, and the order in which items are added fixes
 * the order of the sections. loadTerminalTypes turns a string array into selectable terminal
 * options with fixed keys. The request methods post through a fresh VolleyManager each time and
 * hand the caller's AjaxCallBack straight to it, so response handling stays with the caller. The
 * class keeps no state beyond its single eagerly created instance.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.controller;

import android.content.Context;

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.CorrectLiveKpiDetailResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.listitem.CorrectLiveDetailChartEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.listitem.CorrectLiveDetailListEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.listitem.CorrectLiveKpiDetailValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.listitem.MultiCorrectLiveKpiDetailTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.CorrectLiveResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem.CorrectLiveFlowEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem.CorrectLiveKpiEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem.CorrectLiveTargetEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem.CorrectLiveTopPayEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem.CorrectLiveTopVisitorEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem.MultiCorrectLiveTypeListItem;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.ArrayList;
import java.util.List;

public class EdaoLiveController {

    /**
     * Created when the class loads; with the private constructor, this is the only instance.
     */
    private static final EdaoLiveController INSTANCE = new EdaoLiveController();

    private EdaoLiveController(){

    }

    /**
     * The context argument is not read, and the same instance is returned on every call.
     */
    public static synchronized EdaoLiveController getInstance(Context context){
        return INSTANCE;
    }

    /**
     * Splits one detail result into three items in a fixed order: the headline values, then the
     * chart with its axis units and trend, then the detailed rows. result must not be null,
     * because its getters are called directly.
     */
    public List<MultiCorrectLiveKpiDetailTypeListItem> buildKpiDetailItems(CorrectLiveKpiDetailResult result){
        List<MultiCorrectLiveKpiDetailTypeListItem> items = new ArrayList<>();

        CorrectLiveKpiDetailValueEntity valueEntity = new CorrectLiveKpiDetailValueEntity();
        valueEntity.setTargetLastAvg(result.getTargetLastAvg());
        valueEntity.setTargetPre(result.getTargetPre());
        valueEntity.setTargetType(result.getTargetType());
        valueEntity.setTargetValue(result.getTargetValue());
        valueEntity.setTargetPreValue(result.getTargetPreValue());
        items.add(valueEntity);

        CorrectLiveDetailChartEntity chartEntity = new CorrectLiveDetailChartEntity();
        chartEntity.setX_unit(result.getX_unit());
        chartEntity.setY_unit(result.getY_unit());
        chartEntity.setX_coordinate(result.getX_coordinate());
        chartEntity.setY_coordinate(result.getY_coordinate());
        chartEntity.setTargetTrend(result.getTargetTrend());
        items.add(chartEntity);

        CorrectLiveDetailListEntity listEntity = new CorrectLiveDetailListEntity();
        listEntity.setTargetDetailedData(result.getTargetDetailedData());
        items.add(listEntity);

        return items;
    }

    /**
     * Produces five items in this order: the KPI header with category rank, real-time info and
     * trend; the monthly and yearly plans against sales; the pay-amount goods list; the uv goods
     * list; and the getMbTrafficTp data. result must not be null.
     */
    public List<MultiCorrectLiveTypeListItem> buildIndexItems(CorrectLiveResult result){
        List<MultiCorrectLiveTypeListItem> items = new ArrayList<>();

        CorrectLiveKpiEntity kpiEntity = new CorrectLiveKpiEntity();
        kpiEntity.setVendorNm(result.getVendorNm());
        kpiEntity.setCateLevel(result.getCateLevel());
        kpiEntity.setCateLevelRank(result.getCateLevelRank());
        kpiEntity.setX_coordinate(result.getX_coordinate());
        kpiEntity.setX_unit(result.getX_unit());
        kpiEntity.setY_coordinate(result.getY_coordinate());
        kpiEntity.setY_unit(result.getY_unit());
        kpiEntity.setRtInfoList(result.getRtInfoList());
        kpiEntity.setTrendList(result.getTrendList());
        items.add(kpiEntity);

        CorrectLiveTargetEntity targetEntity = new CorrectLiveTargetEntity();
        targetEntity.setPlanCurrentMonth(result.getPlanCurrentMonth());
        targetEntity.setCurrentMonthSale(result.getCurrentMonthSale());
        targetEntity.setMonCompTrd(result.getMonCompTrd());
        targetEntity.setPlanCurrentYear(result.getPlanCurrentYear());
        targetEntity.setCurrentYearSale(result.getCurrentYearSale());
        targetEntity.setYearCompTrd(result.getYearCompTrd());
        items.add(targetEntity);

        CorrectLiveTopPayEntity payEntity = new CorrectLiveTopPayEntity();
        payEntity.setDataList(result.getPayAmnGdstList());
        items.add(payEntity);

        CorrectLiveTopVisitorEntity visitorEntity = new CorrectLiveTopVisitorEntity();
        visitorEntity.setDataList(result.getUvGdsList());
        items.add(visitorEntity);

        CorrectLiveFlowEntity flowEntity = new CorrectLiveFlowEntity();
        flowEntity.setDataList(result.getMbTrafficTp());
        items.add(flowEntity);

        return items;
    }

    /**
     * Creates one option per entry of the terminal_type array, with the array text as its display
     * value.
     */
    public List<AuthEntity> loadTerminalTypes(Context context){
        List<AuthEntity> typeList = new ArrayList<>();
        String[] texts = context.getResources().getStringArray(R.array.terminal_type);
        for (int i = 0; i < texts.length; i++){
            AuthEntity entity = new AuthEntity();
            entity.setValue(texts[i]);

            // Keys depend only on position: index 0 becomes "ALL" and is preselected, 1 becomes
            // "PC" and 2 becomes "MOBILE". Any entry after the third gets no key, so the array's
            // order must match these keys.
            if (i == 0){
                entity.setSelected(true);
                entity.setKey("ALL");
            }else if (i == 1){
                entity.setKey("PC");
            }else if (i == 2){
                entity.setKey("MOBILE");
            }

            typeList.add(entity);
        }
        return  typeList;
    }

    /**
     * Posts to the real-time home URL with no parameters.
     */
    public void requestLiveConfig(AjaxCallBack callBack){
        VolleyManager manager = new VolleyManager();
        manager.postString(Constant.realTimeHomeUrl, callBack);
    }

    /**
     * The five arguments are put as form parameters of the same names, unchecked, and posted to
     * the all-target detail URL.
     */
    public void requestKpiDetail(String dateType, String terType, String queryDate, String queryKey, String needDate, AjaxCallBack callBack){
        AjaxParams params = new AjaxParams();
        params.put("dateType", dateType);
        params.put("terType", terType);
        params.put("queryDate", queryDate);
        params.put("queryKey", queryKey);
        params.put("needDate", needDate);
        VolleyManager manager = new VolleyManager();
        manager.postString(Constant.allTargetDetailUrl, params, callBack);
    }

    /**
     * Takes the same parameters as requestKpiDetail except queryKey, but posts them to the
     * all-target URL.
     */
    public void requestFlowDetail(String dateType, String terType, String queryDate, String needDate, AjaxCallBack callBack){
        AjaxParams params = new AjaxParams();
        params.put("dateType", dateType);
        params.put("terType", terType);
        params.put("queryDate", queryDate);
        params.put("needDate", needDate);
        VolleyManager manager = new VolleyManager();
        manager.postString(Constant.allTargetUrl, params, callBack);
    }

}
