/*
 * Holds one remark record as public strings: member and remark ids, adder, user type, company,
 * content, time, and user name and account. It adds a sort key that getPinyin derives from addUser
 * and caches in the private pinyin field. compareTo orders records by that key, so a list of them
 * can be sorted by natural order. The cached key is also written to and read from the Parcel, so a
 * rebuilt object keeps it without recomputing.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.utils.PinyinUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServiceBackupListResp implements Parcelable, Comparable<ServiceBackupListResp> {
    public String memberRemarkId;
    public String memberId;
    public String addUser;
    public String userType;
    public String companyId;
    public String remarkContent;
    public String addTime;
    public String userName;
    public String userAccount;
    /**
     * The cached sort key stays null until getPinyin or setPinyin fills it, and it is carried
     * through the Parcel.
     */
    private String pinyin;

    public ServiceBackupListResp() {
    }

    /**
     * Computes the key only while pinyin is null or empty. Once set, it is not refreshed when
     * addUser changes unless setPinyin clears it. If addUser starts with a character in U+4E00 to
     * U+9FA5 or an ASCII letter, the key is PinyinUtils.toPinyin(addUser); any other first
     * character gives "#". With a null or empty addUser, whatever pinyin holds is returned, which
     * is null if it was never set.
     */
    public String getPinyin() {

        if(TextUtils.isEmpty(pinyin)) {
            if (!TextUtils.isEmpty(addUser)) {
                if(isChinese(addUser.substring(0,1))||isLetter(addUser.substring(0,1))){
                    pinyin = PinyinUtils.toPinyin(addUser);
                }else {
                    pinyin = "#";
                }

            }
        }
        return pinyin;
    }

    public String getaddTime() {
        return addTime;
    }

    public String getaddUser() {
        return addUser;
    }

    public String getcompanyId() {
        return companyId;
    }

    public String getmemberId() {
        return memberId;
    }

    public String getmemberRemarkId() {
        return memberRemarkId;
    }

    public String getremarkContent() {
        return remarkContent;
    }

    public String getuserAccount() {
        return userAccount;
    }

    public String getuserName() {
        return userName;
    }

    public String getuserType() {
        return userType;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setaddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setaddUser(String addUser) {
        this.addUser = addUser;
    }

    public void setcompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setmemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setmemberRemarkId(String memberRemarkId) {
        this.memberRemarkId = memberRemarkId;
    }

    public void setremarkContent(String remarkContent) {
        this.remarkContent = remarkContent;
    }

    public void setuserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setuserName(String userName) {
        this.userName = userName;
    }

    public void setuserType(String userType) {
        this.userType = userType;
    }



    @Override
    public String toString() {
        return "ServiceBackupListResp{" +
                "memberRemarkId='" + memberRemarkId + '\'' +
                ", memberId='" + memberId + '\'' +
                ", addUser='" + addUser + '\'' +
                ", userType='" + userType + '\'' +
                ", companyId='" + companyId + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", remarkContent='" + remarkContent + '\'' +
                ", addTime='" + addTime + '\'' +
                ", userName='" + userName + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", userType='" + userType + '\'' +
                 ", pinyin='" + pinyin + '\'' +
                '}';
    }


    /**
     * Tests whether str is exactly one character in the range U+4E00 to U+9FA5. matches() needs
     * the whole string to fit, so getPinyin passes just the first character. The pattern is
     * compiled again on every call.
     */
    public  boolean isChinese(String str) {
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(str);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }
    /**
     * Checks only the first character for an ASCII letter a to z or A to Z, so accented or
     * full-width letters return false. An empty string throws StringIndexOutOfBoundsException,
     * which getPinyin avoids by checking addUser for emptiness first.
     */
    public static boolean isLetter(String c) {

        if ((c.charAt(0) >= 'a' && c.charAt(0) <= 'z') || (c.charAt(0) >= 'A' && c.charAt(0) <= 'Z')) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Gives the same result as isLetter for any input, since && binds tighter than || in this
     * condition.
     */
    public static boolean test(String c){
        if(c.charAt(0) >= 'A' && c.charAt(0) <= 'Z'  || c.charAt(0) >= 'a' && c.charAt(0) <= 'z'){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ten fields in declaration order, including the cached pinyin; the constructor
        // must read them in this same order.
        dest.writeString(this.memberRemarkId);
        dest.writeString(this.memberId);
        dest.writeString(this.addUser);
        dest.writeString(this.userType);
        dest.writeString(this.companyId);
        dest.writeString(this.remarkContent);
        dest.writeString(this.addTime);
        dest.writeString(this.userName);
        dest.writeString(this.userAccount);
        dest.writeString(this.pinyin);
    }

    /**
     * Reads back the ten strings in write order. A mismatch would shift values into the wrong
     * fields, for example userName into userAccount.
     */
    protected ServiceBackupListResp(Parcel in) {
        this.memberRemarkId = in.readString();
        this.memberId = in.readString();
        this.addUser = in.readString();
        this.userType = in.readString();
        this.companyId = in.readString();
        this.remarkContent = in.readString();
        this.addTime = in.readString();
        this.userName = in.readString();
        this.userAccount = in.readString();
        this.pinyin = in.readString();
    }

    public static final Parcelable.Creator<ServiceBackupListResp> CREATOR = new Parcelable.Creator<ServiceBackupListResp>() {
        @Override
        public ServiceBackupListResp createFromParcel(Parcel source) {
            return new ServiceBackupListResp(source);
        }

        @Override
        public ServiceBackupListResp[] newArray(int size) {
            return new ServiceBackupListResp[size];
        }
    };

    /**
     * Orders records by their getPinyin keys using String.compareTo, which compares UTF-16 code
     * units. So letter case matters, and "#" (code 35) sorts before "a" (code 97). Null keys,
     * which come from a null or empty addUser, sort first, and two nulls compare equal. Calling
     * this can fill the pinyin cache on both objects.
     */
    @Override
    public int compareTo(ServiceBackupListResp o) {
        String mine = getPinyin();
        String theirs = o.getPinyin();
        if (mine == null || theirs == null) {
            return mine == null ? (theirs == null ? 0 : -1) : 1;
        }
        return mine.compareTo(theirs);
    }
}
