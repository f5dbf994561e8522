/*
 * Implements the repository by sending each call through the LivePushService proxy that
 * createService builds for baseUrl. explainGoods and getLiveUserShowQtyByCid pack their arguments
 * into a JSON object and send it as the POST body. upList passes its arguments straight through as
 * GET query parameters.
 */
package com.mivaro.xiaopai.deptstore.livepush.service.api;

import com.selterel.livenet.base.DataRepositoryImpl;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePushRepositoryImpl extends DataRepositoryImpl implements LivePushRepository {


    @Override
    public Observable<String> explainGoods(String cid, String productCode, String providerCode, String explainStatus, String lineId, String tenantId, String accountType) {
        JSONObject jsonObject = new JSONObject();
        // org.json's put removes the key when the value is null, so null arguments are left out of
        // the body rather than sent as null. A JSONException is only printed, and the partly built
        // object is still sent.
        try {
            jsonObject.put("cid", cid);
            jsonObject.put("productCode", productCode);
            jsonObject.put("providerCode", providerCode);
            jsonObject.put("explainStatus", explainStatus);
            jsonObject.put("lineId", lineId);
            jsonObject.put("tenantId", tenantId);
            jsonObject.put("accountType", accountType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return createService(baseUrl(), LivePushService.class).explainGoods(requestBody);
    }

    @Override
    public Observable<String> getLiveUserShowQtyByCid(String tenantId, JSONArray cidList, String lineId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tenantId", tenantId);
            // The array is nested as a real JSON array, not as its string form.
            jsonObject.put("cidList", cidList);
            jsonObject.put("lineId", lineId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return createService(baseUrl(), LivePushService.class).getLiveUserShowQtyByCid(requestBody);
    }

    @Override
    public Observable<String> upList(String cId, String custNo, String roomId, String lineId, String tenantId, String storeRoomId) {
        return createService(baseUrl(), LivePushService.class).upList(cId, custNo, roomId, lineId, tenantId, storeRoomId);

    }

    @Override
    public String baseUrl() {
        return "http://sacp.example/sacp-web/";
    }
}
