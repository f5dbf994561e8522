package com.mivaro.sastatistics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;


import com.mivaro.sastatistics.tools.db.BizDao;
import com.mivaro.sastatistics.tools.entity.BizDbDataEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsUploadTest {

    /**
     * A page shown while offline: resume and pause as the base screens report them, then the app
     * goes to the background; the upload can't be sent, so the page view stays stored for retry.
     */
    @Test
    public void pageViewIsKeptForRetryWhenOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        StatisticsProcessor.getBuild().setChannel("test").start(app);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        StatisticsProcessor.trackPageNamed(activity, "shopHome");
        StatisticsProcessor.trackEvent(activity, "shopHome", "", "pgtitle=shopHome;", "");
        controller.pause().stop();

        List<BizDbDataEntity> stored = null;
        for (int i = 0; i < 100; i++) {
            stored = BizDao.getInstance().selectUploadFailLogs(1, 20);
            if (!stored.isEmpty()) {
                break;
            }
            Thread.sleep(50);
        }
        assertTrue(stored != null && !stored.isEmpty());
        assertTrue(stored.get(0).getLogContent().contains("shopHome"));
    }
}
