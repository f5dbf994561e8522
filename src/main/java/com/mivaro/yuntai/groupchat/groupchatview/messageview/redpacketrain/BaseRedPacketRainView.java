/*
 * Base for red packet rain bubbles in group chat. bindData decodes the message JSON into
 * RedPacketRainEntity. On success it shows the item container, fills the sender name, role,
 * avatar, title and description, and toggles the cover label. Missing input or a failed decode
 * hides the whole container instead. The sender kept from binding serves the avatar click and
 * long-press handlers.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.redpacketrain;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.BaseGroupStateMessageView;

import java.util.List;

public abstract class BaseRedPacketRainView extends BaseGroupStateMessageView {
    private View container;
    private TextView coverView;
    private TextView titleView;
    private TextView descView;
    /**
     * Set only when a bind reaches the decoded-entity branch; an earlier return leaves the
     * previous message's member in place.
     */
    private GroupMemberEntity member;
    private TextView nameView;
    private TextView roleView;

    public BaseRedPacketRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void showContainer() {
        container.setVisibility(View.VISIBLE);
    }

    private void hideContainer() {
        container.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        container = findViewById(R.id.item_container);
        nameView = findViewById(R.id.item_name);
        roleView = findViewById(R.id.item_role);
        coverView = findViewById(R.id.tv_rad_packet_rain_cover);
        RelativeLayout chatLayout = findViewById(R.id.chat_layout);
        titleView = findViewById(R.id.tv_red_packet_rain_title);
        descView = findViewById(R.id.tv_red_packet_rain_desc);

    }

    @Override
    public void bindData(YunTaiChatBaseActivity context, MsgEntity message, ConversationEntity conversation, List<MsgEntity> messages, int position) {
        super.bindData(context, message, conversation, messages, position);
        // The activity and conversation fields are read after super.bindData, so this guard sees
        // whatever that call left in them; an empty content string also hides the item.
        if (message == null || TextUtils.isEmpty(message.getMsgContent()) || this.activity == null || this.conversation == null) {
            hideContainer();
            return;
        }
        RedPacketRainEntity rain = MessageUtils.decodeObjectFromJson(message.getMsgContent(), RedPacketRainEntity.class);
        if (rain == null) {
            hideContainer();
            return;
        }
        // Container visibility is set on every bind path, so a recycled view hidden for a bad
        // message shows again for a good one.
        showContainer();
        this.member = handleNameAndAvatar(message, nameView, roleView, headerImage);
        titleView.setText(rain.getTitle());
        descView.setText(rain.getDesc());
        // The cover label follows isShowCover on each bind instead of keeping its state from a
        // previous message.
        if (rain.isShowCover()) {
            coverView.setVisibility(View.VISIBLE);
        } else {
            coverView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDelete() {
        deleteMessage();
    }

    @Override
    protected void onHeaderClick() {
        executeClickAvatar(member);
    }

    /**
     * Only left-side bubbles react to an avatar long-press; the right side returns without using
     * member.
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
