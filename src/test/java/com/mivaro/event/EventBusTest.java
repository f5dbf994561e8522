/*
 * Exercises the app's EventBus and the push receiver under Robolectric. The first test registers
 * two Screen subscribers and expects delivery by onSuningEvent parameter type. A LoginEvent
 * reaches both the LoginEvent and the SuningOpenplatFormEvent overloads of each screen, and a
 * throwing overload does not stop the rest. A post from a worker thread is delivered only once the
 * main looper runs, and unregistered screens get nothing. The second test starts push on a device
 * reporting manufacturer HUAWEI, then gives the receiver a token and a tapped-notification event.
 */
package com.mivaro.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.huawei.GalveDorHWReceiver;
import com.huawei.hms.support.api.push.PushReceiver;
import com.mivaro.msop.push.YTPushManager;

import com.mivaro.openplatform.framework.publicmodular.login.event.LoginEvent;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

/**
 * Events reach the onSuningEvent methods whose parameter accepts them, on the main thread, until the
 * subscriber unregisters; what the Huawei push channel hands the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusTest {

    /**
     * Each delivery is recorded in seen as text, so the test can count which overloads were hit
     * and read the event's id and data.
     */
    public static class Screen {
        final List<String> seen = new ArrayList<String>();

        public void onSuningEvent(SuningOpenplatFormEvent event) {
            seen.add("any:" + event.id);
        }

        public void onSuningEvent(LoginEvent event) {
            seen.add("login:" + event.id + ":" + event.data);
            // The throw comes after recording. Both screens still end with 2 entries, which shows
            // the bus keeps delivering after a handler throws.
            throw new IllegalStateException("a failing subscriber must not stop the others");
        }

        /**
         * A String parameter is not an event type. The counts of 2 per screen show this overload
         * is never chosen.
         */
        public void onSuningEvent(String notAnEvent) {
            seen.add("string");
        }
    }

    @Test
    public void deliversByParameterTypeOnMainThreadUntilUnregistered() throws Exception {
        Screen screen = new Screen();
        Screen other = new Screen();
        EventBus bus = EventBus.getDefault();
        bus.register(screen);
        bus.register(other);

        bus.post(new LoginEvent(LoginEvent.ID_LOGIN_SUCCESS, "u1"));
        // Two entries per screen, because the LoginEvent overload and the base
        // SuningOpenplatFormEvent overload both accept the event.
        assertEquals(2, screen.seen.size());
        assertEquals(true, screen.seen.contains("login:1:u1"));
        assertEquals(true, screen.seen.contains("any:1"));
        assertEquals(2, other.seen.size());

        final Thread worker = new Thread(() -> bus.post(new SuningOpenplatFormEvent(7)));
        worker.start();
        // join only proves that post returned on the worker thread. The count stays at 2 until the
        // main looper is idled, so delivery is queued to the main thread rather than run on the
        // poster's thread.
        worker.join();
        assertEquals(2, screen.seen.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("any:7", screen.seen.get(2));

        // Both screens are removed from the shared default bus so later tests cannot reach them.
        // The post of 8 then leaves the count at 3.
        bus.unregister(screen);
        bus.unregister(other);
        bus.post(new SuningOpenplatFormEvent(8));
        assertEquals(3, screen.seen.size());
    }

    /**
     * On a Huawei phone, once the app has started its push (YTPushManager): the channel's token is kept
     * as the device's, and a tapped notification is cleared and opens the app (a message that is not
     * an order's goes to the chat).
     */
    @Test
    public void huaweiPushKeepsItsTokenAndATappedNotificationOpensTheApp() {
        // The manufacturer is set before initPush, as the scenario needs the device to report it
        // when push starts.
        ShadowBuild.setManufacturer("HUAWEI");
        Application app = RuntimeEnvironment.getApplication();
        YTPushManager.initPush(app);
        GalveDorHWReceiver receiver = new GalveDorHWReceiver();
        receiver.onToken(app, "hw-token-1", new Bundle());
        // The token passed to onToken must come back both from getToken and from getCurrentToken
        // for the app.
        assertEquals("hw-token-1", GalveDorManager.getToken());
        assertEquals("hw-token-1", GalveDorManager.getCurrentToken(app));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 7 is posted so that its removal can be observed. The tapped bundle names it
        // under pushNotifyId.
        notifications.notify(7, new Notification());
        Bundle tapped = new Bundle();
        tapped.putInt("pushNotifyId", 7);
        // pushMsg is JSON whose actionParam is itself a JSON string with msgType IM, a message
        // that is not an order's.
        tapped.putString("pushMsg", "{\"title\":\"新消息\",\"actionParam\":\"{\\\"msgType\\\":\\\"IM\\\"}\"}");
        receiver.onEvent(app, PushReceiver.Event.NOTIFICATION_OPENED, tapped);
        assertNull(shadowOf(notifications).getNotification(7));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        // The started activity must target the same component as the package's launch intent, so
        // the tap opens the app's entry screen.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                opened.getComponent());
    }
}
