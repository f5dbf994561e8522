/*
 * Shows the department list. On view creation it reads the launch arguments, builds the list,
 * index bar and empty view, then posts the user's session ID to the department-tree URL. The
 * network callback parses the JSON with Gson and hands the fragment's handler either the
 * department list (code 100) or an error (code -100). handleHandlerMessage then either sorts and
 * displays the list, or shows a toast and the empty message. Dragging the index bar scrolls to the
 * first department whose pinyin starts with the touched letter, and tapping a row opens
 * UserListActivity with that department and the forwarded arguments.
 */
package com.mivaro.yuntai.chat.ui.fragment;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.GetDepartmentDataComparator;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.GetDepartmentBody;
import com.mivaro.yuntai.chat.network.http.bean.GetDepartmentData;
import com.mivaro.yuntai.chat.network.http.bean.GetDepartmentResp;
import com.mivaro.yuntai.chat.ui.activity.UserListActivity;
import com.mivaro.yuntai.chat.ui.adapter.DepartmentAdapter;
import com.mivaro.yuntai.chat.ui.view.QuickIndexBar;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 部门列表界面
 */

public class DepartmentsFragment extends YunTaiBaseFragment {
    private ListView listView;
    private DepartmentAdapter adapter;

    private View emptyLayout;
    private TextView emptyText;
    private QuickIndexBar indexBar;
    private TextView indexText;

    /**
     * Set from the fragment arguments in readArguments and passed unchanged to UserListActivity;
     * both stay null when the fragment was created without arguments.
     */
    private String comeFromPage;
    private MsgEntity msgEntity;

    /**
     * Used only by showLetterHint, so clearing all of its pending callbacks there cancels nothing
     * else.
     */
    private Handler letterHintHandler = new Handler();

    /**
     * Runs for handler code 100. A null or empty list keeps the list and index bar hidden and
     * shows the empty message. Otherwise the list is sorted in place before reaching the adapter,
     * so the index-bar scan, which walks adapter positions in order, lands on the first department
     * for each letter.
     */
    private void showDepartmentList(List<GetDepartmentData> data) {
        hideLoadView();
        if (data == null || data.size() == 0) {
            hideListView();
            hideIndexBar();
            showEmptyMessage("暂无部门");
        } else {
            hideEmptyView();
            showListView();
            showIndexBar();
            Collections.sort(data, new GetDepartmentDataComparator());
            adapter.addItems(data);
            adapter.notifyDataSetChanged();
        }
    }

    private void hideListView() {
        listView.setVisibility(View.GONE);
    }

    private void showListView() {

        listView.setVisibility(View.VISIBLE);
    }

    private void hideIndexBar() {
        indexBar.setVisibility(View.GONE);
    }

    private void showIndexBar() {
        indexBar.setVisibility(View.VISIBLE);
    }

    /**
     * The hint becomes INVISIBLE rather than GONE, so it keeps its layout space. While the user
     * keeps dragging it stays on screen, and it disappears 500 ms after the last letter change.
     */
    private void showLetterHint(String letter) {
        indexText.setVisibility(View.VISIBLE);
        indexText.setText(letter);

        // 取消之前的延时隐藏，重新计时
        letterHintHandler.removeCallbacksAndMessages(null);
        letterHintHandler.postDelayed(new Runnable() {
            @Override public void run() {
                indexText.setVisibility(View.INVISIBLE);
            }
        }, 500);
    }

    private void hideEmptyView() {
        emptyLayout.setVisibility(View.GONE);
    }

    private void showEmptyMessage(String message) {
        emptyText.setText(message);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The bundle keys "comeFrompage" and "value" must match the ones read back in readArguments.
     */
    public static DepartmentsFragment newInstance(String comeFrompage, MsgEntity value) {
        Bundle bundle = new Bundle();
        bundle.putString("comeFrompage", comeFrompage);
        bundle.putParcelable("value", value);
        DepartmentsFragment departmentsFragment = new DepartmentsFragment();
        departmentsFragment.setArguments(bundle);
        return departmentsFragment;
    }

    /**
     * Uses the same keys as the fragment arguments, so UserListActivity receives the same page
     * marker and message entity this fragment was created with.
     */
    private void openUserList(String departmentId, String departmentName) {
        Intent intent = new Intent();
        intent.putExtra("depId", departmentId);
        intent.putExtra("depName", departmentName);
        intent.putExtra("comeFrompage", comeFromPage);
        intent.putExtra("value", msgEntity);
        intent.setClass(chatActivity, UserListActivity.class);
        startActivity(intent);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        comeFromPage = bundle.getString("comeFrompage");
        msgEntity = bundle.getParcelable("value");
    }

    private void initViews(View contentView) {
        indexBar = contentView.findViewById(R.id.index_bar);
        indexText = contentView.findViewById(R.id.index_text);

        indexBar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {

            @Override public void onUpdate(String letter) {
                // 1. 根据字母获取列表中对应字母的第一个条目位置
                // 2. listView控件 跳转到某一个指定的位置
                int index = -1;
                if ("↑".equals(letter)) {
                    index = 0;
                } else if ("#".equals(letter)) {
                    index = adapter.getSpecialPosition();
                } else {
                    // Linear scan for the first item whose pinyin starts with the letter. For
                    // example, with pinyins "Anhui", "Beijing", "Chengdu" and letter "B", the loop
                    // stops at index 1. An empty pinyin yields '\0', and the resulting
                    // one-character string matches no letter.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        GetDepartmentData item = adapter.getItem(i);
                        String pinyin = item.getPinyin();
                        char firstChar = !TextUtils.isEmpty(pinyin) ? pinyin.charAt(0) : '\0';
                        if (letter.equals("" + firstChar)) {
                            index = i;
                            break;
                        }
                    }
                }

                // When nothing matches, the list stays where it is, but the hint below is still
                // shown for the touched letter.
                if (index != -1) {
                    listView.setSelection(index);
                }

                showLetterHint(letter);
            }
        });

        listView = (ListView) contentView.findViewById(R.id.department_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetDepartmentData item = adapter.getItem(position);
                // A null item is skipped, so no user list opens for that row.
                if (item == null) {
                    return;
                }
                openUserList(item.getId(), item.getName());
            }
        });
        adapter = new DepartmentAdapter();
        listView.setAdapter(adapter);

        emptyLayout = contentView.findViewById(R.id.cl_no_data);
        emptyText = contentView.findViewById(R.id.tv_no_data);

        // Everything starts hidden; showDepartmentList, showError or the offline branch of
        // requestDepartments decides what becomes visible.
        hideListView();
        hideIndexBar();
        hideEmptyView();
    }

    /**
     * Wraps a result for the fragment's handler. The codes 100 and -100 are the two cases
     * handleHandlerMessage switches on; any other code would be ignored there.
     */
    private void sendResultMessage(int what, Object obj) {
        Handler handler = getHandler();
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    @Override
    public String getUserIdText() {
        YunTaiUserInfo userInfo = getUserInfo();
        // Falls back to an empty string when no user info is available; the value is sent as the
        // sessionId request parameter.
        return userInfo != null ? userInfo.sessionID : "";
    }

    private void showError(String msg) {
        hideLoadView();
        // Null from onFailure and "" from a parse failure both fall back to the default toast
        // text.
        if (TextUtils.isEmpty(msg)) {
            msg = "暂未获取到数据";
        }
        Toast.makeText(chatActivity, msg, Toast.LENGTH_SHORT).show();
        hideListView();
        hideIndexBar();
        showEmptyMessage("暂无部门");
    }

    @Override
    protected void handleHandlerMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // The cast is unchecked; it relies on code 100 always carrying the list that
                // onSuccess sent.
                showDepartmentList((List<GetDepartmentData>) msg.obj);
                break;
            case -100:
                String errorMessage = (String) msg.obj;
                showError(errorMessage);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.yt_fragment_department, container, false);
        // Arguments are read and views built before the request starts, because both the result
        // and the offline branch write to these views.
        readArguments();
        initViews(contentView);
        requestDepartments();
        return contentView;
    }

    public boolean isOffline() {
        YunTaiUserInfo userInfo = getUserInfo();
        // True only when user info exists and its userStatus is exactly the string "4".
        return userInfo != null && "4".equals(userInfo.userStatus);
    }

    /**
     * Guards run in order: first a missing or finishing activity, then no network (toast only,
     * views stay hidden), then offline status (empty message, no request). The loading view is
     * shown only after all three pass.
     */
    public void requestDepartments() {
        ActivityGroup activity = chatActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!NetworkUtil.isNetworkConnected(chatActivity)) {
            Toast.makeText(chatActivity, getString(R.string.network_withoutnet), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isOffline()) {
            showEmptyMessage("您正处于离线状态，请切换状态后查看");
            return;
        }
        showLoadView();
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", getUserIdText());
        FinalHttp fh = new FinalHttp();
        String url = YunTaiChatConfig.getInstance(chatActivity).getDepartmentTreeUrl();
        YunTaiLog.logDebug("DepartmentsFragment", "requestDepartmentList:url:" + url);
        fh.setUrlEncode(false);
        fh.postString(url, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError strMsg) {
                super.onFailure(strMsg);
                YunTaiLog.logError("DepartmentsFragment", "requestDepartmentList:onFailure:error=" + strMsg);
                sendResultMessage(-100, null);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                YunTaiLog.logDebug("DepartmentsFragment", "requestDepartmentList:onSuccess:onSuccess=" + result);
                GetDepartmentResp parse = null;
                try {
                    // Any Gson exception is logged and leaves parse null, so malformed JSON ends
                    // in the error branch just like a response without a body.
                    parse = new Gson().fromJson(result, GetDepartmentResp.class);
                } catch (Exception e) {
                    YunTaiLog.logError("DepartmentsFragment", "requestDepartmentList:e=" + e);
                }
                if (parse == null) {
                    sendResultMessage(-100, "");
                    return;
                }
                GetDepartmentBody body = parse.getBody();
                if (body == null) {
                    sendResultMessage(-100, "");
                    return;
                }
                // A null result list is still sent with code 100; showDepartmentList then treats
                // it as empty.
                List<GetDepartmentData> data = body.getResult();
                sendResultMessage(100, data);
            }
        });
    }
}
