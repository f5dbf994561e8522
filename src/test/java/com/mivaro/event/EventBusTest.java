package com.mivaro.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mivaro.openplatform.framework.publicmodular.login.event.LoginEvent;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Events reach the onSuningEvent methods whose parameter accepts them, on the main thread, until the subscriber unregisters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusTest {

    public static class Screen {
        final List<String> seen = new ArrayList<String>();

        public void onSuningEvent(SuningOpenplatFormEvent event) {
            seen.add("any:" + event.id);
        }

        public void onSuningEvent(LoginEvent event) {
            seen.add("login:" + event.id + ":" + event.data);
            throw new IllegalStateException("a failing subscriber must not stop the others");
        }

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
        assertEquals(2, screen.seen.size());
        assertEquals(true, screen.seen.contains("login:1:u1"));
        assertEquals(true, screen.seen.contains("any:1"));
        assertEquals(2, other.seen.size());

        final Thread worker = new Thread(() -> bus.post(new SuningOpenplatFormEvent(7)));
        worker.start();
        worker.join();
        assertEquals(2, screen.seen.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("any:7", screen.seen.get(2));

        bus.unregister(screen);
        bus.unregister(other);
        bus.post(new SuningOpenplatFormEvent(8));
        assertEquals(3, screen.seen.size());
    }
}
