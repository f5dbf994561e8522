/*
 * Implements the repository by building a Retrofit LiveSettingService through createService and
 * returning its raw-text response stream.
 */
package com.mivaro.xiaopai.suningpush.livesetting.service.api;

import com.selterel.livenet.base.DataRepositoryImpl;

import io.reactivex.Observable;

public class LiveSettingRepositoryImpl extends DataRepositoryImpl implements LiveSettingRepository  {

    @Override
    public final Observable<String> queryPrePushUrl(String appId, String roomId) {
        return createService("http://live.example/api-web/", LiveSettingService.class)
                .queryPrePushUrl(appId,roomId);

    }

    /**
     * Returns the same base address that queryPrePushUrl passes to createService; the two strings
     * must be kept in step.
     */
    @Override
    public String baseUrl() {
        return "http://live.example/api-web/";
    }
}
