/*
 * Shows a group chat GIF emoji message. Each bind creates a new helper from the presenter, fills
 * the sender's name, role and avatar from the member map, and then uses the message content as a
 * key into GifExpressionViewMgr's resource map. It loads the matching GIF from the configured
 * emotion base URL, with the entry's still image as placeholder. Recall, delete, force delete,
 * avatar clicks and default avatar go through the helper, which exists only after a non-null
 * message has been bound. Call setGroupMembers and setCurrentMember before binding so that names
 * and admin menu entries take effect; subclasses fix the side and layout.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.gifemoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.group.base.view.GroupBaseStateMessageView;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.GifExpressionViewMgr;
import com.mivaro.yuntai.chat.model.GifResouseEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.chat.utils.image.LoaderOptions;
import com.mivaro.yuntai.chat.utils.image.YXImageLoader;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.groupchatview.YXGroupChatPresenter;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.BaseGroupMessageView;
import com.mivaro.yuntai.groupchat.grouputils.YXGroupImageUtils;
import com.mivaro.yuntai.groupchat.helper.GroupMemberCheckHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseGroupGifEmojiMessageView extends GroupBaseStateMessageView {

    /**
     * 消息辅助类类型，可能是基础类型也可能是子类
     */
    protected BaseGroupMessageView messageHelper;
    private TextView nameView;
    private TextView roleView;
    protected ImageView gifImageView;
    /**
     * Sender lookup keyed by the message's getFrom value; it is filled only through
     * setGroupMembers and is read here, never changed.
     */
    protected Map<String, GroupMemberEntity> groupMembers;
    /**
     * Resolved again on each bind and used as the target of the avatar click and of the long-press
     * mention.
     */
    private GroupMemberEntity senderMember;        //消息发送者
    /**
     * Viewing member, used only by getMenuItems to decide whether admin/owner entries appear; it
     * stays null unless setCurrentMember is called.
     */
    private GroupMemberEntity currentMember;

    public BaseGroupGifEmojiMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Final public entry point that forwards to bindData; gifResMap is not used, because bindData
     * reads GifExpressionViewMgr's own map instead.
     */
    public final void bindMessage(MsgEntity message, YunTaiChatBaseActivity chatActivity, HashMap<String, GifResouseEntity> gifResMap,
                                  ConversationEntity entity, List<MsgEntity> messageList, int position) {
        bindData(chatActivity, message, entity, messageList, position);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The name and role views are looked up once here; if any of them is missing,
        // handleNameAndAvatar skips all UI work.
        nameView = (TextView) findViewById(R.id.item_name);
        roleView = (TextView) findViewById(R.id.item_role);
        gifImageView = (ImageView) findViewById(R.id.item_img);
    }

    @Override
    protected void bindData(YunTaiChatBaseActivity chatActivity, MsgEntity message, ConversationEntity entity, List<MsgEntity> messageList, int position) {
        super.bindData(chatActivity, message, entity, messageList, position);
        // Returns after the base bind, so a null message leaves messageHelper and senderMember as
        // an earlier bind set them.
        if (message == null) {
            return;
        }
        // Must come before handleNameAndAvatar, which falls back to a blank name and the default
        // avatar while the helper is null.
        messageHelper = new BaseGroupMessageView(presenter, context);
        //绑定名字和头像
        senderMember = handleNameAndAvatar(message, nameView, roleView, headerImage);

        //初始化gif表情的信息
        GifExpressionViewMgr.getAllGifAndOld();
        HashMap gifresLionMap = GifExpressionViewMgr.getGifresLionMap();
        // The message content is the key; content that matches no entry gives null, and the else
        // branch clears the image.
        GifResouseEntity gifResEntity = (GifResouseEntity) gifresLionMap.get(message.getMsgContent());
        if (gifResEntity != null) {
            // The URL is a plain string concatenation of the emotion base URL and the entry's GIF
            // path, with nothing inserted between them.
            String gifResUrl = YunTaiEnvConfig.getInstance().getEmotionBaseUrl() + gifResEntity.getGifRes();
            LoaderOptions option = YXImageLoader.getInstance().createOptions(gifResUrl);
            int photoRes = gifResEntity.getPhotoRes();
            // The entry's still image stays visible until the GIF arrives.
            option.setPlaceholder(photoRes);
            option.setContext(context);
            option.into(gifImageView);
        } else {
            // Clears the drawable so a reused view does not keep showing the GIF of the message it
            // showed before.
            gifImageView.setImageDrawable(null);
        }

        gifImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickMenu();
                return false;
            }
        });

        gifImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });
    }

    /**
     * 撤回消息
     */
    @Override
    protected void onRecall() {
        if (messageHelper != null) {
            messageHelper.revokeMessage(activity, msgEntity);
        }
    }

    /**
     * 删除消息
     */
    @Override
    protected void onDelete() {
        if (messageHelper != null) {
            messageHelper.deleteMessage(msgEntity, msgList, conversation);
        }
    }

    /**
     * 点击头像
     */
    @Override
    protected void onHeaderClick() {
        if (messageHelper != null) {
            messageHelper.clickAvatar(senderMember);
        }
    }

    /**
     * 默认头像
     */
    @Override
    protected int getDefaultHeaderRes() {
        if (messageHelper != null) {
            return messageHelper.getDefaultAvatarRes();
        }
        return R.drawable.yt_icon_default_customer;
    }


    /**
     * 复制的文本内容
     */
    @Override
    protected String getMenuCopyText() {
        // For message type "300" the copied text comes from getMsgContent1; for every other type
        // it comes from getMsgContent.
        if ("300".equals(msgEntity.getMsgType())) {
            return msgEntity.getMsgContent1();
        } else return msgEntity.getMsgContent();
    }

    /**
     * 长按菜单项
     */
    @Override
    public int[] getMenuItems() {
        // Picks the menu ids by side. On the left side, an admin or owner gets {5, 1} and everyone
        // else gets {1}. On the right side, a message that passes isRecentIncomingMsg gets {2, 1}
        // whatever the role; otherwise {5, 1} requires admin/owner and status 3, and anything else
        // gets {1}. Returns null before any message is bound.
        if (msgEntity != null) {
            if (isLeftSide()) {
                if (GroupMemberCheckHelper.isAdminOrOwner(currentMember)) {
                    return new int[]{5, 1};
                } else {
                    return new int[]{1};
                }
            } else {
                if (MessageUtils.isRecentIncomingMsg(msgEntity)) {
                    return new int[]{2, 1};
                }
                if (GroupMemberCheckHelper.isAdminOrOwner(currentMember) &&
                        msgEntity.getMsgStatus() == 3) {
                    return new int[]{5, 1};
                } else {
                    return new int[]{1};
                }
            }
        }
        return null;
    }

    @Override
    protected void refreshMessageState() {
        super.refreshMessageState();
    }

    /**
     * 获取用户名和头像
     */
    public GroupMemberEntity handleNameAndAvatar(MsgEntity msgEntity, TextView nameView, TextView roleView, ImageView headerImg) {
        // If any of the three views is missing, no UI is touched and the sender is only looked up;
        // with no message or no map, the result is null.
        if (nameView == null || roleView == null || headerImg == null) {
            if (msgEntity != null && groupMembers != null) {
                return groupMembers.get(msgEntity.getFrom());
            }
            return null;
        }
        // If there is no helper or no member data, the name is blanked and the default avatar
        // shown; the role view is left as it was, and null is returned, so avatar actions get a
        // null member.
        if (messageHelper == null || groupMembers == null || groupMembers.isEmpty()) {
            nameView.setText("");
            headerImg.setImageResource(getDefaultHeaderRes());
            return null;
        }
        // An id that is not in the map gives null, which leads to the default avatar and a blank
        // name below.
        GroupMemberEntity senderMember = groupMembers.get(msgEntity.getFrom());
        // Called even when senderMember is null, so the helper decides how name and role look for
        // an unknown sender.
        messageHelper.bindMemberInfo(senderMember, nameView, roleView);
        if (senderMember != null) {
            // Any exception thrown while loading the portrait falls back to the default avatar, so
            // the header is never left half-set by this call.
            try {
                YXGroupImageUtils.loadImage(context, headerImg, senderMember.getGroupMemberPortraitUrl(), getDefaultHeaderRes());
            } catch (Exception e) {
                headerImg.setImageResource(getDefaultHeaderRes());
            }
        } else {
            headerImg.setImageResource(getDefaultHeaderRes());
            nameView.setText("");
        }
        return senderMember;
    }

    @Override
    protected void onForceDelete() {
        if (messageHelper != null) {
            messageHelper.confirmForceDelete(msgEntity, activity);
        }
    }

    public void setCurrentMember(GroupMemberEntity currentMember) {
        this.currentMember = currentMember;
    }

    public void setGroupMembers(Map<String, GroupMemberEntity> groupMembers) {
        this.groupMembers = groupMembers;
    }

    public void setmSearchMsgId(String searchMsgId) {
    }

    /**
     * 长按头像@某个成员
     */
    @Override
    protected void onHeaderLongClick() {
        // Only left-side messages can trigger a mention; long-pressing the avatar on a right-side
        // message does nothing.
        if (!isLeftSide()) {
            return;
        }
        // The mention needs the group chat presenter type; with any other presenter type, the long
        // press has no effect.
        if (presenter != null && presenter instanceof YXGroupChatPresenter) {
            ((YXGroupChatPresenter) presenter).mentionMember(senderMember);
        }
    }

    public void setGroupType(int groupType) {

    }
}
