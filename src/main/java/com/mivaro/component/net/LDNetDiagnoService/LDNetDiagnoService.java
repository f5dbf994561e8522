package com.mivaro.component.net.LDNetDiagnoService;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.mivaro.component.net.detection.DetectionDetail;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 网络诊断：在后台线程里记录设备与网络信息、解析诊断域名、对预设地址测连接耗时，
 * 每一步的日志交给 OnNetDiagnoUpdated，结束时把全部日志交给 OnNetDiagnoFinished（主线程）。
 * 结果同时写入 DetectionDetail。
 */
public class LDNetDiagnoService {

    /** Addresses to time besides the diagnosed domain (DetectionHelper.setupDetectionPingList). */
    public static final List<String> PingList = Collections.synchronizedList(new ArrayList<String>());

    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final int PORT = 80;

    private final Context context;
    private final String domain;
    private final String rtmpUrl;
    private final LDNetDiagnoListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final StringBuilder log = new StringBuilder();
    private volatile boolean stopped;
    private boolean useJNICTrace;
    private boolean isCommon;

    public LDNetDiagnoService(Context context, String domain, String rtmpUrl, LDNetDiagnoListener listener) {
        this.context = context;
        this.domain = domain;
        this.rtmpUrl = rtmpUrl;
        this.listener = listener;
    }

    /** Kept for the callers; the route is timed with plain connections either way. */
    public void setIfUseJNICTrace(boolean useJNICTrace) {
        this.useJNICTrace = useJNICTrace;
    }

    /** A periodic run (true) skips the device and DNS part and only times the addresses. */
    public void setIsCommon(boolean isCommon) {
        this.isCommon = isCommon;
    }

    public void execute() {
        stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                diagnose();
            }
        }, "LDNetDiagnoService").start();
    }

    public void stopNetDialogsis() {
        stopped = true;
    }

    private void diagnose() {
        DetectionDetail detail = DetectionDetail.getDetail();
        if (!isCommon) {
            detail.deviceType = "Android " + Build.VERSION.RELEASE;
            detail.deviceModel = Build.MODEL;
            detail.netType = netType();
            detail.localIp = localIp();
            append("诊断域名: " + domain);
            if (rtmpUrl != null && rtmpUrl.length() > 0) {
                append("推流地址: " + rtmpUrl);
            }
            append("设备: " + detail.deviceModel + " " + detail.deviceType);
            append("网络类型: " + detail.netType);
            append("本地IP: " + detail.localIp);
            append("DNS解析 " + domain + ": " + resolve(domain));
        }
        List<String> targets = new ArrayList<>();
        if (domain != null && domain.length() > 0) {
            targets.add(domain);
        }
        synchronized (PingList) {
            for (String address : PingList) {
                if (!targets.contains(address)) {
                    targets.add(address);
                }
            }
        }
        HashMap<String, String> pingMap = new HashMap<>();
        for (String target : targets) {
            if (stopped) {
                return;
            }
            String result = connectTime(target);
            pingMap.put(target, result);
            append("连接 " + target + ": " + result);
        }
        detail.pingMap = pingMap;
        if (stopped) {
            return;
        }
        final String all = log.toString();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped && listener != null) {
                    listener.OnNetDiagnoFinished(all);
                }
            }
        });
    }

    private void append(final String line) {
        log.append(line).append('\n');
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped && listener != null) {
                    listener.OnNetDiagnoUpdated(line + "\n");
                }
            }
        });
    }

    private String netType() {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getTypeName();
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    private static String localIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface to report
        }
        return "";
    }

    private static String resolve(String host) {
        if (host == null || host.length() == 0) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(address.getHostAddress());
            }
            return sb.toString();
        } catch (Exception e) {
            return "解析失败 " + e.getMessage();
        }
    }

    /** Time to open a TCP connection to host:80, e.g. "35ms", or the failure. */
    private static String connectTime(String host) {
        long start = System.currentTimeMillis();
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, PORT), CONNECT_TIMEOUT_MS);
            return (System.currentTimeMillis() - start) + "ms";
        } catch (Exception e) {
            return "失败 " + e.getClass().getSimpleName();
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
                // already closed
            }
        }
    }
}
