/*
 * Base for red packet bubbles in group chat. initViews finds the name, role and RedPacektView
 * card, and makes a long-press on the card open the menu. bindData fills the sender name and
 * avatar, decodes the message JSON into RedPacketEntity and hands it to the card, which sets its
 * text and status. Left and Right subclasses fix the side and the layout.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.redpacket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.BaseGroupStateMessageView;

import java.util.List;

public abstract class BaseRedPacketMessageView extends BaseGroupStateMessageView {

    protected RedPacektView contentView;
    /**
     * Sender kept from the last bind for the avatar click and long-click handlers.
     */
    private GroupMemberEntity member;
    private TextView nameView;
    private TextView roleView;

    public BaseRedPacketMessageView(Context context) {
        this(context, null);
    }

    public BaseRedPacketMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        nameView = findViewById(R.id.item_name);
        roleView = findViewById(R.id.item_role);
        contentView = findViewById(R.id.red_packet_content_layout);
        contentView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMenu();
                return true;
            }
        });
    }

    @Override
    public void bindData(YunTaiChatBaseActivity context, final MsgEntity message, ConversationEntity conversation, List<MsgEntity> messages, int position) {
        super.bindData(context, message, conversation, messages, position);
        // The activity argument is not checked here; a null message, conversation or message list
        // stops the bind after the inherited binding.
        if(message == null ||conversation == null||messages == null) {
            return;
        }
        this.member = handleNameAndAvatar(message, nameView, roleView, headerImage) ;
        // An empty or undecodable payload gives a null entity; RedPacektView.bindData then resets
        // the card.
        RedPacketEntity rad = MessageUtils.decodeObjectFromJson(message.getMsgContent(), RedPacketEntity.class);
        contentView.bindData(rad);

    }

    @Override
    protected void onDelete() {
        deleteMessage();
    }

    /**
     * Reports the red packet card's id as the chat item id; the card is the same view that carries
     * the long-click listener set in initViews.
     */
    @Override
    protected int getChatItemId() {
        return R.id.red_packet_content_layout;
    }

    @Override
    protected void onHeaderClick() {
        executeClickAvatar(member);
    }

    /**
     * An avatar long-press only acts on left-side bubbles; on the right side the call returns
     * without using member.
     */
    @Override
    protected void onHeaderLongClick() {
        if (!isLeftSide()) {
            return;
        }
        executeLongClickAvatar(member);
    }

    @Override
    public int[] getMenuItems() {
        if (msgEntity != null) {
            return new int[]{1};
        }
        return null;
    }
}
