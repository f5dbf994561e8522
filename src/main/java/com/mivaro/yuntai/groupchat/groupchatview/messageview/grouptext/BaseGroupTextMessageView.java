/*
 * Adds group-chat behavior to the shared text bubble: sender name, role and avatar come from a
 * member map, a searched message gets a one-time background flash, and the long-press menu depends
 * on the current member's role, the side and the message state. The owner must inject the member
 * map, current member and search id through the setters before binding, because bindData and
 * getMenuItems read them. Each bind creates a fresh BaseGroupMessageView over the presenter. That
 * helper handles recall, delete, force delete, avatar clicks and member info. Before the first
 * bind those actions do nothing and the default avatar falls back to a fixed drawable.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.grouptext;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.groupchatview.YXGroupChatPresenter;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.BaseGroupMessageView;
import com.mivaro.yuntai.groupchat.grouputils.YXGroupImageUtils;
import com.mivaro.yuntai.groupchat.helper.GroupMemberCheckHelper;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseGroupTextMessageView extends GroupBaseTextMessageView {

    private TextView nameText;
    private TextView roleText;
    private ViewGroup container;

    /**
     * Recreated on every bindData; null until the first bind.
     */
    protected BaseGroupMessageView messageView;
    private GroupMemberEntity member;
    /**
     * Id of the message to flash, compared against each bound message id.
     */
    private String searchMsgId;

    /**
     * Checked with GroupMemberCheckHelper.isAdminOrOwner in getMenuItems.
     */
    private GroupMemberEntity currentMember;
    /**
     * Members keyed by a message's from value; the setter stores the caller's map reference.
     */
    protected Map<String, GroupMemberEntity> groupMembers;

    public BaseGroupTextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        nameText = (TextView) findViewById(R.id.item_name);
        roleText = (TextView) findViewById(R.id.item_role);
        container = (ViewGroup) findViewById(R.id.chat_container);
    }

    @Override
    protected void bindData(YunTaiChatBaseActivity activity, MsgEntity msg, ConversationEntity conversation, List<MsgEntity> msgList, int position) {
        super.bindData(activity, msg, conversation, msgList, position);
        // Created before handleNameAndAvatar, which would otherwise see a null helper and fall
        // back to a blank name and the default avatar.
        messageView = new BaseGroupMessageView(presenter, context);
        member = handleNameAndAvatar(msg, nameText, roleText, headerImage);

        // The hasHighLight flag lives on the message itself, so the flash runs at most once per
        // message even if it is bound again.
        if (!TextUtils.isEmpty(searchMsgId) && searchMsgId.equals(msg.getMsgId())
                && !msg.isHasHighLight()) {
            msg.setHasHighLight(true);
            // Animates the container background between two greys, 600 ms per pass. A repeat count
            // of 3 gives 4 passes, and REVERSE alternates their direction (forward, back, forward,
            // back). That takes about 2.4 s and ends on the first color.
            ValueAnimator colorAnim = ObjectAnimator.ofInt(container, "backgroundColor", Color.parseColor("#F2F2F2"),
                    Color.parseColor("#E1E1E1"));
            colorAnim.setDuration(600);
            // ArgbEvaluator blends each color channel; plain int interpolation of packed colors
            // would give wrong intermediate colors.
            colorAnim.setEvaluator(new ArgbEvaluator());
            colorAnim.setRepeatCount(3);
            colorAnim.setRepeatMode(ValueAnimator.REVERSE);
            colorAnim.start();
        }
    }

    @Override
    protected void onLinkTouched() {
        if (msgEntity == null || TextUtils.isEmpty(msgEntity.getMsgContent())) {
            return;
        }
        String url = msgEntity.getMsgContent();
        Pattern pattern = Pattern
                .compile("((?i)(http://|https://)){1}([a-zA-Z0-9\\\\.\\-~!@#$%^&*+?:_/=<>]*)+");
        Matcher matcher = pattern.matcher(url);
        boolean isWebUrl = false;
        while (matcher.find()) {
            int left_index = matcher.start();
            int right_index = matcher.end();
            if ((left_index > 0) && right_index <= url.length()) {
                url = url.substring(left_index, right_index);
                isWebUrl = true;
            }
        }
    }

    @Override
    protected void onRecall(){
        if (messageView != null) {
            messageView.revokeMessage(activity, msgEntity);
        }
    }

    @Override
    protected int getDefaultHeaderRes(){
        // Delegates to the helper once bound; before the first bind it returns a fixed drawable.
        if (messageView != null) {
            return messageView.getDefaultAvatarRes();
        }
        return R.drawable.yt_icon_default_customer;
    }

    @Override
    protected void onDelete() {
        if(messageView != null) {
            messageView.deleteMessage(msgEntity, msgList, conversation);
        }
    }


    @Override
    public int[] getMenuItems() {

        // Ids are returned in display order. Left side: {0, 1}, or {0, 5, 1} for an admin or
        // owner. Right side: {0, 2, 1} when MessageUtils.isRecentIncomingMsg accepts the message;
        // else {0, 5, 1} for an admin or owner when the status is 3; else {0, 1}.
        if (msgEntity == null) {
            return null;
        }

        if (isLeftSide()) {
            if (GroupMemberCheckHelper.isAdminOrOwner(currentMember)) {
                return new int[]{0, 5, 1};
            }

            return new int[]{0, 1};
        }

        // Checked before the admin rule, so a message that meets both conditions gets 2 and not 5.
        if (MessageUtils.isRecentIncomingMsg(msgEntity)) {
            return new int[]{0, 2, 1};
        }

        if (GroupMemberCheckHelper.isAdminOrOwner(currentMember)
                && msgEntity.getMsgStatus() == 3) {
            return new int[]{0, 5, 1};
        }

        return new int[]{0, 1};
    }


    @Override
    protected void copyText() {
        super.copyText();
    }

    /**
     * Looks up the sender by msgEntity.getFrom(). If any target view is null, it only returns the
     * lookup and touches no view. With no helper, or a null or empty map, it blanks the name,
     * shows the default avatar and returns null. Otherwise it binds member info and loads the
     * portrait with the default as placeholder. The default avatar is used when loading throws or
     * the sender is not in the map.
     */
    public GroupMemberEntity handleNameAndAvatar(MsgEntity msgEntity, TextView nameText, TextView roleText, ImageView avatarView) {
        GroupMemberEntity memberEntity = null;

        if (nameText == null || roleText == null || avatarView == null) {
            if(msgEntity != null && groupMembers!= null){
                memberEntity = groupMembers.get(msgEntity.getFrom());
            }
            return memberEntity;
        }


        if (messageView == null || groupMembers == null || groupMembers.isEmpty()) {
            nameText.setText("");
            avatarView.setImageResource(getDefaultHeaderRes());
            return memberEntity;
        }

        // msgEntity must be non-null here; only the view-less path above guards it.
        memberEntity = groupMembers.get(msgEntity.getFrom());

        messageView.bindMemberInfo(memberEntity, nameText, roleText);
        if (memberEntity != null) {
            try{
                YXGroupImageUtils.loadImage(context, avatarView, memberEntity.getGroupMemberPortraitUrl(), getDefaultHeaderRes());
            } catch (Exception e){
                avatarView.setImageResource(getDefaultHeaderRes());
            }
        } else {
            avatarView.setImageResource(getDefaultHeaderRes());
            // Cleared after bindMemberInfo, so an unknown sender shows no name whatever that call
            // set.
            nameText.setText("");
        }

        return memberEntity;
    }


    @Override
    protected void onForceDelete() {
        if(messageView != null){
            messageView.confirmForceDelete(msgEntity, activity);
        }
    }

    @Override
    protected void onHeaderClick() {
        if(messageView != null){
            messageView.clickAvatar(member);
        }
    }

    @Override
    protected void onHeaderLongClick() {
        // Acts only on left-side views and only when the presenter is a YXGroupChatPresenter,
        // which receives the sender to mention.
        if (!isLeftSide()) {
            return;
        }

        if(presenter == null || !(presenter instanceof YXGroupChatPresenter)){
            return;
        }

        ((YXGroupChatPresenter) presenter).mentionMember(member);
    }

    public void setCurrentMember(GroupMemberEntity currentMember) {
        this.currentMember = currentMember;
    }

    public void setGroupType(int groupType) {
    }

    public void setGroupMembers(Map<String, GroupMemberEntity> groupMembers) {
        this.groupMembers = groupMembers;
    }

    /**
     * Read by bindData, so it must be set before binding for the flash to apply.
     */
    public void setmSearchMsgId(String searchMsgId) {
        this.searchMsgId = searchMsgId;
    }
}
