/*
 * Shows a diagnostic screen that checks five conditions that can stop message alerts from arriving
 * or sounding: network, the app's own sound and vibration flags, system sound, notification
 * permission and battery optimization exemption. Each failed check shows a row whose text opens
 * the matching fix. onCreate binds views and listeners once. onResume reloads the two app flags
 * and reruns every check, so returning from a settings screen updates the rows. abnormalCount, set
 * by each refresh, drives the header text and whether leaving asks for confirmation.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.common.utils.YXNotificationUtils;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.utils.CommonUtil;
import com.mivaro.yuntai.chat.utils.NoticeUtil;
import com.mivaro.yuntai.chat.utils.SettingUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

public class SettingAbnormalActivity extends YunTaiChatBaseActivity {
    /**
     * Set to this activity in onCreate before initViews, so every click handler can pass it to the
     * helpers.
     */
    private Context context;
    private TextView abnormalNumText; // 检测异常个数
    private TextView abnormalDescText; // 检测异常描述
    private LinearLayout netSettingLayout;
    private TextView netSettingText;
    private LinearLayout sysVoiceLayout;
    private TextView sysVoiceText;
    private LinearLayout yxVoiceLayout;
    private TextView yxVoiceText;
    private LinearLayout powerSettingLayout;
    private TextView powerSettingText;
    private LinearLayout pushSettingLayout;
    private TextView pushSettingText;
    private TextView testText;

    /**
     * Number of failed checks from the latest refresh, from 0 to 5. It stays 0 until the first
     * onResume, so an early back press exits without asking.
     */
    private int abnormalCount; // 异常项个数
    /**
     * Read in loadUserInfo together with soundEnabled; the app sound row counts as a problem
     * unless both are true.
     */
    private boolean notifyEnabled;
    private boolean soundEnabled;
    /**
     * Re-reads the two flags from SettingUtil: notifyEnabled from isVibration and soundEnabled
     * from isVoice. It runs in both onCreate and onResume so refreshAbnormalStatus and the app
     * sound click always see current values.
     */
    private void loadUserInfo() {
        YunTaiUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            String userid = userInfo.userID;
        }
        notifyEnabled = SettingUtil.isVibration(this);
        soundEnabled = SettingUtil.isVoice(this);
    }
    /**
     * Looks up every row and its action text and wires one click handler per action. Row
     * visibility is not set here; refreshAbnormalStatus decides it.
     */
    private void initViews() {
        final ImageView backImg = (ImageView) findViewById(R.id.iv_back);
        abnormalNumText = (TextView) findViewById(R.id.tv_abnormal_num);
        abnormalDescText = (TextView) findViewById(R.id.tv_abnormal_desc);
        netSettingLayout = (LinearLayout) findViewById(R.id.ll_net_setting);
        netSettingText = (TextView) findViewById(R.id.tv_net_setting);
        pushSettingLayout = (LinearLayout) findViewById(R.id.ll_push_setting);
        pushSettingText = (TextView) findViewById(R.id.tv_push_setting);
        sysVoiceLayout = (LinearLayout) findViewById(R.id.ll_sys_vioce);
        sysVoiceText = (TextView) findViewById(R.id.tv_sys_vioce);
        yxVoiceLayout = (LinearLayout) findViewById(R.id.ll_yx_vioce);
        yxVoiceText = (TextView) findViewById(R.id.tv_yx_vioce);
        powerSettingLayout = (LinearLayout) findViewById(R.id.ll_power_setting);
        powerSettingText = (TextView) findViewById(R.id.tv_power_setting);
        testText = (TextView) findViewById(R.id.tv_test);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as onBackPressed: with unresolved problems the user must confirm
                // before leaving.
                if (abnormalCount > 0) {
                    showExitConfirm();
                } else {
                    finish();
                }
            }
        });

        netSettingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.getInstance(context).startSettingsAction(context, Settings.ACTION_SETTINGS);
            }
        });

        pushSettingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YXNotificationUtils.openNotificationSetting(context);
            }
        });

        sysVoiceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.getInstance(context).startSettingsAction(context, Settings.ACTION_SOUND_SETTINGS);
            }
        });

        yxVoiceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while one of the two flags is off; when both are on, the tap does
                // nothing. The screen finishes, so the user stays in SettingActivity instead of
                // coming back here.
                if (!soundEnabled || !notifyEnabled) {
                    Intent intentSetting = new Intent();
                    intentSetting.setClass(context, SettingActivity.class);
                    startActivity(intentSetting);
                    finish();
                }
            }
        });

        powerSettingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result of this request is only picked up when onResume runs the battery
                // check again.
                CommonUtil.getInstance(context).requestIgnoreBatteryOptimization(context);
            }
        });

        testText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 不响铃、铃声小，无声音 优先检测
                if (CommonUtil.getRingerMode(context) == AudioManager.RINGER_MODE_SILENT) {
                    Toast.makeText(context, "当前处于静音模式", Toast.LENGTH_SHORT).show();
                    return;
                } else if (CommonUtil.isVolumeLow(context)) {
                    Toast.makeText(context, "建议放大手机音量，便于听到提示音", Toast.LENGTH_SHORT).show();
                }

                // 播放声音
                try {
                    // Playback exceptions are logged instead of thrown out of the click handler.
                    NoticeUtil.playVoiceOrVibrate(SettingAbnormalActivity.this);
                } catch (Exception e) {
                    YunTaiLog.logError("SettingAbnormalActivity", "_fun#voiceNotice: " + e);
                }
            }
        });
    }

    /**
     * Runs five checks in a fixed order. Each failed check shows its row and adds one to
     * abnormalCount; each passed check hides its row. For example, being offline with battery
     * optimization still active and everything else passing gives 2, so the header reads 检测到2个问题：.
     */
    private void refreshAbnormalStatus() {
        // Each refresh recounts from scratch; without this reset the count would grow on every
        // return to the screen.
        abnormalCount = 0;
        // 检测网络
        if (CommonUtil.isNetworkConnected(context)) {
            netSettingLayout.setVisibility(View.GONE);
        } else {
            abnormalCount++;
            netSettingLayout.setVisibility(View.VISIBLE);
        }

        // 云信声音
        if (soundEnabled && notifyEnabled) {
            yxVoiceLayout.setVisibility(View.GONE);
        } else {
            abnormalCount++;
            yxVoiceLayout.setVisibility(View.VISIBLE);
        }

        // 系统声音
        if (CommonUtil.isSoundEnabled(this)) {
            sysVoiceLayout.setVisibility(View.GONE);
        } else {
            abnormalCount++;
            sysVoiceLayout.setVisibility(View.VISIBLE);
        }

        // 推送通知
        boolean enabled = YXNotificationUtils.isNotificationEnabled(this);
        if (!enabled) {
            abnormalCount++;
            pushSettingLayout.setVisibility(View.VISIBLE);
        } else {
            pushSettingLayout.setVisibility(View.GONE);
        }

        // 忽略节能
        if (CommonUtil.isBatteryOptimizationIgnored(this)) {
            powerSettingLayout.setVisibility(View.GONE);
        } else {
            powerSettingLayout.setVisibility(View.VISIBLE);
            abnormalCount++;
        }

        // The header text depends only on the total, not on which checks failed.
        if (abnormalCount > 0) {
            abnormalNumText.setText("检测到" + abnormalCount + "个问题：");
            abnormalDescText.setText("可能造成消息无提示音或收不到消息提醒");
        } else {
            abnormalNumText.setText("未检测到问题");
            abnormalDescText.setText("消息检测，未发现异常");
        }
    }

    /**
     * Asks before leaving with problems still open. Cancel only logs and keeps the screen; 返回
     * finishes the activity.
     */
    private void showExitConfirm() {
        showListCustomDialog("还有问题未解决，会影响消息收取或提醒。确定返回吗？", true,
                "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 取消
                        YunTaiLog.logWarning("SettingAbnormalActivity", "save cancel");
                    }
                },
                "返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        YunTaiLog.logWarning("SettingAbnormalActivity", "onBackPressed");
        // Same confirmation as the back icon in the layout.
        if (abnormalCount > 0) {
            showExitConfirm();
            return;
        }

        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentLayout(R.layout.yt_activity_setting_abnormal, true);

        loadUserInfo();
        setTitleText("云信设置");
        // No check runs here; the first refresh happens in onResume, which follows onCreate.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Flags are reloaded before the refresh because the app sound check reads them. This is
        // also how a change made in a settings screen opened from here shows up on return.
        loadUserInfo();
        refreshAbnormalStatus();
    }
}
