/*
 * Declares the reconnect contract: reconnect takes a Context and an ILzStream and reports the
 * resulting StreamState through Callback.result; release is a separate call.
 */
package com.selterel.streamproxy.stream.reconnect;

import android.content.Context;

import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.stream.ILzStream;

public interface IReconnectManager {

    /**
     * 重连：检测网络、设置重连次数,处理预加载的回调结果
     * @param stream  流
     * @param callback 预加载回调
     */
    void reconnect(Context context, ILzStream stream, Callback callback);

    void release();

    interface Callback{
        void result(StreamState streamState);
    }
}
