/*
 * Holds one resource description as a Parcelable so it can travel through Android Parcels: three
 * strings (zipIcon, zipUrl, key), a priority, a download flag, a file type, two checking flags and
 * a cache path. A new instance starts with priority 999, type "zip", both checks on and download
 * off. Reading from a Parcel replaces every one of these values.
 */
package com.selterel.livenet.resload.parse;

import android.os.Parcel;
import android.os.Parcelable;

public class ResEntity implements Parcelable {

    private String zipIcon;
    private String zipUrl;
    private String key;
    /**
     * 加载优先级
     */
    private int priority = 999;

    /**
     * 是否已经下载
     */
    private boolean download = false;

    /**
     * 文件类型
     */
    private String fileType = "zip";

    /**
     * 是否必须检查md5信息
     */
    private boolean checkMD5 = true;

    /**
     * 是否检查更新
     */
    private boolean checkUpdate = true;

    /**
     * 下载后的存储路径
     */
    private String cachePath;


    public String getCachePath() {
        return cachePath;
    }

    public String getFileType() {
        return fileType;
    }

    public String getKey() {
        return key;
    }

    public int getPriority() {
        return priority;
    }

    public String getZipIcon() {
        return zipIcon;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public boolean isCheckMD5() {
        return checkMD5;
    }

    public boolean isCheckUpdate() {
        return checkUpdate;
    }

    public boolean isDownload() {
        return download;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public void setCheckMD5(boolean checkMD5) {
        this.checkMD5 = checkMD5;
    }

    public void setCheckUpdate(boolean checkUpdate) {
        this.checkUpdate = checkUpdate;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setZipIcon(String zipIcon) {
        this.zipIcon = zipIcon;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format: zipIcon, zipUrl, key, priority, cachePath,
     * download, fileType, checkMD5, checkUpdate. This is not the declaration order. The Parcel
     * constructor must read in exactly this order, so adding or moving a field in only one place
     * shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.zipIcon);
        dest.writeString(this.zipUrl);
        dest.writeString(this.key);
        dest.writeInt(this.priority);
        dest.writeString(this.cachePath);
        // Each boolean goes out as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.download ? (byte) 1 : (byte) 0);
        dest.writeString(this.fileType);
        dest.writeByte(this.checkMD5 ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checkUpdate ? (byte) 1 : (byte) 0);
    }

    public ResEntity() {
    }

    protected ResEntity(Parcel in) {
        this.zipIcon = in.readString();
        this.zipUrl = in.readString();
        this.key = in.readString();
        this.priority = in.readInt();
        this.cachePath = in.readString();
        this.download = in.readByte() != 0;
        this.fileType = in.readString();
        this.checkMD5 = in.readByte() != 0;
        this.checkUpdate = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by the name CREATOR when unparceling, so it must stay
     * public static final under that name.
     */
    public static final Creator<ResEntity> CREATOR = new Creator<ResEntity>() {
        @Override
        public ResEntity createFromParcel(Parcel source) {
            return new ResEntity(source);
        }

        @Override
        public ResEntity[] newArray(int size) {
            return new ResEntity[size];
        }
    };

}
