/*
 * Declares one call that fetches the share template as a string.
 */
package com.mivaro.xiaopai.sop.livepush.share.service.api;

import com.selterel.tga.net.DataRepository;

import io.reactivex.Observable;

public interface ShareRepository extends DataRepository {

    Observable<String> getTemplate();
}
