/*
 * Runs the main session-list screen: three lists (customer conversations, group chats, and an
 * optional robot list behind a switch) share one ViewAnimator, under a header that shows the
 * agent's service status and banners for network, settings and desktop-login problems. Every tap
 * goes through one onClick dispatcher, which switches tabs, opens the popup menus, enters or
 * leaves batch-delete mode, or starts a status change through updateUserStatus. Status results and
 * message-sync events come back as Messages on a weak-reference Handler and are routed by
 * handleUiMessage. Bus events and connectivity broadcasts redraw the header through
 * updateStatusView. The current tab, isNormalMode, userStatus and pendingStatus are shared by all
 * these paths, and each resume re-applies the tab and header state from them.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mivaro.event.EventBus;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.msop.ITableLifeCycleInterface;
import com.mivaro.service.msop.event.YXLogoutEvent;
import com.mivaro.service.msop.service.user.model.unread.FresheMessageUnReadEvent;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.base.GlobalVariables;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.common.utils.YXNotificationUtils;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.config.YunTaiCloudTraceConfig;
import com.mivaro.yuntai.chat.globalsearch.GlobalSearchActivity;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.switcher.YxSwitchManager;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.im.biz.impl.CurrentChatInfoCache;
import com.mivaro.yuntai.chat.im.event.ConnectAction;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.ReceiveMsgEvent;
import com.mivaro.yuntai.chat.im.event.StateChangingEvent;
import com.mivaro.yuntai.chat.im.listener.ConnectEventListener;
import com.mivaro.yuntai.chat.im.listener.MessageEventListener;
import com.mivaro.yuntai.chat.message.MessageLayout;
import com.mivaro.yuntai.chat.model.ConversationCreateEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.UpdateCustServiceBody;
import com.mivaro.yuntai.chat.network.http.request.AutoModifyUserInfoHttp;
import com.mivaro.yuntai.chat.network.http.request.LogOutHttp;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.service.StateService;
import com.mivaro.yuntai.chat.ui.fragment.CustomerSessionsFragment;
import com.mivaro.yuntai.chat.ui.fragment.GroupSessionFragment;
import com.mivaro.yuntai.chat.ui.fragment.RobotSessionFragment;
import com.mivaro.yuntai.chat.ui.view.RedPointTextView;
import com.mivaro.yuntai.chat.ui.view.RoundImageView;
import com.mivaro.yuntai.chat.ui.view.guide.NewsGuideView;
import com.mivaro.yuntai.chat.ui.view.nested.NestedScrollingLayout;
import com.mivaro.yuntai.chat.utils.CommonUtil;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.PopupWindowUtil;
import com.mivaro.yuntai.chat.utils.RouteUtils;
import com.mivaro.yuntai.chat.utils.SettingUtil;
import com.mivaro.yuntai.chat.utils.StatusBarUtils;
import com.mivaro.yuntai.chat.utils.YXSystemUIUtils;
import com.mivaro.yuntai.chat.utils.UpdateStatusManager;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.chat.utils.YTWindowUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.YunxinPreferenceUtil;
import com.mivaro.yuntai.chat.ythelper.YXForYTHelper;
import com.mivaro.yuntai.service.eventbus.event.EventBusProvider;
import com.mivaro.yuntai.service.eventbus.event.StatusEvent;
import com.mivaro.yuntai.service.eventbus.event.UserInfoEvent;

import java.lang.ref.WeakReference;

/**
 * Implements the fragments' listener interfaces so the customer and group fragments can report
 * selection counts and finished deletions back to the bottom bar. It also implements the table
 * lifecycle interface, whose pause and resume callbacks repeat the work of onPause and onResume.
 */
public class NewsListActivity extends YunTaiChatBaseActivity implements ITableLifeCycleInterface,
        CustomerSessionsFragment.OnCustomersSessionListener, View.OnClickListener, GroupSessionFragment.OnGroupSessionListener {
    /**
     * 当前显示的tab：0--会话列表  1--群聊列表 2--机器人列表
     */
    private int currentTab = 0;
    /**
     * 底部tab栏 一般状态、批量删除模式
     */
    private boolean isNormalMode = true;
    /**
     * Self reference assigned in onCreate and used as the Context for listeners, dialogs and
     * network checks. It stays null until onCreate runs, which is why the connect listener
     * null-checks it.
     */
    private NewsListActivity activity;
    /**
     * 顶部背景
     */
    private ImageView topBgView;
    /**
     * 标题栏根布局
     */
    private LinearLayout headerLayout;
    /**
     * 第一行主要part
     */
    private ConstraintLayout header1Layout;
    /**
     * 标题栏、用户状态
     */
    private LinearLayout titleMiddleLayout;
    /**
     * 联网中布局
     */
    private LinearLayout middleRootLayout;
    /**
     * 刷新图标
     */
    private RoundImageView refreshIcon;
    /**
     * 连接状态提示文字
     */
    private TextView statusHintText;
    /**
     * 用户状态指示器
     */
    private View userStatusIndicator;
    /**
     * 用户状态文字
     */
    private TextView statusText;

    /**
     * 消息异常提示布局
     */
    private ConstraintLayout attentionLayout;
    /**
     * 消息异常提示的文字
     */
    private TextView attentionText;
    /**
     * 电脑端登录布局
     */
    private ConstraintLayout pcLoginLayout;
    /**
     * 网络设置布局
     */
    private ConstraintLayout networkErrorLayout;
    /**
     * Gets a rounded background only while the attention, PC-login and network banners are all
     * GONE (see updateMessageLayoutBackground). It reloads its data on every resume and on each
     * unread-refresh bus event.
     */
    private MessageLayout messageLayout;
    /**
     * 会话列表tab
     */
    private TextView sessionOneTab;
    /**
     * 群聊列表tab
     */
    private TextView sessionTwoTab;
    /**
     * 机器人列表tab
     */
    private TextView sessionThreeTab;
    /**
     * 会话列表tab下面的线
     */
    private View sessionOneLine;
    /**
     * 群聊列表tab下面的线
     */
    private View sessionTwoLine;
    /**
     * 机器人列表tab下面的线
     */
    private View sessionThreeLine;
    /**
     * 下拉刷新Layout
     */
    private NestedScrollingLayout refreshLayout;
    /**
     * 批量删除图片
     */
    private ImageView selectAllIcon;

    /**
     * 删除
     */
    private TextView deleteButton;
    /**
     * 删除面板
     */
    private RelativeLayout bottomBar;
    /**
     * 会话列表animator
     */
    private ViewAnimator sessionsAnimator;
    /**
     * 会话列表
     */
    private CustomerSessionsFragment customerSessionsFragment;
    /**
     * 群聊列表
     */
    private GroupSessionFragment groupSessionFragment;
    /**
     * 机器人列表
     */
    private RobotSessionFragment robotSessionFragment;

    /**
     * 用户状态 1：在线 3：离开 4：离线
     */
    private String userStatus;

    /**
     * 开启消息的提醒
     */
    private LinearLayout noticeLayout;
    /**
     * 正在切换到的用户状态
     */
    private String pendingStatus;

    /**
     * 用户状态菜单
     */
    private View userStatusMenuView;
    /**
     * 用户状态菜单
     */
    private PopupWindow statusPopup;
    /**
     * 更多菜单
     */
    private View moreMenuView;
    /**
     * 更多菜单
     */
    private PopupWindow moreMenuPopup;
    /**
     * 网络变化
     */
    private NetChangeReceiver netChangeReceiver;

    /**
     * 下线提示 对话框
     */
    private Dialog offlineHintDialog;
    /**
     * pc登陆 状态
     */
    private Dialog pcOfflineDialog;

    /**
     * Badge on the first tab; onTransferStateReset sets it to the total unread customer message
     * count.
     */
    private RedPointTextView sessionOneRedPoint;
    /**
     * Badge on the group tab, showing the unmuted group unread count, or a plain marker when only
     * muted groups have unread messages.
     */
    private RedPointTextView sessionTwoRedPoint;

    /**
     * Built in a field initializer, so it binds to the Looper of the thread that constructs the
     * activity. It is handed to LogOutHttp and UpdateStatusManager, and handleUiMessage reads
     * codes 1000 and -1000 from it as status outcomes.
     */
    private Handler handler = new MyHandler(this);

    /**
     * Turns two message actions into handler messages so the conversation resync runs through
     * handleUiMessage. Any other action, including the order-tracking action the listener is also
     * registered for, sends no message.
     */
    private MessageEventListener messageEventListener = event -> {
        // A fresh Message for each event; obj carries the event so the read-update branch can
        // check its type before syncing.
        Message msg = new Message();
        msg.obj = event;
        if (event.getAction() == MsgAction.ACTION_IN_SYNC_CONTACT_SUCCESS) {
            msg.what = 524313;
            handler.sendMessage(msg);
        } else if (event.getAction() == MsgAction.ACTION_UPDATE_MSG_READ) {
            msg.what = 524324;
            handler.sendMessage(msg);
        }
    };

    /**
     * Reacts only to a failed connection whose detail string equals "8". It shows an
     * account-permission toast, posts a logout event on the default EventBus and closes this
     * screen. Any exception along the way is only logged.
     */
    private ConnectEventListener connectEventListener = (action, detailInfo) -> {
        if (action == ConnectAction.ACTION_CONN_FAILED) {
            if ("8".equals(detailInfo)) {
                try {
                    Toast.makeText(activity, "账号权限异常，请重新登录", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new YXLogoutEvent());
                    if (null != activity) {
                        activity.finish();
                    }
                } catch (Exception e) {
                    YunTaiLog.logError("NewsListActivity", "ConnectEventListener go to login activity exception");
                }
            }
        }
    };


    /**
     * Static, so the Handler holds no hidden reference to the outer activity. The activity is held
     * weakly, so queued messages do not keep a destroyed screen reachable.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<NewsListActivity> activityRef;

        MyHandler(NewsListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewsListActivity srv = activityRef.get();
            // If the activity has already been collected, the message is dropped without effect.
            if (srv != null) {
                srv.handleUiMessage(msg);
            }
        }
    }

    /**
     * The order matters here. activity is set before the listeners that use it are registered. The
     * content layout is set before initViews looks up views. Views exist before the network
     * receiver is registered, because its onReceive touches refreshIcon and the banners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YunTaiLog.logWarning("NewsListActivity", "onCreate " + getIntent().getStringExtra("zhujiarui"));
        activity = this;
        EventBusProvider.register(this);
        setContentLayout(R.layout.yt_activity_news_list, false);
        initViews();
        checkAndPromptUserInfo();
        registerNetChangeReceiver();
        EventNotifier.getInstance().registerConnectEventListener(connectEventListener);
        // 注册事件监听
        EventNotifier.getInstance().registerMessageEventListeners(new MsgAction[]{MsgAction.ACTION_IN_SYNC_CONTACT_SUCCESS,
                        MsgAction.ACTION_UPDATE_MSG_READ, MsgAction.ACTION_TRACK_ORDER_MSG},
                messageEventListener
        );
        // The notification tip appears only while the "message_guide" flag is set and the stored
        // "我知道了" click time falls on a different day. For example, if the user dismissed it
        // yesterday, it shows again today. "如何设置" clears the flag, so it stops appearing for good.
        if (YunxinPreferenceUtil.isGuideShown(this, "message_guide")) {
            if (!CommonUtil.isSameDay(System.currentTimeMillis(), YunxinPreferenceUtil.getClickTime(this))) {
                showNotificationPermissionTip();
            }
        }
    }

    /**
     * Called through the robot fragment's load listener to end the pull-to-refresh spinner once
     * the robot list has loaded.
     */
    private void stopRefreshing() {
        refreshLayout.finishRefresh();
    }

    /**
     * The selected tab gets 17sp bold text and a visible underline; the other two get 15sp normal
     * text. Resetting every tab colour to 0xFF333333 also undoes the 0x66333333 dimming that
     * enterDeleteMode applies. Only this tab triggers a conversation resync.
     */
    private void showFirstTab() {
        currentTab = 0;
        sessionOneTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
        sessionOneTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        sessionOneTab.setTextColor(0xFF333333);
        sessionOneLine.setVisibility(View.VISIBLE);
        sessionTwoTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        sessionTwoTab.setTextColor(0xFF333333);
        sessionTwoTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        sessionTwoLine.setVisibility(View.INVISIBLE);
        sessionThreeTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        sessionThreeTab.setTextColor(0xFF333333);
        sessionThreeTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        sessionThreeLine.setVisibility(View.INVISIBLE);
        // The child index matches currentTab (0 customers, 1 groups, 2 robots), so the child order
        // inside va_sessions must follow the same order.
        sessionsAnimator.setDisplayedChild(0);
        customerSessionsFragment.syncConversations();
        findViewById(R.id.ll_tab).postInvalidate();
    }

    /**
     * Same styling scheme as showFirstTab with the second tab highlighted. Unlike the first tab,
     * it starts no data sync.
     */
    private void showSecondTab() {
        currentTab = 1;
        sessionOneTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        sessionOneTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        sessionOneTab.setTextColor(0xFF333333);
        sessionOneLine.setVisibility(View.INVISIBLE);
        sessionTwoTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
        sessionTwoTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        sessionTwoTab.setTextColor(0xFF333333);
        sessionTwoLine.setVisibility(View.VISIBLE);
        sessionThreeTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        sessionThreeTab.setTextColor(0xFF333333);
        sessionThreeTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        sessionThreeLine.setVisibility(View.INVISIBLE);
        sessionsAnimator.setDisplayedChild(1);
        findViewById(R.id.ll_tab).postInvalidate();
    }

    /**
     * Highlights the robot tab and shows animator child 2. Loading the robot list is left to the
     * caller; the tab-click branch in onClick requests it right after this.
     */
    private void showThirdTab(){
        currentTab = 2;
        sessionOneTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        sessionOneTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        sessionOneTab.setTextColor(0xFF333333);
        sessionOneLine.setVisibility(View.INVISIBLE);
        sessionTwoTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        sessionTwoTab.setTextColor(0xFF333333);
        sessionTwoTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        sessionTwoLine.setVisibility(View.INVISIBLE);
        sessionThreeTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
        sessionThreeTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        sessionThreeTab.setTextColor(0xFF333333);
        sessionThreeLine.setVisibility(View.VISIBLE);
        sessionsAnimator.setDisplayedChild(2);
        findViewById(R.id.ll_tab).postInvalidate();
    }

    /**
     * The receiver is kept in a field so onDestroy can unregister the same instance that was
     * registered here.
     */
    private void registerNetChangeReceiver() {
        netChangeReceiver = new NetChangeReceiver();
        registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Paired with registerNetChangeReceiver in onCreate. unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered, so the two calls must
     * stay paired.
     */
    private void unregisterNetChangeReceiver() {
        this.unregisterReceiver(netChangeReceiver);
    }

    /**
     * Counts five independent checks. Voice and vibration count together as one problem, which
     * triggers when either of them is off. The attention banner shows only while the network is
     * connected and the count is above zero. For example, notifications off plus battery
     * optimisation active gives "您有 2 个问题可能造成消息异常！".
     */
    private void updateAbnormalTips() {
        int problemCount = 0;
        if (!CommonUtil.isNetworkConnected(this)) {
            problemCount++;
        }
        if (!(SettingUtil.isVoice(this) && SettingUtil.isVibration(this))) {
            problemCount++;
        }
        if (!CommonUtil.isSoundEnabled(this)) {
            problemCount++;
        }
        if (!YXNotificationUtils.isNotificationEnabled(this)) {
            problemCount++;
        }
        if (!CommonUtil.isBatteryOptimizationIgnored(this)) {
            problemCount++;
        }
        if (CommonUtil.isNetworkConnected(activity)) {
            if (problemCount > 0) {
                attentionLayout.setVisibility(View.VISIBLE);
                String message = "您有 " + problemCount + " 个问题可能造成消息异常！";
                attentionText.setText(message);
            } else {
                attentionLayout.setVisibility(View.GONE);
            }
        } else {
            attentionLayout.setVisibility(View.GONE);
        }
        // Banner visibility may have changed, so the message area's rounded background is
        // recalculated.
        updateMessageLayoutBackground();
    }

    /**
     * Redraws the header from the network state and the stored status, where an empty status
     * counts as "4". Status 1 selects the indicator, 3 disables it, and 4 leaves it enabled and
     * unselected. The title stays "下线" for 4 and for any unknown value. A status-4 auth error
     * swaps in a tappable "未连接(点击重连)" row. The PC-login banner shows only for a non-offline status
     * while StateService is pending.
     */
    private void updateStatusView() {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            middleRootLayout.setVisibility(View.VISIBLE);
            titleMiddleLayout.setVisibility(View.GONE);
            statusHintText.setText("未连接");
            refreshIcon.clearAnimation();
            refreshIcon.setVisibility(View.GONE);
            // Disabled so that tapping "未连接" does nothing while there is no network. The
            // auth-error branch below enables it again so the reconnect listener can run.
            middleRootLayout.setEnabled(false);
            StateService.getInstance().setPending(false);
            return;
        }

        YunTaiLog.logWarning("NewsListActivity", "SET setStatus");
        // This local shadows the field. The branches below copy a normalised value back into
        // this.userStatus, turning any unknown status into "4".
        String userStatus = getUserStatus();
        YunTaiLog.logWarning("NewsListActivity", "SET setStatus mUserStatus = " + userStatus);
        userStatusIndicator.setVisibility(View.VISIBLE);
        String title = "下线";
        if ("1".equals(userStatus)) {
            userStatusIndicator.setSelected(true);
            this.userStatus = "1";
            title = "在线";
        } else if ("3".equals(userStatus)) {
            userStatusIndicator.setEnabled(false);
            userStatusIndicator.setSelected(false);
            this.userStatus = "3";
            title = "离开";
        } else if ("4".equals(userStatus)) {
            // Clearing the pending flag while offline keeps the PC-login banner hidden once the
            // header is redrawn.
            StateService.getInstance().setPending(false);
            if (ConnectionManager.getInstance().isUserAuthError()) {
                middleRootLayout.setVisibility(View.VISIBLE);
                titleMiddleLayout.setVisibility(View.GONE);
                statusHintText.setText("未连接(点击重连)");
                refreshIcon.clearAnimation();
                refreshIcon.setVisibility(View.GONE);
                // Enabled so that a tap runs the reconnect listener set in initViews, which clears
                // the auth error and re-requests the status.
                middleRootLayout.setEnabled(true);
                userStatusIndicator.setVisibility(View.INVISIBLE);
                return;
            }
            userStatusIndicator.setEnabled(true);
            userStatusIndicator.setSelected(false);
            this.userStatus = "4";
        } else {
            userStatusIndicator.setEnabled(true);
            userStatusIndicator.setSelected(false);
            StateService.getInstance().setPending(false);
            this.userStatus = "4";
        }
        middleRootLayout.setVisibility(View.GONE);
        titleMiddleLayout.setVisibility(View.VISIBLE);
        statusText.setText(title);
        // Reads the stored status again rather than this.userStatus. An unknown stored value
        // normalised to "4" above therefore still counts as not offline here.
        if ("4".equals(getUserStatus())) {
            pcLoginLayout.setVisibility(View.GONE);
        } else {
            boolean pcLogin = StateService.getInstance().isPending();
            if (pcLogin) {
                pcLoginLayout.setVisibility(View.VISIBLE);
            } else {
                pcLoginLayout.setVisibility(View.GONE);
            }
        }
        updateMessageLayoutBackground();
        refreshIcon.clearAnimation();
        refreshIcon.setVisibility(View.GONE);
    }

    /**
     * Returns quietly when there is no user info or no logonId. It also returns when the channel
     * ids are non-empty and both capacity and offMsgCeiling are non-empty and not "0". Otherwise
     * it asks the user to start receiving buyers. For example, capacity "0" shows the prompt, and
     * "确认" sends the auto-modify request while "取消" does nothing.
     */
    private void checkAndPromptUserInfo() {
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(this).getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.logonId)) {
            return;
        }
        if (!YXCollectionUtils.isEmpty(userInfo.channalIds)
                && !TextUtils.isEmpty(userInfo.capacity)
                && !"0".equals(userInfo.capacity)
                && !TextUtils.isEmpty(userInfo.offMsgCeiling)
                && !"0".equals(userInfo.offMsgCeiling)) {
            return;
        }
        showConfirmDialog("温馨提示：\n点击“确认”后，将开始接待买家咨询！", "取消", null,
                "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoModifyUserInfoHttp autoModifyUserInfoHttp = new AutoModifyUserInfoHttp(getApplicationContext());
                        autoModifyUserInfoHttp.sendAutoModify();
                    }
                });
    }

    /**
     * The attention banner is hidden while the network banner shows, so only one warning banner
     * sits above the list.
     */
    private void showNetworkErrorLayout() {
        networkErrorLayout.setVisibility(View.VISIBLE);
        attentionLayout.setVisibility(View.GONE);
    }

    private void hideNetworkErrorLayout() {
        networkErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Called from initViews and on every resume, so the bar disappears after the user enables
     * notifications in system settings and comes back.
     */
    private void updateNotificationBar() {
        if (YXNotificationUtils.isNotificationEnabled(this)) {
            ViewUtils.setVisibility(noticeLayout, View.GONE);
        } else {
            ViewUtils.setVisibility(noticeLayout, View.VISIBLE);
        }
    }

    /**
     * Built once and kept in a field. Later calls only show the existing dialog, so the content
     * text set on the first build stays. The only caller passes a fixed string.
     */
    private void showPcOfflineDialog(String content) {
        if (pcOfflineDialog != null) {
            pcOfflineDialog.show();
            return;
        }
        pcOfflineDialog = new Dialog(activity, R.style.home_dialog);
        pcOfflineDialog.setContentView(R.layout.yt_make_pc_offline_dialog);
        pcOfflineDialog.setCanceledOnTouchOutside(true);
        Window window = pcOfflineDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(24);

        TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
        TextView tvSync = (TextView) window.findViewById(R.id.tv_sychro_sure);
        TextView tvOffline = (TextView) window.findViewById(R.id.tv_sychro_cancel);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);

        tvContent.setText(content);

        // The two action buttons differ only in the flag handed to StateService.setPaused before
        // the switch to offline: false here, true for tvSync.
        tvOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pcOfflineDialog.dismiss();
                StateService.getInstance().setPaused(false);
                switchToOfflineStatus();
            }
        });

        tvSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pcOfflineDialog.dismiss();
                StateService.getInstance().setPaused(true);
                switchToOfflineStatus();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    pcOfflineDialog.dismiss();
            }
        });

        // Width and height are applied after the views are wired and before show, so the dialog
        // spans the screen width and wraps its content.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        pcOfflineDialog.show();
    }

    /**
     * A second tap on the title closes an open menu. Otherwise the window is dimmed and a new
     * PopupWindow is shown over the reused menu view. statusPopup stays non-null after the first
     * open, and other handlers rely on that when they dismiss it.
     */
    private void toggleStatusPopup() {
        if (statusPopup != null && statusPopup.isShowing()) {
            statusPopup.dismiss();
            return;
        }
        // Dimming happens before showing. The dismiss listener restores the alpha, so every path
        // that closes the popup brightens the window again.
        YTWindowUtils.setWindowAlpha(getWindow(), 0.6f);
        statusPopup = PopupWindowUtil.showPopupAt(userStatusMenuView, titleMiddleLayout, Gravity.TOP | Gravity.LEFT, 0, 0);
        statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                YTWindowUtils.resetWindowAlpha(getWindow());
            }
        });
    }

    /**
     * Wires the "open" text inside the notice bar to the system notification settings for this app
     * context.
     */
    private void initOpenNoticeButton() {
        noticeLayout.findViewById(R.id.open_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YXNotificationUtils.openNotificationSetting(NewsListActivity.this);
            }
        });
    }

    /**
     * Treats a banner as present unless it is GONE; INVISIBLE still counts as showing. Call this
     * after any change to the three banners so the background stays in sync.
     */
    private void updateMessageLayoutBackground() {
        if (attentionLayout.getVisibility() == View.GONE
                && pcLoginLayout.getVisibility() == View.GONE
            && networkErrorLayout.getVisibility() == View.GONE) {
            messageLayout.setOrCancelRoundedBg(true);
        } else {
            messageLayout.setOrCancelRoundedBg(false);
        }
    }

    /**
     * Records the requested status as priorUserStatus first. If the stored status is "4" or
     * updateUser is empty, it only turns off auto-update, disables StateService and saves the user
     * info, sending no request. Otherwise "4" goes through LogOutHttp and any other status through
     * UpdateStatusManager, both given the handler. For example, online to away takes the last
     * path.
     */
    private void updateUserStatus(String status) {
        YunTaiUserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            Toast.makeText(this, "用户信息不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        userInfo.priorUserStatus = status;
        if ("4".equals(userInfo.userStatus) || TextUtils.isEmpty(userInfo.updateUser)) {
            YunTaiLog.logWarning("NewsListActivity", "SET isAutoUpdateStatus = FALSE");
            userInfo.isAutoUpdateStatus = false;
            StateService.getInstance().setEnabled(false);
            YunTaiChatConfig.getInstance(this).setUserInfo(userInfo, true);
        } else if ("4".equals(status)) {
            // The trailing "1" is passed through as given. Results return on the handler, where
            // handleUiMessage reads codes 1000 and -1000.
            LogOutHttp logOutHttp = new LogOutHttp(handler, activity);
            logOutHttp.logout(userInfo.userID, userInfo.sessionID, userInfo.commpanyID, "1");
        } else {
            UpdateStatusManager updateStatusManager = new UpdateStatusManager(this, handler);
            updateStatusManager.updateStatus(getChatConfigString(), getSessionId(), status, getCompanyId());
        }
    }

    /**
     * Closes the status menu and redraws the header from the stored, unchanged status. It then
     * toasts the server's error description, or a default retry message when the body is null or
     * its description is empty.
     */
    private void onUpdateStatusFailed(UpdateCustServiceBody updateCustServiceBody) {
        if (statusPopup != null) {
            statusPopup.dismiss();
        }
        updateStatusView();
        String originalTip = (updateCustServiceBody != null) ? updateCustServiceBody.getErrorDesc() : "";
        String tips = !TextUtils.isEmpty(originalTip) ? originalTip : "更新状态失败，请重试";
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * The spinner and tip show first, and pendingStatus is set before the request so the success
     * handler knows the target status.
     */
    private void switchToOfflineStatus() {
        refreshIcon.setVisibility(View.VISIBLE);
        showSwitchingTip("切换中...");
        pendingStatus = "4";
        updateUserStatus("4");
    }

    /**
     * Maps pendingStatus onto userStatus and toasts only when a body came back. A request started
     * from the reconnect tap leaves pendingStatus at its previous value, and a null pendingStatus
     * leaves userStatus unchanged. For offline with pcLoadFlag "1", serviceStatus "1" or "2" gives
     * the desktop-online toast. The result is then written to the user info and the header
     * redrawn.
     */
    private void onUpdateStatusSuccess(UpdateCustServiceBody updateCustServiceBody) {
        if ("1".equals(pendingStatus)) {
            userStatus = "1";
            if (updateCustServiceBody != null) {
                Toast.makeText(this, "切换成功", Toast.LENGTH_SHORT).show();
            }
        } else if ("4".equals(pendingStatus)) {
            userStatus = "4";
            if (updateCustServiceBody != null && "1".equals(updateCustServiceBody.getPcLoadFlag())) {
                if ("1".equals(updateCustServiceBody.getServiceStatus())) {
                    Toast.makeText(this, "切换成功，电脑端当前在线", Toast.LENGTH_SHORT).show();
                } else if ("2".equals(updateCustServiceBody.getServiceStatus())) {
                    Toast.makeText(this, "切换成功，电脑端当前在线", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this, "切换成功", Toast.LENGTH_SHORT).show();
                }
            } else if (updateCustServiceBody != null) {
                Toast.makeText(this, "切换成功", Toast.LENGTH_SHORT).show();
            }
        } else if ("3".equals(pendingStatus)) {
            userStatus = "3";
            if (updateCustServiceBody != null) {
                Toast.makeText(this, "切换成功", Toast.LENGTH_SHORT).show();
            }
        }
        if (statusPopup != null) {
            statusPopup.dismiss();
        }
        setUserStatus(userStatus);
        updateStatusView();
    }

    /**
     * Swaps the title row for the hint row and spins refreshIcon with the yt_tip animation at a
     * linear rate. Callers make the icon visible first, and updateStatusView clears the animation
     * when the header is redrawn.
     */
    private void showSwitchingTip(String tips) {
        middleRootLayout.setVisibility(View.VISIBLE);
        titleMiddleLayout.setVisibility(View.GONE);
        statusHintText.setText(tips);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.yt_tip);
        animation.setInterpolator(new LinearInterpolator());
        if (animation != null) {
            refreshIcon.startAnimation(animation);
        }
    }

    /**
     * The brand name is inserted into the text. "我知道了" stores the click time that onCreate
     * compares against the current day. "如何设置" clears the guide flag and opens the brand-specific
     * tutorial page.
     */
    private void showNotificationPermissionTip() {
        YunTaiLog.logWarning("NewsListActivity", "checkNotification");
        showListCustomDialog("云台在后台运行或者锁屏时，部分" + CommonUtil.getBrandName()
                        + "手机存在不能接收新消息通知的问题。请点击下方“如何设置”， 按照教程进行设置。",
                true, "我知道了", view -> {
                    YunTaiLog.logWarning("NewsListActivity", "checkNotification cancel");
                    YunxinPreferenceUtil.setClickTime(NewsListActivity.this, System.currentTimeMillis());
                },
                "如何设置", (view) -> {
                    YunxinPreferenceUtil.setGuideShown(NewsListActivity.this, "message_guide", false);
                    RouteUtils.openWebViewByBrand(activity);
                });
    }

    /**
     * On confirm, the current tab's fragment deletes its checked sessions. Tab 2 does nothing,
     * since enterDeleteMode never enters delete mode there. Cancel is a no-op, and leaving delete
     * mode is handled by deleteSelectedFinish.
     */
    private void confirmDeleteMessages() {
        showListCustomDialog("确认删除该消息？", true, "取消", view -> {
        }, "确认", view -> {
            if (currentTab == 0) {
                customerSessionsFragment.deleteChecked();
            } else if (currentTab == 1) {
                groupSessionFragment.deleteSelectedSessions();
            }
        });

    }

    /**
     * When connected, it hides the network banner, recounts problems and redraws the header. When
     * disconnected, it shows the network banner and marks the stored status "4" before redrawing,
     * so the header reads "未连接". The background is recalculated last because either branch can
     * change banner visibility.
     */
    private void refreshOnNetworkChange() {
        if (CommonUtil.isNetworkConnected(activity)) {
            hideNetworkErrorLayout();
            updateAbnormalTips();
            updateStatusView();
        } else {
            showNetworkErrorLayout();
            setUserStatus("4");
            updateStatusView();
        }
        updateMessageLayoutBackground();
    }

    /**
     * Reverses enterDeleteMode. It restores the dimmed colours of the other tabs, takes the
     * fragment out of edit mode, brings back the header row, resets the list height to
     * wrap_content and re-enables child nested scrolling. The bottom bar is hidden, and the
     * select-all icon and disabled "删除" button are reset.
     */
    private void exitDeleteMode() {
        if (currentTab == 0) {
            sessionTwoTab.setTextColor(0xFF333333);
            sessionThreeTab.setTextColor(0xFF333333);
            customerSessionsFragment.exitEditMode();
        } else if (currentTab == 1) {
            sessionOneTab.setTextColor(0xFF333333);
            sessionThreeTab.setTextColor(0xFF333333);
            groupSessionFragment.exitEditMode();
        }
        header1Layout.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams refreshLayoutLayoutParam = (ConstraintLayout.LayoutParams) sessionsAnimator.getLayoutParams();
        refreshLayoutLayoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        refreshLayout.setChildNestedScrollingEnabled(true);
        isNormalMode = true;
        bottomBar.setVisibility(View.GONE);
        selectAllIcon.setImageDrawable(getResources().getDrawable(R.drawable.yt_news_icon_uncheck));
        deleteButton.setText("删除");
        deleteButton.setEnabled(false);
    }

    private void openContacts() {
        Intent intent = new Intent();
        intent.setClass(this, ContactActivity.class);
        startActivity(intent);
    }

    private void openGlobalSearch() {
        GlobalSearchActivity.start(this, 0);
    }

    private void openSystemSettings() {
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    private void openSettings() {
        Intent intent = new Intent();
        intent.setClass(this, SettingActivity.class);
        startActivity(intent);
    }

    /**
     * Runs on the handler's thread. It only handles the status outcome codes 1000 and -1000 and
     * the two codes sent by messageEventListener; any other what value is ignored.
     */
    private void handleUiMessage(Message msg) {
        switch (msg.what) {
            // 状态更新失败
            case -1000:
                hideInnerLoadView();
                onUpdateStatusFailed((UpdateCustServiceBody) msg.obj);
                break;
            // 状态更新成功
            case 1000:
                hideInnerLoadView();
                onUpdateStatusSuccess((UpdateCustServiceBody) msg.obj);
                break;
            // 联系人同步成功
            case 524313:
                // Null after onDestroy clears the field, so a message still queued at that point
                // is skipped.
                if (customerSessionsFragment != null) {
                    customerSessionsFragment.syncConversations();
                }
                break;
            // 消息已读更新
            case 524324:
                if (customerSessionsFragment != null) {
                    Object obj = msg.obj;
                    // Only a ReceiveMsgEvent payload triggers the resync; other payload types are
                    // ignored.
                    if (null != obj && obj instanceof ReceiveMsgEvent) {
                        customerSessionsFragment.syncConversations();
                    }
                }
                break;
        }
    }

    /**
     * Sums the customer unread count, the unmuted group unread count and
     * GlobalVariables.sharedInt. The sum goes to the foreground service and onto the EventBus as a
     * MessageEvent. For example, 3 + 2 + 1 gives 6. The badge updates are posted to the handler,
     * so they run on its thread.
     */
    @Override
    public void onTransferStateReset() {
        super.onTransferStateReset();
        // These locals are final so the posted Runnable can read them.
        final int totalUnreadCount = DBManager.getUnreadMessageCount(this);
        final int unmutedUnread = YXGroupChatDataBaseManager.getUnmutedUnreadMsgCount(this);
        final int finalCount = totalUnreadCount + unmutedUnread + GlobalVariables.sharedInt;
        if (YunTaiBaseService.getInstance() != null) {
            YunTaiBaseService.getInstance().refreshForeground(finalCount);
        }
        EventBus.getDefault().post(new com.mivaro.yuntai.service.eventbus.event.MessageEvent(finalCount));
        final int groupUnread = YXGroupChatDataBaseManager.getTotalGroupUnreadMsgCount(this);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (sessionOneRedPoint != null) {
                    sessionOneRedPoint.setText(totalUnreadCount);
                }
                if(sessionTwoRedPoint != null) {
                    // True only when no unmuted group has unread messages but some group does. For
                    // example, a group total of 4 with 0 unmuted gives updateBadge(0, true), while
                    // 2 unmuted gives updateBadge(2, false).
                    boolean hasUnreadGroup = (groupUnread > unmutedUnread && unmutedUnread == 0);
                    sessionTwoRedPoint.updateBadge(unmutedUnread, hasUnreadGroup);
                }
            }
        });
    }

    @Override
    public void deleteSelectedFinish() {
        exitDeleteMode();
    }

    /**
     * When the activity is embedded in a parent activity, the parent's task is sent back instead.
     * Either way the task moves to the background and nothing is finished.
     */
    public void moveAppToBackground() {
        if (getParent() != null) {
            getParent().moveTaskToBack(true);
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * Only changes the index. The second tab's styling and content appear the next time resume
     * calls showSecondTab.
     */
    public void setCurrentTabToSecond() {
        currentTab = 1;
    }

    /**
     * Dismisses the more menu first, because this is reached from its delete item. The customer
     * fragment may refuse batch delete, and the robot tab always refuses with a toast; both cases
     * leave normal mode untouched. Otherwise the header row hides and the list is fixed to the
     * refresh layout height minus the tab strip. The layout then scrolls so the tab strip sits at
     * the top.
     */
    public void enterDeleteMode() {
        moreMenuPopup.dismiss();
        if (currentTab == 0) {
            boolean deleteMode = customerSessionsFragment.enterBatchDelete();
            if (!deleteMode) {
                return;
            }
            sessionTwoTab.setTextColor(0x66333333);
            sessionThreeTab.setTextColor(0x66333333);
        } else if (currentTab == 1) {
            sessionOneTab.setTextColor(0x66333333);
            sessionThreeTab.setTextColor(0x66333333);
            groupSessionFragment.enterEditMode();
        } else if(currentTab == 2){
            showToast("该类消息不可删除");
            return;
        }
        header1Layout.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams refreshLayoutLayoutParam = (ConstraintLayout.LayoutParams) sessionsAnimator.getLayoutParams();
        // Uses measured heights, so it only works after layout. For example, a 1800px refresh
        // layout with a 100px tab strip gives a 1700px list.
        refreshLayoutLayoutParam.height = this.refreshLayout.getHeight() - findViewById(R.id.ll_tab).getHeight();
        refreshLayout.setChildNestedScrollingEnabled(false);
        // Scrolls by the header height minus the tab height minus the current scroll. For example,
        // a 300px header, a 100px tab strip and scrollY 50 scroll by 150.
        refreshLayout.smoothScrollBy(this.headerLayout.getHeight() - findViewById(R.id.ll_tab).getHeight() - refreshLayout.getScrollY());
        isNormalMode = false;
        bottomBar.setVisibility(View.VISIBLE);
        selectAllIcon.setImageDrawable(getResources().getDrawable(R.drawable.yt_news_icon_uncheck));
        deleteButton.setText("删除");
        // The button stays disabled until a selection-count callback reports at least one selected
        // session.
        deleteButton.setEnabled(false);
    }

    /**
     * Writes the status onto the object getUserInfo returns; a null user info leaves nothing
     * changed.
     */
    public void setUserStatus(String userStatus) {
        YunTaiUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.userStatus = userStatus;
        }
    }

    /**
     * Unlike the PC dialog, a new dialog is built on every call. It is reached from the offline
     * menu item, which leaves statusPopup open, so both buttons close that popup as well.
     */
    public void showOfflineConfirmDialog(String msg) {
        offlineHintDialog = new Dialog(activity, R.style.home_dialog);
        offlineHintDialog.setContentView(R.layout.yt_hint_dialog);
        offlineHintDialog.setCanceledOnTouchOutside(true);
        Window window = offlineHintDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(24);

        TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
        LinearLayout layoutCheck = (LinearLayout) window.findViewById(R.id.ll_cancel);
        LinearLayout layoutSure = (LinearLayout) window.findViewById(R.id.ll_sure);

        tvContent.setText(msg);

        layoutCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlineHintDialog.dismiss();
                statusPopup.dismiss();
            }
        });

        // Confirm repeats the switchToOfflineStatus steps inline and tracks the offline event. The
        // offline menu branch returns before its own tracking call when this dialog is used, so
        // the event is counted once.
        layoutSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlineHintDialog.dismiss();
                refreshIcon.setVisibility(View.VISIBLE);
                showSwitchingTip("切换中...");
                pendingStatus = "4";
                updateUserStatus("4");
                statusPopup.dismiss();
                StatisticsProcessor.trackEventParams(getString(R.string.app_name), "切离线$@$value", YunTaiCloudTraceConfig.traceCodeYX001001003);
            }
        });
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        offlineHintDialog.show();
    }


    /**
     * For request code 120 with RESULT_OK, this passes the returned "result" extra on as its own
     * result and finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 120) {
            String accountName = data.getStringExtra("result");
            Intent intent = new Intent();
            intent.putExtra("result", accountName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * One dispatcher for the header buttons, the items of both popup menus, the three banners, the
     * tabs and the delete bar. The branch is chosen by the clicked view's id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.iv_more == id) {
            // A second tap on the more button closes the open menu rather than stacking another
            // popup.
            if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
                moreMenuPopup.dismiss();
                return;
            }
            YTWindowUtils.setWindowAlpha(getWindow(), 0.6f);
            moreMenuPopup = PopupWindowUtil.showPopupAt(moreMenuView, view, Gravity.TOP | Gravity.RIGHT, 0, 0);
            moreMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    YTWindowUtils.resetWindowAlpha(getWindow());
                }
            });
        } else if (R.id.ll_setting == id) {
            // The setting item lives only inside moreMenuView, so moreMenuPopup has been created
            // by the time this runs.
            moreMenuPopup.dismiss();
            openSettings();
        } else if (R.id.ll_delete == id) {
            enterDeleteMode();
        } else if (R.id.iv_contacts == id) {
            openContacts();
        } else if (R.id.iv_search == id) {
            openGlobalSearch();
        } else if (R.id.title_middle_root == id) {
            toggleStatusPopup();
        } else if (R.id.ll_online == id) {
            // Choosing the status already shown only closes the menu. The comparison uses the
            // field last set by updateStatusView or a successful switch.
            if ("1".equals(userStatus)) {
                statusPopup.dismiss();
                return;
            }
            // The spinner, tip and pendingStatus are set before the request goes out, so the
            // handler's result finds the right target. The menu closes and the event is tracked
            // last.
            refreshIcon.setVisibility(View.VISIBLE);
            showSwitchingTip("切换中...");
            pendingStatus = "1";
            updateUserStatus("1");
            statusPopup.dismiss();
            StatisticsProcessor.trackEventParams(getString(R.string.app_name), "切在线$@$value", YunTaiCloudTraceConfig.traceCodeYX001001001);
        } else if (R.id.ll_leave == id) {
            if ("3".equals(userStatus)) {
                statusPopup.dismiss();
                return;
            }
            refreshIcon.setVisibility(View.VISIBLE);
            showSwitchingTip("切换中...");
            pendingStatus = "3";
            updateUserStatus("3");
            statusPopup.dismiss();
            StatisticsProcessor.trackEventParams(getString(R.string.app_name), "切离开$@$value", YunTaiCloudTraceConfig.traceCodeYX001001002);
        } else if (R.id.ll_offline == id) {
            if ("4".equals(userStatus)) {
                statusPopup.dismiss();
                return;
            }
            // 查找是否有正在进行的咨询
            ConversationCreateEntity entity = null;
            // Stops at the first customer session that has a current chat in CurrentChatInfoCache.
            // For example, with five sessions and a match at the third, the loop ends at i = 2.
            for (int i = 0; i < customerSessionsFragment.getSessionCount(); i++) {
                SessionBean bean = customerSessionsFragment.getSession(i);
                if (bean != null) {
                    entity = CurrentChatInfoCache.getInstance().findCurrentChat(bean.getChatId());
                    if (entity != null) {
                        break;
                    }
                }
            }
            // An active chat asks for confirmation only when no PC login is pending. With a
            // pending PC login, the PC dialog is shown instead, whether or not a chat is active.
            if (entity != null && !StateService.getInstance().isPending()) {
                showOfflineConfirmDialog("您有顾客正在咨询，若离线本次服务将关闭");
                return;
            }
            statusPopup.dismiss();
            if (StateService.getInstance().isPending()) {
                showPcOfflineDialog("您的帐号正在电脑端登录，是否同时离线？");
            } else {
                switchToOfflineStatus();
            }
            StatisticsProcessor.trackEventParams(getString(R.string.app_name), "切离线$@$value", YunTaiCloudTraceConfig.traceCodeYX001001003);
        } else if (R.id.cl_set_attention == id) {
            Intent intent = new Intent();
            intent.setClass(activity, SettingAbnormalActivity.class);
            startActivity(intent);
        } else if (R.id.cl_set_pclogin == id) {
            Intent intent = new Intent();
            intent.setClass(activity, SettingPcLoginActivity.class);
            startActivity(intent);
        } else if (R.id.cl_set_network == id) {
            openSystemSettings();
        } else if (R.id.ll_tab_first == id) {
            // The tab tap is tracked before the mode check, so it is counted even when delete mode
            // blocks the switch.
            StatisticsProcessor.trackEventParams(getString(R.string.app_name), "最近联系$@$value", YunTaiCloudTraceConfig.traceCodeYX001003001);
            if (!isNormalMode) {
                return;
            }
            // Pull-to-refresh is turned off here and turned on only for the robot tab, whose
            // refresh listener reloads the robot list.
            refreshLayout.setEnableRefresh(false);
            showFirstTab();
        } else if (R.id.ll_tab_second == id) {
            StatisticsProcessor.trackEventParams(getString(R.string.app_name), "联系人列表$@$value", YunTaiCloudTraceConfig.traceCodeYX001003002);
            if (!isNormalMode) {
                return;
            }
            refreshLayout.setEnableRefresh(false);
            showSecondTab();
        } else if (R.id.ll_tab_third == id) {
            if (!isNormalMode) {
                return;
            }
            refreshLayout.setEnableRefresh(true);
            showThirdTab();
            // The robot list is requested with true each time the robot tab is opened.
            robotSessionFragment.requestChatList(true);
        } else if (R.id.ll_cb_all == id) {
            // After selectAll, the label follows isAllChecked. For example, four sessions all
            // checked give an enabled "删除(4)"; otherwise the label is a disabled "删除". On the
            // group tab, the fragment's selection change reports back through
            // selectedGroupCountChange.
            if (currentTab == 0) {
                customerSessionsFragment.selectAll();
                boolean selectedAll = customerSessionsFragment.isAllChecked();
                int count = customerSessionsFragment.getSessionCount();
                deleteButton.setText(selectedAll ? "删除(" + count + ")" : "删除");
                selectAllIcon.setImageDrawable(getResources().getDrawable(selectedAll ? R.drawable.yt_news_icon_checked : R.drawable.yt_news_icon_uncheck));
                deleteButton.setEnabled(selectedAll);
            } else if (currentTab == 1) {
                groupSessionFragment.clearSelection();
            }
        } else if (R.id.tv_cancel == id) {
            exitDeleteMode();
            StatisticsProcessor.trackEventParams(getString(R.string.app_name), "取消批量删除$@$value", YunTaiCloudTraceConfig.traceCodeYX001002002);
        } else if (R.id.tv_delete == id) {
            confirmDeleteMessages();
        }
    }

    /**
     * Looks up the views and wires every clickable one to this activity's onClick. The two menu
     * content views are inflated once and reused by each new PopupWindow. The fragments go in
     * through one transaction; the robot tab and its fragment are added only when
     * "robotChatListSwitch" is open.
     */
    protected void initViews() {
        topBgView = (ImageView) findViewById(R.id.iv_top_bg);
        headerLayout = (LinearLayout) findViewById(R.id.rl_header);
        header1Layout = (ConstraintLayout) findViewById(R.id.rl_header1);
        middleRootLayout = (LinearLayout) findViewById(R.id.ll_middle_root);
        refreshIcon = (RoundImageView) findViewById(R.id.im_refresh);
        statusHintText = (TextView) findViewById(R.id.tv_status);
        titleMiddleLayout = (LinearLayout) findViewById(R.id.title_middle_root);
        titleMiddleLayout.setOnClickListener(this);

        userStatusIndicator = findViewById(R.id.view_user_status);
        statusText = (TextView) findViewById(R.id.status);

        attentionLayout = (ConstraintLayout) findViewById(R.id.cl_set_attention);
        attentionText = (TextView) findViewById(R.id.tv_set_attention);
        attentionLayout.setOnClickListener(this);

        pcLoginLayout = (ConstraintLayout) findViewById(R.id.cl_set_pclogin);
        pcLoginLayout.setOnClickListener(this);

        networkErrorLayout = (ConstraintLayout) findViewById(R.id.cl_set_network);
        networkErrorLayout.setOnClickListener(this);

        // Inflated without a parent so it can serve as PopupWindow content. Its three status items
        // route to the online, leave and offline branches of onClick.
        userStatusMenuView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.yt_news_menu_user_status, null);
        userStatusMenuView.findViewById(R.id.ll_online).setOnClickListener(this);
        userStatusMenuView.findViewById(R.id.ll_leave).setOnClickListener(this);
        userStatusMenuView.findViewById(R.id.ll_offline).setOnClickListener(this);

        findViewById(R.id.iv_more).setOnClickListener(this);
        moreMenuView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.yt_news_menu_more, null);
        moreMenuView.findViewById(R.id.ll_setting).setOnClickListener(this);
        moreMenuView.findViewById(R.id.ll_delete).setOnClickListener(this);

        View contactsView = findViewById(R.id.iv_contacts);
        contactsView.setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);

        refreshLayout = (NestedScrollingLayout) findViewById(R.id.nested_scrolling_layout);
        // A pull reloads the robot list. The tab-click branches enable refreshing only on the
        // robot tab.
        refreshLayout.setOnRefreshListener(() -> refreshRobotSessions());

        bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);
        findViewById(R.id.ll_cb_all).setOnClickListener(this);
        selectAllIcon = (ImageView) findViewById(R.id.im_all);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        deleteButton = (TextView) findViewById(R.id.tv_delete);
        deleteButton.setOnClickListener(this);

        // A return value of 0 means no custom background, and the default title drawable is used
        // instead.
        int headerBackground = YXForYTHelper.getInstance().getHeaderBackground();
        if (headerBackground != 0) {
            topBgView.setImageResource(headerBackground);
        } else {
            topBgView.setImageResource(R.drawable.bg_f5f5f5_title);
        }

        TextView statusBarView = (TextView) findViewById(R.id.status_bar_view);
        // On Lollipop and later, a placeholder view is sized to the status bar height so the
        // header starts below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarView.setVisibility(View.VISIBLE);
            statusBarView.getLayoutParams().height = YXSystemUIUtils.getStatusBarHeight(this);
        } else {
            statusBarView.setVisibility(View.GONE);
        }
        StatusBarUtils.initStatusBar(this);
        // Reconnect tap. Clicks are blocked for 500 ms to absorb repeated taps. The auth-error
        // flag is cleared, then the last known status is requested again. An unset status, as
        // before the first header redraw, falls back to "1".
        middleRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                middleRootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        middleRootLayout.setClickable(true);
                    }
                }, 500);
                middleRootLayout.setClickable(false);
                refreshIcon.setVisibility(View.VISIBLE);
                ConnectionManager.getInstance().resetUserAuthError();
                if ("1".equals(userStatus)) {
                    updateUserStatus("1");
                } else if ("3".equals(userStatus)) {
                    updateUserStatus("3");
                } else if ("4".equals(userStatus)) {
                    updateUserStatus("4");
                } else {
                    updateUserStatus("1");
                }
                StatisticsProcessor.trackEventParams(getString(R.string.app_name), "点击重连$@$value", YunTaiCloudTraceConfig.traceCodeYX001001004);
            }
        });
        messageLayout = findViewById(R.id.message_layout);
        messageLayout.setHostActivity(this);
        noticeLayout = (LinearLayout) findViewById(R.id.ll_open_notice);
        updateNotificationBar();
        initOpenNoticeButton();

        findViewById(R.id.ll_tab_first).setOnClickListener(this);
        findViewById(R.id.ll_tab_second).setOnClickListener(this);
        // The third tab becomes visible and clickable only while the switch is open; otherwise it
        // keeps its visibility from the layout.
        if(YxSwitchManager.isSwitchOpen(activityContext, "robotChatListSwitch")){
            View rl_tab_third = findViewById(R.id.ll_tab_third);
            rl_tab_third.setOnClickListener(this);
            rl_tab_third.setVisibility(View.VISIBLE);
        }
        sessionOneTab = (TextView) findViewById(R.id.tv_session_one);
        sessionOneLine = findViewById(R.id.view_session_one_line);
        sessionTwoTab = (TextView) findViewById(R.id.tv_session_two);
        sessionTwoLine = findViewById(R.id.view_session_two_line);
        sessionThreeTab = (TextView) findViewById(R.id.tv_session_three);
        sessionThreeLine = findViewById(R.id.view_session_three_line);

        sessionOneRedPoint = (RedPointTextView) findViewById(R.id.rptv_session_one);
        sessionTwoRedPoint = (RedPointTextView) findViewById(R.id.rptv_session_two);

        sessionsAnimator = (ViewAnimator) findViewById(R.id.va_sessions);
        // 初始化fragment
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        customerSessionsFragment = new CustomerSessionsFragment();
        customerSessionsFragment.setSessionsListener(this);
        groupSessionFragment = new GroupSessionFragment();
        groupSessionFragment.setOnGroupSessionListener(this);
        ft.replace(R.id.fl_customer_sessions, customerSessionsFragment)
                .replace(R.id.fl_group_sessions, groupSessionFragment);
        if(YxSwitchManager.isSwitchOpen(activityContext, "robotChatListSwitch")) {
            robotSessionFragment = new RobotSessionFragment();
            robotSessionFragment.setOnLoadRobotChatListListener(() -> { stopRefreshing();});
            ft.replace(R.id.fl_robot_sessions, robotSessionFragment);
        }
        ft.commit();
        // The guide overlay anchors its two pages on the group tab and the contacts button while
        // the "news_guide" flag is set.
        if (YunxinPreferenceUtil.isGuideShown(this, "news_guide")) {
            NewsGuideView newsGuideView = new NewsGuideView(getApplicationContext());
            newsGuideView.setFirstGuidePageAnchor(sessionTwoTab);
            newsGuideView.setSecondGuidePageAnchor(contactsView);
            addGuideView(newsGuideView);
        }
    }

    /**
     * Pull-to-refresh handler; it reloads the robot list with the same argument as the robot tab
     * click.
     */
    private void refreshRobotSessions() {
        robotSessionFragment.requestChatList(true);
    }

    /**
     * Undoes each registration made in onCreate. Nulling the fragment fields makes later handler
     * messages and bus events take their null-check branches and skip the resync.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        YunTaiLog.logWarning("NewsListActivity", "onDestroy");
        EventNotifier.getInstance().unregisterMessageEventListener(messageEventListener);
        EventNotifier.getInstance().unregisterConnectEventListener(connectEventListener);
        EventBusProvider.unregister(this);
        unregisterNetChangeReceiver();
        customerSessionsFragment = null;
        groupSessionFragment = null;
    }

    /**
     * Back sends the task to the background instead of finishing the activity. Returning true
     * consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveAppToBackground();
            YunTaiLog.logWarning("NewsListActivity", "onKeyDown KeyEvent.KEYCODE_BACK");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called through the table lifecycle interface. It logs and sends the same page tracking event
     * as onPause.
     */
    @Override
    public void onLifeCyclePause() {

        super.onPause();
        YunTaiLog.logWarning("NewsListActivity", "onLifeCyclePause");
        StatisticsProcessor.trackEvent(activity, "首页", "", "", "");

    }

    /**
     * Forwards resume to both fragments, then runs the same refresh as onResume. In edit mode it
     * returns early so the delete-mode layout and dimmed tabs stay as they are.
     */
    @Override
    public void onLifeCycleResume() {

        super.onResume();
        YunTaiLog.logWarning("NewsListActivity", "onLifeCycleResume");
        customerSessionsFragment.onResume();
        groupSessionFragment.onResume();
        if(customerSessionsFragment.isEditMode()) {
            return;
        }
        // The syncing flag is cleared before the tab is re-shown, because showFirstTab calls
        // syncConversations.
        customerSessionsFragment.setSyncing(false);
        if(currentTab == 0) {
            showFirstTab();
        } else if(currentTab == 1) {
            showSecondTab();
        }else {
            showThirdTab();
        }
        // The network check runs before the later updateStatusView, because it may mark the status
        // "4" when offline.
        refreshOnNetworkChange();
        updateNotificationBar();
        startChatService();
        updateAbnormalTips();
        StatisticsProcessor.trackPageNamed(activity, "首页");
        updateStatusView();
        messageLayout.getMessageData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YunTaiLog.logWarning("NewsListActivity", "onPause");
        StatisticsProcessor.trackEvent(activity, "首页", "", "", "");

    }

    /**
     * Same steps as onLifeCycleResume except that resume is not forwarded to the fragments. Edit
     * mode again skips the refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        YunTaiLog.logWarning("NewsListActivity", "onResume");
        if(customerSessionsFragment.isEditMode()) {
            return;
        }
        customerSessionsFragment.setSyncing(false);
        if(currentTab == 0) {
            showFirstTab();
        } else if(currentTab == 1) {
            showSecondTab();
        }else {
            showThirdTab();
        }
        refreshOnNetworkChange();
        updateNotificationBar();
        startChatService();
        updateAbnormalTips();
        StatisticsProcessor.trackPageNamed(activity, "首页");
        updateStatusView();
        messageLayout.getMessageData();
    }

    /**
     * Bus subscriber registered in onCreate. A user-info event resyncs conversations, unless
     * onDestroy has already cleared the fragment.
     */
    public void onSuningEvent(UserInfoEvent event) {
        if (customerSessionsFragment != null) {
            customerSessionsFragment.syncConversations();
        }
    }

    /**
     * 当前用户状态，为空时视为离线("4")
     */
    public String getUserStatus() {
        // For example, a null user info or an empty status gives "4", and "3" is returned
        // unchanged.
        YunTaiUserInfo userInfo = getUserInfo();
        String status = (userInfo != null) ? userInfo.userStatus : "";
        return TextUtils.isEmpty(status) ? "4" : status;
    }

    @Override
    public void selectedCustomersCountChange(int customerCount, boolean selectedAll) {
        // Ignored while the group tab is active, so a late customer callback cannot overwrite the
        // group selection label.
        if (currentTab == 1) {
            return;
        }
        selectAllIcon.setImageDrawable(getResources().getDrawable(selectedAll ? R.drawable.yt_news_icon_checked : R.drawable.yt_news_icon_uncheck));
        // For example, 3 selected sessions with not all checked give "删除(3)", an enabled button
        // and the unchecked icon; 0 selected give a disabled "删除".
        deleteButton.setText(customerCount == 0 ? "删除" : "删除(" + customerCount + ")");
        deleteButton.setEnabled(customerCount > 0);
    }


    /**
     * 群聊列表选中数量变化
     */
    @Override
    public void selectedGroupCountChange(int selectedNum, boolean selectAll) {
        // Ignored while the customer tab is active, mirroring the check in
        // selectedCustomersCountChange.
        if (currentTab == 0) {
            return;
        }

        selectAllIcon.setImageDrawable(getResources().getDrawable(selectAll ? R.drawable.yt_news_icon_checked : R.drawable.yt_news_icon_uncheck));
        deleteButton.setText(selectedNum == 0 ? "删除" : "删除(" + selectedNum + ")");
        deleteButton.setEnabled(selectedNum > 0);
    }

    /**
     * Bus subscriber for status changes. It redraws the header from the stored status, then passes
     * event.status to the config's log hook.
     */
    public void onSuningEvent(StatusEvent event) {
        YunTaiLog.logInfo("NewsListActivity", "onSuningEvent:event.status=" + event.status);

        updateStatusView();

        YunTaiChatConfig.onLogEvent(event.status);
    }

    /**
     * While a state change is in progress, the spinner shows "切换中...". When it finishes, the
     * animation stops, the hint is cleared and the header is redrawn.
     */
    public void onSuningEvent(StateChangingEvent event) {
        YunTaiLog.logInfo("NewsListActivity", "onSuningEvent:StateChangingEvent.status=" + event.isChanging());
        if (event.isChanging()) {
            refreshIcon.setVisibility(View.VISIBLE);
            showSwitchingTip("切换中...");
        } else {
            refreshIcon.clearAnimation();
            refreshIcon.setVisibility(View.GONE);
            statusHintText.setText("");
            updateStatusView();
        }
    }

    /**
     * Registered on the bus before initViews runs in onCreate, so messageLayout can still be null
     * when an event arrives.
     */
    public void onSuningEvent(FresheMessageUnReadEvent event){
       if(messageLayout!=null){
           messageLayout.getMessageData();
       }
    }

    /**
     * Inner class, so it reads activity's fields directly. The first broadcast after registration
     * only refreshes the banners and header. Later broadcasts that find the network connected also
     * show the "连线中..." spinner first.
     */
    private class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CommonUtil.isNetworkConnected(activity) && netChangedOnce) {
                refreshIcon.setVisibility(View.VISIBLE);
                showSwitchingTip("连线中...");
                YunTaiLog.logWarning("NewsListActivity", "_fun#NetChangeReceiver:");
            }
            netChangedOnce = true;
            refreshOnNetworkChange();
        }
    }

    /**
     * Starts false, so the first broadcast after registration skips the spinner. Each later
     * broadcast sees true.
     */
    private boolean netChangedOnce = false;

}
