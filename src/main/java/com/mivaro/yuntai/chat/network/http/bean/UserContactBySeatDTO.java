/*
 * Extends UserContactDTO with a channel id and a chat id, and extends its parcel layout to match.
 * The parent's fields come first, written and read by the superclass, followed by channelId and
 * chatId.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserContactBySeatDTO extends UserContactDTO{

    private String channelId;
    private String chatId;

    public String getChannelId() {
        return channelId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public String toString() {
        return "UserContactBySeatDTO [channelId=" + channelId + ", chatId="
                + chatId + ", toString()=" + super.toString() + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, and the Parcel constructor calls super(in) first, so both
        // sides stay aligned on the parent's fields before the two added strings.
        super.writeToParcel(dest, flags);
        dest.writeString(this.channelId);
        dest.writeString(this.chatId);
    }

    public UserContactBySeatDTO() {}

    protected UserContactBySeatDTO(Parcel in) {
        super(in);
        this.channelId = in.readString();
        this.chatId = in.readString();
    }

    /**
     * This class needs its own CREATOR because readParcelable looks up CREATOR on the class named
     * in the parcel. Without it, the inherited parent CREATOR would be found and would build a
     * plain UserContactDTO.
     */
    public static final Parcelable.Creator<UserContactBySeatDTO> CREATOR = new Parcelable.Creator<UserContactBySeatDTO>() {
        @Override
        public UserContactBySeatDTO createFromParcel(Parcel source) {
            return new UserContactBySeatDTO(source);
        }

        @Override
        public UserContactBySeatDTO[] newArray(int size) {
            return new UserContactBySeatDTO[size];
        }
    };
}
