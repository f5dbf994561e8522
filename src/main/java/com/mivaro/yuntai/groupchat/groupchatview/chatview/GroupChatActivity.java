package com.mivaro.yuntai.groupchat.groupchatview.chatview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.common.utils.YXDimenUtils;
import com.mivaro.yuntai.chat.group.ConversationUpdateEvent;
import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.YXGroupMessageEvent;
import com.mivaro.yuntai.chat.group.base.YXChatPresenter;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupConversationInfoEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.ImageMsgEvent;
import com.mivaro.yuntai.chat.im.event.MessageEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.SendMsgEvent;
import com.mivaro.yuntai.chat.im.event.SensitiveMsgEvent;
import com.mivaro.yuntai.chat.im.listener.MessageEventListener;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.ui.view.header.HeaderBuilder;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.DimenUtils;
import com.mivaro.yuntai.chat.utils.PinyinUtils;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.YXSystemUIUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.chat.utils.business.SwitchUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.business.YXGroupChatMsgHelper;
import com.mivaro.yuntai.groupchat.business.groupchangebiz.groupinfobizhelper.GroupMsgCancelHelper;
import com.mivaro.yuntai.groupchat.business.groupchangebiz.groupinfobizhelper.GroupMsgForceDeleteHelper;
import com.mivaro.yuntai.groupchat.event.GroupChatUpdateEvent;
import com.mivaro.yuntai.groupchat.event.YXGroupChatForbiddenEvent;
import com.mivaro.yuntai.groupchat.event.YXGroupChatGroupInfoEvent;
import com.mivaro.yuntai.groupchat.event.YXGroupChatHistoryMsgEvent;
import com.mivaro.yuntai.groupchat.event.YXGroupChatMemberNicknameEvent;
import com.mivaro.yuntai.groupchat.event.YXGroupEventNotifier;
import com.mivaro.yuntai.groupchat.event.YXGroupMemberChangeEvent;
import com.mivaro.yuntai.groupchat.event.YXGroupMemberRoleChangeEvent;
import com.mivaro.yuntai.groupchat.event.YXGroupMemberUpdateEvent;
import com.mivaro.yuntai.groupchat.event.YXGroupMsgDeleteAndCancelEvent;
import com.mivaro.yuntai.groupchat.event.YXGroupPersonForbiddenChangeEvent;
import com.mivaro.yuntai.groupchat.groupchatview.BaseChatMsgAdapter;
import com.mivaro.yuntai.groupchat.groupchatview.IBaseGroupChatView;
import com.mivaro.yuntai.groupchat.groupchatview.YXGroupChatPresenter;
import com.mivaro.yuntai.groupchat.groupchatview.chattools.AtEditText;
import com.mivaro.yuntai.groupchat.groupmanager.GroupAtMemberActivity;
import com.mivaro.yuntai.groupchat.groupmanager.GroupManagerActivity;
import com.mivaro.yuntai.groupchat.groupmanager.GroupManagerInfoEntity;
import com.mivaro.yuntai.groupchat.groupmanager.network.YXQueryAllGroupMemberProcessor;
import com.mivaro.yuntai.groupchat.groupmember.YXGroupMemberInfoActivity;
import com.mivaro.yuntai.groupchat.grouputils.GroupMessageUtils;
import com.mivaro.yuntai.groupchat.grouputils.ThreadHelper;
import com.mivaro.yuntai.groupchat.helper.GroupMemberCheckHelper;
import com.mivaro.yuntai.groupchat.helper.MsgUnreadHelper;
import com.mivaro.yuntai.groupchat.helper.YXGroupSendMsgHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupChatActivity extends BaseGroupChatActivity implements IBaseGroupChatView
        , View.OnClickListener {

    private static final String TAG = "GroupChatActivity";

    private TextView titleView;
    private TextView memberCountView;
    private TextView unreadCountView;
    private ImageView menuButton;

    private String groupId;
    private GroupMemberEntity currentMember;
    private MyHandler handler = new MyHandler(this);
    private MsgEntity firstMsg;
    private long startMsgVersion;
    private int unreadCount;
    private int loadType = 0;
    private int groupType;
    private long searchVersion;
    private boolean resendPending;
    private InputFilter atFilter = new AtInputFilter();
    private AtEditText.AtMembersChangeListener atListener = new GroupAtMembersChangeListener();
    private Map<String, String[]> atMembers = new HashMap<>();
    private MsgEntity latestMsg;
    private Map<String, GroupMemberEntity> memberMap = new HashMap<>();

    private MessageEventListener eventListener = new MessageEventListener() {

        @Override
        public void onEvent(MessageEvent msgEvent) {

            Message message = new Message();
            if (msgEvent.getAction() == MsgAction.ACTION_OUT_MSG_STATUS_CHANGED) {
                message.what = 524291;
                message.obj = msgEvent;
                handler.sendMessage(message);
            } else if (msgEvent.getAction() == MsgAction.ACTION_OUT_IMAGE_PROGRESS) {
                message.what = 524293;
                message.obj = msgEvent;
                handler.sendMessage(message);
            } else if (msgEvent.getAction() == MsgAction.ACTION_SENSITIVE) {

                SensitiveMsgEvent sensitiveMsgEvent = (SensitiveMsgEvent) msgEvent;

                if ((null != sensitiveMsgEvent) && (null != sensitiveMsgEvent.getChannelId())
                        && (sensitiveMsgEvent.getChannelId().equals(groupId))) {

                    MessageUtils.updateMsgContentById(messages, sensitiveMsgEvent.getMsgId(),
                            sensitiveMsgEvent.getContent());
                }
            } else if (msgEvent instanceof YXGroupMessageEvent) {

                YXGroupMessageEvent groupMessageEvent = (YXGroupMessageEvent) msgEvent;

                if (groupMessageEvent.getAction() == MsgAction.ACTION_GROUP_CONVERSATION_UPDATE) {
                    message.what = android.R.drawable.alert_light_frame;
                    message.obj = msgEvent;
                    handler.sendMessage(message);
                } else if (groupMessageEvent.getGroupAction() == GroupMsgAction.ACTION_GROUP_MSG_FROCE_DELETE) {

                    message.what = android.R.drawable.arrow_down_float;
                    message.obj = msgEvent;
                    handler.sendMessage(message);
                } else if (groupMessageEvent.getGroupAction() == GroupMsgAction.ACTION_GROUP_MSG_CANCEL) {

                    message.what = android.R.drawable.arrow_up_float;
                    message.obj = msgEvent;
                    handler.sendMessage(message);
                } else if (groupMessageEvent.getGroupAction() == GroupMsgAction.ACTION_GROUP_CHAT_NEW_MSG) {

                    message.what = android.R.drawable.btn_default;
                    message.obj = msgEvent;
                    handler.sendMessage(message);
                } else if (groupMessageEvent.getGroupAction() == GroupMsgAction.ACTION_GROUP_HISTOURY_MSG) {

                    message.what = android.R.drawable.btn_default_small;
                    message.obj = msgEvent;
                    handler.sendMessage(message);
                } else if (groupMessageEvent.getGroupAction() == GroupMsgAction.ACTION_GROUP_FORBIDDEN_NOTICE) {

                    message.what = android.R.drawable.btn_dropdown;
                    message.obj = msgEvent;
                    handler.sendMessage(message);
                } else if (groupMessageEvent.getGroupAction() == GroupMsgAction.ACTION_GROUP_MEMBER_CHANGE) {

                    message.what = android.R.drawable.btn_minus;
                    message.obj = msgEvent;
                    handler.sendMessage(message);
                } else if (groupMessageEvent.getGroupAction() == GroupMsgAction.ACTION_GROUP_NEW_NOTICE) {

                    message.what = android.R.drawable.btn_plus;
                    message.obj = msgEvent;
                    handler.sendMessage(message);
                } else if (groupMessageEvent.getGroupAction() == GroupMsgAction.ACTION_GROUP_MEMBER_NICKNAME) {

                    message.what = android.R.drawable.btn_radio;
                    message.obj = msgEvent;
                    handler.sendMessage(message);
                } else if (groupMessageEvent.getGroupAction() == GroupMsgAction.ACTION_GROUP_INFO) {

                    message.what = android.R.drawable.checkbox_on_background;
                    message.obj = msgEvent;
                    handler.sendMessage(message);
                } else if (groupMessageEvent.getGroupAction() == GroupMsgAction.ACTION_PERSON_FORBIDDEN_CHANGE) {

                    message.what = android.R.drawable.dialog_frame;
                    message.obj = msgEvent;
                    handler.sendMessage(message);
                } else if (groupMessageEvent.getGroupAction() == GroupMsgAction.ACTION_GROUP_MEMBER_UPDATE) {

                    message.what = android.R.drawable.divider_horizontal_bright;
                    message.obj = msgEvent;
                    handler.sendMessage(message);
                } else if (groupMessageEvent.getGroupAction() == GroupMsgAction.ACTION_GROUP_MEMBER_ROLE_CHANGE) {

                    message.what = android.R.drawable.divider_horizontal_textfield;
                    message.obj = msgEvent;
                    handler.sendMessage(message);
                }
            }
        }
    };

    @Override
    public void sendMessage() {
        sendTextMessage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initDraft();

        EventNotifier.getInstance().registerMessageEventListeners(new MsgAction[]{
                MsgAction
                        .ACTION_OUT_MSG_STATUS_CHANGED, MsgAction.ACTION_OUT_IMAGE_PROGRESS
                , MsgAction.ACTION_SENSITIVE, MsgAction.ACTION_GROUP_CONVERSATION_UPDATE},
                eventListener);

        YXGroupEventNotifier.getInstance()
                .registerMessageEventListener(new GroupMsgAction[]{GroupMsgAction
                        .ACTION_GROUP_MSG_FROCE_DELETE, GroupMsgAction.ACTION_GROUP_MSG_CANCEL
                        , GroupMsgAction.ACTION_GROUP_CHAT_NEW_MSG, GroupMsgAction
                        .ACTION_GROUP_HISTOURY_MSG, GroupMsgAction.ACTION_GROUP_MORE_MSG,
                        GroupMsgAction.ACTION_GROUP_FORBIDDEN_NOTICE, GroupMsgAction
                        .ACTION_GROUP_MEMBER_CHANGE, GroupMsgAction.ACTION_GROUP_NEW_NOTICE
                        , GroupMsgAction.ACTION_GROUP_MEMBER_NICKNAME, GroupMsgAction
                        .ACTION_GROUP_INFO, GroupMsgAction.ACTION_PERSON_FORBIDDEN_CHANGE
                        , GroupMsgAction.ACTION_GROUP_MEMBER_UPDATE, GroupMsgAction
                        .ACTION_GROUP_MEMBER_ROLE_CHANGE, GroupMsgAction
                        .ACTION_GROUP_RED_PACKET_RAIN}, eventListener);

        loadUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.clearUnReadMessages(activity, groupId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void saveLastMsgToConversation() {

        MsgEntity lastMsg = getLastMsg();

        YunTaiLog.logWarning(TAG, "fun#saveLastMsg2Conversation:MsgEntity" + lastMsg);

        if (lastMsg != null && !TextUtils.isEmpty(getChatConfigString())) {
            if (("123".equals(lastMsg.getMsgType())
                    || "100".equals(lastMsg.getMsgType())
                    || "122".equals(lastMsg.getMsgType())
                    || "121".equals(lastMsg.getMsgType())
                    || "105".equals(lastMsg.getMsgType())
                    || "401".equals(lastMsg.getMsgType())
                    || "410".equals(lastMsg.getMsgType())
                    || "416".equals(lastMsg.getMsgType())
                    || "405".equals(lastMsg.getMsgType())
                    || "411".equals(lastMsg.getMsgType())
                    || "415".equals(lastMsg.getMsgType())
                    || "414".equals(lastMsg.getMsgType())
                    || "409".equals(lastMsg.getMsgType())
                    || "421".equals(lastMsg.getMsgType())
                    || "101".equals(lastMsg.getMsgType())) &&
                    !getChatConfigString().equals(lastMsg.getFrom())) {
                String fromId = lastMsg.getFrom();
                normalizeUserId(fromId);

                GroupMemberEntity entity = memberMap.get(fromId);

                if (entity != null) {
                    lastMsg.setNickName(entity.getName());
                }
            }
        }

        YXGroupChatDataBaseManager.updateGroupConversationLastMsg(activity, getLastMsg(), groupId);
        YXGroupChatDataBaseManager.updateGroupHasAtState(activity, groupId, "0");
    }

    private void addMsgAndScroll(MsgEntity entity) {

        messages.add(entity);

        // 如果收到消息不是我发的，则去判断是滑动到底部还是提示
        if (entity.getReadState() != 1) {
            jumpToBottom(isAtBottom());
        } else {
            jumpToBottom(true);
        }
    }

    /**
     * 移除未@的用户
     */
    private void removeUnusedAtMembers() {

        Iterator<String> it = atMembers.keySet().iterator();
        while (it.hasNext()) {

            String key = it.next();
            String username = atMembers.get(key)[0];

            if (!toolsView.getContentEditText().getText().toString().contains(username)) {
                it.remove();
            }
        }
    }

    private boolean releaseListeners() {

        saveDraftText();
        EventNotifier.getInstance().unregisterMessageEventListener(eventListener);
        YXGroupEventNotifier.getInstance().unregisterMessageEventListener(eventListener);
        hideKeyboard();
        return false;
    }

    @Override
    public void onBackPressed() {
        YunTaiLog.logError(TAG, "onBackPressed chatFragment");
        if (!isGroupQuit(conversation)) {
            long groupLastMsgVersion = GroupMessageUtils.getGroupMsgVersion(activity, null, groupId);
            YunTaiLog.logWarning(TAG, "#fun:onBackPressed:getGroupMsgLastContainDeleteVersion " +
                    "= " + groupLastMsgVersion);
            ((YXGroupChatPresenter) presenter).sendGroupMsg(YXGroupChatDataBaseManager
                    .getCurrentUserId(activity), groupLastMsgVersion, groupId);
            saveLastMsgToConversation();
        }
        MsgUnreadHelper.getInstance().clear(groupId);

        releaseListeners();
        finish();
    }

    @Override
    protected boolean interceptBackPress() {
        onBackPressed();
        return true;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadType = 1;
                loadHistoryMore();
            }
        }, 100L);
    }

    @Override
    protected void bindHeaderListeners(HeaderBuilder header) {
        super.bindHeaderListeners(header);

        int buttonSize = YXDimenUtils.dip2px(getApplicationContext(), 30.0F);
        int buttonInterval = YXDimenUtils.dip2px(getApplicationContext(), 12.0F);

        menuButton = header.addIconActionRes(R.drawable.yt_chat_menu,
                0, buttonInterval, buttonSize, buttonSize, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openGroupManager();
                    }
                });

        header.setBackVisibility(View.GONE);

        titleView = header.getTitleView();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(18.0F);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) header.getTitleContainer()
                .getLayoutParams();
        params.leftMargin = DimenUtils.dip2px(activity, 40.0F);
        params.rightMargin = DimenUtils.dip2px(activity, 40.0F);

        int maxWidth = YXSystemUIUtils.getScreenWidth(activity);
        if (maxWidth != 0) {
            maxWidth = maxWidth - DimenUtils.dip2px(activity, 160.0F);
            titleView.setMaxWidth(maxWidth);
        }

        memberCountView = header.getSubTitleView();
        memberCountView.setTextSize(18.0F);

        memberCountView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    @SuppressWarnings("unchecked")
                    Map<String, String[]> map = (HashMap<String, String[]>) data
                            .getSerializableExtra("CHOOSED_AT_MEMBERS");
                    if (map != null) {
                        // 删除用户取消了选中
                        removeDeselectedAtMembers(map);

                        // 删除 @ 输入框多余的字符@
                        int textCursor = toolsView.getContentEditText()
                                .getSelectionStart();
                        toolsView.getContentEditText().getText()
                                .delete(textCursor - 1, textCursor);

                        for (String key : map.keySet()) {
                            if (!atMembers.containsKey(key)) {
                                // 不能重复插入
                                atMembers.put(key, map.get(key));
                                toolsView.getContentEditText().insertAtMember(map.get(key)[0],
                                        key);
                            }
                        }
                    }
                    showSoftInput();
                }
            }
        } else if (requestCode == 10002) {
            if (resultCode == Activity.RESULT_OK) {

                if (data != null) {
                    boolean isQuitGroup = data.getBooleanExtra("quit_group", false);
                    if (isQuitGroup) {
                        releaseListeners();
                        activity.finish();
                    }

                    boolean isClearRecord = data.getBooleanExtra("isClearRecord", false);
                    if (isClearRecord) {
                        messages.clear();
                        firstMsg = null;
                        refreshMessages();

                        unreadCount = 0;
                        showUnreadBadge(0);
                    }

                    int muteState = data.getIntExtra("muteState", -1);
                    if (muteState != -1 && conversation != null) {
                        conversation.setIsMute(muteState);
                    }
                }
            }
        }
    }

    /**
     * 移除已取消选中的用户
     *
     * @param map 当前选中的群成员
     */
    private void removeDeselectedAtMembers(Map<String, String[]> map) {

        Iterator<String> it = atMembers.keySet().iterator();
        boolean contains;
        while (it.hasNext()) {

            String key = it.next();
            contains = false;
            for (String mapKey : map.keySet()) {
                if (mapKey.equals(key)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                it.remove();
                toolsView.getContentEditText().removeAtMember(key);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == menuButton) {
            openGroupManager();
        } else if (view == unreadCountView) {
            loadOlderMsgs();
        }
    }

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent == null) {
            YunTaiLog.logDebug(TAG, "_fun#getIntentData:intent data is null!");
            return;
        }

        groupId = intent.getStringExtra("groupId");

        if (TextUtils.isEmpty(groupId)) {
            displayToast("群id不存在");
            finish();
            return;
        }

        conversation = YXGroupChatDataBaseManager.queryGroupConversation(activity, groupId);

        if (conversation == null) {
            displayToast("群会话不存在");
            finish();
            return;
        }

        if (toolsView.getMoreChatItemMgr() != null) {

            toolsView.getMoreChatItemMgr().initData(activity, "2");
        }

        YunTaiLog.logWarning(TAG, "_fun#getIntentData: conversation :" + conversation);

        YXGroupChatDataBaseManager.markConversationRead(activity, groupId);

        refreshConversation();

        initEmptyHook();
    }

    @Override
    protected void initData() {
        searchVersion = getIntent().getLongExtra("searchMsgVer", -1L);
        fetchAllMembers();
        currentMember = YXGroupChatDataBaseManager.queryGroupMember(activity, groupId,
                YXGroupChatDataBaseManager.getCurrentUserId(activity), "SNYT");
        toolsView.getContentEditText().setFilters(new InputFilter[]{atFilter});
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yt_activity_group_chat;
    }

    @Override
    protected void handleMessageInternal(Message msg) {
        super.handleMessageInternal(msg);
        switch (msg.what) {

            // 消息发送状态变更
            case 524291:

                MessageEvent event = (MessageEvent) msg.obj;
                handleMsgStatusChanged(event);

                break;
            // 图片消息有进度消息
            case 524293:

                handleImageProgress((MessageEvent) msg.obj);

                break;
            // 会话更新
            case android.R.drawable.alert_light_frame:
                handleConversationUpdate((ConversationUpdateEvent) msg.obj);

                break;
            case android.R.drawable.arrow_down_float:

                handleMsgForceDelete((YXGroupMsgDeleteAndCancelEvent) msg.obj);

                break;
            case android.R.drawable.arrow_up_float:

                handleMsgCancel((YXGroupMsgDeleteAndCancelEvent) msg.obj);

                break;
            // 接收到新消息
            case android.R.drawable.btn_default:

                handleChatUpdateEvent((GroupChatUpdateEvent) msg.obj);

                break;
            // 接收到历史消息
            case android.R.drawable.btn_default_small:
                handleHistoryEvent((YXGroupChatHistoryMsgEvent) msg.obj);

                break;
            // 界面加载超时
            case 65537:

                displayToast("拉取历史消息失败");
                if (listView.getPullRefreshing()) {
                    listView.stopRefresh();
                }

                break;
            // 群禁言状态变更
            case android.R.drawable.btn_dropdown:
                YXGroupChatForbiddenEvent forbiddenEvent = (YXGroupChatForbiddenEvent) msg.obj;
                if (groupId.equals(forbiddenEvent.getGroupId())) {
                    updateInputState(YXGroupChatDataBaseManager.isSelfForbiddenTalk(activity,
                            groupId));
                }
                break;

            // 群成员数变更
            case android.R.drawable.btn_minus:
                handleMemberChange((YXGroupMemberChangeEvent) msg.obj);

                break;

            // 群成员名字变更
            case android.R.drawable.btn_radio:
                YXGroupChatMemberNicknameEvent nicknameEvent = (YXGroupChatMemberNicknameEvent)
                        msg.obj;

                if (nicknameEvent.getGroupId().equals(groupId)) {

                    String nickname = nicknameEvent.getNickName();
                    String userId = nicknameEvent.getUserId();
                    nicknameEvent.getUserName();

                    userId = normalizeUserId(userId);
                    GroupMemberEntity entity = memberMap.get(userId);

                    if (entity != null) {
                        entity.setName(nickname);
                        refreshMessages();
                    }
                }

                break;

            // 群组名变更
            case android.R.drawable.checkbox_on_background:
                YXGroupChatGroupInfoEvent groupInfoEvent = (YXGroupChatGroupInfoEvent) msg.obj;

                if (groupInfoEvent.getGroupId().equals(groupId)) {

                    String groupName = groupInfoEvent.getGroupInfo();
                    if (!TextUtils.isEmpty(groupName)) {
                        titleView.setText(groupName);
                    }
                }
                break;

            // 个人禁言时间变更
            case android.R.drawable.dialog_frame:
                YXGroupPersonForbiddenChangeEvent changeEvent = (YXGroupPersonForbiddenChangeEvent)
                        msg.obj;

                if (changeEvent.getGroupId().equals(groupId)) {
                    updateInputState(YXGroupChatDataBaseManager.isSelfForbiddenTalk(activity,
                            groupId));
                }
                break;
            case android.R.drawable.divider_horizontal_bright:

                handleMemberUpdate((YXGroupMemberUpdateEvent) msg.obj);

                break;
            case android.R.drawable.divider_horizontal_textfield:

                handleRoleChange((YXGroupMemberRoleChangeEvent) msg.obj);

                break;
        }
    }

    private void handleRoleChange(YXGroupMemberRoleChangeEvent event) {
        if (event != null && groupId.equals(event.getGroupId())) {
            List<GroupConversationInfoEntity.UserRole> datas = event.getUserRoles();

            if (datas != null && datas.size() > 0) {
                for (GroupConversationInfoEntity.UserRole data : datas) {
                    String userId = data.getUserId();

                    GroupMemberEntity entity = memberMap.get(userId);
                    if (entity != null && !TextUtils.isEmpty(data.getUserRole())) {
                        entity.setGroupMemberRole(data.getUserRole());
                    }

                    if (entity != null && YXGroupChatDataBaseManager.getCurrentUserId(activity).equals(entity
                            .getFriendId())) {
                        currentMember.setGroupMemberRole(data.getUserRole());

                        try {
                            conversation.setGroupRole(Integer.valueOf(data.getUserRole()));
                        } catch (Exception e) {
                        }

                        updateInputState(YXGroupChatDataBaseManager.isSelfForbiddenTalk(activity,
                                groupId));
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    private void handleMemberUpdate(YXGroupMemberUpdateEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getUserId())) {
            String accountName = event.getRemark();
            String name = event.getNickName();
            String headPic = event.getAvatarUrl();
            String userId = event.getUserId();

            GroupMemberEntity entity = memberMap.get(userId);
            if (entity != null) {
                if (!TextUtils.isEmpty(accountName)) {
                    entity.setUserName(accountName);
                }

                if (!TextUtils.isEmpty(headPic)) {
                    entity.setGroupMemberPortraitUrl(headPic);
                }

                if (!TextUtils.isEmpty(name)) {
                    entity.setName(name);
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    protected void initViews() {
        unreadCountView = (TextView) findViewById(R.id.unread_msg_count_view);
        unreadCountView.setOnClickListener(this);
        memberCountView.setVisibility(View.VISIBLE);

        if (toolsView.getContentEditText() != null) {

            toolsView.getContentEditText().setCursorVisible(false);
            toolsView.getContentEditText().setAtMembersChangeListener(atListener);
        }

        updateInputState(false);
    }

    @Override
    protected BaseChatMsgAdapter createAdapter() {
        return new GroupChatMsgViewAdapter(this, messages, conversation, presenter);
    }


    private String normalizeUserId(String userId) {
        return userId;
    }

    public void showUnreadCountFromVersion() {
        if (conversation == null) {
            unreadCount = 0;
            return;
        }

        if (firstMsg == null || isGroupQuit(conversation)
                || isGroupDismissed(conversation)) {
            return;
        }

        long hasReadVersion = YXGroupChatDataBaseManager.queryGroupReadMsgVersion(activity,
                groupId);

        YunTaiLog.logWarning(TAG, "#fun:showUnreadCount : hasReadVersion :" + hasReadVersion);

        String minVersionString = YXGroupChatDataBaseManager.getGroupMinSeq
                (activity, groupId);

        long minVersion = Long.parseLong(TextUtils.isEmpty(minVersionString) ? "0"
                : minVersionString);

        if (minVersion > hasReadVersion) {
            hasReadVersion = minVersion;
        }

        unreadCount = (int) (firstMsg.getMsgVersion() - 1 - hasReadVersion);
        unreadCount = unreadCount - MsgUnreadHelper.getInstance().getCount(groupId);
        MsgUnreadHelper.getInstance().clear(groupId);

        YunTaiLog.logWarning(TAG, "#fun:showUnreadCount : hasReadVersion :" + hasReadVersion);
        YunTaiLog.logWarning(TAG, "#fun:showUnreadCount : minVersion :" + minVersion);
        YunTaiLog.logWarning(TAG, "#fun:showUnreadCount : mUnReadCount :" + unreadCount);

        showUnreadBadge(unreadCount);
    }

    private void showUnreadBadge(int unreadCount) {

        if (unreadCount > 0) {

            if (startMsgVersion > YXGroupChatMsgHelper.getInstance().loadMinVisualVersion(activity, groupId)) {

                unreadCountView.setVisibility(View.VISIBLE);
                String countText = unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
                String content = activity.getString(R.string.group_msg_unread_num, countText);
                unreadCountView.setText(content);
            } else {
                this.unreadCount = 0;
                unreadCountView.setVisibility(View.GONE);
            }
        } else {
            this.unreadCount = 0;
            unreadCountView.setVisibility(View.GONE);
        }
    }

    private void hideUnreadBadgeIfRead() {

        if (startMsgVersion <= YXGroupChatMsgHelper.getInstance().loadMinVisualVersion(activity, groupId)) {
            this.unreadCount = 0;
            unreadCountView.setVisibility(View.GONE);
        }
    }

    public void openGroupManager() {
        Intent intent = new Intent(activity, GroupManagerActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupType", groupType);
        startActivityForResult(intent, 10002);
    }

    protected void sendTextMessage() {
        if (toolsView == null || toolsView.getContentEditText() == null)
            return;

        String content = toolsView.getContentEditText().getText().toString().trim();
        if (isConnected()) {
            if (userInfo != null) {
                removeUnusedAtMembers();
                String atMemberInfo = buildAtUsersJson();

                toolsView.getContentEditText().setText("");
                atMembers.clear();

                if (!TextUtils.isEmpty(content)) {
                    if (content.startsWith("www.")) {
                        content = "https" + "://" + content;
                    }
                    sendMessage(0, content, null, atMemberInfo);
                }
            } else {
                displayToast(getString(R.string.get_user_info_failed));
            }
        }
    }

    private String buildAtUsersJson() {
        JSONArray array = new JSONArray();
        for (String userId : atMembers.keySet()) {
            String name = atMembers.get(userId)[0];
            String appCode = atMembers.get(userId)[1];
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(appCode)) {
                Map<String, String> atUser = new HashMap<String, String>();
                atUser.put("userId", userId);
                atUser.put("userAppCode", appCode);
                array.put(new JSONObject(atUser));
            }
        }
        return array.toString();
    }

    @Override
    public void sendMessageInternal(int mMessageType, String content, File attachmentFile,
                                    String atMemberData, boolean isVideoCompress) {
        if (userInfo == null) {
            displayToast(getString(R.string.get_user_info_failed));
            return;
        } else if ("4".equals(userInfo.userStatus)) {
            Toast.makeText(activityContext, "离线无法发送消息，请上线", Toast.LENGTH_SHORT).show();
        }

        if ((1 == mMessageType && attachmentFile == null)
                || (6 == mMessageType && attachmentFile == null)
                || (5 == mMessageType && attachmentFile == null)) {
            return;
        }

        if (isGroupQuit(conversation)) {
            displayToast("您已被管理员移出该群,无法发送消息");
            return;
        } else if (isGroupDismissed(conversation)) {
            displayToast("本群已解散,无法发送消息");
            return;
        }

        YunTaiLog.logWarning(TAG, "#fun_sendMessage:GroupQuitState = " +
                conversation.getGroupQuitState());

        MsgEntity entity = new MsgEntity();
        entity.setMsgDirect(0);
        entity.setMsgTime(DataUtils.getServerTime());
        entity.setMsgStatus(1);
        entity.setChatType("2");
        entity.setFrom(userInfo.userID);
        entity.setGroupId(groupId);
        entity.setMsgVersion(GroupMessageUtils.getGroupMsgVersion(activity, null, groupId));
        entity.setCompanyId(conversation.getCompanyID());
        entity.setAppCode("SNYT");
        entity.setSendMsgBizType("0400");

        if (0 == mMessageType) {
            entity.setMsgContent(content);

            if (!TextUtils.isEmpty(atMemberData) && atMemberData.contains("userId")) {
                entity.setMsgType("123");
                entity.setAtTo(atMemberData);
            } else {
                entity.setMsgType("100");
            }

            messages.add(entity);
            jumpToBottom(true);
            YXGroupSendMsgHelper.sendText(activity, conversation, entity);
        } else if (1 == mMessageType
                || 6 == mMessageType
                || 5 == mMessageType) {
            String mImagePath = attachmentFile.getAbsolutePath();

            if (1 == mMessageType) {
                entity.setMsgType("101");
                entity.setMsgContent(mImagePath);
            } else if (5 == mMessageType) {
                entity.setMsgType("121");

                String content2 = MessageUtils.buildLocalMediaJson(activity, "121", attachmentFile);
                if (TextUtils.isEmpty(content2)) {
                    return;
                }

                entity.setMsgContent(content2);
            } else if (6 == mMessageType) {
                entity.setMsgType("122");

                String content2 = MessageUtils.buildMediaJsonWithPaths(activity, "122",
                        attachmentFile);

                if (TextUtils.isEmpty(content2)) {
                    return;
                }
                entity.setVideoType(isVideoCompress ? 1 : 0);
                entity.setMsgContent(content2);
            }

            messages.add(entity);
            jumpToBottom(true);
            YXGroupSendMsgHelper.sendImage(activity, conversation, entity);
        }

        if (resendPending) {
            resendPending = false;
        }
    }

    @Override
    public void sendGifEmoji(String gifName) {
        sendMessage(0, gifName, null, "");
    }

    private void updateInputState(boolean isShut) {
        if (toolsView.getContentEditText() == null || toolsView.getEditSurface() == null) {
            return;
        }

        if (isShut && !GroupMemberCheckHelper.isAdminOrOwner(currentMember)) {
            hideToolsPanel();
            toolsView.getContentEditText().setHint("禁言中");
            toolsView.getEditSurface().setVisibility(View.VISIBLE);
            toolsView.getContentEditText().setText("");
            toolsView.getContentEditText().setCursorVisible(false);
        } else {
            toolsView.getContentEditText().setHint("");
            toolsView.getEditSurface().setVisibility(View.GONE);
        }
    }

    @Override
    public void at(GroupMemberEntity memberEntity) {
        if (memberEntity == null) {
            return;
        }

        String userId = memberEntity.getFriendId();
        normalizeUserId(userId);
        atMembers.put(userId, new String[]{memberEntity.getName(), memberEntity.getAppCode()});
        toolsView.getContentEditText().insertAtMember(memberEntity.getName(), userId);
    }

    @Override
    public void calculationUnReadMessage(int position) {
        YunTaiLog.logWarning(TAG, "mCurrentUnreadMsgNum = " + unseenCount);

        if (position >= 0 && position <= messages.size() - 1) {
            int curReadState = messages.get(position).getReadState();
            MsgEntity entity = messages.get(position);

            if (latestMsg != null && entity.getMsgVersion() > latestMsg.getMsgVersion()) {
                entity.setReadState(1);
                // 已读消息不需要计算
                if (curReadState == 0) {
                    unseenCount--;
                    if (unseenCount < 0) {
                        unseenCount = 0;
                    }
                    updateUnreadNum(unseenCount);
                }
            }
        }
    }

    @Override
    public void sendCancelMessage(MsgEntity entity) {
        if (entity != null) {
            MsgEntity msgEntity = new MsgEntity();
            String msgId = msgEntity.getMsgId();
            msgEntity.copyMsgEntity(entity);
            msgEntity.setMsgId(msgId);
            msgEntity.setGroupId(groupId);
            msgEntity.setMsgContent(buildMsgPacket(entity));
            msgEntity.setChatType("2");
            msgEntity.setMsgType("10009");
            msgEntity.setSendMsgBizType("0402");

            GroupMsgCancelHelper.sendCancelPacket(msgEntity, entity);
        }
    }

    @Override
    public void forceDelete(MsgEntity entity) {
        if (entity != null) {
            MsgEntity msgEntity = new MsgEntity();
            String msgId = msgEntity.getMsgId();
            msgEntity.copyMsgEntity(entity);
            msgEntity.setMsgId(msgId);
            msgEntity.setGroupId(entity.getGroupId());
            msgEntity.setMsgContent(buildMsgPacket(entity));
            msgEntity.setChatType("2");
            msgEntity.setMsgType("10008");
            msgEntity.setSendMsgBizType("0402");

            GroupMsgForceDeleteHelper.sendForceDeletePacket(msgEntity, entity);
        }
    }

    private String buildMsgPacket(MsgEntity msgEntity) {
        if (msgEntity == null) {
            return "";
        }

        String textId = msgEntity.getMsgId();
        long version = msgEntity.getMsgVersion();

        if (version == 0)
            version = YXGroupChatDataBaseManager.queryMsgVersionById(activity, textId);

        String userId = msgEntity.getFrom();

        Map<String, String> cancelInfo = new HashMap<String, String>();
        cancelInfo.put("msgID", textId);
        cancelInfo.put("msgSeq", String.valueOf(version));
        cancelInfo.put("userId", userId);

        JSONObject jsonObject = new JSONObject(cancelInfo);
        YunTaiLog.logError("packet", jsonObject.toString());

        return jsonObject.toString();
    }

    private int loadHistoryMsgs(boolean isScrollToBottom, long startMsgVersion, long
            endMsgVersion, int loadType) {
        List<MsgEntity> msgEntityList = null;

        if (loadType == 2) {
            long firstMsgTime = firstMsg == null ? 0 : firstMsg.getMsgTime();
            msgEntityList = YXGroupChatDataBaseManager.queryGroupMessagesBefore(activity,
                    firstMsgTime, groupId);
        } else {
            msgEntityList = YXGroupChatDataBaseManager.queryGroupMessagesByVersion(activity,
                    startMsgVersion,
                    endMsgVersion, groupId);
        }

        if (msgEntityList != null) {

            if (msgEntityList.size() > 0) {

                if (!isScrollToBottom) {
                    messages.addAll(0, msgEntityList);
                    firstMsg = getFirstMsg();

                    adapter.notifyDataSetChanged();

                    int historySize = msgEntityList.size();
                    int visiblePosition = historySize - 20 >= 0 ? 20 : historySize;

                    listView.setSelection(visiblePosition);
                    listView.setSelected(true);
                    if (unreadCount > 0) {
                        unreadCount = unreadCount - historySize;
                        showUnreadBadge(unreadCount);
                    }
                } else {
                    messages.addAll(msgEntityList);
                    firstMsg = getFirstMsg();
                    latestMsg = getLastMsg();

                    jumpToBottom(true);
                }
            } else {// 有当前消息查询出来，但是没有历史消息
                if (!isScrollToBottom) {
                    showNoHistoryTip();
                }

                hideUnreadBadgeIfRead();
                adapter.notifyDataSetChanged();
            }
            return msgEntityList.size();
        } else {
            if (!isScrollToBottom) {
                showNoHistoryTip();
            }
            hideUnreadBadgeIfRead();
            adapter.notifyDataSetChanged();
            return -1;
        }
    }

    private MsgEntity getFirstMsg() {

        if (messages != null && !messages.isEmpty()) {
            return messages.get(0);
        }
        return null;
    }

    private MsgEntity getLastMsg() {

        if (messages != null && !messages.isEmpty()) {
            return messages.get(messages.size() - 1);
        }
        return null;
    }

    private void openAtMemberPicker() {
        Intent intent = new Intent(activity, GroupAtMemberActivity.class);
        intent.putExtra("groupId", groupId);
        removeUnusedAtMembers();
        intent.putExtra("hasAts", (HashMap<String, String[]>)
                atMembers);
        startActivityForResult(intent, 10001);
    }

    private boolean isGroupQuit(ConversationEntity conversationEntity) {

        if (conversationEntity == null) {
            return false;
        }

        if ("2".equals(conversationEntity.getGroupQuitState())) {
            return true;
        }

        return false;
    }

    private boolean isGroupDismissed(ConversationEntity conversationEntity) {

        if (conversationEntity == null) {
            return false;
        }

        if ("1".equals(conversationEntity.getGroupDismissState
                ())
                || "2".equals(conversationEntity
                .getGroupDismissState())) {
            return true;
        }

        return false;
    }

    private void disableInput() {
        if (toolsView == null || toolsView.getContentEditText() == null || toolsView
                .getEditSurface() == null || listView == null) {
            return;
        }

        toolsView.getEditSurface().setVisibility(View.VISIBLE);

        if (isGroupDismissed(conversation)) {
            toolsView.getContentEditText().setHint("本群已解散");
        } else if (isGroupQuit(conversation)) {
            listView.setPullRefreshEnable(false);
        }

        toolsView.getContentEditText().setCursorVisible(false);
        toolsView.getContentEditText().setText("");
        hideKeyboard();
        onTouchDown();
    }

    private void handleConversationUpdate(ConversationUpdateEvent event) {

        if (!groupId.equals(event.getGroupId())) {
            return;
        }

        if ("5".equals(event.getType())) {

            if (!groupId.equals(event.getGroupId())) {
                return;
            }

            setMemberCountText("0");
            conversation.setGroupQuitState("2");
            menuButton.setVisibility(View.GONE);
            disableInput();
        } else if ("4".equals(event.getType())) {

            if (!groupId.equals(event.getGroupId())) {
                return;
            }

            setMemberCountText("0");
            conversation.setGroupDismissState("1");
            menuButton.setVisibility(View.GONE);
            disableInput();
            displayToast("本群已解散");
        }
    }

    private void handleMsgForceDelete(YXGroupMsgDeleteAndCancelEvent event) {
        hideInnerLoadView();

        String deletedMsgId = event.getDeleteMsgId();

        if (event.isSuccess()) {
            MsgEntity entity = MessageUtils.findMsgById(messages, deletedMsgId);
            if (entity != null) {
                if (entity.isReceiveMsg() && !GroupMemberCheckHelper.isAdminOrOwner
                        (currentMember)) {
                    YXGroupChatDataBaseManager.deleteGroupMessageByMsgId(activity,
                            deletedMsgId);
                    messages.remove(entity);
                }
                entity.setMsgType("10008");
                refreshMessages();
            }
        } else {
            displayToast(event.getError());
        }
    }

    private void handleMsgCancel(YXGroupMsgDeleteAndCancelEvent event) {
        hideInnerLoadView();

        String deletedMsgId = event.getDeleteMsgId();

        if (event.isSuccess()) {
            MsgEntity entity = MessageUtils.findMsgById(messages, deletedMsgId);
            if (entity != null) {
                entity.setMsgType("10009");
                refreshMessages();
            }
        } else {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };

            showChatDialogWithFlag(activity.getResources().getString(R.string.chat_cancel_not_error)
                    , activity.getResources().getString(R.string.chat_dialog_confirm), listener,
                    true);
        }
    }

    private void handleGroupChatUpdate(GroupChatUpdateEvent event) {
        long startMsgVersion = event.getStartMsgVersion();
        long endMsgVersion = event.getEndMsgVersion();

        cancelLoadTimeout();

        if (messages == null || messages.isEmpty() ||
                firstMsg == null) {
            loadMsgsByVersion(startMsgVersion, endMsgVersion, 0);
        } else {

            long firstMsgVersion = firstMsg.getMsgVersion();

            long lastMsgVersion = YXGroupChatDataBaseManager.getGroupMsgLastVersion
                    (activity, groupId);

            if (lastMsgVersion >= firstMsgVersion) {

                if (endMsgVersion <= firstMsgVersion) {

                    this.startMsgVersion = startMsgVersion;
                    loadMsgsByVersion(startMsgVersion, endMsgVersion, 0);
                } else if (startMsgVersion >= lastMsgVersion) {

                    loadMsgsByVersion(startMsgVersion, endMsgVersion, 0);
                } else if (lastMsgVersion < endMsgVersion) {

                    if (lastMsgVersion >= startMsgVersion) {
                        long nextStartMsgVersion = lastMsgVersion + 1;
                        loadMsgsByVersion(nextStartMsgVersion, endMsgVersion, 0);
                    } else {
                        listView.stopRefresh();
                    }
                } else {
                    listView.stopRefresh();
                }
            } else {
                loadMsgsByVersion(startMsgVersion, endMsgVersion, 0);
            }
        }
    }

    private void handleChatUpdateEvent(GroupChatUpdateEvent event) {

        if (!groupId.equals(event.getGroupId())) {
            return;
        }

        if ("6".equals(event.getType())) {

            handleNewMsg(event);
        } else if ("7".equals(event.getType())) {

            handleGroupChatUpdate(event);
        }
    }

    private void handleNewMsg(GroupChatUpdateEvent event) {
        MsgEntity msgEntity = event.getMessage();

        if ("100".equals(msgEntity.getMsgType()) ||
                "101".equals(msgEntity.getMsgType()) ||
                "121".equals(msgEntity.getMsgType()) ||
                "122".equals(msgEntity.getMsgType())
                || "400".equals(msgEntity.getMsgType()) ||
                "403".equals(msgEntity.getMsgType()) ||
                "123".equals(msgEntity.getMsgType())) {

            addMsgAndScroll(msgEntity);
            YXGroupChatMsgHelper.getInstance().updateSection(activity, msgEntity.getMsgVersion(),
                    groupId);
        } else if (1 == msgEntity.getIsShowTip()) {
            addMsgAndScroll(msgEntity);
            YXGroupChatMsgHelper.getInstance().updateSection(activity, msgEntity.getMsgVersion(),
                    groupId);
        }
    }

    private void handleImageProgress(MessageEvent event) {
        String msgId = event.getMsgId();
        ImageMsgEvent imgMsgEvent = (ImageMsgEvent) event;
        MessageUtils.updateMsgProgressById(messages, msgId, imgMsgEvent.getProgress());
        refreshMessages();
    }

    private void handleHistoryEvent(YXGroupChatHistoryMsgEvent event) {
        if (event == null) {
            loadHistoryMsgs(false, 0, 0, 0);
            listView.stopRefresh();
            return;
        }
        long startMsgVersion = event.getStartMsgVersion();
        long endMsgVersion = event.getEndMsgVersion();
        cancelLoadTimeout();

        this.startMsgVersion = startMsgVersion;
        handleHistoryPull(startMsgVersion, endMsgVersion, event.getMsgCount());
    }

    private void onHistoryLoaded() {
        hideInnerLoadView();
        refreshChatView();
    }

    private void refreshChatView() {
        if (conversation == null) {
            return;
        }

        updateInputState(YXGroupChatDataBaseManager.isSelfForbiddenTalk(activity, groupId));
        String groupNum = YXGroupChatDataBaseManager.queryGroupUserNum(activity, groupId);
        YunTaiLog.logWarning(TAG, "fun#updateChatView:groupNum = " + groupNum);
        if (TextUtils.isEmpty(groupNum)) {
            setMemberCountText(String.valueOf(conversation.getGroupUserNum()));
        } else {
            setMemberCountText(groupNum);
        }

        if (isGroupQuit(conversation) || isGroupDismissed(conversation)) {
            setMemberCountText("0");
            menuButton.setVisibility(View.GONE);
            disableInput();
        }

        YunTaiLog.logWarning(TAG, "fun#updateChatView:mConversation.getGroupQuitState() = " +
                conversation.getGroupQuitState());
        YunTaiLog.logWarning(TAG, "fun#updateChatView:mConversation.getGroupDismissState() = " +
                conversation.getGroupDismissState());

        loadFirstScreenMsgs();
        syncLastReadVersion();
        loadSearchedMsgs();
        showUnreadCountFromVersion();
    }

    private void setMemberCountText(String content) {
        if (memberCountView != null) {
            memberCountView.setText("(" + content + ")");
        }
    }

    private void handleMemberChange(YXGroupMemberChangeEvent event) {

        if (!event.getGroupId().equals(groupId)) {
            return;
        }

        if (event.getMessage() != null) {
            messages.add(event.getMessage());
            jumpToBottom(true);
        }

        String userCount = null;
        if (!TextUtils.isEmpty(event.getGroupMemberNum())) {

            userCount = event.getGroupMemberNum();
            setMemberCountText(userCount);
        }

        GroupMemberEntity memberEntity = YXGroupChatDataBaseManager.queryGroupMember(activity,
                groupId, event.getUserId(), event.getUserAppCode());

        YunTaiLog.logWarning(TAG, "fun#ChangeMember = " + memberEntity);

        YunTaiLog.logWarning(TAG, "fun#ChangeMemberEvent:userId = " + event.getUserId() + ",appCode = " +
                event.getUserAppCode());

        if (memberEntity == null)
            return;

        if (event.getChangeType() == 1) {// delete

            if (memberEntity.getFriendId().equals(YXGroupChatDataBaseManager.getCurrentUserId
                    (activity))) {
                setMemberCountText("0");
                conversation.setGroupQuitState("2");
                menuButton.setVisibility(View.GONE);
                disableInput();
            }
        } else {  // ADD
            String userId = memberEntity.getFriendId();
            userId = normalizeUserId(userId);
            memberMap.put(userId, memberEntity);

            if (memberEntity.getFriendId().equals(YXGroupChatDataBaseManager.getCurrentUserId
                    (activity))) {
                if (toolsView != null && toolsView.getContentEditText() != null) {
                    toolsView.getContentEditText().setHint("");
                    toolsView.getEditSurface().setVisibility(View.GONE);
                    toolsView.getContentEditText().setCursorVisible(true);
                }
            }
        }
    }

    private void handleMsgStatusChanged(MessageEvent event) {
        SendMsgEvent sendMsgEvent = (SendMsgEvent) event;
        if ("111".equals(sendMsgEvent.getClientMsgId())) {
            setMemberCountText("0");
            menuButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(sendMsgEvent.getFileName())) {
            displayToast(sendMsgEvent.getFileName());
        }

        MessageUtils.updateMsgStatusById(messages, event.getMsgId(), sendMsgEvent.getMsgStatus(),
                sendMsgEvent.getSendTime());

        if (!TextUtils.isEmpty(sendMsgEvent.getThumbnailUrl())) {
            String localId = event.getMsgId();
            MsgEntity msgEntity = MessageUtils.findMsgById(messages, localId);
            if (msgEntity != null) {
                msgEntity.setMsgVersion(Long.parseLong(sendMsgEvent.getThumbnailUrl()));
            }
        }

        refreshMessages();
    }

    private void updateUnreadNum(int num) {
        YunTaiLog.logWarning(TAG, "fun#changeUnReadMessageNum--num = " + num);

        if (num <= 0) {
            if (presenter != null) {
                presenter.setSelectMode(false);
            }
            this.visibleBottomPosition = 0;
            resetNewMessageBadge();
            refreshMessages();
            return;
        }

        if (presenter != null) {
            presenter.setSelectMode(true);
        }

        showNewMessageCount(num);
    }

    @Override
    public ConversationEntity getCurConversation() {
        return conversation;
    }

    @Override
    public YXChatPresenter getPresenter() {
        return new YXGroupChatPresenter(this);
    }

    @Override
    public void onResendMessage(int position, MsgEntity msgEntity) {

        if (userInfo == null) {
            displayToast(getString(R.string.get_user_info_failed));
            return;
        } else if ("4".equals(userInfo.userStatus)) {
            Toast.makeText(activityContext, "离线无法发送消息，请上线", Toast.LENGTH_SHORT).show();
        }

        if (position < 0 || position > messages.size() - 1) {
            return;
        }

        MsgEntity tempMsg = messages.get(position);

        if ("122".equals(tempMsg.getMsgType()) && !SwitchUtils.isVideoInviteEnabled(this)) {
            YunTaiLog.logWarning(TAG, "_fun#resendMessage:is need video disable");
            displayToast("小视频业务暂时关闭,无法发送");
            return;
        }
        if ("121".equals(tempMsg.getMsgType()) && !SwitchUtils.isVoiceInviteEnabled(this)) {
            YunTaiLog.logWarning(TAG, "_fun#resendMessage:is need voice disable");
            displayToast("语音业务暂时关闭,无法发送");
            return;
        }

        tempMsg.setMsgTime(DataUtils.getServerTime());
        tempMsg.setChatType("2");
        tempMsg.setAppCode(conversation.getAppcode());
        tempMsg.setProgress(0);

        messages.remove(tempMsg);
        messages.add(tempMsg);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        String textId = tempMsg.getMsgId();
        MessageUtils.updateMsgStatusById(messages, textId, 1, 0L);

        adapter.notifyDataSetChanged();

        if ("100".equals(tempMsg.getMsgType()) || "123".equals(tempMsg.getMsgType())) {
            YXGroupSendMsgHelper.resendText(activity, conversation, tempMsg);
        } else if ("101".equals(tempMsg.getMsgType()) || "122".equals(tempMsg.getMsgType())
                || "121".equals(tempMsg.getMsgType())) {
            YXGroupSendMsgHelper.resendMedia(activity, conversation, tempMsg);
        }
    }

    public void showSoftInput() {
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void jumpGroupMemberDetailView(GroupMemberEntity memberEntity) {

        if (memberEntity == null) {
            return;
        }

        Intent intent = new Intent(activity, YXGroupMemberInfoActivity.class);
        intent.putExtra("memberUserId", memberEntity.getFriendId());

        intent.putExtra("headUrl", memberEntity.getGroupMemberPortraitUrl());
        intent.putExtra("groupNick", memberEntity.getName());
        intent.putExtra("nick", memberEntity.getUserName());
        intent.putExtra("role", memberEntity.getGroupMemberRole());
        intent.putExtra("groupId", memberEntity.getGroupId());
        intent.putExtra("appCode", memberEntity.getAppCode());
        startActivity(intent);
    }

    private void loadHistoryMore() {

        if (startMsgVersion <= 0) {

            YunTaiLog.logWarning(TAG, "fun#loadHistoryMsgs:mFirstMsgEntity = null");
            Message msg = handler.obtainMessage();
            msg.what = android.R.drawable.btn_default_small;
            handler.sendMessage(msg);
            return;
        }

        YunTaiLog.logWarning(TAG, "fun#loadHistoryMsgs:startMsgVersion = " + startMsgVersion);

        YXGroupChatMsgHelper.getInstance().handleHistoryMsg(activity, groupId, startMsgVersion, 0);
        startLoadTimeout();
    }

    private void cancelLoadTimeout() {
        handler.removeMessages(65537);
    }

    private void startLoadTimeout() {
        Message msg = handler.obtainMessage();
        msg.what = 65537;
        handler.sendMessageDelayed(msg, 10000L);
    }

    public void loadOlderMsgs() {

        loadType = 2;
        loadHistoryMore();
    }

    private void handleHistoryPull(long rangeStartVersion, long rangeEndVersion, int
            pageTagVersion) {

        if (loadType == 1) {
            loadHistoryMsgs(false, rangeStartVersion, rangeEndVersion, pageTagVersion);
            listView.stopRefresh();
        } else {
            int pullMsgSize = loadPulledMsgs(rangeStartVersion, rangeEndVersion);
            YunTaiLog.logWarning(TAG, "#fun:loadHistorysByType:pullMsgSize = " + pullMsgSize);
            listView.stopRefresh();
        }
        loadType = 0;

        if (listView.getPullRefreshing()) {
            listView.stopRefresh();
        }
    }

    private int loadPulledMsgs(long startMsgVersion, long endMsgVersion) {
        List<MsgEntity> msgEntityList = queryMsgs(activity, startMsgVersion, endMsgVersion,
                groupId);

        if (msgEntityList != null) {

            if (msgEntityList.size() > 0) {

                messages.addAll(0, msgEntityList);
                firstMsg = getFirstMsg();

                if ((unreadCount - msgEntityList.size()) > 0) {
                    listView.smoothScrollToPosition(0);
                    adapter.notifyDataSetChanged();
                } else {

                    adapter.notifyDataSetChanged();
                    listView.requestFocusFromTouch();
                    listView.setSelection(msgEntityList.size() - unreadCount);
                }

                listView.setSelected(true);
                if (unreadCount > 0) {
                    unreadCount = unreadCount - msgEntityList.size();
                    showUnreadBadge(unreadCount);
                }

                return msgEntityList.size();

            } else {// 有当前消息查询出来，但是没有历史消息
                hideUnreadBadgeIfRead();
            }
            return 0;
        } else {
            hideUnreadBadgeIfRead();
        }

        return -1;
    }

    public List<MsgEntity> queryMsgs(Activity activity, long startMsgVersion, long
            endMsgVersion, String groupId) {
        return YXGroupChatDataBaseManager.queryGroupMessagesByVersion
                (activity, startMsgVersion, endMsgVersion, groupId);

    }

    private void loadSearchedMsgs() {
        if (!hasSearchVersion())
            return;

        displayInnerLoadView();
        final int oldSize = messages.size();
        ThreadHelper.runInBackground(new ThreadHelper.ThreadTask() {
            @Override
            public void start() {

                long searchMsgTime = YXGroupChatDataBaseManager.queryGroupMsgTime(GroupChatActivity.this,
                        searchVersion, groupId);
                List<MsgEntity> addedList = YXGroupChatDataBaseManager
                        .queryGroupMsgsAfterTime(activity, searchMsgTime, groupId);
                if (addedList != null && addedList.size() > 0) {
                    long version = addedList.get(0).getMsgVersion();
                    if (searchVersion < version) {
                        messages.addAll(addedList);
                    }
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                hideInnerLoadView();
                String sectionDate = YXGroupChatDataBaseManager.queryGroupMsgSection
                        (GroupChatActivity.this, searchVersion, groupId);
                adapter.setItems(sectionDate);
                listView.setSelection(oldSize);
                listView.setSelected(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private boolean hasSearchVersion() {
        return searchVersion > 0;
    }


    private void loadFirstScreenMsgs() {

        long lastMsgVersion = searchVersion == -1L ? GroupMessageUtils.getGroupMsgVersion(activity, null,
                groupId)
                : searchVersion;
        long rangeStartVersion = YXGroupChatMsgHelper.getInstance().getPreviousSectionStart(activity, groupId,
                lastMsgVersion);
        startMsgVersion = rangeStartVersion;
        long rangeEndVersion = lastMsgVersion + 1;

        if (getIntent() != null && getIntent().getBooleanExtra("enterGroupJoinGroup", false)) {

            rangeStartVersion = rangeEndVersion - 1;
            startMsgVersion = rangeStartVersion;
        }

        int getHistoryMsgListSize = loadHistoryMsgs(true, rangeStartVersion, rangeEndVersion, 0);
        YunTaiLog.logWarning(TAG, "#fun:loadFirstScreenMsgs:getHistoryMsgListSize = " +
                getHistoryMsgListSize);
    }

    private void loadMsgsByVersion(long startMsgVersion, long endMsgVersion, int pageTagVersion) {

        if (loadType == 1) {

            loadHistoryMsgs(false, startMsgVersion, endMsgVersion, pageTagVersion);
            listView.stopRefresh();
            loadType = 0;
        } else if (loadType == 2) {
            int pullMsgSize = loadPulledMsgs(startMsgVersion, endMsgVersion);
            YunTaiLog.logWarning(TAG, "#fun:loadHistorysByType:pullMsgSize = " + pullMsgSize);
            listView.stopRefresh();
            loadType = 0;
        } else {
            List<MsgEntity> msgEntityList = queryMsgs(activity, startMsgVersion, endMsgVersion,
                    groupId);
            if (msgEntityList != null && !msgEntityList.isEmpty()) {
                messages.clear();
                messages.addAll(msgEntityList);
                jumpToBottom(true);
            }
        }
    }

    private void syncLastReadVersion() {

        long read = GroupMessageUtils.getGroupMsgVersion(activity, null, groupId);
        long last = StringUtils.parseLongSafe(YXGroupChatDataBaseManager.getCurrentMsgSeq(activity,
                groupId));

        if (last > read && last > 0) {
            YXGroupChatMsgHelper.getInstance().requestPreviousMsg(activity, groupId, last);
        }
    }

    private void loadMemberList() {

        List<GroupMemberEntity> memberEntities = YXGroupChatDataBaseManager
                .queryGroupMembers(activity, groupId);

        if (memberEntities != null && adapter != null) {
            memberMap.clear();

            for (GroupMemberEntity entity : memberEntities) {
                String userId = entity.getFriendId();
                normalizeUserId(userId);
                memberMap.put(userId, entity);
            }

            adapter.setItems(memberMap);

            if (currentMember == null) {
                String userId = YXGroupChatDataBaseManager.getCurrentUserId(activity);
                userId = normalizeUserId(userId);
                currentMember = memberMap.get(userId);
            }
            adapter.setItems(currentMember);
            refreshMessages();
        }

        onHistoryLoaded();
    }

    public void fetchAllMembers() {

        if (conversation == null)
            return;

        String version = YXGroupChatDataBaseManager.queryGroupMemberVersion(activity,
                groupId);
        if (TextUtils.isEmpty(version))
            version = "0";

        if ("0".equals(version)) {

            YXQueryAllGroupMemberProcessor.OnXYQueryAllGroupMemberListener listener = new
                    YXQueryAllGroupMemberProcessor
                            .OnXYQueryAllGroupMemberListener() {
                        @Override
                        public void failed(String resultInfo) {
                            loadMemberList();
                        }

                        @Override
                        public void succeed(GroupManagerInfoEntity data) {

                            if (data != null) {
                                final String tmpVersion = data.getVersion();
                                List<GroupMemberEntity> list = data.getMembers();

                                if (list != null && list.size() > 0) {
                                    final List<GroupMemberEntity> members = list;
                                    ThreadHelper.runInBackground(new ThreadHelper.ThreadTask() {
                                        @Override
                                        public void start() {

                                            if (saveMembers(members)) {
                                                YXGroupChatDataBaseManager.updateGroupMemberVersion
                                                        (activity, groupId, tmpVersion);
                                            }
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            loadMemberList();
                                        }
                                    });
                                } else {
                                    loadMemberList();
                                }
                            } else {
                                loadMemberList();
                            }
                        }
                    };

            displayInnerLoadView();
            YXQueryAllGroupMemberProcessor demo = new YXQueryAllGroupMemberProcessor(activity);
            demo.setListener(listener);
            demo.postTask(groupId, version);
        } else {
            loadMemberList();
        }
    }

    private boolean saveMembers(List<GroupMemberEntity> memberEntities) {
        for (int i = 0; i < memberEntities.size(); i++) {
            String name = memberEntities.get(i).getName();
            if (!TextUtils.isEmpty(name)) {
                String pinyin = PinyinUtils.toPinyin(name);
                memberEntities.get(i).setHumpPinYin(pinyin);
            }
        }

        boolean isSaveSuccess = YXGroupChatDataBaseManager.insertGroupMembers(activity,
                memberEntities);
        return isSaveSuccess;
    }

    public void saveDraftText() {

        String drafContent = "";
        if (toolsView.getContentEditText().getText() != null) {
            drafContent = toolsView.getContentEditText().getText().toString().trim();
        }

        if (!drafContent.equals(conversation.getDraftContent())) {
            YunTaiLog.logWarning(TAG, "_fun#saveDraftText:drafMsg = " + drafContent);
            YXGroupChatDataBaseManager.updateConversationDraftMsg(activity, conversation
                    .getContactId(), drafContent);
        }
    }

    private void initDraft() {

        if (conversation != null) {

            titleView.setText(TextUtils.isEmpty(conversation.getContactName()) ? "未知" :
                    conversation.getContactName());
            if (!TextUtils.isEmpty(conversation.getDraftContent())) {


                toolsView.getContentEditText().setText(conversation.getDraftContent());
                toolsView.getContentEditText().setFocusable(true);
                toolsView.getContentEditText().setFocusableInTouchMode(true);
                toolsView.getContentEditText().requestFocus();
                toolsView.getBtnSend().setEnabled(true);
                toolsView.getBtnSend().setVisibility(View.VISIBLE);
            }
        }
    }

    private void initEmptyHook() {

    }

    private void jumpToBottom(boolean isJump) {

        YunTaiLog.logWarning(TAG, "fun#jumpToBottom--is Jump To Bottom : " + isJump);

        // 滑动到底部
        if (isJump) {
            this.visibleBottomPosition = adapter.getCount();
            if (presenter != null) {
                presenter.setSelectMode(false);
            }
            int historyLength = messages.size();
            if (historyLength > 0 && messages.get(historyLength - 1) != null) {
                messages.get(historyLength - 1).setReadState(1);
            }

            unseenCount = 0;
            resetNewMessageBadge();
            refreshMessages();
            scrollToBottom();
            listView.setSelected(true);
            listView.invalidate();
            this.visibleBottomPosition = 0;
        } else {
            updateUnreadNum(++unseenCount);
            if (visibleBottomPosition == 0) {
                visibleBottomPosition = listView.getLastVisiblePosition();
            }
            // 不滑动到底部，显示小红点
            refreshMessages();
            listView.invalidate();
        }
    }

    private class AtInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence arg0, int arg1, int arg2, Spanned arg3, int arg4,
                                   int arg5) {
            if ("@".equalsIgnoreCase(arg0.toString())) {
                YunTaiLog.logWarning(TAG, "intput @->" + arg0.toString());
                openAtMemberPicker();
            }

            return arg0;
        }
    }

    private class GroupAtMembersChangeListener implements AtEditText.AtMembersChangeListener {

        @Override
        public void onChange(String uId) {
            if (atMembers == null || atMembers.isEmpty()) {
                return;
            }

            Iterator iterator = atMembers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object key = entry.getKey();
                if (uId.equals(key)) {
                    iterator.remove();
                }
            }
        }
    }
}
