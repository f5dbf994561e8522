package com.mivaro.sastatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;


import com.mivaro.sastatistics.tools.db.BizDao;
import com.mivaro.sn_logreport.LogReport;
import com.mivaro.sn_logreport.LogReportConfig;
import com.mivaro.sn_logreport.log.LogUtil;
import com.mivaro.sn_logreport.upload.UploadParam;
import com.mivaro.sastatistics.tools.entity.BizDbDataEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import server.StandInServer;
import com.mivaro.harness.Waits;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsUploadTest {

    /**
     * A page shown while offline: resume and pause as the base screens report them, then the app
     * goes to the background; the upload can't be sent, so the page view stays stored for retry.
     * Online again, the next time the app goes to the background the stored page view is sent to
     * the statistics server, and once it is taken, nothing is left to retry.
     */
    @Test
    public void pageViewIsKeptWhileOfflineAndSentOnceOnline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        StatisticsProcessor.getBuild().setChannel("test").start(app);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        StatisticsProcessor.trackPageNamed(activity, "shopHome");
        StatisticsProcessor.trackEvent(activity, "shopHome", "", "pgtitle=shopHome;", "");
        controller.pause().stop();

        Waits.until(() -> !BizDao.getInstance().selectUploadFailLogs(1, 20).isEmpty());
        List<BizDbDataEntity> stored = BizDao.getInstance().selectUploadFailLogs(1, 20);
        assertTrue(!stored.isEmpty());
        assertTrue(stored.get(0).getLogContent().contains("shopHome"));

        StandInServer backEnd = new StandInServer(new File("src/test/resources/replies/platform")).start();
        try {
            shadowOf(cm).setActiveNetworkInfo(online);
            Robolectric.buildActivity(Activity.class).setup().pause().stop();
            Waits.until(() -> BizDao.getInstance().selectUploadFailLogs(1, 20).isEmpty());
            List<StandInServer.Request> sent = backEnd.requests("click.stats.example", "/sa/saSdkLog.gif");
            assertEquals("POST", sent.get(0).method);
            assertTrue(sent.toString(), sent.stream().anyMatch(r -> r.body.contains("shopHome")));
        } finally {
            backEnd.stop();
        }
    }

    /**
     * The live screens' log report (LogReport, set up as the live SDK's start does): the logs are
     * zipped, the upload is authorised, the zip is put where the authorisation points and the
     * feedback is filed with the file's address; the callback gets the feedback number.
     */
    @Test
    public void logReportUploadsTheZipAndFilesTheFeedback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer backEnd = new StandInServer(new File("src/test/resources/replies/platform")).start();
        try {
            LogReport.getInstance().init(app, new LogReportConfig.Builder().setDebugMode(false)
                    .setServerUrl("prd").setPlatform("live").build());
            LogUtil.logMessage("stream started");
            final String[] outcome = new String[1];
            LogReport.getInstance().upload(new UploadParam.Builder().setErrorContent("black screen").build(),
                    new LogReport.Callback() {
                        @Override
                        public void onSuccess(String succInfo) {
                            outcome[0] = "ok:" + succInfo;
                        }

                        @Override
                        public void onFail(String errInfo) {
                            outcome[0] = "fail:" + errInfo;
                        }
                    });
            Waits.until(() -> outcome[0] != null);
            assertEquals("ok:FB20261214001", outcome[0]);

            List<StandInServer.Request> auth = backEnd.requests("logfeedback.example",
                    "/lfbs-web/file/getUploadAuthorization.do");
            assertEquals("fileName=suxiaopai_log.zip", auth.get(0).query);
            StandInServer.Request put = backEnd.requests("oss.example", "/logs/app/suxiaopai_log.zip").get(0);
            assertEquals("OSS AK1:c2lnbg==", put.header("Authorization"));
            assertTrue(put.header("Content-Type").startsWith("multipart/form-data"));
            StandInServer.Request feedback = backEnd.requests("logfeedback.example",
                    "/lfbs-web/weblog/postFeedbackData.do").get(0);
            assertTrue(feedback.body, feedback.body.contains("black screen"));
            assertTrue(feedback.body, feedback.body.contains("suxiaopai_log.zip?SDOSSAccessKeyId=AK1"));
        } finally {
            backEnd.stop();
        }
    }
}
