/*
 * Lets the user pick a quick-reply group, or create one, and returns the choice to the caller as
 * an activity result. onCreate wires the views, reads the tab index and the preselected group id
 * from the launching intent, then posts a list request whose JSON response fills the adapter and
 * scrolls to the preselected group. Tapping save sends a create request through
 * QuickReplyOperateHttp with the shared handler. A 200 message reloads the list in onlySelectLast
 * mode, which returns the last group via finishWithGroup. The tab index picks between the personal
 * and team endpoints in both requests.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
import com.mivaro.yuntai.chat.network.http.request.QuickReplyOperateHttp;
import com.mivaro.yuntai.chat.ui.adapter.QuickReplyAddGroupAdapter;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 选择分组Activity
 *
 */
public class QuickReplyAddGroupActivity extends YunTaiChatBaseActivity implements View.OnClickListener {
    private static final String TAG = "QuickReplyAddGroupActivity";
    private ListView groupListView;
    private TextView saveButton;
    private EditText groupNameEdit;

    /**
     * Replaced wholesale by each successful load, and becomes null if the response's getResdata
     * returns null.
     */
    private List<GetQuickReplyGroup> groups = new ArrayList<>();
    private QuickReplyAddGroupAdapter adapter;
    /**
     * 0 selects the personal phrase URL and any other value the team URL in loadGroups. It is read
     * once from the intent extra "tab" and defaults to 0.
     */
    private int tabIndex;
    /**
     * Id of the group to preselect. It is null when the intent has no "group_id" extra, and then
     * no row is scrolled to.
     */
    private String groupId;
    /**
     * Created on the thread that constructs the activity, so messages posted to it by request
     * helpers are handled on that thread.
     */
    private Handler handler = new MyHandler(this);

    /**
     * Holds the activity only weakly so queued messages do not keep a finished activity alive;
     * messages that arrive after it is collected are dropped.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<QuickReplyAddGroupActivity> activityRef;

        MyHandler(QuickReplyAddGroupActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            QuickReplyAddGroupActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResultMessage(msg);
            }
        }
    }

    /**
     * -200 carries a string to toast, and an empty string falls back to the default text in
     * showToast. 200 triggers a reload that then finishes with the last group. Other codes are
     * ignored.
     */
    private void handleResultMessage(Message msg) {
        switch (msg.what) {
            case -200:
                showToast((String) msg.obj);
                break;
            case 200:
                reloadGroups();
                break;
            default:
                break;
        }
    }

    /**
     * Loads even when the intent has no extras, using tab 0 and a null group id.
     */
    private void readIntentAndLoad() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                tabIndex = bundle.getInt("tab", 0);
                groupId = bundle.getString("group_id");
            }
            loadGroups(tabIndex, false);
        }

    }

    private void initViews() {
        groupListView = findViewById(R.id.lv_list_group);
        saveButton = findViewById(R.id.save_btn);
        saveButton.setVisibility(View.INVISIBLE);
        groupNameEdit = findViewById(R.id.et_group_name);
        // setCompoundDrawables uses the drawable's own bounds, so they are set explicitly to a 40
        // by 40 pixel box before the drawable is attached.
        Drawable leftDrawable = ContextCompat.getDrawable(this, R.drawable.btn_add);
        leftDrawable.setBounds(0, 0, 40, 40);
        groupNameEdit.setCompoundDrawables(leftDrawable, null, null, null);
        adapter = new QuickReplyAddGroupAdapter(this);
        groupListView.setAdapter(adapter);
    }

    private void showToast(String msg) {
        Toast.makeText(this, TextUtils.isEmpty(msg) ? "系统异常，请重试~" : msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passing true makes the next successful, non-empty load finish the activity with the last
     * group in the returned list.
     */
    private void reloadGroups() {
        loadGroups(tabIndex, true);
    }

    private void bindListeners() {
        saveButton.setOnClickListener(this);
        groupNameEdit.addTextChangedListener(nameWatcher);
        groupNameEdit.setOnFocusChangeListener(focusListener);
    }

    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Save is shown only while the trimmed text is non-empty. Trimmed text longer than 20
            // characters is cut: for example, 25 typed characters become the first 20 of the
            // trimmed text, trimmed again. setText re-enters this watcher, but the new length is
            // at most 20, so it does not loop. The cursor is then moved to the end.
            if (s != null && s.toString().trim().length() > 0) {
                saveButton.setVisibility(View.VISIBLE);
                if (s.toString().trim().length() > 20) {
                    String editdetail = s.toString().trim().subSequence(0, 20).toString().trim();
                    groupNameEdit.setText(editdetail);
                    groupNameEdit.setSelection(editdetail.length());
                }
            } else {
                saveButton.setVisibility(View.INVISIBLE);
            }
        }
    };

    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus && "添加分组".equals(groupNameEdit.getHint().toString())) {
                groupNameEdit.setHint("");
                groupNameEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    };

    /**
     * Both guards toast and return without a request: network type code 0 shows the no-network
     * tip, and a user status of "4" shows the offline tip. With onlySelectLast true, a successful
     * non-empty response finishes the activity with its last group.
     */
    public void loadGroups(final int tab, final boolean onlySelectLast) {
        // 判断当前网络是否可用
        if (NetworkUtil.getNetworkTypeCode(this) == 0) {
            Toast.makeText(this, R.string.no_network_tip, Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (getUserInfo() != null && "4".equals(getUserInfo().userStatus)) {
                Toast.makeText(this, R.string.status_offline, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        AjaxParams ajaxParams = new net.tsz.afinal.http.AjaxParams();
        // Missing user info sends an empty session id rather than skipping the request.
        ajaxParams.put("sessionId", (getUserInfo() == null ? "" : getUserInfo().sessionID));
        ajaxParams.put("reqtype", "1");
        FinalHttp http = new FinalHttp();
        String phraseUrl;
        if (tab == 0) {
            phraseUrl = YunTaiEnvConfig.phraseListUrl;
        } else {
            phraseUrl = YunTaiEnvConfig.teamPhraseListUrl;
        }
        YunTaiLog.logWarning(TAG, "getQuick:url:" + phraseUrl);
        http.setUrlEncode(false);
        http.postString(phraseUrl, ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                // Failures are only logged; the list keeps whatever it showed before.
                super.onFailure(error);
                YunTaiLog.logError(TAG, "error=" + error);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                YunTaiLog.logWarning(TAG, "getQuickReplyBody:onSuccess:onSuccess=" + s);
                try {
                    GetQuickReplyResult result = new Gson().fromJson(s, GetQuickReplyResult.class);
                    GetQuickReplyJson getQuickReplyJson = result.getResult();
                    // A non-success code clears the current list, if there is one, so the adapter
                    // is then given an empty list.
                    if (getQuickReplyJson != null && "success".equals(getQuickReplyJson.getCode())) {
                        groups = getQuickReplyJson.getResdata();
                        if (groups != null && onlySelectLast && groups.size() > 0) {
                            // finish() only schedules the close, so the adapter updates below
                            // still run.
                            finishWithGroup(groups.get(groups.size() - 1));
                        }
                    } else {
                        if (groups != null) {
                            groups.clear();
                        }
                    }
                    adapter.setGroupsAndSelection(groups, groupId);

                    if (groups != null && groups.size() > 0 && !TextUtils.isEmpty(groupId)) {
                        // Scrolls to the row whose id matches groupId. With duplicate ids the last
                        // match wins, since the loop does not stop early.
                        for (int i = 0; i < groups.size(); i++) {
                            if (groupId.equals(groups.get(i).getGroupId())) {
                                groupListView.setSelection(i);
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    YunTaiLog.logError(TAG, "exception=" + e);
                }

            }
        });
    }

    /**
     * Returns the chosen group's id and name under "group_id" and "group_name" with RESULT_OK,
     * then closes.
     */
    public void finishWithGroup(GetQuickReplyGroup groupInfo) {
        Intent intent = new Intent();
        intent.putExtra("group_id", groupInfo.getGroupId());
        intent.putExtra("group_name", groupInfo.getGroupName());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_btn) {
            if (NetworkUtil.getNetworkTypeCode(this) == 0) {
                Toast.makeText(this, R.string.no_network_tip, Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (getUserInfo() != null && "4".equals(getUserInfo().userStatus)) {
                    Toast.makeText(this, R.string.status_offline, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Repeats the network and offline guards from loadGroups. Blank names are ignored,
            // although the watcher already hides save for them.
            if (groupNameEdit == null || TextUtils.isEmpty(groupNameEdit.getText().toString().trim()))
                return;
            QuickReplyOperateHttp quickReplyOperateHttp = new QuickReplyOperateHttp(handler);
            // The last argument is the company id for tab 1 and the user id otherwise. The shared
            // handler is passed so that replies posted to it reach handleResultMessage as -200 or
            // 200.
            quickReplyOperateHttp.operateQuickReplyGroup("1", "", (getUserInfo() == null ? "" : getUserInfo().sessionID),
                    tabIndex, groupNameEdit.getText().toString().trim(), (getUserInfo() == null ? "" : (tabIndex == 1 ? getUserInfo().commpanyID : getUserInfo().userID)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_activity_quick_reply_add_group, true);
        setTitleText("选择分组");

        // initViews must run first, because the load callback uses the adapter and list view, and
        // bindListeners needs the save button and edit text.
        initViews();
        readIntentAndLoad();
        bindListeners();
    }
}
