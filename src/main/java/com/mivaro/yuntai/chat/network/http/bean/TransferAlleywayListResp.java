/*
 * Holds a business entry's name, ID and description as public strings; toString prints all three
 * quoted.
 */
package com.mivaro.yuntai.chat.network.http.bean;

public class TransferAlleywayListResp {
    public String businessName;
    public String businessID;
    public String businessDesc;

    @Override
    public String toString() {
        return "TransferAlleywayListResp{" +
                "businessName='" + businessName + '\'' +
                ", businessID='" + businessID + '\'' +
                ", businessDesc='" + businessDesc + '\'' +
                '}';
    }
}
