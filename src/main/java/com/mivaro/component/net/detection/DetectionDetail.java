/*
 * Holds one process-wide record of device, network and live-stream facts that diagnosis reports
 * are built from. Callers reach the single instance through getDetail and write its public fields
 * directly. Ping results go in through addPingResult and come out as one string from
 * getPingResult, which toString and the report builders reuse.
 */
package com.mivaro.component.net.detection;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class DetectionDetail implements Serializable {

    public String sdk_version;
    public String sdk_supplier;

    /**
     * 本地IP
     */
    public String localIp;
    /**
     * 本地网关
     */
    public String localGate;
    /**
     * 本地DNS
     */
    public String localDns;
    /**
     * Map<目标IP,ping结果>
     */
    public HashMap<String, String> pingMap;
    /**
     * 本机的设备类型
     */
    public String deviceType;
    /**
     * 本机的设备型号名字
     */
    public String deviceModel;
    /**
     * 网络类型
     */
    public String netType;
    /**
     * 应用自己的版本号
     */
    public String app_version;
    /**
     * 外网ip
     */
    public String exportIp;
    /**
     * 外网dns
     */
    public String exportDns;
    /**
     * 外网ip地址
     */
    public String ipArea;
    /**
     * 外网dns地址
     */
    public String dnsArea;
    /**
     * 输出ip、dns归属地一致
     */
    public boolean isAreaSame;
    /**
     * 日志详情字段
     */
    public String logDetail;
    /**
     * 直播源类型
     */
    public int liveSourceType;
    /**
     * 直播流推流CDN类型
     */
    public int liveStreamType;
    /**
     * 房间号
     */
    public int roomId;
    /**
     * 播放id
     */
    public int playId;
    /**
     * 推流url
     */
    public String streamUrl;
    /**
     * uid
     */
    public String uid;
    /**
     * 码率下降细则
     */
    public String bitrateFalls;
    /**
     * 推流卡顿细则
     */
    public String[] streamPoorInfo;
    /**
     * 推流失败
     */
    public String[] streamErrorInfo;
    /**
     * 关闭细则
     */
    public String[] closeReasonInfo;

    private static DetectionDetail detectionDetail;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null. The second
     * check inside stops two threads that both saw null from each creating an instance.
     */
    public static DetectionDetail getDetail(){
        if(detectionDetail==null){
            synchronized (DetectionDetail.class){
                if(detectionDetail==null)
                   detectionDetail=new DetectionDetail();
            }}
        return detectionDetail;
    }

    /**
     * 设置参数
     * @param ip 目标IP
     * @param result ping结果
     */
    public void addPingResult(String ip,String result){
        // The map is created lazily on the first result; adding the same IP again replaces its
        // earlier result.
        if(pingMap==null){
            pingMap=new HashMap<>();
        }
        pingMap.put(ip,result);
    }

    /**
     * 返回格式：(ip1:结果s)、(ip2:结果s)
     */
    public String getPingResult(){
        // With no results yet, this returns an empty string rather than null, so callers can embed
        // it directly.
        if (pingMap == null) return "";
        StringBuilder stringBuilder=new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = pingMap.entrySet().iterator();
        // Entries come out in HashMap iteration order, not insertion order; each one is wrapped as
        // (key:values) and followed by the separator.
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String val = entry.getValue();
            stringBuilder.append("(");
            stringBuilder.append(key);
            stringBuilder.append(":");
            stringBuilder.append(val);
            stringBuilder.append("s)");
            stringBuilder.append("、");
        }
        // Drops the one trailing separator character; for two entries a=12 and b=30 the result is
        // (a:12s)、(b:30s).
        if(stringBuilder.length()>0)
           stringBuilder.deleteCharAt(stringBuilder.length()-1);
        return stringBuilder.toString();
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the output independent of the device locale; null fields print as
        // the text null.
        return String.format(Locale.ENGLISH,"{deviceType:%s,deviceModel:%s,netType:%s, app_version:%s, ping_result:%s, exportIp:%s, ipArea:%s, exportDns:%s, dnsArea:%s}",
                deviceType,deviceModel,netType, app_version, getPingResult(), exportIp,ipArea,exportDns,dnsArea);
    }
}
