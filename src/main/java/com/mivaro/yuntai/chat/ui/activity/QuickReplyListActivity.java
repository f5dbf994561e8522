/*
 * Shows two tabs of quick replies: tab 0 is loaded from YunTaiEnvConfig.phraseListUrl and tab 1
 * from teamPhraseListUrl, and the user can delete or edit an entry. Load results, load failures
 * and delete results arrive as Messages whose what codes handleMessage turns into list or
 * empty-state updates. Each non-empty list is sorted, handed to the adapter and written to the
 * local QuickReplyTable cache through DBManager. currentTab, quickReplies and selectedPosition are
 * shared between these paths, so a delete result acts on the row whose position handleItemAction
 * last stored. When the user's status is "4", the empty-state paths show an offline message and
 * hide both add controls instead of the normal hint.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyBody;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyListData;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyTeamBody;
import com.mivaro.yuntai.chat.provider.QuickReplyTable;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuickReplyListActivity extends YunTaiChatBaseActivity {
    private ListView listView;
    /**
     * Starts empty and is replaced, not filled, by the list from each load result; getNextQuickNum
     * and the delete-result case read it, and onActivityResult clears it before reloading.
     */
    List<GetQuickReplyListData> quickReplies = new ArrayList();
    LinearLayout noDataLayout;
    TextView noDataText;
    TextView addText;
    private com.mivaro.yuntai.chat.utils.QuickReplyComparator comparator;
    com.mivaro.yuntai.chat.ui.adapter.QuickReplyListAdapter adapter;
    private String sessionId;
    String comeFromPage;
    /**
     * Shared by startActivityForResult in handleItemAction and the check in onActivityResult;
     * changing one without the other drops edit results.
     */
    int editRequestCode = 101;
    private LinearLayout sessionOneLayout;
    private LinearLayout sessionTwoLayout;
    private TextView sessionOneText;
    private TextView sessionOneLine;
    private TextView sessionTwoText;
    private TextView sessionTwoLine;
    com.mivaro.yuntai.chat.utils.QuickNumComparator numComparator = new com.mivaro.yuntai.chat.utils.QuickNumComparator();
    /**
     * Adapter position of the row last acted on; handleItemAction sets it before sending a delete
     * so the 200 case knows which row to remove.
     */
    int selectedPosition;
    /**
     * Stays false when user info or its aclList is missing, which keeps the team tab's add
     * controls hidden or disabled.
     */
    private boolean hasQuickReplyAcl;
    /**
     * 0 is the personal list and 1 the team list; it picks the load URL, the empty hint and the
     * add-button rule.
     */
    int currentTab = 0;
    /**
     * Null until setupTitleBar adds the title-bar menu item.
     */
    TextView addMenuItem;
    Handler handler = new QuickReplyListHandler(this);

    /**
     * Takes a Message from the handler's pool so a call can reuse a pooled instance, fills what
     * and obj, and queues it on the handler's thread.
     */
    static void sendMessage(Handler handler, int what, Object obj) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    // 100/110: personal/team list loaded, -100/-110: loading failed, 200/-200: delete result
    static void handleMessage(QuickReplyListActivity activity, Message message) {
        switch (message.what) {
            // A failed delete only shows a toast; the list and the local cache stay as they were.
            case -200:
                Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
                break;
            case -110:
                // obj is cast to String here, so a failure message must be a String or null; tab 1
                // selects the team empty hint.
                activity.showEmptyState((String) message.obj, 1);
                break;
            case -100:
                activity.showEmptyState((String) message.obj, 0);
                break;
            case 100: {
                // The response body replaces quickReplies outright before rendering under tab 0; a
                // null body falls through to the empty state.
                GetQuickReplyBody body = (GetQuickReplyBody) message.obj;
                if (body != null && !"null".equals(body)) {
                    activity.quickReplies = body.getPersonEntityList();
                    activity.showQuickReplyList(activity.quickReplies, 0);
                    break;
                }
                activity.showQuickReplyList(null, 0);
                break;
            }
            case 110: {
                // Same as the personal case, but reads getQuickReplyList and renders under tab 1.
                GetQuickReplyTeamBody body = (GetQuickReplyTeamBody) message.obj;
                if (body != null && !"null".equals(body)) {
                    activity.quickReplies = body.getQuickReplyList();
                    activity.showQuickReplyList(activity.quickReplies, 1);
                    break;
                }
                activity.showQuickReplyList(null, 1);
                break;
            }
            case 200: {
                Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                // The local row is removed by matching yx_item_id to the item id of the row at
                // selectedPosition; a failure there is only logged.
                if (activity.adapter.getReply(activity.selectedPosition) != null) {
                    String itemId = activity.adapter.getReply(activity.selectedPosition).getItemId();
                    YunTaiLog.logInfo("DBManager", "_fun#deleteReplyById:quickId = " + itemId);
                    if (activity != null) {
                        try {
                            activity.getContentResolver()
                                    .delete(QuickReplyTable.CONTENT_URI, "yx_item_id =? ",
                                            new String[]{itemId});
                        } catch (Exception e) {
                            YunTaiLog.logError("DBManager",
                                    "_fun#deleteMessageByMsgId:occurred exception" + e);
                        }
                    }
                }
                // Runs whatever getReply returned, so the row leaves the adapter even when the
                // local delete was skipped or failed.
                activity.adapter.removeReply(activity.selectedPosition);
                activity.adapter.notifyDataSetChanged();
                // Emptiness is judged on quickReplies, not on the adapter; the hint follows
                // currentTab because no tab travels with the delete result.
                if (activity.quickReplies.size() == 0) {
                    activity.noDataLayout.setVisibility(View.VISIBLE);
                    // Offline users get the offline text and neither add control, so they cannot
                    // start a new reply from the empty screen.
                    if ("4".equals(YunTaiChatConfig.getInstance(activity).getUserInfo().userStatus)) {
                        activity.noDataText.setText("您正处于离线状态，请切换状态后使用");
                        activity.addText.setVisibility(View.GONE);
                        activity.addMenuItem.setVisibility(View.GONE);
                        break;
                    }
                    activity.setEmptyHint(activity.currentTab);
                    activity.updateAddButtonVisibility();
                    activity.addMenuItem.setVisibility(View.VISIBLE);
                    break;
                }
                activity.noDataLayout.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    // next quick number: the highest existing number plus one, or "0" when there is none
    static String getNextQuickNum(QuickReplyListActivity activity) {
        String nextNum;
        if (activity.quickReplies != null && !"null".equals(activity.quickReplies)) {
            if (activity.quickReplies.size() == 0) {
                // An empty list gives "0", so the first reply gets number 0.
                nextNum = "0";
            } else {
                List<Integer> numList = new ArrayList<>();
                for (int index = 0; index < activity.quickReplies.size(); index++) {
                    String quickNum = activity.quickReplies.get(index).getQuickNum();
                    // A missing quick number counts as 0; a non-numeric one makes Integer.parseInt
                    // throw NumberFormatException, which this method does not catch.
                    numList.add(Integer.valueOf(Integer.parseInt(quickNum == null ? "0" : quickNum)));
                }
                if (numList.size() > 0) {
                    Collections.sort(numList, activity.numComparator);
                    YunTaiLog.logInfo("QuickReplyListActivity", "numList===========" + numList);
                    // The value the comparator places last is taken as the highest; for example,
                    // numbers "3", "7", "5" sorted ascending give 7, so the result is "8".
                    nextNum = String.valueOf(numList.get(numList.size() - 1).intValue() + 1);
                } else {
                    nextNum = "0";
                }
            }
        } else {
            nextNum = "0";
        }
        return nextNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        this.setContentLayout(com.mivaro.yuntai.chat.R.layout.yt_activity_quick_reply_list, true);
        this.setHeaderTitle("快捷回复");
        // When user info is null, sessionId, comeFromPage and hasQuickReplyAcl keep their
        // defaults, so loads go out with a null sessionId.
        if (YunTaiChatConfig.getInstance(this).getUserInfo() != null) {
            this.sessionId = YunTaiChatConfig.getInstance(this).getUserInfo().sessionID;
            this.comeFromPage = this.getIntent().getStringExtra("comeFrompage");
            if (!TextUtils.isEmpty(YunTaiChatConfig.getInstance(this).getUserInfo().aclList)) {
                // permission "26" allows adding team quick replies
                this.hasQuickReplyAcl = YunTaiChatConfig.getInstance(this).getUserInfo().aclList.contains("26");
            }

            YunTaiLog.logDebug("QuickReplyListActivity", "====sessionId====" + this.sessionId);
        }

        this.sessionOneLayout = (LinearLayout)this.findViewById(com.mivaro.yuntai.chat.R.id.ll_session_one);
        this.sessionTwoLayout = (LinearLayout)this.findViewById(com.mivaro.yuntai.chat.R.id.ll_session_two);
        this.sessionOneText = (TextView)this.findViewById(com.mivaro.yuntai.chat.R.id.tv_session_one);
        this.sessionOneLine = (TextView)this.findViewById(com.mivaro.yuntai.chat.R.id.tv_session_one_line);
        this.sessionTwoText = (TextView)this.findViewById(com.mivaro.yuntai.chat.R.id.tv_session_two);
        this.sessionTwoLine = (TextView)this.findViewById(com.mivaro.yuntai.chat.R.id.tv_session_two_line);
        this.sessionOneLayout.setOnClickListener(new QuickReplyTabOneListener(this));
        this.sessionTwoLayout.setOnClickListener(new QuickReplyTabTwoListener(this));
        this.listView = (ListView)this.findViewById(com.mivaro.yuntai.chat.R.id.draglistview);
        this.noDataLayout = (LinearLayout)this.findViewById(com.mivaro.yuntai.chat.R.id.ll_no_data);
        this.noDataText = (TextView)this.findViewById(com.mivaro.yuntai.chat.R.id.tv_no_data);
        this.addText = (TextView)this.findViewById(com.mivaro.yuntai.chat.R.id.tv_add);
        // The adapter gets comeFromPage, the same value later passed to the edit screen as "from".
        this.adapter = new com.mivaro.yuntai.chat.ui.adapter.QuickReplyListAdapter(this, this.comeFromPage);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new QuickReplyItemClickListener(this));
        this.addText.setOnClickListener(new QuickReplyAddClickListener(this));
        // user status "4" means the user is offline
        if (YunTaiChatConfig.getInstance(this).getUserInfo() != null
                && "4".equals(YunTaiChatConfig.getInstance(this).getUserInfo().userStatus)) {
            // Offline at start: nothing is loaded and no tab is selected here, and onResume then
            // highlights tab 0 since currentTab is still 0.
            this.noDataLayout.setVisibility(View.VISIBLE);
            this.noDataText.setText("离线无法发送消息，请上线");
            this.addText.setVisibility(View.GONE);
            this.addMenuItem.setVisibility(View.GONE);
        } else {
            // loadQuickReplies runs here and again at the end of selectTab, so the first tab's
            // list is requested twice on start.
            this.loadQuickReplies(this.currentTab);
            this.selectTab(this.currentTab);
        }
    }

    @Override
    protected void onResume() {
        // Clears both tabs first so only the tab in currentTab ends up highlighted; any value
        // other than 0 or 1 leaves both plain.
        this.resetTabStyles();
        switch(this.currentTab) {
            case 0:
                this.sessionOneText.setTextColor(this.getResources().getColor(com.mivaro.yuntai.chat.R.color.color_FFB700));
                this.sessionOneLine.setBackgroundColor(this.getResources().getColor(com.mivaro.yuntai.chat.R.color.color_FFB700));
                break;
            case 1:
                this.sessionTwoText.setTextColor(this.getResources().getColor(com.mivaro.yuntai.chat.R.color.color_FFB700));
                this.sessionTwoLine.setBackgroundColor(this.getResources().getColor(com.mivaro.yuntai.chat.R.color.color_FFB700));
        }

        super.onResume();
    }

    /**
     * Plain label colour and white underline for both tabs; selectTab and onResume call it before
     * highlighting one tab.
     */
    private void resetTabStyles() {
        this.sessionOneText.setTextColor(this.getResources().getColor(com.mivaro.yuntai.chat.R.color.color_333333));
        this.sessionOneLine.setBackgroundColor(this.getResources().getColor(com.mivaro.yuntai.chat.R.color.white));
        this.sessionTwoText.setTextColor(this.getResources().getColor(com.mivaro.yuntai.chat.R.color.color_333333));
        this.sessionTwoLine.setBackgroundColor(this.getResources().getColor(com.mivaro.yuntai.chat.R.color.white));
    }

    /**
     * Shows the empty layout for a failed load; the text shown depends on offline status and tab,
     * not on errorMessage.
     */
    private void showEmptyState(String errorMessage, int tab) {
        if (!TextUtils.isEmpty(errorMessage)) {
        }

        this.noDataLayout.setVisibility(View.VISIBLE);
        if (YunTaiChatConfig.getInstance(this).getUserInfo() != null
                && "4".equals(YunTaiChatConfig.getInstance(this).getUserInfo().userStatus)) {
            this.noDataText.setText("您正处于离线状态，请切换状态后使用");
            this.addText.setVisibility(View.GONE);
            this.addMenuItem.setVisibility(View.GONE);
        } else {
            this.setEmptyHint(tab);
            this.updateAddButtonVisibility();
            this.addMenuItem.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Null replies and an empty list both show the empty layout, but only the empty-list case also
     * hides listView; a non-empty list is shown and cached.
     */
    private void showQuickReplyList(List<GetQuickReplyListData> replies, int tab) {
        if (replies == null) {
            this.noDataLayout.setVisibility(View.VISIBLE);
            if (YunTaiChatConfig.getInstance(this).getUserInfo() != null
                    && "4".equals(YunTaiChatConfig.getInstance(this).getUserInfo().userStatus)) {
                this.noDataText.setText("您正处于离线状态，请切换状态后使用");
                this.addText.setVisibility(View.GONE);
                this.addMenuItem.setVisibility(View.GONE);
            } else {
                this.setEmptyHint(tab);
                this.updateAddButtonVisibility();
                this.addMenuItem.setVisibility(View.VISIBLE);
            }
        } else if (replies.size() > 0) {
            // The comparator is created on first use and reused for later loads.
            if (this.comparator == null) {
                this.comparator = new com.mivaro.yuntai.chat.utils.QuickReplyComparator();
            }

            // Sorting is in place, and after a load result quickReplies holds this same list, so
            // it gets the same order the adapter shows.
            Collections.sort(replies, this.comparator);
            this.adapter.setData(replies, tab);
            this.adapter.notifyDataSetChanged();
            // The delete call comes before the insert for the same replies and tab, so whatever it
            // removes cannot include the rows written just after.
            com.mivaro.yuntai.chat.provider.DBManager.deleteQuickRepliesByTab(this, replies, tab);
            com.mivaro.yuntai.chat.provider.DBManager.insertQuickReplyList(this, replies, tab);
            this.noDataLayout.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
        } else {
            this.listView.setVisibility(View.GONE);
            this.noDataLayout.setVisibility(View.VISIBLE);
            if (YunTaiChatConfig.getInstance(this).getUserInfo() != null
                    && "4".equals(YunTaiChatConfig.getInstance(this).getUserInfo().userStatus)) {
                this.noDataText.setText("您正处于离线状态，请切换状态后使用");
                this.addText.setVisibility(View.GONE);
                this.addMenuItem.setVisibility(View.GONE);
            } else {
                this.setEmptyHint(tab);
                this.updateAddButtonVisibility();
                this.addMenuItem.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Hides the add text only on the team tab without permission "26"; on the personal tab it is
     * always shown.
     */
    final void updateAddButtonVisibility() {
        if (this.currentTab == 1 && !this.hasQuickReplyAcl) {
            this.addText.setVisibility(View.GONE);
        } else {
            this.addText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * sessionId is the only parameter added, and the URL is chosen by tab; the callback is given
     * the tab the request was made for, which may differ from currentTab by the time it answers.
     */
    private void loadQuickReplies(int tab) {
        net.a.a.a.b params = new net.a.a.a.b();
        params.a("sessionId", this.sessionId);
        net.a.a.a_2 http = new net.a.a.a_2();
        String url = "";
        if (tab == 0) {
            url = YunTaiEnvConfig.phraseListUrl;
        } else {
            url = YunTaiEnvConfig.teamPhraseListUrl;
        }

        YunTaiLog.logDebug("QuickReplyListActivity", "getQuick:url:" + url);
        http.b();
        http.b(url, params, new QuickReplyListCallback(this, tab));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes leave the list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == this.editRequestCode) {
                // data is read without a null check, so a RESULT_OK from the editor is expected to
                // carry the extras "action" and "content".
                String action = data.getExtras().getString("action");
                String content = data.getExtras().getString("content");
                // Action "ss" returns the edited content to this screen's own caller as quickKey
                // with action "send" and closes it; any other action clears the list and reloads
                // the current tab.
                if ("ss".equals(action)) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("action", "send");
                    resultIntent.putExtra("quickKey", content);
                    this.setResult(RESULT_OK, resultIntent);
                    this.finish();
                } else {
                    this.quickReplies.clear();
                    this.loadQuickReplies(this.currentTab);
                }
            }

        }
    }

    /**
     * Tab 0 gets the personal empty text; any other tab gets the team text.
     */
    final void setEmptyHint(int tab) {
        if (tab == 0) {
            this.noDataText.setText("暂无快捷短语");
        } else {
            this.noDataText.setText("暂无团队快捷短语");
        }

    }

    public final void handleItemAction(GetQuickReplyListData replyListData, int position, String action) {
        // Stored first because the 200 case in handleMessage reads it to pick the row to remove.
        this.selectedPosition = position;
        if ("del".equals(action)) {
             // The processor is given handler, and handleMessage holds the 200 and -200 cases for
             // delete results; operate type "2" is sent with the item's content, key and number,
             // the session id and currentTab.
             com.mivaro.yuntai.chat.network.http.processor.QuickReplyOperateProcessor processor = new com.mivaro.yuntai.chat.network.http.processor.QuickReplyOperateProcessor(this.handler);
            String operateType = "2";
            String content = replyListData.getContent();
            String quickKey = replyListData.getQuickKey();
            String quickNum = replyListData.getQuickNum();
             processor.request(operateType, content, quickKey, quickNum, this.sessionId, this.currentTab);
        } else {
            // Any action other than "del" opens QuickReplyEditActivity with the item's content,
            // key, number and currentTab, and its result comes back under editRequestCode.
            Intent intent = new Intent();
            intent.putExtra("from", this.comeFromPage);
            intent.putExtra("item_content", replyListData.getContent());
            intent.putExtra("item_key", replyListData.getQuickKey());
            intent.putExtra("item_num", replyListData.getQuickNum());
            intent.putExtra("tab", this.currentTab);
            intent.setClass(this, com.mivaro.yuntai.chat.ui.activity.QuickReplyEditActivity.class);
            this.startActivityForResult(intent, this.editRequestCode);
        }

    }

    public final void selectTab(int tab) {
        // Set before anything else, so the load at the end and later empty hints use the new tab.
        this.currentTab = tab;
        this.resetTabStyles();
        switch(tab) {
            case 0:
                this.sessionOneText.setTextColor(this.getResources().getColor(com.mivaro.yuntai.chat.R.color.color_FFB700));
                this.sessionOneLine.setBackgroundColor(this.getResources().getColor(com.mivaro.yuntai.chat.R.color.color_FFB700));
                if (this.addMenuItem != null) {
                    this.addMenuItem.setEnabled(true);
                    this.addMenuItem.setTextColor(this.getResources().getColor(com.mivaro.yuntai.chat.R.color.color_333333));
                }
                break;
            case 1:
                this.sessionTwoText.setTextColor(this.getResources().getColor(com.mivaro.yuntai.chat.R.color.color_FFB700));
                this.sessionTwoLine.setBackgroundColor(this.getResources().getColor(com.mivaro.yuntai.chat.R.color.color_FFB700));
                if (this.addMenuItem != null) {
                    // On the team tab the add menu item is enabled and darkened only with
                    // permission "26"; the null check is there because the item exists only after
                    // setupTitleBar.
                    this.addMenuItem.setEnabled(this.hasQuickReplyAcl);
                    if (this.hasQuickReplyAcl) {
                        this.addMenuItem.setTextColor(this.getResources().getColor(com.mivaro.yuntai.chat.R.color.color_333333));
                    } else {
                        this.addMenuItem.setTextColor(this.getResources().getColor(com.mivaro.yuntai.chat.R.color.gray));
                    }
                }
        }

        this.loadQuickReplies(this.currentTab);
    }

    @Override
    protected final void setupTitleBar(com.mivaro.yuntai.chat.ui.view.titlebar.TitleBar titleBar) {
        super.setupTitleBar(titleBar);
        // addMenuItem is created here, so code that reaches it before this runs finds null.
        this.addMenuItem = titleBar.addTextMenu("增加", new QuickReplyMenuAddListener(this));
        this.addMenuItem.setTextColor(this.getResources().getColor(com.mivaro.yuntai.chat.R.color.color_333333));
    }

}
