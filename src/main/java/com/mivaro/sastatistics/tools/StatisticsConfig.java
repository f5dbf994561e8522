/*
 * Central runtime configuration for the statistics SDK, kept in one application-wide instance. The
 * constructor sets up storage, the crypto parameters, the upload client and a registry of
 * per-event-type handlers keyed by numeric log type. parseServerConfig takes the server's JSON
 * response and pushes its values into that registry (upload limits, blocked types), the MSA id
 * switch, the server clock offset and the crypto parameters. The query methods then answer from
 * the stored ServerConfigEntity and fall back to permissive defaults while no app config has
 * arrived; endpoint URLs come from the environment and HTTPS settings.
 */
package com.mivaro.sastatistics.tools;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.mivaro.sastatistics.http.UploadTransport;
import com.mivaro.sastatistics.http.VolleyUploadService;
import com.mivaro.sastatistics.httpstrustmanager.HttpsTrustManager;
import com.mivaro.sastatistics.tools.crypto.CryptoParams;
import com.mivaro.sastatistics.tools.db.DbManager;
import com.mivaro.sastatistics.tools.entity.AbsBizData;
import com.mivaro.sastatistics.tools.entity.ArrayMap;
import com.mivaro.sastatistics.tools.entity.ServerConfigEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

public class StatisticsConfig {
    private Context context;
    private int urlEnvironment = 1; // 0 sit, 2 xg pre, 3 pre, otherwise prd
    /**
     * Any non-zero value selects https in buildBaseUrl; 0 selects plain http.
     */
    private int httpsSwitch = 1;
    private String appKey = "";
    /**
     * Server clock reading in milliseconds, paired with elapsedBase; it stays -1 until a positive
     * serverTime is parsed, and isLaunchTimeSynced tests for a positive value.
     */
    private long serverLaunchTime = -1;
    /**
     * elapsedRealtime at the moment serverLaunchTime was taken, so later server time is
     * extrapolated from a monotonic clock that changes to the device clock do not move.
     */
    private long elapsedBase = -1;
    /**
     * Used as the key for findUploadConfig; no method here assigns it, so the lookup uses 0.
     */
    private int uploadIntervalType;
    /**
     * Gates MSA id collection in SysDataProvider.collectMsaError and is set by the id switch logic
     * in parseServerConfig.
     */
    private boolean logsEnabled = false;
    /**
     * Version of the last applied app config; parseServerConfig compares against it to skip a
     * resend of the same version.
     */
    private String lastConfigVersion = "";
    private static volatile StatisticsConfig instance = null;
    private ServerConfigEntity configEntity;
    private CryptoParams encryptManager;
    private VolleyUploadService httpClient;
    /**
     * Handlers keyed by log type id; parseServerConfig and flushCachedData iterate it, and
     * isBizAllowed looks handlers up by id.
     */
    private ArrayMap<AbsBizData> bizDataMap;

    private StatisticsConfig(Context context) {
        this.context = context;
        DbManager.init(context);
        new ArrayList<>();
        configEntity = new ServerConfigEntity();
        encryptManager = new CryptoParams();

        httpClient = VolleyUploadService.getInstance(context);

        // The SSL setup happens only if debug logging is already enabled when the singleton is
        // built. Its hostname verifier logs each host and then defers to the platform default
        // verifier, and any failure leaves the client as it was.
        if (SaLog.isDebugEnabled()) {
            try {
                httpClient.setSslConfig(HttpsTrustManager.getDefaultSSLSocketFactory(), new HostnameVerifier() {

                    @Override
                    public boolean verify(String host, SSLSession session) {
                        if (SaLog.isDebugEnabled()) {
                            SaLog.warn("RemoteService.createconnection", "HostnameVerifier:" + host);
                        }
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                    }
                });
            } catch (Throwable e) {
                // do nothing
            }
        }
        // Log type ids map to handler instances. Ids 2, 8, 9 and 13 share the CustomBiz class and
        // 14, 15, 21 and 22 share PlayBiz, but each id gets its own object, so limits and block
        // flags are tracked per id.
        bizDataMap = new ArrayMap<>();
        bizDataMap.put(1, new AbsBizData.PageBiz(1));
        bizDataMap.put(19, new AbsBizData.PageInBiz(19));

        bizDataMap.put(2, new AbsBizData.CustomBiz(2));
        bizDataMap.put(3, new AbsBizData.SearchBiz(3));
        bizDataMap.put(4, new AbsBizData.RegisterBiz(4));
        bizDataMap.put(8, new AbsBizData.CustomBiz(8));
        bizDataMap.put(9, new AbsBizData.CustomBiz(9));

        bizDataMap.put(11, new AbsBizData.OrderBiz(11));
        bizDataMap.put(13, new AbsBizData.CustomBiz(13));
        bizDataMap.put(18, new AbsBizData.LaunchBiz(18));
        bizDataMap.put(17, new AbsBizData.LaunchStartBiz(17));

        bizDataMap.put(14, new AbsBizData.PlayBiz(14));
        bizDataMap.put(15, new AbsBizData.PlayBiz(15));
        bizDataMap.put(21, new AbsBizData.PlayBiz(21));
        bizDataMap.put(20, new AbsBizData.LoginBiz(20));
        bizDataMap.put(22, new AbsBizData.PlayBiz(22));
    }

    private boolean isHttps() {
        return httpsSwitch != 0;
    }

    /**
     * The scheme comes from httpsSwitch and the host from urlEnvironment; any environment other
     * than 0, 2 or 3 falls to the default host. Returns a builder so callers can append a path.
     */
    private StringBuilder buildBaseUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(isHttps() ? "https://" : "http://");
        switch (urlEnvironment) {
            case 0:
                urlBuilder.append("clicksit.stats.example/");
                break;
            case 2:
                urlBuilder.append("clickxgpre.stats.example/");
                break;
            case 3:
                urlBuilder.append("clickpre.stats.example/");
                break;
            default:
                urlBuilder.append("click.stats.example/");
                break;
        }
        return urlBuilder;
    }

    protected final ArrayMap<AbsBizData> getBizDataMap() {
        return bizDataMap;
    }

    public static StatisticsConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsConfig.class) {
                if (null == instance) {
                    // Stores the application context so the singleton does not hold an Activity;
                    // the context passed to later calls is ignored.
                    context = context.getApplicationContext();
                    instance = new StatisticsConfig(context);
                }
            }
        }
        return instance;
    }

    // return last update configuration
    protected final ServerConfigEntity parseServerConfig(JSONObject json, boolean needCheckVersion) {
        // A null response changes nothing and returns the current entity.
        if (json == null) {
            return configEntity;
        }
        ServerConfigEntity.AppConfig appConfig = null;
        ServerConfigEntity.SdkConfig sdkConfig = null;
        ServerConfigEntity.EncryptConfig encryptConfig = null;

        // Two response shapes: with an sdkConfig key the JSON carries appConfig, sdkConfig and
        // encryptConfig sections; without it the whole object is read as an SdkConfig and no app
        // or encryption settings change.
        if (json.has("sdkConfig")) {
            appConfig = JSONUtil.fromJson(json.optString("appConfig"), ServerConfigEntity.AppConfig.class);
            sdkConfig = JSONUtil.fromJson(json.optString("sdkConfig"), ServerConfigEntity.SdkConfig.class);

            JSONObject encryptJson = json.optJSONObject("encryptConfig");
            // An EncryptConfig is created whenever the combined shape arrives, even without an
            // encryptConfig section, in which case only its field defaults are applied.
            encryptConfig = new ServerConfigEntity.EncryptConfig();
            if (encryptJson != null) {
                // Only the literal text false, in any case, disables encryption; a missing or
                // other value leaves the enabled flag at its default.
                if ("false".equalsIgnoreCase(encryptJson.optString("ena"))) {
                    encryptConfig.enabled = false;
                }
                encryptConfig.publicKey = encryptJson.optString("pub");
                encryptConfig.version = encryptJson.optString("version");
            }
        } else {
            sdkConfig = JSONUtil.fromJson(json.toString(), ServerConfigEntity.SdkConfig.class);
        }

        // App settings apply when there is no version check, no prior version, or a different
        // version. Example: lastConfigVersion "5", incoming "5" and needCheckVersion true skip
        // this block, while the sdk and encryption parts below still apply.
        if (appConfig != null && (!needCheckVersion || TextUtils.isEmpty(lastConfigVersion) || !lastConfigVersion.equals(appConfig.version))) {
            // Recorded before the steps below, so a throwable in the try block still leaves this
            // version marked as applied.
            lastConfigVersion = appConfig.version;
            configEntity.appConfig = appConfig;

            try {
                // per-biz upload limits
                ServerConfigEntity.UploadConfig uploadCfg = configEntity.findUploadConfig(uploadIntervalType);

                if (SaLog.isDebugEnabled()) {
                    SaLog.debug("StatisticsConfig", "read upload interval type:" + uploadIntervalType);
                }
                // Each handler gets its tick limit from the app config plus the upload config for
                // the current interval type, and its batch size from the app config alone.
                for (AbsBizData biz : bizDataMap) {
                    biz.setMaxTicks(biz.resolveUploadLimit(appConfig, uploadCfg));
                    biz.setMaxBatchSize(biz.resolveDefaultLimit(appConfig));
                }

                // read oaid report switch
                if ("8Ox".equals(appKey) && "samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
                    logsEnabled = false;
                } else if ("0".equals(appConfig.oaidSwitch)) {
                    logsEnabled = false;
                } else {
                    boolean inSwitchList = false;
                    String[] oaidModSwitchList = appConfig.oaidModSwitch;
                    if (oaidModSwitchList != null && oaidModSwitchList.length > 0) {
                        if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
                            for (String ms : appConfig.oaidModSwitch) {
                                if (Build.MANUFACTURER.equalsIgnoreCase(ms)) {
                                    inSwitchList = true;
                                }
                            }
                        }
                        // not matched by manufacturer, try the device model
                        if (!inSwitchList) {
                            // The model match is exact and case-sensitive, unlike the manufacturer
                            // match above.
                            String nowMobile = DeviceInfo.getInstance(context).getModel();
                            for (String ms : appConfig.oaidModSwitch) {
                                if (nowMobile.equals(ms)) {
                                    inSwitchList = true;
                                }
                            }
                        }
                        if (inSwitchList) {
                            logsEnabled = false;
                        } else {
                            MsaHelper.prepare();
                            logsEnabled = true;
                        }
                    } else {
                        MsaHelper.prepare();
                        logsEnabled = true;
                    }
                }

                // read log black list
                List<String> blackList = null;
                // offLogsSwitch is a comma list of blocked log type ids. Launch types 18 and 17
                // are removed so they are never blocked, and 1 and 19 are always blocked together.
                // Example: "1,18,5" becomes [1, 5, 19].
                if (!TextUtils.isEmpty(appConfig.offLogsSwitch)) {
                    blackList = new ArrayList<>(Arrays.asList(appConfig.offLogsSwitch.split(",")));
                    blackList.remove("18");
                    blackList.remove("17");

                    if (blackList.contains("1") && !blackList.contains("19")) {
                        blackList.add("19");
                    } else if (blackList.contains("19") && !blackList.contains("1")) {
                        blackList.add("1");
                    }
                }

                // The uploading flag set here is what isBizAllowed reads: true means the type is
                // blocked. Every handler is reset, so a type dropped from the list is unblocked
                // and an empty switch unblocks all.
                for (AbsBizData bizData : bizDataMap) {
                    if (blackList != null && blackList.contains(String.valueOf(bizData.getLogType()))) {
                        bizData.setUploading(true);
                    } else {
                        bizData.setUploading(false);
                    }
                }
            } catch (Throwable e) {
                if (SaLog.isDebugEnabled()) {
                    SaLog.warnWithThrowable("StatisticsConfig", "read logsSwitch throwable ", e);
                }
            }
        }

        if (sdkConfig != null) {
            configEntity.sdkConfig = sdkConfig;
            long time = -1;
            // A null or non-numeric serverTime throws NumberFormatException and leaves time at -1,
            // so the stored clock stays unchanged.
            try {
                time = Long.valueOf(sdkConfig.serverTime);
            } catch (NumberFormatException e) {
                // do nothing
            }
            // Only a positive time resets the pair, and elapsedBase must be captured together with
            // it for getTimeString to extrapolate.
            if (time > 0) {
                serverLaunchTime = time;
                elapsedBase = SystemClock.elapsedRealtime();
            }
        }

        if (encryptConfig != null) {
            configEntity.encryptConfig = encryptConfig;
            encryptManager.applyConfig(encryptConfig);
        }
        return configEntity;
    }

    protected final String correctLaunchTime(String launchtime) {
        if (!TextUtils.isEmpty(launchtime)) {
            long now = System.currentTimeMillis();
            try {
                // Shifts the given millisecond timestamp by the gap between the stored server time
                // and the device clock now. Example: launchtime 1000, serverLaunchTime 1500 and
                // now 1200 give diff 300 and the result "1300". Empty or non-numeric input is
                // returned unchanged.
                long diff = serverLaunchTime - now;
                if (SaLog.isDebugEnabled()) {
                    SaLog.debug("StatisticsConfig", "need to correct launch time=" + launchtime + ",interval=" + diff);
                }
                launchtime = String.valueOf(Long.parseLong(launchtime) + diff);
            } catch (NumberFormatException e) {
                // do nothing
            }
        }
        return launchtime;
    }

    protected final String getTimeString(boolean needServerTime) {
        if (needServerTime) {
            // Server time advances by the real time elapsed since it was recorded. Example:
            // serverLaunchTime 1,000,000, elapsedBase 5,000 and elapsedRealtime 8,000 give
            // "1003000". Pass true only after a sync, as getCurrentServerTime does.
            long elapsed = SystemClock.elapsedRealtime() - elapsedBase;
            return String.valueOf(serverLaunchTime + elapsed);
        } else {
            return ParamsBuilder.getCurrentTime();
        }
    }

    /**
     * Allowed by default: with no app config, with an empty offLogsSwitch, or for an id not in the
     * registry; otherwise blocked while the handler's uploading flag is set.
     */
    protected final boolean isBizAllowed(int bizId) {
        if (!configEntity.hasAppConfig()) {
            return true;
        }

        if (TextUtils.isEmpty(configEntity.appConfig.offLogsSwitch)) {
            return true;
        } else {
            AbsBizData biz = bizDataMap.get(bizId);
            return biz == null || !biz.isUploading();
        }
    }

    public final void flushCachedData() {
        // Without realtime settings in the app config nothing happens.
        ServerConfigEntity.RealtimeUploadEventNameInfo realTimeConf = getRealtimeUploadInfo();
        if (realTimeConf == null) {
            return;
        }
        try {
            for (AbsBizData bizData : bizDataMap) {
                // Already-uploaded infos are fed before waiting ones. Each is offered to
                // onRealtimeEvent until the handler reports it has triggered, and then the rest of
                // that handler's list is skipped. A throwable ends the whole pass silently,
                // leaving later handlers untouched.
                List<AbsBizData.Info> pendingList = new ArrayList<>(bizData.pendingCount());
                pendingList.addAll(bizData.getAfterUploadInfos());
                pendingList.addAll(bizData.getBeforeUploadInfos());
                for (AbsBizData.Info info : pendingList) {
                    if (!bizData.isRealtimeTriggered()) {
                        bizData.onRealtimeEvent(realTimeConf, info);
                    } else {
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            // do nothing
        }
    }

    public final void setAppKey(String appKey) {
        // null becomes the empty string, which makes getConfigUrl use the generic config path.
        this.appKey = appKey != null ? appKey : "";
    }

    protected final String[] getExcludedEvents() {
        // pageId is a comma-separated list; an empty array is returned when there is no app config
        // or pageId is null. Example: "a,b" gives {"a", "b"}.
        String[] eventFlag = new String[0];
        if (configEntity.hasAppConfig()) {
            String pageId = configEntity.appConfig.pageId;
            if (pageId != null) {
                eventFlag = pageId.split(",");
            }
        }
        return eventFlag;
    }

    public final void setUrlEnvironment(int environment) {
        if (SaLog.isDebugEnabled()) {
            SaLog.debug("StatisticsConfig", "setUrlsitOrprd--prdorsit : " + environment);
        }
        urlEnvironment = environment;
    }

    protected final boolean isEncryptEnabled() {
        // True once parseServerConfig has stored any sdkConfig.
        return configEntity.hasSdkConfig();
    }

    @Nullable
    protected final List<ServerConfigEntity.ParseConfig> getParseConfigs() {
        if (configEntity.hasAppConfig()) {
            return configEntity.appConfig.clickParams;
        }
        return null;
    }

    public final void setHttpsSwitch(int httpsSwitch) {
        if (SaLog.isDebugEnabled()) {
            SaLog.debug("StatisticsConfig", "setHttpsSwitch--code:" + httpsSwitch);
        }
        this.httpsSwitch = httpsSwitch;
    }

    protected final boolean isLaunchTimeSynced() {
        return serverLaunchTime > 0;
    }

    protected final UploadTransport getHttpClient() {
        return httpClient;
    }

    protected final String getCurrentServerTime() {
        // Server-derived time once synced, otherwise ParamsBuilder's current device time.
        return getTimeString(isLaunchTimeSynced());
    }

    public final CryptoParams getEncryptManager() {
        return this.encryptManager;
    }

    public final String getAppKey() {
        return this.appKey;
    }

    public final boolean isLogsEnabled() {
        return this.logsEnabled;
    }

    protected final String getSaLogUrl() {
        return buildBaseUrl().append("sa/saSdkLog.gif").toString();
    }

    protected final String getConfigUrl() {
        // Without an app key the generic config path is used; with one, the key is appended as the
        // i query parameter, so key "abc" yields the path sa/conf/appSDKConfig.gif?i=abc.
        if (TextUtils.isEmpty(appKey)) {
            return buildBaseUrl().append("sa/phoneSDKConfig.gif").toString();
        } else {
            return buildBaseUrl().append("sa/conf/appSDKConfig.gif?i=").append(appKey).toString();
        }
    }

    public final ServerConfigEntity.RealtimeUploadEventNameInfo getRealtimeUploadInfo() {
        if (!configEntity.hasAppConfig()) {
            return null;
        }
        return configEntity.appConfig.realtimeSwitch;
    }

    public final int getUploadInterval() {
        if (configEntity.hasAppConfig()) {
            // Only a positive requestInterval counts; zero, a negative value or a missing app
            // config yield -1.
            int interval = configEntity.appConfig.requestInterval;
            if (interval > 0) {
                return interval;
            }
        }
        return -1;
    }

    public final ServerConfigEntity.AppConfig getAppConfig() {
        if (!configEntity.hasAppConfig()) {
            return null;
        }
        return configEntity.appConfig;
    }
}
