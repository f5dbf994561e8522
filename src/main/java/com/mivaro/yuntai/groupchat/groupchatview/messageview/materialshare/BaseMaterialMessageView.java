/*
 * Base for group-chat bubbles that show a shared material item parsed from the message's JSON into
 * YXMaterialShareEntity. bindData runs the inherited binding and fills the sender name, role and
 * avatar through handleNameAndAvatar. It keeps the returned member for the avatar click handler.
 * Only the title text is taken from the parsed content. Left and Right subclasses fix the layout
 * and the side, and the side selects the branch in getMenuItems.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.materialshare;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.ui.view.RoundImageView;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.BaseGroupMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.BaseGroupStateMessageView;
import com.mivaro.yuntai.groupchat.helper.GroupMemberCheckHelper;

import java.util.List;

public abstract class BaseMaterialMessageView extends  BaseGroupStateMessageView {
    protected RoundImageView avatarView;
    protected TextView titleView;
    protected TextView contentView;
    private ImageView typeIcon;
    /**
     * Sender returned by handleNameAndAvatar in bindData and passed on by onHeaderClick; it stays
     * null until a bind gets past the null checks.
     */
    private GroupMemberEntity member;
    private TextView nameView;
    private TextView roleView;

    public BaseMaterialMessageView(Context context) {
        super(context, null);
    }

    public BaseMaterialMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView =  findViewById(R.id.two_title_TV);
        contentView = findViewById(R.id.two_content_TV);
        avatarView = findViewById(R.id.two_one_IV);
        typeIcon = findViewById(R.id.video_type_IV);
        nameView = findViewById(R.id.item_name);
        roleView = findViewById(R.id.item_role);
    }

    @Override
    public void bindData(YunTaiChatBaseActivity context, final MsgEntity message, ConversationEntity conversation, List<MsgEntity> messages, int position) {
        super.bindData(context, message, conversation, messages, position);
        // super.bindData has already run before this guard, so a null argument keeps the inherited
        // binding but skips every material-specific step.
        if (context == null || message == null || conversation == null || messages == null) {
            return;
        }
        YXMaterialShareEntity miniProgramEntity;
        YXMaterialShareEntity.ContentBean content;
        this.member = handleNameAndAvatar(message, nameView, roleView, headerImage);
        // Cleared first so a recycled view keeps no earlier title when the content is empty,
        // unparseable or has no content object.
        titleView.setText(null);
        if (!TextUtils.isEmpty(message.getMsgContent())) {
            try {
                miniProgramEntity = (new Gson()).fromJson(message.getMsgContent(), YXMaterialShareEntity.class);
                // A payload that parses to null or has no content object gets a long-click on
                // chatItem that opens the menu, and the title stays cleared.
                if (miniProgramEntity == null || (content = miniProgramEntity.getContent()) == null) {
                    chatItem.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showMenu();
                            return true;
                        }
                    });
                    return;
                }
                titleView.setText(content.getTitle());
            } catch (Exception e) {
                YunTaiLog.logException("BasePicAndTextMessageView", e);
                return;
            }
        }

    }

    @Override
    protected void onDelete() {
        deleteMessage();
    }

    @Override
    protected void onForceDelete() {
        forceDeleteMessage();
    }

    @Override
    protected void onHeaderClick() {
        executeClickAvatar(member);
    }

    /**
     * A right-side message gets {2, 1} only when MessageUtils.isRecentIncomingMsg holds and the
     * group is not inactive, otherwise {1}. A left-side message gets {1, 5} for an admin or owner,
     * otherwise {1}. Before any message is set the result is null.
     */
    @Override
    public int[] getMenuItems() {
        if (msgEntity != null) {
            if (!isLeftSide()) {
                if (MessageUtils.isRecentIncomingMsg(msgEntity) && !BaseGroupMessageView.isGroupInactive(conversation)) {
                    return new int[] {2, 1};
                } else {
                    return new int[]{1};
                }
            } else {
                if (GroupMemberCheckHelper.isAdminOrOwner(currentMember)) {
                    return new int[]{1, 5};
                } else {
                    return new int[]{1};
                }
            }
        }
        return null;
    }


}
