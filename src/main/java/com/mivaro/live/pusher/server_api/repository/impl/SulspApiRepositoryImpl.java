/*
 * Implements the repository by building a SulspApiService proxy through the inherited
 * createService and forwarding each call to one of its endpoint variants. The variant is chosen on
 * every call from the static PusherConstant.SERVER_TYPE, so changing that value redirects later
 * calls without a new instance. Start and end have four variants, the upstream and pull-stream
 * queries three, and room status and online info two.
 */
package com.mivaro.live.pusher.server_api.repository.impl;

import com.selterel.livenet.base.DataRepositoryImpl;
import com.mivaro.live.pusher.constant.PusherConstant;
import com.mivaro.live.pusher.server_api.repository.SulspApiRepository;
import com.mivaro.live.pusher.server_api.repository.service.SulspApiService;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class SulspApiRepositoryImpl extends DataRepositoryImpl implements SulspApiRepository {
    @Override
    public String baseUrl() {
        // Same root as SulspApiService.URL; the service paths are relative and carry no leading
        // slash.
        return "https://live-api.example/";
    }

    @Override
    public Observable<String> startLive(RequestBody body) {
        // SERVER_TYPE 1 goes to the test/v1 path, 2 to sdk/v1 and 3 to snsdk/v2; any other value,
        // such as 0, goes to snsdk/v1.
        switch (PusherConstant.SERVER_TYPE){
            case 1:
                return createService(SulspApiService.class).startLiveTest(body);
            case 2:
                return createService(SulspApiService.class).startLivePp(body);
            case 3:
                return createService(SulspApiService.class).startLiveV2(body);
            default:
                return createService(SulspApiService.class).startLive(body);
        }
    }

    @Override
    public Observable<String> queryLiveRoomStatus(String appId, String roomId) {
        // Only type 2 has its own sdk/v1 endpoint here; types 1 and 3 share the default snsdk/v1
        // one with every other value.
        return PusherConstant.SERVER_TYPE == 2 ?
                createService(SulspApiService.class).queryLiveRoomStatusPp(appId, roomId) :
                createService(SulspApiService.class).queryLiveRoomStatus(appId, roomId);
    }

    @Override
    public Observable<String> endLive(RequestBody body) {
        switch (PusherConstant.SERVER_TYPE){
            case 1:
                return createService(SulspApiService.class).endLiveTest(body);
            case 2:
                return createService(SulspApiService.class).endLivePp(body);
            case 3:
                return createService(SulspApiService.class).endLiveV2(body);
            default:
                return createService(SulspApiService.class).endLive(body);
        }
    }

    @Override
    public Observable<String> queryUpStream(RequestBody body) {
        // No snsdk/v2 variant exists for this query, so type 3 falls through to the default
        // snsdk/v1 endpoint.
        switch (PusherConstant.SERVER_TYPE){
            case 1:
                return createService(SulspApiService.class).queryUpStreamTest(body);
            case 2:
                return createService(SulspApiService.class).queryUpStreamPp(body);
            default:
                return createService(SulspApiService.class).queryUpStream(body);
        }
    }

    @Override
    public Observable<String> queryOnlineInfo(String appId, String roomId) {
        return PusherConstant.SERVER_TYPE == 2 ?
                createService(SulspApiService.class).queryOnlineInfoPp(appId, roomId) :
                createService(SulspApiService.class).queryOnlineInfo(appId, roomId);
    }

    @Override
    public Observable<String> queryPullStream(String appId, String roomId, int streamType) {
        // streamType is sent as the format query parameter; as with queryUpStream, type 3 uses the
        // default endpoint.
        switch (PusherConstant.SERVER_TYPE){
            case 1:
                return createService(SulspApiService.class).queryPullStreamTest(appId, roomId, streamType);
            case 2:
                return createService(SulspApiService.class).queryPullStreamPp(appId, roomId, streamType);
            default:
                return createService(SulspApiService.class).queryPullStream(appId, roomId, streamType);
        }
    }
}
