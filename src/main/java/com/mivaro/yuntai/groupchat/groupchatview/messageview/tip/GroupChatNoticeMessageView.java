/*
 * Shows a group notice or system tip as one line of text. bindData looks up the sender in the
 * member map passed to setGroupMembers. It rewrites the content for message types 10009, 10008 and
 * 400, stores that text back through setMsgContent, and then displays it. Without a member map,
 * bindData leaves this view unchanged.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.tip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.base.view.GroupBaseTimeMessageView;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.grouputils.GroupMessageUtils;

import java.util.List;
import java.util.Map;

public class GroupChatNoticeMessageView extends GroupBaseTimeMessageView {
   protected TextView tipText;
    /**
     * Sender of the last bound message, or null when the sender id has no entry in the member map.
     */
    protected GroupMemberEntity currentMember;
    /**
     * Keyed by the id from MsgEntity.getFrom(); null until setGroupMembers is called.
     */
    private Map<String, GroupMemberEntity> groupMembers;

    public GroupChatNoticeMessageView(Context context) {
        this(context, null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tipText = (TextView) findViewById(R.id.tip_text);
    }

    @Override
    public void bindData(YunTaiChatBaseActivity activity, MsgEntity msgEntity,
                         ConversationEntity conversationEntity,
                         List<MsgEntity> msgEntities, int position) {
        super.bindData(activity, msgEntity, conversationEntity, msgEntities, position);

        // This check gates the whole rewrite. With no member map, tipText keeps its previous text,
        // even for a new message.
        if (this.msgEntity != null && groupMembers != null) {
            currentMember = groupMembers.get(this.msgEntity.getFrom());
            // recalled message
            if ("10009".equals(msgEntity.getMsgType())) {
                if (this.msgEntity.isReceiveMsg()) {
                    // An unknown sender is named by its raw id, so the recall line reads as the id
                    // followed by the recall text.
                    String nick = currentMember != null ? currentMember.getName() : this.msgEntity.getFrom();
                    this.msgEntity.setMsgContent(nick + "撤回了一条消息");
                } else {
                    this.msgEntity.setMsgContent("您撤回了一条消息");
                }
            } else if ("10008".equals(msgEntity.getMsgType())) {
                this.msgEntity.setMsgContent("已被强制删除");
            } else if ("400".equals(msgEntity.getMsgType())) {
                // Only type-400 content that contains {nickName} or {admin} is rewritten; any
                // other content is shown as received.
                if (this.msgEntity.getMsgContent().contains("{nickName}") || this.msgEntity.getMsgContent().contains("{admin}")) {
                    String nick = currentMember != null ? currentMember.getName() : this.msgEntity.getFrom();

                    String content = GroupMessageUtils.replacePlaceholders(
                            context,
                            this.msgEntity.getMsgContent(),
                            this.msgEntity.getFrom(),
                            nick
                    );
                    this.msgEntity.setMsgContent(content);
                }
            }
            ViewUtils.setVisibility(tipText, View.VISIBLE);
            tipText.setText(this.msgEntity.getMsgContent());
        }
    }

    @Override
    public int[] getMenuItems() {
        // Returns null instead of an item array, so notice rows add no menu entries of their own.
        return null;
    }

    @Override
    protected String getMenuCopyText() {
        return null;
    }

    @Override
    protected boolean isLeftSide() {
        return this.msgEntity != null && this.msgEntity.isReceiveMsg();
    }

    public GroupChatNoticeMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_notice_view;
    }

    /**
     * Keeps the caller's map reference, so entries added later are seen on the next bind.
     */
    public void setGroupMembers(Map<String, GroupMemberEntity> groupMembers) {
        this.groupMembers = groupMembers;
    }
}
