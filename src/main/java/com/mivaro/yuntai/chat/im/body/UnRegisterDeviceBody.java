package com.mivaro.yuntai.chat.im.body;

import com.google.gson.annotations.Expose;

/**
 * Body of the packet that takes this device off the user's push list.
 */
public class UnRegisterDeviceBody {
    @Expose
    private String identity;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}

