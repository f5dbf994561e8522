/*
 * Displays a sorted, letter-indexed list of departments fetched over HTTP. onCreate wires the
 * views and hides the list, index bar and empty view, then picks one of three paths: show a toast
 * when there is no network, show the empty view when the user's status is "4", or show the loading
 * indicator and send a request to the department tree URL. Results arrive as Handler messages, and
 * handleDepartmentMessage turns code 100 (a list) or code -100 (an error string) into visible
 * views. Tapping a department opens UserListActivity for a result, and a successful reply is
 * passed back to this activity's own caller.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.GetDepartmentDataComparator;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.ui.adapter.DepartmentAdapter;
import com.mivaro.yuntai.chat.ui.view.QuickIndexBar;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.NetworkUtil;

import java.util.Collections;
import java.util.List;

/**
 * 选择部门
 */
public class DepartmentActivity extends YunTaiChatBaseActivity {
    private RelativeLayout noDataRoot;
    private TextView noDataTip;
    ListView departmentList;
    QuickIndexBar indexBar;
    TextView indexText;
    DepartmentAdapter departmentAdapter;
    String comeFromPage;
    /**
     * Used only to delay hiding the index letter overlay, so clearing all of its pending work in
     * showIndexText never cancels anything else.
     */
    Handler uiHandler = new Handler();
    Handler messageHandler = new DepartmentHandler(this);

    final void hideIndexBar() {
        this.indexBar.setVisibility(View.GONE);
    }

    /**
     * obtainMessage takes a pooled Message already targeted at this handler, so the message is
     * handled on that handler's looper thread rather than the caller's.
     */
    static void sendHandlerMessage(Handler handler, int what, Object obj) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    // -100: loading failed, 100: department list loaded
    static void handleDepartmentMessage(DepartmentActivity activity, Message message) {
        // Both known codes hide the loading indicator first, matching the showLoading call made
        // before the request in onCreate; other codes change nothing.
        switch (message.what) {
            case -100: {
                String error = (String) message.obj;
                activity.hideLoading();
                // A null or empty error string falls back to the built-in "no data yet" text.
                Toast.makeText(activity, TextUtils.isEmpty(error) ? "暂未获取到数据" : error, Toast.LENGTH_SHORT).show();
                activity.hideListView();
                activity.hideIndexBar();
                activity.showNoDataView();
                break;
            }
            case 100: {
                // An unchecked raw List; a null or empty list takes the same empty-view path as a
                // failure, just without a toast.
                List departments = (List) message.obj;
                activity.hideLoading();
                if (departments != null && departments.size() != 0) {
                    activity.hideNoDataView();
                    activity.departmentList.setVisibility(View.VISIBLE);
                    activity.indexBar.setVisibility(View.VISIBLE);
                    // Sorts the received list in place, so the adapter gets the same object
                    // already reordered by GetDepartmentDataComparator.
                    Collections.sort(departments, new GetDepartmentDataComparator());
                    activity.departmentAdapter.setData(departments);
                    activity.departmentAdapter.notifyDataSetChanged();
                    break;
                }
                activity.hideListView();
                activity.hideIndexBar();
                activity.showNoDataView();
                break;
            }
            default:
                break;
        }
    }

    static void showIndexText(DepartmentActivity activity, String text) {
        activity.indexText.setVisibility(View.VISIBLE);
        activity.indexText.setText(text);
        // Clearing pending callbacks restarts the 500 ms timer on each letter: if A is shown and B
        // follows 200 ms later, A's hide task is dropped and the overlay stays until 500 ms after
        // B.
        activity.uiHandler.removeCallbacksAndMessages(null);
        activity.uiHandler.postDelayed(new HideIndexTextRunnable(activity), 500L);
    }

    static void startUserListActivity(DepartmentActivity activity, String depId, String depName) {
        Intent intent = new Intent();
        intent.putExtra("depId", depId);
        intent.putExtra("depName", depName);
        // The key "comeFrompage" (lower-case p) is the same key onCreate reads, so the origin page
        // is forwarded unchanged.
        intent.putExtra("comeFrompage", activity.comeFromPage);
        // Forwards this activity's own "value" parcelable extra as-is; it is null when the
        // launching intent did not carry one.
        intent.putExtra("value", (Parcelable) activity.getIntent().getParcelableExtra("value"));
        intent.setClass(activity, UserListActivity.class);
        // Request code 121 is the only one onActivityResult reacts to.
        activity.startActivityForResult(intent, 121);
    }

    final void hideListView() {
        this.departmentList.setVisibility(View.GONE);
    }

    private void setNoDataTip(String tip) {
        this.noDataTip.setText(tip);
    }

    final void showNoDataView() {
        this.noDataRoot.setVisibility(View.VISIBLE);
    }

    final void hideNoDataView() {
        this.noDataRoot.setVisibility(View.GONE);
    }

    private boolean isOffline() {
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(this).getUserInfo();
        // Null user info counts as online; only a stored status equal to the string "4" blocks
        // loading.
        if ((userInfo != null) && ("4".equals(userInfo.userStatus))) {
            return true;
        }
        return false;
    }


    @Override
    public final String getSessionId() {
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(this).getUserInfo();
        if (userInfo != null) {
            return userInfo.sessionID;
        }
        // With no stored user info the request still goes out, carrying an empty session id.
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both switches fall through only for RESULT_OK and request 121; any other combination
        // returns without changing this activity's result.
        switch (resultCode) {
            default:
                return;
            case Activity.RESULT_OK:
        }
        switch (requestCode) {
            default:
                return;
            case 121:
        }
        // The picked value is passed to this activity's caller under the same "result" key and is
        // not examined here.
        String departmentSelected = data.getStringExtra("result");

        Intent resultData = new Intent();
        resultData.putExtra("result", departmentSelected);
        setResult(Activity.RESULT_OK, resultData);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.yt_activity_department, true);

        this.comeFromPage = getIntent().getStringExtra("comeFrompage");

        setHeaderTitle("我的同事");

        this.indexBar = ((QuickIndexBar) findViewById(R.id.index_bar));
        this.indexText = ((TextView) findViewById(R.id.index_text));
        this.indexBar.setOnIndexLetterListener(new IndexLetterListener(this));
        this.indexBar.setOnIndexTouchListener(new IndexTouchListener(this));

        this.departmentList = ((ListView) findViewById(R.id.department_list));
        this.departmentList.setOnItemClickListener(new DepartmentItemClickListener(this));
        this.departmentAdapter = new DepartmentAdapter(this);
        this.departmentList.setAdapter(this.departmentAdapter);

        this.noDataRoot = ((RelativeLayout) findViewById(R.id.no_data_root));
        this.noDataTip = ((TextView) findViewById(R.id.no_data_tip));
        // The tip is set now so that whichever path later shows the empty view, it shows the text
        // that fits the user's status.
        if (isOffline()) {
            setNoDataTip("您正处于离线状态，请切换状态后查看");
        } else {
            setNoDataTip("暂无部门");
        }
        // Everything starts hidden; on the no-network path nothing is shown again, so only the
        // toast appears.
        hideListView();
        hideIndexBar();
        hideNoDataView();

        if (!NetworkUtil.isNetworkConnected(this)) {
            Toast.makeText(this, getString(R.string.network_withoutnet), Toast.LENGTH_SHORT).show();
        } else if (isOffline()) {
            showNoDataView();
            setNoDataTip("您正处于离线状态，请切换状态后查看");
        } else {
            // The loading indicator shown here is hidden by either message code in
            // handleDepartmentMessage.
            showLoading();
            net.a.a.a.b params = new net.a.a.a.b();
            params.a("sessionId", getSessionId());
            YunTaiLog.logDebug("DepartmentActivity", "getDepartment:params:" + params.c());
            net.a.a.a_2 httpClient = new net.a.a.a_2();
            String url = YunTaiChatConfig.getInstance(this).getDepartmentTreeUrl();
            YunTaiLog.logDebug("DepartmentActivity", "getDepartment:url:" + url);
            httpClient.b();
            httpClient.b(url, params, new DepartmentResponseCallback(this));
        }
    }
}
