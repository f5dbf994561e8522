package com.mivaro.folder.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivaro.folder.financial.accountcenter.module.AcAccountCenterMainActivity;
import com.mivaro.harness.AppRunner;
import com.mivaro.openplatform.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import server.StandInServer;

/**
 * The finance jobs (issue 12), each opened by the route that the home grid's plug-in code takes
 * (NewHomeUtil.openPlugin), against the back-end stand-in with the replies in
 * src/test/resources/replies/folder2.
 */
@RunWith(AppRunner.class)
public class FinancialJobsTest {

    static final String HOST = "msop.example";

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer backEnd;

    @Before
    public void startBackEnd() throws Exception {
        backEnd = new StandInServer(new File("src/test/resources/replies/folder2")).start();
    }

    @After
    public void stopBackEnd() {
        backEnd.stop();
    }

    /** Navigates as NewHomeUtil does and builds the activity that the route starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Application app, String path, Bundle extras, Class<T> expected) throws Exception {
        Router.getInstance().navigation(app, path, extras);
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("the route started nothing: " + path, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Lets the main looper run until the condition holds (10 s at most). */
    static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void accountCenterShowsBalanceQuotaAndInvoiceCounts() throws Exception {
        final AcAccountCenterMainActivity center = open(app, "/financial/accountcenter/AcAccountCenterMainActivity",
                null, AcAccountCenterMainActivity.class);
        await(() -> "3".equals(text(center, R.id.tv_invoices_pending_application)));

        assertEquals("3", text(center, R.id.tv_invoices_pending_application));
        assertEquals("5", text(center, R.id.tv_invoices_opening));
        assertEquals(center.getString(R.string.ac_balance, "1200.50"), text(center, R.id.tv_balance));
        assertEquals(center.getString(R.string.ac_quota, "800.00"), text(center, R.id.tv_quota));
        assertEquals(View.VISIBLE, center.findViewById(R.id.iv_bond_explain).getVisibility());
        List<StandInServer.Request> sent = backEnd.requests(HOST, "/msopweb/gateway/ytAccountCenter/ticketNum/get");
        assertEquals(1, sent.size());
    }
}
