package com.mivaro.xiaopai.suningpush.livepush.share.service.api;

import com.selterel.tga.net.DataRepository;

import io.reactivex.Observable;

/**
 * 分享
 */
public interface ShareRepository extends DataRepository {

    /**
     * 获取分享文案模板
     */
    Observable<String> getTemplate();

}
