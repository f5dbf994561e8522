/*
 * Holds one address-book contact as plain fields filled through setters, and derives from them a
 * display name and a pinyin sort key used for Comparable ordering. getDisplayName falls back from
 * remark to nickname to user ID; getPinyin converts that name once through PinyinUtils and caches
 * it in the pinyin field, which compareTo then compares. All eighteen fields, the cache included,
 * travel through a Parcel in one fixed order shared by the Parcel constructor and writeToParcel,
 * so an unpacked copy keeps any pinyin already computed.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.utils.PinyinUtils;

/**
 * 用户通讯录信息
 */
public class UserContactDTO implements Parcelable, Comparable<UserContactDTO> {

    private int id;
    /**
     * Starts as an empty string, so on a freshly built object the last fallback of getDisplayName
     * yields "" rather than null; setUserId or the Parcel constructor can still put null here.
     */
    private String userId = "";
    private String contactId;
    private String contactAppCode;
    private String groupId;
    private String createTime;
    private String contactRemark;
    private String contactNick;
    private String contactLabel;
    private String addType;
    private String recordState;
    private String versionNum;
    private String allowReceive;
    private String custName;
    private String custPicPath;
    private String custMobi;
    private String custSex;

    /**
     * Cached sort key, written by getPinyin on first use and otherwise only by setPinyin or the
     * Parcel constructor; changing the remark, nickname or user ID afterwards does not refresh it,
     * so call setPinyin(null) to force a new conversion.
     */
    private String pinyin;

    public UserContactDTO() {

    }

    public String getAddType() {
        return addType;
    }

    public String getAllowReceive() {
        return allowReceive;
    }

    public String getContactAppCode() {
        return contactAppCode;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContactLabel() {
        return contactLabel;
    }

    public String getContactNick() {
        return contactNick;
    }

    public String getContactRemark() {
        return contactRemark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustMobi() {
        return custMobi;
    }

    public String getCustName() {
        return custName;
    }

    public String getCustPicPath() {
        return custPicPath;
    }

    public String getCustSex() {
        return custSex;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike at each step. Example: remark null and nickname
     * "Tom" give "Tom"; remark and nickname both "" give getUserId(), which may itself be "" or
     * null.
     */
    public String getDisplayName() {
        String displayName = getContactRemark();
        // 备注为空时使用昵称,昵称为空时使用用户ID
        if (TextUtils.isEmpty(displayName)) {
            displayName = getContactNick();
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = getUserId();
        }
        return displayName;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getId() {
        return id;
    }

    public String getPinyin() {
        // The name is resolved before the cache check; when it is empty no conversion happens and
        // the method returns whatever pinyin already held, null or "".
        String displayName = getDisplayName();
        // Converts only while nothing is cached, so repeated sorts call PinyinUtils once per
        // contact.
        if (TextUtils.isEmpty(pinyin) && !TextUtils.isEmpty(displayName)) {
            pinyin = PinyinUtils.toPinyin(displayName);
        }
        return pinyin;
    }

    public String getRecordState() {
        return recordState;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    public void setAllowReceive(String allowReceive) {
        this.allowReceive = allowReceive;
    }

    public void setContactAppCode(String contactAppCode) {
        this.contactAppCode = contactAppCode;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setContactLabel(String contactLabel) {
        this.contactLabel = contactLabel;
    }

    public void setContactNick(String contactNick) {
        this.contactNick = contactNick;
    }

    public void setContactRemark(String contactRemark) {
        this.contactRemark = contactRemark;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustMobi(String custMobi) {
        this.custMobi = custMobi;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setCustPicPath(String custPicPath) {
        this.custPicPath = custPicPath;
    }

    public void setCustSex(String custSex) {
        this.custSex = custSex;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setRecordState(String recordState) {
        this.recordState = recordState;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    @Override
    public String toString() {
        // Debug text listing every field; pinyin shows null until getPinyin, setPinyin or the
        // Parcel constructor has filled it.
        return "UserContactDTO{" +
                "id='" + id + '\'' +
                ", userId='" + userId + "'" +
                "contactId='" + contactId + '\'' +
                ", contactAppCode='" + contactAppCode + '\'' +
                ", groupId='" + groupId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", contactRemark='" + contactRemark + '\'' +
                ", contactNick='" + contactNick + '\'' +
                ", contactLabel='" + contactLabel + '\'' +
                ", addType='" + addType + '\'' +
                ", recordState='" + recordState + '\'' +
                ", versionNum='" + versionNum + '\'' +
                ", allowReceive='" + allowReceive + '\'' +
                ", custName='" + custName + '\'' +
                ", custPicPath='" + custPicPath + '\'' +
                ", custMobi='" + custMobi + '\'' +
                ", custSex='" + custSex + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }

    @Override
    public int compareTo(UserContactDTO o) {
        // Orders by the two cached keys with String.compareTo, a case-sensitive comparison by
        // UTF-16 code unit; each side fills its own cache on its first comparison.
        return getPinyin().compareTo(o.getPinyin());
    }

    // <editor-fold desc="序列化实现">

    protected UserContactDTO(Parcel in) {
        // Reads in exactly the order writeToParcel writes, the int id first and then the seventeen
        // strings; a field added, removed or moved must change both methods together, or every
        // later value lands in the wrong member.
        id = in.readInt();
        userId = in.readString();
        contactId = in.readString();
        contactAppCode = in.readString();
        groupId = in.readString();
        createTime = in.readString();
        contactRemark = in.readString();
        contactNick = in.readString();
        contactLabel = in.readString();
        addType = in.readString();
        recordState = in.readString();
        versionNum = in.readString();
        allowReceive = in.readString();
        custName = in.readString();
        custPicPath = in.readString();
        custMobi = in.readString();
        custSex = in.readString();
        pinyin = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(userId);
        dest.writeString(contactId);
        dest.writeString(contactAppCode);
        dest.writeString(groupId);
        dest.writeString(createTime);
        dest.writeString(contactRemark);
        dest.writeString(contactNick);
        dest.writeString(contactLabel);
        dest.writeString(addType);
        dest.writeString(recordState);
        dest.writeString(versionNum);
        dest.writeString(allowReceive);
        dest.writeString(custName);
        dest.writeString(custPicPath);
        dest.writeString(custMobi);
        dest.writeString(custSex);
        dest.writeString(pinyin);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The Android framework looks up this static CREATOR field to rebuild instances and typed
     * arrays from a Parcel.
     */
    public static final Creator<UserContactDTO> CREATOR = new Creator<UserContactDTO>() {
        @Override
        public UserContactDTO createFromParcel(Parcel in) {
            return new UserContactDTO(in);
        }

        @Override
        public UserContactDTO[] newArray(int size) {
            return new UserContactDTO[size];
        }
    };
    // </editor-fold>
}
