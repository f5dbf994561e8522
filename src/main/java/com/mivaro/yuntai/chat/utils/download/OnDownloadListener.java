/*
 * Callback contract for DownloadTask and DownloadUtils: success carries the URL and final path,
 * and progress is a percentage of the length the response declares, sent only when a length is
 * declared.
 */
package com.mivaro.yuntai.chat.utils.download;

public interface OnDownloadListener {
    void onDownloadSuccess(String url, String filePath);

    void onDownloadFailed();

    void onDownloadProgress(int progress);
}
