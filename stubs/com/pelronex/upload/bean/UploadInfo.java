/*
 * This holds one task's fields with no checks. UploadManager sets id, path, name and size when a
 * task is added, then state, progress, fid and both channel ids during the copy. Size is kept as a
 * decimal string.
 */
package com.pelronex.upload.bean;

/**
 * Stand-in for the cloud video upload SDK (not served): one upload task. State: 0 added,
 * 1 uploading, 2 waiting, 3 failed, 4 done, 11 cancelled.
 */
public class UploadInfo {

    private long id;
    private String name;
    private String localPath;
    private String size;
    private int state;
    private int progress;
    private String fid;
    private long channelId;
    private String channel_web_id;
    private String pic_upload_url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getChannel_web_id() {
        return channel_web_id;
    }

    public void setChannel_web_id(String channel_web_id) {
        this.channel_web_id = channel_web_id;
    }

    public String getPic_upload_url() {
        return pic_upload_url;
    }

    public void setPic_upload_url(String pic_upload_url) {
        this.pic_upload_url = pic_upload_url;
    }
}
