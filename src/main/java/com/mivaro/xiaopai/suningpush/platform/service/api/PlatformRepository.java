/*
 * Declares three RxJava data calls: a line-permission query and a publish check that emit raw JSON
 * strings, and a platform-list query that emits a parsed PlatformList.
 */
package com.mivaro.xiaopai.suningpush.platform.service.api;

import com.selterel.tga.net.DataRepository;
import com.mivaro.xiaopai.suningpush.platform.service.bean.PlatformList;

import io.reactivex.Observable;

public interface PlatformRepository extends DataRepository {

    Observable<String> queryLinesPermissionByAnchor(String lineId, String tenantId, String accountType);

    Observable<String> checkSuninglivePublish();

    Observable<PlatformList> queryPlatformList(String username, String token);
}
