/*
 * Settings screen with two actions: switch the phone's silencing of chat notifications, and ask
 * for the desktop client to go offline. Tapping the bell row opens a confirm dialog. On confirm,
 * syncVoiceSetting sends the choice to the server through ConfigPushHttp; only on success does it
 * flip voiceSilent, store it in the "setting" preferences and redraw the icon. The logout button
 * opens its own confirm dialog, and makePcOffline then sends a "0098" packet through ChatManager.
 * The screen reacts to the result only through the ACTION_MAKE_PC_OFFLINE event, which is
 * registered in onCreate, removed in onDestroy and passed via the handler to show a toast and
 * close.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.body.MakePCOfflineBody;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MakePcOfflineEvent;
import com.mivaro.yuntai.chat.im.event.MessageEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.listener.MessageEventListener;
import com.mivaro.yuntai.chat.im.listener.MessageOutListener;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.request.ConfigPushHttp;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.LogStatisticsUtils;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.SettingUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class SettingPcLoginActivity extends YunTaiChatBaseActivity {

    /**
     * Set to this in onCreate and used for every toast, dialog and preference lookup, so it is
     * null until onCreate runs.
     */
    protected Context context;

    // 声音选中状态
    private boolean voiceSilent;
    // 背景声音图标
    private ImageView bellIcon;
    /**
     * Each of the three dialogs is built on first use and kept for reuse, so later taps only call
     * show() on the existing instance.
     */
    private Dialog bellOpenDialog;
    private Dialog bellCloseDialog;
    private Dialog logoutDialog;

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and runs
     * handleMakePcOfflineResult there.
     */
    private Handler handler = new MyHandler(this);

    /**
     * Static and holding only a weak reference, so delayed messages do not keep a closed activity
     * alive; once the activity has been collected, messages are dropped.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<SettingPcLoginActivity> activityRef;

        MyHandler(SettingPcLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingPcLoginActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.handleMakePcOfflineResult(msg);
        }
    }

    /**
     * 设置后台声音状态
     */
    private void syncVoiceSetting(final boolean silent) {
        // The loading view stays up until one of the callbacks below hides it.
        this.showInnerLoading("");
        int svalue;
        // The flag maps to the value sent under key "YT001": true sends "2", false sends "4".
        if (silent) {
            svalue = 2;
        } else {
            svalue = 4;
        }
        new ConfigPushHttp(this).setConfigPush(this.getUserInfo().userID, "YT001", String.valueOf(svalue), new ConfigPushHttp.SetConfigPushCallback() {
            @Override
            public void onFailed(String s) {
                // On failure voiceSilent and the stored preference stay as they were.
                hideInnerLoadView();
                Toast.makeText(SettingPcLoginActivity.this, "设置失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess() {
                // The new state is the inverse of the argument, not the argument itself. For
                // example, the silence dialog calls syncVoiceSetting(true), and on success
                // voiceSilent becomes false.
                voiceSilent = !silent;
                saveVoiceState();
                hideInnerLoadView();
            }
        });
    }

    /**
     * Receives notifier events and reposts them to the handler rather than touching the UI
     * directly. Only ACTION_MAKE_PC_OFFLINE events are posted; for any other action the message is
     * built and discarded.
     */
    private MessageEventListener messageListener = new MessageEventListener() {

        @Override
        public void onEvent(MessageEvent event) {
            Message msg = new Message();
            msg.obj = event;
            if (event.getAction() == MsgAction.ACTION_MAKE_PC_OFFLINE) {
                boolean state = ((MakePcOfflineEvent) event).isPcOffline();
                if (state) {
                    // isPcOffline() true maps to code 524337 and false to 524338, which are the
                    // two codes that handleMakePcOfflineResult acts on.
                    msg.what = 524337;
                } else {
                    msg.what = 524338;
                }
                // Delivered after a 200 ms delay, not at once.
                handler.sendMessageDelayed(msg, 200);
            }
        }
    };

    /**
     * 更新提示
     */
    private void handleMakePcOfflineResult(Message msg) {
        // Both known codes close the screen and differ only in the toast text; any other code is
        // ignored.
        switch (msg.what) {
            case 524337:
                Toast.makeText(context, "退出成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 524338:
                Toast.makeText(context, "退出失败", Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                break;
        }
    }

    private void initVoiceState() {
        // voiceSilent is stored as the inverse of SettingUtil.isSyncVoice, so a context must
        // already be set when this runs.
        voiceSilent = !SettingUtil.isSyncVoice(context);
    }

    private void initViews() {

        bellIcon = (ImageView) this.findViewById(R.id.yt_activity_setting_pclogin_bell_icon);
        TextView voiceTv = (TextView) this.findViewById(R.id.yt_activity_setting_pclogin_voice_tv);

        //手机铃声
        FrameLayout bellLL = (FrameLayout) this.findViewById(R.id.yt_activity_setting_pclogin_bell);
        bellLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog shown depends on the current state: silence dialog when voiceSilent
                // is true, restore dialog otherwise.
                if (voiceSilent) {
                    showSilentDialog();
                } else {
                    showRestoreDialog();
                }
            }
        });

        //电脑端退出云信
        Button logoutBtn = (Button) this.findViewById(R.id.yt_activity_setting_pclogin_out_btn);
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLogoutDialog();
            }
        });

        // Draws the starting icon, which relies on initVoiceState having run first, as it does in
        // onCreate.
        updateBellIcon();
    }

    /**
     * 退出电脑端云信
     */
    private void makePcOffline() {
        // Takes the user from the YunTaiChatConfig singleton instead of getUserInfo(). With no
        // user or an empty ID it returns without a packet or a toast.
        final YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.userID)) {
            return;
        }
        Header header = new Header();
        // Each request gets a fresh random UUID as its header id.
        header.setId(UUID.randomUUID().toString());
        header.setBiz("0098");
        header.setType("1");
        header.setFrom(userInfo.userID);
        // The header date comes from DataUtils server time, not the device clock.
        header.setDate(DataUtils.formatMillisTimestampAlt(DataUtils.getServerTime()));
        header.setPriority("third");
        MakePCOfflineBody body = new MakePCOfflineBody();
        body.setUserID(userInfo.userID);
        body.setUserState("4");
        Packet packet = new Packet(header, body);
        // Uses a 30000 ms timeout. The success and timeout callbacks are empty, so success shows
        // up on screen only through the ACTION_MAKE_PC_OFFLINE listener.
        ChatManager.getInstance().sendPacket(packet, new MessageOutListener(30000L) {
            @Override
            public void onSuccessSync(String s) {
            }

            @Override
            public void onTimeout(String s) {
            }

            @Override
            public void onFailed(String s, int errorCode) {
                YunTaiLog.logDebug("SettingAbnormalActivity", "_fun#makePCOffline: onFailed");
                // The error code is appended to the "EB3" index before logging the failure to
                // statistics.
                String errorCodeStr = LogStatisticsUtils.appendIndex("EB3", errorCode);
                LogStatisticsUtils.logStatisticsFail(context,
                        "云信连接", "", errorCodeStr, "Send 0098 Time Out");
                // The toast text depends on connectivity: a no-network string when offline,
                // otherwise a retry-later message.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.network_withoutnet, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "退出电脑端云信失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 根据声音更换背景图标
     */
    private void updateBellIcon() {
        if (voiceSilent) {
            bellIcon.setBackgroundResource(R.drawable.yt_activity_setting_pclogin_bell_open);
        } else {
            bellIcon.setBackgroundResource(R.drawable.yt_activity_setting_pclogin_bell_close);
        }
    }

    /**
     * 显示启用手机静音的提示框
     */
    private void showSilentDialog() {
        // Reuses the dialog built on the first call, along with the listeners wired at that time.
        if (bellOpenDialog != null) {
            bellOpenDialog.show();
            return;
        }

        bellOpenDialog = new Dialog(context, R.style.home_dialog);
        bellOpenDialog.setContentView(R.layout.yt_hint_dialog);
        bellOpenDialog.setCanceledOnTouchOutside(true);
        Window window = bellOpenDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(24);
        TextView contentView = (TextView) window.findViewById(R.id.tv_content);
        contentView.setText("启用“手机静音”后，手机接收到聊天消息将不做通知");
        final LinearLayout cancelArea = (LinearLayout) window.findViewById(R.id.ll_cancel);
        LinearLayout sureArea = (LinearLayout) window.findViewById(R.id.ll_sure);
        TextView cancelTv = (TextView) window.findViewById(R.id.tv_cancel);
        TextView sureTv = (TextView) window.findViewById(R.id.tv_sure);
        cancelTv.setText("取消");
        sureTv.setText("停止消息通知");
        // Dismisses first, then starts the server sync with silent set to true.
        sureArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bellOpenDialog != null) {
                    bellOpenDialog.dismiss();
                }
                syncVoiceSetting(true);
            }
        });
        cancelArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bellOpenDialog != null) {
                    bellOpenDialog.dismiss();
                }
            }
        });
        // The params come from getAttributes(), and setAttributes must be called to apply full
        // width and wrap-content height to the dialog window.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        bellOpenDialog.show();
    }

    /**
     * 显示关闭手机静音的提示框
     */
    private void showRestoreDialog() {

        // Same build-once pattern as showSilentDialog, but confirming here calls
        // syncVoiceSetting(false).
        if (bellCloseDialog != null) {
            bellCloseDialog.show();
            return;
        }

        bellCloseDialog = new Dialog(context, R.style.home_dialog);
        bellCloseDialog.setContentView(R.layout.yt_hint_dialog);
        bellCloseDialog.setCanceledOnTouchOutside(true);
        Window window = bellCloseDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(24);
        TextView contentView = (TextView) window.findViewById(R.id.tv_content);
        contentView.setText("关闭“手机静音”后，手机接收到聊天消息将正常通知");
        final LinearLayout cancelArea = (LinearLayout) window.findViewById(R.id.ll_cancel);
        LinearLayout sureArea = (LinearLayout) window.findViewById(R.id.ll_sure);
        TextView cancelTv = (TextView) window.findViewById(R.id.tv_cancel);
        TextView sureTv = (TextView) window.findViewById(R.id.tv_sure);
        cancelTv.setText("取消");
        sureTv.setText("恢复消息通知");
        sureArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bellCloseDialog != null) {
                    bellCloseDialog.dismiss();
                }
                syncVoiceSetting(false);
            }
        });
        cancelArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bellCloseDialog != null) {
                    bellCloseDialog.dismiss();
                }
            }
        });
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        bellCloseDialog.show();
    }

    /**
     * 显示退出登录的提示框
     */
    private void showLogoutDialog() {

        if (logoutDialog != null) {
            logoutDialog.show();
            return;
        }

        logoutDialog = new Dialog(context, R.style.home_dialog);
        logoutDialog.setContentView(R.layout.yt_hint_dialog);
        logoutDialog.setCanceledOnTouchOutside(true);
        Window window = logoutDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(24);
        TextView contentView = (TextView) window.findViewById(R.id.tv_content);
        contentView.setText("确定退出电脑端云信？");
        final LinearLayout cancelArea = (LinearLayout) window.findViewById(R.id.ll_cancel);
        LinearLayout sureArea = (LinearLayout) window.findViewById(R.id.ll_sure);
        TextView cancelTv = (TextView) window.findViewById(R.id.tv_cancel);
        TextView sureTv = (TextView) window.findViewById(R.id.tv_sure);
        cancelTv.setText("取消");
        sureTv.setText("退出");
        // In this dialog the listeners are on the tv_sure and tv_cancel text views, whereas the
        // other two dialogs use the surrounding ll_sure and ll_cancel areas.
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (logoutDialog != null) {
                    logoutDialog.dismiss();
                }
                // Dismisses the dialog before sending, so any result arrives later as a toast.
                makePcOffline();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (logoutDialog != null) {
                    logoutDialog.dismiss();
                }
            }
        });
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        logoutDialog.show();
    }

    /**
     * 保存状态值
     */
    private void saveVoiceState() {
        // Redraws the icon, then persists !voiceSilent under "<userID>_isSyncVoice". For user "u1"
        // the key is "u1_isSyncVoice". apply() writes asynchronously.
        updateBellIcon();
        String uid;
        if (getUserInfo() == null) {
            uid = "";
        } else {
            uid = getUserInfo().userID;
        }
        getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean(uid + "_isSyncVoice", !voiceSilent).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initVoiceState and initViews, because both read context.
        this.context = this;
        this.setContentLayout(R.layout.yt_activity_setting_pclogin, true);
        initVoiceState();
        setTitleText("云信多终端登录");
        initViews();
        // Listens only for ACTION_MAKE_PC_OFFLINE; onDestroy removes the same listener instance.
        EventNotifier.getInstance().registerMessageEventListeners(new MsgAction[]{MsgAction.ACTION_MAKE_PC_OFFLINE}, messageListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventNotifier.getInstance().unregisterMessageEventListener(messageListener);
    }

}
