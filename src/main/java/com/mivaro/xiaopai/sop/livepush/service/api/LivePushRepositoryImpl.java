/*
 * Implements the live-push repository by getting a Retrofit service for a fixed base address from
 * createService and delegating to it. upList forwards its arguments as query parameters.
 * explainGoods packs its arguments into a JSON object and posts it as an application/json body.
 */
package com.mivaro.xiaopai.sop.livepush.service.api;

import com.selterel.livenet.base.DataRepositoryImpl;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePushRepositoryImpl extends DataRepositoryImpl implements LivePushRepository {
    @Override
    public String baseUrl() {
        return "http://sacp.api.example/sacp-web/";
    }

    @Override
    public Observable<String> upList(String cId, String custNo, String roomId, String lineId, String tenantId, String storeRoomId) {
        LivePushService service = createService("http://sacp.api.example/sacp-web/", LivePushService.class);
        return service.upList(cId, custNo, roomId, lineId, tenantId, storeRoomId);
    }

    /**
     *
     * @param cid                              唯一标识：package.xxx（商品特征对象）
     * @param productCode                      商品编码
     * @param providerCode                     供应商的编码
     * @param explainStatus                    0:开始讲解1:暂停/停止讲解
     * @param lineId                           用户所处线上线下标识0 :为线下1:为线上
     * @param tenantId                         租户Id
     */
    @Override
    public Observable<String> explainGoods(int cpId,String cid,String productCode,String providerCode,String explainStatus, String lineId, String tenantId) {
        JSONObject jsonObject=new JSONObject();
        // org.json drops a key whose value is null, so a null argument is left out of the body
        // rather than sent as null. cpId is an int and is always present.
        try {
            jsonObject.put("cpId",cpId);
            jsonObject.put("cid",cid);
            jsonObject.put("productCode",productCode);
            jsonObject.put("providerCode",providerCode);
            jsonObject.put("explainStatus",explainStatus);
            jsonObject.put("lineId",lineId);
            jsonObject.put("tenantId",tenantId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        LivePushService service = createService("http://sacp.api.example/sacp-web/", LivePushService.class);
        return service.explainGoods(requestBody);

    }
}
