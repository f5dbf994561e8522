/*
 * Declares the six live-room server calls, each returning an Observable of the raw response text;
 * starting, ending and querying the upstream take a prepared request body, while the other three
 * take query values.
 */
package com.mivaro.live.pusher.server_api.repository;

import com.selterel.tga.net.DataRepository;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface SulspApiRepository extends DataRepository {
    Observable<String> startLive(RequestBody body);

    Observable<String> queryLiveRoomStatus(String appId, String roomId);

    Observable<String> endLive(RequestBody body);

    Observable<String> queryUpStream(RequestBody body);

    Observable<String> queryOnlineInfo(String appId, String roomId);

    Observable<String> queryPullStream(String appId, String roomId, int streamType);
}
