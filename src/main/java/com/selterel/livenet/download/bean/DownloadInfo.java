package com.selterel.livenet.download.bean;

import java.io.File;

/**
 * One download to run: its url, the file it goes to, the action its progress is broadcast under
 * and the way it is fetched (DownloadHelper.downloadType).
 */
public class DownloadInfo {

    private final String url;
    private final File file;
    private final String action;
    private final int downloadType;

    public DownloadInfo(String url, File file, String action, int downloadType) {
        this.url = url;
        this.file = file;
        this.action = action;
        this.downloadType = downloadType;
    }

    /** One id for the same url and target file, so a task can resume from the stored state. */
    public String getUniqueId() {
        return String.valueOf((url + file.getAbsolutePath()).hashCode());
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public String getAction() {
        return action;
    }

    public int getDownloadType() {
        return downloadType;
    }
}
