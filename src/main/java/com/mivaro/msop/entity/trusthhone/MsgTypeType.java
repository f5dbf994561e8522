/*
 * Holds a list of TrustPhoneData together with a timestamp string. The list starts empty rather
 * than null, so iterating getResult works without a null check. The timestamp stays null until it
 * is set. setResult replaces the list reference itself, not its contents.
 */
package com.mivaro.msop.entity.trusthhone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可信手机列表及时间戳
 */

public class MsgTypeType implements Serializable {
    private static final long serialVersionUID = 1L;
    private String timestamp;
    private List<TrustPhoneData> result = new ArrayList<>();

    public List<TrustPhoneData> getResult() {
        return result;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setResult(List<TrustPhoneData> result) {
        this.result = result;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "MsgTypeType{" +
                "timestamp='" + timestamp + '\'' +
                ", result=" + result +
                '}';
    }
}
