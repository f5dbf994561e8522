/*
 * Shows the message reminder settings screen: a silence-notify switch, a row that opens the system
 * notification settings, rows that open the subscription and chat setting screens, and a tip text
 * whose tail opens an example popup. initView binds the views and attaches listeners, initData
 * fills the tip text and sets the switch's starting state, and onResume refreshes the status
 * label. The switch listener writes the SILENCE_NOTIFY preference, but the switch's starting state
 * comes from YunXinNotificationUtils instead.
 */
package com.mivaro.msop.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.msop.patch.MedicalGenericHeader;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.NotificationSetUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.yunxin.YunXinNotificationUtils;
import com.mivaro.msop.widget.CustomClickSpan;
import com.mivaro.msop.widget.SwitchNView;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;

/**
 * 消息提醒与设置页
 */
public class MessageNotificationActivity extends BaseActivity {
    private MedicalGenericHeader header;
    private TextView tipText;
    private TextView statusText;
    private SwitchNView switchView;
    /**
     * Keeps the switch, the SILENCE_NOTIFY preference and the chat config in step: turning off
     * stores false and clears the remote views in YunTaiChatConfig, while turning on stores true
     * and leaves the remote views as they are.
     */
    private SwitchNView.OnStateChangedListener stateListener = new SwitchNView.OnStateChangedListener() {
        @Override
        public void toggleToOff(SwitchNView switchNView) {
            switchView.setState(false);
            PreferenceUtil.putBoolean(getSelfActivity(), Constant.PREFERENCE_NAME, Constant.SILENCE_NOTIFY, false);
            YunTaiChatConfig.getInstance(getSelfActivity()).setRemoteViews(null);
        }

        @Override
        public void toggleToOn(SwitchNView switchNView) {
            switchView.setState(true);
            PreferenceUtil.putBoolean(getSelfActivity(), Constant.PREFERENCE_NAME, Constant.SILENCE_NOTIFY, true);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves all three rows, chosen by view id; an id not listed falls
            // through and does nothing.
            switch (v.getId()) {
                // app通知栏设置
                case R.id.ll_new_message_container:
                    // Below KITKAT a tap on this row does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        NotificationSetUtil.openNotificationSetting(getSelfActivity());
                    }
                    break;
                case R.id.rl_subscribe_set_container: // 订阅消息提醒
                    openActivity(MessageSubscribeActivity.class);
                    break;
                case R.id.rl_chat_set_container: // 聊天设置
                    openActivity(com.mivaro.yuntai.chat.ui.activity.SettingActivity.class);
                    break;
            }
        }
    };

    /**
     * 初始化顶部Header
     */
    private void initHeader() {
        header = new MedicalGenericHeader(getSelfActivity());
        header.setTitle("消息提醒与设置");
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the screen through defaultFinish.
                defaultFinish();
            }
        });
    }

    /**
     * 刷新Notification状态
     */
    private void refreshStatus() {
        // Below KITKAT the status is not queried, so the label always reads enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean statusOpen = NotificationSetUtil.isNotificationEnabled(getSelfActivity());
            statusText.setText(statusOpen ? "已开启" : "已关闭");
        } else {
            statusText.setText("已开启");
        }
    }

    /**
     * 初始化提示字段控件
     */
    private void initTipText() {
        tipText.setMovementMethod(LinkMovementMethod.getInstance());
        // The span start of 42 requires the resource string to be at least 42 characters long,
        // since a shorter string makes setSpan throw IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.app_message_setting_view_example));
        // 从第42个字符起为可点击的示例链接
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getSelfActivity(), R.color.app_color_007eff)), 42, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        CustomClickSpan clickableSpan = new CustomClickSpan();
        clickableSpan.setOnClickSpanListener(new CustomClickSpan.OnClickSpanListener() {
            @Override
            public void onClick() {
                showExamplePopup();
            }
        });
        // The colour span and the click span cover the same range, so the coloured tail is exactly
        // the tappable part.
        spannableString.setSpan(clickableSpan, 42, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A fully transparent highlight keeps the tapped link from flashing a background.
        tipText.setHighlightColor(Color.parseColor("#00000000"));
        tipText.setText(spannableString);
    }


    /**
     * 显示示例说明
     */
    private void showExamplePopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.app_pop_example_msg, null);
        // The popup fills the screen and is focusable, so it covers the activity and takes
        // touches.
        final PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Any touch on the popup's content closes it, and returning true consumes the event.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                popupWindow.dismiss();
                return true;
            }
        });
        // tipText only supplies the window; Gravity.CENTER with zero offsets centres the popup in
        // it.
        popupWindow.showAtLocation(tipText, Gravity.CENTER, 0, 0);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message_notify_layout;
    }

    @Override
    protected void initData() {
        // Depends on tipText and switchView already being bound by initView.
        initTipText();
        if (YunXinNotificationUtils.isNotificationOpened(getSelfActivity())) {
            switchView.setOpened(true);
        } else {
            switchView.setOpened(false);
        }
    }

    @Override
    protected void initView() {
        initHeader();
        tipText = (TextView) findViewById(R.id.tv_show_tip);
        statusText = (TextView) findViewById(R.id.tv_status);
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_new_message_container);
        container.setOnClickListener(clickListener);
        RelativeLayout subscribeContainer = (RelativeLayout) findViewById(R.id.rl_subscribe_set_container);
        RelativeLayout chatContainer = (RelativeLayout) findViewById(R.id.rl_chat_set_container);
        subscribeContainer.setOnClickListener(clickListener);
        chatContainer.setOnClickListener(clickListener);
        switchView = (SwitchNView) findViewById(R.id.switch_silence_notify);
        switchView.setOnStateChangedListener(stateListener);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }


    @Override
    protected void onResume() {
        // Refreshing on every resume makes the label follow changes the user made in the system
        // settings while this screen was paused.
        super.onResume();
        //刷新状态
        refreshStatus();
    }


    @Override
    public String getStatisticsProcessor() {
        // Returns null, so this screen supplies no statistics processor name.
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // Supplies the activity used as the Context for preferences, settings queries and
        // navigation throughout this class.
        return this;
    }
}
