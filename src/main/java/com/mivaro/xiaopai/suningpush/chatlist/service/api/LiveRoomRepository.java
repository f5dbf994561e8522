/*
 * Declares the two live-room network calls, sending a chat message and fetching a message token,
 * each returning the raw response as a string Observable.
 */
package com.mivaro.xiaopai.suningpush.chatlist.service.api;

import com.selterel.tga.net.DataRepository;

import io.reactivex.Observable;

public interface LiveRoomRepository extends DataRepository {
    Observable<String> sendMessage(String userName, int liveId, String messageToken, String content);

    Observable<String> getMessageToken();
}
