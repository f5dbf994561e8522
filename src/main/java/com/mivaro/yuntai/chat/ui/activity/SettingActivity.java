/*
 * Shows the chat settings screen and keeps each option in step with local storage or the server.
 * Vibration, sound and default login status are written straight to the "setting"
 * SharedPreferences under keys prefixed with the user id. The sync-sound switch and the
 * offline-reminder switch and window are sent to the server first: sync sound is kept only on
 * success, and the offline switch is rolled back on any failure. onCreate must run initData before
 * initViews, since initViews paints the switches from the flags initData reads. The offline switch
 * and the time dialog share startTime, endTime and offlineEnabled, so every offline request sends
 * the window and the switch together.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiCloudTraceConfig;
import com.mivaro.yuntai.chat.model.OfflineNoticeTimeEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.request.ConfigPushHttp;
import com.mivaro.yuntai.chat.network.http.request.GetOfflineNoticeTimeSetMsgHttp;
import com.mivaro.yuntai.chat.network.http.request.SetOfflineNoticeTimeHttp;
import com.mivaro.yuntai.chat.ui.view.dialog.TimeSelectDialog;
import com.mivaro.yuntai.chat.utils.CommonUtil;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.RouteUtils;
import com.mivaro.yuntai.chat.utils.SettingUtil;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.chat.utils.YunxinPreferenceUtil;

/**
 * 云信设置页
 */
public class SettingActivity extends YunTaiChatBaseActivity {


    /**
     * 震动开关
     */
    private ImageView vibrationSwitch;
    /**
     * 声音开关
     */
    private ImageView voiceSwitch;
    /**
     * 同步声音推送开关
     */
    private ImageView syncVoiceSwitch;
    /**
     * 修改头像按钮
     */
    private RelativeLayout modifyHeaderLayout;
    /**
     * Rows for the default login status; each tap shows one check mark and hides the other,
     * matching defaultStatus.
     */
    private RelativeLayout onlineRoot;
    private RelativeLayout leaveRoot;
    private ImageView onlineChecked;
    private ImageView leaveChecked;
    /**
     * Offline-reminder window as HH:mm text. The defaults hold until loadOfflineNoticeTime gets
     * both times from the server or the time dialog accepts new ones, and every offline request
     * sends these two values.
     */
    private String startTime = "07:00";
    private String endTime = "23:00";
    /**
     * Tap-sequence state for handleTitleTap: lastClickTime marks the first tap of the current
     * sequence and clickCount the taps after it; onResume resets both.
     */
    private long lastClickTime = 0;
    private int clickCount = 0;
    private RelativeLayout msgAbnormalCheckLayout;
    private RelativeLayout chatTipVoiceLayout;
    //常用语
    private RelativeLayout commonLanguageRoot;
    private ImageView offlineImage;
    /**
     * True when offline reminders are on; the server uses the inverse encoding, "0" for on and "1"
     * for off, as getOfflineSwitchValue shows.
     */
    private boolean offlineEnabled;

    //推送设置指引
    private RelativeLayout pushSettingGuideLayout;
    private TextView pushSettingGuideText;
    private RelativeLayout offlineTimeLayout;
    private TextView offlineTimeText;
    private TimeSelectDialog timeSelectDialog;
    /**
     * Handles the dialog's confirm button: validates the chosen window, then sends it with the
     * current switch value, and closes the dialog only when the server answers "1".
     */
    private TimeSelectDialog.OnTimeSelectSureClickListener timeSelectListener = new TimeSelectDialog.OnTimeSelectSureClickListener() {
        @Override
        public void onClick(String initStartTime, String initEndTime) {
            // The chosen times are stored only after they pass the checks below; the offline
            // switch sends the stored values later.
            if (offlineTimeText == null) {
                return;
            }
            if (TextUtils.isEmpty(initStartTime) || TextUtils.isEmpty(initEndTime)) {
                return;
            }
            // Equal start and end times are refused with a toast, and nothing is stored.
            if(initStartTime.equals(initEndTime)){
                showToast("时间不可一致");
                return;
            }
            // A start of 23:59 is refused outright, before the order check runs.
            if("23:59".equals(initStartTime)){
                showToast("开始时间不可迟于23:58分");
                return;
            }
            // Only windows that pass DataUtils.isBeforeEndTime are accepted; a failing pair leaves
            // startTime and endTime as they were.
            if(!DataUtils.isBeforeEndTime(initStartTime, initEndTime)){
                showToast("开始时间小于结束时间");
                return;
            }
            // The fields change before the request is made, so they keep the new window even if
            // the server call then fails.
            startTime = initStartTime;
            endTime = initEndTime;

            if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
                displayInnerLoadView();
                new SetOfflineNoticeTimeHttp(new SetOfflineNoticeTimeHttp.OnSetOfflineNoticeTimeResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Only the string "1" counts as success; any other result keeps the dialog
                        // open and the label unchanged.
                        if ("1".equals(result)) {
                            hideInnerLoadView();
                            String setTextValue = startTime + "至" + endTime;
                            ViewUtils.setText(offlineTimeText, setTextValue);
                            showToast("设置成功");
                            // timeSelectDialog is the instance built by the latest
                            // showTimeSelectDialog call, which also registered this listener.
                            timeSelectDialog.dismissWithAnimation();
                        } else {
                            hideInnerLoadView();
                            showToast("设置失败");
                        }
                    }

                    @Override
                    public void onFailed() {
                        hideInnerLoadView();
                        showToast("设置失败");
                    }
                }).setOfflineNoticeTime(userId, getCompanyId(), getUserInfo().sessionID, startTime, endTime, getOfflineSwitchValue());
            } else {
                showToast("网络不可用,请检查网络设置");
            }
        }
    };
    private ScrollView scrollView;

    /**
     * Updates the in-memory flag, then writes it under userID + "_isSyncVoice"; with no user info
     * the key prefix is empty. commit() writes synchronously on the calling thread.
     */
    private void saveSyncVoiceEnabled(boolean syncVoiceEnabled) {
        this.syncVoiceEnabled = syncVoiceEnabled;
        String date = getUserInfo() == null ? "" : getUserInfo().userID;
        getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean(date + "_isSyncVoice", syncVoiceEnabled)
                .commit();
    }

    /**
     * Same pattern as saveSyncVoiceEnabled, with the "_isVibration" key suffix.
     */
    private void saveVibrationEnabled(boolean vibrationEnabled) {
        this.vibrationEnabled = vibrationEnabled;
        String date = getUserInfo() == null ? "" : getUserInfo().userID;
        getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean(date + "_isVibration", vibrationEnabled)
                .commit();
    }

    /**
     * Same pattern again, with the "_isVoice" key suffix.
     */
    private void saveVoiceEnabled(boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
        String date = getUserInfo() == null ? "" : getUserInfo().userID;
        getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean(date + "_isVoice", voiceEnabled)
                .commit();
    }

    /**
     * Used by the offline-switch paths. A null view is ignored, so callers may run before the view
     * has been looked up.
     */
    private void setSwitchBackground(View view, boolean enable) {
        if (null == view) {
            return;
        }
        if (enable) {
            view.setBackgroundResource(R.drawable.icon_setting_switch_on);
        } else {
            view.setBackgroundResource(R.drawable.icon_setting_switch_off);
        }
    }

    /**
     * Builds a new dialog on every call. It is seeded with the text the label currently shows, for
     * example "07:00至23:00", or with that default string if the label has not been found yet.
     */
    private void showTimeSelectDialog() {
        timeSelectDialog = null;
        String defaultTime = "07:00至23:00";
        if (offlineTimeText != null) {
            defaultTime = offlineTimeText.getText().toString();
        }
        timeSelectDialog = new TimeSelectDialog(activityContext, defaultTime);
        timeSelectDialog.setSureClickListener(timeSelectListener);
        timeSelectDialog.show();
        // These window changes come after show() so they act on the displayed window. They remove
        // the decor padding, cover the full screen with a 60% opaque black backdrop, and clear the
        // system dim on top of it.
        if (timeSelectDialog.getWindow() != null
                && timeSelectDialog.getWindow().getDecorView() != null) {
            timeSelectDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }
        timeSelectDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#99000000")));
        timeSelectDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        timeSelectDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    /**
     * 设置页面初次弹引导
     */
    private void openGuide() {
        // Passes "setting_guide" as guideType, the same key onCreate uses for its shown-once flag.
        Intent intent = new Intent();
        intent.putExtra("guideType", "setting_guide");
        intent.setClass(SettingActivity.this, YTGuideActivity.class);
        startActivity(intent);
    }

    /**
     * 标题栏连续点击
     */
    private void handleTitleTap() {
        // 若间隔大于1500ms，连续点击计数归零
        if (System.currentTimeMillis() - lastClickTime > 1500) {
            // A tap more than 1500 ms after the sequence start begins a new sequence at count 0.
            // Later taps do not move lastClickTime, so the whole sequence must fit within 1500 ms
            // of its first tap.
            lastClickTime = System.currentTimeMillis();
            clickCount = 0;
        } else {
            // Trace: the first tap at t resets the sequence; taps at t+400 and t+900 raise the
            // count to 1 and then 2, which opens the screen. A fourth tap inside the window gives
            // 3 and opens nothing more.
            clickCount++;
            // 计数达到2时打开SettingUsualActivity
            if (clickCount == 2) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, SettingUsualActivity.class);
                startActivity(intent);
            }
        }
    }
    /**
     * Sends the sync-sound choice to the server as status 2 (on) or 4 (off) under code "YT001".
     * The switch image and the stored flag change only in onSuccess, so a failure leaves both as
     * they were and just shows a toast.
     */
    private void setPushConfig(final boolean enabled) {
        showInnerLoading("");
        int status = 2;
        if(!enabled){
            status = 4;
        }
        new ConfigPushHttp(this).setConfigPush(getUserInfo().userID, "YT001", status + "", new ConfigPushHttp.SetConfigPushCallback() {
            @Override
            public void onFailed(String errorMsg) {
                hideInnerLoadView();
                Toast.makeText(SettingActivity.this,"设置失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                if (enabled) {
                    syncVoiceSwitch.setBackgroundResource(R.drawable.icon_setting_switch_on);
                } else {
                    syncVoiceSwitch.setBackgroundResource(R.drawable.icon_setting_switch_off);
                }
                saveSyncVoiceEnabled(enabled);
                hideInnerLoadView();
            }
        });
    }

    /**
     * 获取离线提醒时间
     */
    private void loadOfflineNoticeTime() {
        // The callbacks update offlineImage, offlineTimeLayout and offlineTimeText, which
        // initViews assigns. They therefore rely on the reply being handled after onCreate has run
        // initViews.
        new GetOfflineNoticeTimeSetMsgHttp(this).requestOfflineNoticeTime(getSessionId(), userId, getCompanyId(), new GetOfflineNoticeTimeSetMsgHttp.GetOfflineNoticeTimeCallback() {
            @Override
            public void onSuccess(OfflineNoticeTimeEntity entity) {
                if (null != entity) {
                    // The window is taken only when both times are non-empty; otherwise the
                    // defaults or earlier values stay.
                    if (!TextUtils.isEmpty(entity.getStartTime()) && !TextUtils.isEmpty(entity.getEndTime())) {
                        startTime = entity.getStartTime();
                        endTime = entity.getEndTime();
                        String setTextValue = entity.getStartTime() + "至" + entity.getEndTime();
                        ViewUtils.setText(offlineTimeText, setTextValue);
                    }
                    // The server's "1" means reminders off and "0" means on; any other value
                    // leaves offlineEnabled and the views untouched.
                    if ("1".equals(entity.getOfflineNotifySwitch())) {
                        offlineEnabled = false;
                        setSwitchBackground(offlineImage, offlineEnabled);
                        ViewUtils.setVisibility(offlineTimeLayout, View.GONE);
                    } else if ("0".equals(entity.getOfflineNotifySwitch())) {
                        offlineEnabled = true;
                        setSwitchBackground(offlineImage, offlineEnabled);
                        ViewUtils.setVisibility(offlineTimeLayout, View.VISIBLE);
                    }
                } else {
                    // A null entity is handled like a failed request: the switch shows off and the
                    // time row is hidden.
                    offlineEnabled = false;
                    setSwitchBackground(offlineImage, offlineEnabled);
                    ViewUtils.setVisibility(offlineTimeLayout, View.GONE);
                }
            }

            @Override
            public void onFailed() {
                offlineEnabled = false;
                setSwitchBackground(offlineImage, offlineEnabled);
                ViewUtils.setVisibility(offlineTimeLayout, View.GONE);
            }
        });

    }

    /**
     * Inverse of the mapping in loadOfflineNoticeTime: true gives "0", false gives "1".
     */
    private String getOfflineSwitchValue() {
        if (offlineEnabled) {
            return "0";
        } else {
            return "1";
        }
    }

    /**
     * Undoes an optimistic toggle by flipping offlineEnabled back and redrawing the switch and
     * time row. It assumes exactly one flip has happened since the request was sent.
     */
    private void revertOfflineSwitch() {
        offlineEnabled = !offlineEnabled;
        setSwitchBackground(offlineImage, offlineEnabled);
        ViewUtils.setVisibility(offlineTimeLayout, offlineEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Tags the caller as "setting" through the comeFrompage extra, as the avatar row also does.
     */
    private void openQuickReplySetting() {
        Intent intent = new Intent();
        intent.putExtra("comeFrompage", "setting");
        intent.setClass(SettingActivity.this, QuickReplyExpandableListSettingActivity.class);
        startActivity(intent);
    }

    // 账号信息
    private String userId;
    // 震动
    private boolean vibrationEnabled;
    // 声音
    private boolean voiceEnabled;
    // 声音同步
    private boolean syncVoiceEnabled;
    // 登录后默认状态
    private String defaultStatus;

    /**
     * 初始化数据:获取值
     */
    private void initData() {
        // userId stays null when there is no user info, and the offline requests pass it on as it
        // is.
        YunTaiUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userId = userInfo.userID;
        }
        // These flags must be loaded before initViews, which picks the initial switch images and
        // check marks from them.
        vibrationEnabled = SettingUtil.isVibration(this);
        voiceEnabled = SettingUtil.isVoice(this);
        syncVoiceEnabled = SettingUtil.isSyncVoice(this);
        defaultStatus = SettingUtil.getDefaultStatus(this);
        // Starts the asynchronous offline-reminder lookup; its views are filled in when the reply
        // is handled.
        loadOfflineNoticeTime();
    }

    /**
     * 加载布局：设置事件监听，显示默认值
     */
    private void initViews() {
        ImageView imgBack = (ImageView) findViewById(R.id.iv_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title is also the entry point for the tap sequence in handleTitleTap.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleTitleTap();
            }
        });
        scrollView = (ScrollView) findViewById(R.id.my_scrollView);
        //推送设置指引
        pushSettingGuideLayout = (RelativeLayout) findViewById(R.id.rl_push_setting_guide);
        pushSettingGuideText = (TextView) findViewById(R.id.tv_push_setting_guide);
        // The label is the brand name from CommonUtil followed by the guide string resource;
        // tapping the row opens a brand-specific web page through RouteUtils.
        pushSettingGuideText.setText(CommonUtil.getBrandName() + getResources().getString(R.string.setting_phone_set_guide));
        pushSettingGuideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteUtils.openWebViewByBrand(SettingActivity.this);
            }
        });

        //消息异常检测
        msgAbnormalCheckLayout = (RelativeLayout) findViewById(R.id.rl_msg_abnormal_check);
        msgAbnormalCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, SettingAbnormalActivity.class);
                startActivity(intent);
            }
        });
        // 声音和震动
        vibrationSwitch = (ImageView) findViewById(R.id.vibration_switch);
        vibrationSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap flips the stored flag through saveVibrationEnabled and logs an event.
                // The off and on branches use different trace codes, so the statistics can tell
                // them apart.
                if (vibrationEnabled) {
                    vibrationSwitch.setBackgroundResource(R.drawable.icon_setting_switch_off);
                    saveVibrationEnabled(false);

                    StatisticsProcessor.trackEventParams(getString(R.string.app_name), "震动关$@$value", YunTaiCloudTraceConfig.traceCodeYX004001002);
                } else {
                    vibrationSwitch.setBackgroundResource(R.drawable.icon_setting_switch_on);
                    saveVibrationEnabled(true);

                    StatisticsProcessor.trackEventParams(getString(R.string.app_name),  "震动开$@$value", YunTaiCloudTraceConfig.traceCodeYX004001001);
                }
            }
        });
        // Same pattern as vibration, with its own save method and trace codes.
        voiceSwitch = (ImageView) findViewById(R.id.voice_switch);
        voiceSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (voiceEnabled) {
                    voiceSwitch.setBackgroundResource(R.drawable.icon_setting_switch_off);
                    saveVoiceEnabled(false);

                    StatisticsProcessor.trackEventParams(getString(R.string.app_name), "声音关$@$value", YunTaiCloudTraceConfig.traceCodeYX004001004);
                } else {
                    voiceSwitch.setBackgroundResource(R.drawable.icon_setting_switch_on);
                    saveVoiceEnabled(true);

                    StatisticsProcessor.trackEventParams(getString(R.string.app_name), "声音开$@$value", YunTaiCloudTraceConfig.traceCodeYX004001003);
                }
            }
        });
        // 声音同步
        syncVoiceSwitch = (ImageView) findViewById(R.id.sync_voice_switch);
        syncVoiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is not redrawn here; setPushConfig redraws it only after the server
                // accepts the change.
                if (syncVoiceEnabled) {
                    setPushConfig(false);
                } else {
                     setPushConfig(true);
                }
            }
        });
        //消息提示音
        chatTipVoiceLayout = (RelativeLayout) findViewById(R.id.rel_chatTipVolice);
        chatTipVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, ChatTipVoiceActivity.class);
                startActivity(intent);
            }
        });
        //常用语
        commonLanguageRoot = (RelativeLayout) findViewById(R.id.common_language_root);
        commonLanguageRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openQuickReplySetting();
            }
        });

        onlineRoot = (RelativeLayout) findViewById(R.id.online_root);
        onlineRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the row that is already chosen does nothing, so there is no duplicate
                // write or event. With a stored "2", which also shows as online, a tap here still
                // writes "1" and logs an event.
                if (!"1".equals(defaultStatus)) {
                    onlineChecked.setVisibility(View.VISIBLE);
                    leaveChecked.setVisibility(View.INVISIBLE);
                    saveDefaultStatus("1");

                    StatisticsProcessor.trackEventParams(getString(R.string.app_name),   "默认在线$@$value", YunTaiCloudTraceConfig.traceCodeYX004002001);
                }
            }
        });
        onlineChecked = (ImageView) findViewById(R.id.online_checked);

        leaveRoot = (RelativeLayout) findViewById(R.id.leave_root);
        leaveRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leave is stored as "3", and a tap when the value is already "3" is ignored.
                if (!"3".equals(defaultStatus)) {
                    onlineChecked.setVisibility(View.INVISIBLE);
                    leaveChecked.setVisibility(View.VISIBLE);
                    saveDefaultStatus("3");

                    StatisticsProcessor.trackEventParams(getString(R.string.app_name), "默认离开$@$value", YunTaiCloudTraceConfig.traceCodeYX004002002);
                }
            }
        });
        leaveChecked = (ImageView) findViewById(R.id.leave_checked);

        // 设置初次进入页面默认显示值
        if (vibrationEnabled) {
            vibrationSwitch.setBackgroundResource(R.drawable.icon_setting_switch_on);
        } else {
            vibrationSwitch.setBackgroundResource(R.drawable.icon_setting_switch_off);
        }
        if (voiceEnabled) {
            voiceSwitch.setBackgroundResource(R.drawable.icon_setting_switch_on);
        } else {
            voiceSwitch.setBackgroundResource(R.drawable.icon_setting_switch_off);
        }
        if (syncVoiceEnabled) {
            syncVoiceSwitch.setBackgroundResource(R.drawable.icon_setting_switch_on);
        } else {
            syncVoiceSwitch.setBackgroundResource(R.drawable.icon_setting_switch_off);
        }
        // Both "1" and "2" show as online. Any other value, including null, leaves both check
        // marks as the layout defines them.
        if ("1".equals(defaultStatus) || "2".equals(defaultStatus)) {
            // 状态为1或2时选中在线
            onlineChecked.setVisibility(View.VISIBLE);
            leaveChecked.setVisibility(View.INVISIBLE);
        } else if ("3".equals(defaultStatus)) {
            // 当用户选择离开
            onlineChecked.setVisibility(View.INVISIBLE);
            leaveChecked.setVisibility(View.VISIBLE);
        }

        //修改头像
        modifyHeaderLayout = (RelativeLayout) findViewById(R.id.rl_modify_header_img);
        modifyHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without user info the tap does nothing; otherwise the avatar screen gets the
                // user id, the current photo URL and the caller tag.
                if (getUserInfo() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("id", getUserInfo().userID);
                    intent.putExtra("picUrl", getUserInfo().userPhoto);
                    intent.putExtra("comeFrompage", "setting");
                    intent.setClass(SettingActivity.this, ModifyHeaderImgActivity.class);
                    startActivity(intent);
                }
            }
        });

        //离线提醒设置
        offlineImage = (ImageView) findViewById(R.id.img_offline);
        offlineImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch flips before the request so the row updates at once. A non-"1" reply,
                // a failure or no network calls revertOfflineSwitch to restore it.
                offlineEnabled = !offlineEnabled;
                // The scroll is posted so it runs after the newly visible time row has been laid
                // out, bringing the bottom of the page into view.
                offlineImage.post(new Runnable() {
                    @Override
                    public void run() {
                        if(offlineEnabled && scrollView != null)
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });

                setSwitchBackground(offlineImage, offlineEnabled);
                if (offlineEnabled) {
                    // Turning on shows the window held in startTime and endTime, which may still
                    // be the defaults if the server sent none.
                    String setTextValue = startTime + "至" + endTime;
                    ViewUtils.setText(offlineTimeText, setTextValue);
                    ViewUtils.setVisibility(offlineTimeLayout, View.VISIBLE);
                } else {
                    ViewUtils.setVisibility(offlineTimeLayout, View.GONE);
                }
                // One request carries both the new switch value and the current window.
                if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
                    displayInnerLoadView();
                    new SetOfflineNoticeTimeHttp(new SetOfflineNoticeTimeHttp.OnSetOfflineNoticeTimeResultListener() {
                        @Override
                        public void onSuccess(String result) {
                            if ("1".equals(result)) {
                                hideInnerLoadView();
                            } else {
                                hideInnerLoadView();
                                revertOfflineSwitch();
                            }
                        }

                        @Override
                        public void onFailed() {
                            hideInnerLoadView();
                            revertOfflineSwitch();
                        }
                    }).setOfflineNoticeTime(userId, getCompanyId(), getUserInfo().sessionID, startTime, endTime, getOfflineSwitchValue());
                } else {
                    showToast("网络不可用,请检查网络设置");
                    revertOfflineSwitch();
                }
            }
        });

        //设置时间段
        offlineTimeLayout = (RelativeLayout) findViewById(R.id.offline_time_setting_layout);
        // Each tap builds a new picker dialog through showTimeSelectDialog.
        offlineTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelectDialog();

            }
        });
        // Assigned after the listeners above that read it; those listeners run only on later taps,
        // by which time this field is set.
        offlineTimeText = (TextView) findViewById(R.id.offline_time_setting_tv);
    }

    /**
     * Stores the choice under userID + "_defaultStatus" and keeps the field in step, so the online
     * and leave rows compare against the latest value.
     */
    private void saveDefaultStatus(String defaultStatus) {
        this.defaultStatus = defaultStatus;
        String date = getUserInfo() == null ? "" : getUserInfo().userID;
        getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString(date + "_defaultStatus", defaultStatus)
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_activity_setting, true);
        // initData comes first because initViews reads the flags it loads.
        initData();
        setTitleText("云信设置");
        initViews();
        //判断是否要显示引导
        if (YunxinPreferenceUtil.isGuideShown(SettingActivity.this,
                "setting_guide")) {
            //第一次进入设置页面默认显示设置指引
            YunxinPreferenceUtil.setGuideShown(SettingActivity.this,
                    "setting_guide", false);
            // When isGuideShown returns true, the flag is written false and the guide opens, so it
            // appears on the first visit only, unless the flag is set again.
            openGuide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen restarts the title tap sequence, so taps made before leaving
        // never count toward opening the hidden screen.
        lastClickTime = 0;
        clickCount = 0;
    }
}
