/*
 * Exposes the SDK entry points through a singleton that sets up PPYSdk logging and owns one
 * MediaProcess. mergeVideo and extractThumbnails forward to that processor.
 */
package com.zalnera.editersdk;

import android.content.Context;
import android.os.AsyncTask;

import com.zalnera.ppysdk.PPYSdk;

/**
 * A lazily created singleton. setBasePath must come before init, because the path is read only
 * when init builds the processor.
 */
public class PPVideoEditSdk {

    private static PPVideoEditSdk instance = null;

    private PPVideoEditSdk(){}

    public static PPVideoEditSdk getInstance()
    {
        if(instance == null)
            instance = new PPVideoEditSdk();
        return instance;
    }

    private MediaProcess processor;
    private String basePath;

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void init(Context context) {
        PPYSdk.getInstance().init(context);

        PPYSdk.getInstance().setEnableLog(true);
        PPYSdk.getInstance().setLogClientName("ppysdk");

        // Calling init again replaces the processor, reruns directory setup and overwrites the
        // static cache paths.
        processor = new MediaProcess(context, basePath);
    }

    public AsyncTask mergeVideo(MergeParams params, ProcessResultCallack callack)
    {
        // Null here means nothing ran and the callback was not called. A null from the processor
        // can instead mean the callback already fired through a shortcut.
        if(processor == null)
            return null;
        return processor.mergeVideo(params, callack);
    }

    public AsyncTask extractThumbnails(String path, int startPos, int interval, int thumbCount, ThumbResultCallack callack) {
        if(processor == null)
            return null;
        return processor.extractThumbnails(path, startPos, interval, thumbCount, callack);
    }
}
