/*
 * Flat record that Gson turns into the system part of each upload; it holds no logic.
 */
package com.mivaro.sastatistics.tools.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Device, app and session data sent with every upload.
 */
public class SysData {
    @SerializedName("apnm")
    public String appName;
    @SerializedName("apv")
    public String appVersion;
    @SerializedName("early_version")
    public String earlyVersion;
    @SerializedName("clnt_tp")
    public String clientType;
    @SerializedName("os")
    public String osSystem;
    /**
     * The field names do not follow the keys: os is written as "osv", while osSystem is written as
     * "os".
     */
    @SerializedName("osv")
    public String os;
    @SerializedName("mod")
    public String model;
    @SerializedName("vid")
    public String vendorId;
    @SerializedName("dl_chan")
    public String downloadChannel;
    @SerializedName("orig_dl_chan")
    public String originDownloadChannel;
    @SerializedName("sid")
    public String sessionId;
    @SerializedName("loc_city")
    public String locationCity;
    @SerializedName("loc_prov")
    public String locationProvince;
    @SerializedName("loc")
    public String location;
    @SerializedName("carrier")
    public String carrier;
    @SerializedName("login_tp")
    public String loginType;
    @SerializedName("login_nm")
    public String loginName;
    @SerializedName("uid")
    public String userId;
    @SerializedName("nt")
    public String networkType;
    @SerializedName("sr")
    public String screenResolution;
    @SerializedName("ad_id")
    public String adId;
    @SerializedName("resv_3")
    public String reserved3;
    @SerializedName("utm")
    public String utmParams;
    @SerializedName("resv_5")
    public String reserved5;
    /**
     * Written as a nested JSON object of string pairs; a null map is left out, because Gson skips
     * nulls by default.
     */
    @SerializedName("ext")
    public Map<String, String> extra;
}
