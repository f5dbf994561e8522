/*
 * Shows one group member's avatar, nickname, group nickname and role, first from values passed in
 * the launching Intent and then from a fresh server lookup. onCreate binds the views before
 * reading the Intent, because initFromIntent writes into them; initFromIntent then calls
 * requestMemberInfo, whose callback feeds updateMemberInfo. updateMemberInfo saves each non-empty
 * value to the local group database and refreshes the matching view. It then broadcasts a
 * YXGroupMemberUpdateEvent through YXGroupEventNotifier.
 */
package com.mivaro.yuntai.groupchat.groupmember;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.ui.view.ProRoundImageView;
import com.mivaro.yuntai.chat.utils.PinyinUtils;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.event.YXGroupEventNotifier;
import com.mivaro.yuntai.groupchat.event.YXGroupMemberUpdateEvent;
import com.mivaro.yuntai.groupchat.grouputils.YXGroupImageUtils;

/**
 * @desc 群成员详细资料界面
 */
public class YXGroupMemberInfoActivity extends YunTaiChatBaseActivity {

    private ProRoundImageView headImageView;

    private TextView nickView;

    private TextView groupNickView;

    private String memberUserId;

    private TextView identityView;

    private String groupId;

    private String appCode;

    private String role;

    private void requestMemberInfo() {
        CheckGroupMemberUpdateProcessor processor = new CheckGroupMemberUpdateProcessor(YXGroupMemberInfoActivity.this);
        processor.setCallback(new CheckGroupMemberUpdateProcessor.CheckGroupMemberUpdateCallback() {
            @Override
            public void onResult(String[] data) {
                // Only a three-element array, the shape CheckGroupMemberUpdateTask builds on
                // success, is applied; anything else leaves the Intent values on screen.
                if (data != null && data.length == 3) {
                    String userName = data[0];
                    String userImage = data[1];
                    String nickName = data[2];
                    updateMemberInfo(userName, userImage, nickName);
                }
            }
        });
        // Relies on groupId, memberUserId and appCode having been set by initFromIntent.
        processor.checkMemberUpdate(groupId, memberUserId, appCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.group_member_info_layout, true);
        // The views must be bound first, because initFromIntent sets their text and image.
        initViews();
        initFromIntent();
    }

    /**
     * 从跳转的Intent拿数据
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            String headUrl = intent.getStringExtra("headUrl");
            String groupNick = intent.getStringExtra("groupNick");
            String nick = intent.getStringExtra("nick");
            String groupId = intent.getStringExtra("groupId");
            YXGroupChatDataBaseManager.queryGroupStatus(YXGroupMemberInfoActivity.this, groupId);
            memberUserId = intent.getStringExtra("memberUserId");
            YXGroupImageUtils.loadImage(this, headImageView, headUrl, R.drawable.yt_icon_default_customer);
            groupNickView.setText(groupNick);
            nickView.setText(nick);

            role = intent.getStringExtra("role");
            // The field is set from the local variable before requestMemberInfo runs, since that
            // call reads this.groupId.
            this.groupId = groupId;
            appCode = intent.getStringExtra("appCode");
            // Role "1" labels the member 管理员 (admin) and "2" labels them 群主 (owner); any other
            // role leaves identityView as the layout defines it.
            if ("1".equals(role)) {
                ViewUtils.setVisibility(identityView, View.VISIBLE);
                identityView.setText("管理员");
            } else if ("2".equals(role)) {
                ViewUtils.setVisibility(identityView, View.VISIBLE);
                identityView.setText("群主");
            }
            requestMemberInfo();
        }
    }

    private void updateMemberInfo(String userName, String userImage, String nickName) {
        if (!TextUtils.isEmpty(userName)) {
            YXGroupChatDataBaseManager.updateMemberUserName(this, userName, memberUserId);
            nickView.setText(userName);
        }
        if (!TextUtils.isEmpty(nickName)) {
            // The pinyin of the new group nickname is stored alongside it; an empty nickname skips
            // both updates and keeps the old values.
            YXGroupChatDataBaseManager.updateGroupMemberNickName(this, nickName, groupId, memberUserId, appCode);
            groupNickView.setText(nickName);
            YXGroupChatDataBaseManager.updateGroupMemberNickNamePinyin(this, PinyinUtils.toPinyin(nickName), groupId, memberUserId, appCode);
        }
        if (!TextUtils.isEmpty(userImage)) {
            // For appCode "SNYT", an image value without "http" is treated as a path and prefixed
            // with the image base URL, e.g. "a/b.jpg" becomes base + "a/b.jpg"; other app codes
            // keep the value as sent.
            if ("SNYT".equals(appCode) && !userImage.contains("http")) {
                userImage = YunTaiEnvConfig.getInstance().getImageBaseUrl() + userImage;
            }
            YXGroupChatDataBaseManager.updateMemberUserImage(this, userImage, memberUserId);
            YXGroupImageUtils.loadImage(this, headImageView, userImage, R.drawable.yt_icon_default_customer);
        }
        // The event is sent even when every field was empty; it carries the possibly prefixed
        // image and uses userName as the remark.
        YXGroupMemberUpdateEvent event = new YXGroupMemberUpdateEvent(GroupMsgAction.ACTION_GROUP_MEMBER_UPDATE, memberUserId);
        event.setAvatarUrl(userImage);
        event.setNickName(nickName);
        event.setRemark(userName);
        YXGroupEventNotifier.getInstance().notifyEvent(event);
    }

    public void initViews() {
        setTitleText("详细资料");
        headImageView = (ProRoundImageView) findViewById(R.id.head_IV);
        groupNickView = (TextView) findViewById(R.id.group_nick_TV);
        nickView = (TextView) findViewById(R.id.nick_TV);
        identityView = (TextView) findViewById(R.id.group_identity);
    }
}
