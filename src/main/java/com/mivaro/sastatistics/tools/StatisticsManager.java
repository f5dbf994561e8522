/*
 * Collects page-view, launch, login and custom events, buffers them per log type, and uploads them
 * in batches. Public lifecycle and event methods do quick checks on the caller's thread and then
 * post the real work to taskRunner. There, page names, the exposure lists, deliverData and the
 * sequence counter are read and changed. Each record goes through dispatchEvent to the AbsBizData
 * for its type. A one-second loop started by onAppStart, and the flush in onAppStop, turn those
 * buffers into UploadData that is sent on workExecutor. Context captured from a click rides in
 * deliverData to the next resumed page and is then stamped onto that page's later events.
 */
package com.mivaro.sastatistics.tools;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.mivaro.sastatistics.http.HttpTools;
import com.mivaro.sastatistics.http.UploadTransport;
import com.mivaro.sastatistics.http.WorkExecutor;
import com.mivaro.sastatistics.tools.db.BizDao;
import com.mivaro.sastatistics.tools.entity.AbsBizData;
import com.mivaro.sastatistics.tools.entity.ArrayMap;
import com.mivaro.sastatistics.tools.entity.DeliverData;
import com.mivaro.sastatistics.tools.entity.ServerConfigEntity;
import com.mivaro.sastatistics.tools.entity.SysData;
import com.mivaro.sastatistics.tools.entity.UploadData;
import com.mivaro.sastatistics.tools.exposure.ExposureFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Singleton reached through getInstance. It also acts as the TaskRunner message callback, and
 * messages arrive in handleMessage.
 */
public class StatisticsManager implements TaskRunner.MessageCallback {
    private static final String TAG = "StatisticsService";

    /**
     * Open page records keyed by the hashCode of the Activity or fragment object. A resume stores
     * a PageInfo here, and the matching pause takes it back out, completes it and dispatches it.
     */
    private ArrayMap<AbsBizData.PageInfo> activityPages;
    private ArrayMap<AbsBizData.PageInfo> fragmentPages;
    /**
     * Exposure maps already reported on the current page; recordExposure drops a repeat of an
     * equal map. Both lists are emptied by clearExposureCache, which every page pause calls.
     */
    private List<Map<String, String>> exposureRecords;
    private List<Map<String, String>> searchExposureRecords;

    /**
     * 正在打开的H5页面
     */
    private AbsBizData.PageInfo pendingH5Page = null;

    /**
     * Sequence number written into the id field of events. It is incremented on every page resume
     * and reset to 0 when the app comes back after more than 30 seconds away.
     */
    private int eventSeq = 0;
    private static volatile StatisticsManager instance;

    private String firstPageName = "";//当前页面名
    private String secondPageName = "";//上一页面名
    /**
     * URL of the most recently resumed page. currentNewPageName copies it and is blanked again on
     * pause. Events sent between a pause and the next resume therefore fall back to an empty
     * current page name unless they carry new_pg_nm themselves.
     */
    private String thirdPageName = "";
    private String currentNewPageName = "";
    /**
     * Server time taken when the app becomes visible. It is cleared on stop and corrected by
     * loadConfig once the launch time has been synced.
     */
    private String startTime = "";
    private long configCountdown = 0L;//倒计时，归零时尝试更新配置信息
    private long lastActiveTime = 0L;//最后一次活跃的时间戳
    private volatile boolean appVisible = false;//区分app在前台还是后台
    /**
     * Starts as "1"; onAppStop switches it to "2", and nothing shown here sets it back.
     */
    private String sessionState = "1";
    /**
     * Set while a config request is in flight, so loadConfig does not start a second one. It is
     * cleared when the request finishes or throws.
     */
    private volatile boolean configLoading = false;

    /**
     * Set by markReturning, but only while the app is visible. The next page pause writes it as
     * return=1 or return=0 and then resets it.
     */
    private boolean returnFlag = false;

    /**
     * Carries click context between events. applyPageContext fills sessionId and extras; the next
     * page resume moves them into pageName and params. Exposure, click and stock events then read
     * pageName and params back as pageParams/commonFields or as safp and safc.
     */
    private DeliverData deliverData;
    /**
     * Latest adid and adtype seen in click events or parsed from target URLs. They are merged into
     * the extras of every later page-pause record, and no method shown here clears them.
     */
    private Map<String, String> adExtras;
    private Context context;
    StatisticsConfig dataRepository;
    private PreferenceStore preferences;
    SysDataProvider deviceInfo;
    TaskRunner taskRunner;
    private Handler mainHandler;
    private WorkExecutor workExecutor;
    UploadTransport uploader;
    private ExposureFilter exposureFilter;
    NetBroadcastReceiver netReceiver;
    /**
     * Runs the one-second upload loop. onAppStart creates a new one each time, and stopLoopSend
     * shuts it down.
     */
    private ScheduledThreadPoolExecutor loopExecutor;

    /**
     * Builds the singleton around the application context and the shared config, preference and
     * device helpers. It then posts a one-time housekeeping task, so the database and preference
     * cleanup runs on taskRunner instead of the caller's thread.
     */
    private StatisticsManager(Context ctx) {
        this.context = ctx;
        dataRepository = StatisticsConfig.getInstance(ctx);
        preferences = PreferenceStore.getInstance(ctx);
        deviceInfo = SysDataProvider.getInstance(ctx);

        taskRunner = new TaskRunner(this);
        mainHandler = new Handler(Looper.getMainLooper());
        workExecutor = WorkExecutor.getInstance();

        uploader = dataRepository.getHttpClient();
        exposureFilter = new ExposureFilter(this);

        activityPages = new ArrayMap<>();
        fragmentPages = new ArrayMap<>();

        //曝光暂存
        exposureRecords = new ArrayList<>();
        //搜索曝光暂存
        searchExposureRecords = new ArrayList<>();

        deliverData = new DeliverData();
        adExtras = new HashMap<>();

        Runnable cleanupRunnable = new Runnable() {
            @Override
            public void run() {
                SaLog.info(TAG, "准备删除 " + System.currentTimeMillis());
                final long count = BizDao.getInstance().countAll();
                // Trims the store only above 2000 rows, and then removes half of them. With 3000
                // rows, 1500 ids are selected and deleted; with 2000 or fewer, nothing is removed.
                if (count > 2000L) {
                    long[] numbers = BizDao.getInstance().selectIdsWithLimit(count / 2);
                    BizDao.getInstance().deleteByIds(numbers);
                }
                SaLog.info(TAG, "删除完成 " + System.currentTimeMillis());
                SaLog.debug(TAG, "clean legacy data start ");
                // Runs the per-log-type cleanup for every registered biz data type, whether or not
                // rows were trimmed above.
                ArrayMap<AbsBizData> dataList = dataRepository.getBizDataMap();
                for (AbsBizData bizData : dataList) {
                    AbsBizData.updateByLogType(bizData.getLogType());
                }
                SaLog.debug(TAG, "clean legacy data end ");

                try {
                    // Runs only after the app version changes. It deletes the preference keys for
                    // each built-in biz type, plus any extra types stored as a JSON list under
                    // wait_send_queue, then commits once. Any exception is logged and otherwise
                    // ignored.
                    if (deviceInfo.isVersionChanged()) {
                        List<String> types = SaConstants.bizTypeNames;
                        String queueCache = preferences.getString("wait_send_queue", "");
                        List<String> extraQueueLogTypes = JSONUtil.toList(queueCache, String.class);
                        if (extraQueueLogTypes != null && !extraQueueLogTypes.isEmpty()) {
                            types.addAll(extraQueueLogTypes);
                        }
                        for (String type : types) {
                            preferences.delete(type);
                        }
                        preferences.commit();
                    } else {
                        SaLog.debug(TAG, "don't delete unused data because there is no upgrade");
                    }
                } catch (Throwable tr) {
                    SaLog.errorWithThrowable(TAG, tr.getMessage(), tr);
                }
            }
        };
        taskRunner.post(cleanupRunnable);
    }

    /**
     * Runs the task at once when already on the main looper's thread, otherwise posts it to the
     * main handler. Receiver registration and removal both go through here.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * The shared path for custom events. It gates on the log type derived from eventName and
     * copies param so later changes by the caller cannot reach the queued task. The rest runs on
     * taskRunner: exposure suppression by the server switch, de-duplication, page-name and
     * click-context enrichment, and finally dispatchEvent under that same type code.
     */
    private void trackCustomEvent(String eventName, Map<String, String> param,
                                  String viewType) {
        // The event name selects the log type. A disabled type stops here, before anything is
        // copied or queued.
        int infoType = AbsBizData.CustomEventInfo.eventTypeCode(eventName);
        if (!dataRepository.isBizAllowed(infoType)) {
            return;
        }
        final Map<String, String> copied = new HashMap<>(param);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                SaLog.debug(TAG, "custom event start");
                //只有曝光事件才走自定义曝光开关
                if ("exposure".equals(eventName)) {
                    //查看曝光开关, 命中则不上报
                    boolean isContinue = false;
                    // The do/while(false) block lets each check break out early, and isContinue
                    // true means the exposure is dropped. Without an app config, or with
                    // expodmSwitch set to anything but "1", nothing is dropped here.
                    do {
                        ServerConfigEntity.AppConfig appConfig = dataRepository.getAppConfig();
                        if (appConfig == null ||
                                !"1".equals(appConfig.expodmSwitch)) {
                            break;
                        }

                        // With the switch on, an exposure with no fields or an empty pageid is
                        // always dropped.
                        if (copied == null || copied.size() == 0
                                || copied.keySet() == null
                                || copied.keySet().size() == 0 ||
                                TextUtils.isEmpty(copied.get("pageid"))) {
                            isContinue = true;
                            break;
                        }
                        if (appConfig.expodmPageSwitch != null
                                && appConfig.expodmPageSwitch.length > 0) {//新开关
                            String pageid = copied.get("pageid");

                            int len = appConfig.expodmPageSwitch.length;
                            // Only the first five listed page ids are compared. A list of eight
                            // entries checks entries 0 through 4 only.
                            len = len < 5 ? appConfig.expodmPageSwitch.length : 5;

                            for (int i = 0; i < len; i++) {
                                // A listed page drops the exposure unless one of these holds: it
                                // carries a recvalue or adid key, its targeturl contains the host
                                // string tested in parseTargetParams, or its targeturl has a tid=
                                // query pair. A pageid missing from the list keeps the exposure.
                                if (pageid.equals(appConfig.expodmPageSwitch[i])) {
                                    isContinue = true;
                                    //处理参数
                                    Set<String> keys = copied.keySet();
                                    for (String key : keys) {
                                        if ("recvalue".equals(key) ||
                                                "adid".equals(key)) {
                                            isContinue = false;
                                            break;
                                        }
                                    }
                                    if (!isContinue) {
                                        break;
                                    }

                                    if (!TextUtils.isEmpty(copied.get("targeturl"))) {
                                        String tag = copied.get("targeturl");
                                        if (tag.contains("//th.retail.example")) {
                                            isContinue = false;
                                        } else {
                                            //去取th内的
                                            String con = tag.substring(tag.indexOf("?") + 1);
                                            if (!TextUtils.isEmpty(con)) {
                                                String[] s = con.split("&");
                                                if (s != null && s.length > 0) {
                                                    for (String co : s) {
                                                        if (!TextUtils.isEmpty(co) && co.startsWith("tid=")) {
                                                            isContinue = false;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }


                    } while (false);

                    //如果需要开关控制则终止
                    if (isContinue) {
                        return;
                    }
                }

                // Stamps the current sequence number. It becomes part of the full map compared
                // during de-duplication below.
                copied.put("id", String.valueOf(eventSeq));
                // H5 exposures skip de-duplication entirely, so they are never filtered by the
                // lists.
                boolean invalidExp = "h5".equals(viewType) && "exposure".equals(eventName);
                boolean result = false;

                if (!invalidExp) {
                    String[] source = {"expvalue", "exposureValue", "pageid"};
                    switch (eventName) {
                        // First expvalue, then exposureValue, is checked as a one-key map, and a
                        // repeat of either drops the event at once. If neither repeats, the full
                        // field map, id included, is recorded unless its pageid is in the
                        // excluded-events list. A repeat of that full map also drops the event. A
                        // null pageid records nothing further.
                        case "exposure":
                            for (int i = 0; i < 3; i++) {
                                if (i != 2) {
                                    String content = copied.get(source[i]);
                                    if (!TextUtils.isEmpty(content)) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put(source[i], content);
                                        result = recordExposure(exposureRecords, map);
                                        if (result) {
                                            break;
                                        }
                                    }
                                } else {
                                    String content = copied.get(source[i]);
                                    if (content == null) {
                                        continue;
                                    }
                                    String[] cache = dataRepository.getExcludedEvents();
                                    if (!Arrays.asList(cache).contains(content)) {
                                        Map<String, String> map = new HashMap<>();
                                        map.putAll(copied);
                                        result = recordExposure(exposureRecords, map);
                                    }
                                    break;
                                }
                            }
                            break;
                        // Search exposures de-duplicate on expvalue alone, in their own list. This
                        // case falls through to default, which only breaks.
                        case "searchexposure":
                            String content = copied.get(source[0]);
                            if (!TextUtils.isEmpty(content)) {
                                Map<String, String> map = new HashMap<>();
                                map.put(source[0], content);
                                result = recordExposure(searchExposureRecords, map);
                            }
                        default:
                            break;
                    }
                    SaLog.debug(TAG, "filterExposure eventName: " + eventName + ",result:" + result);
                }
                // result true means this exposure was already seen on the current page, so nothing
                // is dispatched.
                if (result) {
                    return;
                }

                AbsBizData.CustomEventInfo eventInfo = new AbsBizData.CustomEventInfo();
                eventInfo.eventName = eventName;//key
                copied.put("id", String.valueOf(eventSeq));
                eventInfo.eventDetail = copied;//value
                eventInfo.clickType = dataRepository.getCurrentServerTime();
                eventInfo.viewType = viewType;

                // Only exposures copy the current page's stored context into pageParams and
                // commonFields. Clicks and stock events get it later as safp and safc.
                if ("exposure".equals(eventName)) {
                    String path = deliverData.getPageName();
                    eventInfo.pageParams = path != null ? path : "";
                    Map<String, String> tag = deliverData.getParams();
                    eventInfo.commonFields = tag != null ? tag : new HashMap<String, String>();
                }

                // Exposures move new_pg_nm and new_fpg_nm out of the detail map into their own
                // fields. When absent, these default to the current page URL and the previous page
                // name. Stock events keep them in the map and always overwrite new_fpg_nm with the
                // previous page name. Other events fill new_pg_nm, and fill new_fpg_nm only for
                // click events. Every value is URL-encoded.
                if (eventInfo.isExposure()) {
                    if (TextUtils.isEmpty(eventInfo.eventDetail.get("new_pg_nm"))) {
                        eventInfo.newPageName = HttpTools.urlEncode(currentNewPageName);
                    } else {
                        eventInfo.newPageName = HttpTools.urlEncode(eventInfo.eventDetail.get("new_pg_nm"));
                    }
                    eventInfo.eventDetail.remove("new_pg_nm");

                    if (TextUtils.isEmpty(eventInfo.eventDetail.get("new_fpg_nm"))) {
                        eventInfo.newFirstPageName = HttpTools.urlEncode(secondPageName);
                    } else {
                        eventInfo.newFirstPageName = HttpTools.urlEncode(eventInfo.eventDetail.get("new_fpg_nm"));
                    }
                    eventInfo.eventDetail.remove("new_fpg_nm");
                } else if (eventInfo.isStock()) {
                    if (TextUtils.isEmpty(eventInfo.eventDetail.get("new_pg_nm"))) {
                        eventInfo.eventDetail.put("new_pg_nm", HttpTools.urlEncode(currentNewPageName));
                    } else {
                        String first = HttpTools.urlEncode(eventInfo.eventDetail.get("new_pg_nm"));
                        eventInfo.eventDetail.put("new_pg_nm", first);
                    }
                    eventInfo.eventDetail.put("new_fpg_nm", HttpTools.urlEncode(secondPageName));
                } else {
                    //需为新页面名与源页面名
                    if (TextUtils.isEmpty(eventInfo.eventDetail.get("new_pg_nm"))) {
                        eventInfo.eventDetail.put("new_pg_nm", HttpTools.urlEncode(currentNewPageName));
                    } else {
                        String first = HttpTools.urlEncode(eventInfo.eventDetail.get("new_pg_nm"));
                        eventInfo.eventDetail.put("new_pg_nm", first);
                    }
                    if (eventInfo.isComclick()) {
                        if (TextUtils.isEmpty(eventInfo.eventDetail.get("new_fpg_nm"))) {
                            eventInfo.eventDetail.put("new_fpg_nm", HttpTools.urlEncode(secondPageName));
                        } else {
                            String first = HttpTools.urlEncode(eventInfo.eventDetail.get("new_fpg_nm"));
                            eventInfo.eventDetail.put("new_fpg_nm", first);
                        }
                    }
                }

                // For click events this block does four things. It remembers adid and adtype for
                // later page records, parses extra ad fields out of targeturl, stores this click's
                // context in deliverData for the next page, and attaches the current page's
                // context as safp and a JSON safc. Any throwable here is logged, and the event is
                // still dispatched.
                if (eventInfo.isComclick()) {
                    Map<String, String> detail = eventInfo.eventDetail;
                    SaLog.debug(TAG, " comclick event detail = " + detail);
                    String adId = detail.get("adid");
                    if (!TextUtils.isEmpty(adId)) {
                        adExtras.put("adid", adId);
                    }
                    String adType = detail.get("adtype");
                    if (!TextUtils.isEmpty(adType)) {
                        adExtras.put("adtype", adType);
                    }
                    try {
                        String targetUrl = detail.get("targeturl");
                        if (TextUtils.isEmpty(targetUrl)) {
                            SaLog.warn(TAG, "parseTargetUrl url is empty");
                        } else {
                            boolean parsed = true;
                            // An event that already has eletp only gets the tid/adtype extraction
                            // from parseTargetParams, with no config. Otherwise the server parse
                            // configs decide, and without any configs nothing is parsed.
                            boolean result1 = detail.containsKey("eletp");
                            if (!result1) {
                                List<ServerConfigEntity.ParseConfig> oldParseConfigs = dataRepository.getParseConfigs();
                                if (oldParseConfigs != null && !oldParseConfigs.isEmpty()) {
                                    // A URL without adTypeCode= uses the first config whose
                                    // adTypeCode is "0" and applies its regex rules to the whole
                                    // URL.
                                    if (!targetUrl.contains("adTypeCode=")) {
                                        for (ServerConfigEntity.ParseConfig parseConfig : oldParseConfigs) {
                                            if (parseConfig == null) {
                                                continue;
                                            }
                                            final String adTypeCode = "0";
                                            if (adTypeCode.equals(parseConfig.adTypeCode)) {
                                                detail.putAll(parseTargetParams(parseConfig, targetUrl));
                                                break;
                                            }
                                        }
                                    } else {
                                        // A URL with adTypeCode= selects the first config with
                                        // that code and reads the adId query value according to
                                        // the config's readWay. A URL without '?', or with an
                                        // empty adTypeCode, is marked as not parsed.
                                        int index = targetUrl.indexOf("?");
                                        if (-1 != index) {
                                            //拿到参数串
                                            String string = targetUrl.substring(index + 1);
                                            Map<String, String> parmastr = parseQueryParams(string);
                                            //取出adTypeCode
                                            String adIdA = parmastr.get("adTypeCode");
                                            SaLog.debug(TAG, "parseTargetUrl adTypeCode = " + adIdA);
                                            if (!TextUtils.isEmpty(adIdA)) {
                                                String urlAdId = parmastr.get("adId");
                                                SaLog.debug(TAG, "parseTargetUrl adId = " + urlAdId);
                                                for (ServerConfigEntity.ParseConfig parseConfig : oldParseConfigs) {
                                                    if (parseConfig == null) {
                                                        continue;
                                                    }
                                                    if (!adIdA.equals(parseConfig.adTypeCode)) {
                                                        continue;
                                                    }
                                                    Map<String, String> map = new HashMap<>();
                                                    SaLog.debug(TAG, "parseAdIdInUrl adId = " + urlAdId);
                                                    String readWay = parseConfig.readWay;
                                                    // readWay "1" splits adId on formatSplit, which
                                                    // String.split treats as a regex. Each origin entry
                                                    // "n+key" maps key to the n-th piece, counting from
                                                    // 1. With adId "a_b_c", split "_" and origin
                                                    // "2+pos", pos becomes "b". An n of 0, or past the
                                                    // piece count, is skipped. Without a split, a single
                                                    // origin entry receives the whole adId.
                                                    switch (readWay) {
                                                        case "1":
                                                            List<ServerConfigEntity.SaDataConfig> parseConfigs = parseConfig.saDataList;
                                                            if (parseConfigs != null) {
                                                                if (!parseConfigs.isEmpty()) {
                                                                    ServerConfigEntity.SaDataConfig dataConfig = parseConfigs.get(0);
                                                                    if (dataConfig != null) {
                                                                        if (!TextUtils.isEmpty(dataConfig.elementType)) {
                                                                            map.put("eletp", dataConfig.elementType);
                                                                        }
                                                                        if (!TextUtils.isEmpty(urlAdId)) {
                                                                            if (!TextUtils.isEmpty(dataConfig.formatSplit())) {
                                                                                String[] datas = urlAdId.split(dataConfig.formatSplit());
                                                                                final int length = datas.length;

                                                                                for (String key : dataConfig.origin) {
                                                                                    String[] values = key.split("\\+");
                                                                                    if (values.length == 2) {
                                                                                        int ix = Integer.valueOf(values[0]);
                                                                                        if (ix <= length) {
                                                                                            if (ix > 0) {
                                                                                                String val = values[1];//下标取值
                                                                                                map.put(val, datas[ix - 1]);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            } else if (dataConfig.origin.length == 1) {
                                                                                map.put(dataConfig.origin[0], urlAdId);
                                                                            }

                                                                            SaLog.debug(TAG, "parseAdIdInUrl result =" + map);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        // readWay "2" runs the config's regex rules over the
                                                        // adId value itself rather than over the URL. Any
                                                        // other readWay adds nothing.
                                                        case "2":
                                                            if (!TextUtils.isEmpty(urlAdId)) {
                                                                map.putAll(parseTargetParams(parseConfig, urlAdId));
                                                            }

                                                            SaLog.debug(TAG, "parseAdIdInUrl result =" + map);
                                                            break;
                                                        default:
                                                            SaLog.debug(TAG, "parseAdIdInUrl result =" + map);
                                                            break;
                                                    }
                                                    // Only the first config matching the code is
                                                    // applied; its fields overwrite same-named keys in
                                                    // the detail map.
                                                    detail.putAll(map);
                                                    break;
                                                }

                                            } else {
                                                parsed = false;
                                            }
                                        } else {
                                            parsed = false;
                                        }
                                    }
                                } else {
                                    parsed = false;
                                }
                            } else {
                                detail.putAll(parseTargetParams(null, targetUrl));
                            }

                            if (parsed) {
                                SaLog.debug(TAG, "parseTargetUrl result = " + detail);
                            }
                        }
                        // Runs after target parsing, so the parsed fields become part of the
                        // context stored for the next page. The safp and safc read next come from
                        // the page currently shown, not from the context just stored.
                        applyPageContext(eventInfo.viewType, detail);

                        String safp = deliverData.getPageName();
                        eventInfo.eventDetail.put("safp", safp != null ? safp : "");
                        Map<String, String> safc = deliverData.getParams();

                        eventInfo.eventDetail.put("safc", JSONUtil.toJson(safc != null ? safc : new HashMap<String, String>()));

                    } catch (Throwable ex) {
                        SaLog.errorWithThrowable(TAG, "do comclick error : ", ex);
                    }
                }

                // Stock events carry the current page context too. This happens outside the click
                // try block, so a failure there cannot skip it.
                if (eventInfo.isStock()) {
                    String safp = deliverData.getPageName();
                    eventInfo.eventDetail.put("safp", safp != null ? safp : "");
                    Map<String, String> safc = deliverData.getParams();

                    eventInfo.eventDetail.put("safc", JSONUtil.toJson(safc != null ? safc : new HashMap<String, String>()));
                }

                // An snmpid field overrides the view type just before dispatch.
                eventInfo.viewType = resolveChannel(copied, viewType);
                dispatchEvent(infoType, eventInfo);

                SaLog.debug(TAG, "custom event end");
            }
        };
        taskRunner.post(runnable);
    }

    /**
     * Sends each package on workExecutor. A package that uploads is deleted from storage by its
     * sub-info ids. If the network is down or upload returns false, its records are written back
     * and marked as failed. An empty list returns before any task is queued.
     */
    final void uploadBizData(final List<UploadData> uploadList) {
        if (uploadList.isEmpty()) {
            return;
        }

        SaLog.debug(TAG, "upload biz data size:" + uploadList.size());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (UploadData item : uploadList) {
                    boolean e = false;
                    if (uploader.isNetworkAvailable(context)) {
                        String url = dataRepository.getSaLogUrl();
                        e = uploader.upload(url, item, dataRepository.getEncryptManager());
                    }
                    if (e) {
                        AbsBizData.batchDelete(item.getSubInfos());
                    } else {
                        AbsBizData.insertAfterUpload(item.getLogType(), item.getSysData(), item.getInfos());
                        AbsBizData.markUploadFail(item.getLogType(), item.getSubInfos());
                    }
                }
            }
        };
        workExecutor.execute(runnable);
    }

    /**
     * 统计曝光
     *
     * @param exposureCache          存储曝光的缓存
     * @param exposureContentHashMap 需要统计的曝光内容
     * @return true: 过滤掉, false: 不需要过滤
     */
    private static boolean recordExposure(List<Map<String, String>> exposureCache, Map<String, String> exposureContentHashMap) {
        // List.contains compares with Map.equals, so two maps match when they hold the same keys
        // and values. The scan is linear in the number of exposures recorded since the last clear.
        if (exposureCache.contains(exposureContentHashMap)) {
            return true;
        } else {
            exposureCache.add(exposureContentHashMap);
            return false;
        }
    }

    /**
     * Returns null when bd has nothing pending. Otherwise it wraps sd and bd in an UploadData and
     * clears bd's pending data, so the next loop tick does not package the same records again.
     */
    static UploadData buildUploadData(SysData sd, AbsBizData bd) {
        if (bd.hasNoPending()) {
            return null;
        }
        UploadData data = new UploadData(sd, bd);
        bd.clearAll();
        return data;
    }

    /**
     * Returns "snmp-" plus the snmpid field when that field is present; snmpid "7" gives "snmp-7".
     * A null or empty map, or a missing snmpid, leaves viewType unchanged.
     */
    private static String resolveChannel(Map<String, String> eventDetail, String viewType) {
        if (eventDetail != null && !eventDetail.isEmpty()) {
            String snmpid = eventDetail.get("snmpid");
            if (snmpid != null) {
                viewType = "snmp-" + snmpid;
            }
        }
        return viewType;
    }

    /**
     * Configs are tried in order. The first SaDataConfig whose regex matches the text supplies
     * mapped query parameters, regex groups and its element type, and then the loop stops. With no
     * configs, or no match, the result is an empty map.
     */
    private static Map<String, String> parseAdParams(ServerConfigEntity.ParseConfig parseConfig, String parseText) {
        Map<String, String> out = new HashMap<>();
        // 获取解析规则
        List<ServerConfigEntity.SaDataConfig> parseConfigs = parseConfig.saDataList;
        if (parseConfigs == null || parseConfigs.isEmpty()) {
            return out;
        }
        // content starts empty and is filled only by a config with decode set. Configs before the
        // first such one are skipped by the emptiness check below, and later ones reuse the
        // decoded text.
        String content = "";
        for (ServerConfigEntity.SaDataConfig dataConfig : parseConfigs) {
            if (dataConfig.decode) {
                content = HttpTools.urlDecode(parseText);
            }
            if (TextUtils.isEmpty(dataConfig.regex)) {
                continue;
            }
            if (TextUtils.isEmpty(content)) {
                continue;
            }
            // 预设解码后的url字串
            String parseReg = dataConfig.regex;
            parseReg = HttpTools.urlDecode(parseReg);
            SaLog.warn(TAG, "dataConfigs.reg = " + parseReg);

            // Wrapping the decoded rule in (.*) on both sides lets it match anywhere in the text.
            // It also shifts the rule's own groups up by one.
            final String matchRex = "(.*)" + parseReg + "(.*)";
            Pattern p = Pattern.compile(matchRex);
            Matcher matcher = p.matcher(content);

            if (matcher.matches()) {
                final String splitTag = "\\+";

                String[] params = dataConfig.params;
                // Each params entry "src+dst" copies query value src under key dst. For example,
                // "tid+adid" turns ?tid=9 into adid=9. Entries that do not split into two parts,
                // or whose value is empty or missing, are skipped.
                if (params != null && params.length > 0) {
                    String params2 = content.contains("?") ? content.substring(content.indexOf("?") + 1) : content;
                    Map<String, String> mapStr = parseQueryParams(params2);
                    if (!mapStr.isEmpty()) {
                        for (String param : params) {
                            String[] parts = param.split(splitTag);
                            if (parts.length == 2 && !TextUtils.isEmpty(mapStr.get(parts[0]))) {
                                out.put(parts[1], mapStr.get(parts[0]));
                            }
                        }
                    }
                }

                // groupCount includes the two wrapper groups. For a rule with two groups it is 4,
                // so origin indexes 1 and 2 pass the check and read groups 2 and 3, which are the
                // rule's first and second groups. Index 0 and larger indexes are ignored.
                int length = matcher.groupCount();
                for (String s : dataConfig.origin) {
                    String[] part = s.split(splitTag);
                    if (part.length == 2) {
                        int ix = Integer.valueOf(part[0]);
                        if (ix < length - 1 && ix > 0) {
                            String key = part[1];//下标取值
                            String value = matcher.group(ix + 1);
                            out.put(key, value);
                        }
                    }
                }

                if (!TextUtils.isEmpty(dataConfig.elementType)) {
                    out.put("eletp", dataConfig.elementType);
                }
                break;
            }
        }
        return out;
    }

    /**
     * Splits on & and then on =, keeping only pairs with exactly two parts. "a=1&b&c=2=3&d="
     * yields only a=1, because split drops the trailing empty string of "d=". Values are not
     * URL-decoded, and a later duplicate key overwrites an earlier one.
     */
    private static Map<String, String> parseQueryParams(String query) {
        Map<String, String> map = new HashMap<>();
        String[] pairs = query.split("&");
        for (int i = 0; i < pairs.length; i++) {
            String[] parts = pairs[i].split("=");
            if (parts.length == 2) {
                map.put(parts[0], parts[1]);
            }
        }
        SaLog.debug(TAG, "parseTargetKV map - " + map);
        return map;
    }

    /**
     * Stores the clicked element's context in deliverData for the next page resume, after clearing
     * any earlier one. View types other than h5 and native leave both values cleared.
     */
    private void applyPageContext(String viewType, Map<String, String> detail) {
        deliverData.setSessionId(null);
        deliverData.setExtras(null);
        if ("h5".equals(viewType)) {
            String pageName = detail.get("safp");
            // The session id becomes the app key plus everything from the first dot of safp. For
            // safp "x.p.m" it is the app key followed by ".p.m". sa_data is removed from the
            // detail and, when present, parsed as JSON into the extras along with the current
            // sequence id.
            if (pageName != null && pageName.contains(".")) {
                StringBuilder pageBuilder = new StringBuilder(dataRepository.getAppKey());
                pageBuilder.append(pageName.substring(pageName.indexOf(".")));
                deliverData.setSessionId(pageBuilder.toString());
            }

            String session = detail.remove("sa_data");
            if (!TextUtils.isEmpty(session)) {
                Map<String, String> object = JSONUtil.toMap(session);
                object.put("id", String.valueOf(eventSeq));
                deliverData.setExtras(object);
            }
        } else if ("native".equals(viewType)) {
            // Native clicks build appKey.pageid.modid.eleid from a copy, so detail keeps those
            // fields. An empty or missing part is appended as the text "null". The fields left in
            // the copy become the extras.
            Map<String, String> copied = new HashMap<>(detail);
            String[] tags = {"pageid", "modid", "eleid"};

            StringBuilder pageBuilder = new StringBuilder(dataRepository.getAppKey());
            for (String value : tags) {
                String content = copied.remove(value);
                pageBuilder.append(".");
                pageBuilder.append("".equals(content) ? null : content);

            }
            deliverData.setExtras(copied);
            deliverData.setSessionId(pageBuilder.toString());
        }
    }

    /**
     * 解析目标链接中的广告参数
     */
    private Map<String, String> parseTargetParams(ServerConfigEntity.ParseConfig parseConfig, String targetUrl) {
        // For URLs containing this host string, tid and adtype from the query are saved both in
        // the result (tid under adid) and in adExtras. The clickUrl parameter then replaces the
        // URL. Regex rules run only when a config is given and the remaining URL is non-empty, so
        // a null config yields just the ad fields.
        Map<String, String> parmamap = new HashMap<>();
        if (targetUrl.contains("th.retail.example")) {
            int index = targetUrl.indexOf("?");
            if (-1 != index) {
                //拿到参数串
                String string = targetUrl.substring(index + 1);
                Map<String, String> parmastr = parseQueryParams(string);
                //取出其中的广告id
                String adId = parmastr.get("tid");
                if (!TextUtils.isEmpty(adId)) {
                    adExtras.put("adid", adId);
                    parmamap.put("adid", adId);
                }
                String adType = parmastr.get("adtype");
                if (!TextUtils.isEmpty(adType)) {
                    adExtras.put("adtype", adType);
                    parmamap.put("adtype", adType);
                }
                targetUrl = parmastr.get("clickUrl");
            }
        }
        if (parseConfig != null && !TextUtils.isEmpty(targetUrl)) {
            Map<String, String> parmastr = parseAdParams(parseConfig, targetUrl);
            parmamap.putAll(parmastr);
        }
        return parmamap;
    }

    /**
     * bizId is the log type the data map is keyed by; a type not in the map is skipped. Each event is offered for real-time upload and also buffered for the next batch.
     */
    private void dispatchEvent(int bizId, AbsBizData.Info info) {
        ArrayMap<AbsBizData> dataList = dataRepository.getBizDataMap();
        AbsBizData bizData = dataList.get(bizId);
        if (bizData != null) {
            bizData.onRealtimeEvent(dataRepository.getRealtimeUploadInfo(), info);
            bizData.addAfterUploadInfo(info);
        }
    }

    /**
     * Returns the canonical class name, or an empty string if the lookup throws. It is used as the
     * page name when the caller gives none.
     */
    private static String getClassName(Object obj) {
        String name = "";
        try {
            name = obj.getClass().getCanonicalName();
        } catch (Throwable throwable) {
            SaLog.error(TAG, "get object name throwable" + throwable.toString());
        }
        return name;
    }

    /**
     * Follows the same flow as onActivityResume but stores the record in fragmentPages. First, any
     * pending H5 page is closed with its end time and dispatched as a type 1 record. A new
     * PageInfo is then timestamped and the sequence number advances. A type 19 record is sent when
     * a URL is given. Finally, the click context waiting in deliverData is moved onto the record
     * and into pageName and params, for events on this page.
     */
    public final void onFragmentResume(ComponentCallbacks fragment, final String pageName, final String url, final Map<String, String> extra) {
        if (!dataRepository.isBizAllowed(1)) {
            return;
        }
        // hashCode, class name and a copy of extra are taken now, on the caller's thread, so the
        // queued task neither calls the component nor reads the caller's map.
        final int hashCode = fragment.hashCode();
        final String className = getClassName(fragment);
        final Map<String, String> par = new HashMap<>();
        if (extra != null) {
            par.putAll(extra);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (pendingH5Page != null) {
                    SaLog.debug(TAG, "pageinfo--h5--addPage--start--");
                    pendingH5Page.clickType = dataRepository.getTimeString(pendingH5Page.loaded);
                    pendingH5Page.outTarget = pendingH5Page.clickType;
                    dispatchEvent(1, pendingH5Page);
                    pendingH5Page = null;
                    SaLog.debug(TAG, "pageinfo--h5--addPage--end--");
                }
                SaLog.debug(TAG, "pageinfo--fragment(" + hashCode + ")--onResume--start--");

                AbsBizData.PageInfo pageInfo = new AbsBizData.PageInfo();
                HttpTools.urlEncode(firstPageName);
                // A blank pageName falls back to the class name.
                firstPageName = TextUtils.isEmpty(pageName) ? className : pageName;
                pageInfo.pageName = HttpTools.urlEncode(firstPageName);
                SaLog.debug(TAG, "pageinfo--fragment--pageName--" + firstPageName);
                pageInfo.loaded = dataRepository.isLaunchTimeSynced();
                pageInfo.inTarget = dataRepository.getCurrentServerTime();

                ++eventSeq;
                String id = String.valueOf(eventSeq);
                SaLog.debug(TAG, "pageinfo----inOnResume---start--");
                if (!TextUtils.isEmpty(url)) {
                    Map<String, String> ext = par;
                    if (ext == null) {
                        ext = new HashMap<>();
                    }
                    AbsBizData.PageInInfo inPageInfo = new AbsBizData.PageInInfo();
                    inPageInfo.extra = ext;
                    SaLog.debug(TAG, "pageinfo----inOnResume---newPageName--" + url);
                    String newPageName = HttpTools.urlEncode(url);
                    String newFirstPageName = HttpTools.urlEncode(TextUtils.isEmpty(thirdPageName) ? secondPageName : thirdPageName);
                    String id2 = String.valueOf(eventSeq);
                    String viewType = resolveChannel(ext, "native");

                    dispatchEvent(19, inPageInfo);
                    SaLog.debug(TAG, "pageinfo----inOnResume---end--");
                }

                // The URL serves as the current page name for custom events until the matching
                // pause blanks it.
                thirdPageName = url != null ? url : "";
                currentNewPageName = thirdPageName;
                SparseArray<AbsBizData.PageInfo> pages = fragmentPages;
                int key = hashCode;
                // A waiting sessionId from a click becomes this page's pageParams and the page
                // name later events report as safp. It is consumed so a second resume does not
                // reuse it; without one, both are empty.
                String path = deliverData.getSessionId();
                if (path != null) {
                    pageInfo.pageParams = path;
                    deliverData.setPageName(path);
                    deliverData.setSessionId(null);
                } else {
                    pageInfo.pageParams = "";
                    deliverData.setPageName("");
                }
                // Extras follow the same rule. With none, the record and deliverData share one new
                // empty map.
                Map<String, String> tag = deliverData.getExtras();
                if (tag != null) {
                    pageInfo.commonFields = tag;
                    deliverData.setParams(tag);
                    deliverData.setExtras(null);
                } else {
                    pageInfo.commonFields = new HashMap<>();
                    deliverData.setParams(pageInfo.commonFields);
                }
                pages.put(key, pageInfo);

                SaLog.debug(TAG, "pageinfo--fragment(" + hashCode + ")--onResume--end--");
            }
        };
        taskRunner.post(runnable);
    }

    /**
     * Clears the exposure lists first, even when page tracking is disabled. The queued task closes
     * any pending H5 page, then completes the PageInfo stored by the matching resume with end
     * time, names, view type, URL, return flag and ad extras. Fragment records parked in
     * preferences are sent before this record. Without a stored record, the task returns and
     * leaves page state unchanged.
     */
    public final void onActivityPause(Context activity, final String pageName,
                                      final String abTest, final String newPageName,
                                      final String url, final Map<String, String> extra) {
        clearExposureCache();
        if (!dataRepository.isBizAllowed(1)) {
            return;
        }
        final int key = activity.hashCode();
        final String className = getClassName(activity);
        final Map<String, String> par = new HashMap<>();
        if (extra != null) {
            par.putAll(extra);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The pending H5 page's new page name, decoded, becomes the previous page name
                // used as this record's source.
                if (pendingH5Page != null) {
                    secondPageName = HttpTools.urlDecode(pendingH5Page.newPageName);
                }
                if (pendingH5Page != null) {
                    SaLog.debug(TAG, "pageinfo--h5--addPage--start--");
                    pendingH5Page.clickType = dataRepository.getTimeString(pendingH5Page.loaded);
                    pendingH5Page.outTarget = pendingH5Page.clickType;
                    dispatchEvent(1, pendingH5Page);
                    pendingH5Page = null;
                    SaLog.debug(TAG, "pageinfo--h5--addPage--end--");
                }

                SaLog.info(TAG, "pageinfo--activity(" + key + ")--onPause--start--");
                // More than one open activity is only logged; the lookup still uses this
                // activity's own key.
                if (activityPages.size() > 1) {
                    SaLog.warn(TAG, "pageinfo--activity(" + key + ") ActivityPages Error");
                }
                AbsBizData.PageInfo pageInfo = activityPages.get(key);
                if (pageInfo == null) {
                    SaLog.warn(TAG, "pageinfo--activity(" + key + ") page info is null");
                    return;
                }
                pageInfo.clickType = dataRepository.getTimeString(pageInfo.loaded);
                pageInfo.outTarget = pageInfo.clickType;
                pageInfo.abTest = abTest != null ? abTest : "";
                // This is the page-name chain. The record takes the previous page name as its
                // source, then this page's newPageName becomes the previous name for the next
                // record. Pausing A with "a" and then B with "b" gives B the source "a" and the
                // name "b".
                pageInfo.newFirstPageName = HttpTools.urlEncode(secondPageName);
                secondPageName = newPageName != null ? newPageName : "";
                pageInfo.newPageName = HttpTools.urlEncode(secondPageName);
                SaLog.info(TAG, "pageinfo--activity--newpagename--" + secondPageName);
                pageInfo.viewType = resolveChannel(par, "native");
                pageInfo.url = HttpTools.urlEncode(TextUtils.isEmpty(url) ? className : url);

                if (returnFlag) {
                    par.put("return", "1");
                } else {
                    par.put("return", "0");
                }

                // Ad fields from earlier clicks are added after the return flag, so they overwrite
                // same-named keys passed in extra.
                par.putAll(adExtras);
                pageInfo.extra = par;

                String uploadId = HttpTools.urlEncode(pageName);
                // Fragment records saved while activities were open are stored as JSON text. Every
                // occurrence of this activity's encoded resume-time name in that text is replaced
                // with the encoded pageName argument. The records are then parsed, sent as one
                // list under type 1, and the cache key is removed.
                String cachedPage = preferences.getString("info_fragment_page", "");
                if (!TextUtils.isEmpty(cachedPage)) {
                    // 用此次页面名替换缓存中的页面名
                    cachedPage = !TextUtils.isEmpty(uploadId) ? cachedPage.replace(pageInfo.pageName, uploadId) : cachedPage;
                    List<AbsBizData.PageInfo> pageInfoList = JSONUtil.toList(cachedPage, AbsBizData.PageInfo.class);
                    if (pageInfoList != null) {
                        AbsBizData data = dataRepository.getBizDataMap().get(1);
                        if (data != null) {
                            data.onRealtimeEventList(dataRepository.getRealtimeUploadInfo(), pageInfoList);
                            data.addAllAfterUploadInfos(pageInfoList);
                        }
                    }
                    preferences.remove("info_fragment_page");
                }

                // A given pageName replaces the name taken at resume, both on the record and in
                // firstPageName.
                if (!TextUtils.isEmpty(pageName)) {
                    firstPageName = pageName;
                    SaLog.debug(TAG, "pageinfo--activity--pageName--" + pageName);
                    pageInfo.pageName = uploadId;
                }

                dispatchEvent(1, pageInfo);

                // Removing the record and blanking the current page name and return flag leaves
                // nothing of this page for the next one.
                activityPages.remove(key);
                currentNewPageName = "";
                returnFlag = false;

                SaLog.info(TAG, "pageinfo--activity(" + key + ")--onPause--end--");
            }
        };
        taskRunner.post(runnable);
    }

    /**
     * Opens a page record for an activity under its hashCode; the matching onActivityPause
     * completes and sends it. Type 1 must be enabled. The name, URL and a copy of extra are
     * captured on the caller's thread, and everything else runs on taskRunner.
     */
    public final void onActivityResume(final Context activity, final String pageName, final String url, final Map<String, String> extra) {
        if (!dataRepository.isBizAllowed(1)) {
            return;
        }
        final int key = activity.hashCode();
        final String className = getClassName(activity);
        final Map<String, String> par = new HashMap<String, String>();
        if (extra != null) {
            par.putAll(extra);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (pendingH5Page != null) {
                    SaLog.debug(TAG, "pageinfo--h5--addPage--start--");
                    pendingH5Page.clickType = dataRepository.getTimeString(pendingH5Page.loaded);
                    pendingH5Page.outTarget = pendingH5Page.clickType;
                    dispatchEvent(1, pendingH5Page);
                    pendingH5Page = null;
                    SaLog.debug(TAG, "pageinfo--h5--addPage--end--");
                }
                SaLog.debug(TAG, "pageinfo--activity(" + key + ")--onResume--start--");

                AbsBizData.PageInfo pageInfo = new AbsBizData.PageInfo();
                HttpTools.urlEncode(firstPageName);
                firstPageName = TextUtils.isEmpty(pageName) ? className : pageName;
                pageInfo.pageName = HttpTools.urlEncode(firstPageName);
                SaLog.debug(TAG, "pageinfo--activity--pageName--" + firstPageName);
                pageInfo.loaded = dataRepository.isLaunchTimeSynced();
                pageInfo.inTarget = dataRepository.getCurrentServerTime();

                // Each resume advances the sequence number that later events on this page use as
                // their id.
                ++eventSeq;
                String id = String.valueOf(eventSeq);

                SaLog.debug(TAG, "pageinfo----inOnResume---start--");
                // A non-empty URL also sends a type 19 page-in record holding the copied extras.
                if (!TextUtils.isEmpty(url)) {
                    Map<String, String> ext = par;
                    if (ext == null) {
                        ext = new HashMap<>();
                    }
                    AbsBizData.PageInInfo inPageInfo = new AbsBizData.PageInInfo();
                    inPageInfo.extra = ext;
                    SaLog.debug(TAG, "pageinfo----inOnResume---newPageName--" + url);
                    String newPageName = HttpTools.urlEncode(url);
                    String newFirstPageName = HttpTools.urlEncode(TextUtils.isEmpty(thirdPageName) ? secondPageName : thirdPageName);
                    String id2 = String.valueOf(eventSeq);
                    String viewType = resolveChannel(ext, "native");
                    dispatchEvent(19, inPageInfo);
                    SaLog.debug(TAG, "pageinfo----inOnResume---end--");
                }
                thirdPageName = url != null ? url : "";
                currentNewPageName = thirdPageName;
                SparseArray<AbsBizData.PageInfo> pages = activityPages;
                int pageKey = key;
                String path = deliverData.getSessionId();
                if (path != null) {
                    pageInfo.pageParams = path;
                    deliverData.setPageName(path);
                    deliverData.setSessionId(null);
                } else {
                    pageInfo.pageParams = "";
                    deliverData.setPageName("");
                }
                Map<String, String> tag = deliverData.getExtras();
                if (tag != null) {
                    pageInfo.commonFields = tag;
                    deliverData.setParams(tag);
                    deliverData.setExtras(null);
                } else {
                    pageInfo.commonFields = new HashMap<String, String>();
                    deliverData.setParams(pageInfo.commonFields);
                }
                pages.put(pageKey, pageInfo);

                SaLog.debug(TAG, "点击下带信息：" + JSONUtil.toJson(pageInfo));

                SaLog.debug(TAG, "pageinfo--activity(" + key + ")--onResume" + "---end--");
            }
        };
        taskRunner.post(runnable);
    }

    /**
     * Requires a non-empty id and an enabled type 20, then queues a LoginInfo record for dispatch
     * under type 20.
     */
    public final void onLogin(final String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (!dataRepository.isBizAllowed(20)) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AbsBizData.LoginInfo info = new AbsBizData.LoginInfo();
                dataRepository.getCurrentServerTime();
                String id2 = String.valueOf(eventSeq);
                dispatchEvent(20, info);
            }
        };
        taskRunner.post(runnable);
    }

    /**
     * 自定义事件
     *
     * @param eventName 事件类型
     * @param param     事件内容
     */
    public final void onCustomEvent(String eventName, Map<String, String> param) {

        // Null or empty parameters are rejected before any work. Events from this entry point are
        // always tagged native.
        if (param == null || param.isEmpty()) {
            SaLog.warn(TAG, "custom event detail is empty");
            return;
        }
        trackCustomEvent(eventName, param, "native");
    }

    /**
     * Set filter config
     *
     * @param excludedEvents
     */
    public final void setFilterConfig(boolean isFilter, String[] excludedEvents) {
        // Only forwards the settings to exposureFilter. The exposure lists kept in this class are
        // not affected.
        exposureFilter.configure(isFilter, excludedEvents);
    }

    /**
     * Ends the visible session on taskRunner. It sends any pending H5 page, stops the loop and
     * sends the type 18 launch record. It then flushes every log type and resets page and session
     * state, so the next onAppStart begins from empty page maps and names.
     */
    public final void onAppStop() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (pendingH5Page != null) {
                    SaLog.debug(TAG, "pageinfo--h5--addPage--start--");
                    pendingH5Page.clickType = dataRepository.getTimeString(pendingH5Page.loaded);
                    pendingH5Page.outTarget = pendingH5Page.clickType;
                    dispatchEvent(1, pendingH5Page);
                    pendingH5Page = null;
                    SaLog.debug(TAG, "pageinfo--h5--addPage--end--");
                }
                stopLoopSend();

                SaLog.debug(TAG, "launch event start");
                AbsBizData.LaunchInfo info = new AbsBizData.LaunchInfo();
                dataRepository.getCurrentServerTime();
                String launchTime = startTime;
                dispatchEvent(18, info);
                SaLog.debug(TAG, "launch event end");

                List<UploadData> pendingUploadList = new ArrayList<>();
                SysData hardwareInfo = deviceInfo.getSysData2();

                ArrayMap<AbsBizData> dataList = dataRepository.getBizDataMap();
                for (AbsBizData data : dataList) {
                    List<AbsBizData.Info> infoCache = data.getAfterUploadInfos();
                    // Buffered records are saved first. The buffer is emptied only if
                    // insertBeforeUpload reports success; otherwise the records stay for a later
                    // attempt.
                    if (data.insertBeforeUpload(data.getLogType(), hardwareInfo, infoCache)) {
                        infoCache.clear();
                    }
                    // A type that is already uploading is skipped. Otherwise its pending data is
                    // packaged, and a failed batch is requested with a size of at least 20. A max
                    // batch size of 5 asks for 20; one of 50 asks for 50.
                    if (!data.isUploading()) {
                        UploadData uploadData = buildUploadData(hardwareInfo, data);
                        if (uploadData != null) {
                            pendingUploadList.add(uploadData);
                        }
                        int batchSize = data.getMaxBatchSize();
                        if (20 > batchSize) {
                            batchSize = 20;
                        }
                        UploadData failData = data.selectFailedUpload(batchSize);
                        if (failData != null) {
                            pendingUploadList.add(failData);
                        }
                    }
                }
                uploadBizData(pendingUploadList);

                // Later starts see sessionState "2". lastActiveTime lets onAppStart measure how
                // long the app was away.
                sessionState = "2";
                appVisible = false;
                StatisticsManager.this.startTime = "";
                lastActiveTime = System.currentTimeMillis();
                fragmentPages.clear();
                activityPages.clear();
                firstPageName = "";
                secondPageName = "";
                // A fresh DeliverData drops any click context, so none of it is attached to the
                // first page of the next session.
                deliverData = new DeliverData();
            }
        };
        taskRunner.post(runnable);
    }

    /**
     * Ignored while the app is already visible. Otherwise it starts a session: it resets the
     * sequence after a long absence, takes the time away off the config countdown, and restarts
     * the one-second loop. It also registers the connectivity receiver and sends the type 17
     * launch-start record.
     */
    public final void onAppStart() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (appVisible) {
                    return;
                }
                appVisible = true;
                startTime = dataRepository.getCurrentServerTime();
                SaLog.debug(TAG, "app is visible and start time is " + startTime);

                long current = System.currentTimeMillis();
                // A gap of more than 30 seconds since lastActiveTime starts a new session id and
                // resets the sequence to 0. On the first start lastActiveTime is 0, so the gap is
                // the whole current epoch time and the reset always happens.
                if (Math.abs(current - lastActiveTime) > 30 * 1000) {
                    eventSeq = 0;
                    deviceInfo.refreshSessionId();
                }
                long seconds = Math.abs(current - lastActiveTime) / 1000;

                if (lastActiveTime > 0) {
                    // After a real stop, the countdown drops by the whole seconds spent away. 90
                    // seconds away turns 360 into 270.
                    configCountdown = (configCountdown -= seconds);
                }
                // Stopping first means that only one loop executor and one receiver exist when
                // start runs again.
                stopLoopSend();
                SaLog.debug(TAG, "-startLoopSend->" + Thread.currentThread().getName());
                loopExecutor = new ScheduledThreadPoolExecutor(2);
                // Ticks every second after a one-second delay. The tick only posts work to
                // taskRunner, so every biz data and countdown change happens there. Ticks while
                // the app is not visible do nothing.
                loopExecutor.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        if (appVisible) {
                            Runnable r = new Runnable() {
                                @Override
                                public void run() {
                                    List<UploadData> uploadList = new ArrayList<>();
                                    SysData hardWareInfo = null;

                                    ArrayMap<AbsBizData> dataList = dataRepository.getBizDataMap();
                                    for (AbsBizData data : dataList) {
                                        // Each type counts ticks. A type due for upload gets its
                                        // pending data packaged, plus a failed batch when there
                                        // was pending data; otherwise its buffered records may be
                                        // saved. Device data is read at most once per tick, and
                                        // only when needed.
                                        data.tick();
                                        if (data.shouldUpload()) {
                                            if (hardWareInfo == null) {
                                                hardWareInfo = deviceInfo.getSysData2();
                                            }
                                            UploadData uploadData = buildUploadData(hardWareInfo, data);
                                            if (uploadData != null) {
                                                uploadList.add(uploadData);
                                                UploadData failData = data.selectFailedUpload(data.getMaxBatchSize());
                                                if (failData != null) {
                                                    uploadList.add(failData);
                                                }
                                            }
                                        } else if (data.shouldSaveAfterUploadInfos()) {
                                            if (hardWareInfo == null) {
                                                hardWareInfo = deviceInfo.getSysData2();
                                            }
                                            List<AbsBizData.Info> infoCache = data.getAfterUploadInfos();
                                            if (data.insertBeforeUpload(data.getLogType(), hardWareInfo, infoCache)) {
                                                infoCache.clear();
                                            }
                                        }
                                    }
                                    uploadBizData(uploadList);

                                    // Decremented once per tick. At zero or below it is reset to
                                    // the server upload interval, or to 360 when that is -1, and a
                                    // config request starts.
                                    --configCountdown;
                                    if (configCountdown <= 0) {
                                        SaLog.debug(TAG, "-startLoopSend->时间到，开始请求配置");
                                        int uploadInterval = dataRepository.getUploadInterval();
                                        configCountdown = (uploadInterval == -1 ? 360L : uploadInterval);
                                        loadConfig();
                                    }
                                }
                            };
                            taskRunner.post(r);
                        }
                    }
                }, 1, 1, TimeUnit.SECONDS);

                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Registered on the main thread, and only once, until stopLoopSend
                        // unregisters it and clears the field.
                        if (netReceiver == null) {
                            netReceiver = new NetBroadcastReceiver(taskRunner);
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                            context.registerReceiver(netReceiver, intentFilter);
                        }
                    }
                });

                SaLog.debug(TAG, "launch start event start");

                AbsBizData.LaunchStartInfo info = new AbsBizData.LaunchStartInfo();
                String launchTime = startTime;
                String state = sessionState;
                dispatchEvent(17, info);

                SaLog.debug(TAG, "launch start event end");
            }
        };
        taskRunner.post(runnable);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Message 256 reloads config unless encryption is enabled, then refreshes device info and
        // marks system data dirty. Every message returns false, whether or not it was 256.
        if (message.what == 256) {
            if (!dataRepository.isEncryptEnabled()) {
                loadConfig();
            }
            deviceInfo.refreshDeviceInfo();
            deviceInfo.markSysDataDirty();
        }
        return false;
    }

    /**
     * Synchronized and guarded by configLoading, so only one request runs at a time; it is also
     * skipped when offline. The fetch and parse run on workExecutor. The flag is cleared after
     * parsing or on any throwable, and the data flush and countdown reset are posted back to
     * taskRunner.
     */
    public final synchronized void loadConfig() {
        if (configLoading) {
            return;
        }
        boolean connectivity = uploader.isNetworkAvailable(context);
        if (!connectivity) {
            return;
        }
        configLoading = true;
        final boolean allowCache = true;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    SaLog.debug(TAG, "read config start");
                    String url = dataRepository.getConfigUrl();
                    JSONObject httpResult = uploader.fetchConfig(url);
                    ServerConfigEntity config = dataRepository.parseServerConfig(httpResult, allowCache);
                    if (!allowCache) {
                        deviceInfo.collectMsaError(true);
                    }
                    configLoading = false;
                    // A response without SDK settings stops here, leaving startTime and cached
                    // data untouched.
                    if (!config.hasSdkConfig()) {
                        SaLog.warn(TAG, "read config error");
                        return;
                    }
                    // Once launch time is synced, the start time captured before the sync is
                    // corrected.
                    if (dataRepository.isLaunchTimeSynced()) {
                        startTime = dataRepository.correctLaunchTime(startTime);
                    }
                    taskRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            dataRepository.flushCachedData();
                            int uploadInterval = dataRepository.getUploadInterval();
                            // An interval of -1 means 360 ticks, about six minutes at one tick per
                            // second.
                            configCountdown = (uploadInterval == -1 ? 360L : uploadInterval);
                        }
                    });
                    SaLog.debug(TAG, "read config end");
                } catch (Throwable e) {
                    configLoading = false;
                    SaLog.errorWithThrowable(TAG, e.getMessage(), e);
                }
            }
        };
        workExecutor.execute(runnable);
    }

    /**
     * Clears both exposure lists inside a task on taskRunner, the same place they are checked and
     * filled.
     */
    public final void clearExposureCache() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                searchExposureRecords.clear();
                exposureRecords.clear();
            }
        };
        taskRunner.post(runnable);
    }

    /**
     * Has an effect only while the app is visible. The flag is consumed by the next page pause.
     */
    public final void markReturning() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (appVisible) {
                    returnFlag = true;
                }
            }
        };
        taskRunner.post(runnable);
    }

    /**
     * Mirrors onActivityPause for fragments, but has no class-name fallback for the URL. If an
     * activity record is still open, the fragment record is appended to preferences under
     * info_fragment_page and sent with that activity's pause. Only when no activity is open is it
     * dispatched at once.
     */
    public final void onFragmentPause(ComponentCallbacks fragment, final String pageName,
                                      final String abTest, final String newPageName,
                                      final String url, final Map<String, String> extra) {
        clearExposureCache();
        if (!dataRepository.isBizAllowed(1)) {
            return;
        }
        final int key = fragment.hashCode();
        final Map<String, String> par = new HashMap<>();
        if (extra != null) {
            par.putAll(extra);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (pendingH5Page != null) {
                    secondPageName = HttpTools.urlDecode(pendingH5Page.newPageName);
                }
                if (pendingH5Page != null) {
                    SaLog.debug(TAG, "pageinfo--h5--addPage--start--");
                    pendingH5Page.clickType = dataRepository.getTimeString(pendingH5Page.loaded);
                    pendingH5Page.outTarget = pendingH5Page.clickType;
                    dispatchEvent(1, pendingH5Page);
                    pendingH5Page = null;
                    SaLog.debug(TAG, "pageinfo--h5--addPage--end--");
                }
                SaLog.debug(TAG, "pageinfo--fragment(" + key + ")--onPause--start--");

                AbsBizData.PageInfo pageInfo = fragmentPages.get(key);
                if (pageInfo == null) {
                    SaLog.warn(TAG, "pageinfo--fragment(" + key + ") page info is null");
                    return;
                }
                if (!TextUtils.isEmpty(pageName)) {
                    firstPageName = pageName;
                    SaLog.debug(TAG, "pageinfo--fragment--pageName--" + pageName);
                    pageInfo.pageName = HttpTools.urlEncode(firstPageName);
                }
                pageInfo.clickType = dataRepository.getTimeString(pageInfo.loaded);
                pageInfo.outTarget = pageInfo.clickType;
                pageInfo.abTest = abTest != null ? abTest : "";
                pageInfo.newFirstPageName = HttpTools.urlEncode(secondPageName);
                secondPageName = newPageName != null ? newPageName : "";
                pageInfo.newPageName = HttpTools.urlEncode(secondPageName);
                SaLog.debug(TAG, "pageinfo--fragment--newpagename--" + secondPageName);
                pageInfo.url = HttpTools.urlEncode(url != null ? url : "");
                pageInfo.viewType = resolveChannel(par, "native");
                if (returnFlag) {
                    par.put("return", "1");
                } else {
                    par.put("return", "0");
                }
                par.putAll(adExtras);
                pageInfo.extra = par;

                if (activityPages.isEmpty()) {
                    dispatchEvent(1, pageInfo);
                } else {
                    preferences.appendObject("info_fragment_page", pageInfo, AbsBizData.PageInfo.class);
                }

                fragmentPages.remove(key);
                currentNewPageName = "";
                returnFlag = false;

                SaLog.debug(TAG, "pageinfo--fragment(" + key + ")--onPause--end--");
            }
        };
        taskRunner.post(runnable);
    }

    /**
     * Double-checked locking on the volatile instance. The first caller's context is replaced by
     * its application context, and contexts passed on later calls are ignored.
     */
    public static StatisticsManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    Context context = ctx.getApplicationContext();
                    instance = new StatisticsManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * shutdown stops further periodic runs of the loop while a running tick finishes. Each type's
     * tick count and real-time flag are reset, and the connectivity receiver is unregistered on
     * the main thread.
     */
    private void stopLoopSend() {
        SaLog.debug(TAG, "-stopLoopSend->" + Thread.currentThread().getName());
        if (loopExecutor != null) {
            loopExecutor.shutdown();
            loopExecutor = null;
        }

        ArrayMap<AbsBizData> dataList = dataRepository.getBizDataMap();
        for (AbsBizData data : dataList) {
            data.resetTick();
            data.setRealtimeTriggered(false);
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (netReceiver != null) {
                    context.unregisterReceiver(netReceiver);
                    netReceiver = null;
                }
            }
        });
    }

}
