/*
 * Holds process-wide device and session values that every BaseLog copies into its parameters. init
 * must be called with a Context before use: it loads or creates the persistent unique token and
 * fills in the fixed version, platform, model and OS fields. Callers set client, protocol, dt and
 * vid, and network is queried live.
 */
package com.zalnera.ppylogsdk.mode;

import android.content.Context;
import android.os.Build;

import com.zalnera.ppylogsdk.utils.AppSettingMode;
import com.zalnera.ppylogsdk.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

public class CommonLog {
    private static CommonLog instance = null;
    Context context;
    //用户的唯一标识码，首次初始化时生成随机UUID并保存
    String uniqueToken;
    //系统版本
    String operationSystem;
    //版本号
    String version;
    //平台
    int platform;
    //客户端细分
    String client;
    //客户端设备,比如pixel2等等
    String model;
    //网络
    int network;
    //协议
    int protocol;
    //视频播放类型
    int dt;
    //视频ID
    long vid;


    private CommonLog() {}

    /**
     * Creates the single instance on first call. Nothing resets it, so its values last for the
     * life of the process.
     */
    public static CommonLog getInstance() {
        if (null == instance) {
            instance = new CommonLog();
        }
        return instance;
    }

    public String getClient() {
        return client;
    }

    public int getDt() {
        return dt;
    }

    /**
     * Joins entries as key=value pairs separated by &, in the HashMap's iteration order. For
     * example, {a=1, b=2} may give "a=1&b=2", and a null or empty map gives "". Each value is
     * appended as its toString text without escaping.
     */
    public String getMapString(HashMap<String, Object> map) {
        String result = "";
        if (map != null) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                if (result.isEmpty()) {
                    result += key + "=" + map.get(key);
                } else {
                    result += "&" + key + "=" + map.get(key);
                }
            }
        }
        return result;
    }

    public String getModel() {
        return model;
    }

    /**
     * Detects the connection again on every call rather than returning the cached field, and
     * relies on init having stored a context.
     */
    public int getNetwork() {
        network = NetworkUtils.getNetworkType(context);
        return network;
    }

    public String getOperation_system() {
        return operationSystem;
    }

    public int getPlatform() {
        return platform;
    }

    public int getProtocol() {
        return protocol;
    }

    public String getUnique_token() {
        return uniqueToken;
    }

    public String getVersion() {
        return version;
    }

    public long getVid() {
        return vid;
    }

    public void init(Context context) {
        this.context = context;
        uniqueToken = AppSettingMode.getConfigValue(context, "unique_token", "");
        // An empty stored value means no token exists yet. A random UUID is generated and saved,
        // so the same token is reused after app restarts until the app's preferences are cleared.
        if (uniqueToken.isEmpty()) {
            uniqueToken = UUID.randomUUID().toString();
            AppSettingMode.saveConfigValue(this.context, "unique_token", uniqueToken);
        }
        version = "1.0.2";
        platform = 2;
        model = android.os.Build.MODEL;
        operationSystem = android.os.Build.VERSION.RELEASE;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setDt(int dt) {
        this.dt = dt;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }
}
