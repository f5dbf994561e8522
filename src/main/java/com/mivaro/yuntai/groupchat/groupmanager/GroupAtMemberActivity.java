/*
 * Shows a group's members in one list (owner, then admins, then ordinary members, each block
 * sorted by pinyin) and lets the user either pick people to @ (intent extra "from" 0) or pick
 * ordinary members to remove (from 1). onCreate reads the intent, wires the views, shows the
 * locally stored members, then asks the server for newer ones and rebuilds the list after a
 * background database write. Selection lives in two places: the isAtSelected flag on each entity,
 * which the adapter draws, and selectedAts, which survives reloads and is what gets returned or
 * sent.
 */
package com.mivaro.yuntai.groupchat.groupmanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.ui.view.header.HeaderBuilder;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.PinyinUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.groupchatview.chatview.GroupChatActivity;
import com.mivaro.yuntai.groupchat.groupmanager.network.YXQueryAllGroupMemberProcessor;
import com.mivaro.yuntai.groupchat.groupmanager.network.YXQuitGroupByAdminProcessor;
import com.mivaro.yuntai.groupchat.groupmanager.view.LetterView;
import com.mivaro.yuntai.groupchat.grouputils.ThreadHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupAtMemberActivity extends YunTaiChatBaseActivity {
    private LetterView letterView;
    private ListView memberListView;
    private String groupId;
    /**
     * The adapter keeps this same list object, so clearing and refilling it here is how every
     * reload reaches the screen.
     */
    private List<GroupMemberEntity> members = new ArrayList<>();
    private String currentUserRole;
    private GroupAtMemberAdapter memberAdapter;
    private String groupConfig;
    private TextView confirmButton;
    /**
     * 页面类型：0 选择要@的人 1 群成员列表移除人的页面
     */
    private int fromType;
    /**
     * 删除页面用的 页面布局
     */
    private LinearLayout bottomLayout;
    private LinearLayout checkBoxLayout;
    private ImageView checkBoxImage;
    private TextView submitButton;
    /**
     * 已选中的人（key为friendId，数组为:[0]名字[1]appcode）
     */
    private Map<String, String[]> selectedAts = new HashMap<>();

    /**
     * selectedCount counts ordinary members ticked in remove mode, and selectableCount is how many
     * ordinary members were loaded; isAllSelected compares the two.
     */
    private int selectedCount;
    private int selectableCount;


    /**
     * Only reached in remove mode, where the bottom submit bar is shown.
     */
    private void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    private boolean isAtSelectMode() {
        return fromType == 0;
    }

    /**
     * Copies the entity's current flag into selectedAts. Members without a friendId are never
     * stored, so they can't be returned or removed.
     */
    private void updateSelectedAt(GroupMemberEntity entity) {
        if (entity == null) return;
        if (TextUtils.isEmpty(entity.getFriendId())) return;

        if (entity.isAtSelected()) {
            selectedAts.put(entity.getFriendId(),
                    new String[]{entity.getName(), entity.getAppCode()});
        } else {
            selectedAts.remove(entity.getFriendId());
        }
    }

    /**
     * In @ mode the map goes back under CHOOSED_AT_MEMBERS; in remove mode this only closes the
     * page.
     */
    private void submitAtMembers() {
        if (isAtSelectMode()) {
            Intent intent = new Intent(activityContext, GroupChatActivity.class);
            // The cast picks the Serializable overload of putExtra, which a plain Map doesn't
            // match.
            intent.putExtra("CHOOSED_AT_MEMBERS", (HashMap) selectedAts);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Only role "0" rows can be toggled here, so owner and admin rows are ignored. The counter and
     * submit state change only in remove mode, and selectedAts is not touched; the caller runs
     * updateSelectedAt afterwards.
     */
    private void toggleMemberSelection(GroupMemberEntity entity) {
        if (entity == null) return;
        if (!"0".equals(entity.getGroupMemberRole())) return;

        entity.setAtSelected(!entity.isAtSelected());
        if (isRemoveMode()) {
            if (entity.isAtSelected()) {
                ++selectedCount;
            } else {
                --selectedCount;
            }
            updateCheckBoxImage(isAllSelected());
            setSubmitEnabled(selectedCount != 0);
        }
    }

    /**
     * 绑定群成员列表到页面上，建立与侧栏的联动，刷新列表
     */
    private void bindMemberList() {
        // Ticks are restored by friendId from selectedAts. This way, preset @ targets from the
        // intent and earlier picks survive the rebuild after the server fetch.
        for (GroupMemberEntity entity : members) {
            if (selectedAts.get(entity.getFriendId()) != null) {
                entity.setAtSelected(true);
            }
        }
        currentUserRole = YXGroupChatDataBaseManager.getCurrentUserRole(activityContext, groupId);
        // The adapter is created once; later calls only notify it, since it already holds the same
        // members list.
        if (memberAdapter == null) {
            memberAdapter = new GroupAtMemberAdapter(activityContext, members, currentUserRole,
                    false, groupConfig);
            memberListView.setAdapter(memberAdapter);
            memberAdapter.setFromType(fromType);
        }
        memberAdapter.notifyDataSetChanged();
        // The scroll listener is replaced on every call, so only one is ever active.
        memberListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (memberAdapter.getCount() <= firstVisibleItem) {
                    // 位置超出列表范围时不处理
                    return;
                }
                GroupMemberEntity entity = memberAdapter.getItem(firstVisibleItem);
                // 只有普通成员参与侧栏字母联动
                if (entity != null && !"0".equals(entity
                        .getGroupMemberRole())) return;

                if (memberAdapter != null) {
                    // Example: a top ordinary member whose first pinyin is "L" gives section 12,
                    // which is the index of 'L' in the letter string below.
                    int section = memberAdapter.getSectionForPosition(firstVisibleItem);//对应一个分组
                    letterView.setSelected(section);
                }
            }
        });
        letterView.setOnLetterChangeListener(new LetterView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(int position) {
                // Index 0 is a space, 1 to 26 are A to Z and 27 is '#', matching the numbers
                // getSectionForPosition returns; a touch at position 3 gives 'C'. When no ordinary
                // member starts with that letter, -501 is passed to setSelection.
                String letter = " ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
                char sectionChar = letter.charAt(position);
                if (memberAdapter != null) {
                    // 滚动到该字母对应的位置
                    memberListView.setSelection(memberAdapter.getPositionForLetter(sectionChar + ""));
                }
            }
        });
    }

    /**
     * 移除选中的用户
     */
    private void removeSelectedMembers() {
        // Builds "friendId@appCode" pairs joined by "|". For example, {a:[x,"X"], b:[y,"Y"]} gives
        // "a@X|b@Y|" before the trailing bar is cut; the order follows HashMap iteration. Entries
        // missing a key or an appCode are skipped. If none remain, no request is sent and no
        // message is shown.
        StringBuilder deleteOpenICodes = new StringBuilder();
        Iterator<String> keyIterator = selectedAts.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            if (!TextUtils.isEmpty(key)) {
                String appCode = selectedAts.get(key)[1];
                if (!TextUtils.isEmpty(appCode)) {
                    deleteOpenICodes.append(key + "@" + appCode);
                    deleteOpenICodes.append("|");
                }
            }
        }
        if (deleteOpenICodes.length() > 0) {
            String openiCodes = deleteOpenICodes.substring(0, deleteOpenICodes.length() - 1);
            if (NetworkUtil.isNetworkConnected(this)) {
                YXQuitGroupByAdminProcessor processor = new YXQuitGroupByAdminProcessor(this);
                processor.setListener(new YXQuitGroupByAdminProcessor.OnYXQuitGroupByAdminListener() {

                    @Override
                    public void succeed(boolean isSucc) {
                        // On success the page returns OK with an empty intent and closes; a false
                        // result leaves the page and the selection as they are.
                        if (isSucc) {
                            showToast("移出成功");
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            showToast("操作失败，请稍后再试");
                        }
                    }

                    @Override
                    public void failed(String errorCode) {
                        if (!TextUtils.isEmpty(errorCode)) {
                            showToast(errorCode);
                        }
                    }
                });
                processor.quitGroupByAdmin(ConnectionManager.getInstance().getSessionId(), groupId, openiCodes);
            } else {
                showToast("网络连接失败，请检查网络设置");
            }
        }
    }


    /**
     * groupConfig must be read first because loadLocalMembers uses it to decide on the all-members
     * entry. Owner and admin rows go in before ordinary ones, and loadManagers binds the list, so
     * local data shows before the network fetch starts.
     */
    private void initData() {
        groupConfig = YXGroupChatDataBaseManager.queryGroupConfig(this, groupId);
        loadLocalMembers();
        loadManagers();

        fetchRemoteMembers();
    }

    /**
     * 是否为移除模式
     */
    private boolean isRemoveMode() {
        return fromType == 1;
    }


    private void updateCheckBoxImage(boolean isSelectAll) {
        if (isSelectAll) {
            checkBoxImage.setImageResource(R.drawable.group_checkbox_selected);
        } else {
            checkBoxImage.setImageResource(R.drawable.group_checkbox_normal);
        }
    }

    /**
     * Also true when both are zero, such as a group with no ordinary members, so the select-all
     * box then draws as selected.
     */
    private boolean isAllSelected() {
        return selectedCount == selectableCount;
    }

    //更新确定button的颜色和可点击状态
    private void updateConfirmButton(boolean hasOptions) {
        // The button is disabled only when no preset @ came in and nothing is selected now. With
        // preset selections it stays enabled even after every tick is cleared.
        if (!hasOptions && selectedAts.size() <= 0) {
            confirmButton.setTextColor(Color.parseColor("#FFCCCCCC"));
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setTextColor(Color.parseColor("#FF222222"));
            confirmButton.setEnabled(true);
        }
    }

    @Override
    protected void bindHeaderListeners(HeaderBuilder headerBuilder) {
        super.bindHeaderListeners(headerBuilder);
        // Tapping confirm runs submitAtMembers and then onBackPressed.
        confirmButton = headerBuilder.addTextAction("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitAtMembers();
                onBackPressed();
            }
        });
        confirmButton.setTextSize(14);
    }

    /**
     * 加载本地成员库中的群主和管理员
     */
    public void loadLocalMembers() {
        // 群主
        List<GroupMemberEntity> employees = YXGroupChatDataBaseManager.queryMembersByRole(activityContext,
                groupId, "2", false, isAtSelectMode());
        // Owner rows (role "2") are appended as returned, then admin rows (role "1") are sorted
        // with PinYinComparator and appended.
        if (employees != null && employees.size() > 0) {
            members.addAll(employees);
        }
        // 管理员
        List<GroupMemberEntity> partners = YXGroupChatDataBaseManager.queryMembersByRole(activityContext,
                groupId, "1", false, isAtSelectMode());
        if (partners != null && partners.size() > 0) {
            Collections.sort(partners, new PinYinComparator());
            members.addAll(partners);
        }
        // In @ mode, unless groupConfig is "0", an all-members pseudo-entry goes to index 0. Its
        // friendId "AllUser" becomes a key in the returned map, and the portrait value "AllUser"
        // makes the adapter use a built-in avatar.
        if (isAtSelectMode() && !"0".equals(groupConfig)) {
            GroupMemberEntity member = new GroupMemberEntity();
            member.setAppCode("SNYT");
            member.setName("全体成员");
            member.setFriendId("AllUser");
            member.setGroupMemberPortraitUrl("AllUser");
            members.add(0, member);
        }
    }

    /**
     * 从服务器获取所有的群成员并更新本地库
     */
    public void fetchRemoteMembers() {
        String lastVersion = YXGroupChatDataBaseManager.queryGroupMemberVersion(this, groupId);
        // A missing stored version is sent as "0" together with the group id.
        if (TextUtils.isEmpty(lastVersion)) {
            lastVersion = "0";
        }
        // Without a network nothing is requested, no loading view appears, and the local list
        // stays.
        if (NetworkUtil.isNetworkConnected(this)) {
            displayInnerLoadView();
            YXQueryAllGroupMemberProcessor processor = new YXQueryAllGroupMemberProcessor(activityContext);
            processor.setListener(new YXQueryAllGroupMemberProcessor.OnXYQueryAllGroupMemberListener() {

                @Override
                public void succeed(GroupManagerInfoEntity info) {
                    if (info != null) {
                        final String latestVersion = info.getVersion();
                        //保存群主openICode
                        String groupLeaderOpenICode = info.getOwnerId();
                        YXGroupChatDataBaseManager.updateGroupOwner(activityContext, groupId, groupLeaderOpenICode);
                        final List<GroupMemberEntity> remoteMembers = info.getMembers();
                        if (remoteMembers != null && remoteMembers.size() > 0) {
                            // Pinyin is computed and members are written off the UI thread. The
                            // new version is stored only if the insert succeeds, so after a failed
                            // write the next fetch sends the older version again.
                            ThreadHelper.runInBackground(new ThreadHelper.ThreadTask() {
                                @Override
                                public void start() {
                                    for (int i = 0; i < remoteMembers.size(); i++) {
                                        String name = remoteMembers.get(i).getName();
                                        if (!TextUtils.isEmpty(name)) {
                                            remoteMembers.get(i).setHumpPinYin(PinyinUtils.toPinyin(name));
                                        }
                                    }
                                    //将群成员数据保存到数据库
                                    boolean ret = YXGroupChatDataBaseManager.insertGroupMembers(activityContext,
                                            remoteMembers);
                                    if (ret) {
                                        YXGroupChatDataBaseManager.updateGroupMemberVersion(activityContext, groupId, latestVersion);
                                    }
                                }

                            }, new Runnable() {
                                @Override
                                public void run() {
                                    //更新成员列表
                                    members.clear();
                                    loadLocalMembers();
                                    loadManagers();
                                    hideInnerLoadView();
                                }
                            });
                        } else {
                            // When the server returns no members, the local list is left
                            // unchanged.
                            hideInnerLoadView();
                        }
                    } else {
                        hideInnerLoadView();
                    }
                }

                @Override
                public void failed(String errorCode) {
                    if (errorCode != null) {
                        showToast(errorCode);
                    }
                    hideInnerLoadView();
                }
            });
            processor.postTask(groupId, lastVersion);
        }
    }

    /**
     * 加载普通群成员
     */
    public void loadManagers() {
        // Loads role "0" ordinary members despite the method name, sorts them and sets
        // selectableCount to their number; with none, selectableCount keeps its earlier value. It
        // ends by binding the list, so each call also refreshes the view.
        List<GroupMemberEntity> admins = YXGroupChatDataBaseManager.queryMembersByRole(activityContext,
                groupId, "0", false, isAtSelectMode());
        if (admins != null && admins.size() > 0) {
            Collections.sort(admins, new PinYinComparator());
            members.addAll(admins);
            selectableCount = admins.size();
        }
        bindMemberList();
    }

    public void readIntentExtras() {

        groupId = this.getIntent().getStringExtra("groupId");
        // A non-empty "hasAts" map seeds selectedAts and sets hasPresetAts, which keeps the
        // confirm button enabled.
        HashMap<String, String[]> beAtedFriends = (HashMap) getIntent().getSerializableExtra("hasAts");
        hasPresetAts = (beAtedFriends != null && beAtedFriends.size() > 0);
        if (beAtedFriends != null && beAtedFriends.size() > 0) {
            selectedAts.putAll(beAtedFriends);
        }
        // A missing "from" extra defaults to 0, which is @ mode.
        fromType = getIntent().getIntExtra("from", 0);
    }

    private boolean hasPresetAts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.group_member_layout, true);
        // The intent must be read before initViews, which depends on fromType and hasPresetAts.
        // Views must exist before initData, because bindMemberList uses the list and the letter
        // bar.
        readIntentExtras();
        initViews();
        initData();
    }

    public void initViews() {
        letterView = (LetterView) findViewById(R.id.letterView);
        memberListView = (ListView) findViewById(R.id.lv_group_member);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        checkBoxImage = (ImageView) findViewById(R.id.iv_check_box);
        checkBoxLayout = (LinearLayout) findViewById(R.id.ll_check_box);
        submitButton = (TextView) findViewById(R.id.tv_delete_submit);

        // In remove mode a tap goes through toggleMemberSelection, so only ordinary members
        // change. In @ mode any row flips, including the owner, admins and the all-members entry.
        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupMemberEntity entity = memberAdapter.getItem(position);
                if (entity == null) return;

                if (isRemoveMode()) {
                    toggleMemberSelection(entity);
                    updateSelectedAt(entity);
                } else {
                    entity.setAtSelected(!entity.isAtSelected());
                    updateSelectedAt(entity);
                    updateConfirmButton(hasPresetAts);
                }
                memberAdapter.notifyDataSetChanged();
            }
        });
        // Remove mode hides the header confirm button, shows the bottom bar, and keeps submit
        // disabled until something is ticked.
        if (isRemoveMode()) {
            setTitleText("群成员列表");
            confirmButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            setSubmitEnabled(false);
            checkBoxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (memberAdapter != null) {
                        // If everything is already selected this clears all ordinary members;
                        // otherwise it selects every one. The count is set outright and each
                        // change is mirrored into selectedAts.
                        boolean isSelectAll = !isAllSelected();
                        selectedCount = isSelectAll ? selectableCount : 0;
                        for (GroupMemberEntity entity : members) {
                            if ("0".equals(entity.getGroupMemberRole())) {
                                entity.setAtSelected(isSelectAll);
                                updateSelectedAt(entity);
                            }
                        }
                        updateCheckBoxImage(isSelectAll);
                        setSubmitEnabled(isSelectAll);
                        memberAdapter.notifyDataSetChanged();
                    }
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //移除选中的人员
                            removeSelectedMembers();
                        }
                    };
                    // A confirmation dialog comes first; only its confirm button starts the
                    // removal request.
                    showChatDialog("确认将选中用户移出群吗？", "取消", null, "确认", listener);
                }
            });
        } else {
            setTitleText("选择要@的人");
            updateConfirmButton(hasPresetAts);
            bottomLayout.setVisibility(View.GONE);
        }
    }


}
