/*
 * Factory that LzStream.streamProxy uses to create its preload, reconnect, weak-network and
 * push-API helpers, which LzStream later releases in destroy.
 */
package com.selterel.streamproxy.stream;

import com.selterel.streamproxy.stream.api.IStreamPushApi;
import com.selterel.streamproxy.stream.preLoad.IPreLoadManager;
import com.selterel.streamproxy.stream.reconnect.IReconnectManager;
import com.selterel.streamproxy.stream.weaknet.IWeakNetManager;

public interface LzStreamProxy {

    IPreLoadManager createPreLoadManager();
    IReconnectManager createReconnectManager();
    IWeakNetManager createWeakNetManager();
    IStreamPushApi createStreamPushApi();
}
