/*
 * Holds one chat list record (fileId, companyId, chatId, custNo, user names, businessCode and
 * chatTime) as strings. getDisplayName picks a name to show. The Parcelable methods flatten the
 * record into a Parcel and rebuild it, and ReChatListBody rebuilds its list of these through
 * CREATOR.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ReChatListBodyData implements Parcelable {

    private String fileId;
    private String companyId;
    private String nickName;
    private String userName;
    private String loginName;
    private String chatId;
    private String custNo;
    private String businessCode;
    private String chatTime;

    public ReChatListBodyData() {
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public String getChatId() {
        return chatId;
    }

    public String getChatTime() {
        return chatTime;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCustNo() {
        return custNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getFileId() {
        return fileId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Falls back from userName to loginName to nickName, moving on whenever a value is null or
     * empty according to TextUtils.isEmpty. For example, userName "" with loginName "agent01"
     * gives "agent01". If both are empty, nickName is returned even when it is also null or empty.
     */
    public String getDisplayName(){
        String name = getUserName();
        if(TextUtils.isEmpty(name))
            name = getLoginName();
        return TextUtils.isEmpty(name) ? getNickName() : name;
    }

    @Override
    public String toString() {
        // Prints all nine fields with their values in single quotes; a null field prints as null.
        return "ReChatListBodyData{" +
                "fileId='" + fileId + '\'' +
                ", companyId='" + companyId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userName='" + userName + '\'' +
                ", loginName='" + loginName + '\'' +
                ", chatId='" + chatId + '\'' +
                ", custNo='" + custNo + '\'' +
                ", businessCode='" + businessCode + '\'' +
                ", chatTime='" + chatTime + '\'' +
                '}';
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled by the Parcelable.
     */
    @Override
    public int describeContents() {
        // Only strings are written and no file descriptors, so no special content flags are
        // reported.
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
        // Writes the nine fields in declaration order. The Parcel stores no field names, so the
        // constructor below must read them back in exactly this order.
        dest.writeString(this.fileId);
        dest.writeString(this.companyId);
        dest.writeString(this.nickName);
        dest.writeString(this.userName);
        dest.writeString(this.loginName);
        dest.writeString(this.chatId);
        dest.writeString(this.custNo);
        dest.writeString(this.businessCode);
        dest.writeString(this.chatTime);
    }

    /**
     * Reads the strings in the same order writeToParcel wrote them. A field added to one method
     * must go at the same position in the other, or every later field shifts into the wrong slot.
     */
    protected ReChatListBodyData(Parcel in) {
        this.fileId = in.readString();
        this.companyId = in.readString();
        this.nickName = in.readString();
        this.userName = in.readString();
        this.loginName = in.readString();
        this.chatId = in.readString();
        this.custNo = in.readString();
        this.businessCode = in.readString();
        this.chatTime = in.readString();
    }

    /**
     * Used by ReChatListBody's createTypedArrayList to rebuild each list entry from a Parcel.
     */
    public static final Parcelable.Creator<ReChatListBodyData> CREATOR = new Parcelable.Creator<ReChatListBodyData>() {
        @Override
        public ReChatListBodyData createFromParcel(Parcel source) {
            return new ReChatListBodyData(source);
        }

        @Override
        public ReChatListBodyData[] newArray(int size) {
            return new ReChatListBodyData[size];
        }
    };
}
