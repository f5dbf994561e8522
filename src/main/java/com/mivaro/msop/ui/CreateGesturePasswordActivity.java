/*
 * Runs a draw-and-confirm flow. The LockPatternView listener hands each finished pattern to
 * onPatternDrawn, which keeps the first valid drawing in firstPattern and compares the next
 * drawing against it. isFromSetting, read in initData, decides where a confirmed pattern leads. On
 * success the pattern is saved through the application's LockPatternUtils, which is created and
 * stored on the application if it does not exist yet.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.util.GestureHelper;
import com.mivaro.msop.widget.LockPatternUtils;
import com.mivaro.msop.widget.LockPatternView;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.List;

/**
 * Sets the gesture password: the pattern is drawn twice, saved when both match, and the gesture
 * lock is switched on. Opened from settings it returns RESULT_OK; otherwise it goes on to the
 * main screen.
 */
public class CreateGesturePasswordActivity extends IMBaseActivity {
    /** Fewest dots a pattern must join. */
    static final int MIN_CELLS = 4;

    private LockPatternView patternView;
    private TextView tipText;
    private boolean isFromSetting;
    /** The first drawing, kept until the second one confirms it. */
    private String firstPattern;

    @Override
    protected int getContentView() {
        return R.layout.gesturepassword_create;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onMessageReceived(String action, Object... objs) {
    }

    @Override
    protected void initView() {
        patternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
        tipText = (TextView) findViewById(R.id.gesturepwd_create_text);
        patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                onPatternDrawn(pattern);
            }
        });
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Missing extras and a missing key both give false, so a plain launch counts as first-time
        // setup, which ends on the main screen.
        isFromSetting = extras != null && extras.getBoolean("isFromSetting");
        setTopBarWithClicks(getString(R.string.create_gesture), isFromSetting, new BaseActivity.TopOnClickListener() {
            @Override
            public void rigthOnClickListener() {
            }

            @Override
            public void middleOnClickListener() {
            }

            @Override
            public void leftOnClickListener() {
                defaultFinish();
            }
        });
    }

    void onPatternDrawn(List<LockPatternView.Cell> pattern) {
        // A pattern joining fewer than MIN_CELLS dots, for example three, is rejected before
        // anything is stored, so a short first or second drawing leaves the current step
        // unchanged.
        if (pattern.size() < MIN_CELLS) {
            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            tipText.setText(R.string.create_gesture_too_short);
            return;
        }
        String drawn = LockPatternUtils.patternToString(pattern);
        // With no first drawing saved yet, this one is kept as text and the view is cleared so the
        // user can draw it a second time.
        if (firstPattern == null) {
            firstPattern = drawn;
            patternView.clearPattern();
            tipText.setText(R.string.create_gesture_again);
            return;
        }
        // The drawings are compared in their string form. A mismatch clears firstPattern, so the
        // user starts again from the first drawing instead of retrying only the confirmation.
        if (!TextUtils.equals(firstPattern, drawn)) {
            firstPattern = null;
            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            tipText.setText(R.string.create_gesture_mismatch);
            return;
        }
        // The application's LockPatternUtils is reused when present; otherwise a new one is
        // created and stored on the application, so later readers of that field get the same
        // instance.
        LockPatternUtils lockPatternUtils = MyApplication.getInstance2().getLockPatternUtils();
        if (lockPatternUtils == null) {
            lockPatternUtils = new LockPatternUtils(this);
            MyApplication.getInstance2().lockPatternUtils = lockPatternUtils;
        }
        // The cell list is saved, not its string form. The switch is then turned on and the
        // failure count reset to 0, so an earlier count does not carry over to the new pattern.
        lockPatternUtils.saveLockPattern(this, pattern);
        GestureHelper.saveGestureSwitch(this, true);
        GestureHelper.saveGestureFailedTimes(this, 0);
        // RESULT_OK tells the settings screen that a pattern now exists; otherwise MainActivity is
        // opened before this screen finishes.
        if (isFromSetting) {
            setResult(RESULT_OK);
        } else {
            openActivity(MainActivity.class);
        }
        defaultFinish();
    }
}
