/*
 * Turns actions on one promotion into either a screen launch or a network request. The navigation
 * methods pack the activity code and flags into a Bundle and pass it to the host activity's
 * openActivity. The three request methods put a small map, serialized to JSON, into a single
 * AjaxParams field and post it through a new VolleyManager. The response goes straight to the
 * caller's AjaxCallBack. The only state is the host activity given to the constructor, and every
 * navigation call depends on it.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.present;

import android.os.Bundle;

import com.google.gson.Gson;
import com.mivaro.folder.marketing.surchargerate.activitylist.model.ActivityDesc;
import com.mivaro.folder.marketing.surchargerate.activitylist.ui.ActivityDescActivity;
import com.mivaro.folder.marketing.surchargerate.activitylist.ui.ActivityGoodsDescList;
import com.mivaro.folder.marketing.surchargerate.base.SrConstant;
import com.mivaro.folder.marketing.surchargerate.create.ui.CreatePromoteFirstActivity;
import com.mivaro.folder.marketing.surchargerate.edit.EditCommonActiveGoodsActivity;
import com.mivaro.folder.marketing.surchargerate.edit.EditSetMealActiveGoodsActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;

public class SRActivityListPIMPL implements SRActivityListP {
    /**
     * Host screen used to open other screens; the navigation methods dereference it, so it must be
     * non-null.
     */
    private OpenplatFormBaseActivity activity;

    public SRActivityListPIMPL(OpenplatFormBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void editToProducts(String activityCode, boolean isCg) {
        Bundle bundle = new Bundle();
        bundle.putString("activityCode", activityCode);
        // When isCg is true, the flow goes to CreatePromoteFirstActivity with isBox set; otherwise
        // it goes to the goods list for that activity code.
        if (isCg) {
            bundle.putBoolean("isBox", true);
            activity.openActivity(CreatePromoteFirstActivity.class, bundle);
        } else {
            activity.openActivity(ActivityGoodsDescList.class, bundle);
        }
    }

    @Override
    public void look(String activityCode, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("activityCode", activityCode);
        bundle.putString("status", status);
        activity.openActivity(ActivityDescActivity.class, bundle);
    }

    @Override
    public void copy(String activityCode, boolean isCg) {
        //复制跳创建界面
        Bundle bundle = new Bundle();
        bundle.putString("activityCode", activityCode);
        bundle.putBoolean("isCopy", true);
        activity.openActivity(CreatePromoteFirstActivity.class, bundle);
    }

    @Override
    public void editActivity(ActivityDesc desc) {
        Bundle bundle = new Bundle();
        // The whole ActivityDesc travels as a Serializable extra under the key activityDesc, so
        // either edit screen receives the same object.
        bundle.putSerializable("activityDesc", desc);
        //编辑进入前判断是否是套装活动，如果是套装跳转套装编辑页面，否则跳转普通编辑页
        if ("04".equals(desc.productType)) {
            activity.openActivity(EditSetMealActiveGoodsActivity.class, bundle);
        } else {
            activity.openActivity(EditCommonActiveGoodsActivity.class, bundle);
        }
    }

    @Override
    public void evacuate(String activityCode, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        HashMap<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("sopActivityId", activityCode);
        // The map is serialized by Gson into one string field named del, e.g.
        // {"sopActivityId":"A1"}, rather than being sent as separate form fields.
        params.put("del", new Gson().toJson(urlParamsMap));
        VolleyManager manager = new VolleyManager();
        manager.postString(SrConstant.deleteCommodityUrl, params, callBack);
    }

    @Override
    public void delete(String activityCode, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        HashMap<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("activityCode", activityCode);
        urlParamsMap.put("optType", "1");
        // delete and end build an identical body, a JSON string under query holding activityCode
        // and optType "1"; they differ only in the URL they post to.
        params.put("query", new Gson().toJson(urlParamsMap));
        VolleyManager manager = new VolleyManager();
        manager.postString(SrConstant.deletePromoteUrl, params, callBack);
    }

    @Override
    public void end(String activityCode, AjaxCallBack callBack) {

        AjaxParams params = new AjaxParams();
        HashMap<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("activityCode", activityCode);
        urlParamsMap.put("optType", "1");
        params.put("query", new Gson().toJson(urlParamsMap));
        VolleyManager manager = new VolleyManager();
        manager.postString(SrConstant.stopPromoteUrl, params, callBack);
    }
}
