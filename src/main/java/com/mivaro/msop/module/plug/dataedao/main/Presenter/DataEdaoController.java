/*
 * Builds request parameters for the data screens and posts them over the SDK's Volley wrapper,
 * handing each response to the caller's AjaxCallBack. One shared instance is returned by
 * getInstance, which must run first because it stores the context that getTerminalTypes reads to
 * load the terminal_type string array. Query methods that take a DataEdaoQueryEntity copy its
 * fields into form parameters. With a null entity they send only terType set to ALL. Each query
 * builds a new VolleyManager, so this class keeps no connection state between calls.
 */
package com.mivaro.msop.module.plug.dataedao.main.Presenter;

import android.app.Activity;
import android.content.Context;

import com.mivaro.msop.module.plug.dataedao.main.model.DataEdaoQueryEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.ArrayList;
import java.util.List;

public class DataEdaoController {
    /**
     * Created eagerly when the class loads, so getInstance only has to refresh the context.
     */
    private static final DataEdaoController instance = new DataEdaoController();
    /**
     * Static and overwritten by every getInstance call; the context from the most recent call is
     * the one later calls use.
     */
    private static Context appContext;
    private DataEdaoController(){

    }

    /**
     * An Activity is reduced to its application context before being stored in the static field;
     * any other Context is stored as given.
     */
    public static synchronized DataEdaoController getInstance(Context context) {
        if (context instanceof Activity) {
            appContext = ((Activity) context).getApplicationContext();
        } else {
            appContext = context;
        }
        return instance;
    }

    /**
     * Pairs each display string from terminal_type with a key by position: index 0 becomes ALL and
     * starts selected, 1 becomes PC and 2 becomes MOBILE. A three-entry array therefore yields
     * ALL, PC and MOBILE with only the first selected, while any entry after the third gets a
     * value but no key.
     */
    public List<AuthEntity> getTerminalTypes() {
        List<AuthEntity> terminalTypes = new ArrayList<>();
        String[] array = appContext.getResources().getStringArray(R.array.terminal_type);
        for (int i = 0; i < array.length; i++) {
            AuthEntity mTerminalType = new AuthEntity();
            mTerminalType.setValue(array[i]);
            if (i == 0) {
                mTerminalType.setSelected(true);
                mTerminalType.setKey("ALL");
            } else if (i == 1) {
                mTerminalType.setKey("PC");
            } else if (i == 2) {
                mTerminalType.setKey("MOBILE");
            }
            terminalTypes.add(mTerminalType);
        }
        return terminalTypes;

    }

    /**
     * Puts dateMode, terType and date as form fields without checking them, then posts to the
     * category endpoint.
     */
    public void queryDataByDate(String dateMode, String terType, String date, AjaxCallBack ajaxCallBack) {
        AjaxParams params = new AjaxParams();
        params.put("dateMode", dateMode);
        params.put("terType", terType);
        params.put("date", date);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.sslCategoryUrl, params, ajaxCallBack);
    }

    public void queryDataTable(DataEdaoQueryEntity dataEdaoQueryEntity, AjaxCallBack ajaxCallBack) {
        AjaxParams params = new AjaxParams();
        // The entity's dateType is sent under the key dateMode and its timeKey under date; a null
        // entity sends only the all-terminals default and leaves out date and mode.
        if (dataEdaoQueryEntity != null) {
            params.put("terType", dataEdaoQueryEntity.terType);
            params.put("dateMode", dataEdaoQueryEntity.dateType);
            params.put("date", dataEdaoQueryEntity.timeKey);
        }else{
            params.put("terType", "ALL");
        }
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.sslFlowDataUrl, params, ajaxCallBack);
    }

    public void queryDataSummary(AjaxCallBack ajaxCallBack) {
        AjaxParams params = new AjaxParams();
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.sslProductRankingUrl, params, ajaxCallBack);
    }

    public void queryDataOverview(AjaxCallBack ajaxCallBack) {
        AjaxParams params = new AjaxParams();

        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.sslRealTimeUrl, params, ajaxCallBack);
    }

    /**
     * Calls the overload that takes only the URL and the callback, so the request goes out with no
     * form fields.
     */
    public void queryFilterItems(AjaxCallBack ajaxCallBack) {
        AjaxParams params = new AjaxParams();
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.sslTimeListUrl, ajaxCallBack);
    }

    /**
     * Sends the same fields as queryDataTable plus trendType, to the trade-data endpoint.
     */
    public void queryTrend( DataEdaoQueryEntity dataEdaoQueryEntity, AjaxCallBack ajaxCallBack) {
        AjaxParams params = new AjaxParams();
        if (dataEdaoQueryEntity != null) {
            params.put("terType", dataEdaoQueryEntity.terType);
            params.put("dateMode", dataEdaoQueryEntity.dateType);
            params.put("date", dataEdaoQueryEntity.timeKey);
            params.put("trendType", dataEdaoQueryEntity.trendType);
        }else{
            params.put("terType", "ALL");
        }
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.sslTradeDataUrl, params, ajaxCallBack);
    }

    /**
     * Sends the widest parameter set of these queries: the filter fields plus dataCode and
     * trendType.
     */
    public void queryItemDetail(DataEdaoQueryEntity dataEdaoQueryEntity,AjaxCallBack ajaxCallBack) {
        AjaxParams params = new AjaxParams();
        if (dataEdaoQueryEntity != null) {
            params.put("terType", dataEdaoQueryEntity.terType);
            params.put("dateMode", dataEdaoQueryEntity.dateType);
            params.put("date", dataEdaoQueryEntity.timeKey);
            params.put("dataCode", dataEdaoQueryEntity.dataCode);
            params.put("trendType", dataEdaoQueryEntity.trendType);
        }else{
            params.put("terType", "ALL");
        }

        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.sslTrendDataUrl, params, ajaxCallBack);
    }
}
