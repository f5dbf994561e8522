/*
 * Gesture-pattern unlock screen. initData reads isFromSetting from the intent extras: when it is
 * false, success opens MainActivity and the back key calls moveMenu; when it is true, success
 * returns RESULT_OK to the caller. patternListener checks each drawn pattern against the
 * application's lock pattern utils. Wrong patterns of four or more cells raise a failure count
 * that is stored through GestureHelper. At five failures the gesture is cleared and switched off,
 * and the user is sent to log in. The forget link sets logoutPending before asking GestureHelper
 * to log out, and onSuningEvent opens the login screen only when that flag is set.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.push.YTPushManager;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.util.GestureHelper;
import com.mivaro.msop.util.LoginUtils;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.widget.AlertUtil;
import com.mivaro.msop.widget.LockPatternView;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.publicmodular.login.event.LogoutEvent;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.service.msop.utils.OpenplatformLog;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;

import java.util.List;

/**
 * 图案解锁
 */
public class UnlockGesturePasswordActivity extends IMBaseActivity {
    private LockPatternView patternView;
    private TextView tipText;
    private TextView failTipText;
    private Animation shakeAnimation;
    /**
     * Restored from storage in initData, so failures carry over when the screen is reopened; five
     * is the limit.
     */
    private int errorCount = 0;
    private CountDownTimer countDownTimer = null;
    // 是否是从设置界面跳过来的
    private boolean isFromSetting;
    /**
     * Set only when the user confirms the forget dialog; onSuningEvent reads it and resets it.
     */
    private boolean logoutPending;

    private final Handler mHandler = new Handler();

    /**
     * Posted 2000 ms after a wrong attempt. It is removed when a new pattern starts or the pattern
     * is cleared, so a late clear cannot wipe a pattern the user is drawing.
     */
    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.gesturepassword_unlock;
    }

    protected BaseActivity getThisActivity() {
        return this;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getThisActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the lock was not opened from settings, back is consumed and moveMenu is called
        // instead, so the user cannot back past the lock.
        if (!isFromSetting && keyCode == KeyEvent.KEYCODE_BACK) {
            moveMenu();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onMessageReceived(String action, Object... objs) {
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initData() {
        // Assumes the intent carries extras. A missing isFromSetting reads as false, which gives
        // the app-lock behaviour.
        Bundle b = getIntent().getExtras();
        isFromSetting = b.getBoolean("isFromSetting");

        String headTitle = b.getString("HeaderTitle", "");
        String unlockDesc = b.getString("UnlockDesc", "");
        String title = TextUtils.isEmpty(headTitle) ? getString(R.string.unlock_gesture) : headTitle;
        // The top-bar flag follows isFromSetting, and its left button only finishes the screen.
        setTopBarWithClicks(title, isFromSetting, new BaseActivity.TopOnClickListener() {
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

        // A caller-supplied description replaces the default tip only when it is not empty.
        if (!TextUtils.isEmpty(unlockDesc)) {
            tipText.setText(unlockDesc);
        }

        errorCount = GestureHelper.getGestureFailedTimes(this);
    }

    private final View.OnClickListener forgetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.gesturepwd_unlock_forget:
                    // Confirming sets logoutPending before resetGestureAndLogout, so the logout
                    // event that follows sends the user to the login screen.
                    AlertUtil.showTwoButtonDialog(UnlockGesturePasswordActivity.this,
                            getResources().getString(R.string.pub_prompt),
                            getResources().getString(R.string.unlock_unkonwn_pwd),
                            getResources().getString(R.string.pub_cancel),
                            getResources().getString(R.string.login_text), true,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            }, new View.OnClickListener() {
                                public void onClick(View view) {
                                    logoutPending = true;
                                    GestureHelper.resetGestureAndLogout(getThisActivity());
                                }
                            });
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        patternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
        patternView.setOnPatternListener(patternListener);
        patternView.setTactileFeedbackEnabled(true);
        tipText = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        failTipText = (TextView) findViewById(R.id.gesturepwd_unlock_failtip);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.app_shake_x);
        TextView forget = (TextView) findViewById(R.id.gesturepwd_unlock_forget);
        forget.setOnClickListener(forgetClickListener);
    }

    private final LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            patternView.removeCallbacks(clearPatternRunnable);
            clearPendingState();
        }

        @Override
        public void onPatternCleared() {
            patternView.removeCallbacks(clearPatternRunnable);
        }

        private void clearPendingState() {
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> cells) {
            // If there are no cells or the application has no lock pattern utils, the attempt is
            // ignored without any feedback.
            if (cells != null && MyApplication.getInstance2().getLockPatternUtils() != null) {
                if (MyApplication.getInstance2().getLockPatternUtils().checkPattern(UnlockGesturePasswordActivity.this, cells)) {
                    patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    // A correct pattern resets the stored failure count to 0.
                    GestureHelper.saveGestureFailedTimes(getThisActivity(), 0);
                    if (!isFromSetting) {
                        openActivity(MainActivity.class);
                        defaultFinish();
                    } else {
                        finishResult(RESULT_OK);
                    }
                } else {
                    patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    // Patterns shorter than four cells only show a toast and do not count.
                    // Example: a wrong six-cell pattern with errorCount 2 makes it 3, stores 3,
                    // and shakes a red tip showing 2 tries left.
                    if (cells.size() >= 4) {
                        errorCount++;
                        // 保存错误次数
                        GestureHelper.saveGestureFailedTimes(getThisActivity(), errorCount);
                        if (5 - errorCount >= 0) {
                            tipText.setText(getResources().getString(R.string.unlock_reset_pic));
                            // At exactly five failures the tip is set without colour or animation;
                            // the lockout block below then rewrites it.
                            if (5 - errorCount == 0) {
                                failTipText.setText(getResources().getString(R.string.unlock_pwd_error_retry) + (5 - errorCount) + getResources().getString(R.string.unlock_retry));
                            } else {
                                failTipText.setVisibility(View.VISIBLE);
                                failTipText.setText(getResources().getString(R.string.unlock_pwd_error_retry) + (5 - errorCount) + getResources().getString(R.string.unlock_retry));
                                failTipText.setTextColor(getResources().getColor(R.color.app_color_ef4836));
                                failTipText.startAnimation(shakeAnimation);
                            }
                        }
                    } else {
                        showGravityToast(getResources().getString(R.string.unlock_pwd_length_not));
                    }
                    // This check also runs after short patterns, so a stored count of five or more
                    // locks the screen on any wrong attempt. Lockout resets the stored count,
                    // clears the gesture, disables the view and turns the gesture switch off.
                    if (errorCount >= 5) {
                        GestureHelper.saveGestureFailedTimes(getThisActivity(), 0);
                        GestureHelper.clearGesture(getThisActivity());
                        patternView.clearPattern();
                        patternView.setEnabled(false);
                        failTipText.setText(getResources().getString(R.string.unlock_pwd_error_retry) + "0" + getResources().getString(R.string.unlock_retry));
                        failTipText.setTextColor(getResources().getColor(R.color.app_color_ef4836));
                        GestureHelper.saveGestureSwitch(getThisActivity(), false);
                        // The dialog has only a login button. It sets the logout flag, stores an
                        // empty string under passwordKey, clears the user flags and opens the
                        // login screen.
                        AlertUtil.showTwoButtonDialog(UnlockGesturePasswordActivity.this,
                                UnlockGesturePasswordActivity.this.getResources().getString(R.string.pub_prompt),
                                UnlockGesturePasswordActivity.this.getResources().getString(R.string.unlock_invalid_pwd),
                                null,
                                UnlockGesturePasswordActivity.this.getResources().getString(R.string.login_text),
                                true, null, new View.OnClickListener() {
                                    public void onClick(View view) {
                                        PreferenceUtil.putBoolean(UnlockGesturePasswordActivity.this, Constant.preferenceNode, Constant.logOutFlagKey,
                                                true);
                                        // 清除密码密钥
                                        PreferenceUtil.putString(UnlockGesturePasswordActivity.this, Constant.preferenceNode, Constant.passwordKey,
                                                "");
                                        LoginUtils.getInstance().clearUserFlags(UnlockGesturePasswordActivity.this);
                                        // 跳转到登录界面
                                        openActivity(LoginActivity.class);
                                    }
                                });
                    } else {
                        // Below the limit, the wrong pattern stays on screen for two seconds
                        // before clearing.
                        patternView.postDelayed(clearPatternRunnable, 2000L);
                    }
                }
            }
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }
    };

    /**
     * Handles a logout event by unregistering push. A Boolean in event.data sets the sync-exit
     * flag; other types are caught and leave it false. The handler then resets the chat user info
     * and exits chat. The login screen opens only if the forget dialog set logoutPending.
     */
    public void onSuningEvent(LogoutEvent event) {
        getThisActivity();
        OpenplatformLog.error("UnlockGesturePasswordActivity", "[onSuningEvent]: 接受退出登录通知" + this);
        getThisActivity();
        OpenplatformLog.error("UnlockGesturePasswordActivity", "[onSuningEvent]: 执行退出登录" + this);
        YTPushManager.unregisterPush(this);
        boolean isReLogOut = false;
        Object data = event.data;
        if (data != null) {
            try {
                isReLogOut = (Boolean) data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        YunTaiChatConfig.getInstance(context).setSyncExitPc(isReLogOut);
        YunTaiChatConfig.getInstance(context).setUserInfoInternal(null, false, 1);
        YunTaiChatConfig.getInstance(context).exit(context);

        if (logoutPending) {
            logoutPending = false;
            LoginUtils.getInstance().clearUserFlags(UnlockGesturePasswordActivity.this);
            openActivity(LoginActivity.class);
        }
    }
}
