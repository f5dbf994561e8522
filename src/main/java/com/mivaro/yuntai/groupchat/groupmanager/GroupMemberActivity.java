/*
 * Shows a group's members in role order and either returns a picked member to the chat screen or,
 * outside select mode, lets users whose role is not "0" mute or remove members from a long-press
 * popup. Role "2" entries come first (left out in select mode), then role "1" and then role "0",
 * each of the last two blocks sorted with PinYinComparator. Data goes from the local database into
 * the shared members list and is drawn through GroupMemberAdapter. A server query writes fresh
 * members to the database on a worker thread, and handler then rereads them on the UI thread.
 * loadLocalMembers must run before refreshList, because the first clears the list and fixes
 * memberOffset while the second only appends role "0" entries.
 */
package com.mivaro.yuntai.groupchat.groupmanager;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.YXGroupMessageEvent;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.utils.DimenUtils;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.PinyinUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.event.YXGroupEventNotifier;
import com.mivaro.yuntai.groupchat.groupchatview.chatview.GroupChatActivity;
import com.mivaro.yuntai.groupchat.groupmanager.network.YXForbiddenTalkUserProcessor;
import com.mivaro.yuntai.groupchat.groupmanager.network.YXQueryAllGroupMemberProcessor;
import com.mivaro.yuntai.groupchat.groupmanager.network.YXQuitGroupByAdminProcessor;
import com.mivaro.yuntai.groupchat.groupmanager.view.LetterView;
import com.mivaro.yuntai.groupchat.groupmember.YXGroupMemberInfoActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupMemberActivity extends YunTaiChatBaseActivity implements View.OnClickListener {
    private YunTaiChatBaseActivity activity;
    private LetterView letterView;//侧边导航栏
    private ListView memberListView;
    /**
     * Shared by the adapter, the click handlers and the popup actions, and list positions index
     * straight into it. It is rebuilt in two steps: loadLocalMembers clears it and adds roles "2"
     * and "1", then refreshList appends role "0".
     */
    private List<GroupMemberEntity> members = new ArrayList<>();// 列表所需要的数据
    /*****选择提醒的人时需要************/
    private boolean selectMode = false;//false 为群成员列表true 为选择提醒的人
    private List<GroupMemberEntity> pickedMembers = new ArrayList<>();

    /***********************************/
    private String fromType = null;// 群是否全体禁言，"1" 为全体禁言中
    private String myRole;//我在群中的角色
    private String fromPage;// 判断是从哪个页面进来的
    private String groupId = "";// 群ID
    /**
     * Index into members recorded by showMemberPopup. forbidMemberTalk, confirmRemoveMember and
     * quitGroupByAdmin each check that it is below members.size() before using it.
     */
    private int selectedPosition;
    /**
     * Count of the role "2" and "1" entries at the head of members, set before refreshList appends
     * role "0". For example, 1 role "2" entry and 3 role "1" entries give 4, so long press acts
     * only from position 4 on.
     */
    private int memberOffset=0;
    private GroupMemberAdapter adapter;
    private View moreMenuView;
    /**
     * Target mute state of the last request sent by forbidMemberTalk.
     */
    private String forbidValue = null;
    private PopupWindow morePopup;

    /************ 长按群成员所展示的popWindows **********/
    private PopupWindow itemPopup;


    /**
     * Built during construction on the UI thread, so handleMessage runs there once the worker in
     * fetchMembersFromServer has written the database. loadLocalMembers runs first to clear the
     * list and reset memberOffset; calling refreshList alone would append the role "0" entries a
     * second time.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadLocalMembers();
            refreshList();
            hideInnerLoadView();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.group_member_layout, true);
        // Must run before reloadData, which needs groupId and selectMode for every query.
        readIntentExtras();
        initViews();
        reloadData();
    }

    /**
     * Shows what the database already holds at once, then asks the server for updates, which
     * arrive through handler. It is also called when the removal screen returns RESULT_OK.
     */
    private void reloadData() {
        loadLocalMembers();
        refreshList();
        fetchMembersFromServer();
    }

    public void initViews() {
        activity = this;
        letterView = (LetterView) findViewById(R.id.letterView);
        memberListView = (ListView) findViewById(R.id.lv_group_member);
        // Inflated once here. Only its remove row gets a listener, and onClick handles that row.
        moreMenuView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.group_member_menu_more, null);
        moreMenuView.findViewById(R.id.ll_remove).setOnClickListener(this);
    }

    public void readIntentExtras() {
        fromPage = getIntent().getStringExtra("from");
        groupId = getIntent().getStringExtra("groupId");
        /****************从群聊页面进来时为选择模式 selectMode = true**********/
        if ("GROUP_CHAT_FRAGMENT".equals(fromPage)) {
            selectMode = true;
        }
        // Read once and passed to the adapter. The long-press check rereads the role from the
        // database each time instead.
        myRole = YXGroupChatDataBaseManager.getCurrentUserRole(this, groupId);
    }

    public void loadLocalMembers() {
        members.clear();
        // Role "2" entries are fetched even in select mode but added only when selectMode is
        // false. They keep database order, unlike the sorted role "1" block.
        List<GroupMemberEntity> adminEntityList = YXGroupChatDataBaseManager.queryMembersByRole(this, groupId, "2", false, selectMode);
        if (adminEntityList != null && adminEntityList.size() > 0 && !selectMode) {
            members.addAll(adminEntityList);
        }
        List<GroupMemberEntity> attendantRepresentMemberList = YXGroupChatDataBaseManager.queryMembersByRole(activityContext, groupId, "1", false, selectMode);
        if (attendantRepresentMemberList != null && attendantRepresentMemberList.size() > 0) {
            Collections.sort(attendantRepresentMemberList, new PinYinComparator());
            members.addAll(attendantRepresentMemberList);
        }
        // Taken before refreshList adds role "0", so it counts only the head blocks.
        memberOffset=members.size();
    }

    // 从服务器获取群成员列表
    public void fetchMembersFromServer() {
        // The stored member version is sent with the query, and "0" is sent when none is stored.
        String version = YXGroupChatDataBaseManager.queryGroupMemberVersion(this, groupId);
        if (TextUtils.isEmpty(version)) {
            version = "0";
        }

        boolean hasNetwork = NetworkUtil.isNetworkConnected(this);
        // The loader is shown only when a request is actually sent. Every branch of the listener
        // below hides it, either directly or through handler.
        if (hasNetwork) {
            displayInnerLoadView();
            YXQueryAllGroupMemberProcessor processor = new YXQueryAllGroupMemberProcessor(GroupMemberActivity.this);
            processor.setListener(new YXQueryAllGroupMemberProcessor.OnXYQueryAllGroupMemberListener() {
                @Override
                public void failed(String message) {//获取群成员失败
                    if (message != null && activity != null) {
                        // With a null message no toast is shown, but the loader is still hidden.
                        activity.showToast(message);
                    }
                    hideInnerLoadView();
                }

                @Override
                public void succeed(GroupManagerInfoEntity entity) {
                    if (entity != null) {
                        final String version = entity.getVersion();
                        final String ownerId = entity.getOwnerId();
                        // 更新群主Id
                        YXGroupChatDataBaseManager.updateGroupOwner(activityContext, groupId, ownerId);

                        // Shadows the members field. This server list goes only into the database;
                        // the screen list is rebuilt from the database by handler.
                        final List<GroupMemberEntity> members = entity.getMembers();
                        if (members != null && members.size() > 0) {
                            // Pinyin conversion and the database insert run off the UI thread, and
                            // only the handler message returns to it.
                            new Thread(new Runnable() {//开启子线程加载群成员列表
                                @Override
                                public void run() {
                                    for (int i = 0; i < members.size(); i++) {
                                        String temName = members.get(i).getName();
                                        if (!TextUtils.isEmpty(temName)) {
                                            // Entries with an empty name keep whatever pinyin they
                                            // already had.
                                            members.get(i).setHumpPinYin(PinyinUtils.toPinyin(temName));
                                        }
                                    }
                                    boolean dataBaseResult = YXGroupChatDataBaseManager.insertGroupMembers(activityContext, members);
                                    // The version is saved only after a successful insert, so a
                                    // failed write keeps the old version and the next query starts
                                    // from it again.
                                    if (dataBaseResult) {
                                        YXGroupChatDataBaseManager.updateGroupMemberVersion(activityContext, groupId, version);
                                    }
                                    // Sent whether or not the insert worked, so the screen always
                                    // rereads the database and the loader is hidden.
                                    handler.sendEmptyMessage(0);
                                }
                            }).start();
                        } else {
                            hideInnerLoadView();
                        }

                    } else {
                        hideInnerLoadView();
                    }
                }
            });
            processor.postTask(groupId, version);
        } else {
            hideInnerLoadView();
            if (activity != null) {
                // Offline, the list keeps the database contents already shown by reloadData.
                activity.showToast("网络连接失败，请检查网络设置");
            }
        }
    }

    public void refreshList() {
        // Adds only role "0" entries and relies on loadLocalMembers having just cleared members;
        // otherwise these entries would pile up.
        List<GroupMemberEntity> cxtList = YXGroupChatDataBaseManager.queryMembersByRole(this, groupId, "0", false, selectMode);
        if (cxtList != null && cxtList.size() > 0) {
            Collections.sort(cxtList, new PinYinComparator());
            members.addAll(cxtList);
        }

        fromType = YXGroupChatDataBaseManager.getGroupForbiddenState(this, groupId);// 群是否全体禁言

        // The adapter is created once with myRole. Later calls hand it the same list and the
        // current fromType.
        if (adapter == null) {
            adapter = new GroupMemberAdapter(this, members, fromType, false, myRole);
            memberListView.setAdapter(adapter);
        } else {
            adapter.updateMembers(members, fromType);
        }
        adapter.notifyDataSetChanged();
        // Listeners are set again on each refresh and replace the earlier ones.
        memberListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {// 滚动时一直回调，直到停止滚动时才停止回调。
                // The bound check keeps firstVisibleItem valid for an empty or shorter adapter.
                // While a role "2" or "1" entry is at the top, the letter bar keeps its last
                // selection.
                if (adapter != null && adapter.getCount() > firstVisibleItem) {
                    GroupMemberEntity entity = adapter.getItem(firstVisibleItem);
                    if (entity != null) {
                        // 角色不为 "0" 的成员不更新字母栏
                        if (!"0".equals(entity.getGroupMemberRole())) {
                            return;
                        }
                    }

                    // 同步侧边字母栏的选中项
                    if (adapter != null) {
                        int section = adapter.getSectionForPosition(firstVisibleItem);
                        letterView.setSelected(section);
                    }
                }
            }
        });

        letterView.setOnLetterChangeListener(new LetterView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(int position) {// 获取滚动到字母部的位置
                // Index 0 maps to a space, 1 to 26 map to A through Z, and 27 maps to '#'. For
                // example, position 3 gives 'C', and the list jumps to the adapter's position for
                // section "C".
                char c = " ABCDEFGHIJKLMNOPQRSTUVWXYZ#".charAt(position);// 找到字母
                if (adapter != null) {
                    memberListView.setSelection(adapter.getPositionForSection(c + ""));
                }
            }
        });

        if (selectMode) {
            setTitleText("选择提醒的人");
        } else {
            setTitleText("群成员列表");
            memberListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Users with role "0" get no popup, and rows before memberOffset never do.
                    // Returning true always consumes the press, so no item click follows it.
                    String role = YXGroupChatDataBaseManager.getCurrentUserRole(activityContext, groupId);
                    if (!"0".equals(role)) {
                        if(position<memberOffset){return true;}
                        showMemberPopup(view, position);
                    }
                    return true;
                }
            });
        }
        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows at or past memberOffset are always returned. Rows before it are returned
                // unless their role is "2", in which case RESULT_OK is still set but without a
                // GROUP_ENTITY extra. The cast requires GroupMemberEntity to implement Parcelable.
                if (selectMode) {
                    Intent data = new Intent(activity, GroupChatActivity.class);
                    if(position>=memberOffset){data.putExtra("GROUP_ENTITY", (Parcelable) members.get(position));}
                    else{
                        if(!"2".equals(members.get(position).groupMemberRole)) {
                            data.putExtra("GROUP_ENTITY", (Parcelable) members.get(position));
                        }
                    }
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // Outside select mode the entry comes from the adapter rather than from
                    // members.
                    GroupMemberEntity entity = adapter.getItem(position);
                    if (entity != null) {
                        openMemberInfo(entity);// 进入成员的详情
                    }
                }
            }
        });

    }
    // 进入群成员详情页
    private void openMemberInfo(GroupMemberEntity entity) {
        Intent intent = new Intent(activity, YXGroupMemberInfoActivity.class);
        intent.putExtra("memberUserId", entity.getFriendId());// 群成员 userId
        intent.putExtra("headUrl", entity.getGroupMemberPortraitUrl());// 群成员头像地址
        intent.putExtra("groupNick", entity.getName());// 在群中的昵称
        intent.putExtra("nick", entity.getUserName());// 昵称
        intent.putExtra("role", entity.getGroupMemberRole());// 成员角色
        intent.putExtra("groupId", entity.getGroupId());
        intent.putExtra("appCode", entity.getAppCode());
        startActivity(intent);
    }

    // 禁言或解除禁言选中的群成员
    public void forbidMemberTalk() {
        // Sends the mute or unmute request for the entry at selectedPosition. Nothing happens if
        // the index is out of range, and nothing local changes until the server reports success.
        boolean hasNetwork = NetworkUtil.isNetworkConnected(this);
        if (hasNetwork) {
            if (members != null && members.size() > 0 && selectedPosition < members.size()) {
                // Toggles the state: "1" becomes "0", and any other value becomes "1". The value
                // and the entry are copied here for the callback.
                forbidValue = "1".equals(members.get(selectedPosition).getIsMemberForbidden()) ? "0" : "1"; // 切换该群成员的禁言状态
                final GroupMemberEntity target = members.get(selectedPosition);
                final String targetValue = forbidValue;

                YXForbiddenTalkUserProcessor processor = new YXForbiddenTalkUserProcessor(GroupMemberActivity.this);
                processor.setListener(new YXForbiddenTalkUserProcessor.OnYXForbiddenTalkUserListener() {
                    @Override
                    public void failed(String message) {
                        if (message != null && activity != null) {
                            activity.showToast(message);
                        }
                    }

                    @Override
                    public void succeed(boolean success) {
                        // On success the database, the held entry and the adapter are all updated,
                        // and the toast wording follows the new state, where "1" means muted.
                        if (success) {
                            // Uses the entry and value taken when the request was sent.
                            YXGroupChatDataBaseManager.updateGroupMemberBannedState(activityContext, targetValue, groupId, target.getFriendId(),target.getAppCode());
                            target.setIsMemberForbidden(targetValue);
                            adapter.updateMembers(members, fromType);
                            adapter.notifyDataSetChanged();

                            if ("1".equals(targetValue)) {
                                activity.showToast("已对" + target.getName() + "进行群禁言");
                            } else {
                                activity.showToast("已解除" + target.getName() + "群禁言");
                            }
                        } else {
                            // A false result leaves every local copy as it was.
                            activity.showToast("操作失败，请稍后再试");
                        }
                    }
                });
                processor.postTask(ConnectionManager.getInstance().getSessionId(), groupId, members.get(selectedPosition).getFriendId(), forbidValue,members.get(selectedPosition).getAppCode());
            }
        } else {
            if (activity != null) {
                activity.showToast("网络连接失败，请检查网络设置");
            }
        }

    }

    /**
     * 群组管理长按群成员所展示的弹框
     **/
    protected void showMemberPopup(View anchor, int position) {
        // Stored for the popup buttons, which act later when a touch is released.
        this.selectedPosition = position;
        View popupView = LayoutInflater.from(this).inflate(R.layout.item_group_member_popup, null);
        TextView tv_forbid_member_talk = (TextView) popupView.findViewById(R.id.group_member_banned);
        TextView tv_remove_group = (TextView) popupView.findViewById(R.id.group_member_remove);
        // Despite its name, this 48dp value is used only in the vertical offset below.
        int popupWidth = DimenUtils.dip2px(this, 48);
        itemPopup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tv_forbid_member_talk.setOnTouchListener(itemTouchListener);
        tv_remove_group.setOnTouchListener(itemTouchListener);
        // If the index is out of range, the labels stay as the layout set them, but the popup is
        // still shown.
        if (members != null && members.size() > 0 && selectedPosition < members.size()) {

            //判断群是否全体禁言
            fromType = YXGroupChatDataBaseManager.getGroupForbiddenState(this, groupId);
            YunTaiLog.logDebug("GroupMemberActivity", "_fun#showPopup:isGroupForbidden = " + fromType);
            // When the whole group is muted, only the label changes here; itemTouchListener then
            // refuses to send because fromType is not "0".
            if ("1".equals(fromType)) {
                tv_forbid_member_talk.setText("全体禁言中");
            } else {
                tv_forbid_member_talk.setText("1".equals(members.get(selectedPosition).getIsMemberForbidden()) ? "解除禁言" : "禁言");
            }
            tv_remove_group.setText("移出群");
        }
        // Focus, outside touch and a background drawable are set together so that a tap outside
        // closes the popup.
        itemPopup.setFocusable(true);
        itemPopup.setOutsideTouchable(true);
        itemPopup.setBackgroundDrawable(new BitmapDrawable());
        // Centres the popup over the anchor using the measured width of both labels. For example,
        // with a 1080px anchor, 200px of text and dip2px(15) giving 45, the width is 200 + 180 =
        // 380, so left = 540 - 190 = 350.
        int left = anchor.getWidth() / 2 - measurePopupWidth(tv_forbid_member_talk.getText().toString() + tv_remove_group.getText().toString(), tv_forbid_member_talk) / 2;
        // 48dp plus 63dp gives 111dp. Passing it negated to showAsDropDown lifts the popup above
        // the anchor's bottom edge instead of dropping it below.
        int top = popupWidth + DimenUtils.dip2px(this, 63.0f);
        itemPopup.showAsDropDown(anchor, left, -top);
    }

    /**
     * 弹框中禁言和移出群按钮的触摸监听
     */
    private View.OnTouchListener itemTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_UP acts. Returning true consumes every event, so the views never see a
            // normal click.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    int id = v.getId();
                    if (id == R.id.group_member_banned) {
                        // Mute runs only when fromType is exactly "0"; for "1" or null the popup
                        // just closes.
                        if ("0".equals(fromType)) {
                            forbidMemberTalk();
                        }
                        itemPopup.dismiss();

                    } else if (id == R.id.group_member_remove) {
                        // Removal goes through a confirm dialog first, and the popup is dismissed
                        // right after the dialog opens.
                        confirmRemoveMember();
                        itemPopup.dismiss();
                    }

                    break;
            }
            return true;
        }
    };

    /**
     * 将指定群成员移除群
     */
    public void quitGroupByAdmin() {
        // Asks the server to remove the entry at selectedPosition. Local data changes only when
        // the server reports success.
        boolean hasNetwork = NetworkUtil.isNetworkConnected(this);
        if (hasNetwork) {//访问网络ok
            if (members != null && members.size() > 0 && selectedPosition < members.size()) {
                String removeUserId = members.get(selectedPosition).getFriendId();

                // The member is addressed as friendId, "@" and appCode, so friend id "u1" with app
                // code "a" gives "u1@a".
                String userMapId = removeUserId + "@" + members.get(selectedPosition).getAppCode();
                final GroupMemberEntity target = members.get(selectedPosition);
                YXQuitGroupByAdminProcessor processor = new YXQuitGroupByAdminProcessor(GroupMemberActivity.this);
                processor.setListener(new YXQuitGroupByAdminProcessor.OnYXQuitGroupByAdminListener() {
                    @Override
                    public void failed(String message) {
                        if (message != null && activity != null) {
                            activity.showToast(message);
                        }
                    }

                    @Override
                    public void succeed(boolean success) {
                        if (success) {
                            // Uses the entry taken when the request was sent.
                            YXGroupChatDataBaseManager.updateGroupMemberState(activityContext, "2", groupId, target.getFriendId(),target.getAppCode());
                            // Removes the held entry rather than an index, so it still targets the
                            // right row if positions moved while the request was pending.
                            // memberOffset needs no change, because the popup only opens for
                            // positions at or past it.
                            members.remove(target);
                            adapter.updateMembers(members, fromType);
                            adapter.notifyDataSetChanged();
                            // 通知群管理信息变更
                            YXGroupEventNotifier notifier = YXGroupEventNotifier.getInstance();
                            YXGroupMessageEvent event = new YXGroupMessageEvent(GroupMsgAction.ACTION_GROUP_MANAGER_CHANGE, null);
                            notifier.notifyEvent(event);
                        } else {
                            activity.showToast("操作失败，请稍后再试");
                        }
                    }
                });
                processor.quitGroupByAdmin(ConnectionManager.getInstance().getSessionId(), groupId, userMapId);
            }
        } else {
            if (activity != null) {
                activity.showToast("网络连接失败，请检查网络设置");
            }
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens GroupAtMemberActivity with from=1 to pick members for removal. Request code 100 is
        // matched in onActivityResult.
        if (id == R.id.ll_remove) { // 移除
            if (morePopup != null && morePopup.isShowing()) {
                morePopup.dismiss();
            }
            Intent intent = new Intent(activityContext, GroupAtMemberActivity.class);
            intent.putExtra("from", 1);
            intent.putExtra("groupId", groupId);
            startActivityForResult(intent, 100);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 100 reloads from the database and the server; a cancel leaves
        // the list as it is.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                reloadData();// 更新移除的群成员
            }
        }
    }

    /**
     * Returns the text's pixel width in the view's paint plus four 15dp paddings. showMemberPopup
     * halves this value to centre the popup.
     */
    public int measurePopupWidth(String text, TextView textView) {
        Rect bounds = new Rect();
        TextPaint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width() + DimenUtils.dip2px(this, 15) * 4;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void confirmRemoveMember() {
        // Cancel does nothing beyond what the dialog itself does.
        android.view.View.OnClickListener cancleListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };

        android.view.View.OnClickListener okListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 将该成员移除
                quitGroupByAdmin();
            }
        };
        // The dialog names the entry at selectedPosition. Confirming calls quitGroupByAdmin, which
        // checks the network and the index again before sending.
        if (members != null && members.size() > 0 && selectedPosition < members.size()) {
            showChatDialog("确认将“" + members.get(selectedPosition).getName() + "”移出群吗?", "取消", cancleListener, "确认", okListener);
        }

    }


}
