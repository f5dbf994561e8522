/*
 * Holds one user entry: id, nick, name, current and max counts as strings, and a picture URL.
 * Entries sort by a pinyin key derived from the user name. getPinyin computes that key lazily and
 * caches it, and compareTo compares the cached keys. The Parcelable code carries the cached key
 * with the other fields, so a restored object keeps whatever key was computed or set before.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.utils.PinyinUtils;

import java.util.regex.Pattern;

public class TransferPersonalListResp implements Parcelable, Comparable<TransferPersonalListResp> {

    public String userID;
    public String userNick;
    public String userName;
    public String userCurrentCount;
    public String userMaxCount;
    /**
     * Sort key. It stays null until getPinyin or setPinyin fills it, and once it is non-empty
     * getPinyin never recomputes it.
     */
    private String pinyin;
    public String picUrl;


    public TransferPersonalListResp() {
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Computes the key only when none is cached and userName is non-empty. If the first character
     * is a CJK ideograph or an ASCII letter, the whole name goes to PinyinUtils.toPinyin; any
     * other first character gives "#", so a name starting with '7' or '_' yields "#". With a null
     * or empty userName and no key set, it returns null.
     */
    public String getPinyin() {
        if (TextUtils.isEmpty(pinyin)&&!TextUtils.isEmpty(userName)) {
            if (vd(userName.substring(0, 1)) || isLetter(userName.substring(0, 1))) {
                pinyin = PinyinUtils.toPinyin(userName);
            } else {
                pinyin = "#";
            }
        }
        return pinyin;
    }
    /**
     * Precondition: str must be non-empty, since charAt(0) throws on an empty string. Only the
     * first character is checked, against ASCII a-z and A-Z.
     */
    public static boolean isLetter(String str) {
        char c = str.charAt(0);
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
    /**
     * Gives the same result as isLetter for every input, with the same non-empty precondition;
     * getPinyin does not call it.
     */
    public static boolean test(String string) {
        char c = string.charAt(0);
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }
    public String getUserCurrentCount() {
        return userCurrentCount;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserMaxCount() {
        return userMaxCount;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setUserCurrentCount(String userCurrentCount) {
        this.userCurrentCount = userCurrentCount;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserMaxCount(String userMaxCount) {
        this.userMaxCount = userMaxCount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    @Override
    public String toString() {
        return "TransferPersonalListResp{" +
                "userID='" + userID + '\'' +
                ", userNick='" + userNick + '\'' +
                ", userName='" + userName + '\'' +
                ", userCurrentCount='" + userCurrentCount + '\'' +
                ", userMaxCount='" + userMaxCount + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", picUrl='" + picUrl + '\'' +
                '}';
    }

    //汉字
    public boolean vd(String str) {
        // matches() requires the whole string to be a single character in the range U+4E00 to
        // U+9FA5, which is why getPinyin passes it only the first character of the name.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        if (p.matcher(str).matches()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userID);
        dest.writeString(this.userNick);
        dest.writeString(this.userName);
        dest.writeString(this.userCurrentCount);
        dest.writeString(this.userMaxCount);
        // The cached pinyin is parcelled too, so a rebuilt object does not recompute it. The
        // constructor below reads the same seven strings in the same order.
        dest.writeString(this.pinyin);
        dest.writeString(this.picUrl);
    }

    protected TransferPersonalListResp(Parcel in) {
        this.userID = in.readString();
        this.userNick = in.readString();
        this.userName = in.readString();
        this.userCurrentCount = in.readString();
        this.userMaxCount = in.readString();
        this.pinyin = in.readString();
        this.picUrl = in.readString();
    }

    public static final Parcelable.Creator<TransferPersonalListResp> CREATOR = new Parcelable.Creator<TransferPersonalListResp>() {
        @Override
        public TransferPersonalListResp createFromParcel(Parcel source) {
            return new TransferPersonalListResp(source);
        }

        @Override
        public TransferPersonalListResp[] newArray(int size) {
            return new TransferPersonalListResp[size];
        }
    };

    /**
     * Uses String.compareTo, so the comparison is char by char and case-sensitive. Both entries
     * need a non-empty userName or a set pinyin, because a null key from getPinyin makes this
     * throw NullPointerException.
     */
    @Override
    public int compareTo(TransferPersonalListResp o) {
        return this.getPinyin().compareTo(o.getPinyin());
    }
}
