/*
 * Shows the self-built and team quick reply groups in two tabs, loads each tab's list over HTTP,
 * and lets the user rename or delete groups and delete or edit phrases. Network callbacks never
 * touch views directly. They post what codes to mHandler, which routes them on the main thread
 * through dispatchMessage to refreshGroups, showLoadError or handleOperateResult. Both expandable
 * lists share one adapter, so tabIndex decides which tab's data it holds, and refreshGroups drops
 * results for a tab that is no longer shown. onCreate finds the views and reads the intent extras,
 * and then onResume calls switchTab, which reloads the current tab each time the screen returns.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
import com.mivaro.yuntai.chat.common.utils.YXDimenUtils;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyGroup;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyJson;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyListData;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyResult;
import com.mivaro.yuntai.chat.network.http.request.QuickReplyOperateHttp;
import com.mivaro.yuntai.chat.thread.runnable.QuickReplyDataRunnable;
import com.mivaro.yuntai.chat.ui.adapter.QuickReplyExpandableListSettingAdapter;
import com.mivaro.yuntai.chat.ui.view.header.HeaderBuilder;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class QuickReplyExpandableListSettingActivity extends YunTaiChatBaseActivity {
    private TextView sessionOneText;
    private TextView sessionOneLine;
    private TextView sessionTwoText;
    private TextView sessionTwoLine;
    private LinearLayout sessionOneLayout;
    private LinearLayout sessionTwoLayout;
    private ExpandableListView selfListView;
    private ExpandableListView teamListView;
    /**
     * Created in bindHeaderListeners rather than initViews, so the tab branches of switchTab check
     * it for null before using it.
     */
    private ImageView addButton;
    /**
     * The one adapter bound to both list views; only the visible list reflects the tab whose data
     * it currently holds.
     */
    private QuickReplyExpandableListSettingAdapter quickReplyExpandableListSettingAdapter;
    private LinearLayout offlineLayout;

    /**
     * 0 is the self-built tab and 1 the team tab. The value picks the request URL and the what
     * codes, and it is passed to the adapter, to every operate request and to
     * QuickReplyAddActivity.
     */
    private int tabIndex = 0;
    /**
     * Set in readIntentExtras from the user's ACL string. It decides whether the add button shows
     * on the team tab and is passed to the adapter with each data set.
     */
    private boolean canManage = false;
    /**
     * Holds the "comeFrompage" intent extra. Only the value "point" changes behavior: it lets the
     * intent choose the starting tab and skips the background QuickReplyDataRunnable in
     * refreshGroups.
     */
    private String comeFromPage;

    /**
     * Paints both tabs as unselected, so switchTab only has to highlight the chosen one.
     */
    private void resetTabColors() {
        sessionOneText.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        sessionOneLine.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        sessionTwoText.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        sessionTwoLine.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
    }

    private void showToast(String toastMessage) {
        // Used for failed operate results; a null or empty message falls back to the generic retry
        // text.
        Toast.makeText(this, TextUtils.isEmpty(toastMessage) ? "系统异常，请重试~" : toastMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Closes the rename dialog built in showEditGroupDialog; cancel() on an AlertDialog also
     * dismisses it.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * Last name saved in the rename dialog. It is stored before the request is sent, so that a
     * later save result can apply it to the selected group in the adapter.
     */
    private String newGroupName;

    /**
     * Updates the list locally instead of reloading. Result "3" (the delete type sent by
     * onGroupAction and onItemAction) removes the adapter's selected entry. Any other result
     * counts as a save and renames the selected group when newGroupName is set.
     */
    private void handleOperateResult(String result) {
        if ("3".equals(result)) {
            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
            quickReplyExpandableListSettingAdapter.deleteSelected();
        } else {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            if (!TextUtils.isEmpty(newGroupName)) {
                quickReplyExpandableListSettingAdapter.renameSelectedGroup(newGroupName);
            }
        }
    }

    // 100/110: 自建/团队列表获取成功，-100/-110: 获取失败；200/-200: 分组或短语操作成功/失败
    private void dispatchMessage(Message msg) {
        // Runs on the handler's looper, so every view update caused by the network passes through
        // here. Codes 100 and 110 both write into the single groupList field, and refreshGroups
        // then decides whether that tab is still the current one.
        switch (msg.what) {
            case 100://QuickReply列表(自建)
                GetQuickReplyJson res = (GetQuickReplyJson) msg.obj;
                if (res != null) {
                    // groupList is replaced by the server data. A null result still calls
                    // refreshGroups, which clears the adapter when this tab is visible.
                    groupList = res.getResdata();
                    refreshGroups(groupList, 0);
                } else {
                    refreshGroups(null, 0);
                }
                break;
            case -100:
                // The callbacks often send an empty string here; showLoadError still shows a toast
                // because it substitutes the generic text.
                showLoadError((String) msg.obj, 0);
                break;
            case 110:
                GetQuickReplyJson teamRes = (GetQuickReplyJson) msg.obj;
                if (teamRes != null) {
                    groupList = teamRes.getResdata();
                    refreshGroups(groupList, 1);
                } else {
                    refreshGroups(null, 1);
                }
                break;
            case -110:
                showLoadError((String) msg.obj, 1);
                break;
            case -200:
                showToast((String) msg.obj);
                break;
            case 200:
                // The operate result string arrives as the message object and is handed on
                // unchanged.
                String optType = (String) msg.obj;
                handleOperateResult(optType);
                break;
        }
    }

    /**
     * Static with a weak reference, so a pending message does not keep a finished activity alive.
     * Once the activity is collected, get() returns null and the message is dropped.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<QuickReplyExpandableListSettingActivity> mActivity;

        MyHandler(QuickReplyExpandableListSettingActivity yunTaiBase) {
            this.mActivity = new WeakReference<>(yunTaiBase);
        }

        @Override
        public void handleMessage(Message msg) {
            QuickReplyExpandableListSettingActivity activity = mActivity.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so it uses the main looper. Both
     * the HTTP callbacks and QuickReplyOperateHttp are given this handler.
     */
    private Handler mHandler = new MyHandler(this);

    /**
     * Sets tabIndex and canManage, which switchTab reads when onResume first calls it.
     */
    private void readIntentExtras() {
        comeFromPage = getIntent().getStringExtra("comeFrompage");
        if ("point".equals(comeFromPage)) {//获取intent传递参数
            tabIndex = getIntent().getIntExtra("tab", 0);
        }
        // Without user info, canManage stays false and the team tab never shows the add button.
        if (getUserInfo() == null) {
            return;
        }
        if (!TextUtils.isEmpty(getUserInfo().aclList)) {
            // A plain substring test on the ACL string, so "26" anywhere in it grants team
            // management.
            canManage = getUserInfo().aclList.contains("26");
        }
    }

    /**
     * Both tab click handlers go through switchTab, which reloads data as well as toggling the
     * list views.
     */
    private void initViews() {
        sessionOneLayout = (LinearLayout) findViewById(R.id.ll_session_one);
        sessionTwoLayout = (LinearLayout) findViewById(R.id.ll_session_two);
        sessionOneText = (TextView) findViewById(R.id.tv_session_one);
        sessionOneLine = (TextView) findViewById(R.id.tv_session_one_line);
        sessionTwoText = (TextView) findViewById(R.id.tv_session_two);
        sessionTwoLine = (TextView) findViewById(R.id.tv_session_two_line);
        sessionOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(0);
            }
        });
        sessionTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });

        selfListView = (ExpandableListView) findViewById(R.id.elv_self_list);
        teamListView = (ExpandableListView) findViewById(R.id.elv_team_list);
        offlineLayout = (LinearLayout) findViewById(R.id.ll_off_line);
        quickReplyExpandableListSettingAdapter = new QuickReplyExpandableListSettingAdapter(this);
        selfListView.setAdapter(quickReplyExpandableListSettingAdapter);
        teamListView.setAdapter(quickReplyExpandableListSettingAdapter);
    }

    /**
     * obtainMessage takes a pooled Message. sendMessage queues it, so handling happens later on
     * the handler's looper rather than inside the HTTP callback.
     */
    private void postMessage(Handler handler, int what, Object obj) {
        Message mes = handler.obtainMessage();
        mes.what = what;
        mes.obj = obj;
        handler.sendMessage(mes);
    }

    private void showLoadError(String errInfo, int type) {
        // An empty errInfo, as sent by failures and parse errors in requestQuickReplyList, shows
        // the generic retry text.
        final String toastMsg = TextUtils.isEmpty(errInfo) ? "系统异常，请重试~" : errInfo;
        Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
    }

    private void refreshGroups(List<GetQuickReplyGroup> l, int type) {
        // A response for a tab that is no longer visible is dropped. A null or empty list clears
        // the adapter.
        if (type != tabIndex) {
            return;
        }
        if (l == null || l.size() <= 0) {
            if (quickReplyExpandableListSettingAdapter != null) {
                quickReplyExpandableListSettingAdapter.setData(new ArrayList<GetQuickReplyGroup>(), canManage, tabIndex, comeFromPage);
                quickReplyExpandableListSettingAdapter.notifyDataSetChanged();
            }
            return;
        }
        // With data, the adapter gets the list plus canManage, tabIndex and comeFromPage. Unless
        // the screen was opened from "point", the list and its tab type also go to a
        // QuickReplyDataRunnable on a new thread. For example, a 110 response that arrives after
        // the user switched back to tab 0 has type 1 != tabIndex 0 and is ignored before reaching
        // this point.
        if (quickReplyExpandableListSettingAdapter != null) {
            quickReplyExpandableListSettingAdapter.setData(l, canManage, tabIndex, comeFromPage);
            quickReplyExpandableListSettingAdapter.notifyDataSetChanged();
            if (!"point".equals(comeFromPage)) {
                new Thread(new QuickReplyDataRunnable(this, l, type)).start();
            }
        }
    }

    /**
     * Latest group list from whichever tab answered last; it can also be replaced from outside
     * through setGroupList.
     */
    private List<GetQuickReplyGroup> groupList = new ArrayList<GetQuickReplyGroup>();

    public void setGroupList(List<GetQuickReplyGroup> groupList) {
        this.groupList = groupList;
    }

    /**
     * Holds only the most recent rename dialog, which dismissDialog cancels.
     */
    private AlertDialog dialog;

    /**
     * Opens a non-cancelable rename dialog prefilled with the group's name, so only the save and
     * cancel buttons close it.
     */
    private void showEditGroupDialog(GetQuickReplyGroup group) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_edit_chat, null);
        builder.setView(view);
        TextView cancelUpdateView, saveUpdateView;
        TextView titleView = (TextView) view.findViewById(R.id.chat_alter_title);
        final EditText editText = (EditText) view.findViewById(R.id.chat_alter_message);
        cancelUpdateView = (TextView) view.findViewById(R.id.tv_chat_dialog_calcel);
        saveUpdateView = (TextView) view.findViewById(R.id.tv_chat_dialog_save);
        titleView.setText("重新命名");
        if (null != editText && !TextUtils.isEmpty(group.getGroupName())) {
            editText.setText(group.getGroupName());
            editText.setSelection(group.getGroupName().length());
        }
        // Enforces a 20 character limit. A 25 character entry is trimmed, cut to its first 20
        // characters, trimmed again and written back with the cursor at the end. The setText call
        // fires this watcher again, but the text is then at most 20 characters, so it stops after
        // one pass.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != editText) {
                    String newName = editText.getText().toString().trim();
                    if (newName.length() > 20) {
                        newName = newName.subSequence(0, 20).toString().trim();
                        editText.setText(newName);
                        editText.setSelection(newName.length());
                    }
                }
            }
        });
        saveUpdateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names that are blank after trimming are rejected before any request is sent, and
                // the dialog stays open.
                if (null == editText || TextUtils.isEmpty(editText.getText().toString().trim())) {
                    Toast.makeText(QuickReplyExpandableListSettingActivity.this, "请填写分组名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                newGroupName = editText.getText().toString().trim();
                // Type "2" is the rename operation. It sends the group id, the session id (empty
                // without user info), the current tab, the trimmed new name and the group's cuId,
                // and mHandler is passed so the outcome comes back through dispatchMessage.
                new QuickReplyOperateHttp(mHandler).operateQuickReplyGroup("2", group.getGroupId(), getUserInfo() == null ? "" : getUserInfo().sessionID, tabIndex, editText.getText().toString().trim(), group.getCuId());
                // The dialog closes right away, before the server answers.
                dismissDialog();
            }
        });
        cancelUpdateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void bindHeaderListeners(HeaderBuilder builder) {
        super.bindHeaderListeners(builder);
        // The add icon is 30dp square with a 12dp margin and 5dp padding, converted to pixels for
        // this device.
        int marginSize = YXDimenUtils.dip2px(getApplicationContext(), 12.0F);
        int btnSize = YXDimenUtils.dip2px(getApplicationContext(), 30.0F);
        addButton = builder.addIconActionRes(R.drawable.btn_header_add, 0, marginSize, btnSize, btnSize, new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline users get a toast instead of the add screen.
                if (getUserInfo() != null && "4".equals(getUserInfo().userStatus)) {//离线状态
                    Toast.makeText(QuickReplyExpandableListSettingActivity.this, R.string.status_offline, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                // The current tab goes along as the "tab" extra. When the add screen closes,
                // onResume reloads this list.
                intent.putExtra("tab", tabIndex);
                intent.setClass(QuickReplyExpandableListSettingActivity.this, QuickReplyAddActivity.class);
                startActivity(intent);
            }
        });
        int paddingSize = YXDimenUtils.dip2px(getApplicationContext(), 5.0F);
        addButton.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
    }

    /**
     * Fetches one tab's group list. Past the network check, each outcome posts one message to
     * mHandler: 100 or 110 with the parsed GetQuickReplyJson on a "success" code, otherwise -100
     * or -110 with the server's error message or an empty string.
     */
    public void requestQuickReplyList(final int type) {
        // With network type code 0, the toast replaces the request and no message is posted, so
        // the current list stays as it is.
        if (NetworkUtil.getNetworkTypeCode(QuickReplyExpandableListSettingActivity.this) == 0) {//直接提示网络异常
            Toast.makeText(QuickReplyExpandableListSettingActivity.this, R.string.no_network_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        AjaxParams mAjaxParams = new net.tsz.afinal.http.AjaxParams();//数据参数封装
        // An empty sessionId is sent when no user info is available.
        mAjaxParams.put("sessionId", getUserInfo() == null ? "" : getUserInfo().sessionID);
        mAjaxParams.put("reqtype", "1");
        VolleyManager finalHttp = new FinalHttp();
        String urlString;
        if (type == 0) {
            urlString = YunTaiEnvConfig.phraseListUrl;
        } else {
            urlString = YunTaiEnvConfig.teamPhraseListUrl;
        }
        YunTaiLog.logWarning("QuickReplyExpandableListSettingActivity", "url:" + urlString);
        finalHttp.setUrlEncode(false);
        finalHttp.postString(urlString, mAjaxParams, new AjaxCallBack<String>() {

            @Override
            public void onFailure(VolleyNetError volleyError) {
                super.onFailure(volleyError);
                YunTaiLog.logError("QuickReplyExpandableListSettingActivity", "error=" + volleyError);
                if (type == 0) {
                    postMessage(mHandler, -100, "");
                } else {
                    postMessage(mHandler, -110, "");
                }
            }

            @Override
            public void onSuccess(String obj) {
                super.onSuccess(obj);
                YunTaiLog.logWarning("QuickReplyExpandableListSettingActivity", "onSuccess=" + obj);
                // The two branches differ only in their what codes. An unparsable body, or a null
                // parse result or inner result, throws inside the try and is reported as an empty
                // error, which becomes the generic toast.
                if (type == 0) {
                    try {
                        GetQuickReplyResult resultObj = new Gson().fromJson(obj, GetQuickReplyResult.class);
                        GetQuickReplyJson r = resultObj.getResult();
                        if ("success".equals(r.getCode())) {
                            postMessage(mHandler, 100, r);
                        } else {
                            postMessage(mHandler, -100, r.getErrormsg());
                        }
                    } catch (Exception e) {
                        YunTaiLog.logError("QuickReplyExpandableListSettingActivity", "exception=" + e);
                        postMessage(mHandler, -100, "");
                    }
                } else {
                    try {
                        GetQuickReplyResult resultObj = new Gson().fromJson(obj, GetQuickReplyResult.class);
                        GetQuickReplyJson r = resultObj.getResult();
                        if ("success".equals(r.getCode())) {
                            postMessage(mHandler, 110, r);
                        } else {
                            postMessage(mHandler, -110, r.getErrormsg());
                        }
                    } catch (Exception e) {
                        YunTaiLog.logError("QuickReplyExpandableListSettingActivity", "exception=" + e);
                        postMessage(mHandler, -110, "");
                    }
                }
            }
        });
    }

    /**
     * 改名、删除QuickReply分组(自建)
     *
     * @param optType
     */
    public void onGroupAction(final GetQuickReplyGroup group, String optType) {
        // Type "3" deletes the group immediately, sending an empty name and cuId. "edit" opens the
        // rename dialog, and any other optType does nothing.
        if ("del".equals(optType)) {//删除分组
            new QuickReplyOperateHttp(mHandler).operateQuickReplyGroup("3", group.getGroupId(), getUserInfo() == null ? "" : getUserInfo().sessionID, tabIndex, "", "");
            return;
        }
        if ("edit".equals(optType)) {//编辑分组
            showEditGroupDialog(group);
        }
    }

    /**
     * 删除或修改快捷短语
     *
     * @param item
     * @param optType
     */
    public void onItemAction(String groupName, final GetQuickReplyListData item, String optType) {
        // Delete sends type "3" for the item id with empty text fields. Every other optType opens
        // QuickReplyAddActivity with the item and its group name, so the phrase can be edited
        // there.
        if ("del".equals(optType)) {
            new QuickReplyOperateHttp(mHandler).operateQuickReplyItem("3", item.getItemId(), getUserInfo() == null ? "" : getUserInfo().sessionID, tabIndex, "", "", "", "");
        } else {//修改
            Intent intent = new Intent();
            intent.putExtra("tab", tabIndex);
            intent.putExtra("item", item);
            intent.putExtra("groupName", groupName);
            intent.setClass(QuickReplyExpandableListSettingActivity.this, QuickReplyAddActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Highlights the chosen tab, shows its list and, where allowed, the add button, then reloads
     * that tab's data if the user is online.
     */
    public void switchTab(int tabIndex) {
        this.tabIndex = tabIndex;
        resetTabColors();
        switch (tabIndex) {
            case 0:
                sessionOneText.setTextColor(ContextCompat.getColor(this, R.color.setting_info));
                sessionOneLine.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_info));
                if (addButton != null && getUserInfo() != null && !"4".equals(getUserInfo().userStatus)) {//离线状态
                    addButton.setVisibility(View.VISIBLE);
                }
                selfListView.setVisibility(View.VISIBLE);
                teamListView.setVisibility(View.GONE);
                break;
            case 1:
                sessionTwoText.setTextColor(ContextCompat.getColor(this, R.color.setting_info));
                sessionTwoLine.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_info));
                // On the team tab the add button also needs canManage; in every other case it is
                // hidden.
                if (addButton != null && canManage && getUserInfo() != null && !"4".equals(getUserInfo().userStatus)) {
                    addButton.setVisibility(View.VISIBLE);
                } else {
                    addButton.setVisibility(View.GONE);
                }
                selfListView.setVisibility(View.GONE);
                teamListView.setVisibility(View.VISIBLE);
                break;
        }
        // Runs after the tab-specific settings, so the offline case (userStatus "4" or no user
        // info) overrides them. Both lists and the add button are hidden, the offline layout is
        // shown, and no request is made.
        if (getUserInfo() != null && !"4".equals(getUserInfo().userStatus)) {//在线状态
            offlineLayout.setVisibility(View.GONE);
            requestQuickReplyList(tabIndex);
        } else {
            offlineLayout.setVisibility(View.VISIBLE);
            selfListView.setVisibility(View.GONE);
            teamListView.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No data is loaded here: the views are found first, the extras then set tabIndex and
        // canManage, and onResume loads the list through switchTab.
        setContentLayout(R.layout.yt_activity_quick_reply_expandable_list, true);
        setTitleText("设置快捷短语");
        initViews();
        readIntentExtras();
    }

    @Override
    protected void onResume() {
        // Reloading on every resume refreshes the list after returning from QuickReplyAddActivity.
        switchTab(tabIndex);
        super.onResume();
    }
}
