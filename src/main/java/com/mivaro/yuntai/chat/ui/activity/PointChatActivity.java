package com.mivaro.yuntai.chat.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.callback.IChatAdapterNoticeFragment;
import com.mivaro.yuntai.chat.config.Paths;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MessageEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.MsgCancelEvent;
import com.mivaro.yuntai.chat.im.event.ReceiveMsgEvent;
import com.mivaro.yuntai.chat.im.biz.impl.CurrentChatInfoCache;
import com.mivaro.yuntai.chat.im.event.SendMsgEvent;
import com.mivaro.yuntai.chat.im.event.TrackOrderMsgEvent;
import com.mivaro.yuntai.chat.im.listener.MessageEventListener;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.MoreChatItemPageViewMgr;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.OrderInfoEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.onlinechat.YTProductRecomActivity;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.thread.runnable.TrackOrderRunnable;
import com.mivaro.yuntai.chat.tools.custorder.CustomerOrderActivity;
import com.mivaro.yuntai.chat.ui.adapter.ChatMsgViewAdapter;
import com.mivaro.yuntai.chat.ui.view.header.HeaderBuilder;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.SystemPhotoSelector;
import com.mivaro.yuntai.chat.utils.TrackOrderUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.chat.utils.business.MsgCancelHelper;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;
import com.mivaro.yuntai.chat.utils.imagepicker.Bimp;
import com.mivaro.yuntai.chat.utils.imagepicker.ImageItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 单聊窗口: the chat with one customer or colleague. Opened from the session list and the contact
 * screens with a "map" of the session's fields, with a ContactBean under "contact", with the chat,
 * customer, channel and app code of a history record, with a searched message under "search_msg"
 * or with an order's customer; a product search hands its checked product links back to the
 * running window ("search"). Shows the stored messages of the chat, sends what is typed and adds
 * what arrives.
 */
public class PointChatActivity extends YunTaiChatBaseActivity implements IChatAdapterNoticeFragment, View.OnClickListener {
    private static final String TAG = "PointChatActivity";
    private static final int PAGE_SIZE = 20;
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_PRODUCT = 2;
    private static final int REQUEST_ORDER = 3;
    private static final int REQUEST_CUSTOMER = 4;
    /** SystemPhotoSelector.openCamera's request code */
    private static final int REQUEST_CAMERA = 3023;
    /** 文本消息 */
    private static final String MSG_TYPE_TEXT = "100";
    /** 图片消息 */
    private static final String MSG_TYPE_IMAGE = "101";
    /** 订单卡片消息 */
    private static final String MSG_TYPE_ORDER_CARD = "131";
    /** 小视频消息 */
    private static final String MSG_TYPE_VIDEO = "122";
    /** 撤回消息: names the recalled message's msgID, as a recall from the other side arrives */
    private static final String MSG_TYPE_CANCEL = "150";

    private ListView chatListView;
    private EditText inputView;
    private ChatMsgViewAdapter adapter;
    private final List<MsgEntity> msgList = new ArrayList<MsgEntity>();
    private SessionBean session;
    private ContactBean contact;
    private String comeFromPage;
    private int loadCount = PAGE_SIZE;
    private MoreChatItemPageViewMgr moreItemMgr;

    private final MessageEventListener messageEventListener = new MessageEventListener() {
        @Override
        public void onEvent(final MessageEvent event) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleMessageEvent(event);
                }
            });
        }
    };

    /** 小视频录制完成 (SmallVideoRecordActivity's broadcast): the recorded file goes to the customer. */
    private final BroadcastReceiver videoRecordReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendVideo(intent.getStringExtra("path"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_activity_point_chat, true);
        chatListView = (ListView) findViewById(R.id.chat_list);
        inputView = (EditText) findViewById(R.id.et_sendmessage);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        moreItemMgr = new MoreChatItemPageViewMgr(findViewById(R.id.chat_root), this);
        moreItemMgr.seItemClickListener(new MoreChatItemPageViewMgr.OnItemClickListener() {
            @Override
            public void onItemClick(MoreChatItemPageViewMgr.Item item) {
                moreItemMgr.dismiss();
                openMoreItem(item.getId());
            }
        });
        chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑到顶部加载更早的消息
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0
                        && msgList.size() >= loadCount) {
                    loadCount += PAGE_SIZE;
                    loadMessages(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        EventNotifier.getInstance().registerMessageEventListeners(new MsgAction[]{MsgAction.ACTION_IN_NEW_MSG,
                MsgAction.ACTION_OUT_MSG_STATUS_CHANGED, MsgAction.ACTION_CANCEL_MESSAGE,
                MsgAction.ACTION_TRACK_ORDER_MSG}, messageEventListener);
        LocalBroadcastManager.getInstance(this).registerReceiver(videoRecordReceiver,
                new IntentFilter("intent.action.video.record.success"));
        openChat(getIntent());
    }

    /** 标题栏: the chat's history (its "menu" mode) and the contact's details ("point"). */
    @Override
    protected void bindHeaderListeners(HeaderBuilder builder) {
        super.bindHeaderListeners(builder);
        builder.addTextAction("记录", v -> openHistory());
        builder.addTextAction("详情", v -> openContactDetail());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("search".equals(intent.getStringExtra("comeFrompage"))) {
            // 商品搜索选中的商品链接, 发到当前会话
            sendProductUrls(intent.getStringExtra("selected"));
            return;
        }
        setIntent(intent);
        openChat(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveDraft();
    }

    @Override
    protected void onDestroy() {
        EventNotifier.getInstance().unregisterMessageEventListener(messageEventListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(videoRecordReceiver);
        super.onDestroy();
    }

    /**
     * Builds the session and contact from whichever extras the caller passed, then shows its
     * messages.
     */
    @SuppressWarnings("unchecked")
    private void openChat(Intent intent) {
        comeFromPage = intent.getStringExtra("comeFrompage");
        session = new SessionBean();
        contact = new ContactBean();
        Map<String, String> map = (Map<String, String>) intent.getSerializableExtra("map");
        ContactBean contactExtra = intent.getParcelableExtra("contact");
        MsgEntity searchMsg = intent.getParcelableExtra("search_msg");
        if (map != null) {
            setSession(map.get("contactId"), map.get("gId"), map.get("appcode"), map.get("chatId"), map.get("chartType"));
            session.setContactName(map.get("contactName"));
            session.setContactNickname(map.get("contactNikeName"));
            session.setContactRemarksName(map.get("contactRemarkName"));
            session.setContactPortraitUrl(map.get("contactUrl"));
            session.setDraftContent(map.get("draft"));
            session.setTop("true".equals(map.get("top")) || "1".equals(map.get("top")));
        } else if (contactExtra != null) {
            contact = contactExtra;
            setSession(contact.getContactId(), contact.getChannelId(), contact.getAppCode(), contact.getChatId(),
                    String.valueOf(contact.getChatType()));
            session.setContactName(contact.getName());
            session.setContactNickname(contact.getNickName());
            session.setContactRemarksName(contact.getRemarksName());
            session.setContactPortraitUrl(contact.getPortraitUrl());
        } else if (searchMsg != null) {
            setSession(searchMsg.getContactNo(), searchMsg.getChannelId(), searchMsg.getAppCode(),
                    searchMsg.getChatId(), searchMsg.getChatType());
        } else if ("order".equals(comeFromPage)) {
            setSession(intent.getStringExtra("memInCardNo"), "", "", "", "1");
        } else {
            setSession(intent.getStringExtra("custNo"), intent.getStringExtra("channelId"),
                    intent.getStringExtra("appCode"), intent.getStringExtra("chatId"), "1");
        }
        if (contactExtra == null) {
            contact.setContactId(session.getContactId());
            contact.setChannelId(session.getChannelId());
            contact.setAppCode(session.getAppCode());
            contact.setChatId(session.getChatId());
            contact.setName(session.getContactName());
            contact.setNickName(session.getContactNickname());
            contact.setRemarksName(session.getContactRemarksName());
            contact.setPortraitUrl(session.getContactPortraitUrl());
        }
        YunTaiUserInfo userInfo = getUserInfo();
        session.setCurrentUserId(userInfo == null ? "" : userInfo.userID);
        setTitleText(firstNotEmpty(session.getContactRemarksName(), session.getContactNickname(),
                session.getContactName(), session.getContactId()));
        if (!TextUtils.isEmpty(session.getDraftContent())) {
            inputView.setText(session.getDraftContent());
        } else {
            inputView.setText("");
        }
        // 在线会话 "1", 离线 "2"
        boolean online = !TextUtils.isEmpty(session.getChatId())
                && CurrentChatInfoCache.getInstance().findCurrentChat(session.getChatId()) != null;
        moreItemMgr.initData(this, online ? "1" : "2");
        adapter = new ChatMsgViewAdapter(this, this, this, msgList, this, true, session, contact);
        adapter.setMsgOperatorListener(msgOperatorListener);
        chatListView.setAdapter(adapter);
        loadCount = PAGE_SIZE;
        loadMessages(true);
        markRead();
    }

    private void setSession(String contactId, String channelId, String appCode, String chatId, String chatType) {
        session.setContactId(contactId);
        session.setChannelId(channelId);
        session.setAppCode(appCode);
        session.setChatId(chatId);
        session.setChatType(TextUtils.isEmpty(chatType) || "null".equals(chatType) ? "1" : chatType);
    }

    private static String firstNotEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /** 读取本地消息, 最新的在最下面 */
    private void loadMessages(boolean scrollToBottom) {
        List<MsgEntity> stored = DBManager.queryMessages(this, 0, loadCount, session.getContactId(),
                session.getChannelId(), session.getAppCode());
        Collections.reverse(stored);
        int added = stored.size() - msgList.size();
        msgList.clear();
        msgList.addAll(stored);
        adapter.notifyDataSetChanged();
        if (scrollToBottom) {
            chatListView.setSelection(msgList.size() - 1);
        } else if (added > 0) {
            chatListView.setSelection(added);
        }
    }

    private void markRead() {
        ContentValues values = new ContentValues();
        values.put("yx_msg_read_state", 1);
        DBManager.updateMessage(this, session.getCurrentUserId(), session.getContactId(), values);
    }

    private void saveDraft() {
        if (session == null || inputView == null) {
            return;
        }
        DBManager.updateSessionDraft(this, session.getCurrentUserId(), session.getContactId(),
                session.getChannelId(), session.getAppCode(), inputView.getText().toString());
    }

    private void handleMessageEvent(MessageEvent event) {
        if (event.getAction() == MsgAction.ACTION_IN_NEW_MSG && event instanceof ReceiveMsgEvent) {
            MsgEntity msg = ((ReceiveMsgEvent) event).getMsgEntity();
            if (msg != null && TextUtils.equals(msg.getContactNo(), session.getContactId())) {
                loadCount++;
                loadMessages(true);
                markRead();
            }
        } else if (event.getAction() == MsgAction.ACTION_CANCEL_MESSAGE && event instanceof MsgCancelEvent) {
            // 撤回结果: the recalled message shows as recalled, or the failure is told
            if (((MsgCancelEvent) event).isSuccess()) {
                loadMessages(false);
            } else {
                showToast(((MsgCancelEvent) event).getError());
            }
        } else if (event.getAction() == MsgAction.ACTION_OUT_MSG_STATUS_CHANGED && event instanceof SendMsgEvent) {
            for (MsgEntity msg : msgList) {
                if (TextUtils.equals(msg.getMsgId(), event.getMsgId())) {
                    msg.setMsgStatus(((SendMsgEvent) event).getMsgStatus());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (event.getAction() == MsgAction.ACTION_TRACK_ORDER_MSG && event instanceof TrackOrderMsgEvent) {
            // 订单跟进 for this customer: a tracking notice or the order card sent shows (a removed one goes)
            MsgEntity msg = ((TrackOrderMsgEvent) event).getMsgEntity();
            if (msg != null && TextUtils.equals(msg.getContactNo(), session.getContactId())) {
                loadCount++;
                loadMessages(true);
            }
        }
    }

    /** 消息操作 of the message views: recalling a sent message, and a recalled text back to the input. */
    private final ChatMsgViewAdapter.OnMsgOperatorListener msgOperatorListener = new ChatMsgViewAdapter.OnMsgOperatorListener() {
        @Override
        public void onSendCancelMessage(MsgEntity item) {
            try {
                JSONObject content = new JSONObject();
                content.put("msgID", item.getMsgId());
                MsgCancelHelper.sendCancelPacket(newOutgoingMessage(MSG_TYPE_CANCEL, content.toString()), item);
            } catch (JSONException e) {
                YunTaiLog.logError(TAG, "_fun#onSendCancelMessage:" + e);
            }
        }

        @Override
        public void setContentToChat(String content) {
            inputView.setText(content);
            inputView.setSelection(inputView.getText().length());
        }

        @Override
        public void onAddContact() {
            openContactDetail();
        }

        @Override
        public void onCalculationUnReadMessage(int unReadCount) {
        }

        @Override
        public void onSelectToBootom() {
        }

        @Override
        public void onDeleteMsg(int index) {
        }

        @Override
        public void onResend(int index) {
        }

        @Override
        public void onSendTrackMessage(MsgEntity item, int index, int position) {
            // 催付 (1) or 核对地址 (2): the order is followed up as 我的待办 does it, its card sent to the customer
            OrderInfoEntity order = MessageUtils.parseOrderInfo(item.getMsgContent());
            YunTaiUserInfo userInfo = getUserInfo();
            TrackOrderUtil.setTrackClickId(position);
            new Thread(new TrackOrderRunnable(PointChatActivity.this, item.getOrderId(), item.getContactNo(),
                    item.getChannelId(), item.getChatId(), userInfo == null ? "" : userInfo.commpanyID,
                    order == null ? "" : order.getOrderStatus(), item.getTrackStatus(), userInfo, null)).start();
        }

        @Override
        public void onModifyOrder(MsgEntity modifyOrder, String content) {
            // 改单结果 kept on the message (read back as its msgContent1): the view shows it in place of the buttons
            DBManager.updateMessageFileUrl(PointChatActivity.this, content, modifyOrder.getMsgId());
            modifyOrder.setMsgContent1(content);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onQuickReplyEnter(String enterContent, String btnContent) {
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            String text = inputView.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            sendText(text);
            inputView.setText("");
        } else if (id == R.id.iv_more) {
            if (moreItemMgr.isShow()) {
                moreItemMgr.dismiss();
            } else {
                moreItemMgr.show();
            }
        }
    }

    /** 更多面板的条目 */
    private void openMoreItem(int itemId) {
        if (itemId == MoreChatItemPageViewMgr.ITEM_ID_PHOTO) {
            startActivityForResult(new Intent(this, AlbumActivity.class), REQUEST_ALBUM);
        } else if (itemId == MoreChatItemPageViewMgr.ITEM_ID_CAMERA) {
            SystemPhotoSelector.getInstance().openCamera(SystemPhotoSelector.generateFileName("jpg"), this);
        } else if (itemId == MoreChatItemPageViewMgr.ITEM_ID_PRODUCT_RECOMM) {
            Intent intent = new Intent(this, YTProductRecomActivity.class);
            YunTaiUserInfo userInfo = getUserInfo();
            intent.putExtra("chatId", session.getChatId());
            intent.putExtra("companyCode", userInfo != null ? userInfo.commpanyCode : "");
            startActivityForResult(intent, REQUEST_PRODUCT);
        } else if (itemId == MoreChatItemPageViewMgr.ITEM_ID_VIDEO) {
            startActivity(new Intent(this, SmallVideoRecordActivity.class));
        } else if (itemId == MoreChatItemPageViewMgr.ITEM_ID_CUSTOMER_ORDER) {
            Intent intent = new Intent(this, CustomerOrderActivity.class);
            intent.putExtra("chatId", session.getChatId());
            startActivityForResult(intent, REQUEST_ORDER);
        } else {
            YunTaiLog.logInfo(TAG, "_fun#openMoreItem:" + itemId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // 拍照: the camera wrote the file that openCamera named, and hands back no data
            SystemPhotoSelector.getInstance().onActivityResult(this, requestCode, resultCode, data,
                    new SystemPhotoSelector.PhotoSelectCallback() {
                        @Override
                        public void handleResult(File imageFile) {
                            if (YXImageUtils.fileExists(imageFile.getAbsolutePath())) {
                                sendImage(imageFile.getAbsolutePath());
                            }
                        }
                    });
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PRODUCT || requestCode == REQUEST_CUSTOMER) {
            sendProductUrls(data.getStringExtra("extra_key_product_url"));
        } else if (requestCode == REQUEST_ORDER && !TextUtils.isEmpty(data.getStringExtra("extra_key_order_card"))) {
            sendText(MSG_TYPE_ORDER_CARD, data.getStringExtra("extra_key_order_card"));
        } else if (requestCode == REQUEST_ALBUM) {
            // 相册选中的图片逐张发送
            for (ImageItem image : Bimp.selectedImages) {
                sendImage(image.getImagePath());
            }
            Bimp.selectedImages.clear();
        }
    }

    /** 商品链接逐条作为文本发送 */
    private void sendProductUrls(String urls) {
        if (TextUtils.isEmpty(urls)) {
            return;
        }
        for (String url : urls.split(" ")) {
            if (!TextUtils.isEmpty(url.trim())) {
                sendText(url.trim());
            }
        }
    }

    /** 发送文本: stored as sending (1) and shown at once; the IM layer updates its state. */
    private void sendText(String text) {
        sendText(MSG_TYPE_TEXT, text);
    }

    private void sendText(String msgType, String text) {
        MsgEntity msg = newOutgoingMessage(msgType, text);
        ChatManager.getInstance().sendTextMessage(session, msg);
        showSent(msg);
    }

    /** 发送图片: the local path goes in msgContent; ChatManager uploads it and sends the link. */
    private void sendImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        sendFile(MSG_TYPE_IMAGE, path);
    }

    /** 发送小视频: the local video and its thumbnail (beside it) as JSON; ChatManager uploads both. */
    private void sendVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            JSONObject content = new JSONObject();
            content.put("fileUrl", path);
            content.put("thumbnailUrl", Paths.getImageFilePath(path));
            sendFile(MSG_TYPE_VIDEO, content.toString());
        } catch (JSONException e) {
            YunTaiLog.logError(TAG, "_fun#sendVideo:" + e);
        }
    }

    private void sendFile(String msgType, String content) {
        MsgEntity msg = newOutgoingMessage(msgType, content);
        ChatManager.getInstance().sendImageMessage(session, msg);
        showSent(msg);
    }

    private MsgEntity newOutgoingMessage(String msgType, String content) {
        MsgEntity msg = new MsgEntity();
        YunTaiUserInfo userInfo = getUserInfo();
        msg.setCurrentUserId(session.getCurrentUserId());
        msg.setCompanyId(userInfo == null ? "" : userInfo.commpanyID);
        msg.setFrom(session.getCurrentUserId());
        msg.setTo(session.getContactId());
        msg.setContactNo(session.getContactId());
        msg.setChannelId(session.getChannelId());
        msg.setAppCode(session.getAppCode());
        msg.setChatId(session.getChatId());
        msg.setChatType(session.getChatType());
        msg.setMsgType(msgType);
        msg.setMsgContent(content);
        msg.setMsgDirect(0);
        msg.setMsgStatus(1);
        msg.setReadState(1);
        msg.setMsgTime(DataUtils.getServerTime());
        YunTaiLog.logInfo(TAG, "_fun#newOutgoingMessage:" + msg);
        return msg;
    }

    private void showSent(MsgEntity msg) {
        msgList.add(msg);
        loadCount++;
        adapter.notifyDataSetChanged();
        chatListView.setSelection(msgList.size() - 1);
    }

    /** 会话记录 */
    public void openSessionRecord() {
        Intent intent = new Intent(this, SessionRecordActivity.class);
        intent.putExtra("chatId", session.getChatId());
        intent.putExtra("custNo", session.getContactId());
        startActivity(intent);
    }

    /** 历史聊天: the customer's earlier chats, searchable and grouped. */
    private void openHistory() {
        YunTaiUserInfo userInfo = getUserInfo();
        Intent intent = new Intent(this, SessionRecordDetailActivity.class);
        intent.putExtra("comeFrompage", "menu");
        intent.putExtra("chatId", session.getChatId());
        intent.putExtra("custNo", session.getContactId());
        intent.putExtra("custName", firstNotEmpty(session.getContactRemarksName(), session.getContactNickname(),
                session.getContactName(), session.getContactId()));
        intent.putExtra("userHeaderUrl", session.getContactPortraitUrl());
        intent.putExtra("gId", session.getChannelId());
        intent.putExtra("appCode", session.getAppCode());
        intent.putExtra("userCompanyId", userInfo == null ? "" : userInfo.commpanyID);
        startActivity(intent);
    }

    /** 详细资料: a colleague's (chat type 3) or the customer's, whose chosen products come back here. */
    private void openContactDetail() {
        if ("3".equals(session.getChatType())) {
            Intent intent = new Intent(this, CustomerServiceDetailActivity.class);
            intent.putExtra("comeFrompage", "point");
            intent.putExtra("id", contact.getContactId());
            intent.putExtra("name", contact.getName());
            intent.putExtra("nickName", contact.getNickName());
            intent.putExtra("picUrl", contact.getPortraitUrl());
            intent.putExtra("account", contact.getAccount());
            intent.putExtra("appCode", contact.getAppCode());
            intent.putExtra("depName", contact.getDepName());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, CustomerDetailActivity.class);
            intent.putExtra("comeFrompage", "point");
            intent.putExtra("contact", contact);
            startActivityForResult(intent, REQUEST_CUSTOMER);
        }
    }

    @Override
    public void deleteMessage() {
        loadMessages(false);
    }

    @Override
    public void resendMessage(int position) {
        if (position < 0 || position >= msgList.size()) {
            return;
        }
        MsgEntity msg = msgList.get(position);
        msg.setMsgStatus(1);
        msg.setMsgTime(DataUtils.getServerTime());
        ChatManager.getInstance().resendTextMessage(session, msg);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void listViewToSelection(int position) {
        chatListView.setSelection(position);
    }

    @Override
    public Boolean isAtListViewBottom() {
        return chatListView.getLastVisiblePosition() >= msgList.size() - 1;
    }

    @Override
    public void calculationUnReadMessage(int position) {
    }

    @Override
    public void backToPreView() {
        finish();
    }
}
