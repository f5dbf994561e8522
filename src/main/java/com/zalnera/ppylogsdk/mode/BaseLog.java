/*
 * Builds one log record as a key/value map and turns it into a JSONObject. The constructor copies
 * device fields from the CommonLog singleton, addExtParam adds caller keys, and encode stamps the
 * per-event fields just before conversion. CommonLog.init should therefore run before any BaseLog
 * is created, or the copied fields hold null and zero.
 */
package com.zalnera.ppylogsdk.mode;

import java.util.HashMap;

import org.json.JSONObject;

public class BaseLog {
    //打点协议类型    int
    int logType;
    //系统打点时间   long
    long eventTime;
    //前驱事件
    String preId;
    //基础Url
    String baseUrl;
    //参数 根据具体URL
    HashMap<String, Object> params = new HashMap<>();


    /**
     * These values are read once here, so a later change to CommonLog, such as setClient, does not
     * reach logs already created.
     */
    public BaseLog() {
        params.put("ut", CommonLog.getInstance().getUnique_token());
        params.put("os", CommonLog.getInstance().getOperation_system());
        params.put("v", CommonLog.getInstance().getVersion());
        params.put("p", CommonLog.getInstance().getPlatform());
        params.put("c", CommonLog.getInstance().getClient());
        params.put("md", CommonLog.getInstance().getModel());
    }

    /**
     * Extra keys share the map with the built-in ones. A later encode rewrites lt, net, et, pid,
     * prt, dt and vid, so an extra value under one of those keys is replaced.
     */
    public void addExtParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * prt, dt and vid are read at encode time, unlike the constructor fields, so media info set
     * after the log was built still appears in the output.
     */
    public JSONObject encode() {
        setParams();
        params.put("prt", CommonLog.getInstance().getProtocol());
        params.put("dt", CommonLog.getInstance().getDt());
        params.put("vid", CommonLog.getInstance().getVid());
        return new JSONObject(params);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public long getEvent_time() {
        return eventTime;
    }

    public int getLog_type() {
        return logType;
    }

    public String getPreId() {
        return preId;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setEvent_time(long event_time) {
        this.eventTime = event_time;
    }

    public void setLog_type(int log_type) {
        this.logType = log_type;
    }

    public void setParams() {
        params.put("lt", getLog_type());
        params.put("net", CommonLog.getInstance().getNetwork());
        // Overwrites any event time set earlier, so each encode call stamps the current clock
        // time.
        setEvent_time(System.currentTimeMillis());
        params.put("et", getEvent_time());
        // pid is skipped for a null or empty preId, but a pid put by an earlier encode of the same
        // object stays in the map.
        if (preId != null && !preId.isEmpty()) {
            params.put("pid", getPreId());
        }
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }
}
