/*
 * Declares the link-mic operations the live-push RTC feature uses, each returning an RxJava
 * Observable. Calls that change link-mic state (start, enable, disable, cancel, end) emit a Pair:
 * the Boolean first element reports success and the LinkMicResponse carries a message shown to the
 * user. Lookups (init data, product, list, user) emit the unwrapped data beans.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.service.api;

import androidx.core.util.Pair;

import com.selterel.tga.net.DataRepository;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicResponse;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicUser;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkmicInit;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.ProductInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * Callers should branch on the Pair's Boolean. A false value is a normal emission, not an onError.
 */
public interface RTCRepository extends DataRepository {


    /**
     * 获取RTC 初始化信息
     */
    Observable<LinkmicInit.Data> initLinkmic(String liveRecordId);

    /**
     * 开始连麦
     */
    Observable<Pair<Boolean, LinkMicResponse>> startLinkMic(String liveRecordId, String linkMicRoomId, String toCustNo, String linkmicModel);

    /**
     * 查询商品信息
     */
    Observable<ProductInfo> queryProductInfo(String userCustNum);

    /**
     * 禁止连麦
     */
    Observable<Pair<Boolean,LinkMicResponse>> disableLinkMic(String liveRecordId);

    /**
     * 开启连麦
     */
    Observable<Pair<Boolean,LinkMicResponse>> enableLinkMic(String liveRecordId);

    /**
     * 取消申请连麦
     */
    Observable<Pair<Boolean,LinkMicResponse>> cancelCalling(String liveRecordId, String linkMicRoomId, String audienceNo, String linkmicRecordId);

    /**
     * 连麦列表
     */
    Observable<List<LinkMicUser>> queryLinkMicList(String liveRecordId);

    /**
     * Fetches one viewer's link-mic profile by live record id and customer number.
     */
    Observable<LinkMicUser> queryUserInfo(String liveRecordId, String custNo);

    /**
     * 结束连麦
     */
    Observable<Pair<Boolean, LinkMicResponse>> endLinkMic(String liveRecordId, String linkMicRecordId,String linkmicModel);
}
