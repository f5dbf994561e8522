/*
 * Wraps a NetClient that fetches the socket connection config. On success the body is parsed into
 * a WsdataBean, a default retry schedule is filled in when the reply lists fewer than two
 * intervals, and the room id and bean go to the listener. An unparseable body and a request
 * exception both end in onFailure. The listener is read when each result arrives, so it must be
 * set before connect; release detaches both the client callback and the listener, and this class
 * never reinstalls the callback.
 */
package com.mivaro.snlive.msg;

import com.mivaro.snlive.logger.MsgLogger;
import com.mivaro.snlive.msg.net.NetClient;
import com.mivaro.snlive.msg.net.NetConnection;
import com.mivaro.snlive.msg.net.NetResponse;
import com.mivaro.snlive.msg.net.WsdataBean;

import java.util.Arrays;
import java.util.List;

public class WsMessageHandler {

    private NetClient client;
    private WsDataListener listener;


    public interface WsDataListener {
        void onMessage(String roomId,WsdataBean msg);

        void onFailure();
    }

    public WsMessageHandler() {
        client = new NetClient();
        client.setCallback(new NetClient.Callback() {
            @Override
            public void onSuccess(NetResponse response) {
                WsdataBean bean = WsdataBean.fromJson(response.getBody());
                // An unparseable body is reported through onFailure.
                if (bean == null) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                // A bean with no data section is still passed to onMessage; LzMsgService treats
                // that case as a failure.
                if (bean.getData()!=null){
                    WsdataBean.DataBean dataBean = bean.getData();
                    List<Integer> attemps = dataBean.getFailedAttemps();
                    // fall back to a default retry schedule when too few intervals are given
                    if (attemps==null||attemps.size()<2){
                        List<Integer> list= Arrays.asList(0,1,4,10);
                        dataBean.setFailedAttemps(list);
                        bean.setData(dataBean);
                    }
                }
                if (listener != null) {
                    // The room id comes from the response, not from the parsed body.
                    listener.onMessage(response.getRoomId(),bean);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * Cancels any in-flight config request so no stale reply reaches the listener.
     */
    public void disconnect() {
        client.cancel();
    }

    public void setLogger(MsgLogger logger) {
        if (client != null) {
            client.setLogger(logger);
        }
    }

    public void setListener(WsDataListener listener) {
        this.listener = listener;
    }

    /**
     * The result arrives asynchronously through the callback installed in the constructor.
     */
    public void connect(NetConnection connection) {
        client.execute(connection);
    }

    public void release() {
        if (client != null) {
            client.setCallback(null);
        }
        listener = null;
    }


}
