/*
 * Declares the live room network calls: fetching a message token, sending a chat message and
 * banning a user. Each call emits the raw response body as a string.
 */
package com.mivaro.xiaopai.sop.chatlist.service.api;

import com.selterel.tga.net.DataRepository;

import io.reactivex.Observable;

public interface LiveRoomRepository extends DataRepository {

    Observable<String> getMessageToken(String uname, String appid, String token);

    Observable<String> sendLiveChatMessage(String uname, int roomId, String appId, String content);

    Observable<String> sendUserBanMessage(int roomId, String appId, String banUserId,
                                          String banUserName, int banTime);

}
