/*
 * Data-source contract that fetches the pre-push URL response, as raw text, for an app id and room
 * id.
 */
package com.mivaro.xiaopai.suningpush.livesetting.service.api;

import com.selterel.tga.net.DataRepository;

import io.reactivex.Observable;

public interface LiveSettingRepository extends DataRepository {
    Observable<String> queryPrePushUrl(final String appId, final String roomId);
}
