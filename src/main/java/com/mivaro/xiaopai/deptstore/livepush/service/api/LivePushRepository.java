/*
 * Declares the three live-push server calls. Each returns the raw response body as an
 * Observable<String>, so callers such as the use cases do the parsing.
 */
package com.mivaro.xiaopai.deptstore.livepush.service.api;

import com.selterel.tga.net.DataRepository;

import io.reactivex.Observable;

import org.json.JSONArray;

public interface LivePushRepository extends DataRepository {

    Observable<String> upList(String cId, String custNo, String roomId, String lineId, String tenantId, String storeRoomId);

    Observable<String> explainGoods(String cid, String productCode, String providerCode, String explainStatus, String lineId, String tenantId, String accountType);

    Observable<String> getLiveUserShowQtyByCid(String tenantId, JSONArray cidList, String lineId);

}
