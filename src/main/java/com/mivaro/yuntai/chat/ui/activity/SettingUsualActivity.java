/*
 * Test screen with a single list entry that starts GetUserDataRunnable on a new thread. The
 * runnable is handed the handler, which acts on two codes. 589825 hides the help text and shows
 * the loading view. 589826 hides loading, shows the name of FileLogger's log file under a fixed
 * folder label, and shows help text. The list labels live in items and are drawn by MyListAdapter.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.thread.runnable.GetUserDataRunnable;
import com.mivaro.folder.aftersale.replacement.wiget.MyListView;
import com.mivaro.yuntai.chat.utils.FileLogger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SettingUsualActivity extends YunTaiChatBaseActivity {

    private MyListView listView;
    private TextView pathView;
    private TextView helpView;
    private MyListAdapter adapter;
    private ArrayList<String> items = new ArrayList<>();
    private Context context;

    /**
     * Static handler with a weak reference, so a runnable holding it cannot keep a closed activity
     * alive; messages arriving after collection are dropped.
     */
    private Handler handler = new MyHandler(this);

    protected static class MyHandler extends Handler {
        private final WeakReference<SettingUsualActivity> activityRef;

        MyHandler(SettingUsualActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingUsualActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.handleLogMessage(msg);
        }
    }

    /**
     * 日志抓取结果处理
     */
    private void handleLogMessage(Message msg) {
        // 589825 marks the start: help hidden, loading shown. 589826 marks the end: loading
        // hidden, file name and help shown. Other codes are ignored.
        switch (msg.what) {
            case 589825:
                helpView.setVisibility(View.GONE);
                displayInnerLoadView();
                break;
            case 589826:
                hideInnerLoadView();
                Toast.makeText(context, "日志抓取成功，请将下面的文件发给技术人员", Toast.LENGTH_SHORT).show();
                String logFilePath = FileLogger.logFilePath;
                if (!TextUtils.isEmpty(logFilePath)) {
                    // Keeps the text from the last separator onward, separator included. For
                    // example, "/x/Logs/a.log" becomes "/a.log", which is appended to the fixed
                    // folder label.
                    logFilePath = logFilePath.substring(logFilePath.lastIndexOf(File.separator), logFilePath.length());
                }
                pathView.setText("日志文件路径:手机/com.mivaro.msop/Logs" + logFilePath);
                helpView.setVisibility(View.VISIBLE);
                helpView.setText("请您帮忙将该文件通过QQ/微信发送给联系您的技术人员,非常感谢您的合作！");
                break;
            default:
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initItems() {
        // The loop runs once, so the list holds exactly one entry, at position 0.
        for (int i = 0; i < 1; i++) {
            items.add("抓取日志");
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        listView = (MyListView) findViewById(R.id.lv_action);
        pathView = (TextView) findViewById(R.id.tv_path);
        helpView = (TextView) findViewById(R.id.tv_help);
        helpView.setVisibility(View.GONE);

        adapter = new MyListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only position 0 does anything. Each tap starts a new thread, so repeated taps
                // run several captures at once.
                if (i == 0) {
                    GetUserDataRunnable getUserDataRunnable = new GetUserDataRunnable(handler, context);
                    new Thread(getUserDataRunnable).start();
                }
            }
        });
    }

    //定义适配器
    class MyListAdapter extends BaseAdapter {

        //获得数据的长度
        @Override
        public int getCount() {
            // items is set at declaration, so the null branch returns 0 only if it is later
            // cleared to null.
            return items == null ? 0 : items.size();
        }

        //获得每条数据
        @Override
        public Object getItem(int position) {
            // With items null this would return the boxed Integer 0 instead of a String.
            return items == null ? 0 : items.get(position);
        }

        //获得每一行数据的id
        @Override
        public long getItemId(int position) {
            return items == null ? 0 : position;
        }

        //获得控件，填充数据
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Hodler holder;//暂存层
            // Standard view recycling: a new row is inflated only when none is supplied, and its
            // holder is kept in the tag so later calls skip findViewById.
            if (convertView == null) {

                holder = new Hodler();
                //加载布局
                LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.yt_setting_usual_item, null);

                holder.nameView = (TextView) ll.findViewById(R.id.items_name);

                //将其添加到暂存层
                ll.setTag(holder);

                convertView = ll;

            } else {
                holder = (Hodler) convertView.getTag();
            }

            String str = items.get(position);
            //给控件设置文本
            holder.nameView.setText(str);

            return convertView;
        }


        public class Hodler {
            TextView nameView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentLayout(R.layout.yt_activity_setting_usual, true);
        initItems();//初始化数据
        setTitleText("云信测试");
        initViews();
        // FileLogger is set up after the views, as the last step of onCreate.
        FileLogger.init(this.context);
    }

}
