/*
 * Collects tracking records grouped by kind, one list per kind, for Gson to serialize under short
 * JSON keys. isEmpty tells whether a batch holds anything at all, and clear empties it in place so
 * the same object can gather the next batch. toString yields the JSON text of the whole batch.
 */
package com.mivaro.sastatistics.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mivaro.sastatistics.tools.JSONUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 业务数据
 */
public class BizData {

    /**
     * Each list starts non-null, which isEmpty and clear rely on; a null list would make them
     * throw NullPointerException.
     */
    @SerializedName("info_page")
    public List<PageInfo> pageInfos = new ArrayList<>();
    @SerializedName("info_launch")
    public List<LaunchInfo> launchInfos = new ArrayList<>();
    @SerializedName("info_search")
    public List<SearchInfo> searchInfos = new ArrayList<>();
    @SerializedName("info_register")
    public List<RegisterInfo> registerInfos = new ArrayList<>();
    @SerializedName("info_order")
    public List<OrderInfo> orderInfos = new ArrayList<>();
    @SerializedName("info_customevent")
    public List<CustomEventInfo> customEventInfos = new ArrayList<>();
    @SerializedName("info_voice")
    public List<VoiceInfo> voiceInfos=new ArrayList<>();

    /**
     * True only when all seven lists are empty; a single record in any one list makes the batch
     * non-empty.
     */
    public final boolean isEmpty() {
        return pageInfos.isEmpty()
                && launchInfos.isEmpty()
                && searchInfos.isEmpty()
                && registerInfos.isEmpty()
                && orderInfos.isEmpty()
                && customEventInfos.isEmpty()
                && voiceInfos.isEmpty();
    }

    /**
     * Lists are emptied in place rather than replaced, so any other reference to these list
     * objects sees them empty too.
     */
    public final void clear() {
        pageInfos.clear();
        launchInfos.clear();
        searchInfos.clear();
        registerInfos.clear();
        orderInfos.clear();
        customEventInfos.clear();
        voiceInfos.clear();
    }

    @Override
    public String toString() {
        // A null or empty result from JSONUtil becomes an empty string, so toString never returns
        // null.
        String s = JSONUtil.toJson(this);
        return TextUtils.isEmpty(s) ? "" : s;
    }

    /**
     * eventDetail carries free-form string pairs, written as a JSON object under event_detail.
     */
    public static class CustomEventInfo {

        @SerializedName("event_name")
        public String eventName;
        @SerializedName("viewtp")
        public String viewType;
        @SerializedName("ct")
        public String contentType;
        @SerializedName("event_detail")
        public Map<String,String> eventDetail;

    }


    /**
     * Start and end times are plain strings; no format is parsed or checked here.
     */
    public static class LaunchInfo {

        @SerializedName("ct")
        public String contentType;
        @SerializedName("apst")
        public String appStartTime;
        @SerializedName("apet")
        public String appEndTime;

    }

    public static class OrderInfo {

        @SerializedName("ct")
        public String contentType;
        @SerializedName("order_id")
        public String orderId;
        @SerializedName("sec")
        public String section;
        @SerializedName("item_id")
        public String itemId;
        @SerializedName("viewtp")
        public String viewType;

    }

    public static class PageInfo {

        @SerializedName("ct")
        public String contentType;
        @SerializedName("pg_nm")
        public String pageName;
        @SerializedName("it")
        public String itemType;
        @SerializedName("ot")
        public String originType;
        @SerializedName("sec")
        public String section;
        @SerializedName("fpg_nm")
        public String fromPageName;
        @SerializedName("ab_test")
        public String abTest;
        @SerializedName("new_pg_nm")
        public String newPageName;
        @SerializedName("url")
        public String url;
        @SerializedName("new_fpg_nm")
        public String newFromPageName;
        @SerializedName("ext")
        public Map<String, String> extras;
        @SerializedName("safp")
        public String safPage;
        @SerializedName("safc")
        public Map<String, String> safContext;
        @SerializedName("viewtp")
        public String viewType;
        /**
         * Gson skips transient fields, so this flag is never written to or read from JSON and
         * lives only in memory.
         */
        public transient boolean uploaded;

        /**
         * Joins twelve fields with "|" in fixed order; null values print as "null" and extras
         * prints through Map.toString, in the map's iteration order. safPage, safContext and
         * uploaded are left out, so records differing only there share a key. Example: contentType
         * "1", pageName "home" and all else null give
         * "1|home|null|null|null|null|null|null|null|null|null|null".
         */
        public final String toKeyString() {
            return new StringBuffer()
                    .append(contentType)
                    .append("|")
                    .append(pageName)
                    .append("|")
                    .append(itemType)
                    .append("|")
                    .append(originType)
                    .append("|")
                    .append(section)
                    .append("|")
                    .append(fromPageName)
                    .append("|")
                    .append(abTest)
                    .append("|")
                    .append(newPageName)
                    .append("|")
                    .append(url)
                    .append("|")
                    .append(newFromPageName)
                    .append("|")
                    .append(extras)
                    .append("|")
                    .append(viewType)
                    .toString();
        }

    }

    /**
     * Has no fields, so each entry serializes as an empty JSON object.
     */
    public static class RegisterInfo {

    }

    /**
     * Every value, including the result count, is kept as a string; the zs and tg keyword and type
     * pairs each have their own JSON key beside the main pair.
     */
    public static class SearchInfo {

        @SerializedName("ct")
        public String contentType;

        @SerializedName("keyword")
        public String keyword;

        @SerializedName("resultnum")
        public String resultNum;

        @SerializedName("searchType")
        public String searchType;

        @SerializedName("sec")
        public String section;

        @SerializedName("zssearchType")
        public String zsSearchType;

        @SerializedName("zskeyWord")
        public String zsKeyword;

        @SerializedName("tgkeyword")
        public String tgKeyword;

        @SerializedName("tgsearchType")
        public String tgSearchType;

        @SerializedName("ab_test")
        public String abTest;

        @SerializedName("ext")
        public Map<String, String> extras;

        @SerializedName("viewtp")
        public String viewType;
    }

    /**
     * Holds only a path string under abspath.
     */
    public static class VoiceInfo{
        @SerializedName("abspath")
        public String absPath;
    }
}
