/*
 * Lets the user turn message push, in-app shake, in-app notice and do-not-disturb on or off,
 * storing each choice as a boolean under Constant.PREFERENCE_NAME. initView binds the checkboxes,
 * initData restores their states from preferences with defaults, and onCreate attaches the shared
 * checkedListener after super.onCreate. Each toggle writes its preference and records a statistics
 * event. The push toggle also registers or unregisters push and shows or hides the shake and sound
 * rows. Turning do-not-disturb on opens NumberPickerActivity, and onActivityResult either saves
 * and shows the chosen start and end times or unchecks the switch again.
 */
package com.mivaro.msop.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.msop.push.YTPushManager;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;

/**
 * 消息设置界面
 *
 */
public class MessageSettingActivity extends IMBaseActivity {

    private CheckBox onlineShakeSwitch;
    private CheckBox onlineNoticeSwitch;
    private CheckBox noDisturbSwitch;
    private TextView noDisturbStatus;
    private CheckBox acceptSwitch;
    /**
     * Application context assigned at the start of initData; every preference read or write and
     * every push call uses it, so it is null until initData runs.
     */
    private Context appContext;
    /**
     * The shake and sound rows are shown only while push acceptance is checked.
     */
    private RelativeLayout shakeLayout;
    private RelativeLayout soundLayout;

    private void showNoDisturbRange() {
        // The empty-string defaults mean a missing time appears blank inside the from-to text.
        String startTime = PreferenceUtil.getString(appContext, Constant.PREFERENCE_NAME, Constant.NO_DISTURB_START_TIME, "");
        String endTime = PreferenceUtil.getString(appContext, Constant.PREFERENCE_NAME, Constant.NO_DISTURB_END_TIME, "");
        noDisturbStatus.setText(getResources().getString(R.string.app_setting_from_to, startTime, endTime));
    }

    private void saveNoDisturbRange(Intent data) {
        // Stores the extras as given, so a missing extra passes null to putString.
        PreferenceUtil.putString(appContext, Constant.PREFERENCE_NAME, Constant.NO_DISTURB_START_TIME, data.getStringExtra("startTime"));
        PreferenceUtil.putString(appContext, Constant.PREFERENCE_NAME, Constant.NO_DISTURB_END_TIME, data.getStringExtra("endTime"));
    }

    /**
     * Only forwards to setChecked, so once checkedListener is attached a real state change still
     * fires it. For example, unchecking a checked noDisturbSwitch in onActivityResult runs the off
     * branch and clears the stored times. Setting the state a button already has fires nothing,
     * which is why the listener can call this on its own button.
     */
    private void setCheckedQuietly(android.widget.CompoundButton compoundButton,
                                   boolean isChange) {
        compoundButton.setChecked(isChange);
    }


    private void setPushLayoutsVisible(boolean visiable) {
        if (visiable) {
            shakeLayout.setVisibility(View.VISIBLE);
            soundLayout.setVisibility(View.VISIBLE);
        } else {
            shakeLayout.setVisibility(View.GONE);
            soundLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by button id; each branch mirrors the new state into its preference and logs a
     * click event whose third code differs by switch and by direction.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            if (id == R.id.switch_message_notice_accept) {
                setCheckedQuietly(acceptSwitch, isChecked);
                setPushLayoutsVisible(isChecked);
                if (isChecked) {
                    // Tracking failures are caught and printed, so they never stop the push call
                    // and preference write that follow.
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP020001), getString(R.string.click_code_MSOP020001A), getString(R.string.click_code_MSOP020001A003));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    YTPushManager.registerPush(appContext);
                } else {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP020001), getString(R.string.click_code_MSOP020001A), getString(R.string.click_code_MSOP020001A004));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    YTPushManager.unregisterPush(appContext);
                }
                // The preference is written after the push call in both branches, so it holds the
                // final switch state.
                PreferenceUtil.putBoolean(appContext, Constant.PREFERENCE_NAME, Constant.MESSAGE_NOTICE_ACCEPT, isChecked);
            } else if (id == R.id.switch_online_shake) {
                setCheckedQuietly(onlineShakeSwitch, isChecked);
                PreferenceUtil.putBoolean(appContext, Constant.PREFERENCE_NAME, Constant.ONLINE_SHAKE, isChecked);
                if (isChecked) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP020001), getString(R.string.click_code_MSOP020001A), getString(R.string.click_code_MSOP020001A005));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP020001), getString(R.string.click_code_MSOP020001A), getString(R.string.click_code_MSOP020001A006));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (id == R.id.switch_online_notice) {
                setCheckedQuietly(onlineNoticeSwitch, isChecked);
                PreferenceUtil.putBoolean(appContext, Constant.PREFERENCE_NAME, Constant.ONLINE_NOTICE, isChecked);
                if (isChecked) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP020001), getString(R.string.click_code_MSOP020001A), getString(R.string.click_code_MSOP020001A007));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP020001), getString(R.string.click_code_MSOP020001A), getString(R.string.click_code_MSOP020001A008));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (id == R.id.switch_nodisturb) {
                setCheckedQuietly(noDisturbSwitch, isChecked);
                // NO_DISTURB is stored as true before any time range is picked; the range is saved
                // later only on a matching result.
                PreferenceUtil.putBoolean(appContext, Constant.PREFERENCE_NAME, Constant.NO_DISTURB, isChecked);
                if (isChecked) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP020001), getString(R.string.click_code_MSOP020001A), getString(R.string.click_code_MSOP020001A002));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 1052688 is also the value onActivityResult compares, but there it is checked
                    // against the result code, not the request code.
                    openForResultActivity(NumberPickerActivity.class, 1052688);
                } else {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP020001), getString(R.string.click_code_MSOP020001A), getString(R.string.click_code_MSOP020001A001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Clearing both times means a later initData leaves the range text unshown,
                    // because the stored start time is empty.
                    noDisturbStatus.setText(getString(R.string.message_nodisturb_off_text));
                    PreferenceUtil.putString(appContext, Constant.PREFERENCE_NAME, Constant.NO_DISTURB_START_TIME, "");
                    PreferenceUtil.putString(appContext, Constant.PREFERENCE_NAME, Constant.NO_DISTURB_END_TIME, "");
                }
            }
        }
    };

    protected BaseActivity asBaseActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // Routes through asBaseActivity, which returns this instance.
        return asBaseActivity();
    }

    @Override
    public String getStatisticsPageId() {
        // This is the same string passed as the first argument of every trackEvent call in
        // checkedListener.
        return getString(R.string.click_code_MSOP020001);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_MessageSettingActivity);
    }

    @Override
    protected void initData() {
        // Must be assigned first, because every later read in this method uses appContext.
        appContext = getApplicationContext();
        boolean isChecked;
        // Push acceptance, shake and notice default to on; do-not-disturb defaults to off.
        isChecked = PreferenceUtil.getBoolean(appContext, Constant.PREFERENCE_NAME, Constant.MESSAGE_NOTICE_ACCEPT, true);
        setCheckedQuietly(acceptSwitch, isChecked);
        if (isChecked) {
            setPushLayoutsVisible(true);
        } else {
            setPushLayoutsVisible(false);
        }
        isChecked = PreferenceUtil.getBoolean(appContext, Constant.PREFERENCE_NAME, Constant.ONLINE_SHAKE, true);
        setCheckedQuietly(onlineShakeSwitch, isChecked);
        isChecked = PreferenceUtil.getBoolean(appContext, Constant.PREFERENCE_NAME, Constant.ONLINE_NOTICE, true);
        setCheckedQuietly(onlineNoticeSwitch, isChecked);
        isChecked = PreferenceUtil.getBoolean(appContext, Constant.PREFERENCE_NAME, Constant.NO_DISTURB, false);
        setCheckedQuietly(noDisturbSwitch, isChecked);
        // The range is shown only when do-not-disturb is on and a start time is stored; otherwise
        // noDisturbStatus keeps its layout text.
        if (isChecked) {
            String value1 = PreferenceUtil.getString(appContext, Constant.PREFERENCE_NAME, Constant.NO_DISTURB_START_TIME, "");
            if (!TextUtils.isEmpty(value1)) {
                showNoDisturbRange();
            }
        }
    }

    @Override
    protected void initView() {
        // Only the left button has an action, and it finishes the activity.
        setTopBarWithClicks(getString(R.string.message_setting_text), true, new TopOnClickListener() {
            @Override
            public void rigthOnClickListener() {

            }

            @Override
            public void middleOnClickListener() {

            }

            @Override
            public void leftOnClickListener() {
                finish();
            }
        });
        // The fields set here are dereferenced by initData, initListener and checkedListener, so a
        // missing view id leads to a NullPointerException there.
        noDisturbSwitch = findViewById(R.id.switch_nodisturb);
        CheckBox messageShakeSwitch = (CheckBox) findViewById(R.id.switch_message_shake);
        CheckBox messageNoticeSwitch = (CheckBox) findViewById(R.id.switch_message_notice);
        onlineShakeSwitch = findViewById(R.id.switch_online_shake);
        onlineNoticeSwitch = findViewById(R.id.switch_online_notice);
        acceptSwitch = (CheckBox) findViewById(R.id.switch_message_notice_accept);
        noDisturbStatus = findViewById(R.id.switch_nodisturb_status);
        TextView noDisturbDescription = (TextView) findViewById(R.id.message_nodisturb_dis);
        shakeLayout = (RelativeLayout) findViewById(R.id.layout_push_message_shake);
        soundLayout = (RelativeLayout) findViewById(R.id.layout_push_message_sound);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A matching result code with data saves and shows the range, and a matching code without
        // data changes nothing. Any other result code, such as a cancel, unchecks the switch,
        // which runs the listener's off branch if it had been checked.
        if (1052688 == resultCode) {
            if (data != null) {
                saveNoDisturbRange(data);
                showNoDisturbRange();
            }
        } else {
            setCheckedQuietly(noDisturbSwitch, false);
        }
    }

    /**
     * All four bound checkboxes share checkedListener; the other checkboxes looked up in initView
     * get none.
     */
    private void initListener() {
        onlineShakeSwitch.setOnCheckedChangeListener(checkedListener);
        onlineNoticeSwitch.setOnCheckedChangeListener(checkedListener);
        noDisturbSwitch.setOnCheckedChangeListener(checkedListener);
        acceptSwitch.setOnCheckedChangeListener(checkedListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are attached only after super.onCreate returns.
        initListener();
    }

    @Override
    public void onMessageReceived(String message, Object... data) {
    }
}
