/*
 * Shows the complaint-record list. On create, the list view and adapter are set up and ten plain
 * Object items are added. MyHandler sends message code 100 to the same fill step and -100 to
 * onRetry. Other codes are ignored.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.ui.adapter.ComplaintAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 投诉记录界面
 */
public class ComplaintActivity extends YunTaiChatBaseActivity {
    private ListView listView;
    private ComplaintAdapter adapter;

    public ComplaintActivity() {
        new MyHandler(this);
    }

    /**
     * Each call appends another ten items instead of replacing the list, then refreshes the view.
     */
    private void populateItems() {
        List items = new ArrayList();
        items.add(new Object());
        items.add(new Object());
        items.add(new Object());
        items.add(new Object());
        items.add(new Object());
        items.add(new Object());
        items.add(new Object());
        items.add(new Object());
        items.add(new Object());
        items.add(new Object());
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case -100:
                onRetry();
                break;
            case 100:
                populateItems();
                break;
        }
    }

    private void initSessionId() {
        String id = getUserInfo().sessionID;
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.complaint_list);
        adapter = new ComplaintAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_activity_complaint, true);
        initSessionId();
        setTitleText("投诉记录");
        initViews();
        setupListeners();

        populateItems();
    }

    private void setupListeners() {

    }

    private void onRetry() {

    }

    /**
     * Holds the activity only weakly, so a queued message does not keep a closed screen alive.
     * Messages that arrive after it is collected are dropped.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<ComplaintActivity> activityRef;

        MyHandler(ComplaintActivity activity) {
            activityRef = new WeakReference<ComplaintActivity>(activity);
        }

        public void handleMessage(Message msg) {
            ComplaintActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }

}
