/*
 * Contact list screen. On each resume it fills the list from contacts stored in the local
 * database. When the network is up, it then sends a ContactListRequest whose result arrives
 * through contactsHandler at handleContactsMessage: success reloads from the database, and failure
 * shows a toast and a fallback view. If the user has a department, a placeholder row whose contact
 * id is DEPARTMENT_ID ("-1") goes first, and the index bar is hidden when that row is the only
 * one. The static helpers take the activity as an argument and work through its package-private
 * fields.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.UserContactBySeatDTOComparator;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.UserContactBySeatDTO;
import com.mivaro.yuntai.chat.network.http.request.ContactListRequest;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.ui.adapter.ContactsAdapter;
import com.mivaro.yuntai.chat.ui.view.QuickIndexBar;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.cache.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Description 联系人列表
 */
public class ContactsActivity extends YunTaiChatBaseActivity {

    @Override
    public final String getSessionId() {
        // Returns an empty string when no user info is stored; onResume passes this value to the
        // request.
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(this).getUserInfo();
        return userInfo != null ? userInfo.sessionID : "";
    }

    /*处理联系人请求结果*/
    static void handleContactsMessage(ContactsActivity activity, Message message) {
        switch (message.what) {
            case 458823:
                //请求成功，从本地刷新
                activity.hideLoading();
                // The message carries no list on success; refreshContacts reads the database
                // again.
                activity.refreshContacts();
                break;
            // Failure path: shows the server's message, or a default text if it is empty. Rows
            // already listed are kept. Otherwise, with a department, only the department row is
            // listed and the index bar stays hidden. Otherwise the empty view is shown.
            case 458824: {
                activity.hideLoading();
                String errorMessage = (String) message.obj;
                Toast.makeText(activity, TextUtils.isEmpty(errorMessage) ? "无法获取联系人信息，请重试" : errorMessage,
                        Toast.LENGTH_SHORT).show();
                // Leaving early keeps the rows that onResume's local refresh already put in view.
                if (!activity.adapter.isEmpty()) {
                    break;
                }
                if (activity.hasDepartment()) {//有部门，只显示选择部门
                    activity.hideNoData();
                    activity.showContactsList();
                    activity.hideIndexBar();
                    List<UserContactBySeatDTO> resultList = new ArrayList<>();
                    UserContactBySeatDTO dto = new UserContactBySeatDTO();
                    // This row holds only the contact id "-1", which equals DEPARTMENT_ID and
                    // stands for the department entry.
                    dto.setContactId("-1");
                    resultList.add(0, dto);
                    activity.adapter.setData(resultList);
                    activity.adapter.notifyDataSetChanged();
                    break;
                }
                activity.hideContactsList();
                activity.hideIndexBar();
                activity.showNoData();
                break;
            }
            default:
                break;
        }
    }

    /*打开与联系人的聊天*/
    static void openChat(ContactsActivity activity, UserContactBySeatDTO dto) {
        Intent intent = new Intent();
        // Everything goes to PointChatActivity as one String map under the "map" extra, and
        // chartType is always "1" here.
        HashMap<String, String> map = new HashMap<>();
        map.put("gId", dto.getChannelId());
        map.put("contactName", dto.getCustName());
        map.put("contactUrl", dto.getCustPicPath());
        map.put("contactNikeName", dto.getContactNick());
        map.put("contactRemarkName", dto.getContactRemark());
        map.put("chartType", "1");
        map.put("chatId", dto.getChatId());
        map.put("contactId", dto.getContactId());
        map.put("appcode", dto.getContactAppCode());
        ChatInfoBean chatInfo = DBManager.queryChatInfo(activity,
                YunTaiChatConfig.getInstance(activity).getUserInfo().userID, dto.getContactId(), dto.getChannelId(),
                dto.getContactAppCode());
        // A stored chat record, if one is found, adds the draft and top flag and replaces the
        // contact's chatId with the stored one.
        if (chatInfo != null) {
            map.put("draft", chatInfo.draftContent);
            map.put("top", String.valueOf(chatInfo.contactIsTop));
            map.put("chatId", chatInfo.chatId);
        }
        intent.putExtra("map", map);
        intent.setClass(activity, PointChatActivity.class);
        activity.startActivity(intent);
    }

    /*显示索引字母，500ms后交给HideIndexTextRunnable处理*/
    static void showIndexText(ContactsActivity activity, String letter) {
        activity.indexTextView.setVisibility(View.VISIBLE);
        activity.indexTextView.setText(letter);
        // Clearing removes any pending hide. During quick letter changes, only the last letter's
        // 500 ms timer runs.
        activity.handler.removeCallbacksAndMessages(null);
        activity.handler.postDelayed(new HideIndexTextRunnable(activity), 500L);
    }

    static void openDepartment(ContactsActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, DepartmentActivity.class);
        activity.startActivity(intent);
    }

    /*刷新联系人--(从本地数据库获取)*/
    final void refreshContacts() {
        // Copies each stored contact of type 1 for the current user into a UserContactBySeatDTO.
        // The list is then sorted, headed by the department row when there is one, and shown. An
        // empty result with no department shows the empty view instead.
        List resultList = new ArrayList();//获取列表

        ArrayList<ContactBean> contactBeans = DBManager.queryContactsByType(this, getUserId(), Integer.valueOf("1"));
        if (contactBeans != null && contactBeans.size() > 0) {
            YunTaiLog.logDebug("ContactsActivity", "refreshContactsByLocal:contactBeans.toString()=" + contactBeans.toString());

            final int size = contactBeans.size();
            for (int i = 0; i < size; i++) {
                UserContactBySeatDTO dto = new UserContactBySeatDTO();
                ContactBean seatContactBean = contactBeans.get(i);
                dto.setContactId(seatContactBean.getContactId());

                dto.setChannelId(seatContactBean.getChannelId());
                dto.setContactAppCode(seatContactBean.getAppCode());

                dto.setChatId(seatContactBean.getChatId());
                dto.setContactRemark(seatContactBean.getRemarksName());
                dto.setContactNick(seatContactBean.getNickName());
                dto.setCustName(seatContactBean.getName());
                dto.setCustPicPath(seatContactBean.getPortraitUrl());

                resultList.add(dto);
            }
        }

        // The adapter is cleared and redrawn first, so an empty result leaves no stale rows
        // behind.
        adapter.clearData();
        adapter.notifyDataSetChanged();

        if (resultList.size() != 0) {
            // Sorting happens before the department row is inserted, so that row stays first
            // whatever the comparator does.
            Collections.sort(resultList, new UserContactBySeatDTOComparator());
        }

        if (hasDepartment()) {//有部门，增加一个选择部门
            UserContactBySeatDTO dto = new UserContactBySeatDTO();
            dto.setContactId("-1");
            resultList.add(0, dto);
        }

        if (resultList.size() > 0) {
            hideNoData();
            showContactsList();
            // Example: with no stored contacts and a department, there is one "-1" row, so the bar
            // is hidden. With one contact plus the department there are two rows, so the bar
            // shows.
            if (resultList.size() == 1 && DEPARTMENT_ID.equals(((UserContactBySeatDTO) resultList.get(0)).getContactId())) { //部门列表
                hideIndexBar();
            } else { //坐席列表
                indexBar.setVisibility(View.VISIBLE);
            }
            adapter.setData(resultList);
            adapter.notifyDataSetChanged();
        } else {
            hideContactsList();
            hideIndexBar();
            showNoData();
        }
    }

    final void hideIndexBar() {
        indexBar.setVisibility(View.GONE);
    }

    final void showContactsList() {
        contactsList.setVisibility(View.VISIBLE);
    }

    final void hideContactsList() {
        contactsList.setVisibility(View.GONE);
    }

    final void showNoData() {
        noDataRoot.setVisibility(View.VISIBLE);
    }

    final void hideNoData() {
        noDataRoot.setVisibility(View.GONE);
    }

    /**
     * With no user info this stays empty, and the database query and the request then use the
     * empty id.
     */
    private String getUserId() {
        String userId = "";
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(this).getUserInfo();
        if (userInfo != null) {
            userId = userInfo.userID;
        }

        return userId;
    }

    static final String DEPARTMENT_ID = "-1";

    /**
     * True only when the stored user info has a non-empty departmentId. It is read on every call,
     * so it follows the current config.
     */
    final boolean hasDepartment() {
        boolean result = false;
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(this).getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.departmentId)) {
            result = true;
        }
        return result;
    }

    private ImageLoader imageLoader;
    private QuickIndexBar indexBar;
    /**
     * Package-private so that the static helpers above can reach these views and the adapter.
     */
    ListView contactsList;
    TextView indexTextView;
    ContactsAdapter adapter;


    private RelativeLayout noDataRoot;
    private TextView noDataTip;

    /**
     * Receives the ContactListRequest results for this activity; it is built together with the
     * instance.
     */
    private Handler contactsHandler = new ContactsHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_activity_contacs, true);
        imageLoader = new ImageLoader(ContactsActivity.this, R.drawable.icon_default_contact_head);
        setHeaderTitle("联系人");
        indexBar = (QuickIndexBar) findViewById(R.id.index_bar);
        indexTextView = (TextView) findViewById(R.id.index_text);
        indexBar.setLetterListener(new IndexLetterListener(this));
        indexBar.setIndexTouchListener(new IndexTouchListener(this));

        contactsList = (ListView) findViewById(R.id.contacts_list);
        contactsList.setOnItemClickListener(new ContactItemClickListener(this));

        adapter = new ContactsAdapter(this, imageLoader);
        contactsList.setAdapter(adapter);

        noDataRoot = (RelativeLayout) findViewById(R.id.no_data_root);
        noDataTip = (TextView) findViewById(R.id.no_data_tip);

        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(this).getUserInfo();
        boolean isOffLine = false;
        // A userStatus of "4" switches the empty-view text to the offline message.
        if (userInfo != null && "4".equals(userInfo.userStatus)) {
            isOffLine = true;
        }
        String tip = isOffLine ? "您正处于离线状态，请切换状态后查看" : "暂无联系人";
        noDataTip.setText(tip);

        // All three views start hidden; the refresh in onResume decides which ones appear.
        hideContactsList();
        hideIndexBar();
        hideNoData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the image loader created in onCreate, which the adapter was also given.
        imageLoader.release();
    }

    /**
     * Posts the delayed hiding of the index letter, separately from contactsHandler.
     */
    Handler handler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
        // Local data is shown first; a successful request later reloads it through
        // handleContactsMessage.
        refreshContacts();
        if (!NetworkUtil.isNetworkConnected(this)) {
            // With no network, only the local list is shown and no request is sent.
            Toast.makeText(this, getString(R.string.network_withoutnet), Toast.LENGTH_SHORT).show();
        } else {
            // The loading view appears only when nothing is listed yet, so rows already loaded
            // stay visible during the request.
            if (adapter == null || adapter.isEmpty()) {
                showLoading();
            }
            new ContactListRequest(this, contactsHandler).request(getUserId(), getSessionId());
        }
    }
}
