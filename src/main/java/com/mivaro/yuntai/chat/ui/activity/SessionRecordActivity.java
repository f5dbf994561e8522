/*
 * Loads the session records for one chat and customer, and opens the detail page for a tapped row.
 * onCreate reads chatId and custNo from the intent, builds the list, and posts a single request
 * for page 1 through FinalHttp. The callback parses the JSON with Gson and posts either code 100
 * with the record list or code -100 to the weakly referencing handler. dispatchMessage then either
 * appends the rows to the adapter or shows a toast.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.ReChatListBody;
import com.mivaro.yuntai.chat.network.http.bean.ReChatListBodyData;
import com.mivaro.yuntai.chat.network.http.bean.ReChatListResp;
import com.mivaro.yuntai.chat.ui.adapter.SessionRecordAdapter;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.lang.ref.WeakReference;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 类描述：会话记录页面
 */
public class SessionRecordActivity extends YunTaiChatBaseActivity {
    /**
     * Holds the activity weakly, so a response that arrives after the activity is gone is
     * discarded.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<SessionRecordActivity> activityRef;

        MyHandler(SessionRecordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SessionRecordActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }

    private String chatId;
    private String custNo;

    private ListView recordList;
    private SessionRecordAdapter recordAdapter;
    private Handler handler = new MyHandler(this);

    private void requestSessionRecords() {
        // pageNo is fixed at "1", so only the first page is ever requested. userID is sent as an
        // empty string, and companyID comes from getCompanyId, which also yields "" when there is
        // no user.
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("chatId", chatId);
        params.put("userID", "");
        params.put("custNo", custNo);
        params.put("pageNo", "1");
        params.put("companyID", getCompanyId());
        params.put("deviceType", "3");
        YunTaiLog.logInfo("SessionRecordActivity", "getSessionRecord:params:" + params.getParamString());
        VolleyManager fh = new FinalHttp();
        String url = YunTaiChatConfig.getInstance(this).getMessageChatListUrl();
        YunTaiLog.logInfo("SessionRecordActivity", "getSessionRecord:url:" + url);
        // Turns URL encoding off on the client before posting.
        fh.setUrlEncode(false);
        fh.postString(url, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logError("SessionRecordActivity", "getSessionRecord:onFailure:error=" + error);
                sendMessage(handler, -100, "");
            }

            @Override
            public void onSuccess(String strInfo) {
                super.onSuccess(strInfo);
                YunTaiLog.logInfo("SessionRecordActivity", "getSessionRecord:onSuccess:onSuccess=" + strInfo);
                ReChatListResp reChatList = null;
                // A parse exception is logged and leaves reChatList null, which is then reported
                // the same way as a network failure (-100).
                try {
                    reChatList = new Gson().fromJson(strInfo, ReChatListResp.class);
                } catch (Exception e) {
                    YunTaiLog.logError("SessionRecordActivity", "getSessionRecord:e=" + e);
                }
                if (reChatList == null) {
                    sendMessage(handler, -100, "");
                    return;
                }
                ReChatListBody rclb = reChatList.getBody();
                if (rclb == null) {
                    sendMessage(handler, -100, "");
                    return;
                }
                // rcd may be null. showRecords tolerates this by adding nothing.
                List<ReChatListBodyData> rcd = rclb.getReChatListBody();
                // Results are posted rather than applied directly, so the adapter is only touched
                // on the handler's thread.
                sendMessage(handler, 100, rcd);
            }
        });
    }

    private void showNoData() {
        Toast.makeText(this, "暂未获取到数据", Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends to the adapter instead of replacing its contents. A null or empty result adds
     * nothing but still triggers a refresh.
     */
    private void showRecords(List<ReChatListBodyData> result) {
        if (result != null && result.size() > 0) {
            recordAdapter.addItems(result);
        }
        recordAdapter.notifyDataSetChanged();
    }

    private void openRecordDetail(ReChatListBodyData itemdata) {
        Intent intent = new Intent();
        // Only the row's chatId is passed to the detail page.
        intent.putExtra("chatId", itemdata.getChatId());
        intent.setClass(SessionRecordActivity.this, SessionRecordDetailActivity.class);
        startActivity(intent);
    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case -100:
                showNoData();
                break;
            case 100:
                showRecords((List<ReChatListBodyData>) msg.obj);
                break;
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            chatId = intent.getStringExtra("chatId");
            custNo = intent.getStringExtra("custNo");
        }
    }

    private void initViews() {
        recordList = (ListView) findViewById(R.id.session_record);
        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openRecordDetail(recordAdapter.getItem(position));
            }
        });
        recordAdapter = new SessionRecordAdapter(this);
        recordList.setAdapter(recordAdapter);
    }

    private void sendMessage(Handler handler, int what, Object obj) {
        // obtainMessage takes a pooled Message already targeted at this handler, and sendMessage
        // then queues it on the handler's looper.
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_activity_session_record, true);
        readIntentExtras();
        setTitleText("会话记录");
        initViews();
        requestSessionRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns "" instead of null when no user is logged in, so request parameters never carry
     * null.
     */
    @Override
    public String getCompanyId() {
        YunTaiUserInfo user = getUserInfo();
        if (user != null) {
            return user.commpanyID;
        }
        return "";
    }

    @Override
    public String getSessionId() {
        YunTaiUserInfo user = getUserInfo();
        if (user != null) {
            return user.sessionID;
        }
        return "";
    }
}
