/*
 * Holds one conversation's state: contact and channel identifiers, unread and display-permission
 * flags, group membership fields, and the conversation's latest message. Several getters derive
 * their values from the attached last message, with fallbacks when none is set. Instances pass
 * between Android components as a Parcelable, so writeToParcel and the Parcel constructor must
 * handle the same fields in the same order and with the same types. Sorting by compareTo uses
 * channelId, while equals and hashCode pick contactId for chart types "2" and "3" and channelId
 * otherwise.
 */
package com.mivaro.yuntai.chat.group.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.model.MsgEntity;

/**
 * 功能 会话实体
 */
public class ConversationEntity implements Parcelable, Comparable<ConversationEntity> {
    private int unreadMsgCount;
    private int conversationType;        //会话类型
    private String contactNo;            //会话id,单聊为contactid，群聊为groupid（暂无）
    private String companyID;            //公司标签ID
    private String contactUrl;            //对方用户头像
    private String contactName;            //对方用户名称
    private String contactNikeName;            //对方用户昵称
    private String contactType;            //对方用户类别    0:普通用户，1.公共号，2:口袋店长 3 客服
    private String channelId;            //生成子会话id
    private String superChannelId;            //父会话id
    private String subChannelId;            //子会话ID
    /**
     * Besides "2" and "3", any other value, including null, makes equals and hashCode key on
     * channelId instead of contactId.
     */
    private String chartType;            //会话类别，"2"、"3" 按 contactId 判断是否为同一会话

    private String chatId;            //聊天id
    private String contactId;            //联系人id
    private String shopCode;    //门店编码

    private String appcode;

    /**
     * Starts as an empty string, but a setter call or a Parcel round trip can leave it null,
     * because Parcel.writeString and readString carry null through unchanged.
     */
    private String draftContent = "";    //草稿

    private int chatState;//聊天状态
    /**
     * Kept apart from lastMsgTime; nothing in this class derives one from the other.
     */
    private long lastUpdateTime;//会话最后更新的时间;

    private int queueNum;//排队号码


    private int isDisable;//该会话的机器人是否关闭  1机器人关闭 2 打开

    private int isTop;//是否置顶
    private int isMute;//是否静音
    private String channelState = "1";//册子状态 1 代表启用 2 代表禁用


    /**
     * Source for getLastMsgTime, getLastMsgId, getLastMsgType, getLastMsgContent,
     * getLastMsgDirect, getLastMsgStatus and getLastMsgNickName; while it is null those getters
     * return their fallback values.
     */
    private MsgEntity lastMsgEntity;			//最后一条消息

    private String transferChannelId;//转赠拼团商品的对话id
    private String offlineMsg;//转赠拼团超过24小时强制关闭的消息
    private String welcomeMsg;//欢迎语
    private String channelStatus;//1.进行中2.已关闭3.已失效


    /**
     * Read by getLastMsgTime only while lastMsgEntity is null; once a message is attached, this
     * stored value is ignored for that result.
     */
    private long lastMsgTime;		//最后一条消息时间  用来显示列表
    private int showUp = 1;        //权限控制 是否显示: 显示 “1”; 不显示“2”
    private String showParentId = "";        //权限控制 父类别id
    private String showDescription = "";        //权限控制 全量代码
    private int isLeaf = 1;        //权限控制 是否是子节点: 是 “1”; 不是 “2”
    private int showNum = 0;        //权限控制 显示排序
    private int showUnread = 1;        //权限控制 是否显示未读
    private int showUnreadCount = 0;//未读数

    private int categoryType;// 11-文本，12-视频图文混合，13-GIF，14-外链
    private String categoryId;//册子/文章id
    private String groupCatalogId;// 首页商品栏id

    /**
     * Written and read as a nested Parcelable and printed by toString, so the whole chain of
     * parents is serialized and printed recursively along with this entity.
     */
    private ConversationEntity parent;
    private int isSub; //是否轻量化入口0标准1轻量化
    private String floorType="2"; //商品推荐楼层样式

    private String blockSort;//会话排序

    private String channelType;//会话组类型
    private String intelligenceAssociate;//智能引导开关状态
    private String channelChildType = "1";//会话子组类型 1 普通
    /**
     * The instance initializer can use the static constant declared below it, because static final
     * fields are set when the class loads, before any instance field is initialized.
     */
    private String channelTitleAnim = NO_ANIMATION;//会话标题动画特效 0否 1是
    private String businessNavSwitch = BUSINESS_NAV_NO_SHOW;//是否展示咨询类导航入口 1展示 0不展示

    private static final String BUSINESS_NAV_NO_SHOW = "0";

    private static final String NO_ANIMATION = "0";

    /**
     * Held as a string and defaults to empty; no numeric parsing or comparison of it happens in
     * this class.
     */
    private String userReadSeq = "";//用户到达过的最大的seq（包含自己发的和和别人发的） 比如 自己送的seq=2  之前别人的是2-1=1 lastmsgseq就是更新到2

    private String hasAt = "0";//是否有@

    //群相关字段
    private int groupUserNum = 0; // 群成员数
    /**
     * isManager treats exactly the values 1 and 2 as a manager; the default 0 and every other
     * value are not.
     */
    private int groupRole = 0; // 群权限 1、2 为管理者
    private String groupDismissState = "0"; //是否已被解散
    private String groupQuitState = "0"; //是否已离开群

    private String channelBizType;
    private String bgImage;
    private String thirdPartyId;
    private String selfShopCode;

    /**
     * These five fields have package access, unlike the rest, so classes in the same package can
     * read and write them directly without the accessors.
     */
    String tid;//淘宝开放平台授权特定参数
    String sid;//供应商id
    String clickUrl;//链接地址
    String apsClickUrl;//淘宝客可自行设置
    String pid;

    /**
     * Serialized as a single byte, 1 for true and 0 for false, at the very end of the parcel.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getApsClickUrl() {
        return apsClickUrl;
    }

    public void setApsClickUrl(String apsClickUrl) {
        this.apsClickUrl = apsClickUrl;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getHasAt() {
        return hasAt;
    }

    public void setHasAt(String hasAt) {
        this.hasAt = hasAt;
    }

    public String getUserReadSeq() {
        return userReadSeq;
    }

    public void setUserReadSeq(String userReadSeq) {
        this.userReadSeq = userReadSeq;
    }

    public String getChannelTitleAnim() {
        return channelTitleAnim;
    }

    public void setChannelTitleAnim(String channelTitleAnim) {
        this.channelTitleAnim = channelTitleAnim;
    }

    public String getBusinessNavSwitch() {
        return businessNavSwitch;
    }

    public void setBusinessNavSwitch(String businessNavSwitch) {
        this.businessNavSwitch = businessNavSwitch;
    }

    public String getChannelChildType() {
        return channelChildType;
    }

    public void setChannelChildType(String channelChildType) {
        this.channelChildType = channelChildType;
    }

    public String getIntelligenceAssociate() {
        return intelligenceAssociate;
    }

    public void setIntelligenceAssociate(String intelligenceAssociate) {
        this.intelligenceAssociate = intelligenceAssociate;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getBlockSort() {
        return blockSort;
    }

    public void setBlockSort(String blockSort) {
        this.blockSort = blockSort;
    }

    public int getIsSub() {
        return isSub;
    }

    public void setIsSub(int isSub) {
        this.isSub = isSub;
    }

    public String getFloorType() {
        return floorType;
    }

    public void setFloorType(String floorType) {
        this.floorType = floorType;
    }

    public ConversationEntity getParent() {
        return parent;
    }

    public void setParent(ConversationEntity parent) {
        this.parent = parent;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getContactUrl() {
        return contactUrl;
    }

    public void setContactUrl(String contactUrl) {
        this.contactUrl = contactUrl;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNikeName() {
        return contactNikeName;
    }

    public void setContactNikeName(String contactNikeName) {
        this.contactNikeName = contactNikeName;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getSuperChannelId() {
        return superChannelId;
    }

    public void setSuperChannelId(String superChannelId) {
        this.superChannelId = superChannelId;
    }

    public String getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(String subChannelId) {
        this.subChannelId = subChannelId;
    }

    public String getChartType() {
        return chartType;
    }

    public void setChartType(String chartType) {
        this.chartType = chartType;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public String getDraftContent() {
        return draftContent;
    }

    public void setDraftContent(String draftContent) {
        this.draftContent = draftContent;
    }

    public int getChatState() {
        return chatState;
    }

    public void setChatState(int chatState) {
        this.chatState = chatState;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getQueueNum() {
        return queueNum;
    }

    public void setQueueNum(int queueNum) {
        this.queueNum = queueNum;
    }

    public int getIsDisable() {
        return isDisable;
    }

    public void setIsDisable(int isDisable) {
        this.isDisable = isDisable;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public String getChannelState() {
        return channelState;
    }

    public void setChannelState(String channelState) {
        this.channelState = channelState;
    }

    public MsgEntity getLastMsgEntity() {
        return lastMsgEntity;
    }

    public long getLastMsgTime() {
        // Prefers the attached message's own time. Example: with no message, setLastMsgTime(500)
        // makes this return 500; after setLastMsgEntity with a message whose time is 900, it
        // returns 900 even if setLastMsgTime is called again.
        if (lastMsgEntity == null) {
            return lastMsgTime;
        }
        return lastMsgEntity.getMsgTime();
    }

    public String getLastMsgId() {
        // Never returns null: a missing message or an empty or null id both yield "".
        if (lastMsgEntity == null || TextUtils.isEmpty(lastMsgEntity.getMsgId())) {
            return "";
        }
        return lastMsgEntity.getMsgId();
    }

    public String getTransferChannelId() {
        return transferChannelId;
    }

    public void setTransferChannelId(String transferChannelId) {
        this.transferChannelId = transferChannelId;
    }

    public String getOfflineMsg() {
        return offlineMsg;
    }

    public void setOfflineMsg(String offlineMsg) {
        this.offlineMsg = offlineMsg;
    }

    public String getWelcomeMsg() {
        return welcomeMsg;
    }

    public void setWelcomeMsg(String welcomeMsg) {
        this.welcomeMsg = welcomeMsg;
    }

    public String getChannelStatus() {
        return channelStatus;
    }

    public void setChannelStatus(String channelStatus) {
        this.channelStatus = channelStatus;
    }

    public String getLastMsgType() {
        // Same empty-string fallback as getLastMsgId, applied to the message type.
        if (lastMsgEntity == null || TextUtils.isEmpty(lastMsgEntity.getMsgType())) {
            return "";
        }
        return lastMsgEntity.getMsgType();
    }

    public String getLastMsgContent() {
        // Same empty-string fallback, applied to the message content.
        if (lastMsgEntity == null || TextUtils.isEmpty(lastMsgEntity.getMsgContent())) {
            return "";
        }
        return lastMsgEntity.getMsgContent();
    }

    /**
     * Returns 0 when no message is attached; otherwise the message's direction value, widened to
     * long.
     */
    public long getLastMsgDirect() {
        if (lastMsgEntity == null) {
            return 0;
        } else {
            return lastMsgEntity.getMsgDirect();
        }
    }

    /**
     * Returns -1 when no message is attached; otherwise the message's status is passed through
     * unchanged.
     */
    public int getLastMsgStatus() {
        if (lastMsgEntity == null) {
            return -1;
        } else {
            return lastMsgEntity.getMsgStatus();
        }
    }

    /**
     * Only a missing message maps to ""; a null or empty nickname on an attached message is
     * returned as it is, unlike the id, type and content getters.
     */
    public String getLastMsgNickName() {
        if (lastMsgEntity == null) {
            return "";
        } else {
            return lastMsgEntity.getNickName();
        }
    }

    public void setLastMsgEntity(MsgEntity lastMsgEntity) {
        this.lastMsgEntity = lastMsgEntity;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public int getShowUp() {
        return showUp;
    }

    public void setShowUp(int showUp) {
        this.showUp = showUp;
    }

    public String getShowParentId() {
        return showParentId;
    }

    public void setShowParentId(String showParentId) {
        this.showParentId = showParentId;
    }

    public String getShowDescription() {
        return showDescription;
    }

    public void setShowDescription(String showDescription) {
        this.showDescription = showDescription;
    }

    public int getIsLeaf() {
        return isLeaf;
    }

    /**
     * Writes isLeaf; getIsLeaf is its matching getter even though the names differ.
     */
    public void setLeaf(int leaf) {
        isLeaf = leaf;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public int getShowUnread() {
        return showUnread;
    }

    public void setShowUnread(int showUnread) {
        this.showUnread = showUnread;
    }

    public int getShowUnreadCount() {
        return showUnreadCount;
    }

    public void setShowUnreadCount(int showUnreadCount) {
        this.showUnreadCount = showUnreadCount;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getGroupCatalogId() {
        return groupCatalogId;
    }

    public void setGroupCatalogId(String groupCatalogId) {
        this.groupCatalogId = groupCatalogId;
    }

    /**
     * Example: groupRole 1 or 2 returns true; the default 0, or 3, returns false.
     */
    public boolean isManager() {
        return (1 == groupRole || 2 == groupRole);
    }

    public int getGroupUserNum() {
        return groupUserNum;
    }

    public void setGroupUserNum(int groupUserNum) {
        this.groupUserNum = groupUserNum;
    }

    public int getGroupRole() {
        return groupRole;
    }

    public void setGroupRole(int groupRole) {
        this.groupRole = groupRole;
    }

    public String getGroupDismissState() {
        return groupDismissState;
    }

    public void setGroupDismissState(String groupDismissState) {
        this.groupDismissState = groupDismissState;
    }

    public String getGroupQuitState() {
        return groupQuitState;
    }

    public void setGroupQuitState(String groupQuitState) {
        this.groupQuitState = groupQuitState;
    }

    public String getChannelBizType() {
        return channelBizType;
    }

    public void setChannelBizType(String channelBizType) {
        this.channelBizType = channelBizType;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public String getSelfShopCode() {
        return selfShopCode;
    }

    public void setSelfShopCode(String selfShopCode) {
        this.selfShopCode = selfShopCode;
    }
    /**
     * Includes lastMsgEntity through its own toString and the parent through this same method, so
     * the printed text grows with the depth of the parent chain.
     */
    @Override
    public String toString() {
        return "ConversationEntity{" +
                "unreadMsgCount=" + unreadMsgCount +
                ", conversationType=" + conversationType +
                ", contactNo='" + contactNo + '\'' +
                ", companyID='" + companyID + '\'' +
                ", contactUrl='" + contactUrl + '\'' +
                ", contactName='" + contactName + '\'' +
                ", contactNikeName='" + contactNikeName + '\'' +
                ", contactType='" + contactType + '\'' +
                ", channelId='" + channelId + '\'' +
                ", superChannelId='" + superChannelId + '\'' +
                ", subChannelId='" + subChannelId + '\'' +
                ", chartType='" + chartType + '\'' +
                ", chatId='" + chatId + '\'' +
                ", contactId='" + contactId + '\'' +
                ", shopCode='" + shopCode + '\'' +
                ", appcode='" + appcode + '\'' +
                ", draftContent='" + draftContent + '\'' +
                ", chatState=" + chatState +
                ", lastUpdateTime=" + lastUpdateTime +
                ", queueNum=" + queueNum +
                ", isDisable=" + isDisable +
                ", isTop=" + isTop +
                ", isMute=" + isMute +
                ", channelState='" + channelState + '\'' +
                ", lastMsgEntity=" + lastMsgEntity +
                ", transferChannelId='" + transferChannelId + '\'' +
                ", offlineMsg='" + offlineMsg + '\'' +
                ", welcomeMsg='" + welcomeMsg + '\'' +
                ", channelStatus='" + channelStatus + '\'' +
                ", lastMsgTime=" + lastMsgTime +
                ", showUp=" + showUp +
                ", showParentId='" + showParentId + '\'' +
                ", showDescription='" + showDescription + '\'' +
                ", isLeaf=" + isLeaf +
                ", showNum=" + showNum +
                ", showUnread=" + showUnread +
                ", showUnreadCount=" + showUnreadCount +
                ", categoryType=" + categoryType +
                ", categoryId='" + categoryId + '\'' +
                ", groupCatalogId='" + groupCatalogId + '\'' +
                ", parent=" + parent +
                ", isSub=" + isSub +
                ", floorType='" + floorType + '\'' +
                ", blockSort='" + blockSort + '\'' +
                ", channelType='" + channelType + '\'' +
                ", intelligenceAssociate='" + intelligenceAssociate + '\'' +
                ", channelChildType='" + channelChildType + '\'' +
                ", channelTitleAnim='" + channelTitleAnim + '\'' +
                ", businessNavSwitch='" + businessNavSwitch + '\'' +
                ", userReadSeq='" + userReadSeq + '\'' +
                ", hasAt='" + hasAt + '\'' +
                ", groupUserNum=" + groupUserNum +
                ", groupRole=" + groupRole +
                ", groupDismissState='" + groupDismissState + '\'' +
                ", groupQuitState='" + groupQuitState + '\'' +
                ", channelBizType='" + channelBizType + '\'' +
                ", bgImage='" + bgImage + '\'' +
                ", thirdPartyId='" + thirdPartyId + '\'' +
                ", selfShopCode='" + selfShopCode + '\'' +
                ", tid='" + tid + '\'' +
                ", sid='" + sid + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                ", apsClickUrl='" + apsClickUrl + '\'' +
                ", pid='" + pid + '\'' +
                ", isCheck=" + isCheck +
                '}';
    }

    /**
     * Parcelable
     */
    public static final Creator<ConversationEntity> CREATOR = new Creator<ConversationEntity>() {
        // Android uses this to rebuild instances from a Parcel; it delegates to the protected
        // Parcel constructor.
        @Override
        public ConversationEntity createFromParcel(Parcel in) {
            return new ConversationEntity(in);
        }

        @Override
        public ConversationEntity[] newArray(int size) {
            return new ConversationEntity[size];
        }
    };

    /**
     * Returns 0, declaring that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is a contract with the Parcel constructor: adding, removing or
     * reordering a field on one side alone shifts every later read and corrupts the rebuilt
     * entity.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.unreadMsgCount);
        dest.writeInt(this.conversationType);
        dest.writeString(this.contactNo);
        dest.writeString(this.companyID);
        dest.writeString(this.contactUrl);
        dest.writeString(this.contactName);
        dest.writeString(this.contactNikeName);
        dest.writeString(this.contactType);
        dest.writeString(this.channelId);
        dest.writeString(this.superChannelId);
        dest.writeString(this.subChannelId);
        dest.writeString(this.chartType);
        dest.writeString(this.chatId);
        dest.writeString(this.contactId);
        dest.writeString(this.shopCode);
        dest.writeString(this.appcode);
        dest.writeString(this.draftContent);
        dest.writeInt(this.chatState);
        dest.writeLong(this.lastUpdateTime);
        dest.writeInt(this.queueNum);
        dest.writeInt(this.isDisable);
        dest.writeInt(this.isTop);
        dest.writeInt(this.isMute);
        dest.writeString(this.channelState);
        // writeParcelable records the class name before the content and accepts null, so an entity
        // without a last message round-trips with lastMsgEntity still null.
        dest.writeParcelable(this.lastMsgEntity, flags);
        dest.writeString(this.transferChannelId);
        dest.writeString(this.offlineMsg);
        dest.writeString(this.welcomeMsg);
        dest.writeString(this.channelStatus);
        dest.writeLong(this.lastMsgTime);
        dest.writeInt(this.showUp);
        dest.writeString(this.showParentId);
        dest.writeString(this.showDescription);
        dest.writeInt(this.isLeaf);
        dest.writeInt(this.showNum);
        dest.writeInt(this.showUnread);
        dest.writeInt(this.showUnreadCount);
        dest.writeInt(this.categoryType);
        dest.writeString(this.categoryId);
        dest.writeString(this.groupCatalogId);
        // Writes the parent, which in turn writes its own parent, so the whole chain goes into
        // this parcel.
        dest.writeParcelable(this.parent, flags);
        dest.writeInt(this.isSub);
        dest.writeString(this.floorType);
        dest.writeString(this.blockSort);
        dest.writeString(this.channelType);
        dest.writeString(this.intelligenceAssociate);
        dest.writeString(this.channelChildType);
        dest.writeString(this.channelTitleAnim);
        dest.writeString(this.businessNavSwitch);
        dest.writeString(this.userReadSeq);
        dest.writeString(this.hasAt);
        dest.writeInt(this.groupUserNum);
        dest.writeInt(this.groupRole);
        dest.writeString(this.groupDismissState);
        dest.writeString(this.groupQuitState);
        dest.writeString(this.channelBizType);
        dest.writeString(this.bgImage);
        dest.writeString(this.thirdPartyId);
        dest.writeString(this.selfShopCode);
        dest.writeString(this.tid);
        dest.writeString(this.sid);
        dest.writeString(this.clickUrl);
        dest.writeString(this.apsClickUrl);
        dest.writeString(this.pid);
        // Parcel has no boolean primitive here, so the flag is encoded as one byte.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field at its declared default, such as channelState "1", showUp 1, isLeaf 1 and
     * floorType "2".
     */
    public ConversationEntity() {
    }

    /**
     * Reads each field in exactly the order writeToParcel wrote it; the declared defaults are
     * overwritten by whatever was written, null included.
     */
    protected ConversationEntity(Parcel in) {
        this.unreadMsgCount = in.readInt();
        this.conversationType = in.readInt();
        this.contactNo = in.readString();
        this.companyID = in.readString();
        this.contactUrl = in.readString();
        this.contactName = in.readString();
        this.contactNikeName = in.readString();
        this.contactType = in.readString();
        this.channelId = in.readString();
        this.superChannelId = in.readString();
        this.subChannelId = in.readString();
        this.chartType = in.readString();
        this.chatId = in.readString();
        this.contactId = in.readString();
        this.shopCode = in.readString();
        this.appcode = in.readString();
        this.draftContent = in.readString();
        this.chatState = in.readInt();
        this.lastUpdateTime = in.readLong();
        this.queueNum = in.readInt();
        this.isDisable = in.readInt();
        this.isTop = in.readInt();
        this.isMute = in.readInt();
        this.channelState = in.readString();
        // The class loader of MsgEntity is passed so the class name stored by writeParcelable can
        // be resolved back to MsgEntity.
        this.lastMsgEntity = in.readParcelable(MsgEntity.class.getClassLoader());
        this.transferChannelId = in.readString();
        this.offlineMsg = in.readString();
        this.welcomeMsg = in.readString();
        this.channelStatus = in.readString();
        this.lastMsgTime = in.readLong();
        this.showUp = in.readInt();
        this.showParentId = in.readString();
        this.showDescription = in.readString();
        this.isLeaf = in.readInt();
        this.showNum = in.readInt();
        this.showUnread = in.readInt();
        this.showUnreadCount = in.readInt();
        this.categoryType = in.readInt();
        this.categoryId = in.readString();
        this.groupCatalogId = in.readString();
        // Recursively rebuilds the parent chain through this same constructor, by way of CREATOR.
        this.parent = in.readParcelable(ConversationEntity.class.getClassLoader());
        this.isSub = in.readInt();
        this.floorType = in.readString();
        this.blockSort = in.readString();
        this.channelType = in.readString();
        this.intelligenceAssociate = in.readString();
        this.channelChildType = in.readString();
        this.channelTitleAnim = in.readString();
        this.businessNavSwitch = in.readString();
        this.userReadSeq = in.readString();
        this.hasAt = in.readString();
        this.groupUserNum = in.readInt();
        this.groupRole = in.readInt();
        this.groupDismissState = in.readString();
        this.groupQuitState = in.readString();
        this.channelBizType = in.readString();
        this.bgImage = in.readString();
        this.thirdPartyId = in.readString();
        this.selfShopCode = in.readString();
        this.tid = in.readString();
        this.sid = in.readString();
        this.clickUrl = in.readString();
        this.apsClickUrl = in.readString();
        this.pid = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 written for isCheck.
        this.isCheck = in.readByte() != 0;
    }

    /**
     * Orders by plain String.compareTo on channelId, so "a1" sorts before "b1" and "10" before
     * "9". Both entities need a non-null channelId, or the call throws NullPointerException.
     */
    @Override
    public int compareTo(ConversationEntity o) {
        return this.channelId.compareTo(o.channelId);
    }

    /**
     * An entity of chart type "2" or "3" with a non-empty contactId hashes by contactId. Any other
     * entity with a non-empty channelId hashes by it, so two such entities with the same channelId
     * hash alike.
     */
    @Override
    public int hashCode() {
        // chartType is checked first, so for types "2" and "3" channelId is never consulted, even
        // when contactId is empty.
        if ("3".equals(chartType) || "2".equals(chartType)) {
            // An empty or null contactId falls back to Object's identity hash, so such an entity
            // hashes by instance rather than by content.
            return TextUtils.isEmpty(contactId) ? super.hashCode() : contactId.hashCode();
        }
        // For all other chart types, an empty or null channelId likewise falls back to the
        // identity hash.
        if (TextUtils.isEmpty(channelId)) {
            return super.hashCode();
        }
        return channelId.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false for null before any field is read.
        if (obj == null) {
            return false;
        }
        // The identity check lets an entity equal itself even when its key field is empty, which
        // the branches below would otherwise reject.
        if (this == obj) {
            return true;
        } else if (obj instanceof ConversationEntity) {
            ConversationEntity entity = (ConversationEntity) obj;
            // The branch is chosen by the argument's chartType, not by this entity's. Example:
            // this has chartType "1" and contactId "u7", the argument has chartType "2" and
            // contactId "u7", so the result is true and conversationType is never compared.
            if ("3".equals(entity.getChartType())|| "2".equals(entity.getChartType())) {
                // An argument with an empty or null contactId equals nothing except itself.
                if (TextUtils.isEmpty(entity.getContactId())) {
                    return false;
                } else if (entity.getContactId().equals(contactId)) {
                    return true;
                }
            } else if (conversationType == entity.conversationType) {//同一类型才有可能相等
                // An argument with an empty or null channelId equals nothing except itself,
                // mirroring the contactId rule above.
                if (TextUtils.isEmpty(entity.channelId)) {
                    return false;
                } else if (entity.channelId.equals(channelId)){
                    return true;
                }
            }
        }
        // Reached for objects that are not ConversationEntity instances and for every key or type
        // mismatch above.
        return false;
    }
}
