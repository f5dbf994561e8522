/*
 * Gathers app-monitoring data in a singleton, keeps it in a DataStore and hands it to upload tasks
 * on a TaskExecutor. init must run first: it binds the context and store, records device and
 * network facts, and creates the executor, sampling config, session queue and handler. onResume
 * opens a session with its CPU sampler, listeners and queued-upload retries, and switchMode(2)
 * closes it, folding samples into run_data. sendData snapshots pending data, builds a crash report
 * when crash data exists, then either queues send tasks or saves everything into numbered store
 * queues for later posting.
 */
package com.mivaro.statistics.tools;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.mivaro.maa.AppState;
import com.mivaro.maa.MaaManager;
import com.mivaro.maa.utils.HookUtils;
import com.mivaro.statistics.beans.CrashDataBean;
import com.mivaro.statistics.beans.CustomDataBean;
import com.mivaro.statistics.beans.DeviceInfoBean;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.JsErrorBean;
import com.mivaro.statistics.beans.PerfDataBean;
import com.mivaro.statistics.beans.RunDataBean;
import com.mivaro.statistics.beans.WebViewBean;
import com.mivaro.statistics.config.SamplingConfig;
import com.mivaro.statistics.device.AppInfo;
import com.mivaro.statistics.device.SystemInfo;
import com.mivaro.statistics.device.SystemInfo.NetworkType;
import com.mivaro.statistics.executor.TaskExecutor;
import com.mivaro.statistics.net.RequestHelper;
import com.mivaro.statistics.upload.CrashPostTask;
import com.mivaro.statistics.upload.CustomPostTask;
import com.mivaro.statistics.upload.DnsPostTask;
import com.mivaro.statistics.upload.JsErrorPostTask;
import com.mivaro.statistics.upload.SysDataPostTask;
import com.mivaro.statistics.upload.WebViewPostTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

public final class StatisticsService
{
    /**
     * Zero until the first session start after init, then 1. At 0, onResume runs the session start
     * task when connected; at 1 it retries saved upload queues instead. init resets it to 0.
     */
    private static int startCount = 0;
    private SamplingConfig samplingConfig;
    DataStore dataStore;
    private TaskExecutor executor;
    private StatisticsService$MessageHandler msgHandler;
    public Context context;
    private WindowManager windowManager;
    /**
     * Last mode passed to switchMode, except mode 3, which returns early; resetCustomData clears
     * the session start time only when this is 2.
     */
    private int monitorMode;

    public static String cpuInfo = "";
    public static String deviceTag = "";
    /**
     * Report mode as a string; onResume and sendData re-read it from the store, and checkAndPost
     * hands it to post tasks.
     */
    String url;
    String deviceStat;
    String memoryStat;
    String sessionStartTime;

    private boolean enabled;
    /**
     * Loop flag of the CPU sampler thread; onResume sets it and switchMode(2) clears it before
     * interrupting the thread.
     */
    boolean running;
    private Thread cpuThread;
    private SettingsHelper settingsHelper;
    String sysData;
    String runData;
    String timeData;
    String perfData;
    String httpData;
    String dnsData;
    String customData;
    /**
     * Custom records joined by DataStore.joinValue; sendData copies it into customData, and
     * resetCustomData empties it.
     */
    String customDataCache;
    String crashData;
    String webviewData;
    String jsErrorData;
    String batteryLevel;
    private TelephonyManager telephonyManager;
    int networkType;
    public String connectType;
    /**
     * Wi-Fi name or connection type, as derived by init and the connectivity receiver; a change
     * from lastValidConnectType starts the network exchange thread.
     */
    String validConnectType;
    String lastValidConnectType;
    int batteryCharging;
    /**
     * Scratch builder shared by onResume for trail entries and by sendData for the crash trail;
     * each use empties it afterwards.
     */
    private StringBuilder buffer;
    /**
     * Per-minute samples appended by the CPU sampler and averaged, then cleared, by switchMode(2);
     * a plain static list.
     */
    public static List cpuSamples = new ArrayList();
    private static StatisticsService instance = null;
    /**
     * Created by init with bound 10; each onResume offers a "timestamp@class" entry, and sendData
     * reads the entries as the crash activity trail.
     */
    private BoundedQueue sessionQueue;
    private PackageManager packageManager;
    private LocationListener locationHelper;
    private StatisticsService$ConnBroadcastReceiver connReceiver;
    /**
     * Maps class names to replacement text used in the crash trail; init creates it empty.
     */
    private Map urlReplacements;
    private int customDataCount;
    private int perfDataCount;
    /**
     * True until the first onResume, which takes the foreground path once and then clears it.
     */
    boolean firstResume;
    String sessionId;
    String lastSessionId;
    private String cellPhoneType;
    private String landType;
    private long startProcessTime;
    private long startTotalTime;
    float appMemory;
    /**
     * Compared with the current time on the first resume; a gap of more than 30 s issues a new
     * session ID.
     */
    long lastSessionTime;
    RequestHelper requestHelper;
    private static PhoneStateListener phoneStateListener;
    private int reportMode;
    private String sdkVersion;

    /**
     * Reached only through getInstance. Sets defaults, including report mode 1 and url "1", and
     * loads settings; context and store stay null until init.
     */
    private StatisticsService()
    {
        customDataCount = 0;
        perfDataCount = 0;
        url = "1";
        running = true;
        firstResume = true;
        sessionId = "";
        lastSessionId = "";
        cellPhoneType = "android";
        landType = "G";
        sdkVersion = "C3.2.0";
        timeData = "";
        monitorMode = 1;
        startProcessTime = 0L;
        startTotalTime = 0L;
        lastSessionTime = 0L;
        reportMode = 1;
        batteryCharging = 0;
        enabled = true;
        connectType = NetworkType.NONE;
        lastValidConnectType = "";
        sessionStartTime = "";
        settingsHelper = new SettingsHelper();
        settingsHelper.load();
        buffer = new StringBuilder(100);
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static StatisticsService getInstance()
    {
        if (instance == null)
        {
            instance = new StatisticsService();
        }
        return instance;
    }

    /**
     * Returns the canonical class name of obj, or an empty string if the lookup throws, as it does
     * for a null obj. The canonical name is null for anonymous and local classes.
     */
    private static String getClassName(Object obj)
    {
        String s = "";
        try
        {
            s = obj.getClass().getCanonicalName();
        }
        catch (Exception exception)
        {
            com.mivaro.statistics.tools.Logger.log("getActivityNamegetActivityNamegetActivityName");
        }
        return s;
    }

    /**
     * Turns a custom-data value into text. Strings pass through, encoded by DataUtils when the
     * type is "ERROR" in any case; numbers use String.valueOf; HashMaps become "key:value:code"
     * entries joined by "#$#". Calendar values are written as a yyyyMMddHHmmssSSS timestamp with
     * code T. Any other type is logged and gives an empty string. For example {a=1, b="x"} gives
     * "a:1:D#$#b:x:S", in the map's iteration order.
     */
    private static String formatData(Object obj, String data_type)
    {
        StringBuffer buffer = new StringBuffer(100);
        String s;
        if (obj instanceof String)
        {
            s = (String)obj;
            if (data_type.equalsIgnoreCase("ERROR"))
            {
                s = DataUtils.encode(s);
            }
        } else
        if (obj instanceof Number)
        {
            s = String.valueOf(obj);
        } else
        if (obj instanceof HashMap)
        {
            Map hashmap = (HashMap)obj;
            Iterator iterator = hashmap.keySet().iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                Object obj1 = iterator.next();
                if ((obj1 instanceof String) && !(hashmap.get(obj1) instanceof Calendar))
                {
                    if (data_type.equalsIgnoreCase("ERROR"))
                    {
                        buffer.append("#$#").append((String)obj1).append(":").append(DataUtils.encode(String.valueOf(hashmap.get(obj1)))).append(":").append(getDataType(hashmap.get(obj1)));
                    } else
                    {
                        buffer.append("#$#").append((String)obj1).append(":").append(hashmap.get(obj1)).append(":").append(getDataType(hashmap.get(obj1)));
                    }
                } else
                {
                    Calendar calendar = (Calendar)hashmap.get(obj1);
                    buffer.append("#$#").append((String)obj1).append(":").append((new SimpleDateFormat("yyyyMMddHHmmssSSS")).format(Long.valueOf(calendar.getTimeInMillis())).toString()).append(":").append(getDataType(hashmap.get(obj1)));
                }
            } while (true);
            s = (new StringBuilder(String.valueOf(""))).append(buffer.toString()).toString();
            if (s.length() != 0)
            {
                // Every entry starts with the three-character "#$#", so substring(3) drops the
                // leading separator; an empty map stays "".
                s = s.substring(3, s.length());
            }
        } else
        {
            com.mivaro.statistics.tools.Logger.log("\u672a\u77e5\u6570\u636e\u7c7b\u578b\u8fc7\u6ee4\u7edf\u8ba1");
            s = "";
        }
        return s;
    }

    /**
     * Posts the queue whose index key is s only when that index is non-empty and uploads are
     * allowed. The task class is built by reflection and needs a public (DataStore, String,
     * RequestHelper) constructor and must implement Runnable; if construction fails, the error is
     * logged and nothing runs.
     */
    private void checkAndPost(String s, Class class1)
    {
        if (!dataStore.get(s).equals("") && isUploadAllowed())
        {
            Object obj;
            try
            {
                obj = (Runnable)class1.getConstructor(new Class[] {
                    DataStore.class, String.class, RequestHelper.class
                }).newInstance(new Object[] {
                    dataStore, url, requestHelper
                });
            }
            catch (Exception exception)
            {
                com.mivaro.statistics.tools.Logger.log((new StringBuilder("--checkAndPost--exception: ")).append(exception).toString());
                return;
            }
            executor.execute(((Runnable) (obj)));
            return;
        } else
        {
            return;
        }
    }

    /**
     * Wraps content as "sys_data:<sysData>!@!<type>:<content>" and queues it under its type. Empty
     * content is skipped, and the sys_data type is refused here because saveMonitorDataToFile
     * builds that record itself.
     */
    private void saveData(String content, String data_type)
    {
        if (TextUtils.isEmpty(content) || "sys_data".equals(data_type))
        {
            return;
        } else
        {
            StringBuffer stringbuffer = new StringBuffer(200);
            stringbuffer.append("sys_data:").append(sysData).append("!@!").append(data_type).append(":").append(content);
            saveDataToFile(stringbuffer.toString(), data_type);
            return;
        }
    }

    public static void setDebug(boolean flag)
    {
        com.mivaro.statistics.tools.Logger.debugEnabled = flag;
    }

    /**
     * One-letter type codes for formatData: S for String, B for Boolean, T for Calendar, D for
     * Number; anything else counts as S.
     */
    private static String getDataType(Object obj)
    {
        String s;
        if (obj instanceof String)
        {
            s = "S";
        } else
        if (obj instanceof Boolean)
        {
            s = "B";
        } else
        if (obj instanceof Calendar)
        {
            s = "T";
        } else
        if (obj instanceof Number)
        {
            s = "D";
        } else
        {
            s = "S";
        }
        return s;
    }

    /**
     * Appends content to a persistent queue in the store. Each data type has an index key listing
     * entry keys "prefix_N" joined by commas, and each entry key holds one record. The new number
     * is one more than the last listed; for example the index "sendcus_id_3,sendcus_id_4" gets
     * "sendcus_id_5". An unknown type is logged and dropped.
     */
    private void saveDataToFile(String content, String data_type)
    {
        String key;
        String value_prefx;
        if ("crash_data".equals(data_type))
        {
            key = "sendQueuecrash";
            value_prefx = "sendcrash_id_";
        } else
        if ("dns_data".equals(data_type))
        {
            key = "sendQueuedns";
            value_prefx = "senddns_id_";
        } else
        if ("custom_data".equals(data_type))
        {
            key = "sendQueuecus";
            value_prefx = "sendcus_id_";
        } else
        if ("jsError".equals(data_type))
        {
            key = "sendQueueJs";
            value_prefx = "sendJs_id_";
        } else
        if ("sys_data".equals(data_type))
        {
            key = "sendQueuesys";
            value_prefx = "sendsys_id_";
        } else
        if ("webviewData".equals(data_type))
        {
            key = "sendQueueWebView";
            value_prefx = "sendweb_id_";
        } else
        {
            com.mivaro.statistics.tools.Logger.error((new StringBuilder("saveDataToFile, error, data_type = ")).append(data_type).toString());
            return;
        }
        String a1 = dataStore.get(key);
        if (a1 != null && !a1.equals(""))
        {
            com.mivaro.statistics.tools.Logger.log(a1);
            try
            {
                String as[] = a1.split(",");
                String as1[] = as[as.length - 1].split("_");
                int i = Integer.parseInt(as1[as1.length - 1]) + 1;
                String s3 = (new StringBuilder(String.valueOf(value_prefx))).append(String.valueOf(i)).toString();
                // More than 50 queued entries: drop the oldest one
                if (as.length > 50)
                {
                    // The first listed key is the oldest. Its record is removed, and its key plus
                    // the following comma is cut from the index. For example, an index holding _7
                    // through _57 (51 keys) drops _7 and adds _58, so it stays at 51.
                    String as2[] = as[0].split("_");
                    int k = Integer.parseInt(as2[as2.length - 1]);
                    String s1 = (new StringBuilder(String.valueOf(value_prefx))).append(String.valueOf(k)).toString();
                    dataStore.remove(s1);
                    String s2 = (new StringBuilder(String.valueOf(a1))).append(",").append(s3).toString();
                    a1 = s2.replace((new StringBuilder(String.valueOf(s1))).append(",").toString(), "");
                    dataStore.put(key, a1);
                    dataStore.put(s3, content);
                    return;
                } else
                {
                    a1 = (new StringBuilder(String.valueOf(a1))).append(",").append(s3).toString();
                    dataStore.put(key, a1);
                    dataStore.put(s3, content);
                    return;
                }
            }
            catch (Exception exception)
            {
                // If the index cannot be parsed, the index key is removed and this record is not
                // stored.
                dataStore.remove(key);
                return;
            }
        } else
        {
            // No index yet, so the queue starts at number 1.
            String s = (new StringBuilder(String.valueOf(value_prefx))).append("1").toString();
            dataStore.put(key, s);
            dataStore.put(s, content);
            return;
        }
    }

    /**
     * Queues a custom-data record through saveData; the web view and JS error variants below do
     * the same under their own type labels.
     */
    final void saveCusDataToFile(String s)
    {
        com.mivaro.statistics.tools.Logger.log("--saveCusDataToFile--");
        saveData(s, "custom_data");
    }

    final void saveWebviewDataToFile(String s)
    {
        com.mivaro.statistics.tools.Logger.log("--saveWebviewDataToFile--");
        saveData(s, "webviewData");
    }

    final void saveJsErrorToFile(String s)
    {
        com.mivaro.statistics.tools.Logger.log("--savejserrorToFile--");
        saveData(s, "jsError");
    }

    /**
     * Looked up once and cached; needs the context set by init.
     */
    private TelephonyManager getTelephonyManager()
    {
        if (telephonyManager == null)
        {
            telephonyManager = (TelephonyManager)context.getSystemService("phone");
        }
        return telephonyManager;
    }

    /**
     * Combines the sys, run, http, perf and time sections into one sys_data record, with each
     * section labelled and separated by "!@!". It is skipped only when time, run, http and perf
     * data are all empty, so sys data alone is never saved.
     */
    final void saveMonitorDataToFile()
    {
        com.mivaro.statistics.tools.Logger.log("--saveMonitorDataToFile--");
        if (TextUtils.isEmpty(timeData) && TextUtils.isEmpty(runData) && TextUtils.isEmpty(httpData) && TextUtils.isEmpty(perfData))
        {
            return;
        } else
        {
            StringBuffer stringbuffer = new StringBuffer(200);
            stringbuffer.append("sys_data:").append(sysData).append("!@!run_data:").append(runData).append("!@!http_data:").append(httpData).append("!@!perf_data:").append(perfData).append("!@!time_data:").append(timeData);
            saveDataToFile(stringbuffer.toString(), "sys_data");
            return;
        }
    }

    final void saveDnsHijackDataToFile()
    {
        com.mivaro.statistics.tools.Logger.log("--saveDnsHijackDataToFile--");
        saveData(dnsData, "dns_data");
    }

    final void saveCrashDataToFile()
    {
        com.mivaro.statistics.tools.Logger.log("--saveCrashDataToFile--");
        saveData(crashData, "crash_data");
    }

    /**
     * Builds the device description sent with records. Most values come from what init and the
     * setters stored; version code, package name, build display, root flag ("1" or "0") and SDK
     * level are read live. The city is cut at the first "*", so "Lyon*x" becomes "Lyon".
     */
    final String getDeviceInfo()
    {
        String s = dataStore.get("appKey");
        String s1 = dataStore.get("versionName");
        String s2 = dataStore.get("sacellPhoneType");
        String s3 = dataStore.get("factory");
        String s4 = dataStore.get("SDK");
        String s5 = dataStore.get("model");
        String s6 = dataStore.get("deviceID");
        String s7 = dataStore.get("ip");
        String s8 = dataStore.get("userId");
        String s9 = dataStore.get("province");
        String s10 = dataStore.get("city");
        if (s10 != null && s10.length() > 0)
        {
            String as[] = s10.split("\\*");
            if (as != null && as.length > 0)
            {
                s10 = as[0];
            }
        }
        String s11 = dataStore.get("locationcode");
        String s12 = dataStore.get("connectType");
        String s13 = dataStore.get("providersName");
        String s14 = dataStore.get("channel");
        String s15 = dataStore.get("resolution");
        String s16 = dataStore.get("packageName");
        String s17 = AppInfo.getVersionCode(context);
        String s18 = context.getPackageName();
        String s19 = android.os.Build.DISPLAY;
        String s20 = "0";
        if (RootChecker.isRooted())
        {
            s20 = "1";
        }
        String s21 = String.valueOf(android.os.Build.VERSION.SDK_INT);
        return (new DeviceInfoBean(s, s1, s2, s3, s4, s5, s6, s7, s9, s10, s12, s13, s8, s14, sdkVersion, s11, s15, s16, s17, s18, s19, s20, s21)).toString();
    }

    /**
     * Copies and clears the shared list under the list's lock. The entries are joined with
     * "#@#", and the result is also appended to the "jsError" store value.
     */
    private String getJsErrorData()
    {
        List list;
        synchronized (SNInstrumentation.mJsErrorList)
        {
            list = new ArrayList(SNInstrumentation.mJsErrorList);
            SNInstrumentation.mJsErrorList.clear();
        }
        jsErrorData = "";
        StringBuffer stringbuffer = new StringBuffer(100);
        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            JsErrorBean jserrorbean = (JsErrorBean)iterator.next();
            stringbuffer.append("#@#").append(jserrorbean.toString());
        }

        jsErrorData = stringbuffer.toString();
        if (jsErrorData != null && jsErrorData.length() > 3)
        {
            jsErrorData = jsErrorData.substring(3, jsErrorData.length());
        }
        dataStore.appendValue("jsError", jsErrorData);
        return jsErrorData;
    }

    /**
     * Copies and clears the web view list under its lock and joins the entries with "#@#". The
     * leading separator is stripped, and the result is appended to the "webviewData" store value.
     */
    private String getWebViewData()
    {
        List list;
        synchronized (SNInstrumentation.mWebViewInfoList)
        {
            list = new ArrayList(SNInstrumentation.mWebViewInfoList);
            SNInstrumentation.mWebViewInfoList.clear();
        }
        webviewData = "";
        StringBuffer stringbuffer = new StringBuffer(200);
        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            WebViewBean webviewbean = (WebViewBean)iterator.next();
            stringbuffer.append("#@#").append(webviewbean.toString());
        }

        webviewData = stringbuffer.toString();
        if (webviewData != null && webviewData.length() > 3)
        {
            webviewData = webviewData.substring(3, webviewData.length());
        }
        dataStore.appendValue("webviewData", webviewData);
        return webviewData;
    }

    /**
     * Drains both HTTP lists, each under its own lock, and lists entries from the first before the
     * second. The joined text is appended to "http_data"; no entries gives "".
     */
    private String getHttpData()
    {
        List list;
        synchronized (SNInstrumentation.mHttpInfoList)
        {
            list = new ArrayList(SNInstrumentation.mHttpInfoList);
            SNInstrumentation.mHttpInfoList.clear();
        }
        List list1;
        synchronized (SNInstrumentation.mRHttpInfoList)
        {
            list1 = new ArrayList(SNInstrumentation.mRHttpInfoList);
            SNInstrumentation.mRHttpInfoList.clear();
        }
        httpData = "";
        StringBuffer stringbuffer = new StringBuffer(200);
        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            HttpInformationEntry entry = (HttpInformationEntry)iterator.next();
            stringbuffer.append("#@#").append(entry.toString());
        }

        for (Iterator iterator1 = list1.iterator(); iterator1.hasNext();)
        {
            HttpInformationEntry entry1 = (HttpInformationEntry)iterator1.next();
            stringbuffer.append("#@#").append(entry1.toString());
        }

        httpData = stringbuffer.toString();
        if (httpData != null && httpData.length() > 3)
        {
            httpData = httpData.substring(3, httpData.length());
        }
        dataStore.appendValue("http_data", httpData);
        return httpData;
    }

    /**
     * Always empties the custom cache; the session start time is cleared only in monitor mode 2,
     * which lets the next onResume open a new session.
     */
    private void resetCustomData()
    {
        customDataCache = "";
        if (monitorMode == 2)
        {
            sessionStartTime = "";
        }
    }

    /**
     * Percentage of total CPU time used by this process since the start values; for example 50
     * process ticks out of 1000 total gives 5.0.
     */
    private float getCpuRate()
    {
        return (float)(100L * (SystemInfo.getProcessCpuTime() - startProcessTime)) / (float)(SystemInfo.getTotalCpuTime() - startTotalTime);
    }

    /**
     * Re-reads the connection type, also updating the field. Upload is allowed when connected and
     * either on Wi-Fi or the sampling config is not Wi-Fi-only.
     */
    final boolean isUploadAllowed()
    {
        connectType = SystemInfo.getConnectType(context);
        return !NetworkType.NONE.equals(connectType) && (connectType.equals(NetworkType.WIFI) || !samplingConfig.isWifiOnly());
    }

    /**
     * Stores the mode both as the url string the post tasks receive and as reportMode; mode 0
     * makes isImmediateMode return true.
     */
    public final void setReportMode(int i)
    {
        url = String.valueOf(i);
        dataStore.put("url", url);
        reportMode = i;
    }

    /**
     * Adds a "timestamp@class" trail entry on every call. It opens a session only when
     * sessionStartTime is empty, so repeated resumes inside an open session only extend the trail.
     */
    public final void onResume(Context context1)
    {
        com.mivaro.statistics.tools.Logger.log("Static---onResume---start--");
        String s = getClassName(context1);
        // buffer is shared with sendData, so it is emptied right after the entry is offered.
        buffer.append(DataUtils.getTimestamp()).append("@").append(s);
        sessionQueue.offer(buffer.toString());
        buffer.setLength(0);
        url = dataStore.get("url");
        int newSession;
        if (firstResume)
        {
            sessionId = DataUtils.getTime();
            firstResume = false;
            HookUtils.setState(0);
            AppState.foreground = true;
            MaaManager.resume();
            // 0x7530 ms is 30,000 ms. With lastSessionTime at its initial 0 this is true, so the
            // first resume of a fresh instance stores a new session ID.
            if (System.currentTimeMillis() - lastSessionTime > 0x7530L)
            {
                String s1 = String.valueOf(System.currentTimeMillis());
                com.mivaro.statistics.tools.Logger.log((new StringBuilder("setSessionID--called:")).append(s1).toString());
                dataStore.put("sessionID", s1);
                newSession = 1;
            } else
            {
                newSession = 0;
            }
        } else
        {
            newSession = 0;
        }
        if (sessionStartTime.equals("") || sessionStartTime == null)
        {
            // On first launch, the value saved in system settings under the package name picks the
            // user type: F for the same version, S for another version, N for none. Later launches
            // give U after a version change and "-" otherwise. The current version is written back
            // in the first-launch and changed-version cases. An exception, for example from
            // writing system settings, stops this step where it happens.
            boolean flag = dataStore.getBoolean("isFirstIn");
            try
            {
                String s2 = Settings.System.getString(context.getContentResolver(), context.getPackageName());
                if (flag)
                {
                    dataStore.clearFlag("isFirstIn");
                    if (s2 != null && s2.length() != 0)
                    {
                        if (s2.equals(AppInfo.getVersionName(context)))
                        {
                            dataStore.put("userType", "F");
                        } else
                        {
                            dataStore.put("userType", "S");
                        }
                    } else
                    {
                        dataStore.put("userType", "N");
                    }
                    Settings.System.putString(context.getContentResolver(), context.getPackageName(), AppInfo.getVersionName(context));
                } else
                if (!AppInfo.getVersionName(context).equals(s2))
                {
                    dataStore.put("userType", "U");
                    Settings.System.putString(context.getContentResolver(), context.getPackageName(), AppInfo.getVersionName(context));
                } else
                {
                    dataStore.put("userType", "-");
                }
            }
            catch (Exception exception) { }
            sessionId = DataUtils.getTime();
            connectType = SystemInfo.getConnectType(context);
            // The session start task runs only when connected, and only on the first start after
            // init or when a new session ID was just stored.
            if (!NetworkType.NONE.equals(connectType) && (startCount == 0 || newSession != 0))
            {
                SessionStartTask sessionstarttask = new SessionStartTask(this);
                executor.execute(sessionstarttask);
            }
            // Each new session starts a fresh sampler thread; switchMode(2) clears running and
            // interrupts it.
            running = true;
            cpuThread = new StatisticsService$CpuRateThread(this);
            cpuThread.setName("getCPURateThread");
            cpuThread.setUncaughtExceptionHandler(new ThreadExceptionHandler());
            cpuThread.start();
            TelephonyManager telephonymanager = getTelephonyManager();
            phoneStateListener = new PhoneStateMonitor(this);
            // The listener stays registered until switchMode(2) calls listen with mask 0 and drops
            // the static reference.
            telephonymanager.listen(phoneStateListener, 256);
            try
            {
                IntentFilter intentfilter = new IntentFilter();
                intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                intentfilter.addAction("android.intent.action.BATTERY_CHANGED");
                // The receiver is created once and reused; switchMode(2) unregisters it and sets
                // it to null. BATTERY_CHANGED is a sticky broadcast, so the current battery state
                // arrives soon after registering.
                if (connReceiver == null)
                {
                    connReceiver = new StatisticsService$ConnBroadcastReceiver(this);
                }
                context.registerReceiver(connReceiver, intentfilter);
            }
            catch (Exception exception1) { }
            // Later sessions retry every saved upload queue and post message 1, which the handler
            // turns into switchMode(1).
            if (startCount != 0)
            {
                checkAndPost("sendQueuesys", SysDataPostTask.class);
                checkAndPost("sendQueuecrash", CrashPostTask.class);
                checkAndPost("sendQueuecus", CustomPostTask.class);
                checkAndPost("sendQueuedns", DnsPostTask.class);
                checkAndPost("sendQueueWebView", WebViewPostTask.class);
                checkAndPost("sendQueueJs", JsErrorPostTask.class);
                msgHandler.sendEmptyMessage(1);
            }
            // A non-empty start time keeps this branch closed until resetCustomData clears it in
            // mode 2.
            sessionStartTime = DataUtils.getTime();
            if (startCount == 0)
            {
                startCount += 1;
            }
        }
    }

    public final void setIp(String s)
    {
        if (!TextUtils.isEmpty(s) && !s.equals("0.0.0.0"))
        {
            dataStore.put("ip", s);
        }
    }

    /**
     * Records one custom entry when the sampling switch is 1. A random draw from 0 to 99 below the
     * sampling rate keeps the entry, and flag keeps it regardless; with rate 30, draws 0 to 29
     * pass. The value is formatted with s as its type. On the 101st kept entry since the last
     * reset, the count returns to 0 and mode 3 saves run data in the background.
     */
    public final void saveCustomData(String s, String s1, Object obj, boolean flag)
    {
        if (samplingConfig.getSamplingSwitch() != 1)
        {
            com.mivaro.statistics.tools.Logger.log((new StringBuilder("\u91c7\u6837\u603b\u5f00\u5173\u4e3a:")).append(samplingConfig.getSamplingSwitch()).append(" \u4e0d\u91c7\u6837\u81ea\u5b9a\u4e49\u6570\u636e").toString());
            return;
        }
        Random random = new Random();
        int i = random.nextInt(100);
        StringBuffer stringbuffer = new StringBuffer(100);
        stringbuffer.append("\u81ea\u5b9a\u4e49\u6570\u636e\u91c7\u6837\u7387\u62e6\u622a:\u91c7\u6837\u7387=").append(samplingConfig.getSamplingRate()).append(" \u5f53\u524d\u968f\u673a\u6570:").append(i);
        com.mivaro.statistics.tools.Logger.log(stringbuffer.toString());
        if (!flag && i >= samplingConfig.getSamplingRate())
        {
            return;
        }
        String s2 = DataUtils.getTime();
        String s3 = formatData(obj, s);
        customDataCount = 1 + customDataCount;
        CustomDataBean customdatabean = new CustomDataBean(s2, s, s1, s3);
        customDataCache = DataStore.joinValue("custom_data_cache", customDataCache, customdatabean.toString());
        if (customDataCount > 100)
        {
            customDataCount = 0;
            switchMode(3);
        }
    }

    /**
     * Appends a timestamped perf record to "perf_data" on every call, without sampling. The 101st
     * call since the last reset posts message 5, which the handler maps to switchMode(1).
     */
    public final void savePerfData(String s, String s1, String s2, String s3, String s4)
    {
        perfDataCount = 1 + perfDataCount;
        String s5 = DataUtils.getTime();
        PerfDataBean perfdatabean = new PerfDataBean(s5, s, s1, s2, s3, s4);
        dataStore.appendValue("perf_data", perfdatabean.toString());
        if (perfDataCount > 100)
        {
            perfDataCount = 0;
            msgHandler.sendEmptyMessage(5);
        }
    }

    /**
     * Must run before any method that uses the store, context or executor. Records a version
     * change as previousVersionName, stores network and device facts, and starts a location
     * request when flag is set. Helpers are created only if absent, so repeated calls keep the
     * existing executor, queue and config; startCount is reset to 0 each time.
     */
    public final void init(boolean flag, Context context1)
    {
        dataStore = DataStore.getInstance(context1);
        context = context1;
        msgHandler = new StatisticsService$MessageHandler(this);
        String s = AppInfo.getVersionName(context);
        String s1 = dataStore.get("versionNameCashe");
        if (!s.equals(s1))
        {
            dataStore.put("previousVersionName", s1);
            dataStore.put("versionNameCashe", s);
        }
        networkType = SystemInfo.getNetworkTypeCode(context);
        connectType = SystemInfo.getConnectType(context);
        String s3 = NetworkType.NONE;
        String s2;
        if (connectType.equals(NetworkType.WIFI))
        {
            s2 = SystemInfo.getWifiName(context);
        } else
        {
            s2 = s3;
        }
        if (TextUtils.isEmpty(s2))
        {
            s2 = connectType;
        }
        lastValidConnectType = s2;
        validConnectType = s2;
        String s4 = dataStore.get("channel");
        cellPhoneType = dataStore.get("cellPhoneType");
        if (cellPhoneType.equals(""))
        {
            cellPhoneType = "android";
        }
        // A stored channel is kept; otherwise the app's own channel is used, and "11000" is used
        // when that is empty or throws.
        if (s4 == null || s4.equals(""))
        {
            try
            {
                s4 = AppInfo.getChannel(context);
                if (s4 == null || s4.equals(""))
                {
                    s4 = "11000";
                }
            }
            catch (Exception exception)
            {
                s4 = "11000";
            }
        }
        if (cellPhoneType == null || cellPhoneType.equals(""))
        {
            cellPhoneType = "android";
        }
        // The low four bits of screenLayout are the screen size class; 3 or more stores the first
        // fixed label, smaller sizes the second.
        int i = 0xf & context1.getResources().getConfiguration().screenLayout;
        int j = 0;
        if (i >= 3)
        {
            j = 1;
        }
        if (j != 0)
        {
            dataStore.put("sacellPhoneType", "\u5e73\u677f");
        } else
        {
            dataStore.put("sacellPhoneType", "\u624b\u673a");
        }
        DataStore datastore = dataStore;
        Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        int k = android.os.Build.VERSION.SDK_INT;
        StringBuffer stringbuffer = new StringBuffer();
        String s6;
        // API 13 and below use the metrics size. Newer versions use the real display size and fall
        // back to metrics when either side is 0. The stored form is "WIDTHxHEIGHT", for example
        // "1080x2340".
        if (k <= 13)
        {
            display.getMetrics(displaymetrics);
            stringbuffer.append(displaymetrics.widthPixels).append("x").append(displaymetrics.heightPixels);
            s6 = stringbuffer.toString();
            com.mivaro.statistics.tools.Logger.log((new StringBuilder("version <= 13\u5bbd\uff1a")).append(displaymetrics.widthPixels).append("\uff0c\u9ad8\uff1a").append(displaymetrics.heightPixels).toString());
        } else
        {
            Point point = new Point();
            display.getRealSize(point);
            com.mivaro.statistics.tools.Logger.log((new StringBuilder("info size.x:")).append(point.x).append("  size.y:").append(point.y).toString());
            if (point.x == 0 || point.y == 0)
            {
                display.getMetrics(displaymetrics);
                stringbuffer.append(displaymetrics.widthPixels).append("x").append(displaymetrics.heightPixels);
                s6 = stringbuffer.toString();
            } else
            {
                s6 = (new StringBuilder(String.valueOf(point.x))).append("x").append(point.y).toString();
            }
        }
        datastore.put("resolution", s6);
        dataStore.put("mac", SystemInfo.getMacAddress());
        dataStore.put("connectType", connectType);
        dataStore.put("factory", android.os.Build.MANUFACTURER);
        dataStore.put("deviceID", SystemInfo.getDeviceId(context1, dataStore));
        DataStore datastore1 = dataStore;
        String s8 = android.os.Build.MODEL;
        String s10 = android.os.Build.MANUFACTURER;
        // Stored as the manufacturer immediately followed by the model, with no separator.
        datastore1.put("model", (new StringBuilder(String.valueOf(s10))).append(s8).toString());
        dataStore.put("ip", SystemInfo.getIpAddress(context));
        dataStore.put("versionName", s);
        dataStore.put("packageName", AppInfo.getPackageName(context));
        dataStore.put("SDK", android.os.Build.VERSION.RELEASE);
        dataStore.put("providersName", SystemInfo.getProviderName(context));
        dataStore.put("cellPhoneType", cellPhoneType);
        dataStore.put("channel", s4);
        dataStore.put("landType", landType);
        if (requestHelper == null)
        {
            requestHelper = new RequestHelper(context1);
        }
        if (flag && locationHelper == null)
        {
            locationHelper = new LocationListener(msgHandler);
            locationHelper.requestLocation();
        }
        if (sessionQueue == null)
        {
            sessionQueue = new BoundedQueue(10);
        }
        if (urlReplacements == null)
        {
            urlReplacements = new HashMap();
        }
        if (executor == null)
        {
            executor = new TaskExecutor(TimeUnit.SECONDS, new SynchronousQueue());
        }
        if (samplingConfig == null)
        {
            // Built from the stored "setting" string, which is null when nothing has been saved.
            String s7 = dataStore.getString("setting", null);
            samplingConfig = new SamplingConfig(s7);
        }
        startCount = 0;
    }

    /**
     * Mode 3 only queues SaveRunDataTask and returns, leaving counters and mode unchanged. Mode 2
     * first ends the session: it stops the sampler, drops the location helper, stores averaged
     * samples as run_data, and removes the phone and connectivity listeners. Every mode except 3
     * then zeroes both counters, records the mode and queues StopMonitorTask.
     */
    public final void switchMode(int i)
    {
        if (i == 2)
        {
            String s = DataUtils.getTime();
            running = false;
            if (cpuThread != null)
            {
                cpuThread.interrupt();
            }
            instance.locationHelper = null;
            String s3 = "";
            int j = cpuSamples.size();
            RunDataBean rundatabean1 = new RunDataBean();
            float f = 0.0F;
            float f6 = 0.0F;
            float f9 = 0.0F;
            // Sums CPU usage, CPU rate and app memory over all samples; the memory status of the
            // last sample is kept as is. Two samples with rates 4 and 6 average to 5 below.
            for (Iterator iterator = cpuSamples.iterator(); iterator.hasNext();)
            {
                RunDataBean rundatabean = (RunDataBean)iterator.next();
                f9 += rundatabean.getStats().getCpuUsage();
                f6 += rundatabean.getStats().getCpuRate();
                f += rundatabean.getStats().getAppMemory();
                s3 = rundatabean.getStats().getMemoryStat();
            }

            // With no samples the stats are stored as zeros, so no division by the count is
            // needed.
            if (cpuSamples.size() == 0)
            {
                rundatabean1.setTime(s);
                rundatabean1.setEndTime(s);
                rundatabean1.setStartTime(sessionStartTime);
                rundatabean1.getStats().setCpuUsage(0.0F);
                rundatabean1.getStats().setCpuRate(0.0F);
                rundatabean1.getStats().setMemoryStat("");
                rundatabean1.getStats().setAppMemory(0.0F);
                dataStore.put("run_data", rundatabean1.toString());
            } else
            {
                rundatabean1.setTime(s);
                rundatabean1.setEndTime(s);
                rundatabean1.setStartTime(sessionStartTime);
                rundatabean1.getStats().setCpuUsage(f9 / (float)j);
                rundatabean1.getStats().setCpuRate(f6 / (float)j);
                rundatabean1.getStats().setMemoryStat(s3);
                rundatabean1.getStats().setAppMemory(f / (float)j);
                dataStore.put("run_data", rundatabean1.toString());
            }
            cpuSamples.clear();
            if (phoneStateListener != null)
            {
                TelephonyManager telephonymanager = getTelephonyManager();
                PhoneStateListener phonestatelistener = phoneStateListener;
                telephonymanager.listen(phonestatelistener, 0);
                phoneStateListener = null;
            }
            try
            {
                if (connReceiver != null)
                {
                    context.unregisterReceiver(connReceiver);
                    connReceiver = null;
                }
            }
            catch (Exception exception) { }
        } else
        if (i == 3)
        {
            SaveRunDataTask saverundatatask = new SaveRunDataTask(this);
            executor.execute(saverundatatask);
            return;
        }
        perfDataCount = 0;
        customDataCount = 0;
        monitorMode = i;
        executor.execute(new StopMonitorTask(this));
    }

    /**
     * Runs PauseTask 1.5 s later on the main looper of the given context rather than pausing at
     * once.
     */
    public final void onPause(Context context1)
    {
        com.mivaro.statistics.tools.Logger.log("Static---onPause---start--");
        com.mivaro.statistics.tools.Logger.log("Static---onPause---end--");
        Handler handler = new Handler(context1.getMainLooper());
        PauseTask pausetask = new PauseTask(this);
        handler.postDelayed(pausetask, 1500L);
    }

    public final void setChannel(String s)
    {
        dataStore.put("channel", s);
    }

    public final void setEnabled(boolean flag)
    {
        enabled = flag;
    }

    public final boolean isImmediateMode()
    {
        boolean flag = false;
        if (reportMode == 0)
        {
            flag = true;
        }
        return flag;
    }

    public final DataStore getDataStore()
    {
        return dataStore;
    }

    public final void setCellPhoneType(String s)
    {
        cellPhoneType = s;
        dataStore.put("cellPhoneType", s);
    }

    /**
     * The PackageManager is cached; a failed lookup of this app's own package throws
     * NameNotFoundException to the caller.
     */
    public final PackageInfo getPackageInfo()
        throws android.content.pm.PackageManager.NameNotFoundException
    {
        if (packageManager == null)
        {
            packageManager = context.getPackageManager();
        }
        return packageManager.getPackageInfo(context.getPackageName(), 1);
    }

    public final void setUserId(String s)
    {
        dataStore.put("userId", s);
    }

    /**
     * Synchronized on this, so calls run one at a time. Snapshots every pending data kind into
     * fields, draining the in-memory HTTP, web view and JS error lists. Raw crash data is expanded
     * into a full crash report. Then send tasks are queued, or the data is saved to the upload
     * queues.
     */
    protected final synchronized void sendData()
    {
        int i = 0;
        com.mivaro.statistics.tools.Logger.log("sending data ...");
        url = dataStore.get("url");
        sysData = getDeviceInfo();
        crashData = dataStore.get("crash_data");
        perfData = dataStore.get("perf_data");
        timeData = dataStore.get("time_data");
        runData = dataStore.get("run_data");
        httpData = getHttpData();
        // The cache itself is emptied by resetCustomData at the end of every path.
        customData = customDataCache;
        dnsData = dataStore.get("dns_data");
        webviewData = getWebViewData();
        jsErrorData = getJsErrorData();
        com.mivaro.statistics.tools.Logger.log("MonitorData---getMonitorData succese:");
        String s = "";
        if (crashData != null && !crashData.equals(""))
        {
            CrashDataBean crashdatabean = new CrashDataBean();
            if (!sessionQueue.isEmpty())
            {
                // Queue.toString() gives "[a, b, ...]": strip the brackets and split the entries
                String as[] = sessionQueue.getQueue().toString().substring(1).split("\\, ");
                if (as != null && as.length > 0)
                {
                    for (; i < as.length; i++)
                    {
                        // Only the last entry still carries the closing "]"; it is trimmed and
                        // also becomes the last activity.
                        if (i == as.length - 1)
                        {
                            as[i] = as[i].substring(0, as[i].length() - 1);
                            s = as[i];
                        }
                        String as2[] = as[i].split("@");
                        // Entries look like "timestamp@class"; a class name found in
                        // urlReplacements is replaced by its mapped text.
                        if (as2.length >= 2 && urlReplacements.containsKey(as2[1]))
                        {
                            CharSequence s2 = (CharSequence)urlReplacements.get(as2[1]);
                            as[i] = as[i].replace(as2[1], s2);
                        }
                        buffer.append(";").append(as[i]);
                    }

                }
                // Entries were joined with ";", and substring(1) drops the leading one, so "t1@A"
                // and "t2@B" give "t1@A;t2@B".
                crashdatabean.setActivityTrail(buffer.toString().substring(1));
            } else
            {
                crashdatabean.setActivityTrail("");
            }
            // Raw crash data is read as "time|type|stack"; any other field count leaves those
            // three unset.
            String as1[] = crashData.split("\\|");
            if (as1.length == 3)
            {
                crashdatabean.setCrashTime(as1[0]);
                crashdatabean.setCrashType(as1[1]);
                crashdatabean.setCrashStack(as1[2]);
            }
            String as3[] = SystemInfo.getMemoryInfo(context);
            deviceStat = as3[0];
            memoryStat = as3[1];
            // The fourth "|"-separated field of run_data, when present, becomes the run info; the
            // CPU rate is computed live either way.
            String as4[] = runData.split("\\|");
            Logger.log((new StringBuilder("--activity-run_data-")).append(runData).append(" length=").append(as4.length).toString());
            crashdatabean.setSessionStartTime(sessionStartTime);
            if (as4 != null && as4.length > 0)
            {
                if (as4.length > 3)
                {
                    crashdatabean.setRunInfo(as4[3]);
                    crashdatabean.setCpuRate(String.valueOf(getCpuRate()));
                    crashdatabean.setMemoryStat(memoryStat);
                    crashdatabean.setAppMemory(String.valueOf(appMemory));
                } else
                {
                    crashdatabean.setRunInfo("");
                    crashdatabean.setCpuRate(String.valueOf(getCpuRate()));
                    crashdatabean.setMemoryStat(memoryStat);
                    crashdatabean.setAppMemory(String.valueOf(appMemory));
                }
            }
            crashdatabean.setSettingsSummary(SettingsHelper.getSummary());
            crashdatabean.setLastActivity(s);
            StatisticsService statisticsservice = getInstance();
            // The window manager is looked up once and cached on the singleton.
            if (statisticsservice.windowManager == null)
            {
                statisticsservice.windowManager = (WindowManager)statisticsservice.context.getSystemService("window");
            }
            WindowManager windowmanager = statisticsservice.windowManager;
            String s3;
            // Orientation is one of two fixed labels, the first when the display is wider than it
            // is tall.
            if (windowmanager.getDefaultDisplay().getWidth() > windowmanager.getDefaultDisplay().getHeight())
            {
                s3 = "\u6a2a\u5c4f";
            } else
            {
                s3 = "\u7ad6\u5c4f";
            }
            crashdatabean.setOrientation(s3);
            crashdatabean.setDeviceStat(deviceStat);
            File file = Environment.getDataDirectory();
            StatFs statfs = new StatFs(file.getPath());
            long l1 = statfs.getBlockSize();
            // Free space in KB is block size times available blocks divided by 1024; for example
            // 4096 × 250,000 / 1024 gives 1,000,000.
            crashdatabean.setFreeStorage(String.valueOf(l1 * (long)statfs.getAvailableBlocks() / 1024L));
            crashdatabean.setBatteryLevel(batteryLevel);
            crashdatabean.setCharging(String.valueOf(batteryCharging));
            BoundedQueue boundedqueue = com.mivaro.statistics.tools.Logger.getLogQueue();
            if (boundedqueue != null && !boundedqueue.isEmpty())
            {
                StringBuffer stringbuffer = new StringBuffer();
                // Buffered log lines are joined with newlines, the last newline is removed, and
                // the text is encoded. The log queue is then cleared so those lines are sent only
                // once.
                for (Iterator iterator = ((Queue) (boundedqueue.getQueue())).iterator(); iterator.hasNext();)
                {
                    String s1 = (String)iterator.next();
                    stringbuffer.append(s1).append("\n");
                }

                if (stringbuffer.length() > 0)
                {
                    stringbuffer.delete(stringbuffer.length() - 1, stringbuffer.length());
                }
                crashdatabean.setLog(DataUtils.encode(stringbuffer.toString()));
                boundedqueue.clear();
            } else
            {
                crashdatabean.setLog("");
            }
            crashData = crashdatabean.toString();
            buffer.setLength(0);
        }
        Logger.log((new StringBuilder("--activity-crash_data-")).append(crashData).toString());
        connectType = SystemInfo.getConnectType(context);
        // Offline: everything collected is saved to the upload queues and the store copies are
        // removed, so the next send does not repeat them.
        if (NetworkType.NONE.equals(connectType))
        {
            saveMonitorDataToFile();
            Logger.log("--deletesaveddata-run_data-");
            dataStore.remove("run_data");
            dataStore.remove("perf_data");
            dataStore.remove("http_data");
            dataStore.remove("time_data");
            saveCrashDataToFile();
            dataStore.remove("crash_data");
            saveDnsHijackDataToFile();
            dataStore.remove("dns_data");
            saveCusDataToFile(customData);
            Logger.log("--deletesaveddata-custom_data-");
            customDataCache = "";
            saveWebviewDataToFile(webviewData);
            dataStore.remove("webviewData");
            saveJsErrorToFile(jsErrorData);
            dataStore.remove("jsError");
            resetCustomData();
            return;
        }
        // Connected and allowed: SendRunDataTask always runs, and each other non-empty kind gets
        // its own task, with custom data going through SendPerfTask.
        if (isUploadAllowed())
        {
            SendRunDataTask sendrundatatask = new SendRunDataTask(this);
            executor.execute(sendrundatatask);
            if (!TextUtils.isEmpty(crashData))
            {
                executor.execute(new SendCrashTask(this));
            }
            if (!TextUtils.isEmpty(dnsData))
            {
                executor.execute(new SendDnsTask(this));
            }
            if (!TextUtils.isEmpty(customData))
            {
                executor.execute(new SendPerfTask(this));
            }
            if (!TextUtils.isEmpty(jsErrorData))
            {
                executor.execute(new SendJsErrorTask(this));
            }
            if (!TextUtils.isEmpty(webviewData))
            {
                executor.execute(new SendWebViewTask(this));
            }
        } else
        {
            // Connected but uploads not allowed, for example a Wi-Fi-only config on a mobile
            // connection: monitor, crash, DNS and custom data are saved to the queues and cleared.
            saveMonitorDataToFile();
            Logger.log("--deletesaveddata-run_data-");
            dataStore.remove("run_data");
            dataStore.remove("perf_data");
            dataStore.remove("http_data");
            dataStore.remove("time_data");
            saveCrashDataToFile();
            dataStore.remove("crash_data");
            saveDnsHijackDataToFile();
            dataStore.remove("dns_data");
            saveCusDataToFile(customData);
            Logger.log("--deletesaveddata-custom_data-");
            customDataCache = "";
        }
        resetCustomData();
    }

    public final void setAppKey(String s)
    {
        com.mivaro.statistics.tools.Logger.log((new StringBuilder("appKey--called:")).append(s).toString());
        dataStore.put("appKey", s);
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Null until init has run.
     */
    public final SamplingConfig getSamplingConfig()
    {
        return samplingConfig;
    }

    public final StatisticsService$MessageHandler getMessageHandler()
    {
        return msgHandler;
    }
}
