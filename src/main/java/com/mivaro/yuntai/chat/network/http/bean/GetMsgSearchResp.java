/*
 * Wraps a list of GetMsgSearchData under a single data field, with no logic beyond accessors and a
 * toString that prints the list.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import java.util.List;

public class GetMsgSearchResp {
    private List<GetMsgSearchData> data;

    public List<GetMsgSearchData> getData() {
        return data;
    }

    public void setData(List<GetMsgSearchData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GetMsgSearchResp{" +
                "data=" + data +
                '}';
    }
}
