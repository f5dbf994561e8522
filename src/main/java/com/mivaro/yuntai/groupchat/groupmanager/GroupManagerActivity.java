/*
 * Shows and edits the settings of one group chat, identified by the "groupId" intent extra. On
 * create it fills the screen from the local database (role-dependent rows, group info, one row of
 * members), then asks the server for fresh info, saves it back to the database and binds it again.
 * Taps open the member list or run the clear-history, mute toggle, mute-all and leave flows. Each
 * of these calls a network processor and, on success, updates the database and the switch images.
 * Group events and the background member save post to a shared Handler, and the result Intent set
 * on back or on leaving carries flags for the chat screen.
 */
package com.mivaro.yuntai.groupchat.groupmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.YXGroupMessageEvent;
import com.mivaro.yuntai.chat.group.model.GroupInfoEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.im.event.MessageEvent;
import com.mivaro.yuntai.chat.im.listener.MessageEventListener;
import com.mivaro.yuntai.chat.utils.DimenUtils;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.PinyinUtils;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.chat.utils.YXSystemUIUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.business.YXGroupChatMsgHelper;
import com.mivaro.yuntai.groupchat.event.YXGroupEventNotifier;
import com.mivaro.yuntai.groupchat.event.YXGroupNewNoticeEvent;
import com.mivaro.yuntai.groupchat.groupchatview.chatview.GroupChatActivity;
import com.mivaro.yuntai.groupchat.groupmanager.network.YXForbiddenTalkGroupProcessor;
import com.mivaro.yuntai.groupchat.groupmanager.network.YXModifyGroupDisturbProcessor;
import com.mivaro.yuntai.groupchat.groupmanager.network.YXQueryGroupInfoProcessor;
import com.mivaro.yuntai.groupchat.groupmanager.network.YXQuitGroupProcessor;
import com.mivaro.yuntai.groupchat.grouputils.GroupMessageUtils;
import com.mivaro.yuntai.groupchat.grouputils.YXGroupImageUtils;
import com.mivaro.yuntai.groupchat.helper.NotRepeatRequestHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 圈组管理
 */
public class GroupManagerActivity extends YunTaiChatBaseActivity implements View.OnClickListener {
    private static final String TAG = "GroupManagerActivity";
    /**
     * Set to this in onCreate; the anonymous listeners use it as Context and for toasts, so it
     * must be assigned before any of them can run.
     */
    private YunTaiChatBaseActivity baseActivity;
    private String groupName = "";
    private String groupId = "";
    private GroupInfoEntity groupInfo;
    private List<GroupMemberEntity> members;
    /**
     * Set once the user confirms clearing history; handed back as the "isClearRecord" extra in
     * onBackPressed.
     */
    private boolean recordCleared = false;

    private ImageView groupIcon;
    private TextView nameTv, introduceTv, exitGroupTv;
    private TextView memberNumTv;
    private RecyclerView memberRv;
    private View qrcodeLayout, clearRecordLayout;
    private View bannedLayout;
    private ImageView disturbSwitch, bannedSwitch;
    private GroupManagerAdapter adapter;
    // 一行最多显示的成员数
    private int maxShowCount;
    private String userRole; //当前登录用户的角色
    /**
     * Set after a successful mute toggle; only then does onBackPressed add the current mute state
     * to the result.
     */
    private boolean infoChanged;

    /**
     * Background work posts here to touch views. What code 524368 comes from eventListener and
     * triggers a full reload from the database; any other code, such as the 0 sent after members
     * are saved, only hides the loading view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 524368) {
                updateRoleViews();
                loadMembers();
                loadGroupInfo();
            } else {
                hideInnerLoadView();
            }
        }
    };

    private MessageEventListener eventListener = new MessageEventListener() {
        @Override
        public void onEvent(MessageEvent event) {
            Message msg = new Message();
            // The cast expects every event delivered here to be a YXGroupMessageEvent; the
            // listener is registered only for ACTION_GROUP_MANAGER_CHANGE, and the action is
            // checked again before posting.
            if (((YXGroupMessageEvent) event).getGroupAction() == GroupMsgAction.ACTION_GROUP_MANAGER_CHANGE) {
                msg.what = 524368;
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Only swaps the switch image; the stored mute state is changed elsewhere.
     */
    private void updateDisturbSwitch(boolean mute) {
        if (mute) {
            disturbSwitch.setBackgroundResource(R.drawable.yunxin_switch_open);
        } else {
            disturbSwitch.setBackgroundResource(R.drawable.yunxin_switch_off);
        }
    }

    /**
     * 加载群信息
     */
    private void loadGroupInfo() {
        // Reads the cached copy; if the group is not stored, groupInfo becomes null and the views
        // keep their current content.
        groupInfo = YXGroupChatDataBaseManager.queryGroupInfo(this, groupId);
        if (null != groupInfo) {
            bindGroupInfo(groupInfo);
        }

    }

    /**
     * 加载群成员
     */
    private void loadMembers() {
        // Builds a fresh list on each call, ordered by role: rows with role "2" first, then "1",
        // then "0", each query passing the same two flags.
        members = new ArrayList<GroupMemberEntity>();

        List<GroupMemberEntity> groupOwner = YXGroupChatDataBaseManager.queryMembersByRole(this, groupId,
                "2", true, false);
        if (null != groupOwner && groupOwner.size() > 0) {
            members.addAll(groupOwner);
        }

        List<GroupMemberEntity> groupAdmin = YXGroupChatDataBaseManager.queryMembersByRole(this, groupId,
                "1", true, false);
        if (null != groupAdmin && groupAdmin.size() > 0) {
            members.addAll(groupAdmin);
        }


        List<GroupMemberEntity> groupMembers = YXGroupChatDataBaseManager.queryMembersByRole(this, groupId,
                "0", true, false);
        if (null != groupMembers && groupMembers.size() > 0) {
            members.addAll(groupMembers);
        }
        int mRealWidth = DimenUtils.getAvailableWidth(this, YXSystemUIUtils.getStatusBarHeight(this));

        // Integer division gives how many items fit in one row: for an available width of 1080,
        // (1080 - 12) / 58 = 18. With fewer members the count shrinks to the list size, so subList
        // stays within bounds.
        maxShowCount = (mRealWidth - 12) / 58;
        // With no members nothing is bound, so any row already shown stays as it was.
        if (null != members && members.size() > 0) {

            if (members.size() < maxShowCount) {
                maxShowCount = members.size();
            }

            bindMemberList(members.subList(0, maxShowCount));
        }
    }

    private void updateRoleViews() {
        userRole = YXGroupChatDataBaseManager.getCurrentUserRole(this, groupId);
        // Roles "1" and "2" see the mute-all row and not the leave button; any other value,
        // including null, gets the reverse.
        if ("1".equals(userRole) || "2".equals(userRole)) {
            ViewUtils.setVisibility(exitGroupTv, View.GONE);
            ViewUtils.setVisibility(bannedLayout, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(bannedLayout, View.GONE);
            ViewUtils.setVisibility(exitGroupTv, View.VISIBLE);
        }
    }

    /**
     * 读取群ID
     */
    private void readGroupId() {
        // May be null when the extra is absent; TextUtils.isEmpty then makes requestGroupInfo skip
        // the network call.
        groupId = getIntent().getStringExtra("groupId");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Needs the views from initViews and the groupId already read. Cached data is bound before
        // the network request, so the screen is filled while the request runs.
        updateRoleViews();
        loadGroupInfo();
        loadMembers();
        requestGroupInfo();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        groupIcon = findViewById(R.id.group_chat_icon_im);
        nameTv = findViewById(R.id.group_chat_name_tv);
        memberNumTv = findViewById(R.id.group_member_num_tv);
        memberRv = findViewById(R.id.group_member_rv);
        qrcodeLayout = findViewById(R.id.group_chat_qrcode_ll);
        disturbSwitch = findViewById(R.id.item_msg_not_disturb_Switch);
        clearRecordLayout = findViewById(R.id.clear_msg_record_ll);
        bannedSwitch = findViewById(R.id.item_group_banned);
        bannedLayout = findViewById(R.id.group_banned_ll);
        exitGroupTv = findViewById(R.id.exit_group_tv);
        View member_rl = findViewById(R.id.group_member_rl);
        introduceTv = findViewById(R.id.group_introduce);

        member_rl.setOnClickListener(this);
        clearRecordLayout.setOnClickListener(this);
        disturbSwitch.setOnClickListener(this);
        bannedSwitch.setOnClickListener(this);
        exitGroupTv.setOnClickListener(this);
    }

    private void showClearRecordDialog() {
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The message version is read before the local messages are deleted, and a read
                // receipt for that version is sent before the local copy is wiped.
                long msgVersion = GroupMessageUtils.getGroupMsgVersion(baseActivity, null, groupId);

                YXGroupChatMsgHelper.getInstance().sendReadReceipt(
                        YXGroupChatDataBaseManager.getCurrentUserId(baseActivity), msgVersion, groupId);

                // 清空缓存
                GroupMessageUtils.updateGroupMinVersion(baseActivity, groupId);
                // 清空数据库
                YXGroupChatDataBaseManager.deleteGroupMessagesByGroupId(baseActivity, groupId);
                YXGroupChatDataBaseManager.resetConversation(baseActivity, null, groupId);
                // Only the local flag is set; the chat screen learns of it through the result
                // extra on back.
                recordCleared = true;
            }
        };

        // The cancel button gets an empty listener, so choosing it changes nothing.
        showChatDialog("\u662f\u5426\u6e05\u7a7a\u8be5\u7fa4\u7684\u804a\u5929\u8bb0\u5f55?", "\u53d6\u6d88", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        }, "\u786e\u8ba4", okListener);
    }

    private void showQuitGroupDialog() {
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked when the user confirms, not when the dialog opens;
                // offline, only a toast is shown.
                if (NetworkUtil.isNetworkConnected(baseActivity)) {
                    quitGroup();
                } else {
                    if (null != baseActivity)
                        baseActivity.showToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
                }
            }
        };

        showChatDialog("\u9000\u51fa\u7fa4\u540e\u4e0d\u4f1a\u901a\u77e5\u5176\u4ed6\u6210\u5458\uff0c\u5e76\u4e0d\u518d\u63a5\u6536\u6b64\u7fa4\u7684\u4efb\u4f55\u6d88\u606f\u3002", "\u53d6\u6d88", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, "\u786e\u8ba4", okListener);
    }

    private void showGroupBannedDialog() {
        // The state is read from the database when the dialog opens and captured by the confirm
        // listener. "0" picks the first prompt, and any other value, including null, picks the
        // second. Both confirm paths pass the captured value to setGroupBanned, which inverts it.
        String isForbiddenTalk = YXGroupChatDataBaseManager.getGroupForbiddenState(this, groupId);
        YunTaiLog.logInfo(TAG, "_fun#showGroupBannedDialog:" + "isForbidden = " + isForbiddenTalk);
        if ("0".equals(isForbiddenTalk)) {
            View.OnClickListener okListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtil.isNetworkConnected(baseActivity)) {
                        setGroupBanned(isForbiddenTalk);
                    } else {
                        if (null != baseActivity)
                            baseActivity.showToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
                    }
                }
            };

            showChatDialog("\u786e\u8ba4\u5c06\u5168\u4f53\u6210\u5458\u7981\u8a00\u5417?", "\u53d6\u6d88", new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            }, "\u786e\u8ba4", okListener);
        } else {
            View.OnClickListener okListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtil.isNetworkConnected(baseActivity)) {
                        setGroupBanned(isForbiddenTalk);
                    } else {
                        if (null != baseActivity)
                            baseActivity.showToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
                    }
                }
            };

            showChatDialog("\u786e\u8ba4\u89e3\u9664\u5168\u4f53\u6210\u5458\u7981\u8a00\u5417?", "\u53d6\u6d88", new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            }, "\u786e\u8ba4", okListener);
        }
    }


    /**
     * 上屏幕数据
     */
    private void bindGroupInfo(GroupInfoEntity groupInfo) {
        // Also updates groupName from the given entity. The mute switch is on only when
        // getGroupMute() is 1, and the mute-all switch only for the string "1". A null member
        // count shows empty text instead of the suffixed number.
        YXGroupImageUtils.loadImage(this, groupIcon, groupInfo.getGroupPortraitUrl(), R.drawable.yt_icon_default_group);
        groupName = groupInfo.getGroupNickName();
        nameTv.setText(groupName);

        if (TextUtils.isEmpty(groupInfo.getGroupIntroduce())) {
            ViewUtils.setVisibility(introduceTv, View.GONE);
        } else {
            ViewUtils.setVisibility(introduceTv, View.VISIBLE);
            introduceTv.setText(groupInfo.getGroupIntroduce());
        }

        updateDisturbSwitch(groupInfo.getGroupMute() == 1);

        bannedSwitch.setBackgroundResource("1".equals(groupInfo.getIsForbiddenTalk()) ?
                R.drawable.yunxin_switch_open : R.drawable.yunxin_switch_off);
        if (groupInfo.getGroupUserNum() == null) {
            memberNumTv.setText("");

        } else {
            memberNumTv.setText(groupInfo.getGroupUserNum() + "\u4eba");

        }
    }

    private void bindMemberList(List<GroupMemberEntity> memberList) {
        // The first call creates the adapter and a horizontal layout manager whose
        // canScrollHorizontally returns false, so the row cannot scroll to members beyond the
        // shown count. Later calls swap the list and redraw every item.
        if (null == adapter) {
            adapter = new GroupManagerAdapter(this, memberList);
            //设置管理器
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    this, LinearLayoutManager.HORIZONTAL,
                    false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            memberRv.setLayoutManager(layoutManager);
            //设置适配器
            memberRv.setAdapter(adapter);

        } else {
            adapter.setData(memberList);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 请求群信息
     */
    private void requestGroupInfo() {

        // Skips the request when groupId is empty or NotRepeatRequestHelper refuses it; the helper
        // is marked only in succeed, so a failed request can be tried again on a later visit.
        if (TextUtils.isEmpty(groupId) || !NotRepeatRequestHelper.getInstance().canRequest(groupId)) {
            return;
        }

        if (NetworkUtil.isNetworkConnected(this)) {

            // Every later path must end in hideInnerLoadView: failed, an empty response, no
            // members, or the handler message sent after the background save.
            displayInnerLoadView();

            YXQueryGroupInfoProcessor processor = new YXQueryGroupInfoProcessor(this);
            processor.setListener(new YXQueryGroupInfoProcessor.OnXYQueryGroupInfoListener() {

                @Override
                public void failed(String error) {
                    if (null != error && null != baseActivity) {
                        baseActivity.showToast(error);
                    }
                    hideInnerLoadView();
                }

                @Override
                public void succeed(GroupManagerInfoEntity mGroupManagerInfoEntity) {
                    // Marked before the null check, so even an empty response blocks further
                    // requests for this group.
                    NotRepeatRequestHelper.getInstance().markRequested(groupId);
                    if (null == mGroupManagerInfoEntity) {
                        hideInnerLoadView();
                        return;
                    }

                    // 群详情
                    groupInfo = mGroupManagerInfoEntity.getGroupInfo();
                    if (null != groupInfo) {
                        bindGroupInfo(groupInfo);

                        String groupNotice = groupInfo.getGroupNotice();
                        String dbNotice = YXGroupChatDataBaseManager.queryGroupNotice(baseActivity, groupInfo.getGroupId());

                        // A notice counts as new when it is non-empty and differs from the stored
                        // one. Only when it is also shorter than 5000 characters is its state
                        // reset to 0 and a new-notice event sent.
                        if (!TextUtils.isEmpty(groupNotice) && !groupNotice.equals(dbNotice)) {
                            if (groupNotice.length() < 5000) {
                                YXGroupChatDataBaseManager.updateGroupNoticeState(baseActivity, groupInfo.getGroupId(),
                                        0);

                                YXGroupEventNotifier.getInstance().notifyEvent(new YXGroupNewNoticeEvent(
                                        GroupMsgAction.ACTION_GROUP_NEW_NOTICE, groupId));
                            }
                        }

                        YXGroupChatDataBaseManager.saveGroupInfo(baseActivity, groupInfo);

                        //更新用户名昵称
                        String mNamePinYin = PinyinUtils.toPinyin(groupInfo.getGroupMyNickName());
                        // Converts the current user's nickname in this group to pinyin and stores
                        // it on that member's row, keyed by group, user id and app code; the
                        // server mute value is then copied to the conversation.
                        YXGroupChatDataBaseManager.updateGroupMemberNickNamePinyin(baseActivity, mNamePinYin, groupId,
                                YXGroupChatDataBaseManager.getCurrentUserId(baseActivity), groupInfo.getGroupAppcode());
                        YXGroupChatDataBaseManager.updateConversationMute(baseActivity, groupInfo.getGroupMute(), groupId);
                    }

                    // Shadows the field; this list is sorted, and only the part that fits one row
                    // is bound.
                    final List<GroupMemberEntity> members = mGroupManagerInfoEntity.getMembers();
                    if (null != members && members.size() > 0) {
                        // Sorted with YXNumComparator before slicing, so the row shows the head of
                        // that order. The count uses the same formula as loadMembers, capped at
                        // the list size.
                        Collections.sort(members, new YXNumComparator());
                        int showCount = Math.min((DimenUtils.getAvailableWidth(baseActivity,
                                YXSystemUIUtils.getStatusBarHeight(baseActivity)) - 12) / 58, members.size());
                        bindMemberList(members.subList(0, showCount));

                        // 在子线程中计算成员拼音并保存
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Pinyin for every member, not only the shown ones, is computed
                                // off the main thread. The whole list is then inserted, and
                                // message 0 hides the loading view through the handler.
                                for (int i = 0; i < members.size(); i++) {
                                    members.get(i).setHumpPinYin(PinyinUtils.toPinyin(members.get(i).getName()));
                                }
                                YXGroupChatDataBaseManager.insertGroupMembers(baseActivity, members);
                                handler.sendEmptyMessage(0);
                            }
                        }).start();

                    } else {
                        hideInnerLoadView();
                    }
                }
            });
            processor.queryGroupInfo(ConnectionManager.getInstance().getSessionId(), groupId);
        } else {
            hideInnerLoadView();
            if (null != baseActivity) {
                baseActivity.showToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
            }
        }
    }

    @Override
    protected boolean interceptBackPress() {
        // Runs onBackPressed so the result Intent is set, then calls finish explicitly.
        onBackPressed();
        finish();
        return true;
    }

    /**
     * 切换消息免打扰状态
     */
    public void toggleMessageDisturb() {
        if (NetworkUtil.isNetworkConnected(this)) {
            displayInnerLoadView();

            // The new value is the inverse of the stored one. A stored 1 gives isMute true,
            // msgNotReceive 0 and "0" sent; any other stored value sends "1". On success both
            // tables get the new value and the switch shows !isMute.
            int muteState = YXGroupChatDataBaseManager.queryGroupMuteState(this, groupId);
            YunTaiLog.logInfo(TAG, "_fun#requestModifyGroupDisturb:" + "muteState = " + muteState);
            final boolean isMute = (muteState == 1);
            final int msgNotReceive = isMute ? 0 : 1;

            YXModifyGroupDisturbProcessor processor = new YXModifyGroupDisturbProcessor(this);
            processor.setListener(new YXModifyGroupDisturbProcessor.OnXYModifyGroupDisturbListener() {

                @Override
                public void failed(String errorDesc) {
                    if (null != errorDesc && null != baseActivity) {
                        baseActivity.showToast(errorDesc);
                    }
                    hideInnerLoadView();
                }

                @Override
                public void succeed(boolean flag) {
                    hideInnerLoadView();

                    if (flag) {
                        YXGroupChatDataBaseManager.updateGroupDisturbState(baseActivity, msgNotReceive, groupId);

                        YXGroupChatDataBaseManager.updateConversationMute(baseActivity, msgNotReceive, groupId);

                        // 修改开关状态
                        updateDisturbSwitch(!isMute);
                        infoChanged = true;
                    } else {
                        // With a false flag nothing local changes, and only a toast is shown.
                        baseActivity.showToast("\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    }
                }
            });

            processor.postTask(ConnectionManager.getInstance().getSessionId(), groupId, "" + (msgNotReceive));
        } else {
            if (null != baseActivity) {
                baseActivity.showToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
            }
        }
    }

    /**
     * 退出群聊
     */
    public void quitGroup() {
        // Reached only from the confirm dialog, after its network check. On failure only the error
        // text is shown.
        YXQuitGroupProcessor processor = new YXQuitGroupProcessor(baseActivity);
        processor.setListener(new YXQuitGroupProcessor.OnYXQuitGroupListener() {
            @Override
            public void failed(String error) {
                if (null != error && null != baseActivity) {
                    baseActivity.showToast(error);
                }
            }

            @Override
            public void succeed(boolean flag) {
                if (flag) {

                    // Removing the group from NotRepeatRequestHelper lets a later visit request
                    // its info again. Local messages, members, info and notice are deleted, both
                    // version markers are set to -1, and the conversation and section are cleared
                    // before the result is set.
                    NotRepeatRequestHelper.getInstance().remove(groupId);
                    YXGroupChatDataBaseManager.deleteGroupMessagesByGroupId(baseActivity, groupId);
                    YXGroupChatDataBaseManager.deleteGroupMembersByGroupId(baseActivity, groupId);
                    YXGroupChatDataBaseManager.deleteGroupInfoByGroupId(baseActivity, groupId);
                    YXGroupChatDataBaseManager.deleteGroupNotice(baseActivity, groupId);
                    YXGroupChatMsgHelper.setMinVisualVersion(baseActivity, groupId, -1);
                    YXGroupChatMsgHelper.setMinDeleteVersion(baseActivity, groupId, -1);

                    YXGroupChatDataBaseManager.deleteConversation(baseActivity, groupId);

                    YXGroupChatMsgHelper.getInstance().clearSection(groupId);

                    // The result carries "quit_group" as true. Finishing here bypasses
                    // onBackPressed, so its extras are not added.
                    Intent intent = new Intent(baseActivity, GroupChatActivity.class);
                    intent.putExtra("quit_group", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        processor.quitGroup(ConnectionManager.getInstance().getSessionId(), groupId);
    }

    public void setGroupBanned(final String isForbiddenTalk) {

        // A null state returns without a request. The value sent is the inverse: "1" sends "0" and
        // turns the switch off, while "0" or any other string sends "1" and turns it on. The
        // database changes only when succeed reports true.
        if (null == isForbiddenTalk) {
            return;
        }

        String banned;
        boolean isForbidden = "1".equals(isForbiddenTalk);
        if (isForbidden) {
            banned = "0";
        } else {
            banned = "1";
        }

        YXForbiddenTalkGroupProcessor processor = new YXForbiddenTalkGroupProcessor(this);
        processor.setListener(new YXForbiddenTalkGroupProcessor.OnYXForbiddenTalkGroupListener() {
            @Override
            public void failed(String desc) {
                if (null != desc && null != baseActivity) {
                    baseActivity.showToast(desc);
                }
            }

            @Override
            public void succeed(boolean flag) {
                if (flag) {
                    YXGroupChatDataBaseManager.updateGroupForbiddenTalk(baseActivity, groupId, banned);
                    // 更新开关状态
                    bannedSwitch.setBackgroundResource(isForbidden ? R.drawable.yunxin_switch_off : R.drawable.yunxin_switch_open);
                } else {
                    baseActivity.showToast("\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                }
            }
        });

        processor.postTask(ConnectionManager.getInstance().getSessionId(), groupId, banned);

    }

    @Override
    public void onBackPressed() {
        // Always returns "isClearRecord", and adds "muteState" from the database only after a
        // successful toggle. The result must be set before super.onBackPressed finishes the
        // activity.
        Intent intent = new Intent(baseActivity, GroupChatActivity.class);
        intent.putExtra("isClearRecord", recordCleared);
        if (infoChanged)
            intent.putExtra("muteState", YXGroupChatDataBaseManager.queryGroupMuteState(this, groupId));
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The member row opens GroupMemberActivity with the same groupId. The clear, mute-all and
        // leave rows go through confirm dialogs, while the mute switch acts at once.
        if (v.getId() == R.id.group_member_rl) {
            Intent intent = new Intent(baseActivity, GroupMemberActivity.class);
            intent.putExtra("groupId", groupId);
            startActivity(intent);
        } else if (v.getId() == R.id.clear_msg_record_ll) {
            showClearRecordDialog();
        } else if (v.getId() == R.id.item_msg_not_disturb_Switch) {
            toggleMessageDisturb();
        } else if (v.getId() == R.id.item_group_banned) {
            showGroupBannedDialog();
        } else if (v.getId() == R.id.exit_group_tv) {
            showQuitGroupDialog();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.group_manager_layout, true);

        // baseActivity is set first because the listeners created later use it. readGroupId runs
        // before initData, which queries by groupId, and initViews before it because binding
        // writes to the views.
        baseActivity = this;
        readGroupId();
        initViews();
        initData();
        // Registered after the first load and removed in onDestroy; the listener only posts to the
        // handler.
        YXGroupEventNotifier.getInstance().registerMessageEventListener(new GroupMsgAction[]{GroupMsgAction.ACTION_GROUP_MANAGER_CHANGE}, eventListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YXGroupEventNotifier.getInstance().unregisterMessageEventListener(eventListener);
    }
}
