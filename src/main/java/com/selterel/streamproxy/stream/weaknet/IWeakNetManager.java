package com.selterel.streamproxy.stream.weaknet;

import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.stream.LzStreamListener;

/**
 * Switches a stream into or out of weak-network mode; enabled selects the direction.
 */
public interface IWeakNetManager {
    /**
     * 切入切出“弱网”
     * @param avOptions 推流url和参数配置信息
     * @param streamListener 推流回调
     */
    void disposeWeakNet(boolean enabled, StreamAVOptions avOptions, LzStreamListener streamListener);

    /**
     * 是否处于弱网
     * @return true：处于弱网
     */
    boolean isWeakNet();

    void release();
}
