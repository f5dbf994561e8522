/*
 * Runs network diagnoses through LDNetDiagnoService, relays their progress to one listener, and
 * turns the finished log plus stream status into a JSON report written to PluLog. startDetection
 * and uploadStreamStatus share three pieces of state: a busy flag, the last finished log and its
 * finish time. While a run is in progress both return at once, and within five minutes of a
 * finished run they reuse the cached log instead of starting another. The service calls back into
 * OnNetDiagnoUpdated and OnNetDiagnoFinished. The finish callback stores the log in the
 * DetectionDetail singleton and sends the report once the data the current upload type needs is
 * present.
 */
package com.mivaro.component.net.detection;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.selterel.utils.android.PluLog;
import com.mivaro.component.net.LDNetDiagnoService.LDNetDiagnoService;

public class DetectionHelper implements DetectionListener {

    private DetectionListener detectionListener;
    private Context context;
    private LDNetDiagnoService _netDiagnoService;

    private long startTime;
    private String keyDomain = "detection.example";
    private String keyRtmp = "";
    private String mDetectionInfo = "";//最近检查的日志
    /**
     * Zero until the first run finishes, which makes isTimeExpire report expired on the first
     * call.
     */
    private long mLastTime;//最近有效检查的时间戳
    private static final long ExpireTime = 5 * 60 * 1000;//有效期5分钟--毫秒为单位
    /**
     * Set when a service run starts and cleared only by OnNetDiagnoFinished or release; while it
     * is set, both entry points return without doing anything.
     */
    private boolean isDetectioning = false;//是否被占线

    /**
     * Each type is a distinct power of two and is sent unchanged as log_type; mUploadType holds
     * exactly one of them, and checkOrSetParams matches it by exact value.
     */
    public static final int TYPE_STREAM_POOR = 1;//卡顿
    public static final int TYPE_STREAM_ERROR = 2;//失败
    public static final int TYPE_NET_DIAGNOS = 4;//连接前检测
    public static final int TYPE_BITRATE_DOWN = 8;//码率下降
    public static final int TYPE_CLOSE_REASON = 16;//关闭细则

    public static final int END_LIVE_NORMAL = 501;//直播正常结束--主动结束
    public static final int END_LIVE_RETRY_FAIL = 502;//直播被动结束--重试失败
    public static final int END_LIVE_FORCE = 503;//强制关播--被动结束
    public static final int END_LIVE_RESTART = 504;//重新开播

    private int mUploadType;//状态

    public DetectionHelper(Context context) {
        this.context = context;
    }

    public void setDetectionListener(DetectionListener detectionListener) {
        this.detectionListener = detectionListener;
    }

    public boolean isDetectioning() {
        return isDetectioning;
    }

    /**
     * 参数值是否达到条件
     *
     * @param isCheck true:查看全局变量是否已设值；false:赋值全局变量
     * @param ips     待赋值的参数
     */
    private boolean checkOrSetParams(boolean isCheck, String... ips) {
        // In set mode, each type copies its values into its own singleton field only when the
        // shape fits. Stream-poor needs three values, stream-error and close-reason need two, and
        // the two single-string types need a non-empty first value. Otherwise the method returns
        // false and leaves the field unchanged. In check mode it reports whether that field
        // already holds data of that shape.
        DetectionDetail detection = DetectionDetail.getDetail();
        switch (mUploadType) {
            case TYPE_STREAM_POOR:
                if (isCheck) {
                    return detection.streamPoorInfo != null && detection.streamPoorInfo.length == 3;
                } else if (ips != null && ips.length == 3) {
                    if (detection.streamPoorInfo == null)
                        detection.streamPoorInfo = new String[3];
                    System.arraycopy(ips, 0, detection.streamPoorInfo, 0, 3);
                    return true;
                }
                break;
            case TYPE_STREAM_ERROR:
                if (isCheck) {
                    return detection.streamErrorInfo != null && detection.streamErrorInfo.length == 2;
                } else if (ips != null && ips.length == 2) {
                    if (detection.streamErrorInfo == null)
                        detection.streamErrorInfo = new String[2];
                    System.arraycopy(ips, 0, detection.streamErrorInfo, 0, 2);
                    return true;
                }
                break;
            case TYPE_NET_DIAGNOS:
                if (isCheck) {
                    return !TextUtils.isEmpty(detection.logDetail);
                } else if (!TextUtils.isEmpty(ips[0])) {
                    detection.logDetail = ips[0];
                    return true;
                }
                break;
            case TYPE_BITRATE_DOWN:
                if (isCheck) {
                    return !TextUtils.isEmpty(detection.bitrateFalls);
                } else if (!TextUtils.isEmpty(ips[0])) {
                    detection.bitrateFalls = ips[0];
                    return true;
                }
                break;
            case TYPE_CLOSE_REASON:
                if (isCheck) {
                    return detection.closeReasonInfo != null && detection.closeReasonInfo.length == 2;
                } else if (ips != null && ips.length == 2) {
                    if (detection.closeReasonInfo == null)
                        detection.closeReasonInfo = new String[2];
                    System.arraycopy(ips, 0, detection.closeReasonInfo, 0, 2);
                    return true;
                }
                break;
        }
        return false;
    }

    public synchronized void startDetection(String key_domain, String key_rtmp) {
        if (this.isDetectioning) {
            return;
        }
        startTime = System.currentTimeMillis();
        mUploadType = TYPE_NET_DIAGNOS;
        // Within five minutes of the last finished run, a non-empty cached log becomes logDetail
        // and is uploaded without a new run. An empty cache, for example after release, falls
        // through to a fresh run.
        if (!isTimeExpire()) {//有效期
            if (checkOrSetParams(false, mDetectionInfo)) {
                uploadLogs();
                return;
            }
        }
        //开启新任务检查
        this._netDiagnoService = new LDNetDiagnoService(context, key_domain, key_rtmp, this);//诊断
        this._netDiagnoService.setIfUseJNICTrace(true);
        this._netDiagnoService.setIsCommon(false);//不是周期性诊断
        this._netDiagnoService.execute();
        Log.e("",">>>startDetection----------------------" + key_domain+"\n----keyRtmp:"+key_rtmp);
        // The keys are remembered so that uploadStreamStatus can later start a diagnosis against
        // the same targets.
        this.keyDomain = key_domain;
        this.keyRtmp = key_rtmp;
        // The busy flag is set before this synchronized method returns, so a second caller waiting
        // on the lock finds it set and returns.
        this.mDetectionInfo = "";
        this.isDetectioning = true;
    }

    //上传状态
    public synchronized void uploadStreamStatus(int uploadType, String... values) {
        // Status values passed while a run is in progress are dropped, not queued.
        if (this.isDetectioning) {
            return;
        }
        this.mUploadType = uploadType;
        if (!isTimeExpire()) {//有效期
            // Within the validity window, the values are stored and uploaded right away together
            // with whatever log DetectionDetail already holds. If their count does not fit the
            // type, nothing is stored or sent.
            if (checkOrSetParams(false, values)) {
                uploadLogs();
            }
            return;
        }
        //开启新任务周期检查
        checkOrSetParams(false, values);
        this._netDiagnoService = new LDNetDiagnoService(context, keyDomain, keyRtmp, this);//诊断
        this._netDiagnoService.setIsCommon(true);//周期性诊断
        this._netDiagnoService.execute();
        this.isDetectioning = true;
    }

    private boolean isTimeExpire() {
        long lTime = System.currentTimeMillis();
        // Example: for a run that finished at 1,000,000 ms, a call at 1,200,000 or at exactly
        // 1,300,000 reuses it, while a call at 1,300,001 does not.
        boolean result = (mLastTime + ExpireTime) < lTime;//duration>ExpireTime
        return result;
    }

    public void release() {
        // Clears the busy flag and the cache, so the next start call launches a new run instead of
        // reusing an old log.
        this.isDetectioning = false;
        mDetectionInfo = "";
        if (null != _netDiagnoService) {
            _netDiagnoService.stopNetDialogsis();
        }
    }

    @Override
    public void OnNetDiagnoUpdated(String log) {
        Log.e("", ">>>OnNetDiagnoUpdated:"+ log);
        if (detectionListener != null) detectionListener.OnNetDiagnoUpdated(log);
    }

    @Override
    public void OnNetDiagnoFinished(String log) {
        // The busy flag, cache and timestamp are updated before the listener is told. A listener
        // that calls startDetection from this callback with a non-empty log therefore gets the
        // cached result uploaded, and no second run starts.
        this.isDetectioning = false;
        this.mDetectionInfo = log;
        Log.e("",">>>OnNetDiagnoFinished-----------------length:"+ log.length());
        Log.e("",">>>OnNetDiagnoFinished-----------------fullLog:"+ "\n" + log + "\n");
        DetectionDetail.getDetail().logDetail = log;
        mLastTime = System.currentTimeMillis();
        Log.e("",">>>OnNetDiagnoFinished-----------------during:"+ (double) (mLastTime - startTime));
        Log.e("",">>>OnNetDiagnoFinished-----------------detail:"+"\n" + DetectionDetail.getDetail().toString() + "\n");
        if (detectionListener != null) detectionListener.OnNetDiagnoFinished(log);
        //判断是否满足可上传的条件
        if (checkOrSetParams(true, mDetectionInfo)) {
            uploadLogs();
        }
    }

    /**
     * 预设待ping的地址列表
     *
     * @param preList 待ping的地址
     */
    public static void setupDetectionPingList(String... preList) {
        // Replaces the shared static list: it is emptied first, then addresses are added in order
        // without duplicates. So the arguments a, b, a leave [a, b], and no arguments leave it
        // empty.
        LDNetDiagnoService.PingList.clear();
        for (String address : preList) {
            if (!LDNetDiagnoService.PingList.contains(address)) {
                LDNetDiagnoService.PingList.add(address);
            }
        }
    }

    private void uploadLogs() {
        // The report is built from the singleton's current state and written to PluLog at error
        // level.
        JsonObject detail = formatJsonDetail(mUploadType);
        PluLog.error(">>>finishDetection-----------uploadLogs-----------\n" + detail);
    }

    /**
     * Wraps the client and push sections, plus an empty view_info object, under "log", next to the
     * room id and the numeric log type.
     */
    private static JsonObject formatJsonDetail(int logType) {
        DetectionDetail detail = DetectionDetail.getDetail();
        JsonObject jsonObject = new JsonObject();

        JsonObject logInfoJson = new JsonObject();
        logInfoJson.add("client_info", formatClientInfo());
        logInfoJson.add("push_info", formatPushInfo());
        logInfoJson.add("view_info", new JsonObject());

        jsonObject.addProperty("roomId", detail.roomId);
        jsonObject.addProperty("log_type", logType);
        jsonObject.add("log", logInfoJson);
        return jsonObject;
    }

    private static JsonObject formatClientInfo() {
        DetectionDetail detail = DetectionDetail.getDetail();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("os", detail.deviceType);
        jsonObject.addProperty("device", detail.deviceModel);
        jsonObject.addProperty("net_type", detail.netType);
        jsonObject.addProperty("local_ip", detail.localIp);
        jsonObject.addProperty("local_gateway", detail.localGate);
        jsonObject.addProperty("local_dns", detail.localDns);
        jsonObject.addProperty("ping_result", detail.getPingResult());
        jsonObject.addProperty("out_ip", detail.exportIp);
        jsonObject.addProperty("out_dns", detail.exportDns);
        jsonObject.addProperty("out_ip_area", detail.ipArea);
        jsonObject.addProperty("out_dns_area", detail.dnsArea);
        jsonObject.addProperty("out_ip_dns_area_same", detail.isAreaSame);
        jsonObject.addProperty("sdk_supplier", detail.sdk_supplier);
        jsonObject.addProperty("sdk_ver", detail.sdk_version);
        jsonObject.addProperty("app_ver", detail.app_version);
        // details is omitted when no log is present, rather than sent as an empty string.
        if (!TextUtils.isEmpty(detail.logDetail))
            jsonObject.addProperty("details", detail.logDetail);
        return jsonObject;
    }

    private static JsonObject formatPushInfo() {
        DetectionDetail detail = DetectionDetail.getDetail();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("live_stream_type", detail.liveStreamType);
        jsonObject.addProperty("live_source_type", detail.liveSourceType);
        jsonObject.addProperty("roomId", detail.roomId);
        jsonObject.addProperty("playId", detail.playId);
        jsonObject.addProperty("uid", detail.uid);
        jsonObject.addProperty("up_stream_url", detail.streamUrl);
        // bitrate_down stays set after it is reported, unlike the arrays below.
        if (!TextUtils.isEmpty(detail.bitrateFalls)) {
            jsonObject.addProperty("bitrate_down", detail.bitrateFalls);
        }
        if (detail.streamPoorInfo != null && detail.streamPoorInfo.length == 3) {
            jsonObject.addProperty("current_vfps", detail.streamPoorInfo[0]);
            jsonObject.addProperty("current_afps", detail.streamPoorInfo[1]);
            jsonObject.addProperty("push_bitrate", detail.streamPoorInfo[2]);
            // Each array is cleared once it is reported, so a stream-poor, stream-error or
            // close-reason entry appears in one report only, and check mode then sees it as
            // missing.
            detail.streamPoorInfo = null;
        }
        if (detail.streamErrorInfo != null && detail.streamErrorInfo.length == 2) {
            jsonObject.addProperty("fail_code", detail.streamErrorInfo[0]);
            jsonObject.addProperty("fail_msg", detail.streamErrorInfo[1]);
            detail.streamErrorInfo = null;
        }
        if (detail.closeReasonInfo != null && detail.closeReasonInfo.length == 2) {
            jsonObject.addProperty("push_close_code", detail.closeReasonInfo[0]);
            jsonObject.addProperty("push_close_desc", detail.closeReasonInfo[1]);
            detail.closeReasonInfo = null;
        }

        return jsonObject;
    }

    /**
     * Builds a tag joined by "||" from the singleton and skips empty fields. With app_version 2.1
     * and deviceModel X it gives version_2.1||brand_X; if app_version is empty, the result starts
     * with "||". cdn_ appears only for a positive liveStreamType.
     */
    public static String getDescriptionById(int cdnType) {
        DetectionDetail detail = DetectionDetail.getDetail();
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(detail.app_version)) {
            stringBuilder.append("version_");
            stringBuilder.append(detail.app_version);
        }
        if (!TextUtils.isEmpty(detail.deviceModel)) {
            stringBuilder.append("||brand_");
            stringBuilder.append(detail.deviceModel);
        }
        if (!TextUtils.isEmpty(detail.deviceType)) {
            stringBuilder.append("||system_");
            stringBuilder.append(detail.deviceType);
        }
        if (detail.liveStreamType > 0) {
            stringBuilder.append("||cdn_");
            stringBuilder.append(detail.liveStreamType);
        }
        return stringBuilder.toString();
    }

}
