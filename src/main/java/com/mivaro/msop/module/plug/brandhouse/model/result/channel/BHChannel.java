/*
 * Holds one channel's code and name plus a checked flag. The flag is a primitive boolean, so a new
 * instance starts unchecked, while the code and name start null until set.
 */
package com.mivaro.msop.module.plug.brandhouse.model.result.channel;

import java.io.Serializable;

public class BHChannel implements Serializable {
    private boolean checked;
    private String channelCode;
    private String channelName;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
