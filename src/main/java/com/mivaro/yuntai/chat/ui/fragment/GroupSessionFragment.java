/*
 * Shows the user's group conversations as a two-level tree, with each conversation placed under
 * one of two header nodes by its group role, and keeps that tree in step with message events.
 * Listeners registered in onCreateView wrap events in handler messages; handleHandlerMessage then
 * either patches the in-memory conversations list and rebuilds the adapter nodes, or schedules
 * SyncConversationListRunnable, which reads the conversations from the database and posts them
 * back for setSessions. The conversations field is the shared state: each update path sorts or
 * replaces it and then calls buildNodes, so the tree always mirrors that list. Deletion runs
 * through DelAsyncTask, which removes database rows and then the matching list entries.
 */
package com.mivaro.yuntai.chat.ui.fragment;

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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.group.GroupForChatHelper;
import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.YXGroupMessageEvent;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.switcher.YxSwitchManager;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MessageEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.ReceiveMsgEvent;
import com.mivaro.yuntai.chat.im.event.SendMsgEvent;
import com.mivaro.yuntai.chat.im.listener.MessageEventListener;
import com.mivaro.yuntai.chat.model.ConversationEntityComparator;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.thread.runnable.TaskManager;
import com.mivaro.yuntai.chat.ui.adapter.GroupSessionAdapter;
import com.mivaro.yuntai.chat.ui.view.treelist.Node;
import com.mivaro.yuntai.chat.ui.view.treelist.StickHeaderDecoration;
import com.mivaro.yuntai.chat.ui.view.treelist.TreeRecyclerAdapter;
import com.mivaro.yuntai.chat.utils.ClickUtils;
import com.mivaro.yuntai.chat.utils.NoticeUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 群聊会话列表页
 *
 */
public class GroupSessionFragment extends YunTaiBaseFragment implements
        GroupSessionAdapter.OnSessionsListener {
    /**
     * Replaced whole by setSessions with the list built in SyncConversationListRunnable; the other
     * handlers change entries in place and re-sort it.
     */
    private List<ConversationEntity> conversations = new ArrayList<>();
    private GroupSessionAdapter sessionAdapter;
    /**
     * Static, so the label at index 0 is rewritten before each long-press dialog and is shared by
     * every instance of this fragment.
     */
    private static final String[] menuItems = {"置顶", "删除"};
    /**
     * Host callback for selection count and delete completion; may be null, and every call site
     * checks it.
     */
    private OnGroupSessionListener listener;

    private MessageEventListener messageListener = new MessageEventListener() {
        @Override
        public void onEvent(MessageEvent msgEvent) {
            // The what codes set below must match the cases in handleHandlerMessage: 524288
            // reaches onNewMessage, 524291 reaches onSendMsg and 589873 triggers a full resync.
            Message msg = new Message();
            msg.obj = msgEvent;
            // The branches are tested in order, so a YXGroupMessageEvent carrying the new-message
            // or send-status action takes one of the first two branches.
            if (msgEvent.getAction() == MsgAction.ACTION_IN_NEW_MSG) {
                // 新消息
                msg.what = 524288;
                getHandler().sendMessage(msg);
            } else if (msgEvent.getAction() == MsgAction.ACTION_OUT_MSG_STATUS_CHANGED) {
                // 消息状态（发送状态）变化
                msg.what = 524291;
                getHandler().sendMessage(msg);
            } else if (msgEvent instanceof YXGroupMessageEvent) {
                // 群子会话事件通知
                YXGroupMessageEvent groupMsgEvent = (YXGroupMessageEvent) msgEvent;
                // A role change forces a resync because buildNodes picks each conversation's
                // header from its group role.
                if (groupMsgEvent.getAction() == MsgAction.ACTION_GROUP_CONVERSATION_UPDATE ||
                        groupMsgEvent.getGroupAction() == GroupMsgAction.ACTION_GROUP_MEMBER_ROLE_CHANGE) {// 群信息变更，如群成员角色发生变更，会影响群会话列表
                    msg.what = 589873;
                    msg.obj = msgEvent;
                    getHandler().sendMessage(msg);
                }
            } else if (msgEvent.getAction() == MsgAction.ACTION_GROUP_START) {
                // 群聊服务启动完成
                YunTaiBaseService.getInstance().onServiceReady(chatActivity);
            }
        }
    };

    /**
     * The host mirrors the selection count through this; setSessions reports a count of 0 after
     * each reload.
     */
    public interface OnGroupSessionListener{
        void selectedGroupCountChange(int count,boolean isEditButtomClick);

        void deleteSelectedFinish();
    }

    @Override
    public void handleHandlerMessage(Message msg) {
        // Drops every queued message once the host activity is gone or finishing, so late database
        // results or events never reach the views.
        if (chatActivity == null || chatActivity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 69889:// 查询全部会话列表成功
                hideLoadView();
                // msg.obj is the sorted list built by SyncConversationListRunnable and becomes the
                // new conversations field.
                setSessions((List<ConversationEntity>) msg.obj);
                break;
            case 524288:
                if (msg.obj != null) {
                    ReceiveMsgEvent event = (ReceiveMsgEvent) msg.obj;
                    // Events whose chat type is not "2" are ignored.
                    if (!"2".equals(event.getChatType())) {
                        return;
                    }
                    onNewMessage(event.getMsgEntity());
                }
                break;
            case 524291:// 消息发送后状态更新
                if (msg.obj != null && "2".equals(((SendMsgEvent) msg.obj).getChatType())) {
                    onSendMsg((SendMsgEvent) msg.obj);
                }
                break;
            case 589873:// 群信息变更，重新同步会话列表
                // Rather than patching entries, the whole list is reloaded from the database and
                // comes back as message 69889.
                TaskManager.execute(new SyncConversationListRunnable(chatActivity,getHandler()));
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yt_fragment_group_session, container, false);
        initRecyclerView(view);
        EventNotifier.getInstance().registerMessageEventListeners(new MsgAction[] {
                MsgAction.ACTION_IN_NEW_MSG,
                MsgAction.ACTION_OUT_MSG_STATUS_CHANGED,
                MsgAction.ACTION_COMMODITY_PROJECTION_MSG,
                MsgAction.ACTION_GROUP_CONVERSATION_UPDATE,
                MsgAction.ACTION_GROUP_START,
        }, messageListener);
        GroupForChatHelper.getInstance().getDelegate().getGroupEventNotifier().registerMessageEventListener(new GroupMsgAction[]{
                GroupMsgAction.ACTION_GROUP_MEMBER_ROLE_CHANGE,
        }, messageListener);
        // First load; its result arrives as 69889, which also hides the loading view.
        TaskManager.execute(new SyncConversationListRunnable(chatActivity,getHandler()));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registrations in onCreateView, so a recreated view does not add a second
        // live registration of the same listener.
        EventNotifier.getInstance().unregisterMessageEventListener(messageListener);
        GroupForChatHelper.getInstance().getDelegate().getGroupEventNotifier().unregisterMessageEventListener(messageListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the fragment resumes, on top of the load started in
        // onCreateView.
        TaskManager.execute(new SyncConversationListRunnable(chatActivity,getHandler()));
    }

    /**
     * Keeps the given list as the field; when it is null or empty, buildNodes yields only the two
     * header nodes.
     */
    private void setSessions(List<ConversationEntity> conversations) {
        if (chatActivity == null || chatActivity.isFinishing()) {
            return;
        }
        this.conversations = conversations;
        // Drafts are applied only when there are conversations and the configured user has a
        // non-empty userID.
        if (this.conversations != null && !this.conversations.isEmpty()) {
            YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(chatActivity).getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.userID)) {
                fillDrafts();
            }
        }
        if (sessionAdapter != null) {
            sessionAdapter.setNodes(buildNodes(this.conversations), 1);
            sessionAdapter.notifyDataSetChanged();
        }
        if(null != listener){
            // A reload brings in new conversation objects, so the host is told the selection count
            // is 0.
            listener.selectedGroupCountChange(0,false);
        }
    }

    /**
     * Roles 1 and 2 go under header "1"; any other role, including 0, goes under "2". Example:
     * conversations A with role 1 and B with role 3 give header "1", header "2", A under "1" and B
     * under "2". Both headers are always present, even for a null or empty list, and null entries
     * are skipped.
     */
    private List<Node> buildNodes(List<ConversationEntity> conversations) {
        List<Node> list = new ArrayList<>();
        list.add(new Node("1","-1",getString(R.string.yt_contact_group_manager)));
        list.add(new Node("2","-1",getString(R.string.yt_contact_group_join)));
        if (conversations == null || conversations.isEmpty()) {
            return list;
        }
        for (ConversationEntity session : conversations) {
            if (session == null) {
                continue;
            }
            // A new random key on every build, so a session's node key differs after each rebuild;
            // parent links use only the fixed header ids.
            String nodeKey = UUID.randomUUID().toString();
            String parentId = (1 == session.getGroupRole() || 2 == session.getGroupRole()) ?
                    "1" : "2";
            list.add(new Node(nodeKey,parentId,session));
        }
        return list;
    }

    /**
     * Delegates to the adapter's toggleSelectAll; does nothing before the view is created.
     */
    public void clearSelection() {
        if(null != sessionAdapter){
            sessionAdapter.toggleSelectAll();
        }
    }

    @Override
    public void selectedCountChange(int count, boolean isEditButtomClick) {
        if(null != listener){
            listener.selectedGroupCountChange(count,isEditButtomClick);
        }
    }

    private void deleteCheckedSessions() {
        // Walks backwards; deleteSession removes from this list later, on the main thread.
        // Example: with size 3, deleting index 2 and then index 0 works.
        for (int i = conversations.size() - 1; i >= 0; i--) {
            ConversationEntity session = conversations.get(i);
            // Selection is read from each entity's own isCheck flag.
            if(session.isCheck()){
                deleteSession(session);
            }
        }
    }

    /**
     * The database row is removed first, then the memory copy on the main thread. The loop then
     * removes any remaining entries equal to the session and cancels the notification of each one
     * it finds.
     */
    private void deleteSession(final ConversationEntity session) {
        // 删除数据库的消息和会话
        GroupForChatHelper.getInstance().getDelegate().deleteGroupConversation(chatActivity,session.getContactId());
        // 从内存删除
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (conversations.remove(session)) {
                    NoticeUtil.cancelNotification(chatActivity, session.getChannelId());
                }

                List<ConversationEntity> sessions = conversations;
                Iterator<ConversationEntity> iterator = sessions.iterator();
                while (iterator.hasNext()) {
                    ConversationEntity next = iterator.next();
                    if (next.equals(session)) {
                        iterator.remove();
                        NoticeUtil.cancelNotification(chatActivity,next.getChannelId());
                    }
                }
            }
        });
    }

    public void deleteSelectedSessions() {
        // Mode "2" makes doInBackground delete every checked session; the null entity is not read
        // on that path.
        new DelAsyncTask(null).execute("2");
    }

    /**
     * Shows the loading view from onPreExecute until onPostExecute or onCancelled and runs the
     * deletes in doInBackground. The string parameter picks the mode: "2" deletes all checked
     * sessions, and any other value deletes the single entity given to the constructor, doing
     * nothing when it is null.
     */
    class DelAsyncTask extends  AsyncTask<String, Integer, String> {
        private ConversationEntity entity;

        @Override
        protected String doInBackground(String... params) {
            try {
                if (params.length > 0 && "2".equals(params[0])) {
                    deleteCheckedSessions();
                } else {
                    if (null == entity) {
                        return null;
                    }
                    deleteSession(entity);
                }
                // Runs after either delete mode; an exception from a delete skips it and is only
                // printed, and onPostExecute still runs because doInBackground returns normally.
                if(chatActivity!=null){
                    chatActivity.onTransferStateReset();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Rebuilds the tree from the conversations field and then tells the host the delete
            // finished, whichever mode ran.
            hideLoadView();
            if(null != sessionAdapter){
                sessionAdapter.setNodes(buildNodes(conversations),1);
                sessionAdapter.notifyDataSetChanged();
            }
            if(null != listener){
                listener.deleteSelectedFinish();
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
            showLoadView();
            super.onPreExecute();
        }

        /**
         * The entity is the one session to delete in single mode and null for a batch delete.
         */
        private DelAsyncTask(ConversationEntity entity) {
            this.entity = entity;
        }
    }

    /**
     * For each conversation with a non-empty draft, lastMsgEntity is replaced by a local message
     * of type "100", direction 0 and status 0, timed at the conversation's lastMsgTime, so the
     * draft takes the place of the real last message. Example: draft "hi" with lastMsgTime 1000
     * yields a type "100" message "hi" at time 1000.
     */
    private void fillDrafts() {
        for (ConversationEntity entity : conversations) {
            if (!TextUtils.isEmpty(entity.getDraftContent())) {
                MsgEntity msgEntity = new MsgEntity();
                msgEntity.setMsgDirect(0);
                msgEntity.setMsgContent(entity.getDraftContent());
                msgEntity.setMsgType("100");
                msgEntity.setMsgDirect(0);
                msgEntity.setMsgStatus(0);
                msgEntity.setMsgTime(entity.getLastMsgTime());
                entity.setLastMsgEntity(msgEntity);
            }
        }
    }

    private void initRecyclerView(View view){
        RecyclerView rvGroupSessions = view.findViewById(R.id.rv_group_sessions);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false);
        rvGroupSessions.setLayoutManager(linearLayoutManager);
        sessionAdapter = new GroupSessionAdapter(chatActivity,this);
        sessionAdapter.setOnNodeClickListener(new TreeRecyclerAdapter.OnNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                // Only depth-1 nodes are handled; taps on nodes at other depths return at once.
                if(1 != node.getDepth()){
                    return;
                }
                // In edit mode a tap toggles the check mark instead of opening the chat.
                if (null != sessionAdapter && sessionAdapter.isEditMode()) {
                    sessionAdapter.toggleCheck(node);
                } else {
                    // Rapid repeated taps are dropped before any state changes.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    ConversationEntity conversationEntity = (ConversationEntity)node.getData();
                    if (null != conversationEntity) {
                        // The mention flag is cleared both in memory and in the database, so a
                        // later reload from the database keeps it cleared.
                        if ("2".equals(conversationEntity.getChartType()) && "1".equals(conversationEntity.getHasAt())) {  //只有群聊才看是否有@自己的消息
                            conversationEntity.setHasAt("0");
                            YXGroupChatDataBaseManager.updateGroupHasAtState(chatActivity, conversationEntity.getContactId(), "0");
                        }
                        openGroupChat(conversationEntity);
                    }
                }
            }
        });
        sessionAdapter.setOnNodeLongClickListener(new TreeRecyclerAdapter.OnNodeLongClickListener() {
            @Override
            public void onLongClick(Node node, int position) {
                // Header nodes carry a String, not a ConversationEntity, so long presses on them
                // are ignored.
                if(!(node.getData() instanceof ConversationEntity)){
                    return;
                }
                ConversationEntity entity = (ConversationEntity) node.getData();
                if (chatActivity == null || chatActivity.isFinishing() || entity == null) {
                    return;
                }
                // The first menu label follows the current top state: 0 offers pinning, any other
                // value offers unpinning.
                if (entity.getIsTop() == 0) {
                    menuItems[0] = "置顶";
                } else {
                    menuItems[0] = "取消置顶";
                }
                chatActivity.showListItemsDialog(menuItems, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (i == 0) {
                            // Flips the top state, 1 becomes 0 and any other value becomes 1, then
                            // reloads the list from the database to show the change.
                            YXGroupChatDataBaseManager.updateConversationTopState(chatActivity, entity.getContactId(), 1 == entity.getIsTop() ? 0 : 1);
                            TaskManager.execute(new SyncConversationListRunnable(chatActivity, getHandler()));
                        } else if (1 == i) {
                            // Any mode other than "2" makes DelAsyncTask delete just this entity.
                            new DelAsyncTask(entity).execute("1");
                        }
                    }
                });
            }
        });
        rvGroupSessions.addItemDecoration(new StickHeaderDecoration(sessionAdapter));
        rvGroupSessions.setAdapter(sessionAdapter);
    }

    /**
     * Matches in one of two ways. Without an entity, the session whose last message id equals the
     * event's client message id gets the new status, and the list is re-sorted and rebuilt even
     * when no session matched. With an entity, it becomes the last message of the session whose
     * contactId equals its groupId, and the method returns early when none matches.
     */
    protected void onSendMsg(SendMsgEvent msgEvent) {
        if (msgEvent == null) {
            return;
        }
        String msgId = msgEvent.getClientMsgId();
        MsgEntity msgEntity = msgEvent.getEntity();
        String groupId;
        boolean isContains = false;
        if (null == msgEntity) {
            for (ConversationEntity session : conversations) {
                if (session == null || session.getLastMsgEntity() == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(msgId) && msgId.equals(session.getLastMsgEntity().getMsgId())) {
                    session.getLastMsgEntity().setMsgStatus(msgEvent.getMsgStatus());
                    isContains = true;
                    break;
                }
            }
        } else {
            groupId = msgEntity.getGroupId();
            for (ConversationEntity session : conversations) {
                if (session == null || TextUtils.isEmpty(session.getContactId())) {
                    continue;
                }
                if (session.getContactId().equals(groupId)) {
                    session.setLastMsgEntity(msgEntity);
                    isContains = true;
                    break;
                }
            }
            if(!isContains){
                return;
            }
        }
        if (conversations != null && !conversations.isEmpty()) {
            Collections.sort(conversations, new ConversationEntityComparator());
        }
        if (sessionAdapter != null) {
            sessionAdapter.setNodes(buildNodes(conversations),1);
            sessionAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Updates only the first session whose contactId equals the message's contactNo. A message for
     * an unknown group adds no session, but the list is still re-sorted and rebuilt. Messages of
     * type "103" and messages without a contactNo are ignored.
     */
    protected void onNewMessage(final MsgEntity msgEntity) {
        if (msgEntity == null || TextUtils.isEmpty(msgEntity.getContactNo())) {
            YunTaiLog.logDebug("GroupSessionFragment", "_fun#newPointMsgOrConversation:invalid new message");
            return;
        }
        if ("103".equals(msgEntity.getMsgType())) {
            return;
        }
        for (ConversationEntity session : conversations) {
            if (session == null || TextUtils.isEmpty(session.getContactId())) {
                continue;
            }
            if (session.getContactId().equals(msgEntity.getContactNo())) {
                int unReadMsgCount = session.getUnreadMsgCount();
                // The unread count rises only for direction 1 with read state 0, for example from
                // 3 to 4; other messages still replace the last message without changing the
                // count.
                if((1 == msgEntity.getMsgDirect())&&
                        (0 == msgEntity.getReadState())) {
                    session.setUnreadMsgCount(unReadMsgCount + 1);
                }
                session.setLastMsgEntity(msgEntity);
                break;
            }
        }
        if (conversations != null && !conversations.isEmpty()) {
            YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(chatActivity).getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.userID)) {
                // Drafts are reapplied after the update, so a session with a draft keeps its draft
                // as the last message instead of the new one.
                fillDrafts();
            }
            Collections.sort(conversations, new ConversationEntityComparator());
        }
        if (sessionAdapter != null) {
            sessionAdapter.setNodes(buildNodes(conversations),1);
            sessionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the list sent to the handler as message 69889. Each conversation from the database is
     * paired with its last group message: if the conversation has no last message yet, that
     * message is attached; otherwise only the two tip fields are copied onto the existing one.
     * When isGroupChatEnabled returns false, an empty list is posted, which leaves the tree with
     * only its two headers.
     */
    private class SyncConversationListRunnable implements Runnable{
        private Context context;
        private Handler handler;

        public SyncConversationListRunnable(Context context,Handler handler){
            this.context = context;
            this.handler = handler;
        }

        @Override
        public void run() {
            // A new list, separate from the field; it reaches the field only through setSessions.
            List<ConversationEntity> conversations = new ArrayList();
            // 群信息
            if (YxSwitchManager.getInstance().isGroupChatEnabled(context)) {
                List<ConversationEntity> groupConversations = YXGroupChatDataBaseManager.queryGroupConversationList(context);
                if (groupConversations != null) {
                    for (ConversationEntity conversationEntity : groupConversations) {
                        if(conversationEntity != null){
                            MsgEntity msgEntity = YXGroupChatDataBaseManager.getLastGroupMessage(context, conversationEntity.getContactId());
                            if(msgEntity != null){
                                if(conversationEntity.getLastMsgEntity()==null){
                                    conversationEntity.setLastMsgEntity(msgEntity);
                                }else{
                                    conversationEntity.getLastMsgEntity().setIsShowTip(msgEntity.getIsShowTip());
                                    conversationEntity.getLastMsgEntity().setShowTip(msgEntity.getShowTip());
                                }
                            }
                        }
                    }
                }
                if (groupConversations != null && !groupConversations.isEmpty()) {
                    conversations.addAll(groupConversations);
                }
            }

            if(!conversations.isEmpty()){
                // 排序
                Collections.sort(conversations, new ConversationEntityComparator());
            }
            // 刷新会话列表
            Message msg = new Message();
            msg.what = 69889;
            msg.obj = conversations;
            // Drops any earlier result still queued, so only the latest list is delivered.
            handler.removeMessages(69889);
            handler.sendMessage(msg);
            if (chatActivity != null) {
                chatActivity.onTransferStateReset();
            }
        }
    }

    /**
     * Passing null stops the callbacks, since every use checks for null.
     */
    public void setOnGroupSessionListener(OnGroupSessionListener onGroupSessionListener) {
        this.listener = onGroupSessionListener;
    }

    /**
     * Both edit-mode calls do nothing until initRecyclerView has created the adapter.
     */
    public void enterEditMode(){
        if(null != sessionAdapter){
            sessionAdapter.enterEditMode();
        }
    }

    public void exitEditMode(){
        if(null != sessionAdapter){
            sessionAdapter.exitEditMode();
        }
    }

    /**
     * Sessions without a contactId, or calls before an activity is attached, do nothing. The group
     * chat screen is started by class name with the contactId as groupId; FLAG_ACTIVITY_CLEAR_TOP
     * makes a running instance come forward with the activities above it closed, instead of
     * stacking another one.
     */
    protected void openGroupChat(ConversationEntity session) {
        if (session == null || TextUtils.isEmpty(session.getContactId())) {
            return;
        }
        if(chatActivity == null){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("fromNotice", false);//was it from notification
        intent.putExtra("comeFrompage", "default");
        intent.putExtra("groupId", session.getContactId());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//CLEAR_TOP
        intent.setClassName(chatActivity, "com.mivaro.yuntai.groupchat.groupchatview.chatview.GroupChatActivity");
        chatActivity.startActivity(intent);
    }
}
