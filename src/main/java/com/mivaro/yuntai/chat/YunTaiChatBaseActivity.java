/*
 * Base screen for the chat module: subclasses call setContentLayout to wrap their layout,
 * optionally under a built header, and get a transfer banner and a touch-blocking loading overlay
 * placed over it. Transfer-related message events arrive through messageEventListener on whatever
 * thread fires them, are forwarded as numbered messages to uiHandler, and there reset state,
 * update the banner, show a toast or open a chat screen. onCreate registers that listener and a
 * local exit receiver and onDestroy removes both, while onResume and onPause keep isResumed
 * current and report page statistics. Dialog helpers, user-info accessors and a chat service
 * starter make up the rest of the shared toolkit.
 */
package com.mivaro.yuntai.chat;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.group.GroupForChatHelper;
import com.mivaro.yuntai.chat.im.biz.TransferTimerBusiness;
import com.mivaro.yuntai.chat.im.event.ConversationTranSussesEvent;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MessageEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.ReceiveMsgEvent;
import com.mivaro.yuntai.chat.im.event.TransferChangeEvent;
import com.mivaro.yuntai.chat.im.listener.MessageEventListener;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.TransferEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.transfer.SessionTransferActivity;
import com.mivaro.yuntai.chat.ui.activity.ClipPictureActivity;
import com.mivaro.yuntai.chat.ui.activity.ContactActivity;
import com.mivaro.yuntai.chat.ui.activity.CustomerDetailActivity;
import com.mivaro.yuntai.chat.ui.activity.CustomerServiceDetailActivity;
import com.mivaro.yuntai.chat.ui.activity.ModifyHeaderImgActivity;
import com.mivaro.yuntai.chat.ui.activity.PointChatActivity;
import com.mivaro.yuntai.chat.ui.activity.QuickReplyExpandableListActivity;
import com.mivaro.yuntai.chat.ui.activity.RecordActivity;
import com.mivaro.yuntai.chat.ui.activity.SessionRecordGroupActivity;
import com.mivaro.yuntai.chat.ui.activity.SettingActivity;
import com.mivaro.yuntai.chat.ui.activity.UpdateContactRemarkActivity;
import com.mivaro.yuntai.chat.ui.activity.UserListActivity;
import com.mivaro.yuntai.chat.ui.view.ChatDialog;
import com.mivaro.yuntai.chat.ui.view.LoadingView;
import com.mivaro.yuntai.chat.ui.view.YXNetWorkNoticeDialog;
import com.mivaro.yuntai.chat.ui.view.dialog.ListItemsDialog;
import com.mivaro.yuntai.chat.ui.view.header.HeaderBuilder;
import com.mivaro.yuntai.chat.ui.view.header.TransferPopBuilder;
import com.mivaro.yuntai.chat.utils.InputManagerUtils;
import com.mivaro.yuntai.chat.utils.RuntimeUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.service.eventbus.event.EventBusSubscriber;
import com.mivaro.yuntai.service.eventbus.event.ExitAppEvent;
import com.mivaro.yuntai.service.eventbus.event.UserEvent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends ActivityGroup so subclasses can be embedded as child activities; several helpers check
 * getParent() so that dialogs go to the host activity when one exists.
 */
public class YunTaiChatBaseActivity extends ActivityGroup implements EventBusSubscriber {

    /**
     * Static, so shared by every instance: jump events are forwarded to uiHandler only while this
     * is true, and handleConversationTransferSuccess clears it once it acts.
     */
    public static boolean transferJumpAllowed;
    /**
     * Also shared across instances; the jump is acted on only while this is set, and it is cleared
     * together with transferJumpAllowed, so one arming of both flags opens at most one chat
     * screen.
     */
    public static boolean pendingTransferChat;
    /**
     * Set to this in onCreate; the statistics calls and the type checks in reportPageStatistics
     * read it.
     */
    protected Context activityContext;
    /**
     * 键盘管理器
     */
    protected InputMethodManager inputMethodManager;
    /**
     * Created only by setupTitledContent; it stays null for plain layouts, which turns
     * setTitleText and setHeaderVisible into no-ops.
     */
    private HeaderBuilder headerBuilder;
    private View headerView;
    /**
     * Null until refreshTransferPop first finds pending transfers; handleTransferChange uses null
     * to choose between building the banner and updating it.
     */
    private TransferPopBuilder transferPopBuilder;
    private View transferPopView;
    /**
     * Parent the transfer banner is added to: the title container for titled layouts, the
     * subclass's own inflated root otherwise. It is null before setContentLayout, which keeps
     * refreshTransferPop from doing anything.
     */
    private ViewGroup rootContainer;
    private InputManagerUtils inputManagerUtils;
    /**
     * Inflated in onCreate and attached later by addInnerLoadView; the show and hide methods only
     * toggle its visibility and never add or remove it.
     */
    private View innerLoadingView;
    /**
     * Guards addInnerLoadView so the overlay is attached once; adding the same view a second time
     * would throw because it already has a parent.
     */
    private boolean innerLoadingAttached = false;

    /**
     * True between onResume and onPause; it gates the received-message toast so only a visible
     * screen shows it.
     */
    protected boolean isResumed = false;
    /**
     * Finishes this activity when the local exit action arrives; since every instance registers it
     * in onCreate, one broadcast closes all chat screens still registered.
     */
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.mivaro.yuntai.intent.action.exit".equals(action)) {
                finish();
            }
        }
    };

    /**
     * Runs on whichever thread the notifier fires on, so it only maps each action to a message
     * code (1, 3, 4 or 5) and hands the event to uiHandler, where the UI work happens.
     */
    private MessageEventListener messageEventListener = new MessageEventListener() {
        @Override
        public void onEvent(MessageEvent messageEvent) {
            if (messageEvent.getAction() == MsgAction.ACTION_IN_TRANSFER) {
                postEventMessage(1, messageEvent);
            } else if (messageEvent.getAction() == MsgAction.ACTION_IN_TRANSFER_CHANGED) {
                postEventMessage(3, messageEvent);
            } else if (messageEvent.getAction() == MsgAction.ACTION_IN_TRANSFER_TOAST) {
                postEventMessage(4, messageEvent);
            } else if (messageEvent.getAction() == MsgAction.ACTION_IN_TRANSFER_JUMP) {
                // Jump events are dropped here unless the shared flag is set, so nothing is queued
                // when no transfer jump is expected.
                if (transferJumpAllowed) {
                    postEventMessage(5, messageEvent);
                }
            }
        }
    };

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity, normally the main thread. The casts rely on postEventMessage having attached
     * the matching event type for each code.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    onTransferStateReset();
                    break;
                case 3:
                    handleTransferChange(((TransferChangeEvent) msg.obj).getTransfers());
                    break;
                case 4:
                    showReceivedMessageToast((ReceiveMsgEvent) msg.obj);
                    break;
                case 5:
                    handleConversationTransferSuccess((ConversationTranSussesEvent) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the chat for a completed conversation transfer. Example: with pendingTransferChat true
     * and an event carrying chat info, both flags are cleared first, the session row is looked up
     * by user id, contact id, channel id and app code, and if a row exists its chatId is replaced
     * before the chat screen opens; a missing row ends the method with the flags already cleared.
     */
    private void handleConversationTransferSuccess(ConversationTranSussesEvent event) {
        ChatInfoBean chatInfoBean;
        SessionBean sessionBean;
        if (event != null && (chatInfoBean = event.getChatInfo()) != null && pendingTransferChat) {
            pendingTransferChat = false;
            transferJumpAllowed = false;
            sessionBean = DBManager.querySessionBean(this, chatInfoBean.currentUserId, chatInfoBean
                    .contactId, chatInfoBean.channelId, chatInfoBean.appCode);
            if (sessionBean == null) {
                return;
            }
            // The stored session's chatId is overwritten with the event's, so the intent built in
            // openChatActivity carries the chat id from the transfer event.
            sessionBean.setChatId(chatInfoBean.chatId);
            openChatActivity(sessionBean);
        }
    }

    /**
     * Shows the message text only while this activity is resumed; a null event or a null entity is
     * ignored.
     */
    private void showReceivedMessageToast(ReceiveMsgEvent event) {
        MsgEntity msgEntity;
        if (event != null && (msgEntity = event.getMsgEntity()) != null && isResumed) {
            Toast.makeText(this, msgEntity.getMsgContent(), Toast.LENGTH_SHORT).show();
        }
    }

    public YunTaiChatBaseActivity() {
        new Handler();

    }

    /**
     * Wires the header's back button to finish the activity unless interceptBackPress returns
     * true. setupTitledContent calls it before taking the header view from the builder.
     */
    protected void bindHeaderListeners(HeaderBuilder builder) {
        builder.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (interceptBackPress()) {
                    return;
                }
                finish();
            }
        });
    }

    public boolean isActivityResumed() {
        return isResumed;
    }

    /**
     * Override and return true to stop the header back button from finishing the activity; the
     * default lets it finish.
     */
    protected boolean interceptBackPress() {
        return false;
    }

    /**
     * Must run after activityContext is set, as onCreate does. If the service lookup throws, the
     * error is logged and inputMethodManager stays null.
     */
    private void initInputManager() {
        inputManagerUtils = new InputManagerUtils();
        // 绑定控件
        inputManagerUtils.bindView(findViewById(android.R.id.content));
        // 键盘管理器
        try {
            inputMethodManager = (InputMethodManager) activityContext.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
        } catch (Exception e) {
            YunTaiLog.logError("YunTaiChatBaseActivity", "initSystemManager occurred exception");
        }
    }

    /**
     * Entry point subclasses use instead of setContentView, and only after onCreate here has run,
     * because addInnerLoadView attaches the overlay inflated there. Example: setContentLayout(id,
     * true) places the inflated layout below a header inside the title container; with false the
     * inflated layout itself becomes both content view and root container. The loading overlay is
     * then added on top in both cases.
     */
    @SuppressLint("InflateParams")
    public void setContentLayout(int layoutResID, boolean hasTitle) {
        ViewGroup content = (ViewGroup) getLayoutInflater().inflate(layoutResID, null);
        View delegateContainer;
        if (hasTitle) {
            delegateContainer = setupTitledContent(content);
        } else {
            delegateContainer = setupPlainContent(content);
        }
        setContentView(delegateContainer);
        addInnerLoadView();

    }

    /**
     * The inflated root is used directly as rootContainer, so any transfer banner is added
     * straight into the subclass layout.
     */
    private View setupPlainContent(ViewGroup contentView) {
        //不支持动态添加头部
        rootContainer = contentView;
        refreshTransferPop();
        return rootContainer;
    }

    /**
     * Builds the title container: header at the fixed yt_public_space_96px height, then the
     * content filling the rest below the view with id rl_header, then the banner if transfers are
     * pending. The banner is added last with the same BELOW rule, so it overlaps the top of the
     * content instead of pushing it down.
     */
    @SuppressLint("InflateParams")
    private View setupTitledContent(View contentView) {
        //支持动态添加头部
        rootContainer = (RelativeLayout) getLayoutInflater().inflate(R
                .layout.yt_activity_title_container, null);
        headerBuilder = new HeaderBuilder(this);
        bindHeaderListeners(headerBuilder);
        headerView = headerBuilder.getView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, getResources()
                        .getDimensionPixelSize(R.dimen.yt_public_space_96px));
        rootContainer.addView(headerView, layoutParams);
        RelativeLayout.LayoutParams chatViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, RelativeLayout.LayoutParams
                .MATCH_PARENT);
        chatViewParams.addRule(RelativeLayout.BELOW, R.id.rl_header);
        rootContainer.addView(contentView, chatViewParams);
        refreshTransferPop();
        return rootContainer;
    }

    /**
     * Resolves the resource to text and delegates, so it shares setTitleText's no-op behaviour for
     * untitled layouts.
     */
    public void setTitleRes(int titleRes) {
        setTitleText(getText(titleRes));
    }

    public void setTitleText(CharSequence title) {
        if (headerBuilder != null) {
            headerBuilder.setTitle(title);
        }
    }

    /**
     * Only the header divider's visibility is changed; nothing happens for untitled layouts.
     */
    public void setHeaderVisible(boolean visibile){
        if (headerBuilder != null) {
            headerBuilder.setDividerVisible(visibile);
        }
    }

    /**
     * Starts the chat service only when no service with that class name is running, using the
     * intent supplied by the group chat helper's delegate. From Android 8.0 (API 26) the
     * foreground variant is used, since background starts of plain services are restricted there.
     * Any exception, including one from the running check, is swallowed and the method simply
     * returns.
     */
    protected void startChatService() {
        try {
            if (!RuntimeUtils.isServiceRunning(this, "com.mivaro.yuntai.groupchat.ChatService")) {
                Intent serviceIntent = GroupForChatHelper.getInstance().getDelegate()
                        .getChatServiceIntent(activityContext);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activityContext.startForegroundService(serviceIntent);
                } else {
                    activityContext.startService(serviceIntent);
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Overlays a view on the whole window by adding it to the decor view. For a child activity
     * inside an ActivityGroup, getContainer returns the host's window, so the view covers the host
     * as well; otherwise this activity's own window is used. Nothing is added when there is no
     * window or the decor view is not a FrameLayout.
     */
    public void addGuideView(View v) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        Window w = window.getContainer();
        if (w == null) {
            w = window;
        }
        View decor = w.getDecorView();
        if (!(decor instanceof FrameLayout)) {
            return;
        }
        ((FrameLayout) decor).addView(v);
    }

    /**
     * Shows the overlay in its plain loading state; see showInnerLoading.
     */
    public synchronized void displayInnerLoadView() {
        showInnerLoading(null);
    }

    /**
     * Wraps the loading view in a full-screen RelativeLayout, centres it and adds the wrapper with
     * addContentView on top of the content already set; it starts hidden. innerLoadingView must
     * have been inflated first.
     */
    protected synchronized void addInnerLoadView() {
        if (!innerLoadingAttached) {
            RelativeLayout loadLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            loadLayout.addView(innerLoadingView, rlp);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT);
            loadLayout.setLayoutParams(lp);
            addContentView(loadLayout, lp);
            innerLoadingView.setVisibility(View.GONE);
            innerLoadingAttached = true;
        }
    }

    /**
     * Empty hook that refreshTransferPop calls on each new banner builder before taking its view;
     * subclasses can attach listeners here.
     */
    protected void bindTransferPop(TransferPopBuilder builder) {
    }

    /**
     * Builds and attaches a transfer banner only when TransferTimerBusiness holds at least one
     * transfer and a root container exists; otherwise it returns with transferPopBuilder left as
     * it was. Each passing call creates a new builder and adds a new view, then fills it with the
     * current list. Example: after setContentLayout with two pending transfers, the banner is
     * added below rl_header and updateData receives both.
     */
    public void refreshTransferPop() {
        if (TransferTimerBusiness.getInstance().getTransferList().size() > 0 && rootContainer != null) {
            transferPopBuilder = new TransferPopBuilder(this);
            bindTransferPop(transferPopBuilder);
            transferPopView = transferPopBuilder.getView();
            RelativeLayout.LayoutParams chatViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .MATCH_PARENT, RelativeLayout.LayoutParams
                    .WRAP_CONTENT);
            chatViewParams.addRule(RelativeLayout.BELOW, R.id.rl_header);
            rootContainer.addView(transferPopView, chatViewParams);
        } else {
            return;
        }
        // Reached only through the branch above, so transferPopBuilder has just been created here.
        transferPopBuilder.updateData(this, TransferTimerBusiness.getInstance().getTransferList());
    }


    /**
     * Only hides the overlay; it stays attached and can be shown again. Returns quietly if
     * onCreate has not inflated the overlay yet.
     */
    public synchronized void hideInnerLoadView() {
        if (innerLoadingView == null) {
            return;
        }
        innerLoadingView.setVisibility(View.GONE);
    }

    /**
     * Uses the host activity's FragmentManager when this activity has a parent, such as an
     * ActivityGroup, so the dialog attaches to the visible host; otherwise its own. The left
     * button carries the cancel action and the right the delete action.
     */
    public void showListCustomDialog(CharSequence message, Boolean cancelable, CharSequence cancel, View.OnClickListener cancelOnClickListener,
                                     CharSequence delete, View.OnClickListener deleteOnClickListener) {
        FragmentManager fragmentManager;
        if (getParent() != null) {
            fragmentManager = getParent().getFragmentManager();
        } else {
            fragmentManager = getFragmentManager();
        }

        ChatDialog.Builder builder = new ChatDialog.Builder();
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setLeftButton(cancel, cancelOnClickListener);
        builder.setRightButton(delete, deleteOnClickListener);
        builder.show(fragmentManager);
    }

    /**
     * Same dialog as showListCustomDialog with cancelable fixed to false.
     */
    public void showConfirmDialog(CharSequence message, CharSequence cancel, android.view
            .View.OnClickListener cancelListener, CharSequence delete, android.view.View.OnClickListener deleteOnListener) {
        showListCustomDialog(message, false, cancel, cancelListener, delete, deleteOnListener);

    }

    /**
     * Unlike showListCustomDialog, this always uses this activity's own FragmentManager and leaves
     * cancelability at the builder's default.
     */
    public void showChatDialog(CharSequence message, CharSequence left, android.view
            .View.OnClickListener leftOnListener, CharSequence right, android.view
                                       .View.OnClickListener rightOnListener) {
        ChatDialog.Builder builder = new ChatDialog.Builder();
        builder.setMessage(message);
        builder.setLeftButton(left, leftOnListener);
        builder.setRightButton(right, rightOnListener);
        builder.show(getFragmentManager());
    }

    /**
     * Sets only a right button, labelled with the text passed as left and wired to
     * rightOnListener; no left button is configured.
     */
    public void showChatDialogWithFlag(CharSequence message, CharSequence left, android.view
            .View.OnClickListener rightOnListener, boolean cancelable) {
        ChatDialog.Builder builder = new ChatDialog.Builder();
        builder.setMessage(message);
        builder.setRightButton(left, rightOnListener);
        builder.setCancelable(cancelable);
        builder.show(getFragmentManager());
    }

    /**
     * Delegates with the cancelable flag set to true.
     */
    public void showNetworkNoticeDialog(CharSequence title, CharSequence message, CharSequence leftButton, android.view
            .View.OnClickListener leftClick, CharSequence rightButton, View.OnClickListener rightClick) {
        showNetworkNoticeDialogWithFlag(title, message, leftButton, leftClick, rightButton, rightClick, true);
    }

    /**
     * The last flag, b, is passed straight to setCancelable.
     */
    public void showNetworkNoticeDialogWithFlag(CharSequence title, CharSequence message, CharSequence leftButton, android.view
            .View.OnClickListener leftClick, CharSequence rightButton, View.OnClickListener rightClick, boolean b) {
        YXNetWorkNoticeDialog.Builder builder = new YXNetWorkNoticeDialog.Builder();
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setLeftButton(leftButton, leftClick);
        builder.setRightButton(rightButton, rightClick);
        builder.setCancelable(b);
        builder.show(getFragmentManager());
    }

    /**
     * A null loadText shows the plain loading state; any other text, even an empty one, is shown
     * as a hint. The overlay is made visible only if it is not already shown, and a missing
     * overlay is logged rather than shown. Example: showInnerLoading("Saving") passes that text to
     * showHint.
     */
    public synchronized void showInnerLoading(String loadText) {
        if (innerLoadingView == null) {
            YunTaiLog.logInfo("YunTaiChatBaseActivity", "_fun#displayInnerLoadView: is null");
        } else {
            LoadingView loadingView = (LoadingView) innerLoadingView.findViewById(R.id.view_loading);
            if (loadText == null) {
                loadingView.showLoading();
            } else {
                loadingView.showHint(loadText);
            }
            if (!innerLoadingView.isShown()) {
                innerLoadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Order matters: activityContext must be set before initInputManager reads it, and
     * innerLoadingView must exist before a subclass calls setContentLayout. It registers for the
     * four transfer actions and the local exit broadcast, which onDestroy undoes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        initInputManager();
        innerLoadingView = getLayoutInflater().inflate(R.layout.yt_innerloading, null);
        // Returning true consumes every touch on the overlay, so while it is visible, taps do not
        // reach the views underneath.
        innerLoadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }

        });
        EventNotifier.getInstance().registerMessageEventListeners(new MsgAction[]{MsgAction.ACTION_IN_TRANSFER, MsgAction.ACTION_IN_TRANSFER_CHANGED,
                MsgAction.ACTION_IN_TRANSFER_TOAST, MsgAction.ACTION_IN_TRANSFER_JUMP}, messageEventListener);
        LocalBroadcastManager.getInstance(activityContext).registerReceiver(exitReceiver,
                new IntentFilter("com.mivaro.yuntai.intent.action.exit"));

    }

    /**
     * Unregisters both callbacks added in onCreate; a failure while removing the receiver is
     * ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventNotifier.getInstance().unregisterMessageEventListener(messageEventListener);
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
        } catch (Exception ignore) {

        }
    }

    /**
     * Clears isResumed before reporting, so reportPageStatistics takes its pause branch and
     * received-message toasts stop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        YunTaiLog.logInfo("YunTaiChatBaseActivity", "onPause");
        CloudytraceStatisticsProcessor.onPause(activityContext);
        // Records a leave event under the package name with empty extra fields.
        StatisticsProcessor.trackEvent(activityContext, getPackageName(), "", "", "");
        reportPageStatistics(isResumed);

    }

    /**
     * Sets isResumed before reporting so the resume branch runs; the page is recorded both
     * generically and under the package name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        YunTaiLog.logInfo("YunTaiChatBaseActivity", "onResume");
        StatisticsProcessor.trackPage(activityContext);
        StatisticsProcessor.trackPageNamed(activityContext, getPackageName());
        CloudytraceStatisticsProcessor.onResume(activityContext);
        reportPageStatistics(isResumed);

    }

    /**
     * Wraps an event in a Message with the given code and queues it on uiHandler, which moves
     * handling to that handler's thread. A null obj is sent as an empty message with the same
     * code.
     */
    private void postEventMessage(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        if (obj != null) {
            msg.obj = obj;
            uiHandler.sendMessage(msg);
        } else {
            uiHandler.sendEmptyMessage(what);
        }
    }

    /**
     * Maps the concrete subclass to a fixed page name and records a page view on resume or an
     * event with empty extra fields on pause. Subclasses not listed produce no page-specific
     * report. Example: a SettingActivity that resumes records a page view under the settings page
     * name.
     */
    private void reportPageStatistics(boolean isResume) {
        if (activityContext instanceof SettingActivity) {
            if (isResume) {
                StatisticsProcessor.trackPageNamed(activityContext, "云信设置");
            } else {
                StatisticsProcessor.trackEvent(activityContext, "云信设置", "", "", "");
            }
        } else if (activityContext instanceof CustomerDetailActivity) {
            if (isResume) {
                StatisticsProcessor.trackPageNamed(activityContext, "顾客详细资料");
            } else {
                StatisticsProcessor.trackEvent(activityContext, "顾客详细资料", "", "", "");
            }
        } else if (activityContext instanceof ContactActivity) {
            if (isResume) {
                StatisticsProcessor.trackPageNamed(activityContext, "联系人");
            } else {
                StatisticsProcessor.trackEvent(activityContext, "联系人", "", "", "");
            }
        } else if (activityContext instanceof UserListActivity) {
            if (isResume) {
                StatisticsProcessor.trackPageNamed(activityContext, "成员列表页");
            } else {
                StatisticsProcessor.trackEvent(activityContext, "成员列表页", "", "", "");
            }
        } else if (activityContext instanceof CustomerServiceDetailActivity) {
            if (isResume) {
                StatisticsProcessor.trackPageNamed(activityContext, "客服详细资料");
            } else {
                StatisticsProcessor.trackEvent(activityContext, "客服详细资料", "", "", "");
            }
        } else if (activityContext instanceof UpdateContactRemarkActivity) {
            if (isResume) {
                StatisticsProcessor.trackPageNamed(activityContext, "设置备注");
            } else {
                StatisticsProcessor.trackEvent(activityContext, "设置备注", "", "", "");
            }
        } else if (activityContext instanceof RecordActivity) {
            if (isResume) {
                StatisticsProcessor.trackPageNamed(activityContext, "举报");
            } else {
                StatisticsProcessor.trackEvent(activityContext, "举报", "", "", "");
            }
        } else if (activityContext instanceof SessionTransferActivity) {
            if (isResume) {
                StatisticsProcessor.trackPageNamed(activityContext, "会话转移");
            } else {
                StatisticsProcessor.trackEvent(activityContext, "会话转移", "", "", "");
            }
        } else if (activityContext instanceof SessionRecordGroupActivity) {
            if (isResume) {
                StatisticsProcessor.trackPageNamed(activityContext, "历史聊天分组模式");
            } else {
                StatisticsProcessor.trackEvent(activityContext, "历史聊天分组模式", "", "", "");
            }
        } else if (activityContext instanceof QuickReplyExpandableListActivity) {
            if (isResume) {
                StatisticsProcessor.trackPageNamed(activityContext, "快捷短语");
            } else {
                StatisticsProcessor.trackEvent(activityContext, "快捷短语", "", "", "");
            }
        } else if (activityContext instanceof ModifyHeaderImgActivity) {
            if (isResume) {
                StatisticsProcessor.trackPageNamed(activityContext, "修改头像");
            } else {
                StatisticsProcessor.trackEvent(activityContext, "修改头像", "", "", "");
            }
        } else if (activityContext instanceof ClipPictureActivity) {
            if (isResume) {
                StatisticsProcessor.trackPageNamed(activityContext, "裁切");
            } else {
                StatisticsProcessor.trackEvent(activityContext, "裁切", "", "", "");
            }
        }
    }


    /**
     * Skips a null list. With no banner yet, refreshTransferPop is tried, and it reads the list
     * from TransferTimerBusiness rather than from the event; otherwise the existing banner is
     * updated with the event's list. runOnUiThread runs the work at once when already on the UI
     * thread.
     */
    private void handleTransferChange(final List<TransferEntity> transferEntity) {
        if (transferEntity != null) {
            YunTaiLog.logInfo("YunTaiChatBaseActivity", "fun#handleTransferMessageEvent:transferEntity = " + transferEntity);
            runOnUiThread(new Runnable() {
                @Override
                @SuppressLint("NewApi")
                public void run() {
                    if (transferPopBuilder == null) {
                        refreshTransferPop();
                    } else {
                        transferPopBuilder.updateData(YunTaiChatBaseActivity.this, transferEntity);
                    }
                }
            });
        }

    }


    /**
     * Empty hook invoked for the transfer-reset message (code 1); subclasses override it to react.
     */
    public void onTransferStateReset() {
    }

    /**
     * Picks the parent's FragmentManager when embedded, like showListCustomDialog, and returns the
     * shown dialog so callers keep a reference to it.
     */
    public ListItemsDialog showListItemsDialog(String[] items, AdapterView.OnItemClickListener listener) {
        FragmentManager fragmentManager;
        if (getParent() != null) {
            fragmentManager = getParent().getFragmentManager();
        } else {
            fragmentManager = getFragmentManager();
        }
        ListItemsDialog.Builder builder = new ListItemsDialog.Builder();
        builder.setItemClickListener(listener);
        builder.setItems(items);
        return builder.show(fragmentManager);
    }

    public synchronized void showToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each of these accessors returns an empty string instead of null when no user info is stored.
     */
    public String getCompanyId() {
        YunTaiUserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.commpanyID : "";
    }

    public String getCompanyType() {
        YunTaiUserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.companyType : "";
    }

    public String getSessionId() {
        YunTaiUserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.sessionID : "";
    }

    /**
     * Returns the user id held by the chat configuration.
     */
    public String getChatConfigString() {
        return YunTaiChatConfig.getInstance(this).getUserId();
    }

    public YunTaiUserInfo getUserInfo() {
        return YunTaiChatConfig.getInstance(this).getUserInfo();
    }

    /**
     * Both subscriber callbacks are empty in this class; subclasses may override them.
     */
    @Override
    public void onSuningEvent(UserEvent event) {
    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {
    }

    /**
     * Packs the session's fields into a string map passed as one Serializable extra under the key
     * map, marks the source page as newsList and starts PointChatActivity. The chat type and the
     * top flag are turned into text with String.valueOf, so top arrives as "true" or "false".
     */
    private void openChatActivity(SessionBean sessionBean) {
        Intent intent = new Intent();
        Map<String, String> values = new HashMap<>();
        values.put("gId", sessionBean.getChannelId());
        values.put("contactName", sessionBean.getContactName());
        values.put("contactUrl", sessionBean.getContactPortraitUrl());
        values.put("contactNikeName", sessionBean.getContactNickname());
        values.put("contactRemarkName", sessionBean.getContactRemarksName());
        values.put("chartType", String.valueOf(sessionBean.getChatType()));
        values.put("chatId", sessionBean.getChatId());
        values.put("contactId", sessionBean.getContactId());
        values.put("draft", sessionBean.getDraftContent());
        values.put("appcode", sessionBean.getAppCode());
        values.put("top", String.valueOf(sessionBean.isTop()));
        YunTaiLog.logInfo("YunTaiChatBaseActivity", "go chat activity");
        intent.putExtra("map", (Serializable) values);
        intent.putExtra("comeFrompage", "newsList");
        intent.setClass(YunTaiChatBaseActivity.this, PointChatActivity.class);
        startActivity(intent);
    }
}
