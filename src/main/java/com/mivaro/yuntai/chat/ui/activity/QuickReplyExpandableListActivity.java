/*
 * Shows quick-reply phrase groups in two tabs, personal (0) and team (1), each with its own
 * expandable list, and both lists share one adapter. switchTab runs on every resume: it restyles
 * the tab headers, toggles list visibility and, unless the user info is missing or has status "4",
 * posts a list request for the selected tab. The request callback turns the response into a
 * handler message (100/-100 for tab 0, 110/-110 for tab 1). handleResultMessage applies a success
 * only if that tab is still selected. The header's settings action opens the settings screen with
 * the current tab and group list.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyGroup;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyJson;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyResult;
import com.mivaro.yuntai.chat.thread.runnable.QuickReplyDataRunnable;
import com.mivaro.yuntai.chat.ui.adapter.QuickReplyExpandableListAdapter;
import com.mivaro.yuntai.chat.ui.view.header.HeaderBuilder;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 快捷短语Activity
 */
public class QuickReplyExpandableListActivity extends YunTaiChatBaseActivity {

    private TextView sessionOneText;
    private TextView sessionOneLine;
    private TextView sessionTwoText;
    private TextView sessionTwoLine;
    private LinearLayout offLineLayout;
    private LinearLayout sessionOneLayout;
    private LinearLayout sessionTwoLayout;
    private TextView settingsButton;
    // 快捷短语  个人列表 和 团队列表 同一控件内容适配
    private QuickReplyExpandableListAdapter adapter;
    private ExpandableListView selfList;
    private ExpandableListView teamList;

    /**
     * Replaced only when a success message for the selected tab is handled. It is the list passed
     * to the settings screen.
     */
    private List<GetQuickReplyGroup> groups = new ArrayList<>();
    /**
     * 0 for personal and 1 for team. It is kept across onResume, so returning to the screen
     * reloads the same tab.
     */
    private int selectedTab = 0;

    /**
     * Created on the thread that constructs the activity. Request callbacks post here, so list
     * updates run in handleResultMessage on that thread.
     */
    private Handler handler = new MyHandler(this);

    /**
     * Holds the activity only weakly so pending messages do not keep it alive; messages that
     * arrive after it is collected are dropped.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<QuickReplyExpandableListActivity> activityRef;

        MyHandler(QuickReplyExpandableListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            QuickReplyExpandableListActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResultMessage(msg);
            }
        }
    }

    /**
     * Resets both tab headers to the unselected colours; switchTab then highlights the chosen one.
     */
    private void updateTabColors() {
        sessionOneText.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        sessionOneLine.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        sessionTwoText.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        sessionTwoLine.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Errors (-100, -110) toast the message, and an empty message falls back to the default text.
     * Successes are dropped if the user switched tabs after the request was sent, so a late reply
     * cannot fill the other tab. A null payload passes null to showGroups, which leaves the list
     * as it was.
     */
    private void handleResultMessage(Message msg) {
        switch (msg.what) {
            case -110:
                showToast((String) msg.obj, 1);
                break;
            case 110:
                if (selectedTab != 1) {
                    break;
                }
                GetQuickReplyJson quickReplysJson = (GetQuickReplyJson) msg.obj;
                if (quickReplysJson != null) {
                    groups = quickReplysJson.getResdata();
                    showGroups(groups, 1);
                } else {
                    showGroups(null, 1);
                }
                break;
            case -100:
                showToast((String) msg.obj, 0);
                break;
            case 100:
                if (selectedTab != 0) {
                    break;
                }
                GetQuickReplyJson quickReplyJson = (GetQuickReplyJson) msg.obj;
                if (quickReplyJson != null) {
                    groups = quickReplyJson.getResdata();
                    showGroups(groups, 0);
                } else {
                    showGroups(null, 0);
                }
                break;
            default:
                break;
        }
    }

    private void initViews() {
        sessionOneLayout = findViewById(R.id.ll_session_one);
        sessionTwoLayout = findViewById(R.id.ll_session_two);
        sessionOneText = findViewById(R.id.tv_session_one);
        sessionOneLine = findViewById(R.id.tv_session_one_line);
        sessionTwoText = findViewById(R.id.tv_session_two);
        sessionTwoLine = findViewById(R.id.tv_session_two_line);
        sessionOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(0);
            }
        });
        sessionTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchTab(1);
            }
        });
        selfList = findViewById(R.id.elv_self_list);
        teamList = findViewById(R.id.elv_team_list);
        offLineLayout = findViewById(R.id.ll_off_line);
        // One adapter backs both lists. Only one list is visible at a time, so whatever showGroups
        // sets appears in the selected tab.
        adapter = new QuickReplyExpandableListAdapter(this);
        selfList.setAdapter(adapter);
        teamList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_activity_quick_reply_expandable_list, true);
        setTitleText("快捷短语");
        initViews();
    }

    /**
     * Reloads the selected tab each time the screen comes back to the foreground, for example
     * after the settings screen closes.
     */
    @Override
    protected void onResume() {
        // 快捷短语 个人列表 团队列表 加载处理
        switchTab(selectedTab);
        super.onResume();
    }

    /**
     * obtainMessage takes a pooled Message already targeted at this handler.
     */
    private void sendToHandler(Handler handler, int what, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    private void showToast(String msg, int tabIndex) {
        Toast.makeText(this, TextUtils.isEmpty(msg) ? "系统异常，请重试~" : msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Null or empty lists leave the adapter untouched. A non-empty list is shown at once, then
     * QuickReplyDataRunnable is started on a new thread with the same list and tab.
     */
    private void showGroups(List<GetQuickReplyGroup> groups, int tab) {
        if (groups != null && groups.size() > 0 && adapter != null) {
            adapter.setGroups(groups);
            adapter.notifyDataSetChanged();
            new Thread(new QuickReplyDataRunnable(this, groups, tab)).start();
        }
    }

    @Override
    protected void bindHeaderListeners(HeaderBuilder builder) {
        super.bindHeaderListeners(builder);

        // switchTab dereferences settingsButton, so it relies on this having run before the first
        // onResume.
        settingsButton = builder.addTextAction("设置", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A status of "4" blocks opening settings and shows the offline tip instead.
                if (getUserInfo() != null && "4".equals(getUserInfo().userStatus)) {
                    Toast.makeText(QuickReplyExpandableListActivity.this, R.string.status_offline, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent settingIntent = new Intent();
                settingIntent.putExtra("comeFrompage", "point");
                settingIntent.putExtra("tab", selectedTab);
                // Passes the current groups list as a Serializable extra, along with the selected
                // tab.
                settingIntent.putExtra("list_data", (Serializable) groups);
                settingIntent.setClass(QuickReplyExpandableListActivity.this, QuickReplyExpandableListSettingActivity.class);
                startActivity(settingIntent);
            }
        });
        settingsButton.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
    }

    /**
     * Only the network check guards here, because switchTab performs the offline check before
     * calling. Tab 0 uses the personal URL and any other value the team URL.
     */
    public void loadQuickReplies(final int tab) {
        // 判断当前网络是否可用
        if (NetworkUtil.getNetworkTypeCode(this) == 0) {
            Toast.makeText(this, R.string.no_network_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        AjaxParams ajaxParams = new net.tsz.afinal.http.AjaxParams();
        ajaxParams.put("sessionId", (getUserInfo() == null ? "" : getUserInfo().sessionID));
        ajaxParams.put("reqtype", "1");
        FinalHttp http = new FinalHttp();
        String phraseUrl;
        if (tab == 0) {
            phraseUrl = YunTaiEnvConfig.phraseListUrl;
        } else {
            phraseUrl = YunTaiEnvConfig.teamPhraseListUrl;
        }
        YunTaiLog.logWarning("QuickReplyExpandableListActivity", "url:" + phraseUrl);
        http.setUrlEncode(false);
        http.postString(phraseUrl, ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logError("QuickReplyExpandableListActivity", "error=" + error);
                // Failures map to the tab's error code with an empty message, so the toast shows
                // the default text.
                if (tab == 0) {
                    sendToHandler(handler, -100, "");
                } else {
                    sendToHandler(handler, -110, "");
                }
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                YunTaiLog.logWarning("QuickReplyExpandableListActivity", "onSuccess=" + s);
                // Both branches parse the same way and differ only in their codes: tab 0 sends 100
                // or -100, other tabs 110 or -110. A missing result object throws inside the try
                // and becomes an error code with an empty message.
                if (tab == 0) {
                    try {
                        Gson gson = new Gson();
                        GetQuickReplyResult result = gson.fromJson(s, GetQuickReplyResult.class);
                        GetQuickReplyJson quickReplyJson = result.getResult();
                        if ("success".equals(quickReplyJson.getCode())) {
                            sendToHandler(handler, 100, quickReplyJson);
                        } else {
                            // A non-success reply forwards the server's error message for the
                            // toast.
                            sendToHandler(handler, -100, quickReplyJson.getErrormsg());
                        }
                    } catch (Exception e) {
                        YunTaiLog.logError("QuickReplyExpandableListActivity", "exception=" + e);
                        sendToHandler(handler, -100, "");
                    }
                } else {
                    try {
                        Gson gson = new Gson();
                        GetQuickReplyResult result = gson.fromJson(s, GetQuickReplyResult.class);
                        GetQuickReplyJson quickReplyJson2 = result.getResult();
                        if ("success".equals(quickReplyJson2.getCode())) {
                            sendToHandler(handler, 110, quickReplyJson2);
                        } else {
                            sendToHandler(handler, -110, quickReplyJson2.getErrormsg());
                        }
                    } catch (Exception e) {
                        YunTaiLog.logError("QuickReplyExpandableListActivity", "exception=" + e);
                        sendToHandler(handler, -110, "");
                    }
                }

            }
        });
    }

    /**
     * Header styling and list visibility are applied before the user check; the offline branch
     * then hides both lists again and shows the offline layout. Tab values other than 0 or 1 leave
     * both headers unhighlighted and list visibility unchanged, but still request the team URL.
     */
    public void switchTab(final int tab) {
        selectedTab = tab;
        updateTabColors();
        switch (tab) {
            case 0:
                sessionOneText.setTextColor(ContextCompat.getColor(this, R.color.setting_info));
                sessionOneLine.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_info));
                selfList.setVisibility(View.VISIBLE);
                teamList.setVisibility(View.GONE);
                break;
            case 1:
                sessionTwoText.setTextColor(ContextCompat.getColor(this, R.color.setting_info));
                sessionTwoLine.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_info));
                selfList.setVisibility(View.GONE);
                teamList.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Null user info counts as offline here, unlike in loadQuickReplies, which would send an
        // empty session id.
        if (getUserInfo() != null && !"4".equals(getUserInfo().userStatus)) {
            offLineLayout.setVisibility(View.GONE);
            settingsButton.setVisibility(View.VISIBLE);
            loadQuickReplies(selectedTab);
        } else {
            offLineLayout.setVisibility(View.VISIBLE);
            selfList.setVisibility(View.GONE);
            teamList.setVisibility(View.GONE);
            settingsButton.setVisibility(View.GONE);
        }
    }
}
