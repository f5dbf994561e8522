/*
 * Callback for an unread-message request: a message list with a server sequence on success, or
 * failure.
 */
package com.mivaro.yuntai.chat.network.http.request;

import com.mivaro.yuntai.chat.model.MsgEntity;

import java.util.List;

/**
 * 请求未读消息回调接口
 */
public interface GetUnreadMsgHttp$OnGetUnreadMsgResultListener {
    void onSuccess(List<MsgEntity> msgEntityList, String serverSeq);
    void onFailed();
}
