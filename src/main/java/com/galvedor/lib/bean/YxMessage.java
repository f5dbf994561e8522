/*
 * Carries one push message: its title, alert text, action, action parameter and an error text. A
 * message is either read from a JSON string by fromJson or made as a pure error by error. It
 * implements Parcelable so it can travel in an Intent or Bundle. The Parcel constructor reads the
 * five strings in the order writeToParcel writes them, so the two orders must change together.
 */
package com.galvedor.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A push message as the app gets it: title and text for the notification, the action (a page
 * url) with its parameter, or the error that kept it from being read.
 */
public class YxMessage implements Parcelable {

    private String title;
    private String alert;
    private String action;
    private String actionParam;
    private String error;

    /**
     * Gives an empty message with every field null; fromJson and error both start from it.
     */
    public YxMessage() {
    }

    /** The message from its JSON (title, alert, action, actionParam). */
    public static YxMessage fromJson(String json) {
        YxMessage message = new YxMessage();
        try {
            JSONObject o = new JSONObject(json);
            // optString with a null fallback leaves a missing key as null rather than an empty
            // string.
            message.title = o.optString("title", null);
            message.alert = o.optString("alert", null);
            message.action = o.optString("action", null);
            message.actionParam = o.optString("actionParam", null);
        } catch (Exception e) {
            // Any exception while reading is stored as the message's error instead of being
            // thrown. Callers therefore check getError for null to learn whether the content was
            // read.
            message.error = "bad message: " + e.getMessage();
        }
        return message;
    }

    public static YxMessage error(String error) {
        YxMessage message = new YxMessage();
        message.error = error;
        return message;
    }

    protected YxMessage(Parcel in) {
        title = in.readString();
        alert = in.readString();
        action = in.readString();
        actionParam = in.readString();
        error = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(alert);
        dest.writeString(action);
        dest.writeString(actionParam);
        dest.writeString(error);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the message from a Parcel.
     */
    public static final Creator<YxMessage> CREATOR = new Creator<YxMessage>() {
        @Override
        public YxMessage createFromParcel(Parcel in) {
            return new YxMessage(in);
        }

        @Override
        public YxMessage[] newArray(int size) {
            return new YxMessage[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getAlert() {
        return alert;
    }

    public String getAction() {
        return action;
    }

    public String getActionParam() {
        return actionParam;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "YxMessage{title=" + title + ", alert=" + alert + ", action=" + action + ", actionParam=" + actionParam
                + ", error=" + error + "}";
    }
}
