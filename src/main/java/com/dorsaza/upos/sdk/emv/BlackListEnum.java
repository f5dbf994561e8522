/*
 * Maps blacklist membership to the strings 1 and 0, which toString returns instead of the constant
 * name.
 */
package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.SDKInterface;

public enum BlackListEnum implements SDKInterface {
    IN("1"), // 黑名单中
    NOT_IN("0"); // 非黑名单

    private String mType;

    private BlackListEnum(String type) {
        mType = type;
    }

    @Override
    public String toString() {
        return mType;
    }
}
