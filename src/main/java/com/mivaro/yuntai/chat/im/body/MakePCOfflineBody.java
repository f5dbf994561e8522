package com.mivaro.yuntai.chat.im.body;

/**
 * Body of the packet that takes the user's PC client offline (state 4).
 */
public class MakePCOfflineBody {
    private String userID;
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

