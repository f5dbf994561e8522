/*
 * Shows the list of customer chat sessions, loads it from the database on a worker thread and
 * keeps it current as message events arrive. Events from the notifier are posted to the fragment
 * handler as numeric codes, and handleHandlerMessage sends each code to an update method. That
 * method patches the adapter's session list, re-sorts it with NewsListComparator and switches the
 * view between the list and the empty tip. A "forward" source page, passed through newInstance,
 * swaps in a forwarding adapter and turns item taps into forwarding one message. Edit mode lets
 * the user check sessions and delete them, singly or in a batch, in an AsyncTask that then reloads
 * the list.
 */
package com.mivaro.yuntai.chat.ui.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.config.YunTaiCloudTraceConfig;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.LocalChatInfoEvent;
import com.mivaro.yuntai.chat.im.event.MessageEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.ReadMsgEvent;
import com.mivaro.yuntai.chat.im.event.ReceiveMsgEvent;
import com.mivaro.yuntai.chat.im.event.SendMsgEvent;
import com.mivaro.yuntai.chat.im.event.TrackOrderMsgEvent;
import com.mivaro.yuntai.chat.im.listener.MessageEventListener;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.NewsListComparator;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.thread.runnable.MsgUnreadRunnable;
import com.mivaro.yuntai.chat.ui.activity.MyDocumentaryActivity;
import com.mivaro.yuntai.chat.ui.activity.PointChatActivity;
import com.mivaro.yuntai.chat.ui.adapter.AbsNewListAdapter;
import com.mivaro.yuntai.chat.ui.adapter.NewsListAdapter;
import com.mivaro.yuntai.chat.ui.adapter.NewsListForwardAdapter;
import com.mivaro.yuntai.chat.utils.ForwardMsgUtil;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.TrackOrderUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the adapter's session callback, so check-box changes in rows reach
 * selectedCountChange, which reports the new count to the host listener.
 */
public class CustomerSessionsFragment extends YunTaiBaseFragment implements AbsNewListAdapter.OnSessionsListener {
    /**
     * Labels for the long-press dialog. The handler maps position 0 to pin or unpin and position 1
     * to delete. Index 0 is rewritten before each dialog is shown, and because the array is
     * static, that rewrite is shared by every instance of the fragment.
     */
    private static final String[] menuLabels = {"置顶","删除"};
    /**
     * Child 0 shows the list and child 1 shows the empty tip; showContent and showEmpty switch
     * between them.
     */
    private ViewSwitcher viewSwitcher;
    private TextView emptyTipView;
    private RecyclerView recyclerView;
    /** 当前Fragment显示的session集合 */
    private AbsNewListAdapter adapter;
    /** 转发时传入参数 */
    private String comeFromPage;
    /**
     * Message to forward, read from the "value" argument. When it is null, confirming a forward
     * only shows a toast and sends nothing.
     */
    private MsgEntity forwardMsg;
    /**
     * Host callback for selection counts and batch-delete completion. It may stay null; in that
     * case DelAsyncTask skips the reload it would otherwise start after deleting.
     */
    private OnCustomersSessionListener sessionsListener;
    /** 是否正在同步数据 */
    private boolean syncing;
    /**
     * Set by deleteSession while it scans for another session with the same contact and app code
     * on a different channel. The result decides whether the contact row is deleted as well.
     */
    private boolean hasOtherChannel;
    /**
     * The fragment's own session list, read by selection, edit mode, enterBatchDelete and batch
     * delete. setSessions assigns each sync result to it, and onReceiveMsg points it at the
     * adapter's list.
     */
    private List<SessionBean>sessions = new ArrayList<>();
    /** 是否处于编辑状态 */
    private boolean editMode;
    /** 是否全选 */
    private boolean allChecked;

    /**
     * Stores the source page under "comeFrompage" and the message under "value". readArguments
     * reads the same keys, so the two methods must change together.
     */
    public static CustomerSessionsFragment newInstance(String comeFromPage, MsgEntity forwardMsg) {
        Bundle bundle = new Bundle();
        bundle.putString("comeFrompage",comeFromPage);
        bundle.putParcelable("value",forwardMsg);
        CustomerSessionsFragment fragment = new CustomerSessionsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Handles no list data itself. It wraps the event in a Message with a code per action and
     * posts it to the fragment handler, and handleHandlerMessage does the real work. Actions
     * outside the seven checked here are dropped.
     */
    private MessageEventListener messageListener = new MessageEventListener() {
        @Override
        public void onEvent(MessageEvent event) {
            Message message = new Message();
            message.obj = event;

            if (event.getAction() == MsgAction.ACTION_IN_NEW_MSG) { // 接收新消息
                // New-message events reach onReceiveMsg 200 ms late. Every other action is posted
                // without delay.
                message.what = 524288;
                getHandler().sendMessageDelayed(message, 200);
            } else if (event.getAction() == MsgAction.ACTION_IN_MSG_READ) {
                message.what = 524323;
                getHandler().sendMessage(message);
            } else if (event.getAction() == MsgAction.ACTION_OUT_MSG_STATUS_CHANGED) { // 发送消息成功或失败
                message.what = 524291;
                getHandler().sendMessage(message);
            } else if (event.getAction() == MsgAction.ACTION_IN_LOCAL_CHAT_INFO) { // 本地会话更新
                message.what = 524320;
                getHandler().sendMessage(message);
            } else if (event.getAction() == MsgAction.ACTION_COMMODITY_PROJECTION_MSG) { // 上架消息
                // For this code, handleHandlerMessage reloads the chat info from the database and
                // passes it to onLocalChatInfo as a local chat info event.
                message.what = 524329;
                message.obj = event;
                getHandler().sendMessage(message);
            } else if (event.getAction() == MsgAction.ACTION_TRACK_ORDER_MSG) { // 订单跟踪消息
                message.what = 524341;
                message.obj = event;
                getHandler().sendMessage(message);
            }  else if (event.getAction() == MsgAction.ACTION_CANCEL_MESSAGE) { // 撤回消息
                // For a recalled message the handler reloads the whole list instead of patching
                // one row.
                message.what = 589908;
                message.obj = event;
                getHandler().sendMessage(message);
            }

        }
    };


    /**
     * Receives the event codes posted by messageListener, the forward result codes 524325 and
     * 524326, code 1 carrying an empty-list tip, and code 2 carrying the list loaded by
     * SyncConversationRunnable.
     */
    @Override
    protected void handleHandlerMessage(Message msg) {
        switch (msg.what) {
            case 524291:{
                // This case and the 524288 case cast without an instanceof check. They rely on
                // messageListener pairing these codes only with send-status and new-message
                // events.
                SendMsgEvent event = (SendMsgEvent) msg.obj;
                updateBySendEvent(event);
                break;
            }
            case 524288:{
                ReceiveMsgEvent event = (ReceiveMsgEvent) msg.obj;
                onReceiveMsg(event);
                break;
            }
            case 524320:{
                if (msg.obj instanceof LocalChatInfoEvent) {
                    LocalChatInfoEvent localChatInfoEvent = (LocalChatInfoEvent) msg.obj;
                    onLocalChatInfo(localChatInfoEvent);
                }
                break;
            }
            case 524323: {
                if (msg.obj != null && msg.obj instanceof ReadMsgEvent) {
                    ReadMsgEvent event = (ReadMsgEvent) msg.obj;
                    onReadMsg(event);
                }
                break;
            }
            case 524329:{
                if (msg.obj instanceof ReceiveMsgEvent) {
                    ReceiveMsgEvent receiveMsgEvent = (ReceiveMsgEvent) msg.obj;
                    MsgEntity entity = receiveMsgEvent.getMsgEntity();
                    // Commodity events carry only the message, so the chat info is read back from
                    // the database by contact number, channel id and app code before the row is
                    // updated.
                    ChatInfoBean chatInfoBean = DBManager.queryChatInfo(chatActivity,
                            getCompanyName(), entity.getContactNo(), entity.getChannelId(),
                            entity.getAppCode());
                    LocalChatInfoEvent localChatInfoEvent = new LocalChatInfoEvent(
                            MsgAction.ACTION_COMMODITY_PROJECTION_MSG,entity.getMsgId());
                    localChatInfoEvent.setChatInfo(chatInfoBean);
                    onLocalChatInfo(localChatInfoEvent);
                }
                break;
            }
            case 524341:{ //  订单跟踪消息
                if (msg.obj != null && msg.obj instanceof TrackOrderMsgEvent) {
                    TrackOrderMsgEvent event = (TrackOrderMsgEvent) msg.obj;
                    if (event != null) {
                        MsgEntity entity = event.getMsgEntity();
                        if (entity != null) {
                            // Track-order events build the chat info straight from the message
                            // instead of querying the database.
                            ChatInfoBean chatInfoBean = MessageUtils.msgToChatInfo(entity);
                            LocalChatInfoEvent localChatInfoEvent = new LocalChatInfoEvent(
                                    MsgAction.ACTION_TRACK_ORDER_MSG,entity.getMsgId());
                            localChatInfoEvent.setChatInfo(chatInfoBean);
                            onLocalChatInfo(localChatInfoEvent);
                        }
                    }
                }
                break;
            }case 524325:{ // 转发成功
                // Both forward outcomes show a toast and then close the hosting activity, unless
                // it is already finishing.
                if (chatActivity != null && !chatActivity.isFinishing()) {
                    Toast.makeText(chatActivity, "转发成功", Toast.LENGTH_SHORT).show();
                    chatActivity.finish();
                }
                break;
            }case 524326:{ // 转发失败
                if (chatActivity != null && !chatActivity.isFinishing()) {
                    Toast.makeText(chatActivity, "发送失败", Toast.LENGTH_SHORT).show();
                    chatActivity.finish();
                }
                break;
            }
            case 589908:
                // A recall reloads every session from the database. Unlike syncConversations, this
                // path neither checks nor sets syncing.
                new Thread(new SyncConversationRunnable(chatActivity, getHandler())).start();
                break;
            case 1: //当前会话列表为空
                String emptyTip = (String) msg.obj;
                showEmptyTip(emptyTip);
                break;
            case 2: //同步数据成功
                // Code 2 ends a sync. Clearing syncing lets the next syncConversations call start
                // a thread. A missing or non-list payload, as the runnable sends when it has no
                // context, empties the list.
                hideLoadView();
                syncing = false;
                if (msg.obj == null || !(msg.obj instanceof List)) {
                    clearSessions();
                    break;
                }
                List<SessionBean> sessions = (List<SessionBean>) msg.obj;
                setSessions(sessions);
                break;
            default:
                break;
        }
    }



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read before initViews because the adapter type depends on comeFromPage.
        // The adapter must exist before syncConversations, because setSessions shows only the
        // empty tip when there is no adapter.
        View view = inflater.inflate(R.layout.yt_fragment_customer_session, container, false);
        readArguments();
        initViews(view);
        syncConversations();
        // Registers for exactly the actions that messageListener turns into handler codes.
        // onDestroyView unregisters it, so events stop reaching a destroyed view.
        EventNotifier.getInstance().registerMessageEventListeners(new MsgAction[]{
                MsgAction.ACTION_IN_NEW_MSG,
                MsgAction.ACTION_IN_MSG_READ,
                MsgAction.ACTION_OUT_MSG_STATUS_CHANGED,
                MsgAction.ACTION_IN_LOCAL_CHAT_INFO,
                MsgAction.ACTION_COMMODITY_PROJECTION_MSG,
                MsgAction.ACTION_TRACK_ORDER_MSG,
                MsgAction.ACTION_CANCEL_MESSAGE},
                messageListener);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventNotifier.getInstance().unregisterMessageEventListener(messageListener);
    }

    private void readArguments() {
        // With no arguments, comeFromPage and forwardMsg stay null, which selects the normal list
        // adapter.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        comeFromPage=bundle.getString("comeFrompage");
        forwardMsg=bundle.getParcelable("value");

    }

    /**
     * 初始化各个视图控件
     */
    private void initViews(View rootView) {
        viewSwitcher = rootView.findViewById(R.id.view_switch);
        emptyTipView = rootView.findViewById(R.id.tv_empty_tip);
        // The view starts on the empty tip until the first sync result arrives on code 2.
        showEmpty("暂无消息");
        recyclerView  = rootView.findViewById(R.id.rv_news);
        // 创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false);
        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        // Forward mode uses NewsListForwardAdapter, built without the activity. Every other source
        // page gets NewsListAdapter.
        if ("forward".equals(comeFromPage)) {
                adapter = new NewsListForwardAdapter(this);
        } else {
            adapter = new NewsListAdapter(chatActivity,this);
        }
        adapter.setOnItemClickListener(new AbsNewListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SessionBean session) {
                // Taps are ignored in edit mode, so checking rows never opens a chat or starts a
                // forward.
                if (editMode) {
                    return;
                }
                // When offline the tap only shows a toast, then carries on.
                if (!NetworkUtil.isNetworkConnected(chatActivity)) {
                    Toast.makeText(chatActivity,getResources().getString(R.string.no_network_tip),
                            Toast.LENGTH_SHORT).show();
                }
                if ("forward".equals(comeFromPage)) {
                    String forwardNickName;
                    if (session != null) {
                        //添加转发确定弹框
                        forwardNickName = session.getDisplayName();
                        // Falls back to the contact id when the display name is empty, so the
                        // confirmation always names a target.
                        if (TextUtils.isEmpty(forwardNickName)) {
                            forwardNickName = session.getContactId();
                        }
                        showCustomDialog(
                                "确定转发给 “" + forwardNickName + "” ？",
                                Boolean.TRUE,
                                "取消",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        YunTaiLog.logWarning("CustomerSessionsFragment", "save cancel");
                                    }
                                },
                                "确定",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog's confirm handler checks the message at click
                                        // time, not when the dialog opens.
                                        if (forwardMsg == null) {
                                            Toast.makeText(chatActivity,"无转发消息",Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // Rebuilds a ContactBean from the session's fields.
                                        // ForwardMsgUtil also receives the fragment handler, which
                                        // handles the forward result codes.
                                        ContactBean contact = new ContactBean();
                                        contact.setContactId(session.getContactId());
                                        contact.setRemarksName(session.getContactRemarksName());
                                        contact.setName(session.getContactName());
                                        contact.setNickName(session.getContactNickname());
                                        contact.setAppCode(session.getAppCode());
                                        contact.setPortraitUrl(session.getContactPortraitUrl());
                                        // An empty chat type defaults to "1" before parsing. A
                                        // non-numeric type would make Integer.valueOf throw
                                        // NumberFormatException.
                                        String chattype = TextUtils.isEmpty(session.getChatType()) ? "1" : session.getChatType();
                                        contact.setChatType(Integer.valueOf(chattype));
                                        contact.setChannelId(session.getChannelId());
                                        contact.setChatId(session.getChatId());
                                        ForwardMsgUtil.forwardMessage(chatActivity, contact, forwardMsg,getHandler());
                                    }
                                }
                        );
                    }
                } else {
                    if (session != null) {
                        // Rows of chat type "-1", which onLocalChatInfo treats as order messages,
                        // open MyDocumentaryActivity with the follow flag cleared instead of a
                        // chat.
                        if ("-1".equals(session.getChatType())) {
                            TrackOrderUtil.setFollowShow(false);
                            Intent intent = new Intent();
                            intent.setClass(chatActivity, MyDocumentaryActivity.class);
                            startActivity(intent);
                        } else {
                            openChat(session);
                        }
                    }
                    //埋点 【进入聊天】 上报事件
                    StatisticsProcessor.trackEventParams(getString(R.string.app_name), "点击消息$@$value", YunTaiCloudTraceConfig.traceCodeYX001005001);
                }
            }
        });
        adapter.setOnItemLongClickListener(new AbsNewListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(final SessionBean session) {
                // Null rows and order rows of type "-1" get no menu.
                if (session == null || "-1".equals(session.getChatType())) {
                    return;
                }
                //置顶标志
                final boolean top=session.isTop();
                // Rewrites the first label so the menu offers unpin for a pinned row and pin
                // otherwise.
                if (top) {//如果当前已经是置顶，则当前长按后出现取消置顶
                    menuLabels[0]="取消置顶";
                } else {//否则就出现置顶
                    menuLabels[0]="置顶";
                }
                if (chatActivity != null) {
                    chatActivity.showListItemsDialog(menuLabels, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            switch (pos) {
                                case 0:
                                    // top was captured when the menu opened, so the toggle inverts
                                    // the state the user saw.
                                    boolean newTop = !top;
                                    ContentValues values = new ContentValues();
                                    values.put("yx_contact_is_top", newTop ? 1 : 0);
                                    String chatType = session.getChatType();
                                    // Type "1" updates chat info by contact, channel and app code,
                                    // and type "3" by contact alone. Other types write nothing but
                                    // still trigger the reload below.
                                    if ("1".equals(chatType)) {
                                        DBManager.updateChatInfo(chatActivity, getCompanyName(),session.getContactId(),
                                                session.getChannelId(), session.getAppCode(),values);
                                    } else if ("3".equals(chatType)) {
                                        DBManager.updateChatInfoByContact(chatActivity,getCompanyName(),session.getContactId(),values);
                                    }
                                    // Reloads from the database so the list reflects the updated
                                    // row.
                                    syncConversations();
                                    //埋点 【置顶聊天】 上报事件
                                    StatisticsProcessor.trackEventParams(getString(R.string.app_name), "置顶聊天$@$value", YunTaiCloudTraceConfig.traceCodeYX001004001);
                                    break;
                                case 1:
                                    // Type "1" tells DelAsyncTask to delete just this session
                                    // instead of every checked one.
                                    deleteSessions(session, "1");
                                    //埋点 【删除该聊天】 上报事件
                                    StatisticsProcessor.trackEventParams(getString(R.string.app_name), "删除该聊天$@$value", YunTaiCloudTraceConfig.traceCodeYX001004002);
                                    break;
                            }
                        }
                    });
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     *更新会话列表项
     */
    private void onLocalChatInfo(LocalChatInfoEvent event) {
        // Re-reads one session from the database by contact type and swaps it into the adapter's
        // list, then re-sorts. For type "-1" or an unknown type nothing is loaded, so the list is
        // only re-sorted and refreshed.
        if (event == null) {
            return;
        }
        ChatInfoBean chatInfo = event.getChatInfo();
        if (chatInfo == null) {
            return;
        }
        SessionBean session = null;
        if ("1".equals(chatInfo.contactType)) {
            session = DBManager.querySessionBean(chatActivity, getCompanyName(), chatInfo.contactId,
                    chatInfo.channelId, chatInfo.appCode);
        } else if ("3".equals(chatInfo.contactType)) {
            session = DBManager.getSessionBean(chatActivity, getCompanyName(), chatInfo.contactId);
        } else if ("-1".equals(chatInfo.contactType)){
           //订单消息
        }

        List<SessionBean> sessions = adapter.getSessions();
        if (sessions != null && session != null) {
            // indexOf relies on SessionBean.equals. A match is removed and the fresh bean,
            // carrying the old check state, is appended; the sort below then moves it into place.
            int position = sessions.indexOf(session);
            if (position != -1) {
                session.setCheck(sessions.remove(position).isCheck());
                sessions.add(session);
            } else {
                sessions.add(session);
            }
        }
        // An empty list clears the adapter and switches to the empty tip. showEmpty(null) keeps
        // whatever tip text is already shown.
        if (sessions == null || sessions.isEmpty()) {
            showEmpty(null);
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            showContent();
            Collections.sort(sessions, new NewsListComparator());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 更新发送时那一条会话
     */
    private void updateBySendEvent(SendMsgEvent event) {
        if (event == null) {
            return;
        }
        String msgId = event.getMsgId();
        MsgEntity msg = event.getEntity();
        // An event without an entity only changes status, on the first row whose last message id
        // matches. An event with an entity also matches on contact, channel and app code for type
        // "1", or on contact alone for type "3".
        List<SessionBean> sessions = adapter == null ? null : adapter.getSessions();
        if (msg == null) {// 修改消息状态
            if (sessions != null) {
                for (SessionBean session : sessions) {
                    if (!TextUtils.isEmpty(session.getMsgId())
                            && session.getMsgId().equals(msgId)) {
                        session.setMsgStatus(event.getMsgStatus());
                        break;
                    }
                }
            }
        } else {// 先从当前列表修改，若不存在再查询db
            String contactId = msg.getContactNo();
            String chatType = msg.getChatType();
            String channelId = msg.getChannelId();
            String appCode = msg.getAppCode();
            YunTaiLog.logWarning("CustomerSessionsFragment", "contactNo=" + contactId + ",chatType=" + chatType + ",channelId=" + channelId + ",appCode="
                    + appCode);
            boolean find = false;
            if (sessions != null) {
                for (SessionBean session : sessions) {
                    if ("1".equals(chatType) && session != null) {
                        if (!TextUtils.isEmpty(contactId) && contactId.equals(session.getContactId())
                                && !TextUtils.isEmpty(channelId) && channelId.equals(session.getChannelId())
                                && !TextUtils.isEmpty(appCode) && appCode.equals(session.getAppCode())
                                && !TextUtils.isEmpty(session.getMsgId())
                                && session.getMsgId().equals(msgId)) {
                            session.setMsgStatus(event.getMsgStatus());
                            find = true;
                            break;
                        }
                    } else if ("3".equals(chatType) && session != null) {
                        if (contactId != null && session.getContactId() != null
                                && contactId.equals(session.getContactId())
                                && !TextUtils.isEmpty(session.getMsgId())
                                && session.getMsgId().equals(msgId)) {
                            session.setMsgStatus(event.getMsgStatus());
                            find = true;
                            break;
                        }
                    }
                }
            }
            // A sent message with no matching row is looked up in the database. It is appended
            // only when the list holds no equal session; other chat types find nothing.
            if (!find) { // 列表中查不到这个session
                SessionBean session = null;
                if ("1".equals(chatType)) {
                    session = DBManager.querySessionBean(chatActivity, getCompanyName(), contactId, msg.getChannelId(),
                            msg.getAppCode());
                    YunTaiLog.logWarning("CustomerSessionsFragment", "query session bean = " + session);
                } else if ("3".equals(chatType)) {
                    session = DBManager.getSessionBean(chatActivity, getCompanyName(), contactId);
                    YunTaiLog.logWarning("CustomerSessionsFragment", "query session bean = " + session);
                }
                if (session != null && !sessions.contains(session)) {
                    sessions.add(session);
                }
            }
        }
        // 刷新列表
        if (sessions == null || sessions.isEmpty()) {
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            showEmpty(null);
        } else {
            showContent();
            // Re-sorts after the status or row change so NewsListComparator places the updated
            // session.
            Collections.sort(sessions, new NewsListComparator());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 收到新消息事件通知
     */
    private synchronized void onReceiveMsg(ReceiveMsgEvent event) {
        // Updates the matching row with the new message, or finds or creates the session when no
        // row matches. It then re-sorts and refreshes the adapter with the current edit mode.
        if (event == null) {
            return;
        }
        MsgEntity msgEntity = event.getMsgEntity();
        YunTaiLog.logWarning("CustomerSessionsFragment", "doNewMsg msgEntity = " + msgEntity);
        // Messages without a contact number are dropped, and so are messages of type "103".
        if (TextUtils.isEmpty(msgEntity.getContactNo())) {
            return;
        }
        // 忽略103类型的消息
        if("103".equals(msgEntity.getMsgType())){
            return;
        }
        boolean find = false;
        // Points the fragment's field at the adapter's list, so an appended session is also seen
        // by selection and batch delete.
        sessions = adapter.getSessions();
        String from = msgEntity.getContactNo();
        String chatType = msgEntity.getChatType();
        String channelId = msgEntity.getChannelId();
        String appCode = msgEntity.getAppCode();
        String userId = getCompanyName();
        if (sessions != null) { // 先从当前列表修改，若不存在再查询db
            for (SessionBean session : sessions) {
                // Type "3" compares the contact id only, while every other type is matched as type
                // "1", on contact, channel and app code. A message of another type therefore never
                // matches, and its session is looked up and possibly created below.
                if (!"1".equals(chatType)) {
                    if ("3".equals(chatType) && from.equals(session.getContactId())) {
                        find = true;
                        // 更新接收消息列表红点
                        if (msgEntity.getMsgDirect() == 1 && msgEntity.getReadState() == 0) {
                            int count = DBManager.countUnreadMessages(chatActivity, userId, session.getContactId());
                            session.setUnReadMsgCount(count);
                        }
                        // Copies the new message's fields onto the row before the loop stops at
                        // the first match.
                        fillSessionBean(msgEntity, session);
                        break;
                    }
                } else {
                    if (from.equals(session.getContactId()) && !TextUtils.isEmpty(channelId)
                            && channelId.equals(session.getChannelId()) && !TextUtils.isEmpty(appCode)
                            && appCode.equals(session.getAppCode())) {
                        find = true;
                        // 更新接收消息列表红点
                        if (msgEntity.getMsgDirect() == 1 && msgEntity.getReadState() == 0) {
                            int count = DBManager.countUnreadMessagesByChannel(chatActivity, userId, session.getContactId(),
                                    session.getChannelId(), session.getAppCode());
                            session.setUnReadMsgCount(count);
                        }
                        fillSessionBean(msgEntity, session);
                        break;
                    }
                }
            }
        }
        if (!find) { // 列表中查不到这个session
            SessionBean session = null;
            if ("1".equals(chatType)) {
                session = DBManager.querySessionBean(chatActivity, userId, from, msgEntity.getChannelId(),
                        msgEntity.getAppCode());
            } else if ("3".equals(chatType)) {
                session = DBManager.getSessionBean(chatActivity, userId, from);
            }
            // When the database has no session either, one is built from the message, its unread
            // count is read by channel, and the chat info is saved so later lookups find it.
            if (session == null) { // 本地库也找不到
                session = MessageUtils.msgToSessionBean(msgEntity);
                int count = DBManager.countUnreadMessagesByChannel(chatActivity, userId,
                        session.getContactId(), session.getChannelId(),
                        session.getAppCode());
                session.setUnReadMsgCount(count);
                ChatInfoBean chatInfo = MessageUtils.msgToChatInfo(msgEntity);
                DBManager.saveChatInfo(chatActivity, chatInfo);
            }
            if (session != null && !sessions.contains(session)) {
                sessions.add(session);
            }
        }
        // 刷新列表
        if (sessions == null || sessions.isEmpty()) {
            showEmpty(null);
            if (adapter != null) {
                adapter.clear();
            }
        } else {
            showContent();
            Collections.sort(sessions, new NewsListComparator());
        }
        // Reapplies edit mode on every refresh, so a row added while editing shows the same
        // check-box state as the rest.
        if (adapter != null) {
            adapter.setEditMode(editMode);
            adapter.notifyDataSetChanged();
        }
        if (chatActivity != null) {
            chatActivity.onTransferStateReset();
        }

    }
    //打开和聊聊天页面
    private void openChat(SessionBean session) {
        // Sends the session to PointChatActivity as a HashMap under "map", using these exact key
        // spellings. Chat type and pin state are passed as strings, and "comeFrompage" is set to
        // "newsList".
        Intent intent = new Intent();
        HashMap<String, String> map = new HashMap<>();
        map.put("gId", session.getChannelId());
        map.put("contactName", session.getContactName());
        map.put("contactUrl", session.getContactPortraitUrl());
        map.put("contactNikeName", session.getContactNickname());
        map.put("contactRemarkName", session.getContactRemarksName());
        map.put("chartType", String.valueOf(session.getChatType()));
        map.put("chatId", session.getChatId());
        map.put("contactId", session.getContactId());
        map.put("draft", session.getDraftContent());
        map.put("appcode", session.getAppCode());
        map.put("top", String.valueOf(session.isTop()));
        intent.putExtra("map", map);
        intent.putExtra("comeFrompage", "newsList");
        intent.setClass(chatActivity,PointChatActivity.class);
        startActivity(intent);
    }

    /**
     *处理消息已读事件，更新对应会话的未读数
     */
    private void onReadMsg(ReadMsgEvent event) {
        // Finds the row in the adapter's list and recounts its unread messages from the database:
        // by channel for type "1" and by contact for type "3". Rows not in the list and other chat
        // types are left alone.
        if (event == null) {
            return;
        }
        YunTaiLog.logWarning("CustomerSessionsFragment", "_fun#handMsgReadEvent:event = " + event);
        if ("1".equals(event.getChatType())) {
            SessionBean session = findSessionBean("1", event.getFrom(), event.getChannelId(), event.getFromAppCode());
            if (session != null) {
                int count = DBManager.countUnreadMessagesByChannel(chatActivity, getCompanyName(), session.getContactId(),
                        session.getChannelId(), session.getAppCode());
                session.setUnReadMsgCount(count);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else if ("3".equals(event.getChatType())) {
            SessionBean session = findSessionBean("3", event.getFrom(), event.getChannelId(), event.getFromAppCode());
            if (session != null) {
                int count = DBManager.countUnreadMessages(chatActivity, getCompanyName(), session.getContactId());
                session.setUnReadMsgCount(count);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        }
        if (chatActivity != null) {
            chatActivity.onTransferStateReset();
        }
    }

    /**
     *
     * @return 当前sessions集合元素count
     */
    public int getSessionCount() {
        // Returns 0 before initViews has created the adapter.
        if (adapter == null) {
            return 0;
        }
        return adapter.getSessionCount();
    }

    /**
     * 通知选中数量变化
     */
    @Override
    public void selectedCountChange() {
        if (sessionsListener != null) {
            // countCheckedSessions runs before allChecked is read, because Java evaluates
            // arguments left to right, so the host receives the freshly recomputed flag.
            sessionsListener.selectedCustomersCountChange(countCheckedSessions(), allChecked);
        }
    }

    /**
     * 批量删除
     */
    public void deleteChecked() {
        // Scans the fragment's field list. Returns with nothing deleted and no statistics event
        // when no row is checked; otherwise starts the batch delete.
        boolean noneChecked = true;
        for (int i = 0;i < sessions.size();i++) {
            SessionBean bean = sessions.get(i);
            if (bean.isCheck()) {
                noneChecked = false;
            }
        }
        // 所有条目都未被选中
        if (noneChecked) {
            return;
        }
        deleteAllSessions();
        StatisticsProcessor.trackEventParams(getString(R.string.app_name), "批量删除$@$value", YunTaiCloudTraceConfig.traceCodeYX001002004);
    }

    /**
     * 全选
     */
    public void selectAll() {
        // Toggles allChecked and gives every row the new value, whichever rows were checked
        // before. With three rows, one checked: the first call checks all three, and the second
        // unchecks all three.
        allChecked = !allChecked;
        if (allChecked) {
            for (int i = 0;i < sessions.size();i++) {
                SessionBean bean = sessions.get(i);
                bean.setCheck(allChecked);
            }
        } else {
            for (int i = 0;i < sessions.size();i++) {
                SessionBean bean = sessions.get(i);
                bean.setCheck(allChecked);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        //埋点 【消息全选】 上报事件
        StatisticsProcessor.trackEventParams(getString(R.string.app_name), "消息全选$@$value", YunTaiCloudTraceConfig.traceCodeYX001002003);
    }

    /**
     * 统计选择的数量
     */
    private int countCheckedSessions() {
        // Counts checked rows and sets allChecked only when no row is unchecked. Rows [checked,
        // unchecked, checked] give 2 and false; an empty list gives 0 and true.
        boolean notAllChecked = false;
        int selectedCount = 0;
        for (int i = 0;i < sessions.size();i++) {
            SessionBean bean = sessions.get(i);
            if (!bean.isCheck()) {
                notAllChecked = true;
            } else {
                selectedCount += 1;
            }
        }
        allChecked = !notAllChecked;
        return selectedCount;
    }


    /**
     *
     * @return 指定位置的会话
     */
    public SessionBean getSession(int position) {
        // Returns null when there is no adapter; otherwise the adapter handles the position.
        return adapter == null ? null : adapter.getSession(position);
    }
    /**
     * 是否处于编辑状态
     */
    public boolean isEditMode() {
        return editMode;
    }



    public boolean isAllChecked() {
        return allChecked;
    }

    /**
     * 批量删除所有选中的会话
     */
    private void deleteAllSessions() {
        // Type "2" with no bean makes DelAsyncTask delete every checked entry of its snapshot.
        deleteSessions(null, "2");
    }
    /**
     * 开始批量删除
     */
    public boolean enterBatchDelete() {
        // Checks the fragment's field list, not the adapter, to decide whether there is anything
        // to edit. Returns true when edit mode was entered.
        if (sessions.size() > 0) {
            setEditMode(true);
            //埋点 【进入批量删除】 上报事件
            StatisticsProcessor.trackEventParams(getString(R.string.app_name), "进入批量删除$@$value", YunTaiCloudTraceConfig.traceCodeYX001002001);
            return true;
        } else {
            Toast.makeText(chatActivity,"暂无消息可删除",Toast.LENGTH_SHORT).show();
            return false;
        }
    }
    /**
     * 退出编辑删除
     */
    public void exitEditMode() {
        setEditMode(false);
    }
    /**
     * 切换编辑状态，并清除所有选中
     */
    private void setEditMode(boolean editMode) {
        // Without an adapter nothing changes, not even the flag. Otherwise entering or leaving
        // edit mode unchecks every row and resets allChecked.
        if (adapter == null) {
            return;
        }
        allChecked = false;
        this.editMode = editMode;
        adapter.setEditMode(editMode);
        for (int i = 0;i < sessions.size();i++) {
            sessions.get(i).setCheck(false);
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * 显示当前会话列表内容
     */
    public void showContent() {
        if (viewSwitcher != null) {
            viewSwitcher.setDisplayedChild(0);
        }
    }
    /**
     * 显示空列表提示
     */
    private void showEmptyTip(String msg) {
        // A null or empty tip falls back to the default empty-list text before showEmpty runs.
        if (TextUtils.isEmpty(msg)) {
            msg = "暂无消息";
        }
        showEmpty(msg);
    }
    /**
     * 显示视图列表为空
     */
    public void showEmpty(String tip) {
        // A null or empty tip keeps the current text and only switches the view. A non-empty tip
        // is replaced by the connection manager's error message joined to its error code when that
        // joined string is non-empty.
        if (!TextUtils.isEmpty(tip)) {
            String errorMsg = ConnectionManager.getInstance().getErrorMsg()
                    + ConnectionManager.getInstance().getErrorCode();
            if (!TextUtils.isEmpty(errorMsg)) {
                tip = errorMsg;
            }
            if (emptyTipView != null && !TextUtils.isEmpty(tip)) {
                emptyTipView.setText(tip);
            }
        }
        if (viewSwitcher != null) {
            viewSwitcher.setDisplayedChild(1);
        }
    }

    /**
     * 用消息内容更新会话
     */
    private void fillSessionBean(MsgEntity msgEntity, SessionBean session) {
        // Copies only last-message fields, plus chat id and chat type. Unread count, contact
        // details and pin state stay as they were.
        if (msgEntity != null && session != null) {
            session.setMsgId(msgEntity.getMsgId());
            session.setChatId(msgEntity.getChatId());
            session.setChatType(msgEntity.getChatType());
            session.setLastMsg(msgEntity.getMsgContent());
            session.setLastMsgTime(msgEntity.getMsgTime());
            session.setMsgType(msgEntity.getMsgType());
            session.setMsgDirect(msgEntity.getMsgDirect());
            session.setMsgStatus(msgEntity.getMsgStatus());
            session.setShowTip(msgEntity.getShowTip());
            session.setIsShowTip(msgEntity.getIsShowTip());
        }
    }

    /**
     * 设置会话列表并刷新
     */
    private void setSessions(List<SessionBean> sessions) {
        // 刷新列表
        this.sessions.clear();
        // A null or empty result, or a missing adapter, leaves the field empty and shows the
        // default tip. Otherwise the field takes the list, the adapter is refilled, edit mode is
        // reapplied, and the host is told that nothing is selected.
        if (sessions == null || sessions.size() <= 0 || adapter == null) {
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            showEmpty("暂无消息");
        } else {
            showContent();
            this.sessions = sessions;
            adapter.clear();
            adapter.addSessions(sessions);
            adapter.setEditMode(editMode);
            adapter.notifyDataSetChanged();
            if (sessionsListener != null) {
                sessionsListener.selectedCustomersCountChange(0, false);
            }
        }
    }
    /**
     * 清空会话列表
     */
    private void clearSessions() {
        // Empties only the fragment's field list and then refreshes the adapter.
        this.sessions.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        showEmpty(null);
    }

    public void setSessionsListener(OnCustomersSessionListener listener) {
        this.sessionsListener = listener;
    }

    /**
     * DelAsyncTask clears this before syncConversations, so its reload is not skipped.
     */
    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    /**
     * 根据给定的contactId值，在adapter的session列表中找到contactId与之相等的项,
     * 返回这一项的session对象
     */
    private SessionBean findSessionBean(String chatType,String contactId,String channelId,String appCode) {
        // Searches the adapter's list. Type "1" needs contact, channel and app code to match, and
        // type "3" only the contact; any other type, an empty contact or a missing adapter list
        // gives null.
        if (TextUtils.isEmpty(contactId) || TextUtils.isEmpty(chatType)
                || adapter == null || adapter.getSessions() == null) {
            return null;
        }
        for (SessionBean session : adapter.getSessions()) {
            if ("1".equals(chatType)) {
                if (contactId.equals(session.getContactId())
                        && channelId.equals(session.getChannelId())
                        && appCode.equals(session.getAppCode())) {
                    return session;
                }
                continue;
            }
            if ("3".equals(chatType)
                    && contactId.equals(session.getContactId())) {
                return session;
            }
        }
        return null;
    }
    /**
     * 刷新当前会话列表或从数据库中加载
     */
    public void syncConversations() {
        // Shows the empty tip while there are no rows. A thread starts only when syncing is false,
        // and handler code 2 clears the flag again, so repeated calls during a load start no
        // second load.
        int sessionCount = getSessionCount();
        if (sessionCount <= 0) {
            showEmpty("暂无消息");
        }
        if (!syncing) {
            if (adapter != null && adapter.getSessionCount() == 0) {
                showToast("");
            }
            syncing = true;
            new Thread(new SyncConversationRunnable(chatActivity, getHandler())).start();
        }
    }
    /**
     * 从数据库加载会话列表
     */
    private class SyncConversationRunnable implements Runnable {
        private Context context;
        private Handler handler;

        public SyncConversationRunnable(Context context, Handler handler) {
            // Keeps the application context rather than the activity for the database query.
            this.context = context.getApplicationContext();
            this.handler = handler;
        }

        @Override
        public void run() {
            // Without a context it still posts code 2 with no list, which clears syncing and
            // empties the list.
            if (context == null || handler == null) {
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
                return;
            }
            try {
                System.currentTimeMillis();
                // Loads and sorts on the worker thread, so the handler only has to apply the
                // finished list.
                List<SessionBean> newSessions = DBManager.querySessions(context, getCompanyName());
                if (newSessions != null && !newSessions.isEmpty()) {
                    Collections.sort(newSessions, new NewsListComparator());
                }
                Message message = new Message();
                message.what = 2;
                message.obj = newSessions;
                handler.sendMessage(message);
                if (chatActivity != null) {
                    chatActivity.onTransferStateReset();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 删除单个会话及其相关数据
     */
    private void deleteSession(SessionBean item, List<SessionBean> sessions) {
        // Type "3" removes chat info, platform evaluations and the contact by contact id. Other
        // types remove chat info and messages by contact, channel and app code, and remove the
        // contact only when no other channel remains for it.
        if ("3".equals(item.getChatType())) {
            DBManager.deleteChatInfoByContact(chatActivity, getCompanyName(), item.getContactId());
            //删除平台评价
            DBManager.deleteChatEvaluateByContact(chatActivity, getCompanyName(),
                    item.getContactId());
            DBManager.deleteContact(chatActivity, getCompanyName(), item.getContactId(), item.getAppCode());
        } else {
            DBManager.deleteChatInfoByKeys(chatActivity, getCompanyName(), item.getContactId(),
                    item.getChannelId(), item.getAppCode());
            YunTaiLog.logWarning("CustomerSessionsFragment", "deldte:getUserID()=" + getCompanyName() + "item.getContactId()=" + item.getContactId()
                    + "item.getChannelId()=" + item.getChannelId() + "item.getAppCode()=" + item.getAppCode());
            DBManager.deleteMessagesByContact(chatActivity, getCompanyName(), item.getContactId(),
                    item.getChannelId(), item.getAppCode());
            ContactBean contact = DBManager.queryContact(chatActivity, getCompanyName(), item.getContactId(),
                    item.getAppCode());
            if (item != null) {
                hasOtherChannel = false;
                // Skips entries on the item's own channel. Example: contact A with app code X has
                // sessions on channels c1 and c2, both checked. Deleting c1 finds c2 in the
                // snapshot and keeps the contact. Deleting c2 runs after c1 was removed from the
                // snapshot, so the contact row is deleted.
                for (int i = 0; i < sessions.size(); i++) {
                    if (!item.getChannelId().equals(sessions.get(i).getChannelId())
                            && item.getAppCode().equals(sessions.get(i).getAppCode())
                            && item.getContactId().equals(sessions.get(i).getContactId())) {
                        hasOtherChannel = true;
                    }
                }
                if (contact != null && !hasOtherChannel) {
                    //删除相应的contact表中对应的一项
                    DBManager.deleteContact(chatActivity, getCompanyName(), item.getContactId(), item.getAppCode());
                }
            }
        }
    }
    /**
     * 批量/单个删除会话
     */
    private void deleteSessions(SessionBean bean, String type) {
        new DelAsyncTask(bean).execute(type);
    }
    class DelAsyncTask extends AsyncTask<String, Integer, String> {
        private SessionBean bean;
        /**
         * Copy of the fragment's list, taken in onPreExecute. Batch deletion walks it and
         * deleteSession scans it for other channels.
         */
        private List<SessionBean> snapshot;
        private DelAsyncTask(SessionBean bean) {
            this.bean = bean;
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                if (params.length > 0 && "2".equals(params[0])) {
                    // Batch delete walks a copy of the fragment's list, taken on the main thread
                    // in onPreExecute, and removes checked entries through the iterator. Removing
                    // them through the list itself while looping would throw
                    // ConcurrentModificationException.
                    Iterator<SessionBean> iter = snapshot.iterator();
                    while (iter.hasNext()) {
                        SessionBean bean = iter.next();
                        if (bean.isCheck()) {
                            deleteSession(bean,snapshot);
                            iter.remove();
                        }
                    }
                } else {
                    // A single delete without a bean returns before the unread refresh, but
                    // onPostExecute still runs.
                    if (bean == null) {
                        return null;
                    }
                    deleteSession(bean,snapshot);
                }
                // 刷新未读消息数
                MsgUnreadRunnable msgUnreadRunnable = new MsgUnreadRunnable(chatActivity,2);
                new Thread(msgUnreadRunnable).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread. The reload and empty-tip check happen only when a host
            // listener is set, while allChecked is reset in every case.
            hideLoadView();
            if (sessionsListener != null) {
                sessionsListener.deleteSelectedFinish();
                setSyncing(false);
                syncConversations();
                int sessionCount = getSessionCount();
                if (sessionCount <= 0) {
                    showEmpty("暂无消息");
                }

            }
            if (allChecked) {
                allChecked=false;
            }
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
        }
        @Override
        protected void onCancelled() {
                hideLoadView();
                super.onCancelled();
        }
        @Override
        protected void onPreExecute() {
                // Copies the list on the main thread before the background work starts. The
                // loading view shown here is hidden in onPostExecute or onCancelled.
                snapshot = new ArrayList<>(sessions);
                showLoadView();
                super.onPreExecute();
        }
    }

    /**
     * Implemented by the host to receive the checked count with the all-checked flag, and to learn
     * when a delete has finished.
     */
    public interface OnCustomersSessionListener {
        public void selectedCustomersCountChange(int selectedCount,boolean allChecked);
        public void deleteSelectedFinish();
    }
}
