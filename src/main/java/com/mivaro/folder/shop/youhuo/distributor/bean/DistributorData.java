/*
 * Gson model of one distributor row, with each JSON key bound by @SerializedName to a String field
 * of the same name. Times, ids, level and status all stay text, so any parsing or comparison is
 * done by whoever reads the row.
 */
package com.mivaro.folder.shop.youhuo.distributor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DistributorData implements Serializable {
    public @SerializedName("id") String id;
    public @SerializedName("applyTime") String applyTime;
    public @SerializedName("buyerName") String buyerName;
    public @SerializedName("startTime") String startTime;
    public @SerializedName("levelId") String levelId;
    public @SerializedName("level") String level;
    public @SerializedName("status") String status;
    public @SerializedName("person") String person;
    public @SerializedName("reason") String reason;
    public @SerializedName("tel") String tel;
    public @SerializedName("buyerCode") String buyerCode;
}
