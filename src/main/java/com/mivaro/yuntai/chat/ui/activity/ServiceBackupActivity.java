/*
 * Shows the service remarks recorded for one chat and lets the agent add new ones. onCreate builds
 * the views, reads the session and chat ids, and then requests the remark list, unless the user
 * status is "4" (the offline state). Both HTTP helpers report back through the shared handler,
 * which routes each message code to showBackupList, showNoData, addBackupRecord or showSaveError.
 * backupList holds the rows currently shown, and each load or local add sorts it with
 * ServiceBackupComparator before it is pushed into the adapter. Submit disables its button while a
 * save is in flight, and a save error enables it again.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiCloudTraceConfig;
import com.mivaro.yuntai.chat.model.ServiceBackupComparator;
import com.mivaro.yuntai.chat.network.http.bean.ServiceBackupListResp;
import com.mivaro.yuntai.chat.network.http.request.ServiceBackupListHttp;
import com.mivaro.yuntai.chat.network.http.request.ServiceBackupModifyHttp;
import com.mivaro.yuntai.chat.ui.adapter.ServiceBackupAdapter;
import com.mivaro.yuntai.chat.ui.view.textwatcher.ChatTextWatcherBackup;
import com.mivaro.yuntai.chat.ui.view.xlist.XListView;
import com.mivaro.yuntai.chat.utils.NetworkUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 服务备注页面
 */
public class ServiceBackupActivity extends YunTaiChatBaseActivity implements XListView.IXListViewListener {
    /**
     * Keeps only a weak reference to the activity, so queued network results do not keep a
     * finished activity alive. A message that arrives after the activity has been collected is
     * dropped.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<ServiceBackupActivity> activityRef;

        MyHandler(ServiceBackupActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ServiceBackupActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }

    private String sessionId;
    private String chatId;
    private LinearLayout noDataLayout;
    private TextView noDataHint;
    private XListView listView;
    private LinearLayout bottomLayout;
    private LinearLayout contentLayout;
    private Button submitButton;
    private EditText contentEdit;
    private ServiceBackupAdapter adapter;
    private Context context;
    /**
     * Created during field initialisation on the thread that constructs the activity. It is handed
     * to every HTTP helper here, so all responses are handled on that thread's looper.
     */
    private Handler handler = new MyHandler(this);
    /**
     * Replaced outright by showBackupList with the list the callback delivered, and appended to by
     * addBackupRecord.
     */
    private List<ServiceBackupListResp> backupList = new ArrayList<>();
    /**
     * Created lazily and shared by both sort paths.
     */
    private ServiceBackupComparator comparator;

    private void requestBackupList() {
        // The loading overlay shown here is hidden only by the dispatch branch that the response
        // triggers.
        displayInnerLoadView();
        new ServiceBackupListHttp(handler).queryBackupList(sessionId, chatId);
    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            // Each code is paired with the payload type its branch casts to. A code not listed
            // here is ignored, which leaves the loading overlay up.
            case 458839:
                showBackupList((List<ServiceBackupListResp>) msg.obj);
                break;
            case 458840:
                showNoData((String) msg.obj);
                break;
            case 458841:
                addBackupRecord((JSONObject) msg.obj);
                break;
            case 458848:
                showSaveError((String) msg.obj);
                break;
        }
    }

    private void initData() {
        sessionId = getUserInfo().sessionID;
        String commpanyCode = getUserInfo().commpanyCode;
        // chatId comes from the launching intent and is sent together with sessionId on both the
        // list request and the add request.
        chatId = getIntent().getStringExtra("chatId");
        setTitleText("服务备注");
    }

    private void initViews() {
        ImageView iv_back = (ImageView) this.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                ServiceBackupActivity.this.finish();
            }
        });
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noDataHint = (TextView) findViewById(R.id.tv_no_data_hint);
        listView = (XListView) findViewById(R.id.lv_products);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_buttom);
        contentLayout = (LinearLayout) findViewById(R.id.ll_et_content);
        submitButton = (Button) findViewById(R.id.btn_submit);
        contentEdit = (EditText) findViewById(R.id.et_content);
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        // The watcher gets the layouts, the edit box and the button, and it needs context.
        // initViews runs after onCreate assigns context, so context is not null at this point.
        ChatTextWatcherBackup textWatcher = new ChatTextWatcherBackup(context, bottomLayout, contentLayout, contentEdit, submitButton);
        contentEdit.addTextChangedListener(textWatcher);
        
        // Pull-to-refresh is enabled and this activity is registered as the listener, so onRefresh
        // and onLoadMore are called on it.
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // 提交按钮添加点击事件
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A network type code of 0 is treated as having no connection, and no request is
                // sent.
                if (NetworkUtil.getNetworkTypeCode(ServiceBackupActivity.this) == 0) {
                    Toast.makeText(ServiceBackupActivity.this, R.string.no_network_tip, Toast.LENGTH_SHORT).show();
                } else if (getUserInfo() != null && "4".equals(getUserInfo().userStatus)) {// 用户处于离线状态
                    Toast.makeText(ServiceBackupActivity.this, R.string.status_offline, Toast.LENGTH_SHORT).show();
                } else {
                    // The button is disabled before the request so that repeated taps cannot send
                    // duplicate remarks. showSaveError enables it again.
                    setSubmitEnabled(false);
                    new ServiceBackupModifyHttp(handler).addBackupRemark(sessionId, chatId, contentEdit.getText().toString());
                }
            }
        });
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles item clicks after the keyboard is hidden.
                return false;
            }
        });
        adapter = new ServiceBackupAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * Changes the enabled state, background (orange or gray) and text colour (white or grey)
     * together, so the button always looks the way it behaves.
     */
    private void setSubmitEnabled(boolean flag) {
        submitButton.setEnabled(flag);
        submitButton.setBackgroundDrawable(flag ? getResources().getDrawable(R.drawable.btn_bg_orange)
                : getResources().getDrawable(R.drawable.btn_bg_gray2));
        submitButton.setTextColor(flag ? getResources().getColor(R.color.color_ffffff)
                : getResources().getColor(R.color.color_666666));
    }

    /**
     * The msg argument is ignored, and the fixed service_back_no_data string is always shown.
     */
    private void showNoData(String msg) {
        hideInnerLoadView();
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataHint.setText(R.string.service_back_no_data);
    }

    private void showBackupList(List<ServiceBackupListResp> list) {
        hideInnerLoadView();
        // Only a non-empty list is sorted. A null list is replaced with an empty one below, so
        // backupList is never null after this method runs.
        if (list != null && list.size() > 0) {
            if (comparator == null) {
                comparator = new ServiceBackupComparator();
            }
            Collections.sort(list, comparator);
        }
        backupList.clear();
        adapter.clear();
        backupList = list != null ? list : new ArrayList<ServiceBackupListResp>();
        adapter.addItems(backupList);
        adapter.notifyDataSetChanged();
        // For example, three rows received show the list and hide the empty view, while zero rows
        // or null show the empty view with the no-data hint.
        if (backupList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataHint.setText(R.string.service_back_no_data);
        }
    }

    private void showSaveError(String msg) {
        hideInnerLoadView();
        // A null or empty error message falls back to the default "保存失败，请重试" text.
        msg = TextUtils.isEmpty(msg) ? "保存失败，请重试" : msg;
        setSubmitEnabled(true);
        Toast.makeText(ServiceBackupActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The tracking event fires on every add message, even when json is null. When json is present,
     * a row is built with optString, so a missing key becomes an empty string. The row is
     * appended, the whole list is re-sorted, the adapter is rebuilt, and the input box is cleared.
     */
    private void addBackupRecord(JSONObject json) {
        hideInnerLoadView();
        StatisticsProcessor.trackEventParams(getString(R.string.app_name), "点击增加服务备注$@$value", YunTaiCloudTraceConfig.traceCodeYX011001001);
        if (json != null) {
            ServiceBackupListResp data = new ServiceBackupListResp();
            data.setremarkContent(json.optString("remarkContent"));
            data.setuserName(json.optString("userName"));
            data.setaddUser(json.optString("addUser"));
            data.setuserAccount(json.optString("userAccount"));
            data.setmemberRemarkId(json.optString("memberRemarkId"));
            data.setaddTime(json.optString("addTime"));
            backupList.add(data);
            if (comparator == null) {
                comparator = new ServiceBackupComparator();
            }
            Collections.sort(backupList, comparator);
            adapter.clear();
            adapter.addItems(backupList);
            adapter.notifyDataSetChanged();
            // This is always true after an append, so the first added remark switches the page
            // from the empty view to the list.
            if (backupList.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            }
            contentEdit.setText("");
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard attached to the window of whichever view currently has focus.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void onTouchDown() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentLayout(R.layout.yt_activity_service_backup, true);
        // Starts with the keyboard hidden even though initViews requests focus on contentEdit.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
        initData();
        // 用户处于离线状态
        if (getUserInfo() != null && "4".equals(getUserInfo().userStatus)) {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataHint.setText(R.string.status_offline);
        } else {
            noDataLayout.setVisibility(View.GONE);
            requestBackupList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // After one second the entire list is requested again, since there is no paging.
        // stopLoadMore resets the footer as soon as the request is sent, not when the response
        // arrives.
        handler.postDelayed(new Runnable() {
            public void run() {
                // 请求网络
                requestBackupList();
                listView.stopLoadMore();
            }
        }, 1000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records a statistics event for this page each time it pauses.
        StatisticsProcessor.trackEvent(context, "服务备注", "", "", "");
    }

    @Override
    public void onRefresh() {
        // Uses the same delayed full reload as onLoadMore, then resets the pull header.
        handler.postDelayed(new Runnable() {
            public void run() {
                // 请求网络
                requestBackupList();
                listView.stopRefresh();
            }
        }, 1000);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the page name with the statistics library each time the page resumes.
        StatisticsProcessor.trackPageNamed(context, "服务备注");
    }
}
