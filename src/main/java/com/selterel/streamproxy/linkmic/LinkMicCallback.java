/*
 * Event callbacks for lost connections, coded errors, and users starting to join, joining, or
 * going offline.
 */
package com.selterel.streamproxy.linkmic;

/**
 *
 * 功能描述：连麦回调
 */
public interface LinkMicCallback {

    void onConnectionLost();//网络断开

    void onError(int code,String msg);

    void onUserJoinSuccess(String userUID);

    void onUserOffline(String userUID);

    void onUserStartJoin(String userUID);

}
