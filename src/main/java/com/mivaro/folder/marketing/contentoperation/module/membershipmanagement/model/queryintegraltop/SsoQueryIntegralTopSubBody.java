/*
 * Serializable entry of the data list in SsoQueryIntegralTopBody that holds a channel, an index, a
 * rate and a trend value. All four values are Strings, so this class applies no numeric meaning,
 * ordering or range to any of them.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.queryintegraltop;

import java.io.Serializable;

public class SsoQueryIntegralTopSubBody implements Serializable {

    private String channel;
    private String index;
    private String integralRate;
    private String integralTend;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getIntegralRate() {
        return integralRate;
    }

    public void setIntegralRate(String integralRate) {
        this.integralRate = integralRate;
    }

    public String getIntegralTend() {
        return integralTend;
    }

    public void setIntegralTend(String integralTend) {
        this.integralTend = integralTend;
    }
}
