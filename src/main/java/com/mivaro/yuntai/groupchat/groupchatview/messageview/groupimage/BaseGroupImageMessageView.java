/*
 * Adds group member details to image messages. On each bind, after the image base classes have
 * bound the picture, it creates a helper from the presenter and looks up the sender in the member
 * map to fill name, role and avatar. Avatar clicks and long presses, recall, delete, force delete
 * and the default avatar go through that helper. Call setGroupMembers and setCurrentMember before
 * binding; the left and right subclasses supply the side, the layout and how the picture is
 * loaded.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.groupimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.BaseGroupMessageView;
import com.mivaro.yuntai.groupchat.grouputils.YXGroupImageUtils;
import com.mivaro.yuntai.groupchat.helper.GroupMemberCheckHelper;

import java.util.List;
import java.util.Map;

public abstract class BaseGroupImageMessageView extends GroupBaseImageMessageView{

    private TextView nameView;
    private TextView roleView;

    /**
     * Sender lookup keyed by the message's getFrom value; it is filled only through
     * setGroupMembers.
     */
    protected Map<String,GroupMemberEntity> groupMembers;
    /**
     * Resolved on each bind and passed to the helper's avatar click and long-click handlers.
     */
    private GroupMemberEntity senderMember;
    /**
     * Viewing member, used only for the admin/owner check in getMenuItems; it stays null until
     * setCurrentMember is called.
     */
    private GroupMemberEntity currentMember;
    /**
     * 消息辅助类型，可能是基本类型也可能是子类
     */
    protected BaseGroupMessageView messageHelper;

    public BaseGroupImageMessageView(Context context) {
        super(context);
    }

    public BaseGroupImageMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        nameView = (TextView) findViewById(R.id.item_name);
        roleView = (TextView) findViewById(R.id.item_role);
    }

    @Override
    public void bindData(YunTaiChatBaseActivity chatActivity, MsgEntity message, ConversationEntity entity, List<MsgEntity> messageList, int position) {
        super.bindData(chatActivity,  message, entity, messageList, position);
        // The helper is created before handleNameAndAvatar because, while it is null, that method
        // shows the default avatar and returns no member.
        messageHelper = new BaseGroupMessageView(presenter, context);
        senderMember = handleNameAndAvatar(message, nameView, roleView, headerImage); 
    }


    /**
     * 长按头像@某个成员
     */
    @Override
    protected void onHeaderLongClick() {
        // Right-side messages return here, so only avatars of left-side messages respond to a long
        // press.
        if(!isLeftSide()){
            return;
        }
        if (messageHelper != null) {
            messageHelper.longClickAvatar(senderMember);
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


    public GroupMemberEntity handleNameAndAvatar(MsgEntity msgEntity, TextView nameView, TextView roleView, ImageView headerImg){
        // If any of the three views is missing, no UI is touched and only the looked-up member is
        // returned, or null when there is no message or no map.
        if(nameView == null || roleView == null || headerImg == null){
            if(msgEntity != null && groupMembers != null){
                return groupMembers.get(msgEntity.getFrom());
            }
            return null;
        }
        // With no helper or no member data, the name is blanked and the default avatar shown; the
        // role view is left as it was and the result is null.
        if(messageHelper == null || groupMembers == null || groupMembers.isEmpty()){
            nameView.setText("");
            headerImg.setImageResource(getDefaultHeaderRes());
            return null;
        }
       // A sender id that is not in the map gives null, which leads to the default avatar and a
       // blank name.
       GroupMemberEntity senderMember = groupMembers.get(msgEntity.getFrom());
        messageHelper.bindMemberInfo(senderMember,nameView,roleView);
        if(senderMember != null){
            try {
                // Any exception thrown while loading the portrait falls back to the default avatar
                // resource.
                YXGroupImageUtils.loadImage(context, headerImg, senderMember.getGroupMemberPortraitUrl(), getDefaultHeaderRes());
            } catch (Exception e) {
                headerImg.setImageResource(getDefaultHeaderRes());
            }
        }else{
            headerImg.setImageResource(getDefaultHeaderRes());
            nameView.setText("");
        }
        return senderMember;
    }
    
    /**
     * 默认头像
     */
    @Override
    protected int getDefaultHeaderRes() {
        // Before the first bind there is no helper, so the built-in customer icon is returned.
        if (messageHelper != null) {
            return messageHelper.getDefaultAvatarRes();
        }
        return R.drawable.yt_icon_default_customer;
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
     * 长按菜单项
     */
    @Override
    public int[] getMenuItems() {
        // Menu ids depend on side. On the left side, {5, 1} requires admin/owner and status 3. On
        // the right side, a message that passes isRecentIncomingMsg gets {2, 1} first, and
        // otherwise the same admin/status rule applies. Every other case gets {1}, and the result
        // is null before any message is bound.
        if(msgEntity != null){
            if(isLeftSide()){
                if(GroupMemberCheckHelper.isAdminOrOwner(currentMember)
                        && msgEntity.getMsgStatus() == 3){
                    return new int[]{5, 1};
                }else{
                    return new int[]{1};
                }
            }else{
                if(MessageUtils.isRecentIncomingMsg(msgEntity)){
                    return new int[]{2, 1};
                }
                if(GroupMemberCheckHelper.isAdminOrOwner(currentMember)
                        && msgEntity.getMsgStatus() == 3){
                    return new int[]{5, 1};
                }else{
                    return new int[]{ 1};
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
     * 删除消息
     */
    @Override
    protected void onDelete() {
        // The current message list and conversation are passed so the helper can act on them.
        if (messageHelper != null) {
            messageHelper.deleteMessage(msgEntity, this.msgList, conversation);
        }

    }

    /**
     * 强制删除
     */
    @Override
    protected void onForceDelete() {
        messageHelper.confirmForceDelete(msgEntity, activity);
    }

    public void setCurrentMember(GroupMemberEntity currentMember) {
        this.currentMember = currentMember;
    }

    public void setGroupMembers(Map<String, GroupMemberEntity> groupMembers) {
        this.groupMembers = groupMembers;
    }
}
