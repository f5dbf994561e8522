/*
 * Callback contract for a follow-order hint request: onSuccess delivers the parsed
 * FollowOrderHintResp, and onFailed signals that no result was obtained.
 */
package com.mivaro.yuntai.chat.network.http.request;

import com.mivaro.yuntai.chat.network.http.bean.FollowOrderHintResp;

public interface GetFollowOrderHintHttp$OnGetOrderHintListener {
    /**
     * 有结果返回
     *
     * @param followOrderHintResp 结果
     */
    void onSuccess(FollowOrderHintResp followOrderHintResp);

    /**
     * 获取失败
     */
    void onFailed();

}
