/*
 * Holds a download's state with a getter and setter per field, plus a toString that prints all six
 * fields for logs. It implements Serializable so the whole record can be passed or stored as one
 * object.
 */
package com.selterel.livenet.download;

import java.io.Serializable;

/**
 * A download's state as stored and broadcast: id, url, target path, total size, bytes done
 * (downloadLocation) and status (42..47).
 */
public class FileInfo implements Serializable {

    /**
     * The download's identifier, matched against a task's id when resuming.
     */
    private String id;
    private String downloadUrl;
    private String filePath;
    /**
     * Total length of the file in bytes.
     */
    private long size;
    /**
     * Bytes written so far. Together with size this gives progress; for example, 512 of 2048 is
     * 25%.
     */
    private long downloadLocation;
    /**
     * The status codes' meanings are defined by the download code that sets them, not here.
     */
    private int downloadStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDownloadLocation() {
        return downloadLocation;
    }

    public void setDownloadLocation(long downloadLocation) {
        this.downloadLocation = downloadLocation;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    @Override
    public String toString() {
        // Prints every field, nulls included, on one line.
        return "FileInfo{id=" + id + ", url=" + downloadUrl + ", path=" + filePath + ", size=" + size
                + ", location=" + downloadLocation + ", status=" + downloadStatus + "}";
    }
}
