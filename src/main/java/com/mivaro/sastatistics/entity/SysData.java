/*
 * Carries device, app, session and user attributes for Gson to serialize under short JSON keys.
 * toString yields the JSON text of the whole record.
 */
package com.mivaro.sastatistics.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mivaro.sastatistics.tools.JSONUtil;

import java.util.Map;

/**
 * 系统数据
 */

public class SysData {

    @SerializedName("apnm")
    public String appName;//app名称

    @SerializedName("apv")
    public String appVersion;//app版本

    @SerializedName("clnt_tp")
    public String clientType;//全段平台

    @SerializedName("os")
    public String osName;//系统名称

    @SerializedName("mod")
    public String model;//机型

    @SerializedName("vid")
    public String visitorId;//设备ID

    @SerializedName("dl_chan")
    public String downloadChannel;//下载渠道

    @SerializedName("dl_ip")
    public String downloadIp;//下载IP

    @SerializedName("sid")
    public String sessionId;//会话ID

    /**
     * Like loc and loc_prov below, this is a plain string with no parsing or checks here.
     */
    @SerializedName("loc_city")
    public String locCity;

    @SerializedName("carrier")
    public String carrier;//运营商

    @SerializedName("login_tp")
    public String loginType;//登录状态

    @SerializedName("login_nm")
    public String loginName;//登录用户名

    @SerializedName("nt")
    public String networkType;//联网方式

    @SerializedName("early_version")
    public String earlyVersion;//早期版本

    @SerializedName("sr")
    public String screenResolution;//分辨率

    @SerializedName("loc")
    public String location;

    @SerializedName("uid")
    public String userId;//用户id

    @SerializedName("ad_id")
    public String adId;//广告id

    @SerializedName("loc_prov")
    public String locProvince;

    @SerializedName("resv_3")
    public String reserved3;

    @SerializedName("utm")
    public String utm;//广告渠道

    @SerializedName("resv_5")
    public String reserved5;

    /**
     * Arbitrary string pairs not covered by the named fields, written as a JSON object under ext.
     */
    @SerializedName("ext")
    public Map<String, String> extras;

    @Override
    public String toString() {
        // A null or empty result from JSONUtil becomes an empty string, as in BizData, so toString
        // never returns null.
        String s = JSONUtil.toJson(this);
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
