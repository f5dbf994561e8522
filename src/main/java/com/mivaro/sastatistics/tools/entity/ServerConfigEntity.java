package com.mivaro.sastatistics.tools.entity;

import java.util.List;

/**
 * Configuration that the statistics server sends: app switches and upload limits, the server
 * clock and the upload encryption key.
 */
public class ServerConfigEntity {
    public AppConfig appConfig;
    public SdkConfig sdkConfig;
    public EncryptConfig encryptConfig;

    public boolean hasAppConfig() {
        return appConfig != null;
    }

    public boolean hasSdkConfig() {
        return sdkConfig != null;
    }

    /**
     * The upload limits of the given interval type, or null when the app config has none.
     */
    public UploadConfig findUploadConfig(int type) {
        if (appConfig == null || appConfig.uploadConfigs == null) {
            return null;
        }
        for (UploadConfig config : appConfig.uploadConfigs) {
            if (config != null && config.type == type) {
                return config;
            }
        }
        return null;
    }

    /** Upload intervals in loop ticks (seconds) per log type. */
    public static class UploadConfig {
        public int type;
        public int accessInterval;
        public int pageinInterval;
        public int searchInterval;
        public int registerInterval;
        public int orderInterval;
        public int loginInterval;
        public int playInterval;
        public int playingInterval;
        public int pushInterval;
        public int playHeartbeatInterval;
        public int comclickInterval;
        public int exposureInterval;
        public int stockInterval;
        public int customInterval;
        public int launchStartInterval;
    }

    /** Upload intervals and batch sizes per log type, plus the app's switches. */
    public static class AppConfig extends UploadConfig {
        public String version;
        public int requestInterval;
        public String oaidSwitch;
        public String[] oaidModSwitch;
        public String offLogsSwitch;
        public String pageId;
        public String expodmSwitch;
        public String[] expodmPageSwitch;
        public List<ParseConfig> clickParams;
        public RealtimeUploadEventNameInfo realtimeSwitch;
        public List<UploadConfig> uploadConfigs;
        public int accessNumber;
        public int pageinNumber;
        public int searchNumber;
        public int registerNumber;
        public int orderNumber;
        public int loginNumber;
        public int playNumber;
        public int playingNumber;
        public int pushNumber;
        public int playHeartbeatNumber;
        public int comclickNumber;
        public int exposureNumber;
        public int stockNumber;
        public int customNumber;
        public int launchStartNumber;
    }

    public static class SdkConfig {
        public String serverTime;
    }

    public static class EncryptConfig {
        public boolean enabled = true;
        public String publicKey;
        public String version;
    }

    /** Event names and page ids whose events are uploaded at once. */
    public static class RealtimeUploadEventNameInfo {
        public List<String> pageinEventNames;
        public List<String> customEventNames;
        public List<String> comclickEventNames;
    }

    /** How the ad parameters of a click's target URL are read, per ad type. */
    public static class ParseConfig {
        public String adTypeCode;
        public String readWay;
        public List<SaDataConfig> saDataList;
    }

    public static class SaDataConfig {
        public String elementType;
        public String split;
        public String[] origin;
        public boolean decode;
        public String regex;
        public String[] params;

        public String formatSplit() {
            return split;
        }
    }
}
