/*
 * Declares the live-room network calls, each returning an RxJava Observable that emits a String
 * and leaving any parsing of it to the caller.
 */
package com.mivaro.xiaopai.deptstore.chatlist.service.api;

import com.selterel.tga.net.DataRepository;

import io.reactivex.Observable;

/**
 * 说明：直播间请求接口
 */
public interface LiveRoomRepository extends DataRepository {
    /**
     * 获取消息的token
     *
     * @param appId
     * @param send
     */
    Observable<String> getMessageToken(String appId, String send, String uuid);

    /**
     * The implementation sends saveId under the JSON key appId.
     */
    Observable<String> sendLiveChatMessage(String uname, int roomId, String saveId, String content);

    Observable<String> sendUserBanMessage(int roomId, String appId, String banUserId, String banUserName, int banTime);

    /**
     * cid is the live room's id; the record id comes back inside the emitted string.
     */
    Observable<String> getRecordIdByCid(long cid);
}
