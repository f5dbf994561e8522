/*
 * Robolectric tests drive the rules behind the app's start. A simulated finger drags across a
 * laid-out pattern view, and the detected cells are saved and checked through LockPatternUtils.
 * Environment meta-data is written into the shadow package manager before YunTaiConfig reads it,
 * and the business-hours popup wheels are set and confirmed. A network diagnosis is run to its
 * finished callback, and login flags are stored per user name. The pattern helpers share one fixed
 * 300-pixel size, so touch's coordinates match the view only after laidOut has run; Constant's
 * fields are static, so each environment check calls initEnv right before asserting.
 */
package com.mivaro.msop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.component.net.detection.DetectionDetail;
import com.mivaro.component.net.detection.DetectionHelper;
import com.mivaro.component.net.detection.DetectionListener;
import com.mivaro.msop.ui.information.settings.BusinessHoursActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.constants.YunTaiConfig;
import com.mivaro.msop.widget.LockPatternUtils;
import com.mivaro.msop.widget.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import com.mivaro.harness.Waits;

/**
 * Rules the start chain rests on: the gesture password drawn on the pattern view and checked
 * against the saved one, and the environment setting that points every address at its host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShellRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A pattern view laid out at 300 x 300 pixels. */
    static LockPatternView patternView(Context context) {
        return laidOut(new LockPatternView(context));
    }

    /**
     * Measuring with EXACTLY and then laying out gives the view real 300 x 300 bounds, which is
     * the size touch assumes when it computes cell centres.
     */
    static LockPatternView laidOut(LockPatternView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        return view;
    }

    /** Draws a pattern through the given cells (row, column) and returns what the view detected. */
    static List<LockPatternView.Cell> draw(LockPatternView view, int[][] cells) {
        // A one-element list collects onPatternDetected results, because the anonymous listener
        // can only reach effectively final locals; exactly one detection per drawing is asserted
        // below.
        final List<List<LockPatternView.Cell>> detected = new ArrayList<>();
        view.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override public void onPatternStart() {
            }

            @Override public void onPatternCleared() {
            }

            @Override public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            @Override public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                detected.add(pattern);
            }
        });
        touch(view, cells);
        assertEquals(1, detected.size());
        return detected.get(0);
    }

    /** Moves a finger through the given cells (row, column) of a 300 x 300 pattern view. */
    static void touch(LockPatternView view, int[][] cells) {
        // Each cell is 100 pixels wide, so cell (row r, column c) is touched at x = c*100+50, y =
        // r*100+50; for example {2, 1} gives x = 150, y = 250.
        float cell = 300 / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Only the first point is a DOWN; later points are MOVEs, each 1 ms after the previous
            // one.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = cells[i][1] * cell + cell / 2;
            float y = cells[i][0] * cell + cell / 2;
            view.onTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
        }
        // The gesture ends with an UP at the last cell's centre, after the final MOVE; the
        // listener's detection callback is awaited only after this point.
        int[] last = cells[cells.length - 1];
        view.onTouchEvent(MotionEvent.obtain(time, time + cells.length, MotionEvent.ACTION_UP,
                last[1] * cell + cell / 2, last[0] * cell + cell / 2, 0));
    }

    @Test
    public void drawnGestureIsSavedAndOnlyTheSamePatternUnlocks() {
        LockPatternView view = patternView(context);

        // An L: down the left column, then along the bottom row.
        List<LockPatternView.Cell> pattern = draw(view, new int[][] {{0, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}});
        // The string maps each cell to row*3+column: (0,0)=0, (1,0)=3, (2,0)=6, (2,1)=7, (2,2)=8,
        // giving "03678".
        assertEquals("03678", LockPatternUtils.patternToString(pattern));

        LockPatternUtils utils = new LockPatternUtils(context);
        assertFalse(utils.savedPatternExists(context));
        utils.saveLockPattern(context, pattern);
        assertTrue(utils.savedPatternExists(context));
        // Redrawing on the same view works because draw installs a fresh listener on each call.
        assertTrue(utils.checkPattern(context, draw(view, new int[][] {{0, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}})));
        // The same cells in another order are another pattern.
        assertFalse(utils.checkPattern(context, draw(view, new int[][] {{2, 2}, {2, 1}, {2, 0}, {1, 0}, {0, 0}})));

        utils.clearPattern(context);
        assertFalse(utils.savedPatternExists(context));
        // Once cleared, even the originally saved cell list no longer passes the check.
        assertFalse(utils.checkPattern(context, pattern));
    }

    @Test
    public void environmentSettingPointsAddressesAtItsHost() {
        // The mutable package record is the one the shadow package manager returns, so meta-data
        // set on it is visible to code that asks for this package's application info.
        ApplicationInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        Bundle metaData = new Bundle();
        metaData.putString("ENV_SERVICE", "sit");
        info.metaData = metaData;

        YunTaiConfig.getInstance().initEnv(context);
        // "sit" selects SIT with level 0 and a time-sync address on the SIT host.
        assertEquals(Constant.Config.SIT, Constant.environment);
        assertEquals(0, Constant.environmentLevel);
        assertNotNull(Constant.timeSyncUrl);
        assertTrue(Constant.timeSyncUrl, Constant.timeSyncUrl.startsWith("http://msopsit.mall-test.example/"));

        // An unknown value falls back to production.
        metaData.putString("ENV_SERVICE", "qa");
        // The Bundle is still attached to info, so changing its value is enough before calling
        // initEnv again.
        YunTaiConfig.getInstance().initEnv(context);
        // Production is level 1.
        assertEquals(Constant.Config.PRD, Constant.environment);
        assertEquals(1, Constant.environmentLevel);
        assertTrue(Constant.timeSyncUrl, Constant.timeSyncUrl.startsWith("http://msop.example/"));
    }

    @Test
    @Config(application = SuningPropertyApplication.class)
    public void businessHoursArePickedInHalfHourSteps() {
        // setup runs create, start and resume, so the form is on screen before the row is clicked.
        BusinessHoursActivity activity = Robolectric.buildActivity(BusinessHoursActivity.class).setup().get();

        // The asserted label is what the form shows after the wheels are set to 17 and 47 and
        // confirmed.
        PopupWindow picker = pickHours(activity, 17, 47);
        // Confirming dismisses the popup.
        assertFalse(picker.isShowing());
        assertEquals("08:30-24:00", ((TextView) activity.findViewById(R.id.tv_business_hours)).getText().toString());
    }

    /** Opens the form's hours picker, sets its two wheels to the half-hour steps given and confirms it. */
    static PopupWindow pickHours(BusinessHoursActivity activity, int from, int to) {
        activity.findViewById(R.id.rl_business_hours).performClick();
        // The click opens a PopupWindow rather than a dialog, so it is found through the
        // application's shadow.
        PopupWindow picker = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        List<NumberPicker> pickers = new ArrayList<>();
        Button confirm = null;
        List<View> views = new ArrayList<>();
        views.add(picker.getContentView());
        // Breadth-first walk of the popup content. NumberPicker is tested before ViewGroup, so its
        // inner children are not walked, and wheels are collected in visit order. When several
        // buttons exist, the last one visited is kept as confirm.
        while (!views.isEmpty()) {
            View v = views.remove(0);
            if (v instanceof NumberPicker) {
                pickers.add((NumberPicker) v);
            } else if (v instanceof Button) {
                confirm = (Button) v;
            } else if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                    views.add(((ViewGroup) v).getChildAt(c));
                }
            }
        }
        assertEquals(2, pickers.size());
        // The first wheel found is the start time and the second is the end.
        pickers.get(0).setValue(from);
        pickers.get(1).setValue(to);
        confirm.performClick();
        return picker;
    }

    @Test
    public void networkDiagnosisReportsItsLogAndFillsTheDetail() throws Exception {
        DetectionHelper helper = new DetectionHelper(context);
        final List<String> finished = new ArrayList<>();
        final List<String> updates = new ArrayList<>();
        helper.setDetectionListener(new DetectionListener() {
            @Override public void OnNetDiagnoFinished(String log) {
                finished.add(log);
            }

            @Override public void OnNetDiagnoUpdated(String log) {
                updates.add(log);
            }
        });
        // The ping list is set statically before starting, so the finished log and the stored ping
        // map are expected to mention 127.0.0.1.
        DetectionHelper.setupDetectionPingList("127.0.0.1");

        helper.startDetection("localhost", "");
        // The run is still in progress when startDetection returns, so the test polls below until
        // the finished callback has added a log.
        assertTrue(helper.isDetectioning());
        // A second start while one runs is ignored.
        helper.startDetection("other.invalid", "");
        Waits.until(() -> !finished.isEmpty());

        // Exactly one finish arrives, from the first start, and its log never names the second
        // host.
        assertEquals(1, finished.size());
        assertFalse(helper.isDetectioning());
        String log = finished.get(0);
        assertTrue(log, log.contains("localhost"));
        assertTrue(log, log.contains("127.0.0.1"));
        assertFalse(log, log.contains("other.invalid"));
        assertFalse(updates.isEmpty());
        // DetectionDetail.getDetail() holds the finished log and the per-host ping results after
        // the run.
        assertEquals(log, DetectionDetail.getDetail().logDetail);
        assertTrue(DetectionDetail.getDetail().pingMap.containsKey("127.0.0.1"));
    }

    @Test
    @Config(application = SuningPropertyApplication.class)
    public void loginFlagsAreKeptPerUser() {
        Context context = RuntimeEnvironment.getApplication();
        // The user name is saved first, because the supplier type is stored under a user name
        // while isCtSupplier takes only the context.
        YTLoginInfoUtils.saveUserName(context, "bob");
        YTLoginInfoUtils.saveSupplierType(context, "bob", "CT");
        YTLoginInfoUtils.saveUserGrowthStage(context, "2");
        assertTrue(YTLoginInfoUtils.isCtSupplier(context));
        assertEquals("2", YTLoginInfoUtils.getUserGrowthStage(context));

        // Another account that logs in on this device starts without bob's supplier type.
        YTLoginInfoUtils.saveUserName(context, "ann");
        // Switching to ann hides bob's type, and switching back shows it again, so bob's entry was
        // kept rather than overwritten.
        assertFalse(YTLoginInfoUtils.isCtSupplier(context));
        YTLoginInfoUtils.saveUserName(context, "bob");
        assertTrue(YTLoginInfoUtils.isCtSupplier(context));
    }
}
