/*
 * Holds a user's conversation list as a tree that Android can pass through a Parcel. The top
 * object carries a list of categories, each category pairs one detail record with a list of group
 * entries, and each group entry may carry one record of its latest message. Every level flattens
 * itself in writeToParcel and rebuilds itself in its protected Parcel constructor, which its
 * CREATOR calls. Nested levels are written and read by their parent, so unparceling the root
 * rebuilds the whole tree in one pass. The classes hold no logic beyond getters and setters, so
 * values come back exactly as they were set.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetUserConversationsResp implements Parcelable {
    /**
     * Null when unset. Parceling keeps null distinct from an empty list, because writeTypedList
     * marks a null list and createTypedArrayList then returns null instead of an empty list.
     */
    private List<GroupCategory> conversations;

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object
     * and in any parcel written from it later.
     */
    public List<GroupCategory> getConversations() {
        return conversations;
    }

    public void setConversations(List<GroupCategory> conversations) {
        this.conversations = conversations;
    }


    /**
     * Returns 0 because none of the fields hold file descriptors, which is the special content
     * this flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list length and then each GroupCategory's own fields, with no class name per
        // item. The reader must therefore know the element type, and the constructor below
        // supplies it through GroupCategory.CREATOR.
        dest.writeTypedList(this.conversations);
    }

    public GetUserConversationsResp() {
    }

    /**
     * Reads back exactly what writeToParcel wrote. Any field added to one side must be added to
     * the other in the same position, or every later read shifts and picks up the wrong data.
     */
    protected GetUserConversationsResp(Parcel in) {
        this.conversations = in.createTypedArrayList(GroupCategory.CREATOR);
    }

    /**
     * Android looks up this static field by name when it unparcels a GetUserConversationsResp, and
     * newArray lets it allocate typed arrays of this class.
     */
    public static final Creator<GetUserConversationsResp> CREATOR = new Creator<GetUserConversationsResp>() {
        @Override
        public GetUserConversationsResp createFromParcel(Parcel source) {
            return new GetUserConversationsResp(source);
        }

        @Override
        public GetUserConversationsResp[] newArray(int size) {
            return new GetUserConversationsResp[size];
        }
    };

    /**
     * One category of the response: its summary record and the groups filed under it.
     */
    public static class GroupCategory implements Parcelable {
        private GroupCategoryDetail catalog;          //分类详情
        private List<GroupDetail> conversations;  //组列表

        public GroupCategoryDetail getCatalog() {
            return catalog;
        }

        public void setCatalog(GroupCategoryDetail catalog) {
            this.catalog = catalog;
        }

        public List<GroupDetail> getConversations() {
            return conversations;
        }

        public void setConversations(List<GroupDetail> conversations) {
            this.conversations = conversations;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The catalog is written first and with its class name, so a null catalog is allowed
            // and reads back as null. The constructor must also read the catalog before the list.
            dest.writeParcelable(this.catalog, flags);
            dest.writeTypedList(this.conversations);
        }

        public GroupCategory() {
        }

        protected GroupCategory(Parcel in) {
            // The class loader resolves the class name that writeParcelable stored. Taking it from
            // GroupCategoryDetail lets that name resolve to this app's class.
            this.catalog = in.readParcelable(GroupCategoryDetail.class.getClassLoader());
            this.conversations = in.createTypedArrayList(GroupDetail.CREATOR);
        }

        public static final Creator<GroupCategory> CREATOR = new Creator<GroupCategory>() {
            @Override
            public GroupCategory createFromParcel(Parcel source) {
                return new GroupCategory(source);
            }

            @Override
            public GroupCategory[] newArray(int size) {
                return new GroupCategory[size];
            }
        };
    }

    /**
     * Summary of one category. Its counts and limits are plain longs that default to 0 when never
     * set and go into the parcel unchanged.
     */
    public static class GroupCategoryDetail implements Parcelable {
        private String catalogId;//  分类ID
        private String catalogName;//  分类名称
        private String catalogImage;//  分类图片
        private long groupNum;//  分类组数
        private long memberNum;//  当前成员数
        private String userRole;//  当前用户角色
        private long catalogMaxLimit;//  分类最大人数上限
        private long catalogMembersNum;//  分类已加入人数
        private long groupMaxLimit;//  组最大人数

        public String getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(String catalogId) {
            this.catalogId = catalogId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public String getCatalogImage() {
            return catalogImage;
        }

        public void setCatalogImage(String catalogImage) {
            this.catalogImage = catalogImage;
        }

        public long getGroupNum() {
            return groupNum;
        }

        public void setGroupNum(long groupNum) {
            this.groupNum = groupNum;
        }

        public long getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(long memberNum) {
            this.memberNum = memberNum;
        }

        public String getUserRole() {
            return userRole;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }

        public long getCatalogMaxLimit() {
            return catalogMaxLimit;
        }

        public void setCatalogMaxLimit(long catalogMaxLimit) {
            this.catalogMaxLimit = catalogMaxLimit;
        }

        public long getCatalogMembersNum() {
            return catalogMembersNum;
        }

        public void setCatalogMembersNum(long catalogMembersNum) {
            this.catalogMembersNum = catalogMembersNum;
        }

        public long getGroupMaxLimit() {
            return groupMaxLimit;
        }

        public void setGroupMaxLimit(long groupMaxLimit) {
            this.groupMaxLimit = groupMaxLimit;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes nine values in a fixed order: three strings, two longs, one string, then
            // three longs. A null string written here reads back as null, while the longs can
            // never be null.
            dest.writeString(this.catalogId);
            dest.writeString(this.catalogName);
            dest.writeString(this.catalogImage);
            dest.writeLong(this.groupNum);
            dest.writeLong(this.memberNum);
            dest.writeString(this.userRole);
            dest.writeLong(this.catalogMaxLimit);
            dest.writeLong(this.catalogMembersNum);
            dest.writeLong(this.groupMaxLimit);
        }

        public GroupCategoryDetail() {
        }

        /**
         * Mirrors writeToParcel field for field. Swapping two long reads here would not fail; it
         * would silently exchange the values, for example groupNum and memberNum.
         */
        protected GroupCategoryDetail(Parcel in) {
            this.catalogId = in.readString();
            this.catalogName = in.readString();
            this.catalogImage = in.readString();
            this.groupNum = in.readLong();
            this.memberNum = in.readLong();
            this.userRole = in.readString();
            this.catalogMaxLimit = in.readLong();
            this.catalogMembersNum = in.readLong();
            this.groupMaxLimit = in.readLong();
        }

        public static final Creator<GroupCategoryDetail> CREATOR = new Creator<GroupCategoryDetail>() {
            @Override
            public GroupCategoryDetail createFromParcel(Parcel source) {
                return new GroupCategoryDetail(source);
            }

            @Override
            public GroupCategoryDetail[] newArray(int size) {
                return new GroupCategoryDetail[size];
            }
        };
    }

    /**
     * One group entry of a category, with its counts and its optional latest message.
     */
    public static class GroupDetail implements Parcelable {
        private String conversationId;//群组ID
        private String lastModifyTime;//群组上次更新时间
        private String sessionName;//群组名称
        private String sessionImage;//群组图片
        private long sessionUserNum;//群组人数
        private MessageInfo lastMessageInfo;//群组最后一条消息
        private String currentMessageSeq;//当前消息序列号
        private long userReadSeq;//用户阅读序列号
        private long unReadNum;//未读消息数
        private long groupMaxLimit;//群组人数上限

        public String getConversationId() {
            return conversationId;
        }

        public void setConversationId(String conversationId) {
            this.conversationId = conversationId;
        }

        public String getLastModifyTime() {
            return lastModifyTime;
        }

        public void setLastModifyTime(String lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }

        public String getSessionName() {
            return sessionName;
        }

        public void setSessionName(String sessionName) {
            this.sessionName = sessionName;
        }

        public String getSessionImage() {
            return sessionImage;
        }

        public void setSessionImage(String sessionImage) {
            this.sessionImage = sessionImage;
        }

        public long getSessionUserNum() {
            return sessionUserNum;
        }

        public void setSessionUserNum(long sessionUserNum) {
            this.sessionUserNum = sessionUserNum;
        }

        public MessageInfo getLastMessageInfo() {
            return lastMessageInfo;
        }

        public void setLastMessageInfo(MessageInfo lastMessageInfo) {
            this.lastMessageInfo = lastMessageInfo;
        }

        public String getCurrentMessageSeq() {
            return currentMessageSeq;
        }

        public void setCurrentMessageSeq(String currentMessageSeq) {
            this.currentMessageSeq = currentMessageSeq;
        }

        public long getUserReadSeq() {
            return userReadSeq;
        }

        public void setUserReadSeq(long userReadSeq) {
            this.userReadSeq = userReadSeq;
        }

        public long getUnReadNum() {
            return unReadNum;
        }

        public void setUnReadNum(long unReadNum) {
            this.unReadNum = unReadNum;
        }

        public long getGroupMaxLimit() {
            return groupMaxLimit;
        }

        public void setGroupMaxLimit(long groupMaxLimit) {
            this.groupMaxLimit = groupMaxLimit;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.conversationId);
            dest.writeString(this.lastModifyTime);
            dest.writeString(this.sessionName);
            dest.writeString(this.sessionImage);
            dest.writeLong(this.sessionUserNum);
            // lastMessageInfo is the only nested object here. Writing it with its class name lets
            // a group with no message parcel a null that reads back as null.
            dest.writeParcelable(this.lastMessageInfo, flags);
            dest.writeString(this.currentMessageSeq);
            dest.writeLong(this.userReadSeq);
            dest.writeLong(this.unReadNum);
            dest.writeLong(this.groupMaxLimit);
        }

        public GroupDetail() {
        }

        protected GroupDetail(Parcel in) {
            this.conversationId = in.readString();
            this.lastModifyTime = in.readString();
            this.sessionName = in.readString();
            this.sessionImage = in.readString();
            this.sessionUserNum = in.readLong();
            // This read must stay between sessionUserNum and currentMessageSeq to match the write
            // order above.
            this.lastMessageInfo = in.readParcelable(MessageInfo.class.getClassLoader());
            this.currentMessageSeq = in.readString();
            this.userReadSeq = in.readLong();
            this.unReadNum = in.readLong();
            this.groupMaxLimit = in.readLong();
        }

        public static final Creator<GroupDetail> CREATOR = new Creator<GroupDetail>() {
            @Override
            public GroupDetail createFromParcel(Parcel source) {
                return new GroupDetail(source);
            }

            @Override
            public GroupDetail[] newArray(int size) {
                return new GroupDetail[size];
            }
        };
    }

    /**
     * Latest-message record of a group. It is made only of strings, so any field may be null and
     * each one round-trips as null.
     */
    public static class MessageInfo implements Parcelable {

        private String userId;  //消息用户ID
        private String sendTime;//消息发送时间
        private String nickName;//消息发送用户
        private String messageSeq;//消息序列号
        private String msgType;//消息类型
        private String content;//消息体

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getMessageSeq() {
            return messageSeq;
        }

        public void setMessageSeq(String messageSeq) {
            this.messageSeq = messageSeq;
        }

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes six strings in a fixed order, and the constructor below reads them in the
            // same order.
            dest.writeString(this.userId);
            dest.writeString(this.sendTime);
            dest.writeString(this.nickName);
            dest.writeString(this.messageSeq);
            dest.writeString(this.msgType);
            dest.writeString(this.content);
        }

        public MessageInfo() {
        }

        protected MessageInfo(Parcel in) {
            this.userId = in.readString();
            this.sendTime = in.readString();
            this.nickName = in.readString();
            this.messageSeq = in.readString();
            this.msgType = in.readString();
            this.content = in.readString();
        }

        public static final Creator<MessageInfo> CREATOR = new Creator<MessageInfo>() {
            @Override
            public MessageInfo createFromParcel(Parcel source) {
                return new MessageInfo(source);
            }

            @Override
            public MessageInfo[] newArray(int size) {
                return new MessageInfo[size];
            }
        };
    }
}
