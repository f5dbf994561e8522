/*
 * Shows one customer's chat history grouped by session. onCreate reads the customer extras, sets
 * the title, and hides both the list and the empty view, then requestGroupHistory asks
 * GetChatHistoryGroupHttp for the groups. The result comes back through the handler as code 100
 * with the list or code -100 on failure. A successful load fills the adapter and records each
 * item's chatId and userPic in two parallel lists. Tapping a row passes its position and both
 * lists to SessionRecordGroupDetailActivity.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.model.ChatGroupEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.request.GetChatHistoryGroupHttp;
import com.mivaro.yuntai.chat.ui.adapter.SessionRecordGroupAdapter;
import com.mivaro.yuntai.chat.ui.view.header.HeaderBuilder;
import com.mivaro.yuntai.chat.utils.NetworkUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：会话记录页面的详情列表页面
 */
public class SessionRecordGroupActivity extends YunTaiChatBaseActivity {
    /**
     * Holds the activity weakly, so a late response for a destroyed page is dropped.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<SessionRecordGroupActivity> activityRef;

        MyHandler(SessionRecordGroupActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SessionRecordGroupActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }

    private String custNo;//当前顾客No
    private String custName;//顾客名字
    private String userHeaderUrl;//顾客头像Url

    private ListView listView;
    private TextView noDataTip;
    private TextView headerRightText;
    private RelativeLayout noDataRoot;
    private SessionRecordGroupAdapter adapter;
    private Handler handler = new MyHandler(this);

    /**
     * Filled in the same order as the adapter items, so a clicked position indexes the matching
     * chatId and header URL.
     */
    private List<String> chatIds = new ArrayList<>();//要进入详情页面要传到详情页面所有chatId
    private List<String> headerUrls = new ArrayList<>();//要进入详情页面要传到详情页面所有头像

    private void requestGroupHistory() {
        // Without a network connection only a toast is shown. If getUserInfo is null, nothing is
        // requested and both views stay hidden. A missing custNo extra is sent as "".
        if (NetworkUtil.isNetworkConnected(this)) {
            if (getUserInfo() != null) {
                displayInnerLoadView();
                GetChatHistoryGroupHttp getGroupHistoryHttp = new GetChatHistoryGroupHttp(this, handler, "group");
                getGroupHistoryHttp.fetchChatHistoryGroup(getUserInfo().userID, getUserInfo().commpanyID,
                        (getIntent().getStringExtra("custNo") == null ? "" : getIntent().getStringExtra("custNo")), getUserInfo().sessionID,
                        "3");
            }
        } else {
            Toast.makeText(this, getString(R.string.network_withoutnet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求失败时处理
     */
    private void onRequestFailed() {
        hideInnerLoadView();
        Toast.makeText(this, "暂未获取到数据", Toast.LENGTH_SHORT).show();
        hideList();
        showNoDataView();
    }

    private void showGroupList(List<ChatGroupEntity> data) {
        hideInnerLoadView();
        // A null or empty list shows the empty view, whose text setNoDataTip chose when the views
        // were set up.
        if (data == null || data.size() == 0) {
            hideList();
            showNoDataView();
        } else {
            hideNoDataView();
            showList();
            this.adapter.setItems(data);
            adapter.notifyDataSetChanged();
            // The index i lines up with the adapter position because both lists are appended in
            // the same order as the items passed to setItems.
            for (int i = 0; i < data.size(); i++) {// 存储所有SessionRecordGroupEntity里面chatId和userPic供点击后传给详情页面
                chatIds.add(data.get(i).getChatId());
                headerUrls.add(data.get(i).getUserPic());
            }
        }
    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case -100:
                onRequestFailed();
                break;
            case 100:
                showGroupList((List<ChatGroupEntity>) msg.obj);
                break;
        }
    }

    private void hideList() {
        this.listView.setVisibility(View.GONE);
    }

    private void hideNoDataView() {
        this.noDataRoot.setVisibility(View.GONE);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            intent.getStringExtra("comeFrompage");
            this.custNo = intent.getStringExtra("custNo");
            this.custName = intent.getStringExtra("custName");
            this.userHeaderUrl = intent.getStringExtra("userHeaderUrl");
        }
    }

    private void initViews() {
        this.listView = (ListView) findViewById(R.id.session_record_group);
        this.adapter = new SessionRecordGroupAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.noDataRoot = (RelativeLayout) findViewById(R.id.no_data_root);
        this.noDataTip = (TextView) findViewById(R.id.no_data_tip);
        // The tip is chosen once at setup: offline users (status "4") see the offline message, and
        // everyone else sees the no-conversation message.
        this.setNoDataTip(isUserOffline() ? "您正处于离线状态，请切换状态后查看" : "这两人真默契，一句话都没说！");// 用户离线是处于离线状态提示，否则显示没有数据
        // Both views start hidden so that neither the list nor the empty view flashes before the
        // response arrives.
        hideList();
        hideNoDataView();
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter's own list, so it matches what is on screen at
                // that position.
                ChatGroupEntity item = adapter.getItems().get(position);
                Intent intent = new Intent();
                intent.putExtra("comeFrompage", "group");
                intent.putExtra("custNo", custNo);
                intent.putExtra("custName", custName);
                intent.putExtra("userHeaderUrl", userHeaderUrl);
                intent.putExtra("chatId", item.getChatId());
                intent.putExtra("position", position);
                // The casts to Serializable are needed because putExtra has no List overload. The
                // ArrayList fields here are Serializable.
                intent.putExtra("headerList", (Serializable) headerUrls);
                intent.putExtra("chatList", (Serializable) chatIds);
                intent.setClass(SessionRecordGroupActivity.this, SessionRecordGroupDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setNoDataTip(String message) {
        this.noDataTip.setText(message);
    }

    private void showList() {
        this.listView.setVisibility(View.VISIBLE);
    }

    private void showNoDataView() {
        this.noDataRoot.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindHeaderListeners(HeaderBuilder builder) {
        super.bindHeaderListeners(builder);
        // Adds a "详情" text action to the right of the header, and tapping it simply closes this
        // page.
        headerRightText = builder.addTextAction("详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerRightText.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
    }

    /**
     * 判断用户是否处于离线状态
     * @return 是否处于离线状态
     */
    public boolean isUserOffline() {
        YunTaiUserInfo userInfo = getUserInfo();
        // Returns false when no user info is available.
        return null != userInfo && "4".equals(userInfo.userStatus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_activity_session_record_group, true);
        readIntentExtras();
        // The title is built from the custName extra followed by the fixed suffix "的历史聊天".
        setTitleText(getIntent().getStringExtra("custName") + "的历史聊天");
        initViews();
        requestGroupHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
