/*
 * Declares the two live-push calls, one listing the coupon window and one reporting a goods
 * explanation, each giving the server response as a string observable.
 */
package com.mivaro.xiaopai.sop.livepush.service.api;

import com.selterel.tga.net.DataRepository;

import io.reactivex.Observable;

public interface LivePushRepository extends DataRepository {
    Observable<String> upList(String cId, String custNo, String roomId, String lineId, String tenantId, String storeRoomId);

    Observable<String> explainGoods(int cpId, String cid, String productCode, String providerCode, String explainStatus,  String lineId, String tenantId);
}
