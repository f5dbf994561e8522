package com.mivaro.msop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.harness.AppRunner;
import com.mivaro.harness.StartApp;
import com.mivaro.harness.TabActivities;
import com.mivaro.harness.Waits;
import com.mivaro.msop.ui.AboutActivity;
import com.mivaro.msop.ui.LoginActivity;
import com.mivaro.msop.ui.MainActivity;
import com.mivaro.msopp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import server.StandInServer;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch alone, as a person goes: the privacy
 * notice's agree button, the guide swiped to its last page and its start button, the login form's clear
 * button, password eye, terms box and login button, each tab of the main screen, a plug-in of the home grid,
 * and the drawer that the home's person button opens, with its About row. Each control is touched at its centre through
 * its window; the walk fails where a control is 0 px, lies off the screen, or the touch doesn't reach it.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = {TabActivities.class, TabActivities.Host.class, TabActivities.Spec.class})
public class StartWalkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachTabIsReachedByTouchFromTheFirstScreen() throws Exception {
        StandInServer backEnd = new StandInServer(new File("src/test/resources/replies/shell"),
                new File("src/test/resources/replies/start")).start();
        try {
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            Dialog notice = ShadowDialog.getLatestDialog();
            touch(notice.findViewById(R.id.btn_privacy_agree));
            assertFalse(notice.isShowing());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            Activity guide = open(GuideActivity.class);
            for (int page = 0; page < 2; page++) {
                swipeLeft(guide.findViewById(R.id.viewpager));
            }
            touch(guide.findViewById(R.id.iv_start_weibo));

            Activity login = open(LoginActivity.class);
            EditText user = login.findViewById(R.id.et_loginUserName);
            EditText password = login.findViewById(R.id.userPwdView);
            user.setText("shop00");
            user.requestFocus();
            touch(login.findViewById(R.id.btn_loginCancelUserName));
            assertEquals("", user.getText().toString());
            user.setText("shop001");
            password.setText("shop001pw");
            touch(login.findViewById(R.id.rl_set_password_visibility));
            assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType());
            touch(login.findViewById(R.id.cb_privacy));
            assertTrue(((CheckBox) login.findViewById(R.id.cb_privacy)).isChecked());
            touch(login.findViewById(R.id.loginBtn));

            Activity main = open(MainActivity.class);
            TabHost tabs = main.findViewById(R.id.tabhost);
            RadioGroup bar = main.findViewById(R.id.main_tab);
            int shown = 0;
            for (int i = bar.getChildCount() - 1; i >= 0; i--) {
                View tab = bar.getChildAt(i);
                if (tab.getVisibility() == View.VISIBLE) {
                    String before = tabs.getCurrentTabTag();
                    touch(tab);
                    assertFalse(tab + " shows no other tab", before.equals(tabs.getCurrentTabTag()));
                    shown++;
                }
            }
            assertEquals(4, shown);

            // Home: a plug-in of the grid opens its page; the person button opens the drawer, whose About row opens its page.
            Activity home = StartApp.activityOf(tabs.getCurrentView());
            RecyclerView plugins = home.findViewById(R.id.rv_home_plugins);
            Waits.until(() -> plugins.getChildCount() > 0);
            touch(plugins.getChildAt(0));
            assertNotNull(Waits.nextStarted(Duration.ofMillis(50)));
            touch(home.findViewById(R.id.personBtn));
            frames(main.getWindow().getDecorView());
            touch(main.findViewById(R.id.ll_about));
            open(AboutActivity.class);
        } finally {
            backEnd.stop();
        }
    }

    /** Opens the activity that the app starts next, which must be of the type given. */
    private Activity open(Class<? extends Activity> type) throws Exception {
        Intent next;
        do {
            next = Waits.nextStarted(Duration.ofMillis(50));
            assertNotNull(type.getSimpleName() + " not started", next);
        } while (!type.getName().equals(next.getComponent().getClassName()));
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /** A tap at the view's centre, sent to its window as a finger's down and up. */
    private static void touch(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(view + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        Rect shown = new Rect();
        assertTrue(view + " is off the screen", view.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        assertTrue(view + " is off the screen", x < window.getWidth() && y < window.getHeight() && y < 740);
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A finger's swipe from right to left across the view. */
    private static void swipeLeft(View view) {
        View window = view.getRootView();
        float y = window.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int step = 1; step <= 5; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20, MotionEvent.ACTION_MOVE, 300 - step * 50, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(start, start + 120, MotionEvent.ACTION_UP, 50, y, 0));
        frames(window);
    }

    /** The display's frames for a second, on which a pager or a drawer settles as on a device. */
    private static void frames(View window) {
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            window.draw(frame);
        }
    }
}
