/*
 * Keeps, for one log type, the events waiting for upload and decides when a batch should go out.
 * Events are written through BizDao with status UPLOAD_BEFORE (and also queued in
 * beforeUploadInfos) or UPLOAD_AFTER, and the new row ids are copied back onto each Info so later
 * delete or mark calls can address the rows. A poller calls tick() on each round, then
 * shouldUpload(), which fires on the tick limit, the batch size or the realtime flag and resets
 * the tick count and the flag; setUploading guards against overlapping uploads. Subclasses parse
 * stored JSON and pick their interval and count from server config; selectFailedUpload reloads
 * rows of status UPLOAD_AFTER, grouped by their stored SysData JSON.
 */
package com.mivaro.sastatistics.tools.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.sastatistics.tools.JSONUtil;
import com.mivaro.sastatistics.tools.SaLog;
import com.mivaro.sastatistics.tools.db.BizDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据实体类基类
 */
public abstract class AbsBizData {

    /** 业务数据插入后上传状态 */
    static final int UPLOAD_AFTER = 1;
    /** 业务数据插入前上传状态 */
    static final int UPLOAD_BEFORE = 0;
    /** 轮询次数计数器 */
    private int tickCount = 0;
    /** 最大轮询周期，不可超过 {@link #MAX_UPLOAD_TICKS} */
    private int maxTicks = MAX_UPLOAD_TICKS;
    /** 单次上传条数 */
    private int maxBatchSize = 20;
    /**
     * Type code this instance serves; selectFailedUpload filters rows by it, and PlayBiz and
     * CustomBiz switch on it to choose config fields.
     */
    private int logType;
    /** 上传前已插入DB的数据 */
    private List<Info> beforeUploadInfos;
    /** 上传前未插入DB的数据 */
    private List<Info> afterUploadInfos;
    /** 标记当前业务数据正在上传，防止重复上传 */
    private boolean uploading;
    /** 轮询次数上限值，配置无效时使用此值 */
    private static final int MAX_UPLOAD_TICKS = 120;
    /** 是否触发实时上传，实时事件匹配时置为true */
    private boolean realtimeTriggered;

    /**
     * Both lists start empty, so pendingCount() is 0 and hasNoPending() is true until infos are
     * added.
     */
    public AbsBizData(int logType) {
        this.logType = logType;
        afterUploadInfos = new ArrayList<>();
        beforeUploadInfos = new ArrayList<>();
    }

    /**
     * Static; it only passes the type to BizDao.markUploadedByType and leaves every in-memory list
     * and counter unchanged.
     */
    public static void updateByLogType(int logType) {
        BizDao.markUploadedByType(logType);
    }

    /**
     * Static, so unlike insertBeforeUpload nothing is added to any instance list; to count these
     * infos as pending, a caller has to pass them to addAfterUploadInfo or addAllAfterUploadInfos.
     */
    public static boolean insertAfterUpload(int logType, SysData sysData, List<? extends Info> infoList) {
        SaLog.info("AbsBizData", "insert new biz after upload ");
        return insertBizData(UPLOAD_AFTER, logType, sysData, infoList);
    }

    /**
     * The infos are queued only when the insert succeeds, and by then each carries its DB id; a
     * null or empty list returns false and queues nothing.
     */
    public boolean insertBeforeUpload(int logType, SysData sysData, List<? extends Info> infoList) {
        SaLog.info("AbsBizData", "insert new biz before upload ");
        boolean success = insertBizData(UPLOAD_BEFORE, logType, sysData, infoList);
        if (success) {
            beforeUploadInfos.addAll(infoList);
        }
        return success;
    }

    /**
     * sysData is serialised once, and the same JSON string goes into the sessionId column of every
     * row; selectFailedUpload later groups rows by that string and parses it back into SysData.
     */
    private static boolean insertBizData(int uploadStatus,
                                         int logType, SysData sysData, List<? extends Info> infoList) {
        // Nothing is written for an empty batch, so the caller sees false exactly as it would for
        // a failed insert.
        if (infoList == null || infoList.isEmpty()) {
            return false;
        }
        List<BizDbDataEntity> bizDbDataList = new ArrayList<>();
        String sysDataJson = JSONUtil.toJson(sysData);
        for (Info info : infoList) {
            BizDbDataEntity dbData = new BizDbDataEntity(logType, JSONUtil.toJson(info), sysDataJson);
            dbData.setUploadStatus(uploadStatus);
            bizDbDataList.add(dbData);
        }
        // The ids are read back from the entities after insertAll, so this relies on the DAO
        // setting the id on each entity it inserts.
        boolean result = BizDao.getInstance().insertAll(bizDbDataList);
        if (result) {
            //将DB的id设置给Info
            for (int i = 0; i < infoList.size(); i++){
                infoList.get(i).id = bizDbDataList.get(i).getId();
            }
        }
        return result;
    }

    /**
     * Accepts 1 to 120 inclusive: 0 and 121 are rejected, 1 and 120 pass.
     */
    public boolean isValidTicks(int ticks) {
        return ticks > 0 && ticks <= MAX_UPLOAD_TICKS;
    }

    public void setMaxTicks(int ticks) {
        // An out-of-range value falls back to the ceiling rather than being clamped into range:
        // 500 gives 120, and so do 0 and -1.
        this.maxTicks = isValidTicks(ticks) ? ticks : MAX_UPLOAD_TICKS;
    }

    public void setMaxBatchSize(int maxBatchSize) {
        // Zero or negative sizes are ignored, so the previous value stays (20 by default, 50 for
        // CustomBiz).
        if (maxBatchSize <= 0) {
            return;
        }
        this.maxBatchSize = maxBatchSize;
    }

    /**
     * 存储业务数据待上传数量，包括上传前后的
     */
    public int pendingCount() {
        return afterUploadInfos.size() + beforeUploadInfos.size();
    }

    public void tick() {
        // Only counts up; shouldUpload is what resets it once a trigger fires.
        tickCount++;
    }

    /**
     * Queues in memory only; nothing is written to the DB here.
     */
    public void addAfterUploadInfo(Info info) {
        afterUploadInfos.add(info);
    }

    public void addAllAfterUploadInfos(List<? extends Info> infoList) {
        afterUploadInfos.addAll(infoList);
    }

    public void resetTick() {
        tickCount = 0;
    }

    /**
     * Empties both queues but keeps tickCount, uploading and realtimeTriggered as they are.
     */
    public void clearAll() {
        afterUploadInfos.clear();
        beforeUploadInfos.clear();
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes affect pendingCount and
     * hasNoPending.
     */
    public List<Info> getBeforeUploadInfos() {
        return beforeUploadInfos;
    }

    public int getMaxBatchSize() {
        return maxBatchSize;
    }

    /**
     * Also the live list, with the same effect as getBeforeUploadInfos.
     */
    public List<Info> getAfterUploadInfos() {
        return afterUploadInfos;
    }

    public int getLogType() {
        return logType;
    }

    /**
     * Each info's id is collected in list order and the rows are deleted by id; an info that was
     * never inserted carries id 0, and that value is passed on as is.
     */
    public static void batchDelete(List<? extends Info> infoList) {
        if (infoList == null || infoList.isEmpty()) {
            return;
        }
        long[] ids = new long[infoList.size()];
        for (int i = 0; i < infoList.size(); i++) {
            ids[i] = infoList.get(i).id;
        }
        boolean rowCount = BizDao.getInstance().deleteByIds(ids);
        SaLog.info("BizDao", "batchDelete idsLength:" + ids.length + ",result:" + rowCount);
    }

    /**
     * Same id collection as batchDelete, but the ids go to markUploadedByIds; logType is used only
     * in the log line.
     */
    public static void markUploadFail(int logType, List<? extends Info> infoList) {
        if (infoList == null || infoList.isEmpty()) {
            return;
        }
        long[] ids = new long[infoList.size()];
        for (int i = 0; i < infoList.size(); i++) {
            ids[i] = infoList.get(i).id;
        }
        boolean rowCount = BizDao.getInstance().markUploadedByIds(ids);
        SaLog.info("BizDao", " uploadstatus to fail,type:" + logType + ",idsLength:" + ids.length
                + ",result: " + rowCount);
    }

    /**
     * 条件：(上传间隔到达 || 达到单次最大上传条数 || 实时触发) && 有待上传数据 && 未在上传中
     */
    public boolean shouldUpload() {
        // For example, with maxTicks 30 and maxBatchSize 20: at tick 30 with nothing pending it
        // returns false, yet the tick count still resets, so an empty interval starts a new count;
        // with 20 pending at tick 5 it returns true unless an upload is running.
        if (tickCount >= maxTicks
                || pendingCount() >= maxBatchSize
                || isRealtimeTriggered()) {
            // The reset happens whenever a trigger fires, even if the result is false because an
            // upload is running, so the next window always starts from zero.
            resetTick();
            setRealtimeTriggered(false);
            //有待上传数据且未在上传中
            return !hasNoPending() && !isUploading();
        }
        return false;
    }

    /**
     * 存在上传前未插入DB的数据，且轮询次数为8的倍数
     */
    public boolean shouldSaveAfterUploadInfos() {
        // Because 0 % 8 == 0, this also holds right after a reset or before the first tick; ticks
        // 0, 8 and 16 qualify, while 7 and 9 do not.
        return !afterUploadInfos.isEmpty() && tickCount % 8 == 0;
    }

    public boolean hasNoPending() {
        return afterUploadInfos.isEmpty() && beforeUploadInfos.isEmpty();
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setRealtimeTriggered(boolean realtimeTriggered) {
        this.realtimeTriggered = realtimeTriggered;
    }

    public boolean isRealtimeTriggered() {
        return realtimeTriggered;
    }

    /**
     * 获取上传轮询间隔（根据不同Biz不同参数）
     */
    public abstract int resolveUploadLimit(@NonNull ServerConfigEntity.AppConfig appConfig,
                                           @Nullable ServerConfigEntity.UploadConfig uploadConfig);

    /**
     * 获取默认配置值（根据不同Biz不同参数）
     */
    public abstract int resolveDefaultLimit(@NonNull ServerConfigEntity.AppConfig appConfig);

    /**
     * 从DB加载上传失败的业务数据，按SysData分组，返回第一组用于上传
     * @param maxNum 最大加载条数
     */
    public UploadData selectFailedUpload(int maxNum) {
        // Fetches at most maxNum rows of this type, so any rows beyond that stay in the DB for
        // later calls.
        List<BizDbDataEntity> bizDbDataList = BizDao.getInstance()
                .selectUploadFailLogs(getLogType(), maxNum);
        if (bizDbDataList.isEmpty()) {
            return null;
        }
        // Keys are the stored SysData JSON strings, so only rows with identical serialised SysData
        // land in the same group.
        Map<String, List<Info>> sessionBizMap = new HashMap<>();
        //根据BizInfo加载数据
        for (BizDbDataEntity entity : bizDbDataList) {
            int logType = entity.getLogType();
            int loadStatus = entity.getUploadStatus();
            Info info = parseInfo(entity.getLogContent());
            // A row is skipped if its content does not parse, its type differs from this
            // instance's, or its status is not UPLOAD_AFTER; if every row is skipped, the method
            // returns null.
            if (info != null && getLogType() == logType && loadStatus == UPLOAD_AFTER) {
                String sessionId = entity.getSessionId();
                List<Info> sessionData = sessionBizMap.get(sessionId);
                if (sessionData == null) {
                    sessionData = new ArrayList<>();
                }
                // The DB id is restored so the batch can later be removed with batchDelete or
                // marked with markUploadFail.
                info.id = entity.getId();
                sessionData.add(info);
                sessionBizMap.put(sessionId, sessionData);
            }
        }
        // Returns on the first entry; HashMap order is not defined, so which group comes back is
        // not fixed, and the other groups stay in the DB for later calls.
        for (Map.Entry<String, List<Info>> entry : sessionBizMap.entrySet()) {
            // The SysData can be null if the key does not parse; it is still passed into
            // UploadData, and the log line is written only when it is not null.
            SysData sessionSysData = JSONUtil.fromJson(entry.getKey(), SysData.class);
            if (sessionSysData != null) {
                SaLog.info("BizDao","selectUploadFail SysData sessionId:"+sessionSysData.sessionId);
            }
            return new UploadData(getLogType(), sessionSysData, null, entry.getValue());
        }
        return null;
    }

    /**
     * 解析具体Biz数据
     */
    public abstract Info parseInfo(String strContent);

    /**
     * 实时事件触发回调
     */
    public void onRealtimeEvent(ServerConfigEntity.RealtimeUploadEventNameInfo realtimeConfig, Info info) {}

    /**
     * 批量实时事件触发回调
     */
    public void onRealtimeEventList(ServerConfigEntity.RealtimeUploadEventNameInfo realtimeConfig, List<? extends Info> infoList) {}

    /**
     * id is transient, so Gson leaves it out of the JSON stored in logContent; it is filled from
     * the row id after an insert or a reload instead.
     */
    public static class Info implements Cloneable {
        //对应DB记录的id
        public transient long id;

        /**
         * 浅克隆
         */
        @Override
        public Object clone() {
            // Info implements Cloneable, so super.clone() succeeds for it and every subclass; null
            // comes back only if that exception is thrown. The copy is shallow, so maps such as
            // extra are shared with the original.
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                SaLog.error("UploadData", "clone biz info error!");
            }
            return null;
        }
    }

    /**
     * The SerializedName keys are the JSON names used both when insertBizData serialises an info
     * and when parseInfo reads it back.
     */
    public static class PageInfo extends Info {
        @SerializedName("pg_nm")
        public String pageName;
        @SerializedName("viewtp")
        public String viewType;
        @SerializedName("url")
        public String url;
        @SerializedName("it")
        public String inTarget;
        @SerializedName("ot")
        public String outTarget;
        @SerializedName("ext")
        public Map<String, String> extra;
        @SerializedName("ab_test")
        public String abTest;

        @SerializedName("ct")
        public String clickType;
        @SerializedName("safp")
        public String pageParams;
        @SerializedName("new_pg_nm")
        public String newPageName;
        @SerializedName("new_fpg_nm")
        public String newFirstPageName;
        @SerializedName("safc")
        public Map<String, String> commonFields;

        /**
         * Transient, so it is not stored; a PageInfo reloaded from the DB has loaded set to false.
         */
        public transient boolean loaded;
    }
    public static class OrderInfo extends Info {}
    public static class RegisterInfo extends Info {}
    public static class LoginInfo extends Info {}
    public static class SearchInfo extends Info{
        @SerializedName("ext")
        public Map<String, String> extra;
    }
    /**
     * With no SerializedName annotations, Gson uses the field names themselves as JSON keys.
     */
    public static class PlayInfo extends Info {
        public Map<String, String> params;
        public String playType;
        public String playSource;
        public String pageId;
        public Map<String, String> commonParams;
        public String clickType;
        public String viewType;
    }
    public static class PageInInfo extends Info {
        @SerializedName("ext")
        public Map<String, String> extra;
    }
    public static class LaunchInfo extends Info {}
    public static class LaunchStartInfo extends Info {}

    public static class CustomEventInfo extends Info {
        @SerializedName("event_name")
        public String eventName;
        @SerializedName("event_detail")
        public Map<String, String> eventDetail;
        @SerializedName("new_pg_nm")
        public String newPageName;
        @SerializedName("new_fpg_nm")
        public String newFirstPageName;
        //后续扩展类型时需要更新此映射关系
        public static int eventTypeCode(String eventNameType) {
            // The codes 2, 9 and 8 match the log-type cases in CustomBiz; any other name,
            // including null, gives 13, the type CustomBiz.onRealtimeEvent checks by event name.
            // For example, "exposure" gives 9 and "share" gives 13.
            if ("comclick".equals(eventNameType)) {
                return 2;
            } else if ("exposure".equals(eventNameType)) {
                return 9;
            } else if ("stock".equals(eventNameType)) {
                return 8;
            }
            return 13;
        }

        @SerializedName("safp")
        public String pageParams;
        @SerializedName("safc")
        public Map<String, String> commonFields;

        public boolean isComclick() {
            return "comclick".equals(eventName);
        }
        public boolean isExposure() {
            return "exposure".equals(eventName);
        }
        public boolean isStock() {
            return "stock".equals(eventName);
        }

        @SerializedName("viewtp")
        public String viewType;
        @SerializedName("ct")
        public String clickType;
    }

    /**
     * Wraps a list of custom events under "data" together with one shared "safc" map.
     */
    public static class ExposureData {
        @SerializedName("data")
        public List<CustomEventInfo> eventList;
        @SerializedName("safc")
        public Map<String, String> commonFields;
    }

    public static class PageBiz extends AbsBizData{
        public PageBiz(int logType) {
            super(logType);
        }

        @Override
        public Info parseInfo(String strContent) {
            return JSONUtil.fromJson(strContent, PageInfo.class);
        }

        @Override
        public int resolveUploadLimit(@NonNull ServerConfigEntity.AppConfig appConfig,
                                      @Nullable ServerConfigEntity.UploadConfig uploadConfig) {
            // A server UploadConfig value is used only when it lies in 1 to 120; otherwise the
            // AppConfig value is returned without any range check. For example, an accessInterval
            // of 0 in uploadConfig falls through to appConfig.accessInterval.
            if (uploadConfig != null && isValidTicks(uploadConfig.accessInterval)) {
                return uploadConfig.accessInterval;
            }
            return appConfig.accessInterval;
        }

        @Override
        public int resolveDefaultLimit(@NonNull ServerConfigEntity.AppConfig appConfig) {
            // The count comes from AppConfig alone; UploadConfig plays no part here.
            return appConfig.accessNumber;
        }
    }

    public static class PageInBiz extends AbsBizData{
        public PageInBiz(int logType) {
            super(logType);
        }

        @Override
        public Info parseInfo(String strContent) {
            return JSONUtil.fromJson(strContent, PageInInfo.class);
        }

        @Override
        public int resolveUploadLimit(@NonNull ServerConfigEntity.AppConfig appConfig,
                                      @Nullable ServerConfigEntity.UploadConfig uploadConfig) {
            // Same rule as PageBiz: a pageinInterval from UploadConfig is used only within 1 to
            // 120.
            if (uploadConfig != null && isValidTicks(uploadConfig.pageinInterval)) {
                return uploadConfig.pageinInterval;
            }
            return appConfig.pageinInterval;
        }

        @Override
        public int resolveDefaultLimit(@NonNull ServerConfigEntity.AppConfig appConfig) {
            return appConfig.pageinNumber;
        }

        @Override
        public void onRealtimeEvent(ServerConfigEntity.RealtimeUploadEventNameInfo realtimeConfig, Info info) {
            // Once the flag is set, later events are not checked until shouldUpload clears it, so
            // at most one trigger is pending at a time.
            if (realtimeConfig != null && !isRealtimeTriggered() && matchRealtimePageIn(realtimeConfig.pageinEventNames, info)) {
                setRealtimeTriggered(true);
            }
        }

        /**
         * info must be a PageInInfo or null, or the cast throws. It matches only when extra has
         * "sarealtime" equal to "1" and its "pageid" is in the list; for example, pageid "home"
         * against ["home"] gives true, while a "sarealtime" of "0" gives false.
         */
        private boolean matchRealtimePageIn(List<String> pageinConfigs, Info info) {
            if (pageinConfigs == null || pageinConfigs.isEmpty()) {
                return false;
            }
            PageInInfo currPageIn = (PageInInfo) info;
            if (currPageIn != null && currPageIn.extra != null && "1".equals(currPageIn.extra.get("sarealtime"))) {
                return pageinConfigs.contains(currPageIn.extra.get("pageid"));
            }
            return false;
        }
    }

    public static class SearchBiz extends AbsBizData{
        public SearchBiz(int logType) {
            super(logType);
        }

        @Override
        public Info parseInfo(String strContent) {
            return JSONUtil.fromJson(strContent, SearchInfo.class);
        }

        @Override
        public int resolveUploadLimit(@NonNull ServerConfigEntity.AppConfig appConfig,
                                      @Nullable ServerConfigEntity.UploadConfig uploadConfig) {
            // Same rule as PageBiz: an out-of-range searchInterval from UploadConfig falls back to
            // AppConfig.
            if (uploadConfig != null && isValidTicks(uploadConfig.searchInterval)) {
                return uploadConfig.searchInterval;
            }
            return appConfig.searchInterval;
        }

        @Override
        public int resolveDefaultLimit(@NonNull ServerConfigEntity.AppConfig appConfig) {
            return appConfig.searchNumber;
        }

    }

    public static class RegisterBiz extends AbsBizData{
        public RegisterBiz(int logType) {
            super(logType);
        }

        @Override
        public Info parseInfo(String strContent) {
            return JSONUtil.fromJson(strContent, RegisterInfo.class);
        }

        @Override
        public int resolveUploadLimit(@NonNull ServerConfigEntity.AppConfig appConfig,
                                      @Nullable ServerConfigEntity.UploadConfig uploadConfig) {
            // Same fallback rule as the other types, here using the register fields.
            if (uploadConfig != null && isValidTicks(uploadConfig.registerInterval)) {
                return uploadConfig.registerInterval;
            }
            return appConfig.registerInterval;
        }

        @Override
        public int resolveDefaultLimit(@NonNull ServerConfigEntity.AppConfig appConfig) {
            return appConfig.registerNumber;
        }
    }

    public static class OrderBiz extends AbsBizData{
        public OrderBiz(int logType) {
            super(logType);
        }

        @Override
        public Info parseInfo(String strContent) {
            return JSONUtil.fromJson(strContent, OrderInfo.class);
        }

        @Override
        public int resolveUploadLimit(@NonNull ServerConfigEntity.AppConfig appConfig,
                                      @Nullable ServerConfigEntity.UploadConfig uploadConfig) {
            // Same fallback rule, here using the order fields.
            if (uploadConfig != null && isValidTicks(uploadConfig.orderInterval)) {
                return uploadConfig.orderInterval;
            }
            return appConfig.orderInterval;
        }

        @Override
        public int resolveDefaultLimit(@NonNull ServerConfigEntity.AppConfig appConfig) {
            return appConfig.orderNumber;
        }
    }

    public static class LoginBiz extends AbsBizData{
        public LoginBiz(int logType) {
            super(logType);
        }

        @Override
        public Info parseInfo(String strContent) {
            return JSONUtil.fromJson(strContent, LoginInfo.class);
        }

        @Override
        public int resolveUploadLimit(@NonNull ServerConfigEntity.AppConfig appConfig,
                                      @Nullable ServerConfigEntity.UploadConfig uploadConfig) {
            // Same fallback rule, here using the login fields.
            if (uploadConfig != null && isValidTicks(uploadConfig.loginInterval)) {
                return uploadConfig.loginInterval;
            }
            return appConfig.loginInterval;
        }

        @Override
        public int resolveDefaultLimit(@NonNull ServerConfigEntity.AppConfig appConfig) {
            return appConfig.loginNumber;
        }
    }

    public static class PlayBiz extends AbsBizData{
        public PlayBiz(int logType) {
            super(logType);
        }

        @Override
        public Info parseInfo(String strContent) {
            return JSONUtil.fromJson(strContent, PlayInfo.class);
        }

        @Override
        public int resolveUploadLimit(@NonNull ServerConfigEntity.AppConfig appConfig,
                                      @Nullable ServerConfigEntity.UploadConfig uploadConfig) {
            return resolvePlayLimit(appConfig, uploadConfig);
        }

        @Override
        public int resolveDefaultLimit(@NonNull ServerConfigEntity.AppConfig appConfig) {
            return resolvePlayDefault(appConfig);
        }

        /**
         * Log types 14, 15, 21 and 22 choose the field; any other type leaves limit at 0, which
         * fails isValidTicks and also comes out of the AppConfig switch as 0. For example, type 15
         * with an uploadConfig.playingInterval of 200 is out of range, so
         * appConfig.playingInterval is returned.
         */
        private int resolvePlayLimit(@NonNull ServerConfigEntity.AppConfig appConfig,
                                     @Nullable ServerConfigEntity.UploadConfig uploadConfig) {
            int limit = 0;
            if (uploadConfig != null) {
                switch (getLogType()) {
                    case 14:
                        limit = uploadConfig.playInterval;
                        break;
                    case 15:
                        limit = uploadConfig.playingInterval;
                        break;
                    case 21:
                        limit = uploadConfig.pushInterval;
                        break;
                    case 22:
                        limit = uploadConfig.playHeartbeatInterval;
                        break;
                }
                if (isValidTicks(limit)) {
                    return limit;
                }
            }
            switch (getLogType()) {
                case 14:
                    limit = appConfig.playInterval;
                    break;
                case 15:
                    limit = appConfig.playingInterval;
                    break;
                case 21:
                    limit = appConfig.pushInterval;
                    break;
                case 22:
                    limit = appConfig.playHeartbeatInterval;
                    break;
            }
            return limit;
        }

        /**
         * Uses the same four type cases as resolvePlayLimit; any other type gives 0.
         */
        private int resolvePlayDefault(@NonNull ServerConfigEntity.AppConfig appConfig) {
            switch (getLogType()) {
                case 14:
                    return appConfig.playNumber;
                case 15:
                    return appConfig.playingNumber;
                case 21:
                    return appConfig.pushNumber;
                case 22:
                    return appConfig.playHeartbeatNumber;
            }
            return 0;
        }
    }

    public static class CustomBiz extends AbsBizData{
        public CustomBiz(int logType) {
            super(logType);
            // Custom events go out in larger batches: shouldUpload fires at 50 pending instead of
            // 20.
            setMaxBatchSize(50);
        }

        @Override
        public Info parseInfo(String strContent) {
            return JSONUtil.fromJson(strContent, CustomEventInfo.class);
        }

        @Override
        public int resolveUploadLimit(@NonNull ServerConfigEntity.AppConfig appConfig,
                                      @Nullable ServerConfigEntity.UploadConfig uploadConfig) {
            return resolveCustomLimit(appConfig, uploadConfig);
        }

        @Override
        public int resolveDefaultLimit(@NonNull ServerConfigEntity.AppConfig appConfig) {
            return resolveCustomDefault(appConfig);
        }

        /**
         * Types 2, 9 and 8 are the codes eventTypeCode gives for comclick, exposure and stock; any
         * other type, including 13, reads the custom fields.
         */
        private int resolveCustomLimit(@NonNull ServerConfigEntity.AppConfig appConfig,
                                       @Nullable ServerConfigEntity.UploadConfig uploadConfig) {
            if (uploadConfig != null) {
                int limit;
                switch (getLogType()) {
                    case 2:
                        limit = uploadConfig.comclickInterval;
                        break;
                    case 9:
                        limit = uploadConfig.exposureInterval;
                        break;
                    case 8:
                        limit = uploadConfig.stockInterval;
                        break;
                    default:
                        limit = uploadConfig.customInterval;
                        break;
                }
                // Same 1 to 120 check as the other types; when it fails, the AppConfig value below
                // is returned unchecked.
                if (isValidTicks(limit)) {
                    return limit;
                }
            }
            switch (getLogType()) {
                case 2:
                    return appConfig.comclickInterval;
                case 9:
                    return appConfig.exposureInterval;
                case 8:
                    return appConfig.stockInterval;
                default:
                    return appConfig.customInterval;
            }
        }

        private int resolveCustomDefault(@NonNull ServerConfigEntity.AppConfig appConfig) {
            // Same type mapping as resolveCustomLimit, but read only from AppConfig.
            switch (getLogType()) {
                case 2:
                    return appConfig.comclickNumber;
                case 9:
                    return appConfig.exposureNumber;
                case 8:
                    return appConfig.stockNumber;
                default:
                    return appConfig.customNumber;
            }
        }

        /*
         * 实时判断：自定义事件按事件名匹配，点击事件按pageid匹配
         */
        @Override
        public void onRealtimeEvent(ServerConfigEntity.RealtimeUploadEventNameInfo realtimeConfig, Info info) {
            // Only types 13 and 2 are checked; other types, such as 8 and 9, never set the flag
            // here. Because of this early return, the assignment below can only move the flag from
            // false to true or leave it false.
            if (realtimeConfig == null || isRealtimeTriggered()) {
                return;
            }
            switch (getLogType()) {
                case 13:
                    setRealtimeTriggered(matchRealtimeEvent(realtimeConfig.customEventNames, info));
                    break;
                case 2:
                    setRealtimeTriggered(matchRealtimeEvent(realtimeConfig.comclickEventNames, info));
                    break;
            }
        }

        /**
         * 实时上传条件：实时配置非空 && 事件详情sarealtime为1 &&
         * (自定义事件名匹配 || 点击事件pageid匹配)
         */
        private boolean matchRealtimeEvent(List<String> eventName, Info info) {
            if (eventName == null || eventName.isEmpty()) {
                return false;
            }
            // info must be a CustomEventInfo or null, or the cast throws. Type 13 matches by event
            // name and type 2 by eventDetail "pageid". For example, type 2 with eventDetail
            // {sarealtime:"1", pageid:"p1"} against ["p1"] gives true.
            CustomEventInfo currCustomEvent = (CustomEventInfo) info;
            if (currCustomEvent != null && currCustomEvent.eventDetail != null) {
                String isRealtimeCv = currCustomEvent.eventDetail.get("sarealtime");
                if ("1".equals(isRealtimeCv)) {
                    if (13 == getLogType()) {
                        return eventName.contains(currCustomEvent.eventName);
                    } else if (2 == getLogType()) {
                        return eventName.contains(currCustomEvent.eventDetail.get("pageid"));
                    }
                }
            }
            return false;
        }
    }

    public static class LaunchBiz extends AbsBizData{
        public LaunchBiz(int logType) {
            super(logType);
        }

        @Override
        public Info parseInfo(String strContent) {
            return JSONUtil.fromJson(strContent, LaunchInfo.class);
        }

        @Override
        public int resolveUploadLimit(@NonNull ServerConfigEntity.AppConfig appConfig,
                                      @Nullable ServerConfigEntity.UploadConfig uploadConfig) {
            // Returns 0, which is outside the range isValidTicks accepts.
            return 0;
        }

        @Override
        public int resolveDefaultLimit(@NonNull ServerConfigEntity.AppConfig appConfig) {
            return 0;
        }
    }

    public static class LaunchStartBiz extends AbsBizData {
        public LaunchStartBiz(int logType) {
            super(logType);
        }

        @Override
        public Info parseInfo(String strContent) {
            return JSONUtil.fromJson(strContent, LaunchStartInfo.class);
        }
        @Override
        public int resolveUploadLimit(@NonNull ServerConfigEntity.AppConfig appConfig,
                                      @Nullable ServerConfigEntity.UploadConfig uploadConfig) {
            // Same fallback rule, here using the launchStart fields.
            if (uploadConfig != null && isValidTicks(uploadConfig.launchStartInterval)) {
                return uploadConfig.launchStartInterval;
            }
            return appConfig.launchStartInterval;
        }

        @Override
        public int resolveDefaultLimit(@NonNull ServerConfigEntity.AppConfig appConfig) {
            return appConfig.launchStartNumber;
        }
    }
}
