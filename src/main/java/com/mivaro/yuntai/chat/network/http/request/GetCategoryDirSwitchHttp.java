/*
 * Asks the server which product categories are switched on and writes the answers back into the
 * caller's CategorySwitchEntity objects. buildCategoryDirSwitchBody turns the app code, customer
 * number, session id and category codes into a JSON string, and fetchCategoryDirSwitch posts that
 * string to the configured URL. When the reply's code is "100" and data.dirAttr has items, each
 * returned categoryCode is matched against the list and the switch flag of each matching entity is
 * set. The same list is then passed to the callback. Every other outcome only logs, so the
 * callback fires at most once and never on failure.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.CategorySwitchEntity;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCategoryDirSwitchHttp extends FinalHttp {
    private Context context;
    /**
     * Fixed application code, sent as "appCode" in every request body.
     */
    private String appCode = "SNYT";

    public GetCategoryDirSwitchHttp(Context context) {
        this.context = context;
    }

    /**
     * Has no failure method, so a caller learns of a failure only because onSuccess never arrives.
     */
    public interface GetCategoryDirSwitchCallback {
       void onSuccess(List<CategorySwitchEntity> list);
    }

    public String getCategoryDirSwitchUrl() {
        return YunTaiChatConfig.getInstance(context).getDirSwitchUrl();
    }

    /**
     * Example: custNo "C1", session "S" and entities with codes "A" and "B" give an object holding
     * appCode, custNo "C1", sessionId "S" and categoryCode ["A","B"]. A null or empty list leaves
     * categoryCode out. If a JSONException occurs, the partly filled object is still returned.
     */
    public String buildCategoryDirSwitchBody(String sessionid, String custNo, List<CategorySwitchEntity> list) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("appCode", appCode);
            jo.put("custNo", custNo);
            jo.put("sessionId", sessionid);
            if (list != null) {
                if (!list.isEmpty()) {
                    JSONArray ja = new JSONArray();
                    for (CategorySwitchEntity vo :
                            list) {
                        ja.put(vo.getCategoryCode());
                    }
                    jo.put("categoryCode", ja);
                }
            }
        } catch (JSONException e) {
            YunTaiLog.logError("GetCategoryDirSwitchHttp", "_fun#getPostBody:occurred exception e = " + e);
        }
        return jo.toString();
    }

    /**
     * The list is both read to build the request and updated in place from the reply; the callback
     * receives that same list object.
     */
    public void fetchCategoryDirSwitch(final String sessionid, String custNo, final List<CategorySwitchEntity> categoryEntityList, final GetCategoryDirSwitchCallback callback) {
        String postBody = buildCategoryDirSwitchBody(sessionid, custNo, categoryEntityList);
        AjaxParams params = new AjaxParams(postBody);
        YunTaiLog.logWarning("GetCategoryDirSwitchHttp", "_fun#get: params = " + params);
        String url = getCategoryDirSwitchUrl();
        setContentType("application/json; charset=utf-8");
        setUrlEncode(false);
        postString(url, params, new AjaxCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("GetCategoryDirSwitchHttp", "result= " + result);

                if (result == null) {
                    return;
                }
                try {
                    if ("100".equals(result.optString("code"))) {
                        JSONObject data = result.optJSONObject("data");
                        if (data == null) {
                            return;
                        }
                        JSONArray dirAttr = data.optJSONArray("dirAttr");
                        // If dirAttr is missing or empty, the callback is skipped and the entities
                        // keep the flags they had before.
                        if (dirAttr != null && dirAttr.length() > 0) {
                            for (int i = 0; i < dirAttr.length(); i++) {
                                JSONObject dirItem = dirAttr.optJSONObject(i);
                                // An entry that is not a JSON object makes dirItem null and this
                                // line throw. That ends the whole loop in the catch: matches
                                // already applied stay applied and no callback is made.
                                String code = dirItem.optString("categoryCode");

                                // A null list throws here and also ends in the catch without a
                                // callback. Null entries and entries with an empty code are
                                // skipped.
                                for (CategorySwitchEntity vo :
                                        categoryEntityList) {
                                    if (vo == null || TextUtils.isEmpty(vo.getCategoryCode())) {
                                        continue;
                                    }
                                    if (vo.getCategoryCode().equals(code)) {
                                        // Any status other than "4" turns the switch on, including
                                        // a missing status, which optString reads as "". Example:
                                        // status "4" gives false, status "1" gives true.
                                        vo.setCategorySwitch(!"4".equals(dirItem.optString("status")));
                                    }
                                }
                            }
                            callback.onSuccess(categoryEntityList);
                        }

                    } else {
                        YunTaiLog.logError("GetCategoryDirSwitchHttp", "_fun#onNetResponse: error");
                    }
                } catch (Exception e) {
                    YunTaiLog.logError("GetCategoryDirSwitchHttp", "_fun#onNetResponse:json exception = " + e);
                }
            }

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logDebug("GetCategoryDirSwitchHttp", "_fun#onNetErrorResponse ");
            }
        });
    }
}
