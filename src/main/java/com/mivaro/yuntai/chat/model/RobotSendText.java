/*
 * Pairs a text with a sendText string and carries them between Android components as a Parcelable,
 * written and read in the same two-field order.
 */
package com.mivaro.yuntai.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RobotSendText implements Parcelable {
    private String text;
    private String sendText;

    public RobotSendText(String text, String sendText) {
        this.text = text;
        this.sendText = sendText;
    }

    public String getSendText() {
        return sendText;
    }

    public String getText() {
        return text;
    }

    public void setSendText(String sendText) {
        this.sendText = sendText;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "RobotSendText{" +
                "text='" + text + '\'' +
                ", sendText='" + sendText + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor, text first and then sendText;
        // swapping one side would load each value into the other field.
        dest.writeString(this.text);
        dest.writeString(this.sendText);
    }

    protected RobotSendText(Parcel in) {
        this.text = in.readString();
        this.sendText = in.readString();
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel and to create typed
     * arrays.
     */
    public static final Creator<RobotSendText> CREATOR = new Creator<RobotSendText>() {
        @Override
        public RobotSendText createFromParcel(Parcel source) {
            return new RobotSendText(source);
        }

        @Override
        public RobotSendText[] newArray(int size) {
            return new RobotSendText[size];
        }
    };
}
