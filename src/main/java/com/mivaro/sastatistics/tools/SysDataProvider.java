/*
 * Builds and caches one shared SysData record of app, device, user and attribution fields for
 * outgoing events. The constructor loads persisted values from PreferenceStore, and the setters
 * update both the record and the store and mark it dirty. getSysData2 fills slow-changing device
 * and version fields on the first call, then on each call refreshes the vendor id, rvid, UTM
 * string and ad click id before returning the same record. MSA ids arrive through the OaidListener
 * callback, and the StatisticsConfig and SdkSwitch singletons are read, so SdkSwitch.initInstance
 * must have run before getSysData2.
 */
package com.mivaro.sastatistics.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.mivaro.sastatistics.tools.entity.SysData;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class SysDataProvider implements MsaHelper.OaidListener {
    // marks androidIdCache as not read yet
    private static String unsetAndroidIdMarker = "*samplehhh!-1";
    /**
     * Holds the stored Android id once read; setAndroidId resets it to the marker so the next
     * getOaid reads the store again.
     */
    private String androidIdCache;

    /**
     * Set by the mutators below and cleared only at the end of getSysData2.
     */
    private boolean sysDataDirty = true;
    /**
     * Ensures collectMsaError calls fetchIds at most once per instance, even if that call reports
     * an error.
     */
    private boolean msaChecked;

    private SysData sysData;
    private PreferenceStore prefStore;
    private DeviceInfo deviceInfo;
    private Context context;
    private MsaHelper msaHelper;
    private StatisticsConfig configManager;

    private static volatile SysDataProvider instance = null;

    private SysDataProvider(Context context) {
        this.androidIdCache = unsetAndroidIdMarker;
        this.context = context;
        prefStore = PreferenceStore.getInstance(context);
        deviceInfo = DeviceInfo.getInstance(context);
        configManager = StatisticsConfig.getInstance(context);
        sysData = new SysData();
        msaHelper = new MsaHelper(this);

        sysData.clientType = prefStore.get("clientType", "android");
        sysData.downloadChannel = prefStore.get("downloadChannel", "");
        this.sysData.originDownloadChannel = prefStore.get("originalDownloadChannel", "");
        sysData.sessionId = generateSessionId();

        // An empty or malformed stored location fails to parse and falls back to three empty
        // strings.
        try {
            String loc = prefStore.get("location", "");
            JSONObject json = new JSONObject(loc);
            sysData.locationCity = json.optString("city");
            sysData.locationProvince = json.optString("province");
            sysData.location = json.optString("lngLat");
        } catch (Throwable e) {
            sysData.locationCity = "";
            sysData.locationProvince = "";
            sysData.location = "";
        }

        sysData.loginType = prefStore.get("landType", "G");
        sysData.loginName = prefStore.get("loginName", "");
        sysData.userId = prefStore.get("memberID", "");

        sysData.reserved5 = "";
        sysData.extra = new HashMap<>();
        // fst is a first-seen time. When it is missing, now is stored; a 17-digit value is
        // converted through ParamsBuilder.parseTimestamp, falls back to now on -1, and is written
        // back; any other non-empty value is kept as is.
        String fst = prefStore.get("fst", "");
        if (!TextUtils.isEmpty(fst)) {
            if (fst.matches("^[0-9]\\d{16}$")) {
                long fstTime = ParamsBuilder.parseTimestamp(fst);
                if (-1 != fstTime) {
                    fst = String.valueOf(fstTime);
                } else {
                    fst = ParamsBuilder.getCurrentTime();
                }
                prefStore.put("fst", fst);
            }
        } else {
            fst = ParamsBuilder.getCurrentTime();
            prefStore.put("fst", fst);
        }
        sysData.extra.put("fst", fst);
    }

    public static SysDataProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (SysDataProvider.class) {
                if (null == instance) {
                    // Uses the application context; the argument of later calls is ignored.
                    context = context.getApplicationContext();
                    instance = new SysDataProvider(context);
                }
            }
        }
        return instance;
    }

    private String getOaid(boolean needAndroidId) {
        // Order: a stored oaid that passes isValidId, then the stored Android id when allowed,
        // then DeviceInfo's fallback id.
        String oaid = prefStore.get("oaid", "");
        if (isValidId(oaid)) {
            return oaid;
        }

        if (unsetAndroidIdMarker.equals(androidIdCache)) {
            // When the Android id is not allowed the cache stays at the marker, so a later allowed
            // call still reads the store.
            if (!needAndroidId) {
                return DeviceInfo.getFallbackId();
            }
            androidIdCache = getAndroidIdIfAllowed(needAndroidId);
        }

        if (DeviceInfo.isValidAndroidId(androidIdCache)) {
            return androidIdCache;
        } else {
            return DeviceInfo.getFallbackId();
        }
    }

    private String getAndroidIdIfAllowed(boolean needAndroidId) {
        if (!needAndroidId) {
            return "";
        }
        // Returns the value saved by setAndroidId, or empty when there is none or it is not
        // allowed.
        return prefStore.get("Android_id", "");
    }

    private String generateSessionId() {
        return ParamsBuilder.createSessionId(sysData.vendorId);
    }

    private String getRvid2() {
        try {
            // A stored rvid is returned as is, so the id is created once and then reused from the
            // store.
            String rvid = prefStore.get("rvid", "");
            if (!TextUtils.isEmpty(rvid)) {
                return rvid;
            }

            // For a new id, the build fields, five random letters or digits and the current time
            // are concatenated and hashed. A throwable returns empty and saves nothing, so the
            // next call tries again.
            String mc = Build.BRAND + Build.DEVICE + Build.DISPLAY
                    + Build.HOST + Build.ID + Build.MANUFACTURER + Build.MODEL
                    + Build.PRODUCT + Build.TAGS + Build.TYPE
                    + Build.USER;
            String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            final char[] arr = str.toCharArray();
            Random random = new Random();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 5; i++) {
                sb.append(arr[random.nextInt(arr.length)]);
            }
            mc += (sb + ParamsBuilder.getCurrentTime());
            String rvidS = ParamsBuilder.hash(mc);
            prefStore.put("rvid", rvidS);
            return rvidS;
        } catch (Throwable e) {
            SaLog.error("StatisticsSystem", "getRvid() have Exception！");
            return "";
        }
    }

    private String getUtmInfo() {
        try {
            String utmInfo = prefStore.get("utm", "");
            if (!"".equals(utmInfo)) {
                JSONObject jsonObject = new JSONObject(utmInfo);
                // A stored entry younger than 24 hours (86,400,000 ms) supplies its utmInfo, so
                // one saved 10 hours ago is returned; missing, older or unparsable entries give
                // the default.
                long saveTime = jsonObject.optLong(SaConstants.UtmKeys.timestampKey);
                // 保留的时间如果超过该时间则进行默认值的传递
                if (System.currentTimeMillis() - saveTime <= 24 * 3600 * 1000) {
                    return jsonObject.optString(SaConstants.UtmKeys.utmDataKey);
                }
            }
            return getDefaultUtm();
        } catch (Throwable e) {
            return getDefaultUtm();
        }
    }

    /**
     * Five fields split by "*@*": the first two are "direct" and the last three are empty.
     */
    private static String getDefaultUtm() {
        return "direct" + "*@*"
                + "direct" + "*@*"
                + "*@*"
                + "*@*";
    }

    // compares the version stored in system settings with the current one: N, F, S, U or -
    private String getUserVersionFlag() {
        String userVersion = "";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String packageName = context.getPackageName();
            String storedVersion = Settings.System.getString(contentResolver, packageName);
            String currentVersion = deviceInfo.getVersionName();

            // isFirstIn is cleared before the settings write, so the first-run branch runs only
            // once even if that write throws. First run: N with no stored version, F when it
            // equals the current one, S otherwise; later runs: U on a change, which is written
            // back, else "-".
            if (prefStore.get("isFirstIn", true)) {
                prefStore.put("isFirstIn", false);
                if (TextUtils.isEmpty(storedVersion)) {
                    userVersion = "N";
                } else if (storedVersion.equals(currentVersion)) {
                    userVersion = "F";
                } else {
                    userVersion = "S";
                }
                Settings.System.putString(contentResolver, packageName, currentVersion);
            } else {
                if (!currentVersion.equals(storedVersion)) {
                    userVersion = "U";
                    Settings.System.putString(contentResolver, packageName, currentVersion);
                } else {
                    userVersion = "-";
                }
            }
        } catch (Throwable e) {
            // The flag computed before the throwable, or empty, is returned.
            SaLog.error("StatisticsSystem", "user version throwable " + e.toString());
        }
        return userVersion;
    }

    private static boolean isValidId(String id) {
        return !TextUtils.isEmpty(id) &&
                !"00000000-0000-0000-0000-000000000000".equals(id) &&
                !"00000000000000000000000000000000".equals(id) &&
                !"0000000000000000".equals(id);
    }

    @Override
    public void onIdsAvailable(String oaid, String vaid, String aaid) {
        if (SaLog.isDebugEnabled()) {
            SaLog.info("StatisticsSystem", "oaid:" + oaid + ",vaid:" + vaid + ",aaid" + aaid);
        }
        Map<String, String> map = sysData.extra;
        if (!TextUtils.isEmpty(oaid)) {
            map.put("oaid", oaid);
            prefStore.putDeferred("oaid", oaid);
        }
        prefStore.commit();
    }

    public void onPrivacyChanged(boolean isAllow) {
    }

    public void refreshSessionId() {
        SaLog.debug("StatisticsSystem", "update session id ");
        sysDataDirty = true;
        sysData.sessionId = generateSessionId();
    }

    public void setDownloadChannel(String param) {
        // The original channel is written only while it is still empty. Example: a first "a" sets
        // both to "a", and a later "b" changes only the current channel. A null first value stores
        // empty, so the next call fills it.
        sysDataDirty = true;
        sysData.downloadChannel = nullToEmpty(param);
        prefStore.put("downloadChannel", nullToEmpty(param));

        String originalChannel = prefStore.get("originalDownloadChannel", "");
        if (TextUtils.isEmpty(originalChannel)) {
            sysData.originDownloadChannel = nullToEmpty(param);
            prefStore.put("originalDownloadChannel", nullToEmpty(param));
        }
    }

    public void collectMsaError(boolean needCollect) {
        // Runs only if the server config enabled id collection, needCollect is true and no earlier
        // attempt was made; codes 0 and -1 are not recorded.
        if (configManager.isLogsEnabled() && !msaChecked && needCollect) {
            Map<String, String> msaExtra = sysData.extra;
            int errCode = msaHelper.fetchIds(context);
            if (errCode != 0 && (-1) != errCode) {
                msaExtra.put("msa_errcode", String.valueOf(errCode));
            }
            msaChecked = true;
        }
    }

    public void refreshDeviceInfo() {
        sysDataDirty = true;
        sysData.networkType = deviceInfo.getNetworkType();
    }

    public void setAndroidId(String androidId) {
        sysDataDirty = true;
        sysData.adId = nullToEmpty(androidId);
        prefStore.put("Android_id", nullToEmpty(androidId));
        // Forces getOaid to reread the new value.
        androidIdCache = unsetAndroidIdMarker;
    }

    public void markSysDataDirty() {
        sysDataDirty = true;
    }

    public void setMac(String mac) {
        sysDataDirty = true;
        sysData.extra.put("mac", nullToEmpty(mac));
        prefStore.put("mac", nullToEmpty(mac));
    }

    public void setLoginType(String loginType) {
        SaLog.debug("StatisticsSystem", "login type =" + loginType);
        // Anything but "R", null included, becomes "G".
        if (!TextUtils.equals(loginType, "R")) {
            loginType = "G";
        }
        sysDataDirty = true;
        sysData.loginType = loginType;
        prefStore.put("landType", loginType);
    }

    /**
     * False when no version has been stored yet. The first fill in getSysData2 writes the current
     * version, so after its commit this returns false; call it before then to see an update.
     */
    public boolean isVersionChanged() {
        String curVersionName = deviceInfo.getVersionName();
        String storedVersionName = prefStore.get("versionName", "");
        return !TextUtils.isEmpty(storedVersionName) && !curVersionName.equals(storedVersionName);
    }

    public void setLoginName(String loginName) {
        sysDataDirty = true;
        // Setting a login name also switches the login type to "R".
        setLoginType("R");
        sysData.loginName = nullToEmpty(loginName);

        prefStore.put("loginName", nullToEmpty(loginName));
    }

    public void setMemberId(String userId) {
        sysDataDirty = true;
        sysData.userId = nullToEmpty(userId);
        prefStore.put("memberID", nullToEmpty(userId));
    }

    public SysData getSysData2() {
        try {
            // This block repeats on later calls only while DeviceInfo.getOsVersion yields an empty
            // value.
            if (TextUtils.isEmpty(sysData.os)) {
                // filled once, later calls reuse the cached values
                sysData.appName = deviceInfo.getAppName();

                String curVersionName = deviceInfo.getVersionName();
                sysData.appVersion = curVersionName;
                String storedVersionName = prefStore.get("versionName", "");

                // On a version change the old version is saved as previousVersionName; otherwise
                // the previous version saved earlier is reported. Example: stored "1.0" and
                // current "1.1" give earlyVersion "1.0", and a later start with both at "1.1"
                // still gives "1.0".
                if (!curVersionName.equals(storedVersionName)) {
                    prefStore.putDeferred("previousVersionName", storedVersionName); // 保存更新前版本号
                    prefStore.putDeferred("versionName", curVersionName);
                } else {
                    storedVersionName = prefStore.get("previousVersionName", "");
                }
                sysData.earlyVersion = storedVersionName;
                sysData.osSystem = ParamsBuilder.getOsName();
                sysData.os = DeviceInfo.getOsVersion();
                sysData.model = DeviceInfo.getModel();

                DeviceInfo.CarrierInfo carrierInfo;
                boolean isEnable = SdkSwitch.getInstance().isEnabled();
                carrierInfo = deviceInfo.getCarrierInfo(isEnable);
                sysData.carrier = carrierInfo.carrierName;
                sysData.networkType = deviceInfo.getNetworkType();
                sysData.screenResolution = deviceInfo.getScreenResolution();

                String androidId = getAndroidIdIfAllowed(SdkSwitch.getInstance().isEnabled());
                // The Android id is cached only when the switch is on; otherwise the cache keeps
                // its marker or its prior value.
                if (SdkSwitch.getInstance().isEnabled()) {
                    androidIdCache = androidId;
                }
                sysData.adId = androidId;
                sysData.reserved3 = getUserVersionFlag();
                Map<String, String> notSaveMap = sysData.extra;
                notSaveMap.put("Android_id", getAndroidIdIfAllowed(SdkSwitch.getInstance().isEnabled()));
                notSaveMap.put("appkey", configManager.getAppKey());
                notSaveMap.put("mac", this.prefStore.get("mac", ""));
                notSaveMap.put("v", "3.8.2");
                notSaveMap.put("brand", Build.BRAND);
                notSaveMap.put("oaid", this.prefStore.get("oaid", ""));
                notSaveMap.put("osv", "" + DeviceInfo.getOsVersion());
                // Flushes the deferred version writes made above.
                prefStore.commit();

            }

            // Everything below runs on each call.
            collectMsaError(SdkSwitch.getInstance().isEnabled());

            this.sysData.vendorId = getOaid(SdkSwitch.getInstance().isEnabled());
            this.sysData.extra.put("rvid", getRvid2());
            this.sysData.utmParams = getUtmInfo();
            try {
                // Within 24 hours the stored click id is copied to extra, and older entries remove
                // it. An empty or malformed entry throws and leaves extra unchanged.
                String adMonitor = prefStore.get("ad_clickid", "");
                JSONObject jsonObject = new JSONObject(adMonitor);
                // 上次保存时间
                long saveTime = jsonObject.optLong(SaConstants.ClickKeys.timestampKey);

                // 默认保留24小时
                if (System.currentTimeMillis() - saveTime > 24 * 3600 * 1000) {
                    this.sysData.extra.remove("ad_clickid");
                } else {
                    this.sysData.extra.put("ad_clickid", jsonObject.optString(SaConstants.ClickKeys.clickDataKey));
                }
            } catch (Throwable e) {
                // no stored click id
            }

            if (sysDataDirty) {
                sysDataDirty = false;
            }
        } catch (Throwable e) {
            SaLog.error("StatisticsSystem", "getSysData() Exception!");
        }
        // Returns the shared record itself, so later calls and setters change what earlier callers
        // hold; after an outer throwable it may be only partly filled.
        return sysData;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
