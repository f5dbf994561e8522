/*
 * Lets the user enter a host, ping it on a background thread and watch the output in a text view.
 * The Go button hides the keyboard, shows a placeholder and starts a PingThread with this screen's
 * handler. That thread posts progress messages, which the weak-reference handler forwards to
 * handleMessage. The thread also calls the static buildNetworkReport to begin its output with a
 * timestamp and the Wi-Fi IP.
 */
package com.mivaro.msop.module.plug.netcheck;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.msop.module.plug.netcheck.cmdthread.PingThread;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NetCheckActivity extends BaseActivity {
    private EditText serverIpEdit;
    private Button goButton;
    private TextView replyText;

    private Handler handler;

    /**
     * SimpleDateFormat holds mutable state, and this single instance is used from ping threads, so
     * each format call locks on it.
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * Being static and holding only a weak reference, this handler lets queued messages outlive
     * the activity without keeping it alive; messages that arrive after the activity is collected
     * are dropped.
     */
    private static class EBuyHandler extends Handler {
        WeakReference<NetCheckActivity> activityRef;

        EBuyHandler(NetCheckActivity activity) {
            activityRef = new WeakReference<NetCheckActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NetCheckActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_netcheck;
    }

    @Override
    protected void initView() {
        // The no-argument constructor binds the handler to the looper of the thread running
        // initView. It must exist before the click listener passes it to PingThread.
        handler = new EBuyHandler(this);
        bindViews();
        bindListeners();
    }

    @Override
    protected void initData() {

    }

    private void bindListeners() {
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can be null, and its window token is needed to hide the
                // keyboard.
                if (imm != null && imm.isActive() && getCurrentFocus() != null) {
                    // 隐藏键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

                String host = serverIpEdit.getText().toString().trim();
                // This placeholder stays until the first message with what 100 replaces the whole
                // text.
                replyText.setText("ping");
                // Each tap starts a new thread, and any earlier ones keep posting to the same text
                // view.
                PingThread pingThread = new PingThread(NetCheckActivity.this, handler, host);
                pingThread.start();
            }
        });
    }

    private void bindViews() {
        serverIpEdit = (EditText) findViewById(R.id.edt_server_ip);
        goButton = (Button) findViewById(R.id.btn_go);
        replyText = (TextView) findViewById(R.id.txt_reply);
    }

    private static String intToIpString(int ip) {
        StringBuilder sb = new StringBuilder();
        sb.append(ip & 0xFF).append(".");
        sb.append((ip >> 8) & 0xFF).append(".");
        sb.append((ip >> 16) & 0xFF).append(".");
        sb.append((ip >> 24) & 0xFF);
        return sb.toString();
    }

    @SuppressLint("DefaultLocale")
    public static StringBuffer buildNetworkReport(Context context) {
        StringBuffer report = new StringBuffer("");

        report.append("--- ");
        synchronized (dateFormat) {
            report.append(dateFormat.format(new Date()));
        }
        report.append("\r\n");

        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        String netType = "";
        // With no active network, netType stays empty and the IP line reads "IP()".
        if ((conn == null ? null : conn.getActiveNetworkInfo()) != null) {
            NetworkInfo nNetInfo = conn.getNetworkInfo(conn.getActiveNetworkInfo()
                    .getType());
            // This is the type name plus the numeric subtype, lowercased; a network of type name
            // WIFI with subtype 0 yields "wifi0".
            netType = nNetInfo.getTypeName() + nNetInfo.getSubtype();
            netType = netType.toLowerCase();
        }

        WifiManager wm = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // The IP line depends only on WifiInfo being present, not on the active network being
        // Wi-Fi.
        if (info != null) {
            report.append("--- IP(");
            report.append(netType);
            report.append(") ");
            report.append(intToIpString(info.getIpAddress()));
            report.append("\r\n");
        }
        return report;
    }

    private void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // Each message with what 100 carries the full accumulated output, so the text is
                // replaced rather than appended.
                replyText.setText((String) msg.obj);
                break;
            case 3001:
                showGravityToast("dns success");
                break;
            case 3002:
                showGravityToast("dns failed");
                break;
            // 1001 and 1002 reflect the exit status of the ping process in PingThread.
            case 1001:
                showGravityToast("ping success");
                break;
            case 1002:
                showGravityToast("ping failed");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
