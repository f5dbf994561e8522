package com.mivaro.snlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mivaro.snlive.msg.WsMessageHandler;
import com.mivaro.snlive.msg.WsUrlValidator;
import com.mivaro.snlive.msg.net.NetConnection;
import com.mivaro.snlive.msg.net.WsdataBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The chat socket's address is fetched from the config server the way LzMsgService asks for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WsConfigRequestTest {

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private final AtomicReference<String> device = new AtomicReference<>();
    private volatile String[] replies;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            int n = requests.getAndIncrement();
            device.set(exchange.getRequestHeaders().getFirst("device"));
            byte[] body = replies[Math.min(n, replies.length - 1)].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private WsdataBean fetch(CountDownLatch done, AtomicReference<String> room) throws Exception {
        AtomicReference<WsdataBean> result = new AtomicReference<>();
        WsMessageHandler handler = new WsMessageHandler();
        handler.setListener(new WsMessageHandler.WsDataListener() {
            @Override
            public void onMessage(String roomId, WsdataBean msg) {
                room.set(roomId);
                result.set(msg);
                done.countDown();
            }

            @Override
            public void onFailure() {
                done.countDown();
            }
        });
        NetConnection.NetConfigBuilder builder = new NetConnection.NetConfigBuilder();
        builder.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/config");
        builder.setRoomId("room-7");
        builder.setRetryEnabled(true);
        builder.setRetryIntervals(Arrays.asList(0, 0, 0));
        builder.setValidator(new WsUrlValidator());
        builder.setParams(Collections.singletonMap("device", "3"));
        handler.connect(builder.build());
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void shortRetryScheduleFallsBackToTheDefault() throws Exception {
        replies = new String[]{"{\"data\":{\"wsUrl\":\"ws://127.0.0.1/chat\",\"failedAttemps\":[5],\"heartbeatInterval\":20}}"};
        AtomicReference<String> room = new AtomicReference<>();
        WsdataBean bean = fetch(new CountDownLatch(1), room);

        assertEquals("ws://127.0.0.1/chat", bean.getData().getWsUrl());
        assertEquals(Arrays.asList(0, 1, 4, 10), bean.getData().getFailedAttemps());
        assertEquals(20, bean.getData().getHeartbeatInterval());
        assertEquals("room-7", room.get());
        assertEquals("3", device.get());
        assertEquals(1, requests.get());
    }

    @Test
    public void answerWithoutSocketAddressIsAskedAgain() throws Exception {
        replies = new String[]{"{\"data\":{}}", "{\"data\":\"none\"}",
                "{\"data\":{\"wsUrl\":\"ws://127.0.0.1/chat2\",\"failedAttemps\":[1,2,3]}}"};
        WsdataBean bean = fetch(new CountDownLatch(1), new AtomicReference<>());

        assertEquals(3, requests.get());
        assertEquals("ws://127.0.0.1/chat2", bean.getData().getWsUrl());
        assertEquals(Arrays.asList(1, 2, 3), bean.getData().getFailedAttemps());
    }
}
