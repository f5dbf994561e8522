/*
 * Downloads a queue of font files one at a time through a single FontDownload, acting as its
 * listener. Callers add names with addDownloadFont, set an OnFontDownListener and call
 * startDownload. Each success or failure callback increments a counter and calls startDownload
 * again, which takes the next name, until an empty queue triggers onDownComplete. Each font URL is
 * fontPath followed by the name, and release unregisters the underlying receiver.
 */
package com.mivaro.content.editor.videoeditor.util;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.content.editor.util.LogUtil;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.Queue;

public class FontDownloadHelper implements FontDownload.DownLoadFileListener {
    private static final String TAG = "FontDownloadHelper";

    /**
     * Matches the queue size after the last add, so fonts already taken from the queue before a
     * later add drop out of the total; the counters are reset only in the constructor.
     */
    private int totalNum;
    private int successNum;
    private int failNum;

    private String currentFont;

    private FontDownload fontDownload;
    private Queue<String> queue = new LinkedList<>();
    private Context mContext;
    private String fontPath;
    private OnFontDownListener mListener;

    public FontDownloadHelper(Context context, String fontPath) {
        initFontDownHelper();
        mContext = context;
        this.fontPath = fontPath;
        fontDownload = new FontDownload(mContext);
    }

    private void initFontDownHelper(){
        totalNum = 0;
        successNum = 0;
        failNum = 0;
    }

    public interface OnFontDownListener{
        void onProcess(int finish,int total);

        void onDownComplete();
    }

    private String getLocalFontPath(String fontName){
        return MessageFormat.format("{0}{1}", fontPath, fontName);
    }

    /**
     * A name is skipped when its file is already complete, when it is the font in progress, or
     * when it is already queued.
     */
    public void addDownloadFont(String fontName){
        if(TextUtils.isEmpty(fontName)){
            return;
        }
        String localFontUrl = getLocalFontPath(fontName);
        if(fontDownload.isFileExist(mContext, localFontUrl)){
            return;
        }
        if(TextUtils.equals(fontName, currentFont)){
            return;
        }
        if(queue.contains(fontName)){
            return;
        }
        queue.add(fontName);
        totalNum = queue.size();
    }

    public void cancelDownload(){
        // Clearing first means that if the pause comes back as onFail, startDownload finds nothing
        // left and reports onDownComplete.
        queue.clear();
        if(fontDownload != null){
            fontDownload.cancelDownLoad();
        }
    }

    @Override
    public void onFail() {
        failNum++;
        startDownload();
    }

    @Override
    public void onSuccess(String filePath) {
        successNum++;
        startDownload();
    }

    public void release(){
        if(fontDownload != null){
            fontDownload.destroy();
        }
    }

    public void setOnFontDownListener(OnFontDownListener mListener) {
        this.mListener = mListener;
    }

    public void startDownload(){
        if(queue.isEmpty()){
            if (LogUtil.logEnabled) {
                LogUtil.e(TAG, "queue is empty");
            }
            if(mListener != null){
                mListener.onDownComplete();
            }
            return;
        }
        if(mListener != null){
            // The first value counts the font about to start: with three fonts queued, the calls
            // report 1/3, 2/3 and 3/3 before completion.
            mListener.onProcess(successNum + failNum + 1, totalNum);
        }
        currentFont = queue.poll();

        String localFontUrl = MessageFormat.format("{0}{1}", fontPath, currentFont);

        fontDownload.downloadFile(localFontUrl, this);
    }
}
