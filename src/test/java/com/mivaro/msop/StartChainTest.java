package com.mivaro.msop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.mivaro.msop.ui.LoginActivity;
import com.mivaro.msop.util.PrompUtils;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.widget.privacy.PrivacyDialog;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.mivaro.harness.AppRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import com.mivaro.harness.Waits;

/**
 * The start: the manifest's MyApplication runs, WelcomeActivity shows the privacy notice on
 * first launch and, 2.5 s after the answer, quickLogin picks the next screen.
 */
@RunWith(AppRunner.class)
public class StartChainTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The next activity started; ARouter's navigation (the guide) runs its interceptors on a pool
     * thread and starts the activity from the main looper afterwards, so this waits for it (5 s).
     */
    private Intent nextStarted() throws Exception {
        return Waits.nextStarted(Duration.ZERO);
    }

    @Test
    public void firstLaunchShowsPrivacyNoticeAndAgreeingLeadsToGuide() throws Exception {
        assertTrue(context instanceof MyApplication);
        assertEquals(context, MyApplication.getInstance2());

        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("优选商家版隐私政策提示",
                ((TextView) dialog.findViewById(R.id.tv_privacy_title)).getText().toString());

        dialog.findViewById(R.id.btn_privacy_agree).performClick();
        assertTrue(!dialog.isShowing());
        assertTrue(PrompUtils.isAvowAccepted(context));
        assertEquals("ture", context.getSharedPreferences("WelcomeAdata", Context.MODE_PRIVATE)
                .getString("onAgree", null));

        // No version stored yet: the guide screen is next, after the splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void knownVersionWithoutUserGoesToLogin() throws Exception {
        PrompUtils.setAvowAccepted(context);
        context.getSharedPreferences("WelcomeAdata", Context.MODE_PRIVATE).edit()
                .putString("onAgree", "false").commit();
        shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.0";
        PreferenceUtil.putString(context, Constant.preferenceNode, Constant.versionNameKey, "1.0");

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Declined before: no notice, and the main page follows after one second.
        assertTrue(ShadowDialog.getLatestDialog() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
