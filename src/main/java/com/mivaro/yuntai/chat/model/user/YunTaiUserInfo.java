/*
 * Carries the logged-in agent's account, company, status and version data as public fields and
 * lets it travel between Android components as a Parcelable. writeToParcel and the protected
 * Parcel constructor handle the same 35 fields in the same sequence, and CREATOR is how Android
 * reaches that constructor when unparcelling; any field added, removed or reordered must change
 * both places together. isEffective is the only check here, telling whether the session, user and
 * company identifiers are all present.
 */
package com.mivaro.yuntai.chat.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.yuntai.chat.utils.StringUtils;

import java.util.List;

public class YunTaiUserInfo implements Parcelable {
    public String logonId;
    public String passWord;
    public String userID; //同kefu
    public String name;
    public String nickName;
    public String sessionID;
    public String userPhoto;
    public String email;
    public String commpanyCode;
    public String commpanyID;
    public String commpanyName;
    public String companyStatus; // 公司状态 00 正常 01为冻结 02为试用
    public String companyType; //公司类型 出参，按位累加：001：小店网站；010：PC；100：移动端 默认4 移动端
    public String roleName;
    public String departmentId;
    public String department;
    public String userType; // 查询登陆信息时，不为null，组装信息时，默认是客服。kefu
    public String creatUser;
    public String isSnUser; // 是否为平台用户 0：卖家账号1：平台账号
    public String accountType; // 账号类型 0管理账号员工账号
    public String comment;
    public String updateUser;
    /**
     * Both timestamps are plain longs, so an unset value parcels as 0 rather than null.
     */
    public long createTime;
    public long updateTime;
    public String msgVersion;
    public String contactVersion;
    public String groupVersion;
    public String userStatus; // 用户状态，在线、忙碌、离开、隐身和离线。value的范围为[on,busy,away,hide,off]
    public String priorUserStatus; // 在线、忙碌、离开、隐身。这四个是用户可以操作的。value的范围为[on,busy,away,hide]
    public String aclList; // 如果是客服空间管理员登录，该节点会返回具有的权限列表 原数据格式:"["pageReplyManage","starLevel"]"。
    public String storeFlag;
    /**
     * Initialised to true in both constructors; the Parcel constructor then replaces it with the
     * parcelled byte.
     */
    public boolean isAutoUpdateStatus = true; // 用来标识是否自动更新状态；如果用户手动更新状态，置false，登录时置true;
    /**
     * May be null; the parcel calls pass a null list through and it comes back as null.
     */
    public List<String> channalIds; //渠道 id：value的范围为[1,2,3,4,5] kefu的channnalID
    public String capacity; // 座席接待上限
    public String offMsgCeiling; // 离线消息接待上限

    /**
     * True only when sessionID, userID and commpanyCode are all non-blank by StringUtils.isBlank;
     * any one null or blank makes the whole check false, as on a fresh no-arg instance where all
     * three are null.
     */
    public boolean isEffective() {
        return !StringUtils.isBlank(sessionID) && !StringUtils.isBlank(userID) && !StringUtils.isBlank(commpanyCode);
    }

    /**
     * Prints each field by name; null Strings and a null channalIds list appear as the text null.
     */
    @Override
    public String toString() {
        return "YunTaiUserInfo{" +
                "logonId='" + logonId + '\'' +
                ", passWord='" + passWord + '\'' +
                ", userID='" + userID + '\'' +
                ", name='" + name + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sessionID='" + sessionID + '\'' +
                ", userPhoto='" + userPhoto + '\'' +
                ", email='" + email + '\'' +
                ", commpanyCode='" + commpanyCode + '\'' +
                ", commpanyID='" + commpanyID + '\'' +
                ", commpanyName='" + commpanyName + '\'' +
                ", companyStatus='" + companyStatus + '\'' +
                ", companyType='" + companyType + '\'' +
                ", roleName='" + roleName + '\'' +
                ", departmentId='" + departmentId + '\'' +
                ", department='" + department + '\'' +
                ", userType='" + userType + '\'' +
                ", creatUser='" + creatUser + '\'' +
                ", isSnUser='" + isSnUser + '\'' +
                ", accountType='" + accountType + '\'' +
                ", comment='" + comment + '\'' +
                ", updateUser='" + updateUser + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", msgVersion='" + msgVersion + '\'' +
                ", contactVersion='" + contactVersion + '\'' +
                ", groupVersion='" + groupVersion + '\'' +
                ", userStatus='" + userStatus + '\'' +
                ", priorUserStatus='" + priorUserStatus + '\'' +
                ", aclList='" + aclList + '\'' +
                ", storeFlag='" + storeFlag + '\'' +
                ", isAutoUpdateStatus=" + isAutoUpdateStatus +
                ", channalIds=" + channalIds +
                ", capacity='" + capacity + '\'' +
                ", offMsgCeiling='" + offMsgCeiling + '\'' +
                '}';
    }

    /**
     * Leaves every String field and channalIds null, both timestamps 0 and isAutoUpdateStatus
     * true, for callers that fill fields directly.
     */
    public YunTaiUserInfo() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed sequence that the Parcel constructor reads back position by
     * position; a Parcel carries no field names, so two swapped String writes would silently swap
     * those values on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.logonId);
        dest.writeString(this.passWord);
        dest.writeString(this.userID);
        dest.writeString(this.name);
        dest.writeString(this.nickName);
        dest.writeString(this.sessionID);
        dest.writeString(this.userPhoto);
        dest.writeString(this.email);
        dest.writeString(this.commpanyCode);
        dest.writeString(this.commpanyID);
        dest.writeString(this.commpanyName);
        dest.writeString(this.companyStatus);
        dest.writeString(this.companyType);
        dest.writeString(this.roleName);
        dest.writeString(this.departmentId);
        dest.writeString(this.department);
        dest.writeString(this.userType);
        dest.writeString(this.creatUser);
        dest.writeString(this.isSnUser);
        dest.writeString(this.accountType);
        dest.writeString(this.comment);
        dest.writeString(this.updateUser);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeString(this.msgVersion);
        dest.writeString(this.contactVersion);
        dest.writeString(this.groupVersion);
        dest.writeString(this.userStatus);
        dest.writeString(this.priorUserStatus);
        dest.writeString(this.aclList);
        dest.writeString(this.storeFlag);
        // The flag goes out as byte 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.isAutoUpdateStatus ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.channalIds);
        dest.writeString(this.capacity);
        dest.writeString(this.offMsgCeiling);
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel; it must read in exactly the
     * write order, since each read consumes the next value in the buffer.
     */
    protected YunTaiUserInfo(Parcel in) {
        this.logonId = in.readString();
        this.passWord = in.readString();
        this.userID = in.readString();
        this.name = in.readString();
        this.nickName = in.readString();
        this.sessionID = in.readString();
        this.userPhoto = in.readString();
        this.email = in.readString();
        this.commpanyCode = in.readString();
        this.commpanyID = in.readString();
        this.commpanyName = in.readString();
        this.companyStatus = in.readString();
        this.companyType = in.readString();
        this.roleName = in.readString();
        this.departmentId = in.readString();
        this.department = in.readString();
        this.userType = in.readString();
        this.creatUser = in.readString();
        this.isSnUser = in.readString();
        this.accountType = in.readString();
        this.comment = in.readString();
        this.updateUser = in.readString();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.msgVersion = in.readString();
        this.contactVersion = in.readString();
        this.groupVersion = in.readString();
        this.userStatus = in.readString();
        this.priorUserStatus = in.readString();
        this.aclList = in.readString();
        this.storeFlag = in.readString();
        this.isAutoUpdateStatus = in.readByte() != 0;
        // Reads the list written by writeStringList, giving a new ArrayList, or null if null was
        // written.
        this.channalIds = in.createStringArrayList();
        this.capacity = in.readString();
        this.offMsgCeiling = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel the class; newArray only allocates an
     * array of null slots.
     */
    public static final Creator<YunTaiUserInfo> CREATOR = new Creator<YunTaiUserInfo>() {
        @Override
        public YunTaiUserInfo createFromParcel(Parcel source) {
            return new YunTaiUserInfo(source);
        }

        @Override
        public YunTaiUserInfo[] newArray(int size) {
            return new YunTaiUserInfo[size];
        }
    };
}
