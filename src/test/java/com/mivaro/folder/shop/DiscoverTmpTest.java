package com.mivaro.folder.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mivaro.harness.AppRunner;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.ui.NewHomeActivity;
import com.mivaro.msop.util.NewHomeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.StandInServer;

@RunWith(AppRunner.class)
public class DiscoverTmpTest {
    @Test
    public void discover() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer backEnd = new StandInServer(new File("src/test/resources/replies/folder1")).start();
        try {
            NewHomeActivity host = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
            for (String code : System.getProperty("codes", "").split(",")) {
                shadowOf(app).clearNextStartedActivities();
                int before = backEnd.requests().size();
                try {
                    HomePluginsBean bean = new HomePluginsBean();
                    bean.setCode(code);
                    bean.setType("APP");
                    NewHomeUtil.getInstance().openPlugin(bean, host, false);
                    Intent next = null;
                    for (int i = 0; i < 60 && next == null; i++) {
                        shadowOf(Looper.getMainLooper()).idle();
                        next = shadowOf(app).getNextStartedActivity();
                        Thread.sleep(50);
                    }
                    System.out.println("DISC " + code + " -> " + (next == null ? null : next.getComponent().getClassName() + " " + next.getExtras()));
                    if (next != null) {
                        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                        Robolectric.buildActivity(cls, next).setup();
                        for (int i = 0; i < 40; i++) {
                            shadowOf(Looper.getMainLooper()).idle();
                            Thread.sleep(50);
                        }
                    }
                } catch (Throwable t) {
                    System.out.println("DISC " + code + " FAIL " + t);
                    StackTraceElement[] st = t.getStackTrace();
                    for (int i = 0; i < Math.min(6, st.length); i++) System.out.println("DISC    at " + st[i]);
                }
                java.util.List<StandInServer.Request> all = backEnd.requests();
                for (int i = before; i < all.size(); i++) {
                    if (!all.get(i).path.startsWith("/msop/")) System.out.println("DISC   " + code + " " + all.get(i));
                }
            }
        } finally {
            backEnd.stop();
        }
    }
}
