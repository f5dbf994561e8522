/*
 * Serializable bundle of what a link-mic session needs: mode type, orientation, video profile,
 * transcoding type, origin and merged push URLs, channel token and key, the local user, remote
 * users, a preview flag and an optional AgoraConfig. The four-argument constructor leaves type,
 * token, key and user unset, so getChannelName and getUid return null until setUser is called. The
 * full constructor builds the local User from channelName and uid. Getters hand back the stored
 * references themselves, including the token array and the remote-user list.
 */
package com.selterel.streamproxy.linkmic;

import com.selterel.streamproxy.config.LinkMicType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LinkMicProfile implements Serializable {

    private LinkMicType type;
    private boolean isLandSpace;
    private int videoProfile;
    private int transCodingType;
    private String pushOriginUrl;
    private String pushMergeUrl;
    private byte[] channelToken;
    private String channelKey;
    private User user;
    private List<User> remoteUsers;
    /**
     * Defaults to true, and neither constructor changes it.
     */
    private boolean customPreview = true;
    /**
     * Stays null unless setAgoraConfig is called; no constructor fills it.
     */
    private AgoraConfig agoraConfig;

    public LinkMicProfile(boolean isLandSpace, int videoProfile, String pushOriginUrl, String pushMergeUrl) {
        this.isLandSpace = isLandSpace;
        this.videoProfile = videoProfile;
        this.pushOriginUrl = pushOriginUrl;
        this.pushMergeUrl = pushMergeUrl;
    }

    public LinkMicProfile(LinkMicType type, boolean isLandSpace, int videoProfile, int transCodingType,
                          String pushOriginUrl, String pushMergeUrl, byte[] channelToken,
                          String channelKey, String channelName, String uid) {
        this.type = type;
        this.isLandSpace = isLandSpace;
        this.videoProfile = videoProfile;
        this.transCodingType = transCodingType;
        this.pushOriginUrl = pushOriginUrl;
        this.pushMergeUrl = pushMergeUrl;
        this.channelToken = channelToken;
        this.channelKey = channelKey;

        // The channel name lives only inside the local User, and getChannelName reads it from
        // there.
        this.user = new User(channelName, uid);

    }

    public AgoraConfig getAgoraConfig() {
        return agoraConfig;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getChannelName() {
        // Returns null when no User is set, as after the four-argument constructor.
        return user == null ? null : user.channelName;
    }

    public byte[] getChannelToken() {
        return channelToken;
    }

    public String getPushMergeUrl() {
        return pushMergeUrl;
    }

    public String getPushOriginUrl() {
        return pushOriginUrl;
    }

    public List<User> getRemoteUsers() {
        // Null until setRemoteUsers is first called.
        return remoteUsers;
    }

    public int getTransCodingType() {
        return transCodingType;
    }

    public LinkMicType getType() {
        return type;
    }

    public String getUid() {
        return user == null ? null : user.uid;
    }

    public User getUser() {
        return user;
    }

    public int getVideoProfile() {
        return videoProfile;
    }

    public boolean isCustomPreview() {
        return customPreview;
    }

    public boolean isLandSpace() {
        return isLandSpace;
    }

    public void setAgoraConfig(AgoraConfig agoraConfig) {
        this.agoraConfig = agoraConfig;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setChannelToken(byte[] channelToken) {
        this.channelToken = channelToken;
    }

    public void setCustomPreview(boolean customPreview) {
        this.customPreview = customPreview;
    }

    public void setLandSpace(boolean landSpace) {
        isLandSpace = landSpace;
    }

    public void setPushMergeUrl(String pushMergeUrl) {
        this.pushMergeUrl = pushMergeUrl;
    }

    public void setPushOriginUrl(String pushOriginUrl) {
        this.pushOriginUrl = pushOriginUrl;
    }

    public void setRemoteUsers(List<User> remoteUsers) {
        // Creates a private list on first use and copies the entries into it, so later changes to
        // the caller's list are not seen. Clearing first means each call replaces the users
        // instead of appending, and a null argument throws from addAll.
        if (this.remoteUsers == null) {
            this.remoteUsers = new ArrayList<>();
        }
        this.remoteUsers.clear();
        this.remoteUsers.addAll(remoteUsers);
    }

    public void setTransCodingType(int transCodingType) {
        this.transCodingType = transCodingType;
    }

    public void setType(LinkMicType type) {
        this.type = type;
    }

    public void setUser(User user) {
        // Replacing the User also changes what getChannelName and getUid return.
        this.user = user;
    }

    public void setVideoProfile(int videoProfile) {
        this.videoProfile = videoProfile;
    }

    /**
     * One participant, identified by channel name and uid; bStandard stays false unless the
     * three-argument constructor sets it.
     */
    public static class User implements Serializable{
        public String channelName;
        public String uid;
        public boolean bStandard;

        public User() {
        }

        public User(String channelName, String uid) {
            this.channelName = channelName;
            this.uid = uid;
        }

        public User(String channelName, String uid, boolean bStandard) {
            this.channelName = channelName;
            this.uid = uid;
            this.bStandard = bStandard;
        }
    }
}
