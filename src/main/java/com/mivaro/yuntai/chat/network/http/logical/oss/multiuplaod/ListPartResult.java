/*
 * Gson target for the list-parts reply: stored byte size and part count.
 */
package com.mivaro.yuntai.chat.network.http.logical.oss.multiuplaod;

import com.google.gson.annotations.SerializedName;

/**
 * 文件分片上传
 */

public class ListPartResult {

    @SerializedName("Size")
    public int size;

    @SerializedName("count")
    public int count;

}
