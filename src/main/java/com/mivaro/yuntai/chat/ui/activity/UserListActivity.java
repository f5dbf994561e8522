/*
 * Shows the members of one department, given by the "depId" and "depName" intent extras, as a
 * sorted list with a letter index bar, and either opens a chat with the tapped member or forwards
 * a message to them. onCreate reads the extras, builds the views hidden, then loadUserList posts
 * sessionId and depId to the configured user-list URL. Each request callback and each forwarding
 * result becomes a Message on messageHandler. Its MyHandler holds the activity weakly and passes
 * messages to dispatchMessage, so view changes happen on the thread that created the handler. The
 * "comeFrompage" extra picks the tap behaviour: "forward" asks for confirmation, then sends the
 * message from the "value" extra on a worker thread.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.biz.impl.CurrentChatInfoCache;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.ReceiveMsgEvent;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.GetUserListDataComparator;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.GetUserListBody;
import com.mivaro.yuntai.chat.network.http.bean.GetUserListData;
import com.mivaro.yuntai.chat.network.http.bean.GetUserListResp;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.ui.adapter.UserListAdapter;
import com.mivaro.yuntai.chat.ui.view.QuickIndexBar;
import com.mivaro.yuntai.chat.utils.CommonUtil;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class UserListActivity extends YunTaiChatBaseActivity {

    private QuickIndexBar indexBar;
    private ListView userListView;
    private UserListAdapter userListAdapter;
    private RelativeLayout noDataLayout;
    private TextView indexText;
    private TextView noDataTip;
    /**
     * Used only to hide the letter hint; showLetterHint clears its pending callbacks on every new
     * letter.
     */
    private Handler delayHandler = new Handler();
    /**
     * Receives every result from the request callbacks and from the forwarding thread. It is
     * created in a field initializer, so it is bound to the thread that constructs the activity.
     */
    private Handler messageHandler = new MyHandler(this);
    /**
     * Read from the "comeFrompage" extra; only the value "forward" changes what a list tap does.
     */
    private String comeFromPage;
    /**
     * Same object as this. Anonymous classes and the forwarding thread use it as their Context.
     */
    private UserListActivity activity;
    /**
     * Null when the intent lacks "depId"; String.valueOf then sends the text "null" as the
     * parameter.
     */
    private String depId;
    private String depName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_activity_userlist, true);
        activity = this;
        comeFromPage = getIntent().getStringExtra("comeFrompage");
        readIntentExtras();
        setTitleText(depName);
        initView();
        // Runs after initView because both the early returns and the later result handling show
        // and hide views that initView looks up.
        loadUserList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载组织成员列表
     */
    private void loadUserList() {
        //判断网络状态
        if (!NetworkUtil.isNetworkConnected(this)) {
            // With no network, only the toast and the empty view are shown. The loading view is
            // never started, so nothing needs hiding later.
            Toast.makeText(this, getString(R.string.network_withoutnet), Toast.LENGTH_SHORT).show();
            showNoDataView();
            return;
        }

        //离线时不查询
        if (isOfflineStatus()) {
            // In this case the empty view already shows the offline tip that initView chose
            // through isOfflineStatus.
            showNoDataView();
            return;
        }

        // 开启等待
        displayInnerLoadView();

        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        // sessionId
        params.put("sessionId", getSessionId());
        // depId
        params.put("depId", String.valueOf(depId));
        YunTaiLog.logInfo("UserListActivity", "getUserList:params:depId="
                + depId);
        VolleyManager fh = new FinalHttp();
        String url = YunTaiChatConfig.getInstance(this).getUserListUrl();
        YunTaiLog.logInfo("UserListActivity", "getUserList:url:"
                + url);
        fh.setUrlEncode(false);
        fh.postString(url, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logError("UserListActivity", "getUserList:onFailure:error="
                        + error);
                // A transport failure posts -100 with a null obj, and showLoadError replaces that
                // with its default text.
                postMessage(messageHandler, -100, null);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                YunTaiLog.logInfo("UserListActivity", "getUserList:onSuccess:onSuccess="
                        + t);
                GetUserListResp resp = null;
                try {
                    Gson gson = new Gson();
                    resp = gson.fromJson(t, GetUserListResp.class);
                } catch (Exception e) {
                    // Malformed JSON is logged and leaves resp null, so it is reported through the
                    // same -100 path as a missing body.
                    YunTaiLog.logError("UserListActivity", "getUserList:e=" + e);
                }

                if (null == resp) {
                    postMessage(messageHandler, -100, "");
                    return;
                }

                GetUserListBody body = resp.getBody();
                if (body == null) {
                    postMessage(messageHandler, -100, "");
                    return;
                }

                List<GetUserListData> list = body.getResult();
                // The result list may be null; showUserList treats null and empty the same way.
                postMessage(messageHandler, 100, list);
            }
        });
    }

    /**
     * Runs on messageHandler's thread through MyHandler. Both forwarding outcomes set RESULT_OK
     * and differ only in the "result" extra ("succ" or "fail"), so the caller must read that extra
     * to tell them apart; either way the screen closes.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 524325://转发成功
                if (null != activity) {
                    Toast.makeText(activity, "转发成功", Toast.LENGTH_SHORT).show();
                }
                Intent intent = new Intent();
                intent.putExtra("result", "succ");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 524326://转发消息失败
                if (null != activity) {
                    Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show();
                }
                Intent intent2 = new Intent();
                intent2.putExtra("result", "fail");
                setResult(RESULT_OK, intent2);
                finish();
                break;
            case 100://获取成员列表成功
                // Unchecked cast: obj is whatever loadUserList posted with code 100, a list or
                // null.
                List<GetUserListData> list = (List<GetUserListData>) msg.obj;
                showUserList(list);
                break;
            case -100://获取成员列表失败
                // Every -100 posted in this class carries null or "", so showLoadError always
                // falls back to its default text.
                String message = (String) msg.obj;
                showLoadError(message);
                break;
            default:
                break;
        }
    }

    private void hideIndexBar() {
        indexBar.setVisibility(View.GONE);
    }

    private void hideListView() {
        userListView.setVisibility(View.GONE);
    }

    private void hideNoDataView() {
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * 读取intent传值
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            depId = intent.getStringExtra("depId");
            depName = intent.getStringExtra("depName");
        }
    }

    private void initView() {
        indexBar = (QuickIndexBar) findViewById(R.id.index_bar);
        indexText = (TextView) findViewById(R.id.index_text);
        // 索引表触屏监听
        indexBar.setOnCustomTouchEventListener(new QuickIndexBar.OnCustomTouchEventListener() {
            @Override
            public void onTouch(MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:

                        break;

                    case MotionEvent.ACTION_DOWN:

                    default:
                        break;
                }
            }
        });

        // 设置字母改变监听器
        indexBar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {

            @Override
            public void onUpdate(String letter) {

                // 根据字母的首字母获取第一次出现该首字母的位置
                int position = -1;

                // 如果等于↑需要跳到第一个条目
                if ("\u2191".equals(letter)) {
                    position = 0;
                } else if ("#".equals(letter)) {// 如果是#需要跳到第一个不是英文字母条目
                    position = userListAdapter.getFirstNonAlphaPosition();
                } else {
                    // Linear scan for the first item whose pinyin starts with exactly this
                    // character; the comparison is case-sensitive. With pinyin "Anna", "Bob",
                    // "Ben" and letter "B", position becomes 1. Empty pinyin turns into char 0,
                    // which matches no letter.
                    for (int i = 0; i < userListAdapter.getCount(); i++) {
                        String pinyin = userListAdapter.getItem(i).getPinyin();
                        // 获取条目拼音的首字母
                        char c = !TextUtils.isEmpty(pinyin) ? pinyin.charAt(0) : 0;
                        if (letter.equals(c + "")) {
                            position = i;
                            break;
                        }
                    }
                }

                // With no match, position stays -1 and the list does not move, but the hint below
                // is still shown.
                if (position != -1) {
                    userListView.setSelection(position);// listview跳到指定位置
                }

                // 显示触摸到的索引
                showLetterHint(letter);

            }
        });

        userListView = (ListView) findViewById(R.id.user_list);
        userListView.setOnItemClickListener(new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                final GetUserListData data = userListAdapter.getItem(position);

                // Only "forward" takes the dialog path; any other value, including null, opens a
                // chat.
                if ("forward".equals(comeFromPage)) {
                    //询问是否转发
                    showListCustomDialog(
                            "确定转发给 “" + data.getName() + "” ？",
                            true,
                            "取消",//left button listener
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    YunTaiLog.logWarning("UserListActivity", "save cancel");
                                }
                            },
                            "确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The message to forward is read from the launching intent at
                                    // each confirmation, not when the screen opens.
                                    MsgEntity msgEntity = getIntent().getParcelableExtra("value");
                                    if (msgEntity == null) {
                                        Toast.makeText(activity, "无转发消息", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // A minimal contact is built from the list item, with empty
                                    // chat id and channel id. The forwarding thread therefore
                                    // looks up the current-chat cache and the session using those
                                    // empty ids.
                                    ContactBean contact = new ContactBean();
                                    contact.setContactId(data.getId());
                                    contact.setRemarksName(data.getName());
                                    contact.setName(data.getName());
                                    contact.setNickName(data.getNickName());
                                    contact.setAppCode(data.getAppCode());
                                    contact.setPortraitUrl(data.getPicUrl());
                                    contact.setChatType(Integer.valueOf("3"));
                                    contact.setChannelId("");
                                    contact.setChatId("");
                                    // 转发消息只能是文本和图片类型
                                    new Thread(new ForwardMsgRunnable(activity, contact, msgEntity)).start();
                                }
                            }
                    );
                } else {
                    openContactChat(data);
                }
            }
        });

        userListAdapter = new UserListAdapter(this);
        userListView.setAdapter(userListAdapter);

        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_root);
        noDataTip = (TextView) findViewById(R.id.no_data_tip);

        setNoDataTip(isOfflineStatus() ? "您正处于离线状态，请切换状态后查看" : "暂无同事");

        hideListView();
        hideIndexBar();
        hideNoDataView();
    }

    /**
     * 打开对话页
     */
    private void openContactChat(GetUserListData data) {
        // Unlike the forward path, this contact carries the account, the department name and the
        // item's channel id, and PointChatActivity is told it was opened from "contact".
        Intent intent = new Intent();
        ContactBean contactBean = new ContactBean();
        contactBean.setContactId(data.getId());
        contactBean.setName(data.getName());
        contactBean.setPortraitUrl(data.getPicUrl());
        contactBean.setAccount(data.getAccount());
        contactBean.setNickName(data.getNickName());
        contactBean.setAppCode(data.getAppCode());
        contactBean.setDepName(depName);
        contactBean.setChatType(Integer.valueOf("3"));
        contactBean.setChannelId(data.getChannelId());
        intent.putExtra("contact", contactBean);
        intent.putExtra("comeFrompage", "contact");
        intent.setClass(this, PointChatActivity.class);
        startActivity(intent);
    }


    private void postMessage(Handler handler, int msgId, Object obj) {
        // Routes a result through the given handler, so a caller on any thread has it handled on
        // the handler's thread.
        Message msg = handler.obtainMessage();
        msg.what = msgId;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * 设置没有数据提示语
     */
    private void setNoDataTip(String tip) {
        noDataTip.setText(tip);
    }

    private void showListView() {
        userListView.setVisibility(View.VISIBLE);
    }

    private void showIndexBar() {
        indexBar.setVisibility(View.VISIBLE);
    }

    /**
     * 展示加载失败
     */
    private void showLoadError(String message) {
        // The loading view is hidden first, then the list and index bar are replaced by the empty
        // view.
        hideInnerLoadView();

        if (TextUtils.isEmpty(message)) {
            message = "暂未获取到数据";
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        hideListView();
        hideIndexBar();
        showNoDataView();
    }

    /**
     * 展示列表数据
     */
    private void showUserList(List<GetUserListData> list) {
        hideInnerLoadView();

        // Null or empty results show the empty view with the tip chosen in initView.
        if (null == list || list.size() == 0) {
            hideListView();
            hideIndexBar();
            showNoDataView();
            return;
        }

        hideNoDataView();
        showListView();
        showIndexBar();

        // Sorts the caller's list in place before handing it to the adapter. The letter lookup
        // takes the first match from the top, so it depends on this order.
        Collections.sort(list, new GetUserListDataComparator());
        userListAdapter.addItems(list);
        userListAdapter.notifyDataSetChanged();
    }

    /**
     * 显示字母提示信息
     */
    private void showLetterHint(String letter) {
        // The hint is shown at once; the delayed runnable below hides it.
        indexText.setVisibility(View.VISIBLE);
        indexText.setText(letter);

        // 首先将之前的所有消息给移除掉
        delayHandler.removeCallbacksAndMessages(null);

        // 延迟发送消息，表示500毫秒之内如果没有下次触摸更新，那么就要隐藏提示
        delayHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // INVISIBLE keeps the hint's space in the layout while hiding it.
                indexText.setVisibility(View.INVISIBLE);
            }
        }, 500);
    }

    private void showNoDataView() {
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 获取離線狀態
     */
    public boolean isOfflineStatus() {
        // True only when user info exists and its userStatus is "4". Missing user info counts as
        // not offline.
        YunTaiUserInfo userInfo = getUserInfo();
        return userInfo != null && "4".equals(userInfo.userStatus);
    }

    @Override
    public String getSessionId() {
        // Returns "" when there is no user info, so the request still carries a sessionId key.
        YunTaiUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.sessionID;
        } else {
            return "";
        }
    }

    /**
     * Static, with a WeakReference, so a queued message does not keep a finished activity
     * reachable; a message that arrives after the activity is collected is dropped.
     */
    static protected class MyHandler extends Handler {

        private final WeakReference<UserListActivity> activityRef;

        MyHandler(UserListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UserListActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }

    /**
     * Non-static inner class: it uses messageHandler, getUserInfo and activity from the enclosing
     * screen while running on a worker thread.
     */
    private class ForwardMsgRunnable implements Runnable {
        private Context context;
        private ContactBean contact;
        private MsgEntity msg;

        public ForwardMsgRunnable(Context context, ContactBean contact, MsgEntity msg) {
            this.context = context;
            this.contact = contact;
            this.msg = msg;
        }

        @Override
        public void run() {
            // Any null input reports failure through code 524326 without sending anything.
            if (context == null || contact == null || msg == null) {
                messageHandler.sendEmptyMessage(524326);
                return;
            }
            // Builds a fresh outgoing copy rather than reusing the original. It gets a new UUID id
            // and the server time; the sender is the current user id, or "" when there is none;
            // the receiver and the contact number are the chosen contact.
            MsgEntity messageResend = new MsgEntity();
            messageResend.setMsgId(UUID.randomUUID().toString());
            messageResend.setReadState(1);
            messageResend.setMsgTime(DataUtils.getServerTime());
            messageResend.setMsgContent(msg.getMsgContent());
            messageResend.setMsgContent1(msg.getMsgContent1());
            // 转发特殊消息皆为文本
            if (("226").equals(msg.getMsgType())) {
                messageResend.setMsgType("100");
            } else {
                messageResend.setMsgType(msg.getMsgType());
            }
            messageResend.setMsgDirect(0);
            messageResend.setMsgTime(DataUtils.getServerTime());
            messageResend.setFrom(getUserInfo() == null ? "" : getUserInfo().userID);
            messageResend.setTo(contact.getContactId());
            messageResend.setAppCode(contact.getAppCode());
            messageResend.setMsgStatus(1);
            messageResend.setContactNo(contact.getContactId());
            messageResend.setNickName(contact.getNickName());
            // The chat type string is "3" only when the contact's chat type is 3, otherwise "1".
            // Contacts built in onItemClick always have 3.
            messageResend.setChatType(contact.getChatType() == 3 ? "3"
                    : "1");
            messageResend.setChatId(contact.getChatId());
            messageResend.setChannelId(contact.getChannelId());
            messageResend.setCompanyId(msg.getCompanyId());

            YunTaiLog.logWarning("UserListActivity", "mConversation.getChatId()="
                    + contact.getChatId());

            // 判断对话的状态
            if (CurrentChatInfoCache.getInstance().findCurrentChat(contact.getChatId()) == null) {
                messageResend.setChatState("2");
            } else {
                messageResend.setChatState("1");
            }

            YunTaiLog.logDebug("UserListActivity", "sendMessage : " + messageResend.toString());
            // 查询会话，没有则新建
            SessionBean mConversation = DBManager.querySession(activity, contact.getContactId(), contact.getChannelId(), contact.getAppCode());
            if (mConversation == null) {
                mConversation = new SessionBean();
                mConversation.setContactName(contact.getName());
                mConversation.setContactNickname(contact.getNickName());
                mConversation.setContactRemarksName(contact.getName());
                mConversation.setContactId(contact.getContactId());
                mConversation.setAppCode(contact.getAppCode());
                mConversation.setContactPortraitUrl(contact.getPortraitUrl());
                mConversation.setContactId(contact.getContactId());
                mConversation.setChatId(contact.getChatId());
                mConversation.setChatType(contact.getChatType() != 3 ?
                        "1"
                        : "3");
            }

            // 打印转发消息
            YunTaiLog.logWarning("UserListActivity", "forward msg = " + messageResend);
            // The original type decides the path: "101" goes through sendImageMessage. Every other
            // type, including a "226" message sent as "100", goes through sendTextMessage and the
            // special-message check.
            if ("101".equals(msg.getMsgType())) {
                ChatManager.getInstance().sendImageMessage(mConversation, contact, messageResend);
            } else {
                ChatManager.getInstance().sendTextMessage(mConversation, contact, messageResend);
                // 查询特殊消息
                if (CommonUtil.isSpecialMsg(messageResend)) {
                    CommonUtil.fetchGoodsShadowMsg(messageResend, activity);
                }
            }

            // A new-message event carrying the copy is published so listeners can show it.
            // Afterwards code 524325 is posted whenever the send calls return without throwing.
            ReceiveMsgEvent newMsgEvent = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, messageResend.getMsgId());
            newMsgEvent.setMsgEntity(messageResend);
            newMsgEvent.setChatType(messageResend.getChatType());
            EventNotifier.getInstance().

                    notifyEvent(newMsgEvent);
            messageHandler.sendEmptyMessage(524325);
        }
    }
}
