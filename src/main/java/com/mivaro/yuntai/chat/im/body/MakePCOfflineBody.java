package com.mivaro.yuntai.chat.im.body;

import com.google.gson.annotations.Expose;

/**
 * Body of the packet that takes the user's PC client offline (state 4).
 */
public class MakePCOfflineBody {
    @Expose
    private String userID;
    @Expose
    private String userState;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }
}

