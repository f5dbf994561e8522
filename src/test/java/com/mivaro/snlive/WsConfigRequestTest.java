package com.mivaro.snlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mivaro.harness.Waits;
import com.mivaro.snlive.msg.WsMessageHandler;
import com.mivaro.snlive.msg.WsUrlValidator;
import com.mivaro.snlive.msg.net.NetConnection;
import com.mivaro.snlive.msg.net.WsdataBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import server.StandInServer;

/**
 * The chat socket's address is fetched from the config server the way LzMsgService asks for it
 * (the domain the live screen hands over, then "config"), against the back-end stand-in with the
 * replies in src/test/resources/replies/zalxiao.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WsConfigRequestTest {

    private static final String CONFIG_URL = "https://msg.live.example/config";
    /**
     * Set by fetch and read afterwards by the tests to inspect recorded requests; it stays null in
     * any test whose fetch threw before the server started.
     */
    private StandInServer backEnd;

    @After
    public void stopBackEnd() {
        // Guards the case where no server was started, so teardown does not raise its own error
        // over the test's real failure.
        if (backEnd != null) {
            backEnd.stop();
        }
    }

    /**
     * Returns the bean from onMessage, or null when onFailure opened the latch, since result is
     * then never set; room is filled only on the message path.
     */
    private WsdataBean fetch(String replies, AtomicReference<String> room) throws Exception {
        backEnd = new StandInServer(new File("src/test/resources/replies/zalxiao", replies)).start();
        CountDownLatch done = new CountDownLatch(1);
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
        builder.setUrl(CONFIG_URL);
        builder.setRoomId("room-7");
        builder.setRetryEnabled(true);
        // Zero delays keep every retry immediate, so the test needs no real waiting between
        // attempts.
        builder.setRetryIntervals(Arrays.asList(0, 0, 0));
        builder.setValidator(new WsUrlValidator());
        // This map reaches the server as a request header, which the first test checks as
        // "device".
        builder.setParams(Collections.singletonMap("device", "3"));
        handler.connect(builder.build());
        // the answer comes on the main thread
        assertTrue(Waits.until(() -> done.getCount() == 0));
        // Read only after the latch opened, so the listener has already stored any message.
        return result.get();
    }

    @Test
    public void shortRetryScheduleFallsBackToTheDefault() throws Exception {
        AtomicReference<String> room = new AtomicReference<>();
        WsdataBean bean = fetch("ws", room);

        assertEquals("ws://msg.live.example/chat", bean.getData().getWsUrl());
        assertEquals(Arrays.asList(0, 1, 4, 10), bean.getData().getFailedAttemps());
        assertEquals(20, bean.getData().getHeartbeatInterval());
        assertEquals("room-7", room.get());
        List<StandInServer.Request> asked = backEnd.requests("msg.live.example", "/config");
        // A single request shows that an answer with a socket address ends the fetch without a
        // retry.
        assertEquals(1, asked.size());
        assertEquals("3", asked.get(0).header("device"));
    }

    @Test
    public void answerWithoutSocketAddressIsAskedAgainThenHandedOnAsIs() throws Exception {
        WsdataBean bean = fetch("ws-nourl", new AtomicReference<>());

        // once per interval of the schedule, then the last answer goes on (LzMsgService fails it)
        assertEquals(3, backEnd.requests("msg.live.example", "/config").size());
        // The empty address is passed on unchanged rather than replaced by a default.
        assertEquals(null, bean.getData().getWsUrl());
    }

    @Test
    public void answerThatIsNoJsonIsReportedAsAFailure() throws Exception {
        // fetch waits for onMessage or onFailure; neither came for a body that is no JSON
        assertEquals(null, fetch("ws-garbled", new AtomicReference<>()));
    }
}
