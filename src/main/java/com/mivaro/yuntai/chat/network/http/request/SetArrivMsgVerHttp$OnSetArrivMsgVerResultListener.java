package com.mivaro.yuntai.chat.network.http.request;

/**
 * Listener reporting plain success or failure, with no data attached.
 */
public interface SetArrivMsgVerHttp$OnSetArrivMsgVerResultListener
{
    void onSuccess();

    void onFailed();
}
